/*
 * Base fragment for the discovery list screens. It fetches the category list once over the network
 * and turns each category into a custom tab. Tab selection and reselection go to abstract hooks,
 * which receive the category's id, name and index. Tab positions line up with mClassifyList, and
 * both setTabData and the tab listener rely on that. The host is cast to MainActivity, which
 * receives appbar offset changes and serves as the filter callback. Removing a chosen filter
 * clears the matching FilterBean field by reflection and then calls onFilterUpdate.
 */
package com.solvetro.fragment.home;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solvetro.R;
import com.solvetro.activity.home.FragmentFilterUpdateCallback;
import com.solvetro.activity.home.MainActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.result.discovery.ClassifyResult;
import com.solvetro.base.BaseFragment;
import com.solvetro.base.BaseParam;
import com.solvetro.bean.discovery.ClassifyBean;
import com.solvetro.bean.discovery.FilterBean;
import com.solvetro.fragment.home.adapter.FilterTagAdapter;
import com.solvetro.utils.CommonUtils;
import com.solvetro.view.TabIndicator;

import io.reactivex.annotations.NonNull;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Recycler's base class for the classify recycler entry.
 * <p>
 * 该类完成了如下的功能设定:
 * <ul>
 * <li>填充{@link TabLayout}实体,并确保横向显示顺序</li>
 * <li>加载网络请求数据</li>
 * <li>处理已选过滤条件的移除</li>
 * </ul>
 * </p>
 */
public abstract class BaseDiscoveryRecyclerFragment extends BaseFragment {

    @BindView(R.id.discovery_tab)
    TabLayout mClassifyTab;//classify

    @BindView(R.id.discovery_recycler)
    RecyclerView mRecycler;//recycler

    @BindView(R.id.selection_tag)
    RecyclerView mFilterRecycler;//filter items

    @BindView(R.id.discovery_appbar)
    AppBarLayout mAppbar;

    /**
     * Tab titles that setTabData builds in the same order as mClassifyList, so entry i names the
     * tab at position i.
     */
    protected String[] mTabItemArr;//The name of tabs

    protected FilterTagAdapter mFilterAdapter;

    protected List<String> filters;

    protected FilterBean mFilter;//selection conditions

    /**
     * Host activity, set in onActivityCreated; the cast throws ClassCastException if the fragment
     * is hosted by any other activity.
     */
    protected MainActivity mParent;

    protected List<ClassifyBean> mClassifyList;

    protected int page;//for using in the recycler

    protected static final int REQUEST_DETAILS = 111;

    /**
     * Set to true only after a successful category request and reset in initView, so
     * getClassifyList fetches once per view but tries again after a failure.
     */
    private boolean isClassifyLoaded = false;//Flag

