/*
 * Turns a city FilterBean into removable tags and shows one text row per tag. updateFilter builds
 * a fresh list in a fixed order: radius, time range, sort, classify name, then the fields of the
 * given city type. It hands that list to updateData, which replaces the old tags; a null filter
 * clears them. Each tag carries the FilterBean field name it came from, so the click listener
 * knows which condition to remove.
 */
package com.solvetro.fragment.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.discovery.FilterBean;
import com.solvetro.bean.discovery.FilterSelectionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选筛选条件的标签条。每个标签的 fieldName 是 FilterBean 的字段名，点击标签交给 item 点击监听
 * （用来去掉这个条件）
 */
public class FilterTagAdapter extends BaseRecyclerAdapter<FilterTagAdapter.ViewHolder, FilterSelectionBean> {

    public FilterTagAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.content_recycler_filter_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvFilter.setText(mItemList.get(position).getContent());
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mItemList.get(position), position);
            }
        });
    }

    /**
     * Rebuilds the tags from a city filter. type is the city type (0 all, 1 本地服务 … 9 其他服务,
     * as in city_classify); the house, parking, job and car fields count only for their type.
     * Default values (radius "0", dateLong "5", sort_type 1) give no tag.
     */
    public void updateFilter(FilterBean filter, int type) {
        // A new list is built on every call, so a condition cleared since the last call simply
        // disappears from the bar.
        List<FilterSelectionBean> list = new ArrayList<>();
        if (filter == null) {
            updateData(list);
            return;
        }
        // "0" means no radius limit. Any other value, e.g. "5", is put into the f_distance string.
        if (!TextUtils.isEmpty(filter.getRadius()) && !"0".equals(filter.getRadius())) {
            list.add(new FilterSelectionBean("radius", String.format(mContext.getResources().getString(R.string.f_distance), filter.getRadius())));
        }
        if (!TextUtils.isEmpty(filter.getDateLong())) {
            // Only codes "1" to "4" map to a range; "5" and unknown codes add nothing. For
            // example, "2" gives 3天内.
            switch (filter.getDateLong()) {
                case "1":
                    list.add(new FilterSelectionBean("dateLong", "1天内"));
                    break;
                case "2":
                    list.add(new FilterSelectionBean("dateLong", "3天内"));
                    break;
                case "3":
                    list.add(new FilterSelectionBean("dateLong", "7天内"));
                    break;
                case "4":
                    list.add(new FilterSelectionBean("dateLong", "1月内"));
                    break;
                default:
                    break;
            }
        }
        // Sort codes 2 to 5 give a tag, while 1 and unknown codes do not. The price sorts read as
        // salary for type 7, so sort 4 with type 7 gives 薪资高到低.
        switch (filter.getSort_type()) {
            case 2:
                list.add(new FilterSelectionBean("sort_type", mContext.getResources().getString(R.string.f_popular)));
                break;
            case 3:
                list.add(new FilterSelectionBean("sort_type", mContext.getResources().getString(R.string.distance)));
                break;
            case 4:
                list.add(new FilterSelectionBean("sort_type", type == 7 ? "薪资高到低" : "价格高到低"));
                break;
            case 5:
                list.add(new FilterSelectionBean("sort_type", type == 7 ? "薪资低到高" : "价格低到高"));
                break;
            default:
                break;
        }
        // classifyName is checked for every type, including 0.
        addField(list, "classifyName", filter.getClassifyName());
        // Types 2 and 3 take the same fields. Any type not listed, such as 0, adds nothing past
        // classifyName.
        switch (type) {
            case 2:
            case 3:
                addField(list, "typeName", filter.getTypeName());
                addField(list, "room", filter.getRoom());
                addField(list, "rentLocation", filter.getRentLocation());
                addPrice(list, filter);
                // Only the exact string "1" adds the short-rent tag.
                if ("1".equals(filter.getShortTime())) {
                    list.add(new FilterSelectionBean("shortTime", "可短租"));
                }
                break;
            case 4:
                addField(list, "rentLocation", filter.getRentLocation());
                addPrice(list, filter);
                break;
            case 7:
                addField(list, "welfareName", filter.getWelfareName());
                break;
            case 8:
                addField(list, "brand", filter.getBrand());
                addField(list, "model", filter.getModel());
                // The tag is named "myType" while its value comes from getType; the click handler
                // receives that name.
                addField(list, "myType", filter.getType());
                addField(list, "seat", filter.getSeat());
                addField(list, "color", filter.getColor());
                addPrice(list, filter);
                break;
            default:
                break;
        }
        updateData(list);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both skip the tag.
     */
    private void addField(List<FilterSelectionBean> list, String fieldName, String value) {
        if (!TextUtils.isEmpty(value)) {
            list.add(new FilterSelectionBean(fieldName, value));
        }
    }

    /**
     * One tag per bound, so each can be removed on its own: "€100以上" and "€500以下".
     */
    private void addPrice(List<FilterSelectionBean> list, FilterBean filter) {
        // The bounds are tested separately, so a filter with only a minimum yields a single tag.
        if (!TextUtils.isEmpty(filter.getPriceMin())) {
            list.add(new FilterSelectionBean("priceMin", String.format(mContext.getResources().getString(R.string.eur_d), filter.getPriceMin()) + "以上"));
        }
        if (!TextUtils.isEmpty(filter.getPriceMax())) {
            list.add(new FilterSelectionBean("priceMax", String.format(mContext.getResources().getString(R.string.eur_d), filter.getPriceMax()) + "以下"));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvFilter;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvFilter = itemView.findViewById(R.id.item_tv_filter);
        }
    }
}
