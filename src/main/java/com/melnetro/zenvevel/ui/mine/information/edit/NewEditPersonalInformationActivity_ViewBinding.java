/*
 * Connects the activity's annotated fields and click handlers to the inflated layout. The
 * constructor finds each view by id under the source view, by default the window's decor view, and
 * assigns it into the activity's package-visible fields. It also attaches click listeners to the
 * education, language, location and birthday views, which call the activity methods of the same
 * purpose. unbind reverses all of this: it clears the fields, detaches the listeners, and may be
 * called only once.
 */
package com.melnetro.zenvevel.ui.mine.information.edit;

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

public class NewEditPersonalInformationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null here to detect a second call.
   */
  private NewEditPersonalInformationActivity target;

  /**
   * Kept only so unbind can detach the listeners attached to these four views.
   */
  private View lytEducationView;
  private View lytLanguageView;
  private View viewLocationView;
  private View lytBirthdayView;

  public NewEditPersonalInformationActivity_ViewBinding(
      NewEditPersonalInformationActivity target) {
    // The activity's decor view is used as the root, so any view in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public NewEditPersonalInformationActivity_ViewBinding(
      final NewEditPersonalInformationActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description if the id is missing or the
    // view has the wrong type, so layout changes must keep these ids.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", ToolbarView.class);
    target.mTxtBirthday = Utils.findRequiredViewAsType(source, R.id.txt_birthday, "field 'mTxtBirthday'", TextView.class);
    target.mEdtAddress = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'mEdtAddress'", EditText.class);
    target.mEdtSchool = Utils.findRequiredViewAsType(source, R.id.edt_school, "field 'mEdtSchool'", EditText.class);
    target.mTxtEducation = Utils.findRequiredViewAsType(source, R.id.txt_education, "field 'mTxtEducation'", TextView.class);
    // lyt_education is used both as a field and as a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.lyt_education, "field 'mLytEducation' and method 'selectEducation'");
    target.mLytEducation = view;
    lytEducationView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectEducation();
      }
    });
    target.mEdtProfession = Utils.findRequiredViewAsType(source, R.id.edt_profession, "field 'mEdtProfession'", EditText.class);
    target.mTxtLanguage = Utils.findRequiredViewAsType(source, R.id.txt_language, "field 'mTxtLanguage'", TextView.class);
    target.mImgCountry = Utils.findRequiredViewAsType(source, R.id.img_country, "field 'mImgCountry'", ImageView.class);
    target.mEdtNickname = Utils.findRequiredViewAsType(source, R.id.edt_nickname, "field 'mEdtNickname'", EditText.class);
    target.clAddressContainer = Utils.findRequiredView(source, R.id.cl_address_container, "field 'clAddressContainer'");
    target.ivPic1 = Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'ivPic1'", ImageView.class);
    target.ivPic2 = Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'ivPic2'", ImageView.class);
    target.ivPic3 = Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'ivPic3'", ImageView.class);
    target.txtCountry = Utils.findRequiredViewAsType(source, R.id.txt_country, "field 'txtCountry'", TextView.class);
    target.mRcvInteresting = Utils.findRequiredViewAsType(source, R.id.rcv_interesting, "field 'mRcvInteresting'", RecyclerView.class);
    // Used only as a click target, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.lyt_language, "method 'selectLanguage'");
    lytLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLanguage();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_location, "method 'locate'");
    viewLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.locate();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_birthday, "method 'selectBirthDay'");
    lytBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectBirthDay();
      }
    });
  }

  @Override
  public void unbind() {
    NewEditPersonalInformationActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the activity's views can be released even if a later step throws.
    this.target = null;

    target.mToolbarView = null;
    target.mTxtBirthday = null;
    target.mEdtAddress = null;
    target.mEdtSchool = null;
    target.mTxtEducation = null;
    target.mLytEducation = null;
    target.mEdtProfession = null;
    target.mTxtLanguage = null;
    target.mImgCountry = null;
    target.mEdtNickname = null;
    target.clAddressContainer = null;
    target.ivPic1 = null;
    target.ivPic2 = null;
    target.ivPic3 = null;
    target.txtCountry = null;
    target.mRcvInteresting = null;

    // Removing the listeners drops their references to the activity held by the views.
    lytEducationView.setOnClickListener(null);
    lytEducationView = null;
    lytLanguageView.setOnClickListener(null);
    lytLanguageView = null;
    viewLocationView.setOnClickListener(null);
    viewLocationView = null;
    lytBirthdayView.setOnClickListener(null);
    lytBirthdayView = null;
  }
}
