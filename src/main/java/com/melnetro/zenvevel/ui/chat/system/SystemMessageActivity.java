/*
 * Shows the paged list of system messages and turns their text into styled strings with a diamond
 * image. The presenter's queryMessage(page) answers through fillSystemMessageData or
 * fillSystemMessageDataError, and mPage decides whether a result replaces the list or is appended.
 * Pull-to-refresh resets mPage to 1, load-more raises it, and a failed later page steps it back.
 * Deleting one message or all of them goes to the presenter, and the adapter changes only in the
 * matching success callback. The static getDiamondStr overloads are also used by
 * SystemMessageAdapter to bind each row's text.
 */
package com.melnetro.zenvevel.ui.chat.system;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.SystemMessageInfo;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.utils.DialogUtils;
import com.melnetro.zenvevel.utils.RcvLoadManger;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.refresh.OnRefreshLoadListener;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadHelper;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

import java.util.List;

import melnetro.basecode.utils.LogUtil;

/**
 * 系统消息
 */
public class SystemMessageActivity extends MvpActivity<SystemMessageContract.SystemMessageView, SystemMessagePresenter>
        implements SystemMessageContract.SystemMessageView {
    @BindView(R.id.toolbar)
    ToolbarView mToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_load_layout)
    SwipeLoadLayout mSwipeLoadLayout;

    private SystemMessageAdapter mSystemMessageAdapter;
    /**
     * Page of the last request, starting at 1; every result callback reads it to know which page
     * arrived.
     */
    private int mPage = 1;
    private RcvLoadManger mRcvLoadManger;
    /**
     * Marker inside message text that is swapped for a diamond image; only its first occurrence
     * gets the image.
     */
    private static final String DIAMOND_STR_PLACE_HOLDER = "{T}";//钻石占位符

    /**
     * Opens the screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SystemMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void initView() {
        mToolbar.init(this, R.string.system_message_title);
        ImmersionBar.with(this).titleBar(mToolbar).init();
        mToolbar.toggleRightIconVisible(true);
        mToolbar.setRightIcon(R.mipmap.system_message_delete);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        mSystemMessageAdapter = new SystemMessageAdapter();
        // A click on the load manager's views calls the swipe layout's onRefresh, the same entry
        // that a pull gesture uses, so a retry starts again from page 1.
        mRcvLoadManger = new RcvLoadManger(mSystemMessageAdapter, this, view -> mSwipeLoadLayout.onRefresh(mSwipeLoadLayout));
        // The loading state is shown before the first query so the list is not blank while it
        // waits.
        mRcvLoadManger.showLoading();
        mRecyclerView.setAdapter(mSystemMessageAdapter);

        presenter.queryMessage(mPage);
    }

    @Override
    protected void initEvent() {
        mToolbar.setRightIconClickListener(view -> {
            // Deleting everything needs a confirmation; the dialog closes once the request is
            // sent, and the list is cleared only in deleteAllSystemMessageSuccess.
            DialogUtils.showConfirmDialog(this, getString(R.string.system_message_delete_all_confirm), dialog -> {
                presenter.deleteMessage();
                dialog.dismiss();
            });
        });
        mSwipeLoadLayout.setOnRefreshLoadListener(new OnRefreshLoadListener() {
            @Override
            public void onLoadMore(SwipeLoadHelper swipeLoadHelper) {
                // The page is raised before the request so fillSystemMessageData treats the reply
                // as a later page and appends it.
                mPage++;
                presenter.queryMessage(mPage);
            }

            @Override
            public void onRefresh(SwipeLoadHelper swipeLoadHelper) {
                mPage = 1;
                presenter.queryMessage(mPage);
            }
        });

        // These subscriptions need mSystemMessageAdapter, so initData must run before initEvent;
        // addSubscribe ties them to the activity's subscriptions.
        addSubscribe(mSystemMessageAdapter.getSubjectItem().subscribe(info -> {
        }));
        // Only the id goes to the presenter; the row is removed later, in
        // deleteSystemMessageSuccess.
        addSubscribe(mSystemMessageAdapter.getSubjectDelete().subscribe(l-> {
            presenter.deleteMessage(l);
        }));
    }

    @Override
    public SystemMessagePresenter createPresenter() {
        return new SystemMessagePresenter(this);
    }

    @Override
    public void fillSystemMessageData(List<SystemMessageInfo> datas, int pageSize) {
        // Page 1 replaces the whole list and later pages append, so a refresh never leaves older
        // pages below the new data.
        if (mPage == 1) {
            //第一页
            mRcvLoadManger.showEmpty();
            mSystemMessageAdapter.setNewData(datas);
        } else {
            //第一页以上
            mSystemMessageAdapter.addData(datas);
        }
        // The swipe layout ends its load with the number of items received, the page size and a
        // flag saying whether this was page 1.
        mSwipeLoadLayout.endSwipeLoadWithPageSize(datas.size(), pageSize, mPage == 1);
    }

    @Override
    public void fillSystemMessageDataError() {
        // Example: if page 3 fails, mPage goes back to 2, so the next load-more asks for page 3
        // again. Page 1 never drops below 1.
        if (mPage > 1) {
            mPage--;
        }
        mRcvLoadManger.showLoadError();
    }

    @Override
    public void deleteAllSystemMessageSuccess() {
        // The rows are cleared at once, and then a refresh asks the server for the list again.
        mSystemMessageAdapter.removeAll();
        //刷新一下
        mSwipeLoadLayout.startRefresh();
    }

    @Override
    public void readSystemMessageSuccess(Long messageID) {
        // The adapter only rebinds the row with this id and does not change its data.
        mSystemMessageAdapter.readMessage(messageID);
    }

    @Override
    public void deleteSystemMessageSuccess(Long id) {
        mSystemMessageAdapter.deleteMessage(id);
    }

    public static SpannableString getDiamondStr(SystemMessageInfo item) {
        // Logs the type and title, then uses the item's info text and infoType to choose the
        // image.
        LogUtil.d(item.infoType + ";;;" + item.title);
        return getDiamondStr(item.info, item.infoType);
    }

    /**
     * 带具体类型的替换
     *
     * @param content
     * @param infoType
     */
    public static SpannableString getDiamondStr(String content, int infoType) {
        // Uses the default "{T}" marker.
        return getDiamondStr(content, infoType, DIAMOND_STR_PLACE_HOLDER);
    }

    /**
     * 在字符串中显示富文本的图片,占位符由参数指定
     *
     * @param content 包括了占位符的字符串内容
     * @param replaceStr 占位符
     */
    public static SpannableString getDiamondStr(String content, String replaceStr) {
        // This overload ignores the message type and always uses the standard diamond. Example: in
        // "Got {T} x5" the marker is at index 4, so the image covers characters 4 to 7. Text typed
        // at the start of the span belongs to the span, and text typed at its end does not.
        SpannableString spannableString = new SpannableString(content);
        if (!TextUtils.isEmpty(content) && content.contains(replaceStr)) {
            int index = content.indexOf(replaceStr);
            spannableString.setSpan(new ImageSpan(MyApp.getInstance(), R.mipmap.ic_complete_diamond, ImageSpan.ALIGN_BASELINE), index, index + replaceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 在字符串中显示富文本的图片,占位符由参数指定
     *
     * @param content 包括了占位符的字符串内容
     * @param infoType  消息类型,决定使用的图片
     * @param replaceStr 占位符
     */
    public static SpannableString getDiamondStr(String content, int infoType, String replaceStr) {
        // Null content gives an empty string with no span, and content without the marker comes
        // back unstyled.
        SpannableString spannableString = new SpannableString(content == null ? "" : content);
        if (!TextUtils.isEmpty(content) && content.contains(replaceStr)) {
            int index = content.indexOf(replaceStr);


            // Type 301 gets the blue diamond and every other type gets the standard one, over the
            // same range as the first marker.
            switch (infoType) {
                case 301:
                    spannableString.setSpan(new ImageSpan(MyApp.getInstance(), R.mipmap.bg_system_message_blue_diamond, ImageSpan.ALIGN_BASELINE), index, index + replaceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
                default:
                    //默认钻石
                    spannableString.setSpan(new ImageSpan(MyApp.getInstance(), R.mipmap.ic_complete_diamond, ImageSpan.ALIGN_BASELINE), index, index + replaceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    break;
            }
        }
        return spannableString;
    }
}
