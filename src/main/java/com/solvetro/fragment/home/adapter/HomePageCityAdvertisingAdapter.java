/*
 * Shows one city banner image as a single-row list, sizing its height from the banner's width and
 * height fields once the view has been laid out. A tap opens the screen the banner points at,
 * chosen by its type code. For most codes an empty content opens the category list screen with the
 * banner picture as "image", and a non-empty content is parsed as an id to open that entry's
 * detail screen. Code 13 opens a web page with the content as its URL. The position argument is
 * never read, because the list has at most one row.
 */
package com.solvetro.fragment.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvetro.R;
import com.solvetro.activity.common.WebActivity;
import com.solvetro.activity.discovery.ActivitiesDetailActivity;
import com.solvetro.activity.discovery.BusinessDetailActivity;
import com.solvetro.activity.discovery.CarDetailActivity;
import com.solvetro.activity.discovery.HouseNeedDetailActivity;
import com.solvetro.activity.discovery.HouseRentDetailActivity;
import com.solvetro.activity.discovery.JobDetailActivity;
import com.solvetro.activity.discovery.LocalServiceDetailsActivity;
import com.solvetro.activity.discovery.MarketDetailsActivity;
import com.solvetro.activity.discovery.MotoDetailActivity;
import com.solvetro.activity.discovery.NoteDetailsActivity;
import com.solvetro.activity.discovery.OtherServiceDetailsActivity;
import com.solvetro.activity.discovery.ParkingDetailActivity;
import com.solvetro.activity.discovery.QuestionDetailsActivity;
import com.solvetro.activity.home.subclass.MarketActivity;
import com.solvetro.activity.home.subclass.MotorbikeActivity;
import com.solvetro.activity.home.subclass.NoteActivity;
import com.solvetro.activity.home.subclass.OtherServiceActivity;
import com.solvetro.activity.home.subclass.PublicActivity;
import com.solvetro.activity.home.subclass.QAActivity;
import com.solvetro.activity.home.subclass.RentalActivity;
import com.solvetro.activity.home.subclass.UsedCarActivity;
import com.solvetro.bean.home.HomePageCityBannerBean;
import com.solvetro.utils.GlideUtil;

/**
 * description: 首页城市广告adapter
 */

public class HomePageCityAdvertisingAdapter extends RecyclerView.Adapter<HomePageCityAdvertisingAdapter.ViewHolder> {

    /**
     * Used both for loading the picture and for starting the target activity from a click.
     */
    private Context context;
    /**
     * The single banner shown; it decides the size, picture and click target of the only row.
     */
    private HomePageCityBannerBean bean;

