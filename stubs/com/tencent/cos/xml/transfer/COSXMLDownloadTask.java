/*
 * Stand-in for the Tencent COS 5.x SDK (com.tencent.cos.xml / com.tencent.qcloud.core), which no
 * registry serves: the members the app calls. Writes the stored object to the local file.
 */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosObjectStore;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class COSXMLDownloadTask extends COSXMLTask {
    private final String savePath;
    private final String saveName;

    /** The result of a download: where the file was written. */
    public static class COSXMLDownloadTaskResult extends CosXmlResult {
        public String localPath;
    }

    COSXMLDownloadTask(String bucket, String cosPath, String savePath, String saveName) {
        super(new CosXmlRequest(bucket, cosPath));
        this.savePath = savePath;
        this.saveName = saveName;
    }

    @Override
    protected CosXmlResult execute() throws CosXmlClientException, CosXmlServiceException {
        // The object comes from CosObjectStore rather than over the network, so no HTTP request is
        // made and the 200 OK below is fixed.
        byte[] bytes = CosObjectStore.get(request.getBucket(), request.getCosPath());
        if (bytes == null) throw new CosXmlServiceException("NoSuchKey", "The specified key does not exist.");
        File dir = new File(savePath);
        if (!dir.exists() && !dir.mkdirs()) throw new CosXmlClientException(10004, "can not create " + savePath);
        File file = new File(dir, saveName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            int chunk = 64 * 1024;
            for (int off = 0; off < bytes.length; off += chunk) {
                int n = Math.min(chunk, bytes.length - off);
                out.write(bytes, off, n);
                progress(off + n, bytes.length);
            }
        } catch (IOException e) {
            throw new CosXmlClientException(10003, e.getMessage());
        }
        COSXMLDownloadTaskResult result = new COSXMLDownloadTaskResult();
        result.httpCode = 200;
        result.httpMessage = "OK";
        result.localPath = file.getPath();
        return result;
    }
}
