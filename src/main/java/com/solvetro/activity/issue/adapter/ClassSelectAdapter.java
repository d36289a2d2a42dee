/*
 * Binds each category bean to one row whose only content is its name text, shown as empty when the
 * name is null.
 */
package com.solvetro.activity.issue.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvetro.R;
import com.solvetro.bean.discovery.ClassifyBean;

import java.util.List;

public class ClassSelectAdapter extends BaseQuickAdapter<ClassifyBean, BaseViewHolder> {

    public ClassSelectAdapter(int layoutResId, @Nullable List<ClassifyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyBean item) {
        TextView textView = helper.getView(R.id.tv_name);
        // Only the name is bound here, so any other views in the row keep whatever the layout file
        // defines.
        textView.setText(item.getName() == null ? "" : item.getName());
    }
}
