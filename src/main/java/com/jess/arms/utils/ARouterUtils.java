/*
 * Shares one instance that opens a screen through ARouter by route path, with no extras and no
 * result.
 */
package com.jess.arms.utils;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens a screen by its route path.
 */
public class ARouterUtils {
    private static final ARouterUtils INSTANCE = new ARouterUtils();

    public static ARouterUtils getInstance() {
        return INSTANCE;
    }

    public void startActivity(String path) {
        ARouter.getInstance().build(path).navigation();
    }
}
