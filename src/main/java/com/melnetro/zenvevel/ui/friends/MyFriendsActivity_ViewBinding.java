/*
 * Binds a MyFriendsActivity to its layout with ButterKnife. The constructor looks up each required
 * view by id, casts it where a type is given, and stores it in the activity's fields. It also
 * attaches a debounced click handler to the cancel image that calls showMyFriend. unbind reverses
 * this by clearing every field it set and detaching that listener, and it may run only once per
 * binding.
 */
package com.melnetro.zenvevel.ui.friends;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.UserFlagLinearLayout;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

public class MyFriendsActivity_ViewBinding implements Unbinder {
    private MyFriendsActivity target;

    /**
     * Kept apart from target.mImgCancel so unbind can still remove the click listener after the
     * activity's field has been nulled.
     */
    private View view7f0902f9;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set or the required lookups below throw.
     */
    public MyFriendsActivity_ViewBinding(MyFriendsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyFriendsActivity_ViewBinding(final MyFriendsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or the view is not of the requested
        // class; the quoted text names the field in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarView.class);
        target.mRcvMyFriends = Utils.findRequiredViewAsType(source, R.id.rcv_my_friends, "field 'mRcvMyFriends'", RecyclerView.class);
        target.mRcvMyFriendsSearch = Utils.findRequiredViewAsType(source, R.id.rcv_my_friends_search, "field 'mRcvMyFriendsSearch'", RecyclerView.class);
        target.mSwipeLoadLayoutMyFriends = Utils.findRequiredViewAsType(source, R.id.swipe_load_layout_my_friends, "field 'mSwipeLoadLayoutMyFriends'", SwipeLoadLayout.class);
        target.mSwipeLoadLayoutMyFriendsSearch = Utils.findRequiredViewAsType(source, R.id.swipe_load_layout_my_friends_search, "field 'mSwipeLoadLayoutMyFriendsSearch'", SwipeLoadLayout.class);
        // mLytInput and mViewUser are stored as plain View, so no class check is made for them.
        target.mLytInput = Utils.findRequiredView(source, R.id.lyt_input, "field 'mLytInput'");
        target.mEditTextInput = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'mEditTextInput'", EditText.class);
        // The same view fills the field and is the click source, which is why the error text names
        // both the field and showMyFriend.
        view7f0902f9 = Utils.findRequiredView(source, R.id.img_cancel, "field 'mImgCancel' and method 'showMyFriend'");
        target.mImgCancel = view7f0902f9;
        // DebouncingOnClickListener drops taps that arrive before the current click has been
        // handled, so a quick double tap calls showMyFriend only once.
        view7f0902f9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showMyFriend();
            }
        });
        target.mViewUser = Utils.findRequiredView(source, R.id.ll_add_friend_user, "field 'mViewUser'");
        target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_add_friend_user_head, "field 'ivUserHead'", ImageView.class);
        target.tvUserTalkId = Utils.findRequiredViewAsType(source, R.id.tv_add_friend_user_talk_id, "field 'tvUserTalkId'", TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_add_friend_user_name, "field 'tvUserName'", TextView.class);
        target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_add_friend_user_info, "field 'tvUserInfo'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_add_friend_user_status, "field 'tvStatus'", TextView.class);
        target.mUserFlagLinearLayout = Utils.findRequiredViewAsType(source, R.id.user_flag_layout, "field 'mUserFlagLinearLayout'", UserFlagLinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copying target to a local and nulling the field first makes a second unbind fail at once
        // with the exception below instead of touching cleared fields.
        MyFriendsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRcvMyFriends = null;
        target.mRcvMyFriendsSearch = null;
        target.mSwipeLoadLayoutMyFriends = null;
        target.mSwipeLoadLayoutMyFriendsSearch = null;
        target.mLytInput = null;
        target.mEditTextInput = null;
        target.mImgCancel = null;
        target.mViewUser = null;
        target.ivUserHead = null;
        target.tvUserTalkId = null;
        target.tvUserName = null;
        target.tvUserInfo = null;
        target.tvStatus = null;
        target.mUserFlagLinearLayout = null;

        // The anonymous listener captures target, so clearing it drops the last reference this
        // binding keeps to the activity.
        view7f0902f9.setOnClickListener(null);
        view7f0902f9 = null;
    }
}
