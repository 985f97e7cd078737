/*
 * Connects InviteFriendsActivity's annotated fields and click methods to the views of its layout.
 * The constructor looks up each required view under the given root and stores it in the target's
 * field. For the two buttons it also installs debounced listeners that call inviteNow and
 * goFindMore. unbind reverses all of this and may be called only once.
 */
package com.melnetro.zenvevel.ui.mine.invite;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;

public class InviteFriendsActivity_ViewBinding implements Unbinder {
    private InviteFriendsActivity target;
    /**
     * Kept so unbind can remove the invite-now listener.
     */
    private View view2131298655;
    private View view2131298654;

    public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
        // With only an activity, the window's decor view is the root searched for views.
        this(target, target.getWindow().getDecorView());
    }

    public InviteFriendsActivity_ViewBinding(final InviteFriendsActivity target,
                                             View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarView.class);
        View view;
        // Required lookups throw if the id is missing, with a message naming the field and method
        // that needed it.
        view = Utils.findRequiredView(source, R.id.txt_invite_now, "field 'mTxtInviteNow' and method 'inviteNow'");
        target.mTxtInviteNow = Utils.castView(view, R.id.txt_invite_now, "field 'mTxtInviteNow'", TextView.class);
        view2131298655 = view;
        // Butterknife's debouncing listener drops further clicks until the main thread has handled
        // the current one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.inviteNow();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_invite_find_more, "field 'mTxtInviteFindMore' and method 'goFindMore'");
        target.mTxtInviteFindMore = Utils.castView(view, R.id.txt_invite_find_more, "field 'mTxtInviteFindMore'", TextView.class);
        view2131298654 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goFindMore();
            }
        });
        target.mTxtInviteUserCount = Utils.findRequiredViewAsType(source, R.id.txt_invite_user_count, "field 'mTxtInviteUserCount'", TextView.class);
        target.mRcvInviteUserList = Utils.findRequiredViewAsType(source, R.id.rcv_invite_user_list, "field 'mRcvInviteUserList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        InviteFriendsActivity target = this.target;
        if (target == null) {
            // A second unbind fails here because the first one cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbar = null;
        target.mTxtInviteNow = null;
        target.mTxtInviteFindMore = null;
        target.mTxtInviteUserCount = null;
        target.mRcvInviteUserList = null;

        // Clearing the listeners stops the views from holding the activity through the anonymous
        // listener classes.
        view2131298655.setOnClickListener(null);
        view2131298655 = null;
        view2131298654.setOnClickListener(null);
        view2131298654 = null;
    }
}
