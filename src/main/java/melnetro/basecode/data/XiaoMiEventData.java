/*
 * Plain holder for the Xiaomi account a sign-in yields, handed to
 * LoginXiaoMiCallBack.onLoginSuccess. The no-argument constructor and setters fill it field by
 * field, and each field stays null until it is set.
 */
package melnetro.basecode.data;

/**
 * The Xiaomi account a sign-in returned: its id, nickname and avatar.
 */
public class XiaoMiEventData {

    private String uid;
    private String nickName;
    private String headImg;

    public XiaoMiEventData() {
    }


    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
