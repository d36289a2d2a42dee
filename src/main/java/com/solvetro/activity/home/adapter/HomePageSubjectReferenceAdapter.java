/*
 * Shows recommended topics, each row a rounded image and "#name". Tapping a row opens that topic
 * through CommonUtils.goTopic with the name as stored, without the "#". A null list gives zero
 * rows. The list is held by reference and read again when a row is tapped.
 */
package com.solvetro.activity.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.bean.home.HomePageTopicDetailBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.GlideUtil;

import java.util.List;

/**
 * 首页话题推荐：横向一排话题，点击打开话题页
 */
public class HomePageSubjectReferenceAdapter extends RecyclerView.Adapter<HomePageSubjectReferenceAdapter.ViewHolder> {

    /**
     * Used for image loading and passed to goTopic to open the topic.
     */
    private Context context;
    private List<HomePageTopicDetailBean> list;

    public HomePageSubjectReferenceAdapter(Context context, List<HomePageTopicDetailBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_home_page_subject_reference, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HomePageTopicDetailBean bean = list.get(position);
        GlideUtil.loadImageWithRounder(context, bean.getPicUrl(), holder.imageView, 6);
        // The "#" is added only for display. Example: "travel" shows "#travel", and an empty name
        // shows blank instead of a lone "#".
        holder.textView.setText(TextUtils.isEmpty(bean.getName()) ? "" : "#" + bean.getName());
        // The name is read from the list at tap time, using the position from the latest bind.
        holder.layout.setOnClickListener(v -> CommonUtils.goTopic(context, list.get(position).getName()));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        ImageView imageView;
        TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            imageView = itemView.findViewById(R.id.image);
            textView = itemView.findViewById(R.id.text);
        }
    }
}
