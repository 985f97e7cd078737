package com.melnetro.zenvevel.mvp;

import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.retrofit.RetrofitService;

/**
 * Model base: its requests go to the app's server; T is the type its observers mostly receive.
 */
public class BaseModel<T> {
    protected RetrofitService getService() {
        return RetrofitManager.getService();
    }
}
