/*
 * Receives one file from port 9999 of the given host and saves it as a zip named after the current
 * talk id under the app's files directory. All the work runs in the constructor: connect, read a
 * UTF name and a long size, copy that many bytes in chunks to a .tmp file, then rename it into
 * place. MigrateEvent posts on the default EventBus report progress: code 1 after connecting, 2
 * per chunk, 3 on success and 7 on any IOException.
 */
package com.melnetro.zenvevel.service;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.eventbus.MigrateEvent;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;

import org.greenrobot.eventbus.EventBus;

import melnetro.basecode.utils.LogUtil;

public class Client {

    private DataInputStream dis;
    private DataOutputStream dos;
    static String name;
    private Socket s;

    public Client(String hostAddress) {
        try {
            s = new Socket(hostAddress, 9999);

            // 通知 UI 界面
            EventBus.getDefault().post(new MigrateEvent(1, 1));

            dos = new DataOutputStream(s.getOutputStream());
            dis = new DataInputStream(s.getInputStream());

            //获取文件名
            name = dis.readUTF();

            //获取文件大小
            long length = dis.readLong();
            // The buffer and the loop bound are ints, so a negative or larger size is rejected and
            // ends in code 7.
            if (length < 0 || length > Integer.MAX_VALUE) {
                throw new IOException("Invalid file size: " + length);
            }
            int fileSize = (int) length;

            //读取到的文件大小
            long currentSize = 0;

            //每次读取的最大字节数
            int maxLoadSize = 1024 * 1024 * 2;

            //定义缓冲区
            byte[] bs = new byte[Math.min(maxLoadSize, fileSize)];

            //边读取边写入临时文件，读取完成后保存为目标文件
            File file = new File(MyApp.getInstance().getFilesDir().getPath() + "/ik1qhw09ilyqp/" +  MyApp.getInstance().getTalkId() + ".zip");
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }
            File tempFile = new File(file.getAbsolutePath() + ".tmp");
            FileOutputStream fos = new FileOutputStream(tempFile);
            try {
                //按块读取，每次最多 maxLoadSize 字节
                while (currentSize < fileSize) {
                    // With a 5 MiB file the chunks are 2, 2 and 1 MiB, posted with currentSize 0,
                    // 2097152 and 4194304; a size of zero skips the loop and saves an empty file.
                    int chunk = (int) Math.min(maxLoadSize, fileSize - currentSize);
                    dis.readFully(bs, 0, chunk);
                    fos.write(bs, 0, chunk);

                    // 通知 UI 界面加载进度
                    EventBus.getDefault().post(new MigrateEvent(2, 1, currentSize, fileSize));

                    currentSize += maxLoadSize;
                }
                fos.flush();
            } finally {
                fos.close();
            }
            // The .zip name appears only after the full copy; if the rename fails, the temp copy
            // is deleted.
            if (!tempFile.renameTo(file.getAbsoluteFile())) {
                tempFile.delete();
                throw new IOException("Failed to save file: " + file.getAbsolutePath());
            }

            dis.close();
            dos.close();
            s.close();

            LogUtil.e("文件接收完毕。");

            // 通知 UI 界面加载完毕
            EventBus.getDefault().post(new MigrateEvent(3, 1));
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e("----------->>>e:" + e.getMessage());
            // s is still null when connecting itself failed.
            if (s != null) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
            EventBus.getDefault().post(new MigrateEvent(7, 1));
        }
    }
}
