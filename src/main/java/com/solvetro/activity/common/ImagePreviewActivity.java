/*
 * Reads the image list and start index from the intent and hands the list to a ShowPictureAdapter
 * on the ViewPager. It then jumps to the start page and keeps the "n/total" label in step with the
 * selected page.
 */
package com.solvetro.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.solvetro.R;
import com.solvetro.activity.home.adapter.ShowPictureAdapter;
import com.solvetro.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览：本地路径或网络地址的列表在 "extra" 中，"type" 为先显示的位置。
 */
public class ImagePreviewActivity extends BaseActivity {

    @BindView(R.id.preview_view_pager)
    ViewPager viewPager;
    @BindView(R.id.preview_tv_index)
    TextView tvIndex;

    private List<String> images;
    private int position;

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        images = intent.getStringArrayListExtra("extra");
        // A missing list becomes empty, so the size checks and the adapter never see null.
        if (images == null) {
            images = new ArrayList<>();
        }
        position = intent.getIntExtra("type", 0);
        // An out-of-range start index falls back to the first page: index 5 with 3 images opens
        // page 0.
        if (position < 0 || position >= images.size()) {
            position = 0;
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        viewPager.setAdapter(new ShowPictureAdapter(this, images));
        viewPager.setCurrentItem(position);
        // Sets the label for the first page directly; the listener added in addListener handles
        // later page changes.
        showIndex(position);
    }

    @Override
    protected void addListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    private void showIndex(int position) {
        // Shown one-based, so position 0 of 3 reads "1/3"; an empty list shows an empty label.
        tvIndex.setText(images.isEmpty() ? "" : String.format("%d/%d", position + 1, images.size()));
    }
}
