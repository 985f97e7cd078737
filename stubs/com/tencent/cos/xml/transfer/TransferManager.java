/*
 * Stand-in for the Tencent COS 5.x SDK (com.tencent.cos.xml / com.tencent.qcloud.core), which no
 * registry serves: the members the app calls. Starts uploads and downloads.
 */
package com.tencent.cos.xml.transfer;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;

public class TransferManager {
    private final CosXmlService service;
    private final TransferConfig config;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
        this.config = config;
    }

    /** uploadId resumes an earlier multipart upload; every upload here goes whole. */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        return new COSXMLUploadTask(service.getConfig().getRegion(), bucket, cosPath, srcPath);
    }

    public COSXMLDownloadTask download(Context context, String bucket, String cosPath, String savePath, String saveName) {
        return new COSXMLDownloadTask(bucket, cosPath, savePath, saveName);
    }
}
