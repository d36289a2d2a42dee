/*
 * Renders reply users as tags in a FlowLayout. Each tag is a TextView from layout_detail_tag,
 * filled with the at_user_template format and the user name. The adapter keeps its own reference
 * to the list, so getUserId can map a tag position back to a user's visit token.
 */
package com.solvetro.activity.discovery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.bean.discovery.ReplyUserBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class AtUserTagAdapter extends TagAdapter<ReplyUserBean> {
    private List<ReplyUserBean> mData;
    public AtUserTagAdapter(List<ReplyUserBean> datas) {
        super(datas);
        mData = datas;
    }

    @Override
    public View getView(FlowLayout parent, int position, ReplyUserBean item) {
        TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_detail_tag, parent, false);
        tv.setText(String.format(parent.getResources().getString(R.string.at_user_template), item.getUserName()));
        return tv;
    }

    // The user's visit token serves as the user id
    public String getUserId(int position) {
        // Returns null for a null or empty list or an out-of-range position. Example: with two
        // users, position 2 gives null.
        if (mData == null || mData.isEmpty() || mData.size() <= position) return null;
        return mData.get(position).getVisittoken();
    }


}
