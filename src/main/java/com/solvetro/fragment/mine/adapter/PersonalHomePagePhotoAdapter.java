/*
 * Adapter that shows image URLs as a grid of square, rounded thumbnails whose side is derived from
 * the screen width. Tapping a thumbnail starts ShowPictureActivity with the tapped index and a
 * copy of the whole URL list, so the viewer can page through every image. The adapter keeps the
 * list reference it was given.
 */
package com.solvetro.fragment.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.ShowPictureActivity;
import com.solvetro.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子的多图网格（三列方图），点击从这张开始看大图
 */
public class PersonalHomePagePhotoAdapter extends RecyclerView.Adapter<PersonalHomePagePhotoAdapter.ViewHolder> {

    private Context mContext;
    private List<String> urls;

    public PersonalHomePagePhotoAdapter(Context context, List<String> urls) {
        this.mContext = context;
        this.urls = urls;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout params of the row's XML root are not applied
        // and may be missing at bind time.
        View view = View.inflate(parent.getContext(), R.layout.item_photo_grid, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Three square cells across the screen, less the list margins.
        int size = (SolveTroApplication.getWidth() - mContext.getResources().getDimensionPixelSize(R.dimen.app_margin_narrow) * 7) / 3;
        // With a 1080 px screen width and a 10 px narrow margin, size is (1080 - 70) / 3 = 336 px;
        // integer division drops any remainder.
        ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
        // Covers the null-parent inflate above, which can leave the image without layout params.
        if (params == null) {
            params = new ViewGroup.LayoutParams(size, size);
        }
        params.width = size;
        params.height = size;
        holder.imageView.setLayoutParams(params);
        GlideUtil.loadImageWithRounder(mContext, urls.get(position), holder.imageView, 5);
        holder.imageView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ShowPictureActivity.class);
            intent.putExtra("position", position);
            // Copied into an ArrayList because this extra requires one, whatever List type the
            // adapter holds.
            intent.putStringArrayListExtra("url", new ArrayList<>(urls));
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return urls == null ? 0 : urls.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
        }
    }
}
