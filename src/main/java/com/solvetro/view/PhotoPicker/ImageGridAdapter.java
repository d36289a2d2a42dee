/*
 * Shows a list of pictures in a grid, recycling cells through a ViewHolder held in the view's tag.
 * The adapter never changes selection itself; it reports the tapped position. The owner must
 * update isSelected and refresh the grid for the mark to change.
 */
package com.solvetro.view.PhotoPicker;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solvetro.R;
import com.solvetro.bean.ImageItem;
import com.solvetro.utils.GlideUtil;

import java.io.File;
import java.util.List;

/**
 * Grid of pictures to pick from. Each cell shows the thumbnail (or the picture) and a check mark
 * that follows the item's isSelected; tapping the mark asks the callback to toggle it.
 */
public class ImageGridAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<ImageItem> mDataList;
    private final SeleteChangeCallBack mCallBack;

    public interface SeleteChangeCallBack {
        void selectChange(int i);
    }

    public ImageGridAdapter(Context context, List<ImageItem> dataList, SeleteChangeCallBack callBack) {
        mContext = context;
        mDataList = dataList;
        mCallBack = callBack;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid; getItem and getView still need a list.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ImageItem getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image_grid, parent, false);
            holder = new ViewHolder();
            holder.ivImage = convertView.findViewById(R.id.iv_image);
            holder.ivSelected = convertView.findViewById(R.id.iv_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageItem item = mDataList.get(position);
        // The thumbnail path is used when present, otherwise the picture itself.
        String path = TextUtils.isEmpty(item.thumbnailPath) ? item.sourcePath : item.thumbnailPath;
        GlideUtil.loadImage(mContext, new File(path), holder.ivImage);
        holder.ivSelected.setImageResource(item.isSelected ? R.mipmap.icon_publish_circle_check : R.mipmap.icon_publish_circle_normal);
        // The listener is set anew on each bind, so a recycled cell reports its current position,
        // not the one it first showed.
        holder.ivSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback, tapping the mark does nothing.
                if (mCallBack != null) {
                    mCallBack.selectChange(position);
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        ImageView ivImage;
        ImageView ivSelected;
    }
}
