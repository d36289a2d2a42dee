/*
 * Lays out welfare options as a grid of labels. The final position is always drawn as an
 * image-only cell with the unselected background. Every other position shows the bean's name, with
 * a background chosen by its selected flag.
 */
package com.solvetro.activity.issue.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvetro.R;
import com.solvetro.bean.publish.BaseTypeBean;

import java.util.List;

public class RecruitWelfareAdapter extends BaseQuickAdapter<BaseTypeBean, BaseViewHolder> {

    public RecruitWelfareAdapter(int layoutResId, @Nullable List<BaseTypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseTypeBean item) {
        TextView textView = helper.getView(R.id.tv_name);
        ImageView imageView = helper.getView(R.id.iv_image);
        RelativeLayout rlItem = helper.getView(R.id.rl_item);
        // the last item is the "add" entry
        if(helper.getAdapterPosition() == getData().size()-1){
            // For the last cell the bean's name and selected flag are ignored, so whatever item
            // sits last is never rendered as text.
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.INVISIBLE);
            rlItem.setBackgroundResource(R.drawable.shape_round5_cccccc);
        }else{
            // Using INVISIBLE rather than GONE keeps the cell the same size whether it shows the
            // image or the text.
            imageView.setVisibility(View.INVISIBLE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(item.getName() == null ? "" : item.getName());

            if(item.isSelected()){
                rlItem.setBackgroundResource(R.drawable.shape_solid_round5_fadd4b);
            }else{
                rlItem.setBackgroundResource(R.drawable.shape_round5_cccccc);
            }
        }
    }
}
