/*
 * Sends album deletions through MomentsService.deletePhotos. All four public methods funnel into
 * delete; they differ only in the owner, which defaults to the signed-in talk ID, and the except
 * flag. The signed-in user always goes first as the acting user, then the owner, the
 * JSON-serialized list and the mode. On success the same list comes back through the matching view
 * callback. A failure has no onFailed handler here, so neither success callback is made.
 */
package com.melnetro.zenvevel.ui.mine.photo;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.melnetro.zenvevel.api.MomentsService;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.DeleteMediaInfo;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;

import java.util.List;

/**
 * Deletes album media: the ones named, or (select all) all but the ones named. The owner is the
 * signed-in user unless an official account edits another user's album.
 */
public class EditMyMediaPresenter extends WrapMvpBasePresenter<ShowAndEditMediaContract.ShowAndEditMediaView> {

    public EditMyMediaPresenter(LifecycleOwner provider) {
        super(provider);
    }

    public void deleteMedia(List<DeleteMediaInfo> ids) {
        deleteMedia(MyApp.getInstance().getTalkId(), ids);
    }

    public void deleteMedia(String talkId, List<DeleteMediaInfo> ids) {
        delete(talkId, ids, false);
    }

    public void deleteMediaWithoutID(List<DeleteMediaInfo> ids) {
        deleteMediaWithoutID(MyApp.getInstance().getTalkId(), ids);
    }

    public void deleteMediaWithoutID(String talkId, List<DeleteMediaInfo> ids) {
        delete(talkId, ids, true);
    }

    private void delete(String ownerTalkId, List<DeleteMediaInfo> ids, boolean except) {
        // The mode goes out as an int: except true gives 1, meaning keep these and delete the
        // rest; false gives 0, meaning delete exactly these.
        MomentsService.get().deletePhotos(MyApp.getInstance().getTalkId(), ownerTalkId, JSON.toJSONString(ids), except ? 1 : 0)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void data) {
                        super.onSucceed(data);
                        // The list handed back is the one that was sent, so the view can remove or
                        // keep the very same entries locally.
                        if (except) {
                            ifViewAttached(view -> view.deleteMediaWithoutIDSuccess(ids));
                        } else {
                            ifViewAttached(view -> view.deleteMediaSuccess(ids));
                        }
                    }
                });
    }
}
