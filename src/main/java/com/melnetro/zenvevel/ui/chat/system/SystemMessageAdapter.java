/*
 * Binds SystemMessageInfo rows for both system-message screens and keeps their read and red-dot
 * state. convert sets each row's styled text, time, title, red dot and icon by type, and a tap on
 * the row publishes the item through mSubjectItem for the activity to handle. The other methods
 * find rows by id or go through the whole list to mark messages read, count unread ones, decrement
 * red-dot counters, or remove rows, and each notifies the RecyclerView only when rows must be
 * redrawn. The icon depends only on infoType, through a fixed table in getSystemMsgRes.
 */
package com.melnetro.zenvevel.ui.chat.system;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.SystemMessageInfo;
import com.melnetro.zenvevel.utils.TimeUtil;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageInfo, BaseViewHolder> {
    /**
     * Sends each tapped item to whoever subscribed; a PublishSubject only reaches subscribers that
     * exist when the tap happens.
     */
    private final PublishSubject<SystemMessageInfo> mSubjectItem = PublishSubject.create();
    /**
     * Stream of message ids that the activities subscribe to in order to send delete requests.
     */
    private final PublishSubject<Long> mSubjectDelete = PublishSubject.create();
    @Override
    protected void convert(BaseViewHolder helper, SystemMessageInfo item) {
        TextView txtContent = helper.getView(R.id.txt_content);
        txtContent.setText(SystemMessageActivity.getDiamondStr(item));
        // A createTime of 0 is shown as the current time.
        helper.setText(R.id.tv_item_chat_conversation_time, TimeUtil.getTimeStr(item.createTime == 0 ? System.currentTimeMillis() : item.createTime));
        helper.setText(R.id.txt_title, item.title);
        // The red dot is visible only while lastRedPointShowCount is above 0; noticeRead does not
        // affect it.
        helper.setGone(R.id.view_unread_notice, item.lastRedPointShowCount > 0);

        helper.setImageResource(R.id.img_icon, getSystemMsgRes(item.infoType));

        // The listener captures the item bound now, so a recycled holder publishes whichever item
        // it was last bound to.
        helper.setOnClickListener(R.id.cyt_container, v -> mSubjectItem.onNext(item));
    }

    public SystemMessageAdapter() {
        super(R.layout.item_system_message);
    }

    /**
     * Marks the first row with this id as read and clears its red dot. A match that is already
     * clear is skipped and the search goes on, so nothing is redrawn when no row needs to change.
     */
    public void clearUnreadWithID(long id) {
        int position = -1;
        List<SystemMessageInfo> datas = getData();
        for (int i = 0, size = datas.size(); i < size; i++) {
            if (datas.get(i).id == id) {
                if (datas.get(i).noticeRead && datas.get(i).lastRedPointShowCount == 0) {
                    continue;
                } else {
                    datas.get(i).noticeRead = true;
                    datas.get(i).lastRedPointShowCount = 0;
                }
                position = i;
                break;
            }
        }

        if (position != -1) {
            notifyItemChanged(position);
        }
    }

    /**
     * Sets noticeRead on every row without notifying, which changes getUnreadCount but no visible
     * row.
     */
    public void clearUnreadNotice() {
        List<SystemMessageInfo> datas = getData();
        for (int i = 0, size = datas.size(); i < size; i++) {
            if (!datas.get(i).noticeRead) {
                datas.get(i).noticeRead = true;
            }
        }
    }

    /**
     * Clears the backing list in place and redraws everything.
     */
    public void removeAll() {
        getData().clear();
        notifyDataSetChanged();
    }

    /**
     * Redraws the first row with this id; the row's data is not changed here.
     */
    public void readMessage(long messageID) {
        List<SystemMessageInfo> datas = getData();
        for (int i = 0, size = datas.size(); i < size; i++) {
            if (datas.get(i).id == messageID) {
                notifyItemChanged(i);
                break;
            }
        }

    }

    /**
     * Removes only the first row with this id and animates its removal at that index.
     */
    public void deleteMessage(long id) {
        List<SystemMessageInfo> datas = getData();
        for (int i = 0, size = datas.size(); i < size; i++) {
            if (datas.get(i).id == id) {
                datas.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * Returns the ids in list order, or an empty list when there is no data.
     */
    public List<Long> getCurrentAllID() {
        List<SystemMessageInfo> allData = getData();
        List<Long> allIds = new ArrayList<>();
        if (allData.size() > 0) {
            for (SystemMessageInfo info : allData) {
                allIds.add(info.id);
            }
        }
        return allIds;
    }

    public PublishSubject<SystemMessageInfo> getSubjectItem() {
        return mSubjectItem;
    }

    public PublishSubject<Long> getSubjectDelete() {
        return mSubjectDelete;
    }

    /**
     * Counts the rows whose noticeRead is false; the red-dot counter is not part of this.
     */
    public int getUnreadCount() {
        List<SystemMessageInfo> datas = getData();
        int result = 0;
        for (int i = 0, size = datas.size(); i < size; i++) {
            if (!datas.get(i).noticeRead) {
                result++;
            }
        }
        return result;
    }

    /**
     * 红点是否应该显示
     */
    public boolean hasRedPoint() {
        List<SystemMessageInfo> datas = getData();
        for (int i = 0, size = datas.size(); i < size; i++) {
            if (datas.get(i).lastRedPointShowCount > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 对所有相关消息的红点显示次数-1，如果触发了为0（消失），则刷新页面
     */
    public void reduceRedPointShowCount() {
        boolean refresh = false;
        List<SystemMessageInfo> datas = getData();
        for (int i = 0, size = datas.size(); i < size; i++) {
            if (datas.get(i).lastRedPointShowCount > 0) {
                datas.get(i).lastRedPointShowCount--;
                if (datas.get(i).lastRedPointShowCount == 0) {
                    refresh = true;
                }
            }
        }
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * Maps each listed message type to its icon; any type not listed gets the default icon.
     */
    private int getSystemMsgRes(int infoType) {
        switch (infoType) {
            case 101:
            case 102:
            case 103:
            case 300:
            case 301:
            case 310:
            case 328:
                return R.mipmap.system_msg_icon_1;
            case 221:
                return R.mipmap.system_msg_icon_2;
            case 302:
                return R.mipmap.system_msg_icon_7;
            case 231:
            case 232:
            case 318:
            case 319:
                return R.mipmap.system_msg_icon_5;
            case 320:
            case 321:
            case 322:
            case 323:
            case 324:
                return R.mipmap.system_msg_icon_6;
            case 325:
            case 326:
            case 327:
                return R.mipmap.system_msg_icon_8;
            case 19:
            case 303:
            case 304:
            case 305:
            case 306:
            case 307:
            case 308:
            case 309:
                return R.mipmap.system_msg_icon_4;
            default:
                //未知类型
                return R.mipmap.chat_exposure_notice;
        }
    }
}
