// Stand-in for MVPArms (com.jess.arms): an activity that exposes its lifecycle events for RxLifecycle.
package com.jess.arms.integration.lifecycle;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.subjects.Subject;

public interface ActivityLifecycleable {
    @NonNull
    Subject<ActivityEvent> provideLifecycleSubject();
}
