/*
 * The emotion list is read from the local table through mine(), which every read and every new
 * sort value go through. Insertion chains two requests: uploadFiles returns a url, then register
 * sends it to insertEmoji and stores the row under the id it returns. Every failure along that
 * chain ends in failed(). Query, delete and move touch only the local table and answer at once,
 * with no request.
 */
package com.melnetro.zenvevel.ui.enotion;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.greendao.gen.data.EmotionInfo;
import com.melnetro.zenvevel.mvp.IBaseView;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The user's custom emotions (stickers), kept in the local emotion table: listed newest (highest
 * sort) first; a new one is uploaded, registered on the server (insertEmoji) and stored; moving
 * to the top raises their sort; deleting removes them from the table.
 */
public class EmotionDealPresenter extends WrapMvpBasePresenter<EmotionDealContract.IEmotionDealView>
        implements EmotionDealContract.IEmotionDeal {

    public EmotionDealPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    /** The signed-in user's stickers, highest sort (most recently put on top) first. */
    public static List<EmotionInfo> mine() {
        // Rows of other accounts stay in the table but are filtered out here.
        String talkId = MyApp.getInstance().getTalkId();
        List<EmotionInfo> list = new ArrayList<>();
        for (EmotionInfo info : MyApp.getInstance().getDaoSession().getEmotionInfoDao().loadAll()) {
            // Rows without a url are skipped, so the adapter's add tile never comes from this
            // list.
            if (TextUtils.equals(talkId, info.getTalkId()) && !TextUtils.isEmpty(info.getEmojiUrl())) {
                list.add(info);
            }
        }
        // Sorts descending by sort, and Collections.sort is stable, so equal sorts keep load
        // order.
        Collections.sort(list, (a, b) -> Integer.compare(b.getSort(), a.getSort()));
        return list;
    }

    private static int topSort() {
        // Starting at 0 gives the first sticker of an empty list sort 1.
        int max = 0;
        // Reads and filters the whole table again on every call.
        for (EmotionInfo info : mine()) {
            max = Math.max(max, info.getSort());
        }
        return max;
    }

    @Override
    public void qureyEmotion() {
        List<EmotionInfo> list = mine();
        ifViewAttached(view -> view.onQueryEmotionsSuccess(list));
    }

    @Override
    public void insertEmotion(String path, final int imgType, final int width, final int height) {
        // Rejects a null path, a path that is not a file, a name with no dot, and a trailing dot.
        // For "/a/b.gif" the suffix is "gif"; "/a/b." fails.
        File file = path == null ? null : new File(path);
        int dot = path == null ? -1 : path.lastIndexOf('.');
        if (file == null || !file.isFile() || dot < 0 || dot == path.length() - 1) {
            ifViewAttached(EmotionDealContract.IEmotionDealView::onEmotionDealFail);
            return;
        }
        String suffix = path.substring(dot + 1);
        // Progress is shown only after validation, so the early failure above has nothing to hide.
        ifViewAttached(IBaseView::showProgressView);
        MultipartBody body = new MultipartBody.Builder()
                .addFormDataPart("files", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file))
                .build();
        mApi.uploadFiles(suffix, 0, body)
                .compose(RxCommon.rxCommonWithLifeCycle(mProvider))
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject json) {
                        super.onSucceed(json);
                        // A null answer or a missing "url" counts as a failure and hides the
                        // progress.
                        String url = json == null ? null : json.getString("url");
                        if (TextUtils.isEmpty(url)) {
                            failed();
                            return;
                        }
                        // Progress stays shown here; register hides it, or failed() does.
                        register(url, imgType, width, height);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        failed();
                    }
                });
    }

    private void register(final String url, final int type, final int width, final int height) {
        final String talkId = MyApp.getInstance().getTalkId();
        mApi.insertEmoji(url, type, 1, talkId, width, height)
                .compose(RxCommon.rxCommonWithLifeCycle(mProvider))
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject json) {
                        super.onSucceed(json);
                        // The server's id becomes the local primary key, so the row matches the
                        // server record.
                        Long id = json == null ? null : json.getLong("id");
                        if (id == null) {
                            failed();
                            return;
                        }
                        EmotionInfo info = new EmotionInfo();
                        info.setId(id);
                        info.setEmojiUrl(url);
                        info.setType(type);
                        info.setTalkId(talkId);
                        info.setWidth(width);
                        info.setHeight(height);
                        // One above the current top puts it first in mine(): with sorts 5 and 3
                        // the new one gets 6.
                        info.setSort(topSort() + 1);
                        MyApp.getInstance().getDaoSession().getEmotionInfoDao().insert(info);
                        ifViewAttached(IBaseView::hideProgressView);
                        ifViewAttached(view -> view.onInsertEmotionSuccess(info));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        failed();
                    }
                });
    }

    /**
     * Hides progress and reports the failure, for both the upload and the register step.
     */
    private void failed() {
        ifViewAttached(IBaseView::hideProgressView);
        ifViewAttached(EmotionDealContract.IEmotionDealView::onEmotionDealFail);
    }

    @Override
    public void deleteEmotion(List<EmotionInfo> emotionInfos) {
        // A null or empty selection is reported as a failure; otherwise rows are deleted locally
        // only.
        if (emotionInfos == null || emotionInfos.isEmpty()) {
            ifViewAttached(EmotionDealContract.IEmotionDealView::onEmotionDealFail);
            return;
        }
        MyApp.getInstance().getDaoSession().getEmotionInfoDao().deleteInTx(emotionInfos);
        ifViewAttached(EmotionDealContract.IEmotionDealView::onDeleteEmotionSuccess);
    }

    /** The chosen emotions go to the top, keeping their order among themselves. */
    @Override
    public void moverToTopEmotion(List<EmotionInfo> emotionInfos) {
        if (emotionInfos == null || emotionInfos.isEmpty()) {
            ifViewAttached(EmotionDealContract.IEmotionDealView::onEmotionDealFail);
            return;
        }
        // With a top of 7 and three chosen items, they get 10, 9 and 8, so the first chosen ends
        // highest and all sit above the rest.
        int sort = topSort() + emotionInfos.size();
        List<EmotionInfo> moved = new ArrayList<>();
        for (EmotionInfo info : emotionInfos) {
            info.setSort(sort--);
            // Flags are cleared before update, so the returned items come back unselected and out
            // of edit mode.
            info.setSelected(false);
            info.setEditing(false);
            MyApp.getInstance().getDaoSession().getEmotionInfoDao().update(info);
            moved.add(info);
        }
        ifViewAttached(view -> view.onMoveToTopEmotionSuccess(moved));
    }
}