    /**
     * A null bean leaves the list empty. Nothing in this class replaces the bean after
     * construction, so a different banner needs a new adapter.
     */
    public HomePageCityAdvertisingAdapter(Context context, HomePageCityBannerBean bean) {
        this.context = context;
        this.bean = bean;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating without a parent drops the layout_* attributes on the item's root view, so the
        // row gets default layout params from the layout manager.
        View view = View.inflate(parent.getContext(), R.layout.item_advertising, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Posting defers sizing until after layout, when getWidth returns the measured width. Run
        // directly in bind on a fresh view, the width would still be zero and the image would be
        // given zero size.
        holder.layout.post(() -> {
            // Treating a zero width or height as missing also keeps the ratio below from dividing
            // by zero.
            if (bean.getWide() == 0 || bean.getHigh() == 0) {
                ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
                layoutParams.width = holder.imageView.getWidth();
                // Fallback aspect of one fifth: a 1000-pixel-wide image gets a height of 200.
                layoutParams.height = (int) (holder.imageView.getWidth() * 0.2);
                holder.imageView.setLayoutParams(layoutParams);
            } else {
                // Height over width as a double, so whole-number sizes keep their fraction. For
                // example, wide 750 and high 300 give 0.4, and a 1000-pixel-wide image becomes 400
                // tall after the int cast.
                double ratio = bean.getHigh() * 1.0 / (bean.getWide() * 1.0);
                ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
                layoutParams.width = holder.imageView.getWidth();
                layoutParams.height = (int) (holder.imageView.getWidth() * ratio);
                holder.imageView.setLayoutParams(layoutParams);
            }

            // Posted again so the load runs after the new layout params have taken effect, letting
            // the image request see the final bounds.
            holder.imageView.post(() ->
                    GlideUtil.loadImageWithRounder(context, bean.getPicUrl(), holder.imageView, 6));
        });
        // A new listener replaces the old one on each bind, and it reads the bean only when the
        // tap happens.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays null for a type code that matches no case, so the null check below makes
                // an unknown code do nothing on tap.
                Intent intent = null;
                switch (bean.getType()) {
                    // Cases 1 to 12 and 14 share one pattern. The empty Intent made first is used
                    // only for the list screen, and the detail branch discards it for a new Intent
                    // naming the detail screen.
                    case "1": //服务-笔记
                        intent = new Intent();
                        if (TextUtils.isEmpty(bean.getContent())) {
                            intent.setClass(context, NoteActivity.class);
                            intent.putExtra("image", bean.getPicUrl());
                        } else {
                            intent = new Intent(context, NoteDetailsActivity.class);
                            // Here the content is the entry id as decimal text and must parse as a
                            // long; every detail branch below reads it the same way.
                            intent.putExtra("id", Long.parseLong(bean.getContent()));
                        }
                        break;
                    case "2": //服务-集市
                        intent = new Intent();
                        if (TextUtils.isEmpty(bean.getContent())) {
                            intent.setClass(context, MarketActivity.class);
                            intent.putExtra("image", bean.getPicUrl());
                        } else {
                            intent = new Intent(context, MarketDetailsActivity.class);
                            intent.putExtra("id", Long.parseLong(bean.getContent()));
                        }
                        break;
                    case "3": //服务-问答
                        intent = new Intent();
                        if (TextUtils.isEmpty(bean.getContent())) {
                            intent.setClass(context, QAActivity.class);
                            intent.putExtra("image", bean.getPicUrl());
                        } else {
                            intent = new Intent(context, QuestionDetailsActivity.class);
                            intent.putExtra("id", Long.parseLong(bean.getContent()));
                        }
                        break;
                    case "4": //服务-生活服务
                        intent = new Intent();
                        if (TextUtils.isEmpty(bean.getContent())) {
                            intent.setClass(context, PublicActivity.class);
                            // PublicActivity is the list target for codes 4, 6, 7 and 9, so each
                            // of these passes its own code as the "type" extra.
                            intent.putExtra("type", 4);
                            intent.putExtra("image", bean.getPicUrl());
                        } else {
                            intent = new Intent(context, LocalServiceDetailsActivity.class);
                            intent.putExtra("id", Long.parseLong(bean.getContent()));
                        }
                        break;
                    case "5": //服务-二手车
                        intent = new Intent();
                        if (TextUtils.isEmpty(bean.getContent())) {
                            intent.setClass(context, UsedCarActivity.class);
                            intent.putExtra("image", bean.getPicUrl());
                        } else {
                            intent = new Intent(context, CarDetailActivity.class);
                            intent.putExtra("id", Long.parseLong(bean.getContent()));
                        }
                        break;
                    case "6": //服务-活动
                        intent = new Intent();
                        if (TextUtils.isEmpty(bean.getContent())) {
                            intent.setClass(context, PublicActivity.class);
                            intent.putExtra("type", 6);
                            intent.putExtra("image", bean.getPicUrl());
                        } else {
                            intent = new Intent(context, ActivitiesDetailActivity.class);
                            intent.putExtra("id", Long.parseLong(bean.getContent()));
                        }
                        break;
                    case "7": //服务-商业
                        intent = new Intent();
                        if (TextUtils.isEmpty(bean.getContent())) {
                            intent.setClass(context, PublicActivity.class);
                            intent.putExtra("type", 7);
                            intent.putExtra("image", bean.getPicUrl());
                        } else {
                            intent = new Intent(context, BusinessDetailActivity.class);
                            intent.putExtra("id", Long.parseLong(bean.getContent()));
                        }
                        break;
                    case "8": //服务-车位
                        intent = new Intent();
                        if (TextUtils.isEmpty(bean.getContent())) {
                            // RentalActivity is shared in the same way by codes 8, 10 and 11, each
                            // sending its own code as "type".
                            intent.setClass(context, RentalActivity.class);
                            intent.putExtra("type", 8);
                            intent.putExtra("image", bean.getPicUrl());
                        } else {
                            intent = new Intent(context, ParkingDetailActivity.class);
                            intent.putExtra("id", Long.parseLong(bean.getContent()));
                        }
                        break;
                    case "9": //服务-招聘求职
                        intent = new Intent();
                        if (TextUtils.isEmpty(bean.getContent())) {
                            intent.setClass(context, PublicActivity.class);
                            intent.putExtra("type", 9);
                            intent.putExtra("image", bean.getPicUrl());
                        } else {
                            intent = new Intent(context, JobDetailActivity.class);
                            intent.putExtra("id", Long.parseLong(bean.getContent()));
                        }
                        break;
                    case "10": //服务-房屋出租
                        intent = new Intent();
                        if (TextUtils.isEmpty(bean.getContent())) {
                            intent.setClass(context, RentalActivity.class);
                            intent.putExtra("type", 10);
                            intent.putExtra("image", bean.getPicUrl());
                        } else {
                            intent = new Intent(context, HouseRentDetailActivity.class);
                            intent.putExtra("id", Long.parseLong(bean.getContent()));
                        }
                        break;
                    case "11": //服务-房屋求租
                        intent = new Intent();
                        if (TextUtils.isEmpty(bean.getContent())) {
                            intent.setClass(context, RentalActivity.class);
                            intent.putExtra("type", 11);
                            intent.putExtra("image", bean.getPicUrl());
                        } else {
                            intent = new Intent(context, HouseNeedDetailActivity.class);
                            intent.putExtra("id", Long.parseLong(bean.getContent()));
                        }
                        break;
                    case "12": //服务-其他服务
                        intent = new Intent();
                        if (TextUtils.isEmpty(bean.getContent())) {
                            intent.setClass(context, OtherServiceActivity.class);
                            intent.putExtra("image", bean.getPicUrl());
                        } else {
                            intent = new Intent(context, OtherServiceDetailsActivity.class);
                            intent.putExtra("id", Long.parseLong(bean.getContent()));
                        }
                        break;
                    case "13": //跳转H5
                        intent = new Intent();
                        // Unlike the other cases the content is passed on unparsed as "url", and
                        // an empty content still opens the web screen.
                        intent.setClass(context, WebActivity.class);
                        intent.putExtra("url", bean.getContent());
                        break;
                    case "14": //服务-摩托车
                        intent = new Intent();
                        if (TextUtils.isEmpty(bean.getContent())) {
                            intent.setClass(context, MotorbikeActivity.class);
                            intent.putExtra("image", bean.getPicUrl());
                        } else {
                            // Code 14 follows the web case in the switch but uses the same
                            // list-or-detail rule as codes 1 to 12.
                            intent = new Intent(context, MotoDetailActivity.class);
                            intent.putExtra("id", Long.parseLong(bean.getContent()));
                        }
                        break;
                }
                if (intent != null) {
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row with a bean, none without.
        return bean != null ? 1 : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The row's container; its post call in bind is what waits for layout before the image is
         * sized.
         */
        LinearLayout layout;
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            imageView = itemView.findViewById(R.id.image);
        }
    }

}
