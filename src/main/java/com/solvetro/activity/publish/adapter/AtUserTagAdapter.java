/*
 * Shows the selected @ users as tags in a flow layout, each with a delete icon. Deleting removes
 * the user from the shared list and redraws the tags. getAtUsers joins the tokens of the users
 * still in that list into one string.
 */
package com.solvetro.activity.publish.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.bean.common.AtUserBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * 已选的 @ 用户标签，可点删除。mData 就是传给父类的列表，删除会直接改调用方的列表
 */
public class AtUserTagAdapter extends TagAdapter<AtUserBean> {

    private List<AtUserBean> mData;

    public AtUserTagAdapter(List<AtUserBean> datas) {
        super(datas);
        this.mData = datas;
    }

    @Override
    public View getView(FlowLayout parent, int position, final AtUserBean user) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_at_user, parent, false);
        TextView textView = view.findViewById(R.id.item_tv_at_user);
        // The name is inserted into the at_user_template string resource.
        textView.setText(String.format(parent.getContext().getResources().getString(R.string.at_user_template), user.getUserName()));
        ImageView imageView = view.findViewById(R.id.tag_iv_del);
        // Removes by object rather than by position, so the right user goes even after earlier
        // deletions have shifted positions. It removes the first list entry equal to this user.
        imageView.setOnClickListener(v -> {
            if (mData != null) {
                mData.remove(user);
                notifyDataChanged();
            }
        });
        return view;
    }

    /**
     * 已选用户的 visittoken，逗号分隔，每个后面都带逗号；没有时返回空串
     */
    public String getAtUsers() {
        // Example: users with tokens a and b give "a,b,".
        if (mData == null || mData.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (AtUserBean user : mData) {
            sb.append(user.getVisittoken()).append(",");
        }
        return sb.toString();
    }
}
