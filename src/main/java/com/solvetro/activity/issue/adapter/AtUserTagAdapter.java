/*
 * Builds one removable tag view per mentioned user for a flow layout, filling a string template
 * with the user name. Tapping a tag's delete icon removes the matching entry from the list given
 * to the constructor. It then calls notifyDataChanged so the flow layout rebuilds its tags from
 * the shortened list.
 */
package com.solvetro.activity.issue.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.bean.discovery.ReplyUserBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.Iterator;
import java.util.List;

public class AtUserTagAdapter extends TagAdapter<ReplyUserBean> {

    /**
     * This is the same list reference handed to the superclass, and the delete handler edits it in
     * place.
     */
    private List<ReplyUserBean> mData;

    public AtUserTagAdapter(List<ReplyUserBean> datas) {
        super(datas);
        this.mData = datas;
    }

    @Override
    public View getView(FlowLayout parent, int position, final ReplyUserBean user) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_at_user, parent, false);
        TextView textView = view.findViewById(R.id.item_tv_at_user);
        textView.setText(String.format(parent.getContext().getResources().getString(R.string.at_user_template),user.getUserName()));
        ImageView imageView = view.findViewById(R.id.tag_iv_del);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData != null) {
                    Iterator<ReplyUserBean> iter = mData.iterator();
                    while (iter.hasNext()) {
                        ReplyUserBean item = iter.next();
                        // Entries are matched by user name, not by identity; the break means that
                        // when two entries share a name, one tap removes only the first.
                        if (item.getUserName().equals(user.getUserName())) {
                            iter.remove();
                            break;
                        }
                    }
                    notifyDataChanged();
                }
            }
        });
        return view;
    }
}
