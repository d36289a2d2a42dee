/*
 * Backs a list of albums with one extra row at the top for all pictures, so every position above 0
 * maps to album position - 1. Rows are recycled through a ViewHolder held in the view's tag. Each
 * row's cover is loaded from the thumbnail path when one is present, otherwise from the picture
 * itself. The total count comes from the caller, not from the albums.
 */
package com.solvetro.view.PhotoPicker;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.bean.ImageBucket;
import com.solvetro.bean.ImageItem;
import com.solvetro.utils.GlideUtil;

import java.io.File;
import java.util.List;

/**
 * Album list. Row 0 stands for all pictures with the given total; row n is album n - 1, each
 * with its first picture as cover, its name and its picture count.
 */
public class ImageBucketAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<ImageBucket> mBucketList;
    private final int mTotalCount;

    public ImageBucketAdapter(Context context, List<ImageBucket> bucketList, int totalCount) {
        mContext = context;
        mBucketList = bucketList;
        mTotalCount = totalCount;
    }

    @Override
    public int getCount() {
        // A null list still yields the all-pictures row, so the count is never below 1. Example: 3
        // albums give 4 rows.
        return (mBucketList == null ? 0 : mBucketList.size()) + 1;
    }

    @Override
    public Object getItem(int position) {
        // Row 0 has no album object behind it.
        return position == 0 ? null : mBucketList.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image_bucket, parent, false);
            holder = new ViewHolder();
            holder.ivCover = convertView.findViewById(R.id.iv_cover);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvCount = convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageItem cover;
        if (position == 0) {
            holder.tvName.setText(R.string.image_bucket_all);
            holder.tvCount.setText(String.valueOf(mTotalCount));
            // The all-pictures row borrows the first picture of the first album as its cover.
            cover = firstImage(mBucketList.isEmpty() ? null : mBucketList.get(0));
        } else {
            ImageBucket bucket = mBucketList.get(position - 1);
            holder.tvName.setText(bucket.bucketName);
            holder.tvCount.setText(String.valueOf(bucket.count));
            cover = firstImage(bucket);
        }
        if (cover != null) {
            // An empty thumbnail path falls back to the source path.
            String path = TextUtils.isEmpty(cover.thumbnailPath) ? cover.sourcePath : cover.thumbnailPath;
            GlideUtil.loadImage(mContext, new File(path), holder.ivCover);
        } else {
            // Clears a cover left on a recycled row when this album has no picture.
            holder.ivCover.setImageDrawable(null);
        }
        return convertView;
    }

    private ImageItem firstImage(ImageBucket bucket) {
        // Returns null for a missing album, a missing list or an empty list.
        if (bucket == null || bucket.imageList == null || bucket.imageList.isEmpty()) {
            return null;
        }
        return bucket.imageList.get(0);
    }

    private static class ViewHolder {
        ImageView ivCover;
        TextView tvName;
        TextView tvCount;
    }
}
