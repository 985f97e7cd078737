/*
 * Reads the asset language_voice_google.json, which holds a JSON array of objects. It writes that
 * array out as an Android string-array resource named voice_supports_google, the same name
 * SpeechUtil loads, into a "zwork" folder on external storage. It then logs how many items it
 * wrote and how many milliseconds that took.
 */
package com.melnetro.zenvevel.speech.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.app.MyApp;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import melnetro.basecode.utils.CompatibleUtil;
import melnetro.basecode.utils.LogUtil;

public class WriteXmlUtil {

    public static void testJSON() {
        String workPath = CompatibleUtil.getExternalStoragePath(MyApp.getInstance()).getAbsolutePath() + File.separator + "zwork";
        File workDir = new File(workPath);
        if (!workDir.exists()) {
            // mkdir creates only the last folder level, and its result is not checked. If the
            // folder is missing, opening the file below throws an IOException, which the catch
            // below handles, and nothing is written.
            workDir.mkdir();
        }
        String filePath = workPath + File.separator + "voice_supports_google.xml";
        long inputTime = System.currentTimeMillis();

        List<String> languages = new ArrayList<>();
        FileOutputStream fos = null;
        BufferedWriter bfw = null;
        BufferedReader reader = null;
        try {
            // Replaces any existing file at this path.
            fos = new FileOutputStream(new File(filePath));
            bfw = new BufferedWriter(new OutputStreamWriter(fos));
            reader = new BufferedReader(new InputStreamReader(MyApp.getInstance().getResources().getAssets().open("language_voice_google.json")));
            StringBuilder jsonContent = new StringBuilder();
            String readLine;
            // readLine drops line breaks and the lines are joined with nothing between them. JSON
            // still parses, because line breaks there are only whitespace between tokens.
            while ((readLine = reader.readLine()) != null) {
                jsonContent.append(readLine);
            }
            reader.close();

            JSONArray root = JSON.parseArray(jsonContent.toString());

            bfw.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<resources>\n    ");

            // 新增 string-array 标签
            bfw.write("\n    <string-array name=\"voice_supports_google\">");

            // Example: {"language":"en-US","name":"X","zh-cn":"Y"} becomes an item "en-US"
            // followed by the comments "X" and "Y". A missing key is written as the text "null".
            for (int i = 0; i < root.size(); i++) {
                JSONObject o = root.getJSONObject(i);
                String language = o.getString("language");
                String country = o.getString("name");
                String name = o.getString("zh-cn");

                languages.add(language);
                bfw.write("\n        <item>" + language + "</item>");
                bfw.write("\n        <!-- " + country + " -->");
                bfw.write("\n        <!-- " + name + " -->");
                bfw.write("\n");
            }

            // 结束 string-array 标签
            bfw.write("    </string-array>\n" +
                    "</resources>");

        } catch (IOException e) {
            e.printStackTrace();
        }

        // The reader was already closed at the end of the read, and closing a Closeable again has
        // no effect. The writer is closed before the file stream, so buffered text is flushed into
        // the file first.
        close(reader);
        close(bfw);
        close(fos);


        long outputTime = System.currentTimeMillis();
        // The elapsed time covers the folder check, reading, parsing and writing.
        long times = outputTime - inputTime;
        LogUtil.e("SpeechUtil", "解析出语言表 size：" + languages.size() + "  时间：" + times);
    }

    /**
     * Takes Object so null, or a stream that never got opened, is passed over by the instanceof
     * check.
     */
    private static void close(Object closeable) {
        if (closeable instanceof Closeable) {
            try {
                ((Closeable) closeable).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
