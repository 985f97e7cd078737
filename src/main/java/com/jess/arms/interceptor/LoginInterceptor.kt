/*
 * Gates ARouter navigation on login: routes whose extra flag is 32 pass only when a token is
 * stored, otherwise the login screen opens and the original navigation is interrupted. Every other
 * route continues unchanged.
 */
package com.jess.arms.interceptor

import android.content.Context
import android.text.TextUtils
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.launcher.ARouter
import com.jess.arms.bean.LoginTokenBean

class LoginInterceptor : IInterceptor {

    override fun process(postcard: Postcard, callback: InterceptorCallback) {

        // Routes flagged with extra 32 require a logged-in user
        if (postcard.extra == 32) {
            if (TextUtils.isEmpty(LoginTokenBean.instance.token)) {
                // The login route receives the blocked path as appUrl and its extras as bundle,
                // carrying where the user was headed.
                ARouter.getInstance()
                        .build("/xc/LoginActivity")
                        .withString("appUrl", postcard.path)
                        .withBundle("bundle", postcard.extras)
                        .navigation()
                callback.onInterrupt(null)
            } else {
                callback.onContinue(postcard)
            }
        } else {
            callback.onContinue(postcard)
        }
    }

    override fun init(context: Context) {
    }
}
