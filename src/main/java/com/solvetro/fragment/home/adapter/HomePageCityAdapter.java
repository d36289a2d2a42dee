/*
 * Shows home page city posts from a caller-held list of CityBean, each wrapping a post object and
 * its type. When the list has items, every row is view type 1 and is bound through the shared city
 * ViewHolder with the wrapper's type. Otherwise a single placeholder row of type -1 is shown. A
 * like tap requires login and hands the post to AllCityRecyclerAdapter.like, whose callback
 * rebinds the row. A tap anywhere on the row reports its position to the parent click listener.
 */
package com.solvetro.fragment.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.bean.discovery.city.BaseCityBean;
import com.solvetro.bean.discovery.city.CityBean;
import com.solvetro.callback.OnParentLayoutClickListener;

import java.util.List;

/**
 * 首页同城adapter：各类同城帖子，按帖子类型显示；列表为空时显示一行占位
 */
public class HomePageCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CityBean> list;
    private OnParentLayoutClickListener onParentLayoutClickListener;

    /**
     * The list is held by reference. Like toggles write isLike and likeNum back into its items.
     */
    public HomePageCityAdapter(Context context, List<CityBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnParentLayoutClickListener(OnParentLayoutClickListener onParentLayoutClickListener) {
        this.onParentLayoutClickListener = onParentLayoutClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // Inflated with a null parent, so the layout_ attributes of the root in XML are not
            // applied.
            View view = View.inflate(parent.getContext(), R.layout.content_recycler_city, null);
            return new AllCityRecyclerAdapter.ViewHolder(view);
        }
        View view = View.inflate(parent.getContext(), R.layout.view_empty_home_page, null);
        return new EmptyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The placeholder row has nothing to bind.
        if (getItemViewType(position) != 1) {
            return;
        }
        AllCityRecyclerAdapter.ViewHolder dataViewHolder = (AllCityRecyclerAdapter.ViewHolder) holder;
        final BaseCityBean bean = list.get(position).getObject();
        final int type = list.get(position).getType();
        // A row without an object shows nothing of a recycled item but stays tappable.
        ViewGroup row = (ViewGroup) dataViewHolder.itemView;
        for (int i = 0; i < row.getChildCount(); i++) {
            // Visibility is set on every child at each bind, so a recycled row becomes visible
            // again once it gets a post.
            row.getChildAt(i).setVisibility(bean != null ? View.VISIBLE : View.INVISIBLE);
        }
        if (bean == null) {
            // Clearing the listener stops a recycled row's like area from acting on the previous
            // post's bean.
            dataViewHolder.llLike.setOnClickListener(null);
        }
        if (bean != null) {
            dataViewHolder.bind(context, bean, type);
            dataViewHolder.tvLike.setText(String.valueOf(bean.getLikeNum()));
            dataViewHolder.ivLike.setImageResource(bean.getIsLike() == 1 ? R.mipmap.icon_liked : R.mipmap.icon_unlike);
            dataViewHolder.llLike.setOnClickListener(v -> {
                if (!SolveTroApplication.isUserLogin()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                // The row is rebound in full at the bind-time position, which reads isLike and
                // likeNum from the bean again; no payload is sent here.
                AllCityRecyclerAdapter.like(bean, type, () -> notifyItemChanged(position));
            });
        }
        dataViewHolder.itemView.setOnClickListener(v -> {
            if (onParentLayoutClickListener != null) {
                onParentLayoutClickListener.onParentLayoutClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list still shows the placeholder row.
        return list != null && list.size() > 0 ? list.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // This depends only on whether the list has items. It must agree with getItemCount so the
        // single row counted for an empty list gets the placeholder type.
        return list != null && list.size() > 0 ? 1 : -1;
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
