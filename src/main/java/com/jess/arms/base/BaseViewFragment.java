/*
 * Base fragment that mirrors the activity base: it holds the fragment lifecycle subject, a lazily
 * created loading dialog, two-button confirm dialogs, snackbar messages and the same
 * IO-to-main-thread transformer. It keeps the host activity from onResume until onDestroy and uses
 * it, or getActivity before the first resume, as the context for every dialog. The top bar is not
 * looked up here; it stays null until setQMUITopBarLayout is called, which the fragment lifecycle
 * callbacks in this package do for IFragment implementations.
 */
package com.jess.arms.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.lifecycle.FragmentLifecycleable;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.ArmsUtils;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

public abstract class BaseViewFragment extends BaseLazyFragment implements FragmentLifecycleable, IView {
    /**
     * Replays the latest fragment event to each new subscriber.
     */
    private final BehaviorSubject<FragmentEvent> mLifecycleSubject = BehaviorSubject.create();
    /**
     * Created on the first showLoading that passes showDialog and reused after that.
     */
    private QMUITipDialog tipDialog;
    /**
     * Cached host activity; null before the first onResume and after onDestroy.
     */
    private FragmentActivity fragmentActivity;
    private QMUITopBarLayout topBarLayout;

    @Override
    @NonNull
    public final Subject<FragmentEvent> provideLifecycleSubject() {
        return mLifecycleSubject;
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    @Override
    public void onResume() {
        super.onResume();
        // requireActivity throws instead of returning null, so the cached value is never null once
        // set here.
        fragmentActivity = requireActivity();
    }



    @Override
    public QMUITopBarLayout getQMUITopBarLayout() {
        return topBarLayout;
    }

    @Override
    public void setQMUITopBarLayout(QMUITopBarLayout qmuiTopBarLayout) {
        topBarLayout = qmuiTopBarLayout;
    }



    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
    }

    /**
     * Cancel only dismisses the dialog; confirm runs actionListener, which is left to close it.
     */
    public void showMessage(String message, QMUIDialogAction.ActionListener actionListener) {
        new QMUIDialog.MessageDialogBuilder(getBaseViewActivity())
                .setTitle("提示")
                .setMessage(message)
                .setSkinManager(QMUISkinManager.defaultInstance(getBaseViewActivity()))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, actionListener)
                .show();
    }

    public void showMessage(String title, String message, QMUIDialogAction.ActionListener actionListener) {
        new QMUIDialog.MessageDialogBuilder(getBaseViewActivity())
                .setTitle(title)
                .setMessage(message)
                .setSkinManager(QMUISkinManager.defaultInstance(getBaseViewActivity()))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, actionListener)
                .show();
    }

    public void showMessage(String title, String message, String rightText, QMUIDialogAction.ActionListener actionListener) {
        new QMUIDialog.MessageDialogBuilder(getBaseViewActivity())
                .setTitle(title)
                .setMessage(message)
                .setSkinManager(QMUISkinManager.defaultInstance(getBaseViewActivity()))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, rightText, QMUIDialogAction.ACTION_PROP_NEGATIVE, actionListener)
                .show();
    }

    /**
     * Both labels come from the caller; the cancel button still dismisses on its own.
     */
    public void showMessage(String title, String message, String cancelText, String rightText, QMUIDialogAction.ActionListener actionListener) {
        new QMUIDialog.MessageDialogBuilder(getBaseViewActivity())
                .setTitle(title)
                .setMessage(message)
                .setSkinManager(QMUISkinManager.defaultInstance(getBaseViewActivity()))
                .addAction(cancelText, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, rightText, QMUIDialogAction.ACTION_PROP_NEGATIVE, actionListener)
                .show();
    }




    @Override
    public synchronized void showLoading() {
        if (showDialog()) {
            if (null == tipDialog) {
                // Needs an attached fragment, because its context comes from getBaseViewActivity,
                // which may fall back to getActivity.
                tipDialog = new QMUITipDialog.Builder(getBaseViewActivity())
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                        .setTipWord("正在加载")
                        .create();
            }
            if (!tipDialog.isShowing()) {
                tipDialog.show();
            }
        }
    }

    @Override
    public void hideLoading() {
        if (null != tipDialog) tipDialog.dismiss();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public FragmentActivity getBaseViewActivity() {
        // Before the first onResume, and after onDestroy clears the cache, this falls back to
        // getActivity, which returns null while the fragment is detached.
        return fragmentActivity == null ? getActivity() : fragmentActivity;
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy so the fragment stops holding the activity once it is
        // destroyed.
        fragmentActivity = null;
        super.onDestroy();
    }

    protected <T> ObservableTransformer<T, T> getDefaultTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> tObservable) {
                // Same scheduler pair as the activity base: IO for upstream work, main thread for
                // results.
                return tObservable.subscribeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
