/*
 * Binds EditPersonalInformationActivity's annotated fields to views found under a source view and
 * attaches click handlers for the verification row, the birthday row and the media entry. Each
 * lookup is required, so a layout without one of these IDs fails at bind time with the quoted
 * field description. unbind clears the fields and listeners and can run only once; a second call
 * throws.
 */
package com.melnetro.zenvevel.ui.mine.information.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.drag.DraggableSquareView;

public class EditPersonalInformationActivity_ViewBinding implements Unbinder {

    private EditPersonalInformationActivity target;

    private View certificationLayoutClickView;
    private View lytBirthdayClickView;
    private View myMediaClickView;

    public EditPersonalInformationActivity_ViewBinding(EditPersonalInformationActivity target) {
        // Binding against the decor view lets the lookups search the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    public EditPersonalInformationActivity_ViewBinding(final EditPersonalInformationActivity target, View source) {
        this.target = target;

        target.mEdtPersonalSignature = Utils.findRequiredViewAsType(source, R.id.edt_personal_signature, "field 'mEdtPersonalSignature'", EditText.class);
        target.mTxtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'mTxtCount'", TextView.class);
        target.certificationView = Utils.findRequiredViewAsType(source, R.id.certification_view, "field 'certificationView'", TextView.class);
        // The verification row is found once and used both as a typed field and as a click source;
        // DebouncingOnClickListener suppresses rapid repeat clicks.
        View view = Utils.findRequiredView(source, R.id.certification_layout, "field 'certificationLayout' and method 'onCertificationLayout'");
        target.certificationLayout = Utils.castView(view, R.id.certification_layout, "field 'certificationLayout'", ConstraintLayout.class);
        certificationLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCertificationLayout();
            }
        });
        target.mDraggableSquareView = Utils.findRequiredViewAsType(source, R.id.drag_squire, "field 'mDraggableSquareView'", DraggableSquareView.class);
        target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", ToolbarView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
        // The birthday row is kept as a plain View, so no cast is needed.
        view = Utils.findRequiredView(source, R.id.lyt_birthday, "field 'mLytBirthday' and method 'selectBirthDay'");
        target.mLytBirthday = view;
        lytBirthdayClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectBirthDay();
            }
        });
        // The media entry has no field, only a click handler, so just the view is kept for
        // unbinding.
        view = Utils.findRequiredView(source, R.id.my_media, "method 'startMyMedia'");
        myMediaClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startMyMedia();
            }
        });
    }

    @Override
    public void unbind() {
        // target is nulled first, so a repeated call hits the exception. The clicked views are
        // held here, which lets their listeners be detached after the target's fields are already
        // cleared.
        EditPersonalInformationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdtPersonalSignature = null;
        target.mTxtCount = null;
        target.certificationView = null;
        target.certificationLayout = null;
        target.mDraggableSquareView = null;
        target.mToolbarView = null;
        target.mScrollView = null;
        target.mLytBirthday = null;

        certificationLayoutClickView.setOnClickListener(null);
        certificationLayoutClickView = null;
        lytBirthdayClickView.setOnClickListener(null);
        lytBirthdayClickView = null;
        myMediaClickView.setOnClickListener(null);
        myMediaClickView = null;
    }
}
