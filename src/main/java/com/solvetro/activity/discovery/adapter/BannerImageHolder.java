/*
 * Banner page holder that shows one image URL at the app's full width. The height is fixed in the
 * constructor from the high and wide arguments. initView finds the ImageView, and updateUI sizes
 * it to the target dimensions and loads the image with Glide at that same size, center-cropped.
 */
package com.solvetro.activity.discovery.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.solvetro.GlideApp;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;

public class BannerImageHolder extends Holder<String> {
    /**
     * Source dimensions, used only to decide between the square and the 3:4 layout.
     */
    private int wide, high;
    private Context mContext;
    private ImageView img;
    private float targetH;
    private float targetW;

    public BannerImageHolder(Context mContext, View itemView, int high, int wide) {
        super(itemView);
        this.mContext = mContext;
        this.mContext = mContext;
        this.high = high;
        this.wide = wide;
        // The width comes from the application, not from the view.
        targetW = SolveTroApplication.getWidth();
        // Square images keep a 1:1 ratio, all others are shown at 3:4
        if (high == wide && wide > 0) {
            targetH = targetW;
        } else {
            // Example: a width of 1080 gives a height of 1440.
            targetH = (float) targetW * 4 / 3;
        }
    }

    @Override
    protected void initView(View itemView) {
        img = itemView.findViewById(R.id.detail_banner_img);
    }

    @Override
    public void updateUI(String data) {
        // Layout params are set on every update so the view matches the size computed in the
        // constructor.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) targetW, (int) targetH);
        img.setLayoutParams(lp);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        // override() asks Glide for a bitmap of exactly the view's size, and centerCrop fills it
        // without distortion.
        GlideApp.with(mContext).load(data).imageLoading().override((int) targetW, (int) targetH).centerCrop().into(img);
    }
}
