/*
 * Adapter for a grid of local photo files, each with a check icon. It only renders. Each bind
 * loads the file at the bean's path, picks the check icon from isSelected and dims the photo when
 * isSeeBig is set. A tap reports just the position to the registered OnClickListener. The caller
 * owns the bean list, changes its flags in that callback and must notify the adapter for the grid
 * to redraw.
 */
package com.solvetro.fragment.publish.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvetro.R;
import com.solvetro.bean.publish.PhotoAlbumBean;
import com.solvetro.utils.GlideUtil;

import java.io.File;
import java.util.List;

/**
 * 相册网格：选中的图片打勾，正在上方预览的一张变暗。选中与预览状态保存在 bean 里，
 * 由调用方在点击回调中修改
 */
public class PhotoAlbumAdapter extends RecyclerView.Adapter<PhotoAlbumAdapter.ViewHolder> {

    private Context context;
    private List<PhotoAlbumBean> list;
    /**
     * Optional; taps are ignored while it is null.
     */
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onClickListener(int position);
    }

    public PhotoAlbumAdapter(Context context, List<PhotoAlbumBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the layout params from the row's XML root are not applied.
        View view = View.inflate(parent.getContext(), R.layout.item_photo_album, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PhotoAlbumBean bean = list.get(position);
        GlideUtil.loadImage(context, new File(bean.getPath()), holder.ivPhoto);
        holder.ivCheck.setImageResource(bean.isSelected() ? R.mipmap.icon_publish_circle_check : R.mipmap.icon_publish_circle_normal);
        holder.ivPhoto.setAlpha(bean.isSeeBig() ? 0.5f : 1f);
        holder.itemView.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid instead of failing.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;
        ImageView ivCheck;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.item_iv_photo);
            ivCheck = itemView.findViewById(R.id.item_iv_check);
        }
    }
}
