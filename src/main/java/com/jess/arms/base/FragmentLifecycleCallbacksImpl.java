/*
 * Fragment lifecycle callbacks: most methods only log the event with the fragment's toString,
 * while view creation and view or fragment destruction also manage a top-bar setup flag kept in
 * the fragment's arguments. On view creation, an IFragment that asks for an immersive top bar and
 * whose view holds a QMUITopBarLayout gets that bar back through setQMUITopBarLayout. The bar is
 * then adjusted for the status bar by ImmersionBar, given the fragment's title, and optionally
 * given a back button that presses back on the host activity.
 */
package com.jess.arms.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.R;
import com.jess.arms.base.delegate.IFragment;
import com.jess.arms.utils.LogUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * ================================================
 * Fragment 的生命周期回调
 *
 */
public class FragmentLifecycleCallbacksImpl extends FragmentManager.FragmentLifecycleCallbacks {

    @Override
    public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
        LogUtils.i("%s - onFragmentAttached", f.toString());
    }

    @Override
    public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
        LogUtils.i("%s - onFragmentCreated", f.toString());
    }

    /**
     * Sets up the fragment's top bar once per view. This needs an IFragment that asks
     * for an immersive top bar and a QMUITopBarLayout with id TopBarLayout.
     */
    @Override
    public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
        if (f == null) return;
        // The flag lives in the arguments Bundle, so it belongs to this fragment instance.
        Bundle bundle = f.getArguments();
        // With no arguments, a local Bundle is made that is not attached to the fragment, so the
        // flag is not kept and each view creation of such a fragment runs the setup again.
        if (bundle == null) {
            bundle = new Bundle();
            bundle.putBoolean("initFragmentTopbar", false);
        }
        // The flag is cleared when the view is destroyed, so each view is set up once and gets
        // a single back button.
        if (!bundle.getBoolean("initFragmentTopbar", false)) {
            bundle.putBoolean("initFragmentTopbar", true);
            // findViewById may return null or a view of another type; the instanceof check below
            // treats both as no top bar, while the flag still marks this view as handled.
            View topBarLayout = v.findViewById(R.id.TopBarLayout);
            if (f instanceof IFragment) {
                IFragment fragment = (IFragment) f;
                if (fragment.immersionTopBar() && topBarLayout instanceof QMUITopBarLayout) {
                    QMUITopBarLayout qmuiTopBarLayout = (QMUITopBarLayout) topBarLayout;
                    fragment.setQMUITopBarLayout(qmuiTopBarLayout);
                    ImmersionBar.setTitleBar(f, topBarLayout);
                    qmuiTopBarLayout.setTitle(fragment.getTopBarTitle());
                    // Adds a back image button with 10 dp of end padding; tapping it calls
                    // onBackPressed on the host activity.
                    if (fragment.isBack()) {
                        QMUIAlphaImageButton imageButton = qmuiTopBarLayout.addLeftBackImageButton();
                        imageButton.setPaddingRelative(0, 0, QMUIDisplayHelper.dp2px(f.getActivity(), 10), 0);
                        imageButton.setOnClickListener(v1 -> f.getActivity().onBackPressed());
                    }
                }
            }
        }
    }

    @Override
    public void onFragmentActivityCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
        LogUtils.i("%s - onFragmentActivityCreated", f.toString());
    }

    @Override
    public void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment f) {
        LogUtils.i("%s - onFragmentStarted", f.toString());
    }

    @Override
    public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        LogUtils.i("%s - onFragmentResumed", f.toString());
    }


    @Override
    public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
        LogUtils.i("%s - onFragmentPaused", f.toString());
    }

    @Override
    public void onFragmentStopped(@NonNull FragmentManager fm, @NonNull Fragment f) {
        LogUtils.i("%s - onFragmentStopped", f.toString());
    }

    @Override
    public void onFragmentSaveInstanceState(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Bundle outState) {
        LogUtils.i("%s - onFragmentSaveInstanceState", f.toString());
    }

    @Override
    public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        LogUtils.i("%s - onFragmentViewDestroyed", f.toString());
        Bundle bundle = f.getArguments();
        if (bundle != null) {
            // Clearing the flag here lets a recreated view, for example after a fragment comes
            // back from the back stack, get its top bar set up again.
            bundle.remove("initFragmentTopbar");
        }
    }

    @Override
    public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        LogUtils.i("%s - onFragmentDestroyed", f.toString());
        Bundle bundle = f.getArguments();
        if (bundle == null) {
            return;
        }
        // Also cleared on destroy, so a fragment whose view was not destroyed first does not leave
        // the flag in its arguments.
        bundle.remove("initFragmentTopbar");
    }

    @Override
    public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
        LogUtils.i("%s - onFragmentDetached", f.toString());
    }
}
