/*
 * Binds a list of ChatDetailInfoBean messages into rows of R.layout.item_chat, one row per list
 * entry. Each row first shows the send time. A message whose fromToken equals my visit token goes
 * on the right with my portrait. One whose token equals the chat user's token goes on the left
 * with that user's portrait, which opens their home page on tap. A message with a positive type is
 * shown as an image loaded from its content and opens a preview dialog on tap; any other message
 * is shown as text.
 */
package com.solvetro.activity.message.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.bean.message.ChatDetailChatUserBean;
import com.solvetro.bean.message.ChatDetailInfoBean;
import com.solvetro.bean.message.ChatDetailMyUserBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.GlideUtil;
import com.solvetro.view.ChatImgPreviewDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChatRecyclerAdapter extends RecyclerView.Adapter<ChatRecyclerAdapter.ViewHolder> {

    private Context context;

    /**
     * Both participants must be non-null for a row to get a side; until then a bound row shows
     * only its time.
     */
    private ChatDetailChatUserBean chatUser;
    private ChatDetailMyUserBean myUser;
    /**
     * The caller's list is stored as given, not copied. getItemCount treats null as empty.
     */
    private List<ChatDetailInfoBean> list;

    /**
     * Setting a participant does not rebind rows already on screen; the new value is used from the
     * next bind onward.
     */
    public void setChatUser(ChatDetailChatUserBean chatUser) {
        this.chatUser = chatUser;
    }

    public void setMyUser(ChatDetailMyUserBean myUser) {
        this.myUser = myUser;
    }

    public ChatRecyclerAdapter(Context context, ChatDetailChatUserBean chatUser, ChatDetailMyUserBean myUser, List<ChatDetailInfoBean> list) {
        this.context = context;
        this.chatUser = chatUser;
        this.myUser = myUser;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with a null root, so the layout's root layout_ attributes are not resolved
        // against the RecyclerView.
        View view = View.inflate(viewGroup.getContext(), R.layout.item_chat, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // sendTime goes through Date.setTime, so it is read as milliseconds since the epoch and
        // printed in the device's default time zone. A null time clears the text, so a recycled
        // row shows no stale time.
        if (list.get(i).getSendTime() != null){
            Date date = new Date();
            date.setTime(list.get(i).getSendTime());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            holder.tvTime.setText(sdf.format(date));
        }else {
            holder.tvTime.setText("");
        }
        if (chatUser != null && myUser !=null){
            // My token is checked first, so a token that matches both users puts the message on
            // the right. A token that matches neither user changes none of the side views.
            if (myUser.getVisittoken().equals(list.get(i).getFromToken())){
                holder.ivHeadLeft.setVisibility(View.GONE);
                holder.tvLeft.setVisibility(View.GONE);
                holder.imageViewLeft.setVisibility(View.GONE);
                holder.ivHeadRight.setVisibility(View.VISIBLE);
                GlideUtil.loadCircleImageWithPlaceholder(context, myUser.getPortrait(), R.mipmap.img_def_avatar, holder.ivHeadRight);

                // A null or non-positive type means text. Any positive type makes the content
                // string the image source handed to Glide.
                if (list.get(i).getType() != null && list.get(i).getType() >0){
                    holder.tvRight.setVisibility(View.GONE);
                    holder.imageViewRight.setVisibility(View.VISIBLE);
                    GlideUtil.loadImageWithPlaceholder(context, list.get(i).getContent(), R.mipmap.img_def_loading, holder.imageViewRight);
                    holder.imageViewRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The entry is read at click time, so the preview shows whatever entry
                            // sits at the bound position when tapped.
                            if (list.get(i) != null){
                                new ChatImgPreviewDialog(context).show(list.get(i).getContent());
                            }
                        }
                    });

                }else {
                    holder.tvRight.setVisibility(View.VISIBLE);
                    holder.imageViewRight.setVisibility(View.GONE);
                    holder.tvRight.setText(list.get(i).getContent());
                }



            }else if (chatUser.getVisittoken().equals(list.get(i).getFromToken())){
                holder.ivHeadLeft.setVisibility(View.VISIBLE);
                holder.ivHeadRight.setVisibility(View.GONE);
                holder.tvRight.setVisibility(View.GONE);
                holder.imageViewRight.setVisibility(View.GONE);
                GlideUtil.loadCircleImageWithPlaceholder(context, chatUser.getPortrait(), R.mipmap.img_def_avatar, holder.ivHeadLeft);
                // Opens the other user's personal home page, found by their visit token.
                holder.ivHeadLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (chatUser !=null){
                            CommonUtils.goToPersonalHomePage(context, chatUser.getVisittoken());
                        }
                    }
                });

                if (list.get(i).getType() != null && list.get(i).getType() >0){
                    holder.tvLeft.setVisibility(View.GONE);
                    holder.imageViewLeft.setVisibility(View.VISIBLE);
                    GlideUtil.loadImageWithPlaceholder(context, list.get(i).getContent(), R.mipmap.img_def_loading, holder.imageViewLeft);
                    holder.imageViewLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (list.get(i) != null){
                                new ChatImgPreviewDialog(context).show(list.get(i).getContent());
                            }
                        }
                    });
                }else {
                    holder.tvLeft.setVisibility(View.VISIBLE);
                    holder.imageViewLeft.setVisibility(View.GONE);
                    holder.tvLeft.setText(list.get(i).getContent());
                }
            }
        }


    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Holds the left and right variants of avatar, text and image that onBindViewHolder toggles
     * per message.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTime;
        ImageView ivHeadLeft, ivHeadRight;
        TextView tvLeft, tvRight;
        ImageView imageViewLeft, imageViewRight;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.time);
            ivHeadLeft = itemView.findViewById(R.id.l_head);
            tvLeft = itemView.findViewById(R.id.l_text);
            imageViewLeft = itemView.findViewById(R.id.l_image);
            ivHeadRight = itemView.findViewById(R.id.r_head);
            tvRight = itemView.findViewById(R.id.r_text);
            imageViewRight = itemView.findViewById(R.id.r_image);
        }
    }
}
