/*
 * Decides, for splash, banner and feed ads, whether one may be shown now. It uses a frequency
 * config set through setFreQuencyInfo, per-placement switches, and counters kept both in fields
 * and in SharedPreferences through SPUtil. The shared instance loads the saved counters, start
 * times and switches in its constructor, so state carries over between runs. A show check opens a
 * window of interval minutes at the first show it grants, then counts shows inside that window up
 * to the configured times. It writes the changed counters back each time it grants a show.
 */
package com.melnetro.zenvevel.utils;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.FreQuencyInfo;

public class AdManager {

    private static AdManager manager;

    /**
     * Double-checked locking: the outer null test avoids taking the lock once the instance exists,
     * and the inner test stops two threads that both passed the outer test from each creating one.
     */
    public static AdManager getInstance(){
        if(manager == null){
            synchronized (AdManager.class) {
                if (manager == null) {
                    manager = new AdManager();
                }
            }
        }
        return manager;
    }

    /**
     * In-memory copies of the persisted state. The constructor loads all of them except the three
     * end times, which each check recomputes from its start time.
     */
    public int splashAdCount;
    public long splashStartTime;
    public long splashEndTime;
    public long splashLastTime;
    public int bannerAdCount;
    public long bannerStartTime;
    public long bannerEndTime;
    public int feedAdCount;
    public long feedStartTime;
    public long feedEndTime;
    /**
     * The show checks treat only the value 2 as enabled.
     */
    public int splashAdSwitch;
    public int bannerAdSwitch;
    public int feedAdSwitch;
    public  FreQuencyInfo info;
    public void setFreQuencyInfo(FreQuencyInfo info){
        this.info = info;
    }

    /**
     * Every value defaults to 0, so on a fresh install counters and start times are zero and all
     * switches are off. Each cast expects SPUtil.get to return the boxed type of the default
     * passed in.
     */
    public AdManager(){
        splashAdCount = (int) SPUtil.get(MyApp.getInstance(),"splashAdCount",0);
        splashStartTime = (long) SPUtil.get(MyApp.getInstance(),"splashStartTime",0L);
        splashLastTime =  (long) SPUtil.get(MyApp.getInstance(),"splashLastTime",0L);

        bannerAdCount = (int) SPUtil.get(MyApp.getInstance(),"bannerAdCount",0);
        bannerStartTime =  (long) SPUtil.get(MyApp.getInstance(),"bannerStartTime",0L);

        feedAdCount = (int) SPUtil.get(MyApp.getInstance(),"feedAdCount",0);
        feedStartTime =  (long) SPUtil.get(MyApp.getInstance(),"feedStartTime",0L);

        splashAdSwitch = (int) SPUtil.get(MyApp.getInstance(),"splashAdSwitch",0);
        bannerAdSwitch = (int) SPUtil.get(MyApp.getInstance(),"bannerAdSwitch",0);
        feedAdSwitch = (int) SPUtil.get(MyApp.getInstance(),"feedAdSwitch",0);
    }

