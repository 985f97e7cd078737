/*
 * A collapsible floating panel that takes one text and sends it to many contacts, each with a
 * translation into that contact's language. The left and right buttons move the panel through
 * standard, confirm, loading and progress states. Confirming first gathers contact languages from
 * the server friend list, then from local private conversations, into mUserMap. It then hands the
 * map and the text to an InternalHelloTool, whose listener callbacks drive the progress labels and
 * the reset when it ends. Tapping close or losing window focus collapses the panel.
 */
package com.melnetro.zenvevel.utils.internal;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.RongUserInfoExtraInfo;
import com.melnetro.zenvevel.data.UserinfoWrapInfo;
import com.melnetro.zenvevel.eventbus.ConversationRefreshEvent;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.ImUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import melnetro.basecode.utils.LogUtil;

/**
 * 内部使用的悬浮窗，失去焦点时收起
 */
public class InternalFloatView extends LinearLayout
        implements View.OnClickListener, InternalHelloTool.OnInternalHelloListener {

    private EditText etInput;
    private TextView tvLeft, tvRight, tvError;
    private ImageView ivExit, ivExpand;
    private RelativeLayout mExpandLayout;

    public InternalFloatView(Context context) {
        this(context, null);
    }

    public InternalFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InternalFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout is inflated into this view itself, so the ids below are found among its own
     * children. mUserMap is created here, not where it is declared further down.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_internal_float_view, this);
        mExpandLayout = findViewById(R.id.rl_internal_float_view);
        etInput = findViewById(R.id.et_internal_float_input);
        tvLeft = findViewById(R.id.tv_internal_send);
        tvRight = findViewById(R.id.tv_internal_send_confirm);
        tvError = findViewById(R.id.tv_internal_warning);
        ivExit = findViewById(R.id.iv_internal_close);
        ivExpand = findViewById(R.id.iv_internal_expand);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        ivExpand.setOnClickListener(this);
        ivExit.setOnClickListener(this);
        mUserMap = new LinkedHashMap<>();
    }


    @Override
    public void onClick(View view) {
        // While the confirm button shows, the left button acts as cancel; otherwise it acts as
        // send.
        if (view == tvLeft) {
            if (tvRight.getVisibility() == VISIBLE) {
                changeToStandard();
            } else {
                send();
            }
        } else if (view == tvRight) {
            queryFriendsList();
        } else if (view == ivExit) {
            changeToExpandMode(false);
        } else if (view == ivExpand) {
            changeToExpandMode(true);
        }
    }

    /**
     * Idle state: the confirm button is hidden and both buttons become clickable again, undoing
     * the loading and progress states.
     */
    private void changeToStandard() {
        tvLeft.setText("发送");
        tvRight.setVisibility(INVISIBLE);
        ivExit.setVisibility(VISIBLE);
        tvLeft.setClickable(true);
        tvRight.setClickable(true);
    }

    /**
     * Clickability is left as it is, so this relies on changeToStandard having made both buttons
     * clickable.
     */
    private void changeToSendConfirm() {
        tvLeft.setText("取消");
        tvRight.setText("确认");
        tvRight.setVisibility(VISIBLE);
        ivExit.setVisibility(INVISIBLE);
    }

    /**
     * Shows either the expanded panel or the small expand icon, never both. Either way it
     * refreshes the language warning and hides the keyboard.
     */
    private void changeToExpandMode(boolean expand) {
        mExpandLayout.setVisibility(expand ? VISIBLE : INVISIBLE);
        ivExpand.setVisibility(expand ? INVISIBLE : VISIBLE);
        checkUserLanguage();
        closeKeyboard();
    }

    /**
     * Both buttons stay locked until onHelloFinished restores them, while the right button shows
     * progress as n/100.
     */
    private void changeToSendProgress() {
        tvLeft.setText("发送中...");
        tvRight.setText("0/100");
        tvLeft.setClickable(false);
        tvRight.setClickable(false);
    }

    private void changeToLoadFriends() {
        tvLeft.setText("拉取好友...");
        tvRight.setText("");
        tvLeft.setClickable(false);
        tvRight.setClickable(false);
    }

    private void changeToLoadHistory() {
        tvLeft.setText("拉取聊天历史...");
        tvRight.setText("");
        tvLeft.setClickable(false);
        tvRight.setClickable(false);
    }

    /**
     * Only moves to the confirm state; nothing is sent until the confirm button is tapped. Empty
     * text and taps that ClickUtil.cantClick rejects are ignored.
     */
    private void send() {
        String input = etInput.getText().toString();
        if (TextUtils.isEmpty(input)) {
            return;
        }
        if (ClickUtil.cantClick()) {
            return;
        }
        changeToSendConfirm();
        checkUserLanguage();
    }

    /**
     * The warning shows only when the signed-in user's language is exactly zh-CN, and is removed
     * from the layout otherwise.
     */
    private void checkUserLanguage() {
        String language = MyApp.getInstance().getUserInfo().getLanguage();
        if ("zh-CN".equals(language)) {
            tvError.setVisibility(VISIBLE);
        } else {
            tvError.setVisibility(GONE);
        }
    }

    private void closeKeyboard() {
        InputMethodManager manager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(getWindowToken(), 0);
    }


    /************************* 批量发送 ********************************/
    private Map<String, String> mUserMap;

    /**
     * A new tool is built for every send and seeded with every talk id gathered so far. The user's
     * own language decides the text used as the message body.
     */
    private void sendInternalHello(String input) {
        String myLanguage = MyApp.getInstance().getUserInfo().getLanguage();
        InternalHelloTool tool = new InternalHelloTool();
        tool.setOnInternalHelloListener(this);
        tool.initFromUserLanguageMap(mUserMap);
        tool.start(myLanguage, input);
    }

    @Override
    public void onHelloMessage(String msg) {
        // An empty or null message brings back the plain sending label; the tool sends null to
        // clear its wait notice after a pause.
        if (TextUtils.isEmpty(msg)) {
            tvLeft.setText("发送中...");
        } else {
            tvLeft.setText(msg);
        }
    }

    @Override
    public void onHelloProgress(int progress) {
        tvRight.setText(progress + "/100");
    }

    /**
     * The input is cleared and the panel collapsed whatever the result. The conversation refresh
     * event is posted only on success.
     */
    @Override
    public void onHelloFinished(boolean success) {
        etInput.setText("");
        changeToStandard();
        changeToExpandMode(false);
        if (success) {
            // 通知消息
            EventBus.getDefault().post(new ConversationRefreshEvent(true));
        }
    }

    /**
     * 监听焦点
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (!hasWindowFocus) {
            changeToExpandMode(false);
        }
    }


    /**
     * 请求好友列表数据
     */
    private void queryFriendsList() {
        // Requests up to 10000 friends as page 1 in one call. On success the chat history is
        // loaded next; on failure the panel returns to standard and nothing is sent.
        changeToLoadFriends();
        String talkId = MyApp.getInstance().getTalkId();
        RetrofitManager.getService()
                .queryFriendList(10000, 1, talkId)
                .compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<UserinfoWrapInfo>() {
                    @Override
                    public void onSucceed(UserinfoWrapInfo userinfoWrapInfo) {
                        super.onSucceed(userinfoWrapInfo);
                        initFromUserFriendList(userinfoWrapInfo);
                        queryChatHistoryList();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        changeToStandard();
                    }
                });
    }

    private void queryChatHistoryList() {
        changeToLoadHistory();
        // Only private conversations are read. If this fails, the send still goes ahead with the
        // friends already in mUserMap.
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                initFromChatHistoryList(conversations);
                // The text is read from the field again here, after both asynchronous loads.
                sendInternalHello(etInput.getText().toString());
                // This runs after start has returned, so it overwrites any progress or status text
                // the tool reported synchronously during start.
                changeToSendProgress();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.e("InternalFloatView", "拉取聊天历史失败：" + errorCode);
                sendInternalHello(etInput.getText().toString());
                changeToSendProgress();
            }
        }, Conversation.ConversationType.PRIVATE);
    }


    /**
     * Adds each private conversation partner whose cached user info has a non-empty language, and
     * skips partners missing from the cache. A partner already present from the friend list gets
     * its language replaced.
     */
    private void initFromChatHistoryList(List<Conversation> conversations) {
        if (conversations == null || conversations.isEmpty()) {
            return;
        }
        for (Conversation conversation : conversations) {
            UserInfo userinfoFromCache = ImUtils.getUserInfoFromCache(conversation.getTargetId());
            if (userinfoFromCache != null) {
                RongUserInfoExtraInfo extraInfo = ImUtils.getExtraInfo(userinfoFromCache);
                if (extraInfo != null && !TextUtils.isEmpty(extraInfo.language)) {
                    mUserMap.put(conversation.getTargetId(), extraInfo.language);
                }
            }
        }
    }

    /**
     * Keys are talk ids, so a friend listed twice keeps the last language. The map is never
     * cleared, so ids from earlier sends remain for later ones.
     */
    private void initFromUserFriendList(UserinfoWrapInfo userinfoWrapInfo) {
        if (userinfoWrapInfo == null || userinfoWrapInfo.users == null) {
            return;
        }
        for (com.melnetro.zenvevel.data.UserInfo userInfo : userinfoWrapInfo.users) {
            mUserMap.put(userInfo.getTalkId(), userInfo.getLanguage());
        }
    }

}
