/*
 * Shows personal messages as swipeable rows, each with an avatar, a name, a send time and either
 * text or a voice duration. The adapter records which row's swipe menu is open in current. Rows
 * are closed through notifyItemChanged with a payload, which the payload overload of
 * onBindViewHolder turns into a close instead of a full rebind. Opening a row asks the previously
 * recorded row to close.
 */
package com.solvetro.activity.message.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.daimajia.swipe.SwipeLayout;
import com.solvetro.R;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.PersonalMessageBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.GlideUtil;

import java.util.List;

/** 个人消息适配器 */
public class PersonalMessageAdapter extends BaseRecyclerAdapter<PersonalMessageAdapter.ViewHolder, PersonalMessageBean> {
    /**
     * Position of the row whose swipe menu last finished opening, or -1 when none is recorded;
     * onOpen sets it and onStartClose clears it.
     */
    private int current = -1;

    public PersonalMessageAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent so the row's layout params apply, but not attached, because
        // the RecyclerView adds the view itself.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.content_recycler_msg_personal, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload, as sent by notifyItemChanged(pos, true) within this class, only
        // closes the swipe layout and leaves the rest of the row untouched. Without a payload the
        // row is fully rebound.
        if (payloads != null && !payloads.isEmpty())
            holder.swipeLayout.close();
        else
            onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        GlideUtil.loadCircleImageWithPlaceholder(mContext, mItemList.get(position).getPortrait(), R.mipmap.img_def_avatar, holder.ivAvatar);
        holder.tvName.setText(mItemList.get(position).getUser_name());
        holder.tvDate.setText(mItemList.get(position).getSend_time());
        // type is used as the switcher's child index. Type 0 fills the text content; any other
        // value fills the voice duration instead.
        holder.switcher.setDisplayedChild(mItemList.get(position).getType());
        if(mItemList.get(position).getType() == 0) holder.tvContent.setText(mItemList.get(position).getContent());
        else  holder.tvVoice.setText(mItemList.get(position).getVoice_time());
        // Holders are reused, so the listener added on an earlier bind is removed first; otherwise
        // listeners holding old positions would pile up and update current wrongly.
        if (holder.swipeListener != null) holder.swipeLayout.removeSwipeListener(holder.swipeListener);
        holder.swipeListener = new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                // If another row is recorded as open when this one starts opening, that row gets a
                // close payload. For example, with row 2 open and row 5 swiped, row 2 is notified,
                // and current becomes 5 once row 5 finishes opening.
                if (current >= 0 && current != position) notifyItemChanged(current, true);
            }
            @Override
            public void onOpen(SwipeLayout layout) { current = position; }
            @Override
            public void onStartClose(SwipeLayout layout) { current = -1; }
            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) { }
            @Override
            public void onClose(SwipeLayout layout) { }
            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) { }
        };
        holder.swipeLayout.addSwipeListener(holder.swipeListener);
        // Shows this bind's position in a toast and closes the row through the payload path; no
        // item is removed from the list.
        holder.tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.showShortToast(mContext,String.valueOf(position));
                notifyItemChanged(position, true);
            }
        });
    }

    /**
     * Lets callers close the recorded open row. current is not cleared here; onStartClose clears
     * it once that layout begins closing.
     */
    public void closeSwipeLayout() {
        if (current >= 0) notifyItemChanged(current, true);
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        ImageView ivAvatar;
        TextView tvName, tvDate;
        TextView tvVoice;
        TextView tvDel;
        TextView tvContent;
        SwipeLayout swipeLayout;
        SwipeLayout.SwipeListener swipeListener;
        ViewSwitcher switcher;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.msg_iv_avatar);
            tvName = itemView.findViewById(R.id.msg_tv_name);
            tvDate = itemView.findViewById(R.id.msg_tv_date);
            switcher = itemView.findViewById(R.id.msg_switcher);
            tvContent = itemView.findViewById(R.id.msg_tv_content);
            tvVoice = itemView.findViewById(R.id.msg_tv_voice);
            swipeLayout = itemView.findViewById(R.id.msg_swipe_layout);
            // PullOut slides the hidden menu in alongside the surface, and click-to-close lets a
            // tap on the open surface close it.
            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            swipeLayout.setClickToClose(true);
            tvDel = itemView.findViewById(R.id.msg_drag_tv_del);
        }
    }
}
