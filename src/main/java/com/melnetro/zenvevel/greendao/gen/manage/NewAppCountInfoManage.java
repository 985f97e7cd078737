package com.melnetro.zenvevel.greendao.gen.manage;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.greendao.gen.AppCountInfoDao;
import com.melnetro.zenvevel.greendao.gen.data.AppCountInfo;
import com.melnetro.zenvevel.utils.DateUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The newer usage counts (match edge, gifts, VIP), kept in the same day rows as
 * AppCountInfoManage's. Each add returns at once; the row of today is read, raised by one and
 * written back on the single RxJava thread that AppCountInfoManage also uses, so the two never
 * write the same row at the same time.
 */
public class NewAppCountInfoManage {

    private interface Counter {
        void add(AppCountInfo info);
    }

    public static void addExposureClick() {
        count(info -> info.setExposureClick(info.getExposureClick() + 1));
    }

    public static void addGiftSuccess() {
        count(info -> info.setGiftSuccess(info.getGiftSuccess() + 1));
    }

    public static void addLoveClick() {
        count(info -> info.setLoveClick(info.getLoveClick() + 1));
    }

    public static void addSearchEdgeDislike() {
        count(info -> info.setSearchEdgeDislike(info.getSearchEdgeDislike() + 1));
    }

    public static void addSearchEdgeExposureClick() {
        count(info -> info.setSearchEdgeExposureClick(info.getSearchEdgeExposureClick() + 1));
    }

    public static void addSearchEdgeGobackClick() {
        count(info -> info.setSearchEdgeGobackClick(info.getSearchEdgeGobackClick() + 1));
    }

    public static void addSearchEdgeLove() {
        count(info -> info.setSearchEdgeLove(info.getSearchEdgeLove() + 1));
    }

    public static void addVipMyOpevip() {
        count(info -> info.setVipMyOpevip(info.getVipMyOpevip() + 1));
    }

    private static void count(final Counter counter) {
        Observable.just(false)
                .map(trigger -> todayRow())
                .subscribeOn(Schedulers.single())
                .observeOn(Schedulers.single())
                .subscribe(new Consumer<AppCountInfo>() {
                    @Override
                    public void accept(AppCountInfo info) throws Exception {
                        counter.add(info);
                        MyApp.getInstance().getDaoSession().getAppCountInfoDao().update(info);
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Today's row (keyed by the date as yyyy-MM-dd), inserted first when there is none.
     */
    static AppCountInfo todayRow() {
        AppCountInfoDao dao = MyApp.getInstance().getDaoSession().getAppCountInfoDao();
        String today = DateUtil.getYYMMDDHorizontalLine(System.currentTimeMillis());
        List<AppCountInfo> rows = dao.queryBuilder().where(AppCountInfoDao.Properties.Time.eq(today)).list();
        if (!rows.isEmpty()) {
            return rows.get(0);
        }
        AppCountInfo info = new AppCountInfo(today);
        dao.insert(info);
        return info;
    }
}
