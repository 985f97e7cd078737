package melnetro.basecode;

import melnetro.basecode.data.XiaoMiEventData;

/**
 * The result of a Xiaomi account sign-in.
 */
public interface LoginXiaoMiCallBack {

    void onLoginSuccess(XiaoMiEventData data);

    void onLoginError();
}
