/*
 * Base activity that inflates the layout named by getContentViewId, picks up the top bar with id
 * TopBarLayout, then calls initView and initData in that order. It also supplies the view side of
 * the framework: one reused loading dialog, two-button confirm dialogs, self-closing tip dialogs,
 * snackbar messages, an Rx transformer that runs work on the IO scheduler and delivers results on
 * the main thread, an activity-scoped cache and a lifecycle event subject. The subscriber in this
 * package reaches it through its IView methods.
 */
package com.jess.arms.base;

import android.os.Bundle;
import android.view.InflateException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torvonex.app.utils.InputMethodManagerUtils;
import com.jess.arms.R;
import com.jess.arms.base.delegate.IActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.cache.Cache;
import com.jess.arms.integration.cache.CacheType;
import com.jess.arms.integration.lifecycle.ActivityLifecycleable;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.ArmsUtils;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

public abstract class BaseViewActivity extends AppCompatActivity
        implements IActivity, IView, ActivityLifecycleable {
    /**
     * A BehaviorSubject replays the latest event to each new subscriber, so a late subscriber
     * still sees the current lifecycle state.
     */
    private final BehaviorSubject<ActivityEvent> mLifecycleSubject = BehaviorSubject.create();
    private Cache<String, Object> mCache;
    /**
     * The one loading dialog, created on the first showLoading and reused after that;
     * showTipDialog builds its own separate dialogs.
     */
    private QMUITipDialog tipDialog;
    /**
     * Taken from the layout in onCreate, or set later through setQMUITopBarLayout; null if the
     * layout has no view with that id.
     */
    private QMUITopBarLayout topBarLayout;

    @Override
    @NonNull
    public final Subject<ActivityEvent> provideLifecycleSubject() {
        return mLifecycleSubject;
    }

    @Override
    @NonNull
    public Cache<String, Object> provideCache() {
        // Built only when first asked for; later calls return the same instance.
        if (mCache == null) {
            mCache = ArmsUtils.obtainAppComponentFromContext(this).cacheFactory().build(CacheType.ACTIVITY_CACHE);
        }
        return mCache;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Fills routed fields before super.onCreate, so they are ready when initView and initData
        // run.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        try {
            int layoutResID = getContentViewId();
            // A layout id of 0 means the subclass sets its content itself, and the top bar is not
            // looked up here.
            if (layoutResID != 0) {
                setContentView(layoutResID);
                topBarLayout = this.findViewById(R.id.TopBarLayout);
            }
        } catch (Exception e) {
            // Inflation errors are rethrown so a broken layout stops start-up; any other exception
            // is printed and start-up goes on to initView.
            if (e instanceof InflateException) throw e;
            e.printStackTrace();
        }
        initView(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public synchronized void showLoading() {
        // Nothing is shown when showDialog returns false; repeated calls while the dialog is
        // visible do not show a second one.
        if (showDialog()) {
            if (null == tipDialog) {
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
        // Does nothing if showLoading never created the dialog, so the subscriber can call it from
        // both onNext and onError.
        if (null != tipDialog) tipDialog.dismiss();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ArmsUtils.snackbarText(message);
    }

    /**
     * Two-button dialog with the fixed prompt title: the cancel action dismisses the dialog
     * itself, while the confirm action only runs actionListener.
     */
    public void showMessage(String message, QMUIDialogAction.ActionListener actionListener) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage(message)
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, actionListener)
                .show();
    }

    /**
     * Same dialog as above with a caller-supplied title.
     */
    public void showMessage(String title, String message, QMUIDialogAction.ActionListener actionListener) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(title)
                .setMessage(message)
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, actionListener)
                .show();
    }

    /**
     * Also lets the caller name the confirm button.
     */
    public void showMessage(String title, String message, String rightText, QMUIDialogAction.ActionListener actionListener) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(title)
                .setMessage(message)
                .setSkinManager(QMUISkinManager.defaultInstance(this))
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
     * Both button labels come from the caller; getBaseViewActivity returns this activity, so the
     * context is the same as in the other overloads.
     */
    public void showMessage(String title, String message, String cancelText, String confirmText, QMUIDialogAction.ActionListener actionListener) {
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
                .addAction(0, confirmText, QMUIDialogAction.ACTION_PROP_NEGATIVE, actionListener)
                .show();
    }

    /**
     * Unlike the other overloads, the cancel button has no built-in dismiss, so leftListener must
     * close the dialog if it should close.
     */
    public void showMessage(String title, String message, String cancelText, String confirmText, QMUIDialogAction.ActionListener leftListener, QMUIDialogAction.ActionListener rightListener) {
        new QMUIDialog.MessageDialogBuilder(getBaseViewActivity())
                .setTitle(title)
                .setMessage(message)
                .setSkinManager(QMUISkinManager.defaultInstance(getBaseViewActivity()))
                .addAction(cancelText, leftListener)
                .addAction(0, confirmText, QMUIDialogAction.ACTION_PROP_NEGATIVE, rightListener)
                .show();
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
    protected void onDestroy() {
        super.onDestroy();
        InputMethodManagerUtils.fixInputMethodManagerLeak(this);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public FragmentActivity getBaseViewActivity() {
        return this;
    }

    @Override
    public boolean useFragment() {
        return true;
    }



    protected void showTipDialog(String msg, int type) {
        showTipDialog(msg, type, null);
    }

    /**
     * Type 1 shows a success icon, 2 a failure icon, 3 an info icon and any other value a loading
     * spinner. The dialog closes itself after 800 ms for success and 1000 ms otherwise, then calls
     * actionListener with a null dialog and index 1, so the listener must not use its dialog
     * argument.
     */
    protected void showTipDialog(String msg, int type, @Nullable QMUIDialogAction.ActionListener actionListener) {
        // A local dialog apart from the loading dialog field, so a tip never hides or replaces a
        // running loading indicator.
        QMUITipDialog tipDialog;
        switch (type) {
            case 1:
                tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord(msg)
                        .create();
                break;
            case 2:
                tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                        .setTipWord(msg)
                        .create();
                break;
            case 3:
                tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                        .setTipWord(msg)
                        .create();
                break;
            default:
                tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                        .setTipWord(msg)
                        .create();
                break;
        }
        tipDialog.show();

        try {
            // dismiss after a short delay, then notify the listener
            findViewById(android.R.id.content).postDelayed(() -> {
                tipDialog.dismiss();
                if (actionListener != null) {
                    actionListener.onClick(null, 1);
                }
            }, type == 1 ? 800 : 1000);
        }catch (Exception e){
            // If the delayed post cannot be scheduled, the dialog closes at once and the listener
            // is still called, so callers always get their callback.
            tipDialog.dismiss();
            if (actionListener != null) {
                actionListener.onClick(null, 1);
            }
        }



    }

    protected <T> ObservableTransformer<T, T> getDefaultTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> tObservable) {
                // Upstream work runs on the IO pool while downstream operators and the subscriber
                // run on the main thread, so views can be touched in onSuccess; apply it with
                // compose.
                return tObservable.subscribeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