    /**
     * Same object as mParent, assigned in onActivityCreated, so MainActivity must implement
     * FragmentFilterUpdateCallback.
     */
    protected FragmentFilterUpdateCallback mFIlterCallback;//callback interface

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // Paging and the loaded flag are reset each time the view is built, so a rebuilt view
        // requests its categories again.
        page = 1;
        //清空current status
        isClassifyLoaded = false;
        //刷新数据
        filters = new ArrayList<>();
        mClassifyList = new ArrayList<>();
        //init the filter panel
        mFilterAdapter = new FilterTagAdapter(getContext());
        // Selected filters appear as a horizontal strip, which starts out hidden.
        mFilterRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mFilterRecycler.setAdapter(mFilterAdapter);
        mFilterRecycler.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //获取MainActivity实例
        mParent = (MainActivity) getActivity();
        // 获取接口实例
        mFIlterCallback = mParent;
        // to update the appbar down/up status
        mAppbar.addOnOffsetChangedListener(mParent);
    }

    /**
     * Registers mParent for appbar offsets and adds a tab listener. Selecting a tab calls
     * onClassifyChange only when its position exists in mClassifyList. Reselecting a tab calls
     * onUpdateCurrentClassify with the same id, name and index.
     */
    @Override
    protected void addListener() {
        //the listener of appbar
        mAppbar.addOnOffsetChangedListener(mParent);
        //the listener of tabs
        mClassifyTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            /**
             * update the view page and refresh
             * @param tab the tab you selected
             */
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //update the data set
                if (mClassifyList != null && tab.getPosition() < mClassifyList.size()) {
                    //update the UI and data
                    onClassifyChange(mClassifyList.get(tab.getPosition()).getId(),
                            mClassifyList.get(tab.getPosition()).getName(), tab.getPosition());
                }
                //更改字体大小
                TextView text = (TextView) tab.getCustomView();
                // A selected tab gets bold 14sp text and onTabUnselected returns it to normal
                // 12sp; the null check covers tabs without a custom view.
                if (text != null) {
                    text.setTypeface(Typeface.DEFAULT_BOLD);
                    text.setTextSize(14);
                }
            }

            //更改当前选项卡样式
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //更改tab字体大小
                TextView text = (TextView) tab.getCustomView();
                if (text != null) {
                    text.setTypeface(Typeface.DEFAULT);
                    text.setTextSize(12);
                }
            }

            //select again
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //update UI and data
                onUpdateCurrentClassify(mClassifyList.get(tab.getPosition()).getId(),
                        mClassifyList.get(tab.getPosition()).getName(), tab.getPosition());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding's unbind sets mAppbar to null, so this check avoids a NullPointerException
        // if unbinding has already run.
        if (mAppbar != null) {
            mAppbar.removeOnOffsetChangedListener(mParent);
        }
    }

    /**
     * set tab count and names
     *
     * @param classifies classifies
     */
    protected void setTabData(@NonNull List<ClassifyBean> classifies) {
        //避免生命周期不正常时的crash操作
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            // Returns when the host is gone or finishing, because this is called from the network
            // callback, which can arrive after the screen has closed.
            return;
        }
        // A null list hides the tab bar and leaves mClassifyList unchanged.
        if (classifies == null) {
            mClassifyTab.setVisibility(View.GONE);
            return;
        }
        if (mClassifyList == null) {
            mClassifyList = new ArrayList<>();
        }
        // The list is refilled in place so the tab listener reads the new categories by position.
        mClassifyList.clear();
        mClassifyList.addAll(classifies);
        //显示TabLayout
        mClassifyTab.setVisibility(View.VISIBLE);
        //开始进行Tabs的数据填充
        mTabItemArr = null;
        // Names are copied in list order; for example, categories A, B, C give {"A","B","C"} for
        // tabs 0 to 2.
        mTabItemArr = new String[classifies.size()];
        int i = 0;
        for (ClassifyBean e : classifies) mTabItemArr[i++] = e.getName();
        //设定Tab数据
        if (mClassifyTab != null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            //进行TabItem的初始化
            for (String e : mTabItemArr) {
                // Each tab uses an inflated item_tab TextView as its custom view, which the
                // selection listener casts back to TextView to restyle.
                TextView view = (TextView) inflater.inflate(R.layout.item_tab, null);
                view.setText(e);
                //添加
                mClassifyTab.addTab(mClassifyTab.newTab().setCustomView(view));
            }
            //修改TabLayout样式
            View slidingTabStrip = mClassifyTab.getChildAt(0);
            // The TabLayout's first child gets a TabIndicator background built on that same child.
            if (slidingTabStrip != null) {
                slidingTabStrip.setBackground(new TabIndicator(slidingTabStrip));
            }
            //设定第一位的tab select
            TabLayout.Tab firstTab = mClassifyTab.getTabAt(0);
            // The first tab is styled bold here so its text matches the look the listener gives a
            // selected tab.
            TextView text = firstTab != null ? (TextView) firstTab.getCustomView() : null;
            if (text != null) {
                text.setTypeface(Typeface.DEFAULT_BOLD);
                text.setTextSize(14);
            }
        }
    }

    /**
     * Selects the tab at index if one exists, which fires onTabSelected, or onTabReselected if it
     * is already current. With three tabs, an index of 3 fails the count check, and a negative
     * index makes getTabAt return null, so both are ignored.
     */
    protected void setCurrentTab(int index) {
        if (mClassifyTab != null) {
            if (index < mClassifyTab.getTabCount()) {//inside the limit
                TabLayout.Tab tab = mClassifyTab.getTabAt(index);
                if (tab != null) {
                    tab.select();
                }
            }
        }
    }

    /**
     * 前往相应的详情页面
     */
    protected void goToDetailsActivity(Class activity, long e) {
        // Starts the given activity with the item id passed as a long extra under "id".
        Intent intent = new Intent(getContext(), activity);
        intent.putExtra("id", e);
        startActivity(intent);
    }

    /**
     * 网络数据加载所有分类种类
     */
    protected void getClassifyList(@NonNull String url) {
        // A null url is logged and no request is made.
        if (url == null) {
            Log.e(getClass().getName(), "Invalidate url address");
            return;
        }
        if (isClassifyLoaded) {//分类数据已加载后不再请求
            return;
        }
        // The signature is computed from the parameter map and stored on the param before the post
        // map is built, so the request carries it.
        BaseParam mParam = new BaseParam();
        mParam.setSign(CommonUtils.getMapParams(mParam));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getClassify(url, CommonUtils.getPostMap(mParam)),
                new ApiObserver<ClassifyResult>(new ApiObserver.RequestCallback<ClassifyResult>() {
                    @Override
                    public void onSucceed(ClassifyResult result) {
                        // Tabs are filled before the flag is set; a failure clears the flag so
                        // that the next call requests again.
                        setTabData(result.getClassifys());
                        isClassifyLoaded = true;
                    }

                    @Override
                    public void onFailed(Throwable e, int errorCode) {
                        isClassifyLoaded = false;
                    }
                }));
    }

    /**
     * 选择数据有改动更新的时候,更新selection item数据
     *
     * @param filter the filter bean
     */
    protected abstract void onFilterUpdate(FilterBean filter);

    /**
     * 当前的分类数据改动
     *
     * @param pos the id of the classify
     */
    protected abstract void onClassifyChange(long pos, String title, int index);

    /**
     * 重复当前的分类选择
     *
     * @param pos the id of current classify
     */
    protected abstract void onUpdateCurrentClassify(long pos, String title, int index);

    /**
     * 处理已选项的移除操作
     *
     * @param filter 过滤条件
     * @param key    已选项的键值
     */
    protected void handleFilterRemove(@NonNull FilterBean filter, @NonNull String key) {
        // A null filter or key, or an empty field list (checked in the try), returns before
        // checkValues and onFilterUpdate, so the UI is not refreshed in those cases.
        if (filter == null) return;
        if (key == null) return;
        try {
            List<Field> fields = CommonUtils.getFields(filter.getClass(), Object.class);
            if (fields == null || fields.isEmpty()) return;
            for (Field e : fields) {
                // The first field whose name ends with key and whose type is String, double or int
                // is cleared: String becomes null and the numbers become 0. For example, key
                // "Price" with a String field "maxPrice" listed first sets maxPrice to null and
                // stops, even if a later field also ends in "Price". Matching fields of other
                // types are skipped.
                if (e != null && e.getName().endsWith(key)) {
                    // Class.toString gives "class java.lang.String" for String but only "double"
                    // or "int" for primitives, and the suffix tests depend on that.
                    String type = e.getType().toString();
                    if (type.endsWith("String")) {
                        e.set(filter, null);
                        break;
                    } else if (type.endsWith("double")) {
                        e.set(filter, 0);
                        break;
                    } else if (type.endsWith("int")) {
                        e.set(filter, 0);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Reflection errors are only printed; checkValues and the UI update still run.
            e.printStackTrace();
        }
        filter.checkValues();
        //update the ui
        onFilterUpdate(filter);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_discovery;
    }


}
