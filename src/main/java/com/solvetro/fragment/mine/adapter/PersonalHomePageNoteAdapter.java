/*
 * Lists a user's notes in a RecyclerView, each row showing a preview image, the note text and a
 * like count beside a filled or empty heart. The list passed to the constructor is held and
 * changed in place. A like tap posts to the server and, on success, flips that item's like state
 * and rebinds the whole row with notifyItemChanged. Tapping the row opens the note's details
 * screen.
 */
package com.solvetro.fragment.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.discovery.NoteDetailsActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.note.BaseDetailsParam;
import com.solvetro.bean.mine.PersonalHomePageNoteDataBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.GlideUtil;

import java.util.List;

public class PersonalHomePageNoteAdapter extends RecyclerView.Adapter<PersonalHomePageNoteAdapter.NoteAndMarketViewHolder> {

    private Context context;
    private List<PersonalHomePageNoteDataBean> list;

    public PersonalHomePageNoteAdapter(Context context, List<PersonalHomePageNoteDataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public NoteAndMarketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with no parent; the RecyclerView attaches it after the holder is
        // returned.
        View view = View.inflate(parent.getContext(), R.layout.item_personal_home_page_note_and_market, null);
        return new NoteAndMarketViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NoteAndMarketViewHolder holder, final int position) {
        // The sold mark is always hidden for notes. The image shows only when previewPicUrl is
        // non-empty, with a loading placeholder while it loads.
        holder.ivHaveBeenSold.setVisibility(View.GONE);
        if (TextUtils.isEmpty(list.get(position).getPreviewPicUrl())) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            GlideUtil.loadImageWithPlaceholder(context, list.get(position).getPreviewPicUrl(), R.mipmap.img_def_loading, holder.imageView);
        }
        // Empty content clears the title so a recycled row does not keep old text.
        if (TextUtils.isEmpty(list.get(position).getContent())) {
            holder.tvTitle.setText("");
        } else {
            holder.tvTitle.setText(list.get(position).getContent());
        }
        // An isLike of 1 means liked and picks the red filled heart; any other value gets the gray
        // empty one.
        if (list.get(position).getIsLike() == 1) {
            holder.tvLike.setCompoundDrawables(CommonUtils.getDrawable(context, R.drawable.ic_heart_fill_red), null, null, null);
        } else {
            holder.tvLike.setCompoundDrawables(CommonUtils.getDrawable(context, R.drawable.ic_heart_empty_gray), null, null, null);
        }
        holder.tvLike.setText(String.valueOf(list.get(position).getLikeNum()));

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, NoteDetailsActivity.class);
                // The details screen receives the note id under the "id" extra.
                intent.putExtra("id", list.get(position).getId());
                context.startActivity(intent);
            }
        });

        holder.tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                like(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }

    class NoteAndMarketViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        ImageView imageView, ivHaveBeenSold;
        TextView tvTitle, tvLike;

        NoteAndMarketViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            imageView = itemView.findViewById(R.id.image);
            tvTitle = itemView.findViewById(R.id.title);
            ivHaveBeenSold = itemView.findViewById(R.id.have_been_sold);
            tvLike = itemView.findViewById(R.id.like);
        }
    }

    /**
     * 点赞请求
     */
    private void like(final int position) {
        // Sends the toggle to note/like with the id as note_id. The sign is computed after note_id
        // is set, so it covers the id.
        BaseDetailsParam param = new BaseDetailsParam();
        param.setNote_id(list.get(position).getId());
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(
                ApiRetrofitClient.buildApi().postData("note/like", CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<Object>() {
                    @Override
                    public void onSucceed(Object response) {
                        // Success flips the local state: a liked note becomes unliked with its
                        // count lowered but not below 0, and an unliked note becomes liked with
                        // its count raised. The plain notifyItemChanged then rebinds the full row.
                        if (list.get(position).getIsLike() == 1) {
                            list.get(position).setIsLike(0);
                            if (list.get(position).getLikeNum() > 0) {
                                list.get(position).setLikeNum(list.get(position).getLikeNum() - 1);
                            }
                        } else {
                            list.get(position).setIsLike(1);
                            list.get(position).setLikeNum(list.get(position).getLikeNum() + 1);
                        }
                        notifyItemChanged(position);
                    }

                    @Override
                    public void onFailed(Throwable t, int code) {
                        // Failure leaves the item unchanged and picks the toast by whether it is
                        // still liked.
                        if (list.get(position).getIsLike() == 1) {
                            CommonUtils.showShortToast(SolveTroApplication.getContext(), "取消点赞失败");
                        } else {
                            CommonUtils.showShortToast(SolveTroApplication.getContext(), "点赞失败");
                        }

                    }
                })
        );
    }

}