    public boolean getSplashAd(){
        // A loaded user with a negative vip value gets no ads; when no user is loaded, this test
        // is skipped.
        if(MyApp.getInstance().getUserInfo() != null){
            if(MyApp.getInstance().getUserInfo().getVip() < 0){
                return false;
            }
        }
        if(splashAdSwitch != 2){
            return false;
        }
        // Nothing is shown without a config, without a splash entry, or when times is below 1.
        if((info==null) || (info.splash == null) || (info.splash.times < 1)){
            return false;
        }
        // Example: start 1,000,000 ms and interval 30 give end 1,000,000 + 1,800,000 = 2,800,000.
        // With the zero start of a fresh install the end is long past, so the first call opens a
        // new window.
        splashEndTime = splashStartTime + info.splash.interval * 60  * 1000L;
        long currentTime = System.currentTimeMillis();
        // Past the window: a new one starts now, this show counts as the first, and the last-show
        // time is set so innerInterval is measured from it.
        if(currentTime > splashEndTime){
            splashStartTime = currentTime;
            SPUtil.put(MyApp.getInstance(),"splashStartTime",splashStartTime);
            splashAdCount = 1;
            SPUtil.put(MyApp.getInstance(),"splashAdCount",splashAdCount);
            SPUtil.put(MyApp.getInstance(),"splashEndTime",splashEndTime);
            splashLastTime = splashStartTime;
            SPUtil.put(MyApp.getInstance(),"splashLastTime",splashLastTime);
            return true;
        }else if(currentTime > splashStartTime && currentTime < splashEndTime){
            boolean flag = (currentTime - splashLastTime) >= (info.splash.innerInterval*60*1000L);
            if(flag){
                if(splashAdCount < info.splash.times){
                    splashLastTime = currentTime;
                    splashAdCount ++;
                    SPUtil.put(MyApp.getInstance(),"splashAdCount",splashAdCount);
                    SPUtil.put(MyApp.getInstance(),"splashLastTime",splashLastTime);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only reports whether feed ads are enabled and have a non-zero times. It changes no counters;
     * getCircleFeedAd does the counting.
     */
    public boolean getfeedAd(){
        if(MyApp.getInstance().getUserInfo() != null){
            if(MyApp.getInstance().getUserInfo().getVip() < 0){
                return false;
            }
        }
        if(feedAdSwitch != 2){
            return false;
        }
        if((info != null)  && (info.feed != null) && (info.feed.times != 0)){
            return true;
        }
        return false;
    }

    /**
     * Precondition: info and info.feed are set, which getfeedAd checks. Inside a window, shows are
     * granted back to back up to times, with no minimum gap between them.
     */
    public boolean getCircleFeedAd(){
        long currentTime = System.currentTimeMillis();
        feedEndTime = feedStartTime + info.feed.interval * 60  * 1000L;
        if(currentTime > feedEndTime){
            feedStartTime = currentTime;
            SPUtil.put(MyApp.getInstance(),"feedStartTime",feedStartTime);
            feedAdCount = 1;
            SPUtil.put(MyApp.getInstance(),"feedAdCount",feedAdCount);
            SPUtil.put(MyApp.getInstance(),"feedEndTime",feedEndTime);
            SPUtil.put(MyApp.getInstance(),"feedLastTime",feedStartTime);
            LogUtils.e("-------feedAdCount:"+feedAdCount);
            return true;
        }else if(currentTime > feedStartTime && currentTime < feedEndTime){
            if(feedAdCount < info.feed.times){
                feedAdCount ++;
                LogUtils.e("-------feedAdCount:"+feedAdCount + "------info.feed.times:"+info.feed.times);
                SPUtil.put(MyApp.getInstance(),"feedAdCount",feedAdCount);
                SPUtil.put(MyApp.getInstance(),"feedLastTime",feedStartTime);
                return true;
            }
        }
        return false;
    }

    public  long getFeedAdCount(){
        if(info == null){
            return 0;
        }else if(info.feed == null){
            return 0;
        }else {
            return info.feed.times;
        }
    }

    /**
     * 判断是否可以展示横幅广告
     * @return
     */
    public boolean getBannerAd(){
        if(MyApp.getInstance().getUserInfo() != null){
            if(MyApp.getInstance().getUserInfo().getVip() < 0){
                return false;
            }
        }
        if(bannerAdSwitch != 2){
            return false;
        }
        if(info == null || info.banner == null){
            return false;
        }else if(info.banner.times == 0){
            return false;
        }
        // Same window rule as the feed count. Example: with times 2, the first call is granted
        // (count 1), the second is granted (count 2), and the third is refused until the window
        // ends.
        bannerEndTime = bannerStartTime + info.banner.interval * 60  * 1000L;
        long currentTime = System.currentTimeMillis();
        if(currentTime > bannerEndTime){
            bannerStartTime = currentTime;
            SPUtil.put(MyApp.getInstance(),"bannerStartTime",bannerStartTime);
            bannerAdCount = 1;
            SPUtil.put(MyApp.getInstance(),"bannerAdCount",bannerAdCount);
            SPUtil.put(MyApp.getInstance(),"bannerEndTime",bannerEndTime);
            SPUtil.put(MyApp.getInstance(),"bannerLastTime",bannerStartTime);
            return true;
        }else if(currentTime > bannerStartTime && currentTime < bannerEndTime){
            if(bannerAdCount < info.banner.times) {
                bannerAdCount++;
                SPUtil.put(MyApp.getInstance(),"bannerAdCount",bannerAdCount);
                SPUtil.put(MyApp.getInstance(),"bannerLastTime",bannerStartTime);
                return true;
            }
        }
        return false;
    }

    /**
     * Moves the point from which innerInterval is measured for the next splash check.
     */
    public void setSplashLastTime(long splashLastTime) {
        this.splashLastTime = splashLastTime;
        SPUtil.put(MyApp.getInstance(),"splashLastTime",splashLastTime);
    }
    /**
     * Each switch setter persists its value so the constructor reloads it on the next process
     * start.
     */
    public void setSplashAdSwitch(int splashAdSwitch) {
        this.splashAdSwitch = splashAdSwitch;
        //sp 缓存
        SPUtil.put(MyApp.getInstance(),"splashAdSwitch",splashAdSwitch);
    }
    public void setBannerAdSwitch(int bannerAdSwitch) {
        this.bannerAdSwitch = bannerAdSwitch;
        SPUtil.put(MyApp.getInstance(),"bannerAdSwitch",bannerAdSwitch);
    }
    public void setFeedAdSwitch(int feedAdSwitch) {
        this.feedAdSwitch = feedAdSwitch;
        SPUtil.put(MyApp.getInstance(),"feedAdSwitch",feedAdSwitch);
    }
}
