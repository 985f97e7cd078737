// Stand-in for RongCloud IMKit 5.x (io.rong.imkit.conversationlist.ConversationListAdapter): the rows of the kit's
// conversation list, each the app's UIConversation (title, latest message, unread count).
package io.rong.imkit.conversationlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnetro.zenvevel.rong.UIConversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends BaseAdapter {
    private final List<UIConversation> data = new ArrayList<>();

    public List<UIConversation> getData() {
        return data;
    }

    public void setData(List<UIConversation> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        UIConversation c = getItem(position);
        String title = c.getUIConversationTitle() != null ? c.getUIConversationTitle() : c.getConversationTargetId();
        CharSequence text = c.getConversationContent();
        ((TextView) v.findViewById(android.R.id.text1)).setText(title);
        ((TextView) v.findViewById(android.R.id.text2)).setText(c.getUnReadMessageCount() > 0
                ? "(" + c.getUnReadMessageCount() + ") " + text : text);
        return v;
    }
}
