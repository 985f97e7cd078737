package com.melnetro.zenvevel.ui.set;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.kyleduo.switchbutton.SwitchButton;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;

/**
 * Binds PushSettiingActivity's views. unbind works once; a second call throws.
 */
public class PushSettiingActivity_ViewBinding implements Unbinder {
    private PushSettiingActivity target;

    public PushSettiingActivity_ViewBinding(PushSettiingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PushSettiingActivity_ViewBinding(final PushSettiingActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
        target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchBtn'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        PushSettiingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.switchBtn = null;
    }
}
