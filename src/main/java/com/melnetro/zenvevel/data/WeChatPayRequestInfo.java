/*
 * WeChat Pay app payment fields, all held as public unchecked strings.
 */
package com.melnetro.zenvevel.data;

import com.google.gson.annotations.SerializedName;

public class WeChatPayRequestInfo {
    public String appid;
    public String noncestr;
    /**
     * Maps the JSON key "package", which is a reserved word in Java.
     */
    @SerializedName("package")
    public String packageStr;
    public String partnerid;
    public String prepayid;
    public String sign;
    public String timestamp;
}
