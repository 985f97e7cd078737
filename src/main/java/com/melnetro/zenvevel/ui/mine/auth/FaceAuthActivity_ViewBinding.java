/*
 * ButterKnife binder for FaceAuthActivity. The constructor looks up each required view in the
 * source view, assigns it to the activity's fields, and attaches debounced click listeners that
 * call goSelectFace, nextStep and goAvatarImage. It keeps the three clickable views so that unbind
 * can detach their listeners, null out the activity's fields, and refuse a second call.
 */
package com.melnetro.zenvevel.ui.mine.auth;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;

/**
 * 真人认证
 */

public class FaceAuthActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here means the bindings were already cleared, so a second
     * unbind throws IllegalStateException.
     */
    private FaceAuthActivity target;

    /**
     * Views that carry click listeners, kept only so that unbind can remove them.
     */
    private View imgFaceView;
    private View txtCommitView;
    private View avatarImageView;

    public FaceAuthActivity_ViewBinding(FaceAuthActivity target) {
        // Binds against the window's decor view, so the content view must already be set, or the
        // required-view lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public FaceAuthActivity_ViewBinding(final FaceAuthActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method that need this view; it is used in the
        // error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.img_face, "field 'mImgFace' and method 'goSelectFace'");
        target.mImgFace = Utils.castView(view, R.id.img_face, "field 'mImgFace'", ImageView.class);
        imgFaceView = view;
        // The debouncing listener drops taps that arrive in quick succession, so a double tap
        // opens the camera only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goSelectFace();
            }
        });
        target.mImgCamera = Utils.findRequiredViewAsType(source, R.id.img_camera, "field 'mImgCamera'", ImageView.class);
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
        view = Utils.findRequiredView(source, R.id.txt_commit, "field 'mTxtCommit' and method 'nextStep'");
        target.mTxtCommit = Utils.castView(view, R.id.txt_commit, "field 'mTxtCommit'", TextView.class);
        txtCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nextStep();
            }
        });
        target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", ToolbarView.class);
        target.mImgAuthExample = Utils.findRequiredViewAsType(source, R.id.image_auth_example, "field 'mImgAuthExample'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.avatarImage, "field 'avatarImage' and method 'goAvatarImage'");
        target.avatarImage = Utils.castView(view, R.id.avatarImage, "field 'avatarImage'", ImageView.class);
        avatarImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goAvatarImage();
            }
        });

    }

    @Override
    public void unbind() {
        FaceAuthActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgFace = null;
        target.mImgCamera = null;
        target.mCardView = null;
        target.mTxtCommit = null;
        target.mToolbarView = null;
        target.mImgAuthExample = null;
        target.avatarImage = null;

        // Removing the listeners drops their references to the activity, so the views no longer
        // keep it reachable.
        imgFaceView.setOnClickListener(null);
        imgFaceView = null;
        txtCommitView.setOnClickListener(null);
        txtCommitView = null;
        avatarImageView.setOnClickListener(null);
        avatarImageView = null;
    }
}
