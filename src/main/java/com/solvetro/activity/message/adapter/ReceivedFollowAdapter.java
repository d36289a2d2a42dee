/*
 * Lists users who followed the current user, each row showing avatar, name, introduction and a
 * follow toggle. A full bind fills every view and sets the click handlers. Tapping the toggle
 * calls doFollow, which posts to the server and, on success, flips the row's isAttention flag in
 * mItemList. It then calls notifyItemChanged with a Boolean payload, so the next bind goes through
 * the three-argument onBindViewHolder, which rewrites only the toggle text. Row, avatar and name
 * taps each pass the row's bean and position to mItemClickListener when one is set.
 */
package com.solvetro.activity.message.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.message.FollowParam;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.base.BaseResult;
import com.solvetro.bean.message.NewAttentionBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.GlideUtil;

import java.util.List;

/**
 * 说明：关注列表适配器
 */
public class ReceivedFollowAdapter extends BaseRecyclerAdapter<ReceivedFollowAdapter.ViewHolder,NewAttentionBean> {
    public ReceivedFollowAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.content_recycler_new_follow,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload this is an ordinary full bind. A payload comes from doFollow's
        // notifyItemChanged and carries the new follow state, so the first payload must be a
        // Boolean or the cast fails. Rewriting only the label avoids reloading the avatar image.
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            boolean isFollow = (boolean) payloads.get(0);
            if (isFollow) {
                holder.tvFollow.setText("已关注");
            } else {
                holder.tvFollow.setText("+关注");
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GlideUtil.loadCircleImageWithPlaceholder(mContext, mItemList.get(position).getPortrait(), R.mipmap.img_def_avatar, holder.ivAvatar);
        holder.tvName.setText(mItemList.get(position).getUserName());
        // An isAttention of 1 means the user is already followed; any other value shows the follow
        // prompt.
        if (mItemList.get(position).getIsAttention() == 1) {
            holder.tvFollow.setText("已关注");
        }else {
            holder.tvFollow.setText("+关注");
        }
        // A null or empty introduction is set to "" explicitly so a recycled row does not keep the
        // previous user's text.
        if (TextUtils.isEmpty(mItemList.get(position).getIntroduction())) {
            holder.tvIntroduction.setText("");
        }else {
            holder.tvIntroduction.setText(mItemList.get(position).getIntroduction());
        }
        // Listeners are set again on every full bind so each one holds the position of this bind.
        holder.tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doFollow(position);
            }
        });
        // The whole row, the avatar and the name all trigger the same item callback, and nothing
        // happens when no listener has been set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mItemList.get(position), position);
                }
            }
        });
        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mItemList.get(position), position);
                }
            }
        });
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mItemList.get(position), position);
                }
            }
        });
    }

    /**
     * One request serves both follow and unfollow. The server receives only the row's visittoken
     * plus a sign, and the local flag is toggled from its current value once the call succeeds.
     * For example, a row with isAttention 1 becomes 0 and is redrawn with payload false, showing
     * "+关注".
     */
    private void doFollow(final int position){
        FollowParam param = new FollowParam();
        param.setVisittoken(mItemList.get(position).getVisittoken());
        // The sign is computed after visittoken is set, so the signature covers it.
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().post("msg/userAttention", CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<BaseResult>() {
                    @Override
                    public void onSucceed(BaseResult result) {
                        if (mItemList.get(position).getIsAttention() == 1){
                            mItemList.get(position).setIsAttention(0);
                            notifyItemChanged(position,false);
                        }else {
                            mItemList.get(position).setIsAttention(1);
                            notifyItemChanged(position,true);
                        }
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        // The flag is read unchanged here, so a followed row reports an unfollow
                        // failure and keeps its state.
                        if (mItemList.get(position).getIsAttention() == 1){
                            CommonUtils.showShortToast(mContext,"取消关注失败");
                        }else {
                            CommonUtils.showShortToast(mContext,"关注失败");
                        }
                    }
                }));
    }

    /**
     * Holds one row's views, looked up by id once when the row is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvName,tvFollow,tvIntroduction;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.msg_iv_avatar);
            tvName = itemView.findViewById(R.id.msg_tv_name);
            tvFollow = itemView.findViewById(R.id.msg_cb_follow);
            tvIntroduction = itemView.findViewById(R.id.item_tv_introduction);
        }
    }
}
