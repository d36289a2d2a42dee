/*
 * Pages through a list of image URLs. Each page is a full-size zoomable PhotoView loaded with
 * Glide, and a tap closes the hosting activity. instantiateItem adds each page to the container
 * and destroyItem removes it.
 */
package com.solvetro.activity.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.solvetro.utils.GlideUtil;
import com.solvetro.view.photoview.PhotoView;

import java.util.List;

/**
 * 大图浏览：每页一张可缩放的图片，单击关闭页面
 */
public class ShowPictureAdapter extends PagerAdapter {

    private Context context;
    private List<String> urls;

    public ShowPictureAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Holds because instantiateItem returns the PhotoView itself as the page key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(context);
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        GlideUtil.loadImage(context, urls.get(position), photoView);
        photoView.setOnClickListener(v -> {
            // Only an Activity context can be finished; with any other context a tap does nothing.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
