/*
 * Startup task that drops its thread to background priority before its work, then calls
 * SensitiveWordsModel.getSensitiveWords and passes the ReleaseUtils channel to BaiDuStatUtils.
 */
package com.melnetro.zenvevel.app;

import com.melnetro.zenvevel.apollo.SensitiveWordsModel;
import com.melnetro.zenvevel.utils.BaiDuStatUtils;
import com.melnetro.zenvevel.utils.ReleaseUtils;

class DataBaseTask implements Task {

    @Override
    public void run() {
        //设置优先级
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        new SensitiveWordsModel().getSensitiveWords();
        //获取渠道号
        BaiDuStatUtils.setAppChannel(MyApp.getInstance(), ReleaseUtils.getChannel(), true);
    }

}
