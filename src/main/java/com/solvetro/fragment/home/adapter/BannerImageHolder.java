/*
 * Shows one banner page in the home carousel. initView finds the image view in the inflated page,
 * and updateUI loads the bean's picture URL into it with Glide, center-cropped, using the context
 * kept from the constructor.
 */
package com.solvetro.fragment.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.solvetro.GlideApp;
import com.solvetro.R;
import com.solvetro.bean.home.BannerBean;

/**
 * 首页轮播图的一页：整页显示 banner 图片，点击由 ConvenientBanner 的监听处理
 */
public class BannerImageHolder extends Holder<BannerBean> {
    private Context mContext;
    private ImageView img;

    public BannerImageHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
    }

    @Override
    protected void initView(View itemView) {
        img = itemView.findViewById(R.id.home_banner_img);
    }

    @Override
    public void updateUI(BannerBean data) {
        // The scale type is set on the view before the load, so any drawable shown in it fills and
        // crops the same way.
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideApp.with(mContext).load(data.getPicUrl()).imageLoading().centerCrop().into(img);
    }
}
