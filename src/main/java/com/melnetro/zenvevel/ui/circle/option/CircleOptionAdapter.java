/*
 * Builds the rows of an options sheet for a moment or a user: follow or unfollow, report, a shield
 * or block toggle, an optional ban or delete row, and cancel. The constructor picks a label array
 * from isUserOption and isServer. It then walks that array once, skipping rows by market,
 * ownership, hotDynamic and caller, and giving each kept row a top, center, bottom or single
 * background, with transparent gaps between groups. Every row shares one PublishSubject that emits
 * the row's array index when tapped, and subscribers read it through getIntegerPublishSubject.
 */
package com.melnetro.zenvevel.ui.circle.option;

import android.text.TextUtils;

import com.airbnb.epoxy.SimpleEpoxyAdapter;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.MomentInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.manager.UMShareManager;
import com.melnetro.zenvevel.widget.LineModel_;

import io.reactivex.subjects.PublishSubject;

public class CircleOptionAdapter extends SimpleEpoxyAdapter {

    /**
     * Emits array indexes, not screen positions, so index 3 means ban or delete when isServer is
     * true but cancel when it is false.
     */
    private final PublishSubject<Integer> mIntegerPublishSubject = PublishSubject.create();
    private boolean mShield;

    public CircleOptionAdapter(MomentInfo momentInfo, UserInfo userInfo, boolean shield, int from, boolean isServer, boolean hasBanMoment, boolean isUserOption) {
        mShield = shield;
        //0关注 1举报 2屏蔽 3 Ban或删除 4取消
        int[] stringResArray;
        // True when the moment's talkId matches the app's current talkId; then only row 0 and the
        // cancel row are kept.
        boolean move = false;
        // Index of the row that gets the top background; it becomes 1 whenever row 0 is hidden.
        int tag = 0;
        boolean isFollow = false;
        Integer hotDynamic = 1;

        if (momentInfo != null) {
            move = TextUtils.equals(MyApp.getInstance().getTalkId(), momentInfo.getTalkId());
            isFollow = momentInfo.isConcern();
            hotDynamic = momentInfo.getHotDynamic();
        } else {
            // With no moment, the follow state comes from userInfo, where a concern value of 0
            // counts as followed.
            isFollow = userInfo.getIsConcern() == 0;
        }

        if (isUserOption) {
            if (isServer) {
                stringResArray = new int[]{
                        isFollow ? R.string.share_un_focus : R.string.share_focus,
                        R.string.share_report,
                        shield ? R.string.chat_setting_add_to_black_list : R.string.chat_setting_remove_from_black_list,
                        hasBanMoment ? R.string.system_message_delete : R.string.ban,
                        R.string.cancel
                };
            } else {
                stringResArray = new int[]{
                        isFollow ? R.string.share_un_focus : R.string.share_focus,
                        R.string.share_report,
                        shield ? R.string.chat_setting_add_to_black_list : R.string.chat_setting_remove_from_black_list,
                        R.string.cancel
                };
            }
        } else {
            if (isServer) {
                stringResArray = new int[]{
                        isFollow ? R.string.share_un_focus : R.string.share_focus,
                        R.string.share_report,
                        shield ? R.string.circle_option_shield : R.string.circle_option_un_shield,
                        hasBanMoment ? R.string.system_message_delete : R.string.ban,
                        R.string.cancel
                };
            } else {
                stringResArray = new int[]{
                        isFollow ? R.string.share_un_focus : R.string.share_focus,
                        R.string.share_report,
                        shield ? R.string.circle_option_shield : R.string.circle_option_un_shield,
                        R.string.cancel
                };
            }
        }


        if (userInfo != null) tag = 1;

        // Cancel is always the last entry and forbidden the one before it, which gets the bottom
        // background: length 5 gives cancel 4 and forbidden 3 (ban or delete), and length 4 gives
        // cancel 3 and forbidden 2.
        int cancel = stringResArray.length - 1;
        int forbidden = cancel - 1;

        for (int i = 0; i < stringResArray.length; i++) {
            // On Google Play market builds the follow row is never shown, so the top background
            // shifts to row 1.
            if (UMShareManager.isGooglePlayMarket() && i == 0) {
                if (tag == 0) tag = 1;
                continue;
            }

            CircleOptionModel_ circleOptionModel = new CircleOptionModel_();
            circleOptionModel.index(i);
            circleOptionModel.mIntegerPublishSubject(mIntegerPublishSubject);
            circleOptionModel.txtRes(stringResArray[i]);
            circleOptionModel.colorRes(R.color.text_dark);
            int bg = R.drawable.bg_circle_option_single;
            // Row 0 gets the single background and an 8-high gap, and every other row except
            // cancel is dropped; cancel falls through and keeps the single background because it
            // is neither tag, forbidden nor a center row.
            if (move) {
                if (i == 0) {
                    circleOptionModel.bgRes(bg);
                    addModel(circleOptionModel);
                    addModel(new LineModel_().height(8).color(R.color.transparent));
                    continue;
                } else if (i != cancel) {
                    continue;
                }
            } else if (userInfo != null && i == 0) {
                continue;
            }

            // Hides the shield row when the moment's hotDynamic is 0; with no moment the default
            // of 1 keeps it.
            if (i == 2 && hotDynamic == 0) {
                continue;
            }

            if (i == 0) {
                circleOptionModel.colorRes(isFollow ? R.color.text_dark : R.color.circle_option_focus);
            } else if (i == 1) {
                // The report row appears only when the sheet was opened from the personal info
                // screen.
                if (from != CircleOptionActivity.FROM_PERSONAL_INFO) continue;
            } else if (i == cancel) {
                circleOptionModel.colorRes(R.color.colorAccent1);
            }
            // With length 4, tag 0 and all rows kept, row 0 is top, row 1 center, row 2 bottom,
            // and cancel keeps single.
            if (i == tag) {
                bg = R.drawable.bg_circle_option_top;
            } else if (i == forbidden) {
                bg = R.drawable.bg_circle_option_bottom;
            } else if (i != cancel) {
                bg = R.drawable.bg_circle_option_center;
            }
            circleOptionModel.bgRes(bg);

            addModel(circleOptionModel);

            // These gaps separate the action group from cancel and close the list.
            if (i == forbidden || i == cancel) {
                addModel(new LineModel_().height(8).color(R.color.transparent));
            }
        }
    }

    public PublishSubject<Integer> getIntegerPublishSubject() {
        return mIntegerPublishSubject;
    }

    public boolean isShield() {
        return mShield;
    }
}
