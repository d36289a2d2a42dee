/*
 * Binds house type options to list rows that show the name, an optional picture loaded by URL, and
 * a check mark for the selected state. Selected rows get darker text than unselected ones.
 */
package com.solvetro.activity.issue.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvetro.R;
import com.solvetro.bean.publish.BaseHouseTypeBean;
import com.solvetro.utils.GlideUtil;

import java.util.List;

public class HouseTypeAdapter extends BaseQuickAdapter<BaseHouseTypeBean, BaseViewHolder> {

    public HouseTypeAdapter(int layoutResId, @Nullable List<BaseHouseTypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseHouseTypeBean item) {
        TextView textView = helper.getView(R.id.tv_name);
        ImageView imageView = helper.getView(R.id.iv_image);
        ImageView ivCheck = helper.getView(R.id.iv_check);
        textView.setText(item.getName() == null ? "" : item.getName());
        // With no picture URL the image is made INVISIBLE rather than GONE, so rows keep the same
        // layout whether or not they have a picture.
        if(!TextUtils.isEmpty(item.getPicUrl())){
            imageView.setVisibility(View.VISIBLE);
            GlideUtil.loadImage(mContext,item.getPicUrl(),imageView);
        }else{
            imageView.setVisibility(View.INVISIBLE);
        }
        // This adapter never changes selection; it only reflects the bean's isSelected flag, and
        // both branches reset the check mark and color so recycled rows do not keep a previous
        // row's look.
        if(item.isSelected()){
            ivCheck.setVisibility(View.VISIBLE);
            textView.setTextColor(Color.parseColor("#222222"));
        }else{
            ivCheck.setVisibility(View.GONE);
            textView.setTextColor(Color.parseColor("#cccccc"));
        }
    }
}
