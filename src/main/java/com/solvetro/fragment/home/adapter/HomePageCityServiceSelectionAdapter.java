/*
 * Binds each HomePageCityChoicesBean to a card in a BaseQuickAdapter list: it shows the item's
 * picture, name and view count, and makes the card open a detail screen. The base adapter calls
 * convert once per row. The click listener captures the bound item and picks the target activity
 * from the item's type string. It passes the item's content, parsed as a long, as the "id" extra.
 * Apart from what BaseQuickAdapter already holds (mContext and the data list), no state is kept.
 */
package com.solvetro.fragment.home.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvetro.R;
import com.solvetro.activity.discovery.ActivitiesDetailActivity;
import com.solvetro.activity.discovery.BusinessDetailActivity;
import com.solvetro.activity.discovery.HouseNeedDetailActivity;
import com.solvetro.activity.discovery.HouseRentDetailActivity;
import com.solvetro.activity.discovery.JobDetailActivity;
import com.solvetro.activity.discovery.LocalServiceDetailsActivity;
import com.solvetro.activity.discovery.OtherServiceDetailsActivity;
import com.solvetro.activity.discovery.ParkingDetailActivity;
import com.solvetro.bean.home.HomePageCityChoicesBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.GlideUtil;

import java.util.List;

/**
 * 同城首页的精选服务
 */
public class HomePageCityServiceSelectionAdapter extends BaseQuickAdapter<HomePageCityChoicesBean, BaseViewHolder> {

    /**
     * The layout must contain views with ids layout, image, name and browse, because convert looks
     * up all four on every bind.
     */
    public HomePageCityServiceSelectionAdapter(int layoutResId, @Nullable List<HomePageCityChoicesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomePageCityChoicesBean item) {
        LinearLayout layout = helper.getView(R.id.layout);
        ImageView image = helper.getView(R.id.image);
        TextView name = helper.getView(R.id.name);
        TextView browse = helper.getView(R.id.browse);
        if (item != null) {
            // The failure mipmap is passed as the placeholder argument, so the same icon appears
            // here and in the null-item branch below.
            GlideUtil.loadImageWithPlaceholder(mContext, item.getPicUrl(), R.mipmap.icon_load_picture_failure, image);
            // A null or empty name is written as "" rather than skipped, so a recycled row never
            // keeps the previous item's name.
            if (TextUtils.isEmpty(item.getName())) {
                name.setText("");
            } else {
                name.setText(item.getName());
            }
            // The count is concatenated directly in front of the fixed suffix. For example, a
            // lookNum of 25 yields "25" followed by the suffix text.
            browse.setText(item.getLookNum() + "人浏览过");
        } else {
            // With a null item, all three views are reset to defaults, a count of 0 and the
            // failure icon, so a recycled row shows nothing stale.
            image.setImageResource(R.mipmap.icon_load_picture_failure);
            name.setText("");
            browse.setText("0人浏览过");
        }
        // Setting the listener on every bind replaces the one left by whatever item this recycled
        // view showed before.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // The item is checked again when clicked; a null item produces a short toast
                // instead of navigation.
                if (item != null) {
                    // open the detail page matching the item's type, passing its content as the id
                    switch (item.getType()) {
                        // Each case builds an explicit Intent for one detail activity and starts
                        // it at once. A type string that matches no case leaves the click without
                        // effect.
                        case "4":
                            intent = new Intent(mContext, LocalServiceDetailsActivity.class);
                            // Long.parseLong requires the content string to hold a plain decimal
                            // number, such as "1024". The value travels as a long extra under the
                            // key "id".
                            intent.putExtra("id", Long.parseLong(item.getContent()));
                            mContext.startActivity(intent);
                            break;
                        case "6":
                            intent = new Intent(mContext, ActivitiesDetailActivity.class);
                            intent.putExtra("id", Long.parseLong(item.getContent()));
                            mContext.startActivity(intent);
                            break;
                        case "7":
                            intent = new Intent(mContext, BusinessDetailActivity.class);
                            intent.putExtra("id", Long.parseLong(item.getContent()));
                            mContext.startActivity(intent);
                            break;
                        case "8":
                            intent = new Intent(mContext, ParkingDetailActivity.class);
                            intent.putExtra("id", Long.parseLong(item.getContent()));
                            mContext.startActivity(intent);
                            break;
                        case "9":
                            intent = new Intent(mContext, JobDetailActivity.class);
                            intent.putExtra("id", Long.parseLong(item.getContent()));
                            mContext.startActivity(intent);
                            break;
                        case "10":
                            intent = new Intent(mContext, HouseRentDetailActivity.class);
                            intent.putExtra("id", Long.parseLong(item.getContent()));
                            mContext.startActivity(intent);
                            break;
                        case "11":
                            intent = new Intent(mContext, HouseNeedDetailActivity.class);
                            intent.putExtra("id", Long.parseLong(item.getContent()));
                            mContext.startActivity(intent);
                            break;
                        case "12":
                            intent = new Intent(mContext, OtherServiceDetailsActivity.class);
                            intent.putExtra("id", Long.parseLong(item.getContent()));
                            mContext.startActivity(intent);
                            break;
                    }
                } else {
                    CommonUtils.showShortToast(mContext, "未查询到该数据");
                }
            }
        });
    }
}
