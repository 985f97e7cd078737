/*
 * Binds FeedbackActivity's annotated fields for ButterKnife: the constructor looks up each id
 * under a root view, assigns the matching field and fails at once if a required view is missing.
 * It also wires the delete icon to deleteInfo through a debouncing listener. unbind must be called
 * once, later: it nulls the fields and detaches that listener.
 */
package com.melnetro.zenvevel.ui.set.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's field is cleared.
   */
  private View imgDeleteView;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the window's decor view as the root, so it only works after the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarView.class);
    target.mEdt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'mEdt'", EditText.class);
    target.mTxtTipWelcome = Utils.findRequiredViewAsType(source, R.id.txt_tip_welcome, "field 'mTxtTipWelcome'", TextView.class);
    target.mTxtTipQq = Utils.findRequiredViewAsType(source, R.id.txt_tip_qq, "field 'mTxtTipQq'", TextView.class);
    target.mTxtTipId = Utils.findRequiredViewAsType(source, R.id.txt_tip_id, "field 'mTxtTipId'", TextView.class);
    target.mTxtTipEmail = Utils.findRequiredViewAsType(source, R.id.txt_tip_email, "field 'mTxtTipEmail'", TextView.class);
    target.txtTipFacebook = Utils.findRequiredViewAsType(source, R.id.txt_tip_facebook, "field 'txtTipFacebook'", TextView.class);
    target.txtTipWhatsapp = Utils.findRequiredViewAsType(source, R.id.txt_tip_whatsapp, "field 'txtTipWhatsapp'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.img_delete, "field 'mViewDelete' and method 'deleteInfo'");
    target.mViewDelete = view;
    imgDeleteView = view;
    // The debouncing listener filters rapid repeat taps before calling deleteInfo.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteInfo();
      }
    });
    target.tvYourContactTitle = Utils.findRequiredView(source, R.id.tv_your_contact_title, "field 'tvYourContactTitle'");
    target.edYourEmil = Utils.findRequiredViewAsType(source, R.id.ed_your_emil, "field 'edYourEmil'", EditText.class);
    target.tvFeedbackContentCitle = Utils.findRequiredView(source, R.id.tv_feedback_content_title, "field 'tvFeedbackContentCitle'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_publish_content, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEdt = null;
    target.mTxtTipWelcome = null;
    target.mTxtTipQq = null;
    target.mTxtTipId = null;
    target.mTxtTipEmail = null;
    target.txtTipFacebook = null;
    target.txtTipWhatsapp = null;
    target.mViewDelete = null;
    target.tvYourContactTitle = null;
    target.edYourEmil = null;
    target.tvFeedbackContentCitle = null;
    target.mRecyclerView = null;

    // Detaching the listener stops the view from keeping a reference to the activity through the
    // anonymous listener.
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
  }
}
