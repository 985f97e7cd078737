// Stand-in for MVPArms (com.jess.arms): the view side of an MVPArms screen.
package com.jess.arms.mvp;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

public interface IView {
    void showLoading();

    void hideLoading();

    void showMessage(@NonNull String message);

    /** The activity that hosts the view (the activity itself, or a fragment's host). */
    FragmentActivity getBaseViewActivity();

    /** Whether showLoading shows a loading dialog. */
    default boolean showDialog() {
        return true;
    }

    default void killMyself() {
        FragmentActivity activity = getBaseViewActivity();
        if (activity != null) activity.finish();
    }
}
