/*
 * Stand-in for the Tencent COS 5.x SDK (com.tencent.cos.xml / com.tencent.qcloud.core), which no
 * registry serves: the members the app calls. Reads the local file and stores it as the object.
 */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosObjectStore;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class COSXMLUploadTask extends COSXMLTask {
    private final String srcPath;
    private final String region;

    COSXMLUploadTask(String region, String bucket, String cosPath, String srcPath) {
        super(new CosXmlRequest(bucket, cosPath));
        this.region = region;
        this.srcPath = srcPath;
    }

    @Override
    protected CosXmlResult execute() throws CosXmlClientException, CosXmlServiceException {
        File file = srcPath == null ? null : new File(srcPath);
        if (file == null || !file.isFile()) throw new CosXmlClientException(10002, "no such file: " + srcPath);
        long total = file.length();
        // Buffers the whole file in memory and stores it in one put; the SDK streams the file and
        // slices large ones.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[64 * 1024];
            int n;
            long done = 0;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                done += n;
                progress(done, Math.max(total, 1));
            }
        } catch (IOException e) {
            throw new CosXmlClientException(10003, e.getMessage());
        }
        if (total == 0) progress(1, 1);
        CosObjectStore.put(request.getBucket(), request.getCosPath(), out.toByteArray());
        CosXmlResult result = new CosXmlResult();
        result.httpCode = 200;
        result.httpMessage = "OK";
        result.accessUrl = CosObjectStore.url(request.getBucket(), region, request.getCosPath());
        return result;
    }
}
