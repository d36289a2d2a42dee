/*
 * Reuses PersonalHomePagePhotoAdapter unchanged, passing the context and the image URL list
 * straight to it.
 */
package com.solvetro.fragment.home.adapter;

import android.content.Context;

import com.solvetro.fragment.mine.adapter.PersonalHomePagePhotoAdapter;

import java.util.List;

/**
 * 关注动态里的多图九宫格，与个人主页的图片网格相同
 */
public class PhotoAdapter extends PersonalHomePagePhotoAdapter {

    public PhotoAdapter(Context context, List<String> urls) {
        super(context, urls);
    }
}
