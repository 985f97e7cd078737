/*
 * Packs log files or a storage folder into a zip archive, and unpacks an archive into one flat
 * folder. Both ZipFolder overloads skip building when the target archive already exists. They
 * write entries through the recursive ZipFiles helper, delete a half-written archive on failure,
 * and then hand the archive path to an optional listener. unzipFile writes every file entry
 * straight into the output directory and keeps only the last path segment of each entry name.
 */
package com.melnetro.zenvevel.utils;

import com.luck.picture.lib.utils.PictureFileUtils;
import com.melnetro.zenvevel.dialog.BanDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import melnetro.basecode.utils.LogUtil;

public class ZIPUtils {
    //压缩多个文件
    public static void ZipFolder(List<String> srcFileString, String zipFileString, BanDialog.OnClickListener1 onClickListener) throws Exception {
        if (!PictureFileUtils.isFileExists(zipFileString)) {
            //创建ZIP
            ZipOutputStream outZip = new ZipOutputStream(new FileOutputStream(zipFileString));
            try {
            //创建文件
            for (int i = 0; i < srcFileString.size(); i++) {
                // The first source is "agorasdk.log" and later ones "agorasdk.<i>.log", the names
                // the call SDK rotates its logs to, so the third is "agorasdk.2.log". Each source
                // string is a folder that this name is appended to, so it must end with a separator.
                if (i == 0) {
                    ZipFiles(srcFileString.get(i), "agorasdk.log", outZip);
                } else {
                    ZipFiles(srcFileString.get(i), "agorasdk." + i + ".log", outZip);
                }
            }
            //完成和关闭
            outZip.finish();
            outZip.close();
            } catch (Exception e) {
                discard(outZip, zipFileString);
                // The failure is rethrown after the cleanup, so the caller still sees it.
                throw e;
            }
        }
        // Reached both after a fresh build and when the archive already existed. A null listener
        // is allowed.
        if (onClickListener != null) {
            onClickListener.onClick(zipFileString);
        }
    }

    // An unfinished archive is closed and removed so that a later call builds it again.
    private static void discard(ZipOutputStream outZip, String zipFileString) {
        try {
            // A failing close is ignored because the file is deleted next in any case.
            outZip.close();
        } catch (IOException ignored) {
        }
        new File(zipFileString).delete();
    }

    //压缩文件夹
    public static void ZipFolder(String srcFileString, String zipFileString, BanDialog.OnClickListener1 onClickListener) throws Exception {
        if (!PictureFileUtils.isFileExists(zipFileString)) {
            //创建ZIP
            ZipOutputStream outZip = new ZipOutputStream(new FileOutputStream(zipFileString));
            try {
            //创建文件
            ZipFiles(srcFileString, "storage", outZip);
            //完成和关闭
            outZip.finish();
            outZip.close();
            } catch (Exception e) {
                discard(outZip, zipFileString);
                throw e;
            }
        }
        if (onClickListener != null) {
            onClickListener.onClick(zipFileString);
        }
    }

    /**
     * Adds folderString + fileString under the entry name fileString. A file is copied in 1 KiB
     * chunks. A folder with no children becomes one entry ending in a separator; otherwise each
     * child is added recursively, with the folder name appended to folderString. A child's entry
     * name is only its own name, so storage/a/b.txt is stored as b.txt. A second entry with a name
     * already written makes ZipOutputStream throw a ZipException, and the callers then delete the
     * archive.
     */
    private static void ZipFiles(String folderString, String fileString, ZipOutputStream zipOutputSteam) throws Exception {
        LogUtil.e("folderString:" + folderString + "\nfileString:" + fileString + "\n==========================");
        // Logging happens first; a null stream then makes the call do nothing.
        if (zipOutputSteam == null)
            return;
        File file = new File(folderString + fileString);
        if (file.isFile()) {
            ZipEntry zipEntry = new ZipEntry(fileString);
            FileInputStream inputStream = new FileInputStream(file);
            // The entry must be opened before its bytes are written. closeEntry below ends it so
            // the next putNextEntry starts a new one.
            zipOutputSteam.putNextEntry(zipEntry);
            int len;
            byte[] buffer = new byte[1024];
            while ((len = inputStream.read(buffer)) != -1) {
                zipOutputSteam.write(buffer, 0, len);
            }
            inputStream.close();
            zipOutputSteam.closeEntry();
        } else {
            //文件夹
            String fileList[] = file.list();
            //没有子文件和压缩
            if (fileList.length <= 0) {
                ZipEntry zipEntry = new ZipEntry(fileString + File.separator);
                zipOutputSteam.putNextEntry(zipEntry);
                zipOutputSteam.closeEntry();
            }
            //子文件和递归
            for (int i = 0; i < fileList.length; i++) {
                ZipFiles(folderString + fileString + "/", fileList[i], zipOutputSteam);
            }
        }
    }

    /**
     * Extracts every file entry into outputDirectory and drops the folders in its name, so
     * storage/logs/a.log lands as outputDirectory/a.log. Directory entries are skipped, and a
     * later entry with the same file name overwrites the earlier file.
     */
    public static void unzipFile(String zipPtath, String outputDirectory) throws IOException {
        LogUtil.e("开始解压的文件： " + zipPtath + "\n" + "解压的目标路径：" + outputDirectory);
        //创建解压目标目录
        File file = new File(outputDirectory);
        //如果目标目录不存在，则创建
        if (!file.exists()) {
            file.mkdirs();
        }
        //创建输入流读取zip文件
        FileInputStream fileInputStream = new FileInputStream(zipPtath);
        ZipInputStream inputStream = new ZipInputStream(fileInputStream);
        try {
        //在每个zip压缩包中，可以包含很多的文件
        ZipEntry zipEntry = inputStream.getNextEntry();
        //读取文件内容
        int len;
        // One 1 MiB copy buffer is reused for every entry.
        byte[] bytes = new byte[1024 * 1024];
        while (zipEntry != null) {
            LogUtil.e("解压文件 入口 1： " + zipEntry);
            //判断是否是文件夹
            if (zipEntry.isDirectory()) {
                //文件夹则不做处理
            } else {
                //获取文件的名字
                String fileName = zipEntry.getName();
                LogUtil.e("解压文件 原来 文件的位置： " + fileName);
                fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
                LogUtil.e("解压文件 的名字： " + fileName);
                //创建文件对象
                File newFile = new File(outputDirectory + File.separator + fileName);
                //创建一个文件到指定位置
                newFile.createNewFile();
                //创建文件输出流
                FileOutputStream fileOutputStream = new FileOutputStream(newFile);
                try {
                // A ZipInputStream read returns -1 at the end of the current entry, so this loop
                // copies exactly one entry.
                while ((len = inputStream.read(bytes)) > 0) {
                    fileOutputStream.write(bytes, 0, len);
                }
                } finally {
                fileOutputStream.close();
                }
            }
            // Moving to the next entry ends the current one; a null return means the archive is
            // exhausted and ends the loop.
            zipEntry = inputStream.getNextEntry();
            LogUtil.e("解压文件 入口 2： " + zipEntry);
        }
        } finally {
        //关闭流
        inputStream.close();
        }
    }
}
