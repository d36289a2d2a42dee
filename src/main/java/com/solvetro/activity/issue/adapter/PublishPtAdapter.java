/*
 * Shows each option as a text label whose background drawable and text color switch on the bean's
 * selected flag, with null names shown as empty text.
 */
package com.solvetro.activity.issue.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvetro.R;
import com.solvetro.bean.publish.BaseHouseTypeBean;

import java.util.List;

public class PublishPtAdapter extends BaseQuickAdapter<BaseHouseTypeBean, BaseViewHolder> {

    public PublishPtAdapter(int layoutResId, @Nullable List<BaseHouseTypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseHouseTypeBean item) {
        TextView textView = helper.getView(R.id.tv_name);
        textView.setText(item.getName() == null ? "" : item.getName());
        // Both branches set the background and the color, which matters because recycled views
        // would otherwise keep the previous row's selected look.
        if(item.isSelected()){
            textView.setBackgroundResource(R.drawable.shape_solid_round15_fadd4b);
            textView.setTextColor(Color.parseColor("#222222"));
        }else{
            textView.setBackgroundResource(R.drawable.shape_round15_cccccc);
            textView.setTextColor(Color.parseColor("#999999"));
        }
    }
}
