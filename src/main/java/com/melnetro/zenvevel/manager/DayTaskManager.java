package com.melnetro.zenvevel.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.api.CommerceService;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.TaskInfo;
import com.melnetro.zenvevel.eventbus.DayTaskProgressInfoEvent;
import com.melnetro.zenvevel.eventbus.LuckyDayTaskDoneEvent;
import com.melnetro.zenvevel.greendao.gen.data.DayTaskProgressInfo;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The lucky bag's daily tasks: how often the user has liked, commented, published, shared, chatted
 * and watched an ad today, against each task's target. Progress is kept per user and per day; a new
 * day starts from zero. Each change is posted as a DayTaskProgressInfoEvent; when the last task
 * reaches its target the day's task gift is received from the server and a LuckyDayTaskDoneEvent
 * follows (once a day).
 */
public class DayTaskManager {

    public enum LuckTaskTypeEnum {
        Zan(1, 3),
        Comment(2, 2),
        Publish(3, 1),
        Shared(4, 1),
        ChatWithNewUser(5, 1),
        VideoChatWithAnchor(6, 1),
        SeeAdVideo(7, 1);

        private final int value;
        private final int target;

        LuckTaskTypeEnum(int value, int target) {
            this.value = value;
            this.target = target;
        }

        public int getValue() {
            return value;
        }

        public int getTarget() {
            return target;
        }
    }

    private static final String SP_NAME = "p9_day_task";
    private static volatile DayTaskManager sInstance;

    private List<DayTaskProgressInfo> mDayTaskProgressInfos;
    private String mLoadedKey;

    private DayTaskManager() {
    }

    public static DayTaskManager getSharedInstance() {
        if (sInstance == null) {
            synchronized (DayTaskManager.class) {
                if (sInstance == null) {
                    sInstance = new DayTaskManager();
                }
            }
        }
        return sInstance;
    }

    private SharedPreferences sp() {
        return MyApp.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private String todayKey() {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        return MyApp.getInstance().getTalkId() + "_" + day;
    }

    /**
     * Loads today's progress of the signed-in user (zero for a new day).
     */
    public synchronized void init() {
        String key = todayKey();
        SharedPreferences sp = sp();
        List<DayTaskProgressInfo> list = new ArrayList<>();
        for (LuckTaskTypeEnum type : LuckTaskTypeEnum.values()) {
            DayTaskProgressInfo info = new DayTaskProgressInfo();
            info.setType(type.getValue());
            info.setNumber(type.getTarget());
            info.setAlreadyDoneNum(Math.min(type.getTarget(), sp.getInt(key + "_" + type.getValue(), 0)));
            list.add(info);
        }
        mDayTaskProgressInfos = list;
        mLoadedKey = key;
    }

    /**
     * Forgets today's progress (after the day's gift was received, or on logout).
     */
    public synchronized void reset() {
        if (MyApp.getInstance() != null) {
            String key = todayKey();
            SharedPreferences.Editor editor = sp().edit();
            for (LuckTaskTypeEnum type : LuckTaskTypeEnum.values()) {
                editor.remove(key + "_" + type.getValue());
            }
            editor.remove(key + "_done");
            editor.apply();
        }
        mDayTaskProgressInfos = null;
        mLoadedKey = null;
    }

    public synchronized List<DayTaskProgressInfo> getDayTaskProgressInfos() {
        return mDayTaskProgressInfos;
    }

    /**
     * Counts one more time of this task today, up to its target.
     */
    public void addLuckTaskTimes(LuckTaskTypeEnum type) {
        List<DayTaskProgressInfo> snapshot;
        boolean allDoneNow = false;
        synchronized (this) {
            if (mDayTaskProgressInfos == null || !todayKey().equals(mLoadedKey)) {
                init();
            }
            String key = mLoadedKey;
            SharedPreferences sp = sp();
            int done = sp.getInt(key + "_" + type.getValue(), 0);
            if (done >= type.getTarget()) {
                return;
            }
            done++;
            sp.edit().putInt(key + "_" + type.getValue(), done).apply();
            boolean all = true;
            for (DayTaskProgressInfo info : mDayTaskProgressInfos) {
                if (info.getType() == type.getValue()) {
                    info.setAlreadyDoneNum(done);
                }
                if (info.getAlreadyDoneNum() < info.getNumber()) {
                    all = false;
                }
            }
            if (all && !sp.getBoolean(key + "_done", false)) {
                sp.edit().putBoolean(key + "_done", true).apply();
                allDoneNow = true;
            }
            snapshot = new ArrayList<>(mDayTaskProgressInfos);
        }
        EventBus.getDefault().post(new DayTaskProgressInfoEvent(snapshot));
        if (allDoneNow) {
            // the day's task gift (type 1) is received, then the lucky bag reloads
            CommerceService.get().addUserGiftTask(MyApp.getInstance().getTalkId(), 1)
                    .compose(RxCommon.rxCommon())
                    .subscribe(new RespObserver<JSONObject>() {
                        @Override
                        public void onSucceed(JSONObject result) {
                            EventBus.getDefault().post(new LuckyDayTaskDoneEvent());
                        }
                    });
        }
    }

    /**
     * Appends "name xN" for each reward; where a medal view is given, it shows the medal of a
     * reward that has one and is hidden otherwise.
     */
    public void addAwards(StringBuilder stringBuilder, List<TaskInfo> rewards, ImageView medal) {
        boolean hasMedal = false;
        if (rewards != null) {
            for (int i = 0; i < rewards.size(); i++) {
                TaskInfo reward = rewards.get(i);
                if (i > 0) {
                    stringBuilder.append(", ");
                }
                stringBuilder.append(reward.getName() == null ? "" : reward.getName());
                stringBuilder.append(" x").append(reward.getNumber());
                if (reward.getCode() != null && reward.getCode().contains("medal")) {
                    hasMedal = true;
                }
            }
        }
        if (medal != null) {
            medal.setVisibility(hasMedal ? ImageView.VISIBLE : ImageView.GONE);
        }
    }
}
