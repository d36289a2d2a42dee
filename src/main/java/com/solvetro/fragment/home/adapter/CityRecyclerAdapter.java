/*
 * Shows the posts of one city category, with every row drawn by the shared city ViewHolder and
 * bound with dataType. A tap on the like area opens login for signed-out users. Otherwise it
 * passes the bean to AllCityRecyclerAdapter.like, whose callback finds the bean again and redraws
 * its row with a Boolean payload, so the payload overload updates only the icon and count.
 * updateLike makes the same local toggle for likes changed on the detail page. setDataType swaps
 * both values but does not refresh the rows by itself.
 */
package com.solvetro.fragment.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.discovery.city.BaseCityBean;

import java.util.List;

/**
 * 同城某一类的列表。type 是当前分类（1 本地服务 … 9 其他服务），也是每一行的 view type；
 * dataType 是这批数据所属的分类，决定怎么显示
 */
public class CityRecyclerAdapter extends BaseRecyclerAdapter<AllCityRecyclerAdapter.ViewHolder, BaseCityBean> {

    private int type;
    private int dataType;

    public CityRecyclerAdapter(Context context, int type, int dataType) {
        super(context);
        this.type = type;
        this.dataType = dataType;
    }

    public void setDataType(int type, int dataType) {
        this.type = type;
        this.dataType = dataType;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows report the current category as their type, so they share one recycling pool;
        // the value does not change the layout inflated below.
        return type;
    }

    @NonNull
    @Override
    public AllCityRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AllCityRecyclerAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.content_recycler_city, parent, false));
    }

    /**
     * A Boolean payload is the new like state: only the like icon and count are redrawn.
     */
    @Override
    public void onBindViewHolder(@NonNull AllCityRecyclerAdapter.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A payload that is missing or not a Boolean falls back to a full bind.
        if (payloads == null || payloads.isEmpty() || !(payloads.get(0) instanceof Boolean)) {
            onBindViewHolder(holder, position);
            return;
        }
        setAnim(holder.ivLike, (Boolean) payloads.get(0));
        holder.tvLike.setText(String.valueOf(mItemList.get(position).getLikeNum()));
    }

    @Override
    public void onBindViewHolder(@NonNull AllCityRecyclerAdapter.ViewHolder holder, final int position) {
        final BaseCityBean bean = mItemList.get(position);
        holder.bind(mContext, bean, dataType);
        setLikedInfo(holder.tvLike, holder.ivLike, bean.getIsLike(), bean.getLikeNum());
        holder.llLike.setOnClickListener(v -> {
            if (!SolveTroApplication.isUserLogin()) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
            AllCityRecyclerAdapter.like(bean, dataType, () -> {
                // The bean is looked up again when the callback runs, because rows may have moved
                // while the request was in flight; -1 means the bean is gone and nothing is
                // redrawn.
                int current = mItemList.indexOf(bean);
                if (current >= 0) {
                    // The payload is the new state, e.g. true right after a like, which routes the
                    // redraw to the partial bind above.
                    notifyItemChanged(current, bean.getIsLike() == 1);
                }
            });
        });
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mItemList.get(position), position);
            }
        });
    }

    /**
     * 详情页里点过赞后同步列表：同一 id 的第一条切换点赞状态
     */
    public void updateLike(long id) {
        if (mItemList == null || mItemList.isEmpty()) {
            return;
        }
        // The loop stops at the first match, so later items with the same id keep their old like
        // state.
        for (int i = 0, size = mItemList.size(); i < size; i++) {
            BaseCityBean bean = mItemList.get(i);
            if (bean.getId() == id) {
                AllCityRecyclerAdapter.toggleLike(bean);
                notifyItemChanged(i, bean.getIsLike() == 1);
                break;
            }
        }
    }
}
