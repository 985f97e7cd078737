/*
 * Binds PersonalInformationFragment's annotated fields to views under a given root and attaches
 * debounced click listeners for adding interests and toggling delete mode; unbind clears the
 * fields and listeners. The root to search is passed in explicitly. Each required lookup throws if
 * its id is missing or the view has the wrong type, naming the field in the message.
 */
package com.melnetro.zenvevel.ui.mine.information;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class PersonalInformationFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; null means bindings are already cleared.
   */
  private PersonalInformationFragment target;

  /**
   * Both clickable views are kept so unbind can remove their listeners.
   */
  private View addInterestingView;

  private View deleteInterestingView;

  public PersonalInformationFragment_ViewBinding(final PersonalInformationFragment target,
      View source) {
    this.target = target;

    target.mTxtTypeInteresting = Utils.findRequiredViewAsType(source, R.id.txt_type_interesting, "field 'mTxtTypeInteresting'", TextView.class);
    // One lookup feeds both the cast field and the listener; the description also names the click
    // method for error messages.
    View view = Utils.findRequiredView(source, R.id.img_add_interesting, "field 'mImgAddInteresting' and method 'addInteresting'");
    target.mImgAddInteresting = Utils.castView(view, R.id.img_add_interesting, "field 'mImgAddInteresting'", ImageView.class);
    addInterestingView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely, so a quick double tap does
    // not open the edit screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addInteresting();
      }
    });
    // The same local is reused for the second clickable view, and its own field keeps the
    // reference for unbind.
    view = Utils.findRequiredView(source, R.id.img_delete_interesting, "field 'mImgDeleteInteresting' and method 'toggleDeleteInteresting'");
    target.mImgDeleteInteresting = Utils.castView(view, R.id.img_delete_interesting, "field 'mImgDeleteInteresting'", ImageView.class);
    deleteInterestingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleDeleteInteresting();
      }
    });
    target.mRcvInteresting = Utils.findRequiredViewAsType(source, R.id.rcv_interesting, "field 'mRcvInteresting'", RecyclerView.class);
    target.mTxtContentFirst = Utils.findRequiredViewAsType(source, R.id.txt_content_first, "field 'mTxtContentFirst'", TextView.class);
    // Plain View fields need no cast, so findRequiredView alone fills them.
    target.mViewBgFirst = Utils.findRequiredView(source, R.id.view_bg_first, "field 'mViewBgFirst'");
    target.mTxtTypeSecond = Utils.findRequiredViewAsType(source, R.id.txt_type_second, "field 'mTxtTypeSecond'", TextView.class);
    target.mTxtContentSecond = Utils.findRequiredViewAsType(source, R.id.txt_content_second, "field 'mTxtContentSecond'", TextView.class);
    target.mTxtContentConstellation = Utils.findRequiredViewAsType(source, R.id.txt_content_constellation, "field 'mTxtContentConstellation'", TextView.class);
    target.mTxtContentAddress = Utils.findRequiredViewAsType(source, R.id.txt_content_address, "field 'mTxtContentAddress'", TextView.class);
    target.mTxtContentSchool = Utils.findRequiredViewAsType(source, R.id.txt_content_school, "field 'mTxtContentSchool'", TextView.class);
    target.mTxtContentEducation = Utils.findRequiredViewAsType(source, R.id.txt_content_education, "field 'mTxtContentEducation'", TextView.class);
    target.mTxtContentProfession = Utils.findRequiredViewAsType(source, R.id.txt_content_profession, "field 'mTxtContentProfession'", TextView.class);
    target.mTxtContentCompany = Utils.findRequiredViewAsType(source, R.id.txt_content_company, "field 'mTxtContentCompany'", TextView.class);
    target.mLytFirst = Utils.findRequiredView(source, R.id.lyt_first, "field 'mLytFirst'");
    target.mLineFlag = Utils.findRequiredView(source, R.id.line_flag_divider, "field 'mLineFlag'");
    target.mCytFlag = Utils.findRequiredView(source, R.id.cyt_flag, "field 'mCytFlag'");
  }

  @Override
  public void unbind() {
    PersonalInformationFragment target = this.target;
    // A second unbind throws here, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTypeInteresting = null;
    target.mImgAddInteresting = null;
    target.mImgDeleteInteresting = null;
    target.mRcvInteresting = null;
    target.mTxtContentFirst = null;
    target.mViewBgFirst = null;
    target.mTxtTypeSecond = null;
    target.mTxtContentSecond = null;
    target.mTxtContentConstellation = null;
    target.mTxtContentAddress = null;
    target.mTxtContentSchool = null;
    target.mTxtContentEducation = null;
    target.mTxtContentProfession = null;
    target.mTxtContentCompany = null;
    target.mLytFirst = null;
    target.mLineFlag = null;
    target.mCytFlag = null;

    // Detaching the listeners drops their references to the fragment; the views themselves are
    // released next.
    addInterestingView.setOnClickListener(null);
    addInterestingView = null;
    deleteInterestingView.setOnClickListener(null);
    deleteInterestingView = null;
  }
}
