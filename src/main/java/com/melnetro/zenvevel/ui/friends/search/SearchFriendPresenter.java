/*
 * Searches for users by a text condition in three stages and delivers one merged list to the view
 * on the main thread. First, local conversations are turned into users and filtered by the
 * condition. Next, server search results are appended when their talk id is not already in the
 * list. Last, if no entry's talk id equals the condition exactly, the user detail for that id is
 * fetched and placed at the front. Any error along the chain yields an empty list instead of an
 * error. Saving a friend is passed straight to an AddFriendPresenter.
 */
package com.melnetro.zenvevel.ui.friends.search;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.FriendSearchResultInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.data.UserInfoWrapResultInfo;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.retrofit.BaseResponse;
import com.melnetro.zenvevel.retrofit.RespCode;
import com.melnetro.zenvevel.rong.UIConversation;
import com.melnetro.zenvevel.ui.friends.add.AddFriendPresenter;
import com.melnetro.zenvevel.utils.ImUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchFriendPresenter extends WrapMvpBasePresenter<SearchFriendContract.SearchFriendView>
        implements SearchFriendContract.ISearchFriend {
    private static final String TAG = "SearchFriendPresenter";

    private AddFriendPresenter mAddFriendPresenter;


    public SearchFriendPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        mAddFriendPresenter = new AddFriendPresenter(lifecycleOwner);
        addRequestPresenter(mAddFriendPresenter);
    }


    @Override
    public void saveFriends(String talkId, final String friendTalkId) {
        mAddFriendPresenter.saveFriends(talkId, friendTalkId);
    }

    @Override
    public void searchFriend(String condition, List<UIConversation> uiConversations) {
        // The emitted condition only seeds the chain; each stage reads condition and
        // uiConversations from the method parameters.
        Observable.just(condition)
                .map((String data) -> ImUtils.uiConversation2Userinfo(uiConversations))
                .map(list -> ImUtils.searchByIM(condition, list))
                .flatMap(new Function<List<UserInfo>, ObservableSource<List<UserInfo>>>() {
                    @Override
                    public ObservableSource<List<UserInfo>> apply(List<UserInfo> userInfos) {
                        // 调用自己服务器按条件查找，并合并本地结果中没有的用户
                        return mApi.queryFriendUser(condition, MyApp.getInstance().getTalkId(), 40, 1)
                                .map(new Function<BaseResponse<FriendSearchResultInfo>, List<UserInfo>>() {
                                    @Override
                                    public List<UserInfo> apply(BaseResponse<FriendSearchResultInfo> friendSearchResultInfoBaseResponse) {
                                        // The server results are merged only when the code is
                                        // SUCCESS and the user list is non-empty; otherwise the
                                        // local matches pass through unchanged.
                                        if (friendSearchResultInfoBaseResponse.getCode() == RespCode.SUCCESS && friendSearchResultInfoBaseResponse.getData()!=null
                                                && friendSearchResultInfoBaseResponse.getData().users!=null
                                                && friendSearchResultInfoBaseResponse.getData().users.size()>0) {
                                            List<UserInfo> userInfoList = new ArrayList<>();
                                            // Users are deduplicated by talk id against the local
                                            // matches only, with a nested scan. For example, local
                                            // [A, B] and server [B, C] give [A, B, C]. Duplicates
                                            // inside the server list itself, such as [C, C], are
                                            // both kept.
                                            for (UserInfo userInfo : friendSearchResultInfoBaseResponse.getData().users) {
                                                boolean isHave = false;
                                                for (UserInfo u : userInfos) {
                                                    if (TextUtils.equals(userInfo.getTalkId(), u.getTalkId())) {
                                                        isHave = true;
                                                        break;
                                                    }
                                                }
                                                if (!isHave) {
                                                    userInfoList.add(userInfo);
                                                }
                                            }
                                            // Server-only users go after the local matches, so
                                            // local results keep the first positions.
                                            userInfos.addAll(userInfoList);
                                        }
                                        return userInfos;
                                    }
                                });
                    }
                })
                .flatMap(new Function<List<UserInfo>, ObservableSource<List<UserInfo>>>() {

                    @Override
                    public ObservableSource<List<UserInfo>> apply(List<UserInfo> userInfos) {
                        List<UserInfo> userInfoList = new ArrayList<>();
                        // An exact talk-id match skips the detail request. For example, condition
                        // "123" with an entry whose talk id is "123" returns the list as is.
                        if (userInfos.size() > 0) {
                            for (UserInfo userInfo : userInfos) {
                                if (TextUtils.equals(userInfo.getTalkId(), condition)) {
                                    return Observable.just(userInfos);
                                }
                            }

                        }
                        // 如果结果中没有该id的用户则调用接口获取用户信息
                        return mApi.getUserDetailInfo(MyApp.getInstance().getTalkId(), condition)
                                .map(userInfoWrapResultInfoBaseResponse -> {
                                    if (userInfoWrapResultInfoBaseResponse.getCode() == RespCode.SUCCESS && userInfoWrapResultInfoBaseResponse.getData() != null
                                    && userInfoWrapResultInfoBaseResponse.getData().user != null) {
                                        // A found user is placed ahead of every earlier result. A
                                        // failed or empty lookup just leaves the earlier list as
                                        // it was.
                                        userInfoList.add(userInfoWrapResultInfoBaseResponse.getData().user);
                                    }
                                    userInfoList.addAll(userInfos);

                                    return userInfoList;
                                });

                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SearchFriendPresenter.this::loadProfile, throwable -> {
                    // An error in the local search, in either request, or in the merge still ends
                    // in an empty list, so the view shows no results rather than an error.
                    loadProfile(new ArrayList<>());
                });
    }

    /**
     * Single exit to the view for both the success path and the error path; it is skipped when no
     * view is attached.
     */
    private void loadProfile(List<UserInfo> userInfos) {
        ifViewAttached(view -> view.searchFriendByIMSuccess(userInfos));
    }

}
