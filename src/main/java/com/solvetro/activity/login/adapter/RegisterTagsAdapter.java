/*
 * Supplies one tag view per LabelBean to a flow layout, showing the label name. It mirrors the
 * layout's selection state onto each view's selected flag, so drawables and colors that depend on
 * state_selected follow it. A CheckChangeNotify callback can be stored through its setter.
 */
package com.solvetro.activity.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.bean.common.LabelBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class RegisterTagsAdapter extends TagAdapter<LabelBean> {

    private CheckChangeNotify checkChangeNotify;

    public void setCheckChangeNotify(CheckChangeNotify checkChangeNotify) {
        this.checkChangeNotify = checkChangeNotify;
    }

    public interface CheckChangeNotify {
        void onCheckChang();
    }

    private List<LabelBean> mItemList;

    public RegisterTagsAdapter(Context context, List<LabelBean> datas) {
        super(datas);
        this.mItemList = datas;
    }

    @Override
    public View getView(FlowLayout parent, int position, LabelBean labelBean) {
        // With a null parent, the inflater drops the root element's layout attributes from
        // view_tag.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tag, null);
        TextView cb = itemView.findViewById(R.id.pb_rv_item_cb);
        cb.setText(labelBean.getLabelName());
        cb.setEnabled(true);
        return itemView;
    }

    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);
        // super runs first so the library's own selection handling still happens; then the view's
        // selected state is set to match.
        view.setSelected(true);
    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
        view.setSelected(false);
    }
}
