// Stand-in for RongCloud IM 5.x (io.rong.imlib.model.MessageContent): the body of an IM message.
package io.rong.imlib.model;

public abstract class MessageContent {
    private UserInfo userInfo;
    private String extra;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** The message type name, as the SDK's object names ("RC:TxtMsg", ...). */
    public String getObjectName() {
        return "RC:" + getClass().getSimpleName();
    }
}
