package com.melnetro.zenvevel.cos;

import android.content.Context;

import com.melnetro.zenvevel.apollo.ApolloConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * What one upload to COS needs: the bucket, region and keys of the configured storage (the
 * chat storage or the normal one, from ApolloConfig), the local file(s), the object folder
 * (fileId) and name, and the kind of upload, which names the folder.
 */
public class BizService {

    /** Upload kinds; each but Chat is also the folder its files go to. */
    public enum TypeEnum {
        Chat, DynamicState, HeadPortrait, RealPersonAuthentication, ReportingAndFeedback
    }

    private static BizService sInstance;
    private static BizService sChatInstance;

    private final boolean chat;
    public TypeEnum typeEnum = TypeEnum.HeadPortrait;
    private String srcPath;
    private List<String> listPath = new ArrayList<>();
    private String fileId = "";
    private String pathName = "";

    private BizService(boolean chat) {
        this.chat = chat;
    }

    /** The normal storage. */
    public static synchronized BizService getInstance(Context context) {
        if (sInstance == null) sInstance = new BizService(false);
        return sInstance;
    }

    /** The chat files' storage. */
    public static synchronized BizService getChatInstance(Context context) {
        if (sChatInstance == null) {
            sChatInstance = new BizService(true);
            sChatInstance.typeEnum = TypeEnum.Chat;
        }
        return sChatInstance;
    }

    public String getBucket() {
        return chat ? ApolloConfig.COS_CHAT_ADDRESS : ApolloConfig.COS_NOMAL_ADDRESS;
    }

    public String getRegion() {
        return chat ? ApolloConfig.COS_CHAT_AREA : ApolloConfig.COS_NOMAL_AREA;
    }

    public boolean isAccelerate() {
        return chat ? ApolloConfig.COS_CHAT_ACCELERATE : ApolloConfig.COS_NOMAL_ACCELERATE;
    }

    public String getSecretId() {
        return chat ? ApolloConfig.COS_CHAT_SecretId : ApolloConfig.COS_NOMAL_SecretId;
    }

    public String getSecretKey() {
        return chat ? ApolloConfig.COS_CHAT_SecretKey : ApolloConfig.COS_NOMAL_SecretKey;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public List<String> getListPath() {
        return listPath;
    }

    public void setListPath(List<String> listPath) {
        this.listPath = listPath == null ? new ArrayList<>() : listPath;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId == null ? "" : fileId;
    }

    public String getPathName() {
        return pathName;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName == null ? "" : pathName;
    }
}
