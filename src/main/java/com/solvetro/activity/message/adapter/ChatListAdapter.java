package com.solvetro.activity.message.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.solvetro.R;
import com.solvetro.bean.message.ChatListBean;
import com.solvetro.utils.GlideUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Conversation list adapter. Each row is a swipe layout that reveals a delete button, and both
 * taps are passed to OnClickListener with the bound position.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {

    private Context context;
    private List<ChatListBean> list;

    private OnClickListener onClickListener;

    public ChatListAdapter(Context context, List<ChatListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = View.inflate(parent.getContext(), R.layout.item_chat_list, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // This one-element array lets the swipe listener and the click lambda share and change
        // this row's open state, which a plain local variable could not do from inside them.
        boolean[] isOpen = {false};
        GlideUtil.loadCircleImageWithPlaceholder(context, list.get(i).getPortrait(), R.mipmap.img_def_avatar, holder.ivHead);
        // A name made only of whitespace is shown as empty text. The name must not be null here,
        // because trim() is called on it.
        if (TextUtils.isEmpty(list.get(i).getUserName().trim())){
            holder.tvName.setText("");
        }else {
            holder.tvName.setText(list.get(i).getUserName());
        }
        // lastSendTime is epoch milliseconds, formatted to minutes in the device's default time
        // zone.
        if (list.get(i).getLastSendTime() == null){
            holder.tvTime.setText("");
        }else {
            Date date = new Date();
            date.setTime(list.get(i).getLastSendTime());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            holder.tvTime.setText(sdf.format(date));
        }
        // As with the name, content made only of whitespace shows as empty, and the content must
        // be non-null for trim().
        if (TextUtils.isEmpty(list.get(i).getLastContent().trim())){
            holder.tvContent.setText("");
        }else {
            holder.tvContent.setText(list.get(i).getLastContent());
        }
        // The unread badge is hidden for a null, zero or negative count.
        if (list.get(i).getUnReadNumber() == null || list.get(i).getUnReadNumber() <= 0){
            holder.tvUnread.setVisibility(View.GONE);
        }else {
            holder.tvUnread.setVisibility(View.VISIBLE);
            holder.tvUnread.setText(String.valueOf(list.get(i).getUnReadNumber()));
        }
        // Only the last row hides its divider.
        if (i == list.size() -1){
            holder.line.setVisibility(View.GONE);
        }else {
            holder.line.setVisibility(View.VISIBLE);
        }

        holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                isOpen [0] = true;
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                isOpen [0] = true;
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
                isOpen [0] = false;
            }

            @Override
            public void onClose(SwipeLayout layout) {
                isOpen [0] = false;
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }
        });

        // Tapping an open row just closes it. Tapping a closed row clears the unread badge locally
        // and then reports the click.
        holder.layout.setOnClickListener(view -> {
            if (isOpen[0]){
                holder.swipeLayout.close();
            }else {
                holder.tvUnread.setVisibility(View.GONE);
                holder.tvUnread.setText("");
                // onClickListener must be set before rows can be tapped, since it is called
                // without a null check.
                onClickListener.onItemClickListener(i);
            }
        });

        holder.tvDelete.setOnClickListener(view -> {
             onClickListener.onDeleteClickListener(i);
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        SwipeLayout swipeLayout;
        TextView tvDelete;
        ImageView ivHead;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;
        TextView tvUnread;
        View line;
        LinearLayout layout;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.swipe);
            tvDelete = itemView.findViewById(R.id.delete);
            layout = itemView.findViewById(R.id.layout);
            ivHead = itemView.findViewById(R.id.head);
            tvName = itemView.findViewById(R.id.name);
            tvTime = itemView.findViewById(R.id.time);
            tvContent = itemView.findViewById(R.id.content);
            tvUnread = itemView.findViewById(R.id.unread);
            line = itemView.findViewById(R.id.line);
        }
    }

    /**
     * Both callbacks receive the position the row had when it was bound.
     */
    public interface OnClickListener{
        void onItemClickListener(int position);
        void onDeleteClickListener(int position);
    }
}
