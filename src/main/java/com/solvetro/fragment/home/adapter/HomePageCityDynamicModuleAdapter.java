/*
 * Lays out the city home page as a vertical list of modules, each row holding one inner
 * RecyclerView. The row's show type picks the inner layout and adapter: a horizontal subtype
 * strip, a three-column service grid with a header, or a single banner. Each bind builds a new
 * manager and adapter, so a recycled row drops what it showed before. A module with no data or an
 * unknown type hides its inner list.
 */
package com.solvetro.fragment.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solvetro.R;
import com.solvetro.bean.home.HomePageCityDetailBean;
import com.solvetro.bean.home.SubclassTitleImageDetailBean;

import java.util.List;

/**
 * description: 首页城市动态模块adapter
 */

public class HomePageCityDynamicModuleAdapter extends RecyclerView.Adapter<HomePageCityDynamicModuleAdapter.ViewHolder> {


    private Context context;
    private List<HomePageCityDetailBean> list;
    /**
     * Passed unchanged to every subtype strip; this adapter never reads it itself.
     */
    private List<SubclassTitleImageDetailBean> pics;

    public HomePageCityDynamicModuleAdapter(Context context, List<HomePageCityDetailBean> list, List<SubclassTitleImageDetailBean> pics) {
        this.context = context;
        this.list = list;
        this.pics = pics;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_home_page_city_dynamic_module, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // With nested scrolling off, and the managers below refusing vertical scrolling, the inner
        // list does not scroll vertically on its own.
        holder.recyclerView.setNestedScrollingEnabled(false);

        switch (list.get(position).getShowType()) {
            case 1:
                // The override keeps the strip from scrolling vertically; it still scrolls
                // sideways once its orientation is set to horizontal below.
                LinearLayoutManager manager = new LinearLayoutManager(context) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                // A null or empty classify list hides the inner list instead of attaching an empty
                // adapter.
                if (list.get(position).getClassifys() != null && list.get(position).getClassifys().size() > 0) {
                    holder.recyclerView.setVisibility(View.VISIBLE);
                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    HomePageCitySubtypeAdapter adapter = new HomePageCitySubtypeAdapter(context,
                            list.get(position).getClassifys(), pics);
                    holder.recyclerView.setLayoutManager(manager);
                    holder.recyclerView.setAdapter(adapter);
                } else {
                    holder.recyclerView.setVisibility(View.GONE);
                }
                break;
            case 2:
                holder.recyclerView.setVisibility(View.VISIBLE);
                // Three columns per row; as in the other cases, this manager is built even when
                // the row ends up hidden.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3){
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                if (list.get(position).getChoices() != null && list.get(position).getChoices().size() > 0) {
                    holder.recyclerView.setVisibility(View.VISIBLE);
                    HomePageCityServiceSelectionAdapter adapter = new HomePageCityServiceSelectionAdapter(
                            R.layout.item_service_selection, list.get(position).getChoices());
                    //添加头布局
                    View Headview = View.inflate(context, R.layout.view_service_selection, null);
                    // A fresh header is inflated on each bind because a view can have only one
                    // parent and each bind makes a new adapter.
                    adapter.addHeaderView(Headview);
                    holder.recyclerView.setLayoutManager(gridLayoutManager);
                    holder.recyclerView.setAdapter(adapter);
                } else {
                    holder.recyclerView.setVisibility(View.GONE);
                }
                break;
            case 3:
                holder.recyclerView.setVisibility(View.VISIBLE);
                // One column gives a single full-width cell for the banner.
                GridLayoutManager layoutManager = new GridLayoutManager(context, 1){
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                // A null banner hides the list; the banner adapter would report zero items for it
                // anyway.
                if (list.get(position).getBanner() != null) {
                    holder.recyclerView.setVisibility(View.VISIBLE);
                    HomePageCityAdvertisingAdapter advertisingAdapter = new HomePageCityAdvertisingAdapter(
                            context, list.get(position).getBanner());
                    holder.recyclerView.setLayoutManager(layoutManager);
                    holder.recyclerView.setAdapter(advertisingAdapter);
                } else {
                    holder.recyclerView.setVisibility(View.GONE);
                }
                break;
            // Any show type other than 1, 2 or 3 hides the inner list, so a recycled row cannot
            // show stale content.
            default:
                holder.recyclerView.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // A null module list yields zero rows.
        return list != null ? list.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;

        ViewHolder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.recycler);
        }
    }
}
