/*
 * Serves the friends screen. It loads the friend list through an RxCache layer, loads incoming
 * friend requests, accepts or rejects a request, and deletes a friend. Each result is forwarded to
 * the view only through ifViewAttached. Most calls use RxCommon's lifecycle transformer for
 * mProvider. The current user's talk ID is read once at construction and used as the acting user
 * when a request is processed.
 */
package com.melnetro.zenvevel.ui.friends;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.cache.NetWorkDynamicKeyGroupEvictProvider;
import com.melnetro.zenvevel.data.UserinfoWrapInfo;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCacheRespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.utils.ImUtils;

import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.NeedCacheResultCheck;

import java.util.ArrayList;

public class MyFriendsPresenter extends WrapMvpBasePresenter<MyFriendsContract.MyFriendsView> implements MyFriendsContract.IMyFriends {
    /**
     * Sent as the page size on both list requests and passed on to the view with each page.
     */
    private static final int PAGE_SIZE = 20;
    private String mTalkID;

    public MyFriendsPresenter(LifecycleOwner provider) {
        super(provider);
        // Read once here and used only by processFriendRequest.
        mTalkID = MyApp.getInstance().getTalkId();
    }

    @Override
    public void queryMyFriends(int page, String talkID) {
        // Each page is cached under a key made of page number and talk ID, and the evict provider
        // is given that group. NeedCacheResultCheck gets true only for the first page: page 1
        // passes true, page 2 passes false. The cached result is converted to a UserinfoWrapInfo
        // response before lifecycle handling is applied.
        mRxCacheProvider.queryFriendList(
                mApi.queryFriendListForCache(PAGE_SIZE, page, talkID),
                new DynamicKeyGroup(page, talkID),
                new NetWorkDynamicKeyGroupEvictProvider(), new NeedCacheResultCheck(page == 1))
                .map(userinfoWrapInfoRxCacheResult -> RxCommon.convert2BaseResponseT(userinfoWrapInfoRxCacheResult, UserinfoWrapInfo.class))
                .compose(RxCommon.rxCommonWithLifeCycle(mProvider))
                .subscribe(
                        new RxCacheRespObserver<UserinfoWrapInfo>() {
                            @Override
                            public void onSucceed(UserinfoWrapInfo userinfoWrapInfo, boolean isEnd) {
                                // A null wrapper or a null users list still reaches the view as an
                                // empty list with the same isEnd, so fillFriends never receives
                                // null here.
                                if (userinfoWrapInfo != null && userinfoWrapInfo.users != null) {
                                    ifViewAttached(view -> view.fillFriends(userinfoWrapInfo.users, PAGE_SIZE, isEnd));
                                } else {
                                    ifViewAttached(view -> view.fillFriends(new ArrayList<>(), PAGE_SIZE, isEnd));
                                }
                            }

                            @Override
                            public void onFailed(int code, String message) {
                                // The base observer handles the failure first, and only then is
                                // the view told through fillFriendsFailed.
                                super.onFailed(code, message);
                                ifViewAttached(view -> view.fillFriendsFailed());
                            }


                        }
                );
    }

    @Override
    public void queryMyFriendsRequest(int page, String talkID) {
        // Requests go straight to the API with no cache layer, unlike queryMyFriends.
        mApi.queryAddFriendList(PAGE_SIZE, page, talkID)
                .compose(RxCommon.rxCommonWithLifeCycle(mProvider))
                .subscribe(new RespObserver<UserinfoWrapInfo>() {

                    @Override
                    public void onSucceed(UserinfoWrapInfo userinfoWrapInfo) {
                        super.onSucceed(userinfoWrapInfo);
                        // Unlike queryMyFriends, users is passed to the view as received, with no
                        // null check.
                        ifViewAttached(view -> view.fillFriendRequests(userinfoWrapInfo.users, PAGE_SIZE));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ifViewAttached(MyFriendsContract.MyFriendsView::fillFriendRequestsError);
                    }
                });
    }

    @Override
    public void processFriendRequest(String talkID, int state) {
        // Sends the chosen state, the current user's mTalkID and the requester's talkID. Only
        // success reaches the view, with the same talkID and state echoed back; failures are left
        // to the base RespObserver.
        mApi.disposeFriendRequest(state, mTalkID, talkID)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<Void>() {

                    @Override
                    public void onSucceed(Void aVoid) {
                        super.onSucceed(aVoid);
                        ifViewAttached(view -> view.processFriendRequestSuccess(talkID, state));
                    }

                });
    }

    @Override
    public void deleteFriend(String talkID,String friendTalkID) {
        mApi.deleteFriend(talkID,friendTalkID)
                .compose(RxCommon.rxCommonWithLifeCycle(mProvider))
                .subscribe(new RespObserver<Void>() {

                    @Override
                    public void onSucceed(Void userinfoWrapInfo) {
                        super.onSucceed(userinfoWrapInfo);
                        // The IM message and event for the removed friend are sent only after the
                        // server confirms the deletion, and before the view is updated.
                        ImUtils.sendDeleteFriendMessage(friendTalkID);
                        ImUtils.sendDeleteFriendEvent(friendTalkID);
                        ifViewAttached(view -> view.deleteFriendSuccess(friendTalkID));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the view receives the same friend ID it would have received
                        // on success.
                        ifViewAttached(view -> view.deleteFriendFail(friendTalkID));
                    }
                });
    }
}
