/*
 * Shows a QR code describing how to reach this device over Wi-Fi, and serves a file while the
 * screen is open. Only when the type extra is 1 does it log out of IM, encode getCodeContent's
 * JSON as a 600-pixel code and start a Server on the file named by the path extra. onDestroy
 * closes that server.
 */
package com.melnetro.zenvevel.ui.migrate;

import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.widget.ImageView;

import com.king.zxing.util.CodeUtils;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.WifiData;
import com.melnetro.zenvevel.service.Server;
import com.melnetro.zenvevel.ui.BaseActivity;
import com.melnetro.zenvevel.utils.ImUtils;
import com.melnetro.zenvevel.utils.NetUtil;

import java.io.File;

public class QRcodeActivity extends BaseActivity {
    private ImageView zxingImage;
    private Server server;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);

        // A missing type extra defaults to 2, which shows nothing and starts no server.
        int type = getIntent().getIntExtra("type", 2);
        if (type == 1) {
            ImUtils.logoutIM();
            zxingImage = findViewById(R.id.zxingImage);
            zxingImage.setImageBitmap(CodeUtils.createQRCode(getCodeContent(), 600));

            server = new Server(new File(getIntent().getStringExtra("path")));
            server.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (server != null) {
            server.close();
        }
    }

    private String getCodeContent() {
        WifiData wifiData = new WifiData();
        wifiData.setVersion("118");
        WifiInfo wifiInfo = NetUtil.getWifiInfo(this);
        int ipAddress = wifiInfo.getIpAddress();
        String ip = "";
        if (ipAddress == 0) {
            ip = "";
        } else {
            // The int holds the address low byte first, so 0x0101A8C0 gives 192.168.1.1. A value
            // of 0 means there is no address and leaves ip empty.
            ip = ((ipAddress & 0xFF)) + "." +
                    ((ipAddress >> 8) & 0xFF) + "." +
                    ((ipAddress >> 16) & 0xFF) + "." +
                    ((ipAddress >> 24) & 0xFF);
        }
        wifiData.setIp(ip);
        // wifiName receives the network's SSID.
        wifiData.setWifiName(wifiInfo.getSSID());
        wifiData.setSdkVersion(getIntent().getStringExtra("sdk_version"));
        return MyApp.getInstance().getGson().toJson(wifiData);
    }
}
