package com.melnetro.zenvevel.data;

/** The newest app version the server offers; updateType "2" is a normal, "3" a forced update. */
public class VersionInfo {
    private int versionCode;
    private String versionName;
    private String updateType;
    private String content;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateType() {
        return updateType;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
