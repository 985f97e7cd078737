/*
 * Keeps per-peer countdowns of remaining call seconds and decrements all of them once a second on
 * the main thread. The map key joins the user's own talk id with the peer's id, so every method
 * maps a peer id to the same entry. startTimer creates one shared interval subscription, and
 * stopTime disposes it. On each tick every entry is decremented and clamped at 0. Only the entry
 * matching the key set by setOberver is passed to the listener.
 */
package com.melnetro.zenvevel.manager;

import android.text.TextUtils;

import com.melnetro.zenvevel.app.MyApp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import melnetro.basecode.utils.LogUtil;

/**
 * Description :  视频聊天，语音聊天倒计时
 */
public class ChatCountDownManager {

    private ChatCountDownManager(){}

    /**
     * Read by the tick and changed by callers. A concurrent map lets entries be added or removed
     * while a tick is iterating.
     */
    private ConcurrentHashMap<String,ChatCountDownBean> leftTimeMap = new ConcurrentHashMap<>();
    private Iterator<Map.Entry<String, ChatCountDownBean>> leftTimeMapEntries;
    private OnTimerCountDown onTimerCountDown;
    private Disposable disposable;

    private String curTalkId;

    public static ChatCountDownManager getSharedInstance() {
        return SingleTonHoler.INSTANCE;
    }

    private static class SingleTonHoler {
        private static ChatCountDownManager INSTANCE = new ChatCountDownManager();
    }

    public void startTimer() {
        // This guard keeps a single interval when startTimer is called more than once. aLong
        // counts ticks since the subscription began.
        if(disposable == null) {
            disposable =
                    Observable.interval(1, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    LogUtil.e("ChatCountDownManager aLong:"+aLong);
                                    leftTimeMapEntries = leftTimeMap.entrySet().iterator();

                                    while(leftTimeMapEntries.hasNext()) {
                                        Map.Entry<String,ChatCountDownBean> entry = leftTimeMapEntries.next();
                                        ChatCountDownBean chatCountDownBean = entry.getValue();
                                        // Example: leftTime 1 becomes 0 and then stays 0 on later
                                        // ticks. Entries are not removed when they reach 0.
                                        chatCountDownBean.leftTime--;
                                        chatCountDownBean.leftTime = chatCountDownBean.leftTime < 0 ? 0 :chatCountDownBean.leftTime;
                                        // Writes back the same object, which was already changed
                                        // in place.
                                        entry.setValue(chatCountDownBean);

                                        // curTalkId holds the combined key, so it is compared
                                        // directly with the map key.
                                        if(TextUtils.equals(entry.getKey(),curTalkId)) {
                                            if(onTimerCountDown != null) {
                                                onTimerCountDown.onCountDown(chatCountDownBean);
                                            }
                                        }
                                    }
                                }
                            });
        }
    }

    /**
     * Example: own id A1 and peer B2 give A1B2. No separator is added.
     */
    private String getKey(String talkId){
        return MyApp.getInstance().getTalkId() +  talkId;
    }

    public void stopTime() {
        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
            // Cleared so a later startTimer can create a new interval.
            disposable = null;
        }
    }

    /**
     * Only one observer is kept, so this call replaces any earlier one.
     */
    public void setOberver(String curTalkId,OnTimerCountDown timerCountDown) {
        this.curTalkId = getKey(curTalkId);
        this.onTimerCountDown = timerCountDown;
    }

    public void removeObserver() {
        // curTalkId is kept, and ticks keep decrementing every entry.
        this.onTimerCountDown = null;
    }

    public void addUserAndLeftTime(String talkId,ChatCountDownBean chatCountDownBean) {
        talkId = getKey(talkId);
        leftTimeMap.put(talkId,chatCountDownBean);
    }

    public boolean isHasAddUser(String talkId) {
        talkId = getKey(talkId);
        return leftTimeMap.containsKey(talkId);
    }

    public void removeUser(String talkId) {
        talkId = getKey(talkId);
        if(leftTimeMap.containsKey(talkId)) {
            leftTimeMap.remove(talkId);
        }
    }

    public int getUserLeftTime(String talkId) {
        talkId = getKey(talkId);
        if(!leftTimeMap.containsKey(talkId)) {
            // An absent user reads as 0, the same as an expired countdown.
            return 0;
        }
        return leftTimeMap.get(talkId).leftTime;
    }

    public ChatCountDownBean getUserBean(String talkId) {
        talkId = getKey(talkId);
        if(!leftTimeMap.containsKey(talkId)) {
            // This placeholder is not stored in the map, so changing it has no effect on later
            // ticks.
            return new ChatCountDownBean(0,"");
        }
        return leftTimeMap.get(talkId);
    }

    public interface OnTimerCountDown{
        void onCountDown(ChatCountDownBean curLeftTime);
    }

    public static class ChatCountDownBean {
        public int leftTime;
        public String orderNo;

        public ChatCountDownBean(int leftTime, String orderNo) {
            this.leftTime = leftTime;
            this.orderNo = orderNo;
        }
    }
}
