/*
 * Builds the option rows for the chat option screen from the user's friend state and the blacklist
 * and pin flags. Each row model receives its position and one shared PublishSubject, which the
 * activity subscribes to in order to react to choices. The blacklist row is kept so fillBlackState
 * can relabel it later.
 */
package com.melnetro.zenvevel.ui.chat.option;

import com.airbnb.epoxy.SimpleEpoxyAdapter;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.IMUserInfo;
import com.melnetro.zenvevel.ui.circle.option.CircleOptionModel_;
import com.melnetro.zenvevel.widget.LineModel_;

import io.reactivex.subjects.PublishSubject;

public class ChatOptionAdapter extends SimpleEpoxyAdapter {

    private final PublishSubject<Integer> mIntegerPublishSubject = PublishSubject.create();

    private CircleOptionModel_ mCircleOptionModelBlackList;

    public ChatOptionAdapter(IMUserInfo userInfo, boolean inBlackList, boolean isTop, boolean isRequestFriend) {
        // The order fixes each row's position (0 pin, 1 remark, 2 friend, 3 blacklist, 4 report, 5
        // clear history, 6 cancel), and those positions line up with the cases the activity
        // switches on.
        int[] txtRes = {
                isTop ? R.string.chat_setting_sticky_cancel : R.string.chat_setting_sticky_no_top,
                R.string.chat_setting_mark,
                userInfo.getIsFriend() == 0 ? R.string.chat_setting_delete_friend : R.string.chat_add_friends,
                inBlackList ? R.string.chat_setting_remove_from_black_list : R.string.chat_setting_add_to_black_list,
                R.string.chat_setting_report,
                R.string.chat_setting_clean_history,
                R.string.cancel
        };

        boolean blackItem = userInfo.getIsFriend() == 0;

        int firstIndex = 0;
        int lastIndex = txtRes.length - 1;
        // With seven labels, lastIndex is 6 and leastIndex is 5. Row 0 gets the top background,
        // row 5 the bottom one, row 6 the single one, and the rest the center one.
        int leastIndex = lastIndex - 1;

        for (int i = 0, length = txtRes.length; i < length; i++) {
            CircleOptionModel_ model = new CircleOptionModel_();
            model.index(i);
            model.mIntegerPublishSubject(mIntegerPublishSubject);
            model.txtRes(txtRes[i]);
            model.colorRes(R.color.text_dark);

            // Captured before the skip check, so the blacklist row is held even though it is never
            // skipped.
            if (i == 3) mCircleOptionModelBlackList = model;

            // 只有备注按钮在非好友时隐藏
            if (!blackItem && i == 1) continue;

            model.bgRes((i == firstIndex) ? R.drawable.bg_circle_option_top
                    : (i == leastIndex) ? R.drawable.bg_circle_option_bottom
                    : (i == lastIndex) ? R.drawable.bg_circle_option_single : R.drawable.bg_circle_option_center
            );

            addModel(model);

            // A transparent 8-unit spacer follows rows 5 and 6, which sets the cancel row apart
            // from the group.
            if (i == leastIndex || i == lastIndex)
                addModel(new LineModel_().height(8).color(R.color.transparent));

            // The colour is changed after addModel, which works because the same model instance is
            // mutated before the adapter binds it.
            if (i == lastIndex) model.colorRes(R.color.text_mid_dark);
        }
    }

    public PublishSubject<Integer> getIntegerPublishSubject() {
        return mIntegerPublishSubject;
    }

    /**
     * 刷新黑名单信息
     */
    public void fillBlackState(boolean isInBlackList) {
        // Only a true value relabels the row. Passing false leaves the current label as it is.
        if (isInBlackList) {
            mCircleOptionModelBlackList.txtRes(R.string.chat_setting_remove_from_black_list);
            notifyModelChanged(mCircleOptionModelBlackList);
        }
    }
}
