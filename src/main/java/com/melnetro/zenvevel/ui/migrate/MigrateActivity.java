/*
 * Moves one account's local data between its working folder, an archive and a copy, and each step
 * has its own button. The working folder is ik1qhw09ilyqp/<talkId> under the app's files
 * directory, and its archive is the sibling <talkId>.zip. The buttons zip that folder, copy it to
 * copy/<talkId>, clear it and re-extract it from the archive, serve the archive through a Server,
 * and connect a Client to a typed IP. Another button merges message rows from the copy's storage
 * database into the working one, reading the copy made earlier. The two database handles and the
 * server are fields that onDestroy releases.
 */
package com.melnetro.zenvevel.ui.migrate;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.dialog.BanDialog;
import com.melnetro.zenvevel.service.Client;
import com.melnetro.zenvevel.service.Server;
import com.melnetro.zenvevel.ui.BaseActivity;
import com.melnetro.zenvevel.utils.CopyFileUtil;
import com.melnetro.zenvevel.utils.NetUtil;
import com.melnetro.zenvevel.utils.ZIPUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import melnetro.basecode.utils.LogUtil;

public class MigrateActivity extends BaseActivity {

    private TextView startService;
    private Server server;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_migrate);
        startService = findViewById(R.id.startService);

        findViewById(R.id.zipView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Zips the folder (trailing slash included) into the .zip beside it. The
                    // callback only logs, and any exception is printed and otherwise ignored.
                    ZIPUtils.ZipFolder(getFilesDir().getPath()+"/"+"ik1qhw09ilyqp"+"/"+ MyApp.getInstance().getTalkId()+"/",
                            getFilesDir().getPath()+"/"+"ik1qhw09ilyqp"+"/"+ MyApp.getInstance().getTalkId()+".zip", new BanDialog.OnClickListener1() {
                                @Override
                                public void onClick(String content) {
                                    LogUtil.e("压缩成功");
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        findViewById(R.id.copyView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String srcPath = getFilesDir().getPath()+"/"+"ik1qhw09ilyqp"+"/"+ MyApp.getInstance().getTalkId();
                // The copy lives outside ik1qhw09ilyqp, so later zipping or re-extraction of the
                // working folder leaves it untouched. mkdirs also creates any missing parent
                // folders.
                String destPath = getFilesDir().getPath()+"/copy/"+ MyApp.getInstance().getTalkId();
                File dir = new File(destPath);
                if (!dir.exists()){
                    dir.mkdirs();
                }
                try {
                    CopyFileUtil.copyFolder(srcPath,destPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        findViewById(R.id.jieyaView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    File file = new File(getFilesDir().getPath()+"/"+"ik1qhw09ilyqp"+"/"+ MyApp.getInstance().getTalkId());
                    // File.delete removes only files and empty folders, so a non-empty subfolder
                    // survives and the archive is extracted over it. listFiles gives null for a
                    // missing folder, and in that case the code goes straight to extraction.
                    File[] listFiles = file.listFiles();
                    if (listFiles != null) {
                        for (File listFile : listFiles) {
                            listFile.delete();
                        }
                    }
                    ZIPUtils.unzipFile(getFilesDir().getPath()+"/"+"ik1qhw09ilyqp"+"/"+ MyApp.getInstance().getTalkId()+".zip",getFilesDir().getPath()+"/"+"ik1qhw09ilyqp"+"/"+ MyApp.getInstance().getTalkId());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        findViewById(R.id.messageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing any earlier handles first lets the button be pressed again without
                // leaving the previous connections open.
                if (mDatabase != null) {
                    mDatabase.close();
                }
                if (mNewDatabase != null) {
                    mNewDatabase.close();
                }
                // The source is the copy's storage file and the destination is the working
                // folder's. openOrCreateDatabase takes these absolute paths and creates an empty
                // file where none exists.
                mDatabase = openOrCreateDatabase(getFilesDir().getPath()+"/copy/"+MyApp.getInstance().getTalkId()+"/storage",MODE_PRIVATE,null);
                mNewDatabase = openOrCreateDatabase(getFilesDir().getPath()+"/ik1qhw09ilyqp/"+MyApp.getInstance().getTalkId()+"/storage",MODE_PRIVATE,null);
                selectMessage(0);
            }
        });
        startService.setText(NetUtil.getWifiIp(this));
        startService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                server = new Server(new File(getFilesDir().getPath() + "/" + "ik1qhw09ilyqp" + "/" + MyApp.getInstance().getTalkId() + ".zip"));
                server.start();
            }
        });
        ipEditext = findViewById(R.id.ip_editext);

        findViewById(R.id.clientService).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The Client is built on a new thread with the typed address, off the main thread,
                // and the instance is not kept.
                new Thread(){
                    @Override
                    public void run() {
                        Client client = new Client(ipEditext.getText().toString());
                    }
                }.start();

            }
        });
    }

    private EditText ipEditext;


    /**
     * mDatabase is read from, and mNewDatabase receives the inserted rows.
     */
    SQLiteDatabase mDatabase;
    SQLiteDatabase mNewDatabase;


    /**
     * Copies the given page of RCT_MESSAGE from mDatabase into mNewDatabase, then recurses. With
     * 25 rows, pages 0 and 1 are full, so page 2 reads offset 20, gets 5 rows and stops. With
     * exactly 20 rows, page 2 is empty and stops. Column 0 is not copied, and columns 1 to 25 are
     * read by position, so the source table must have that column order.
     */
    private void selectMessage(int page) {
        List<ContentValues> list = new ArrayList();
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM RCT_MESSAGE Limit 10 Offset " + page * 10, null);
        if (cursor.moveToFirst()) {
            do {
                ContentValues values = new ContentValues();
                values.put("target_id", cursor.getString(1));
                values.put("category_id", cursor.getInt(2));
                values.put("message_direction", cursor.getInt(3));
                values.put("read_status", cursor.getInt(4));
                values.put("receive_time", cursor.getLong(5));
                values.put("send_time", cursor.getLong(6));
                values.put("clazz_name", cursor.getString(7));
                values.put("content", cursor.getString(8));
                values.put("send_status", cursor.getInt(9));
                values.put("sender_id", cursor.getString(10));
                values.put("extra_content", cursor.getString(11));
                values.put("extra_column1", cursor.getString(12));
                values.put("extra_column2", cursor.getString(13));
                values.put("extra_column3", cursor.getString(14));
                values.put("extra_column4", cursor.getString(15));
                values.put("extra_column5", cursor.getString(16));
                values.put("extra_column6", cursor.getString(17));
                values.put("delete_time", cursor.getLong(18));
                values.put("source", cursor.getString(19));
                values.put("msg_cuid", cursor.getString(20));
                values.put("mute", cursor.getLong(21));
                values.put("ext_support", cursor.getLong(22));
                values.put("ext_support", cursor.getLong(22));
                values.put("ext_msg", cursor.getString(23));
                values.put("channel_id", cursor.getString(24));
                values.put("has_more", cursor.getInt(25));
                list.add(values);
            } while (cursor.moveToNext());
        }
        cursor.close();

        for (ContentValues contentValues : list) {
            // A row counts as present when the destination already has one with the same target_id
            // and send_time. getAsString turns the stored long send_time into its decimal text for
            // the query.
            boolean checkExistData = checkExistData(contentValues.getAsString("target_id"), contentValues.getAsString("send_time"));
            if (!checkExistData){
                // insertOrThrow raises SQLException on a failed insert, and nothing here catches
                // it, so that ends the whole merge.
                mNewDatabase.insertOrThrow("RCT_MESSAGE", null,contentValues);
            }
        }
        if (list.size() == 10){
            selectMessage(page+1);
        }
    }

    /**
     * Returns true when mNewDatabase already holds any RCT_MESSAGE row with this send_time and
     * target_id. On an empty result, moveToFirst fails and isAfterLast is already true, so the
     * loop never runs and false is returned.
     */
    private boolean checkExistData(String conversationId,String sendTime) {
        boolean result = false;
        String sql = "select * from RCT_MESSAGE where send_time = ? and target_id = ?";
        Cursor c = mNewDatabase.rawQuery(sql, new String[]{sendTime, conversationId});
        c.moveToFirst();

        while (!c.isAfterLast()) {
            result = true;
            c.moveToNext();
        }
        c.close();
        return result;
    }



    /**
     * Either handle is null if the message button was never pressed, and the server if the start
     * button was never pressed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (server != null) {
            server.close();
        }
        if(mDatabase != null){
            mDatabase.close();
        }
        if(mNewDatabase != null){
            mNewDatabase.close();
        }
    }
}
