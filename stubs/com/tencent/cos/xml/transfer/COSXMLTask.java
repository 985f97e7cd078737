/*
 * Stand-in for the Tencent COS 5.x SDK (com.tencent.cos.xml / com.tencent.qcloud.core), which no
 * registry serves: the members the app calls. A transfer run on a background thread once its listeners are set; listeners are told of
 * progress, states and the result.
 */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class COSXMLTask {
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    protected final CosXmlRequest request;
    private volatile CosXmlProgressListener progressListener;
    private volatile CosXmlResultListener resultListener;
    private volatile TransferStateListener stateListener;
    private volatile TransferState state = TransferState.WAITING;
    private boolean started;

    COSXMLTask(CosXmlRequest request) {
        this.request = request;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    /** Setting the result listener starts the transfer. */
    public void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
        start();
    }

    public void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
        if (listener != null) listener.onStateChanged(state);
    }

    public TransferState getTaskState() {
        return state;
    }

    /**
     * Runs only once a result listener is set; the SDK's TransferManager starts a task as soon as
     * it creates it.
     */
    private synchronized void start() {
        if (started) return;
        started = true;
        EXECUTOR.execute(() -> {
            setState(TransferState.IN_PROGRESS);
            try {
                CosXmlResult result = execute();
                setState(TransferState.COMPLETED);
                CosXmlResultListener l = resultListener;
                if (l != null) l.onSuccess(request, result);
            } catch (CosXmlClientException e) {
                setState(TransferState.FAILED);
                CosXmlResultListener l = resultListener;
                if (l != null) l.onFail(request, e, null);
            } catch (CosXmlServiceException e) {
                setState(TransferState.FAILED);
                CosXmlResultListener l = resultListener;
                if (l != null) l.onFail(request, null, e);
            }
        });
    }

    protected void progress(long complete, long target) {
        CosXmlProgressListener l = progressListener;
        if (l != null) l.onProgress(complete, target);
    }

    private void setState(TransferState s) {
        state = s;
        TransferStateListener l = stateListener;
        if (l != null) l.onStateChanged(s);
    }

    protected abstract CosXmlResult execute() throws CosXmlClientException, CosXmlServiceException;
}
