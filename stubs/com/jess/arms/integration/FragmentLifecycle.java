// Stand-in for MVPArms (com.jess.arms): the framework's own fragment callbacks: hands IFragment
// screens the app component and registers them on EventBus while they live.
package com.jess.arms.integration;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jess.arms.base.delegate.IFragment;
import com.jess.arms.di.component.AppComponent;

public class FragmentLifecycle extends FragmentManager.FragmentLifecycleCallbacks {
    private final AppComponent mAppComponent;

    public FragmentLifecycle(AppComponent appComponent) {
        this.mAppComponent = appComponent;
    }

    @Override
    public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
        // Done on attach here; MVPArms does this from a FragmentDelegate when the fragment is
        // created, and unregisters at destroy, not detach.
        if (f instanceof IFragment) {
            IFragment fragment = (IFragment) f;
            fragment.setupFragmentComponent(mAppComponent);
            if (fragment.useEventBus()) EventBusManager.register(f);
        }
    }

    @Override
    public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
        if (f instanceof IFragment && ((IFragment) f).useEventBus()) {
            EventBusManager.unregister(f);
        }
    }
}
