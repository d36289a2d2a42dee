/*
 * Shows a paged, filterable list of city posts under classify tabs, using two adapters:
 * AllCityRecyclerAdapter for type 0, whose CityBean rows wrap an object, and CityRecyclerAdapter
 * for any type above 0, whose rows are BaseCityBean. The fragment is the view for an
 * ICityPresenter. It asks the presenter for classifies and for pages of data keyed by the filter,
 * the classify name and the type. The ICityFragment callbacks then either append to or replace the
 * adapter that matches the list. A refresh resets the presenter's paging and clears the active
 * adapter before loading, while load more just asks for the next page. A tapped row's id and view
 * type pick a detail screen, and results from that screen update the row's like state.
 */
package com.solvetro.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.solvetro.activity.discovery.ActivitiesDetailActivity;
import com.solvetro.activity.discovery.BusinessDetailActivity;
import com.solvetro.activity.discovery.CarDetailActivity;
import com.solvetro.activity.discovery.HouseNeedDetailActivity;
import com.solvetro.activity.discovery.HouseRentDetailActivity;
import com.solvetro.activity.discovery.JobDetailActivity;
import com.solvetro.activity.discovery.LocalServiceDetailsActivity;
import com.solvetro.activity.discovery.OtherServiceDetailsActivity;
import com.solvetro.activity.discovery.ParkingDetailActivity;
import com.solvetro.activity.discovery.listener.OnFilterChangedListener;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.discovery.ClassifyBean;
import com.solvetro.bean.discovery.FilterBean;
import com.solvetro.bean.discovery.FilterSelectionBean;
import com.solvetro.bean.discovery.city.BaseCityBean;
import com.solvetro.bean.discovery.city.CityBean;
import com.solvetro.fragment.home.adapter.AllCityRecyclerAdapter;
import com.solvetro.fragment.home.adapter.CityRecyclerAdapter;
import com.solvetro.fragment.home.presenter.CityPresenter;
import com.solvetro.fragment.home.presenter.ICityPresenter;
import com.solvetro.utils.CommonUtils;

import java.util.List;

public class CityFragment extends BaseDiscoveryRecyclerFragment implements OnFilterChangedListener, ICityFragment {
    private ICityPresenter mPresenter;
    private AllCityRecyclerAdapter mAdapter;
    private CityRecyclerAdapter mCityAdapter;
    /**
     * Both fields are static, so every CityFragment instance shares them and they outlive a single
     * fragment. initView reads currentType left over from an earlier instance.
     */
    private static String currentClassify;
    private static int currentType;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mPresenter = new CityPresenter(this);
        super.initView(view, savedInstanceState);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        //设置默认切换加载全部分类数据
        mAdapter = new AllCityRecyclerAdapter(getContext());
        // Starts with type 0 and data type 1. setDataType corrects both in addData and updateList
        // once real data arrives.
        mCityAdapter = new CityRecyclerAdapter(getContext(), 0, 1);
        // Because currentType is static, a recreated fragment reopens on the adapter of the last
        // chosen classify, not always on the all list.
        mRecycler.setAdapter(currentType > 0 ? mCityAdapter : mAdapter);
        mPresenter.loadClassifies(getContext());
        // autoRefresh runs the onRefresh handler registered in addListener, which loads the first
        // page.
        if (mRefreshLayout != null) mRefreshLayout.autoRefresh();
    }

    @Override
    protected void addListener() {
        super.addListener();
        if (mRefreshLayout != null) mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Paging must be reset before loading, or the refresh would fetch the next page
                // into an emptied list. Only the adapter for the current type is cleared, so the
                // other adapter keeps its rows.
                mPresenter.resetPage();
                if (currentType == 0 && mAdapter != null) mAdapter.cleanData();
                if (currentType > 0 && mCityAdapter != null) mCityAdapter.cleanData();
                mPresenter.loadData(mFilter, currentClassify, currentType);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more keeps the presenter's page counter and the adapter contents, so
                // results are appended.
                mPresenter.loadData(mFilter, currentClassify, currentType);
            }
        });
        mFilterAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<FilterSelectionBean>() {
            @Override
            public void onItemClick(FilterSelectionBean data, int position) {
                // Tapping a filter chip removes that chip's field from mFilter through
                // handleFilterRemove.
                handleFilterRemove(mFilter, data.getFieldName());
            }
        });
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CityBean>() {
                @Override
                public void onItemClick(CityBean data, int position) {
                    if (data == null || data.getObject() == null) return;
                    // Rows with no wrapped object are ignored. The row's view type, not the tab,
                    // decides which detail screen opens.
                    goDetail(data.getObject().getId(), mAdapter.getItemViewType(position));
                }
            });
        }
        if (mCityAdapter != null) {
            mCityAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<BaseCityBean>() {
                @Override
                public void onItemClick(BaseCityBean data, int position) {
                    if (data == null) return;
                    goDetail(data.getId(), mCityAdapter.getItemViewType(position));
                }
            });
        }
    }

    /**
     * Each classify switch clears the chips, starts from an empty FilterBean, cancels any running
     * refresh as failed and resets paging. Only when the type differs from currentType are both
     * adapters dropped, and only the one for the new type is built and attached with its click
     * listener. For example, going from type 0 to type 3 leaves mAdapter null and attaches new
     * CityRecyclerAdapter(context, 3, 1).
     */
    @Override
    protected void onClassifyChange(long id, String classify, int type) {
        mFilterAdapter.cleanData();
        mFilter = new FilterBean();
        if (mRefreshLayout != null) mRefreshLayout.finishRefresh(false);
        mPresenter.resetPage();
        if (currentType != type) {
            mAdapter = null;
            mCityAdapter = null;
            if (type == 0) {
                if (mAdapter == null) {
                    mAdapter = new AllCityRecyclerAdapter(getContext());
                    mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CityBean>() {
                        @Override
                        public void onItemClick(CityBean data, int position) {
                            if (data == null || data.getObject() == null) return;
                            goDetail(data.getObject().getId(), mAdapter.getItemViewType(position));
                        }
                    });
                }
                mRecycler.setAdapter(mAdapter);
            } else {
                if (mCityAdapter == null) {
                    mCityAdapter = new CityRecyclerAdapter(getContext(), type, 1);
                    mCityAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<BaseCityBean>() {
                        @Override
                        public void onItemClick(BaseCityBean data, int position) {
                            if (data == null) return;
                            goDetail(data.getId(), mCityAdapter.getItemViewType(position));
                        }
                    });
                }
                mRecycler.setAdapter(mCityAdapter);
            }
        }
        // The statics are written only after the adapter swap, because the check above must
        // compare against the old type.
        currentClassify = classify;
        currentType = type;
        mFilterRecycler.setVisibility(View.GONE);
        // Passes the new empty filter on to the filter callback.
        if (mFIlterCallback != null) mFIlterCallback.onFilterUpdate(mFilter);
        mPresenter.resetPage();
        // When the type did not change, the existing adapter is kept and only emptied before the
        // reload.
        if (currentType == 0 && mAdapter != null) mAdapter.cleanData();
        if (currentType > 0 && mCityAdapter != null) mCityAdapter.cleanData();
        mPresenter.loadData(mFilter, currentClassify, currentType);
        // The chip row was just hidden, so the parent is told the filter tab is not shown.
        if (mParent != null && mFilterRecycler != null)
            mParent.setFilterTabShown(mFilterRecycler.getVisibility() == View.VISIBLE);
    }

    /**
     * The arguments are not used. Re-selecting a classify just refreshes with the stored
     * currentClassify and currentType.
     */
    @Override
    protected void onUpdateCurrentClassify(long id, String classify, int type) {
        if (mRefreshLayout != null) mRefreshLayout.autoRefresh();
    }

    /**
     * With reset, the chips are cleared and hidden but nothing reloads. Otherwise the chip row
     * shows only if the updated adapter has items, and autoRefresh reloads with the new mFilter.
     */
    @Override
    public void onFilterChanged(FilterBean filterBean, boolean reset) {
        mFilter = filterBean;
        if (reset) {
            mFilterAdapter.cleanData();
            mFilterAdapter.updateFilter(filterBean, currentType);
            mFilterRecycler.setVisibility(View.GONE);
        } else {
            if (mFilterAdapter != null) {
                mFilterAdapter.updateFilter(filterBean, currentType);
                mFilterRecycler.setVisibility(mFilterAdapter.getItemCount() > 0 ?
                        View.VISIBLE : View.GONE);
            }
            if (mRefreshLayout != null) mRefreshLayout.autoRefresh();
            if (mParent != null && mFilterRecycler != null)
                mParent.setFilterTabShown(mFilterRecycler.getVisibility() == View.VISIBLE);
        }
    }

    /**
     * Does nothing once the host activity is finishing or destroyed. isEmptyFilter is true only
     * when the chip adapter exists and holds no items. An empty result forwards the filter to
     * mFIlterCallback; otherwise the callback gets onResetFilter. The reload is skipped while
     * mPresenter is still null.
     */
    @Override
    public void onFilterUpdate(FilterBean filterBean) {
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) return;
        if (mFilterAdapter != null) mFilterAdapter.updateFilter(filterBean, currentType);
        boolean isEmptyFilter = mFilterAdapter != null && mFilterAdapter.getItemCount() <= 0;
        if (isEmptyFilter) mFIlterCallback.onFilterUpdate(filterBean);
        else mFIlterCallback.onResetFilter();
        mFilterRecycler.setVisibility(isEmptyFilter ? View.GONE : View.VISIBLE);
        //刷新列表
        if (mPresenter == null) return;
        if (mRefreshLayout != null) mRefreshLayout.autoRefresh();
        if (mParent != null && mFilterRecycler != null)
            mParent.setFilterTabShown(mFilterRecycler.getVisibility() == View.VISIBLE);
    }

    @Override
    public void showClassify(List<ClassifyBean> classifies) {
        setTabData(classifies);
    }

    /**
     * Appends a page to the all-classify list. If no all adapter exists, one is built, attached
     * and filled with updateData instead of addItems. If the recycler is showing
     * CityRecyclerAdapter, it is switched to mAdapter before the items are added.
     */
    @Override
    public void addAllData(List<CityBean> data) {
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) return;
        if (mAdapter == null) {
            mAdapter = new AllCityRecyclerAdapter(getContext());
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CityBean>() {
                @Override
                public void onItemClick(CityBean data, int position) {
                    if (data == null || data.getObject() == null) return;
                    goDetail(data.getObject().getId(), mAdapter.getItemViewType(position));
                }
            });
            mRecycler.setAdapter(mAdapter);
            mAdapter.updateData(data);
        } else {
            if (mRecycler.getAdapter() instanceof CityRecyclerAdapter) {
                mCityAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<BaseCityBean>() {
                    @Override
                    public void onItemClick(BaseCityBean data, int position) {
                        if (data == null) return;
                        goDetail(data.getId(), mCityAdapter.getItemViewType(position));
                    }
                });
                mRecycler.setAdapter(mAdapter);
            }
            mAdapter.addItems(data);
        }
    }

    /**
     * Appends a page to the typed list. A missing adapter is created with currentType and the
     * reported data type, then filled with updateData. An existing one is re-attached if the all
     * adapter was showing, and has its data type reset before items are appended.
     */
    @Override
    public void addData(List<BaseCityBean> data, int type) {
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) return;
        if (mCityAdapter == null) {
            mCityAdapter = new CityRecyclerAdapter(getContext(), currentType, type);
            mCityAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<BaseCityBean>() {
                @Override
                public void onItemClick(BaseCityBean data, int position) {
                    if (data == null) return;
                    goDetail(data.getId(), mCityAdapter.getItemViewType(position));
                }
            });
            mRecycler.setAdapter(mCityAdapter);
            mCityAdapter.updateData(data);
        } else {
            if (mRecycler.getAdapter() instanceof AllCityRecyclerAdapter) {
                mCityAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<BaseCityBean>() {
                    @Override
                    public void onItemClick(BaseCityBean data, int position) {
                        if (data == null) return;
                        goDetail(data.getId(), mCityAdapter.getItemViewType(position));
                    }
                });
                mRecycler.setAdapter(mCityAdapter);
            }
            mCityAdapter.setDataType(currentType, type); //每次切换分类时需要修改数据类型
            mCityAdapter.addItems(data);
        }
    }

    /**
     * Replaces the all-classify rows and attaches mAdapter on every call, so a typed list that was
     * showing is swapped out.
     */
    @Override
    public void updateAllData(List<CityBean> data) {
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) return;
        if (mAdapter == null) {
            mAdapter = new AllCityRecyclerAdapter(getContext());
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CityBean>() {
                @Override
                public void onItemClick(CityBean data, int position) {
                    if (data == null || data.getObject() == null) return;
                    goDetail(data.getObject().getId(), mAdapter.getItemViewType(position));
                }
            });
        }
        // With no recycler the adapter may be built, but it is never filled or attached.
        if (mRecycler == null) return;
        mAdapter.updateData(data);
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Replaces the typed rows, attaching mCityAdapter if it is new or if the all adapter was
     * showing. setDataType runs before updateData so the new rows get the current types.
     */
    @Override
    public void updateList(List<BaseCityBean> data, int type) {
        if (mCityAdapter == null) {
            mCityAdapter = new CityRecyclerAdapter(getContext(), currentType, type);
            mCityAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<BaseCityBean>() {
                @Override
                public void onItemClick(BaseCityBean data, int position) {
                    if (data == null) return;
                    goDetail(data.getId(), mCityAdapter.getItemViewType(position));
                }
            });
            mRecycler.setAdapter(mCityAdapter);
        } else if (mRecycler.getAdapter() instanceof AllCityRecyclerAdapter) {
            mCityAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<BaseCityBean>() {
                @Override
                public void onItemClick(BaseCityBean data, int position) {
                    if (data == null) return;
                    goDetail(data.getId(), mCityAdapter.getItemViewType(position));
                }
            });
            mRecycler.setAdapter(mCityAdapter);
        }
        mCityAdapter.setDataType(currentType, type); //每次切换分类时需要修改数据类型
        mCityAdapter.updateData(data);
    }

    /**
     * Counts only rows of the all-classify adapter; mCityAdapter rows are not included, and the
     * count is 0 when mAdapter is null.
     */
    @Override
    public int getDataCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    @Override
    public void setEnableLoadMore(boolean enable) {
        if (mRefreshLayout == null) return;
        mRefreshLayout.setEnableLoadMore(enable);
    }

    /**
     * Ends both the refresh and the load-more spinners through the base finishRefresh.
     */
    @Override
    public void finishLoading() {
        finishRefresh();
    }

    @Override
    public void showError(String msg) {
        CommonUtils.showShortToast(getContext(), msg);
    }

    /**
     * Detail screens started with code REQUEST_DETAILS report back with result 1001 and "id" and "type"
     * extras, which default to 0. Tab 0 passes the like value to the all adapter. Other tabs pass
     * only the id.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DETAILS && resultCode == 1001 && data != null) {
            long id = data.getLongExtra("id", 0);
            int like = data.getIntExtra("type", 0);
            if (mClassifyTab != null) {
                if (mClassifyTab.getSelectedTabPosition() == 0)
                    mAdapter.updateLike(id, like);
                else mCityAdapter.updateLike(id);
            }
        }
    }

    /**
     * With a refresh layout, the reload goes through its onRefresh handler. Without one, it runs
     * the same reset, clear and load steps directly. Either path does nothing when both the layout
     * and the presenter are missing.
     */
    public void refreshData() {
        if (mRefreshLayout != null) mRefreshLayout.autoRefresh();
        else if (mPresenter != null) {
            mPresenter.resetPage();
            if (currentType == 0 && mAdapter != null) mAdapter.cleanData();
            if (currentType > 0 && mCityAdapter != null) mCityAdapter.cleanData();
            mPresenter.loadData(mFilter, currentClassify, currentType);
        }

    }

    /**
     * position is used as both the list index and the type, so it must be a valid index into
     * mClassifyList and the tabs. The statics are set before onClassifyChange, so there
     * currentType already equals type and the adapter swap is skipped. For example, from type 0,
     * setCurrentClassify(2) keeps the attached adapter, clears mCityAdapter and loads type 2.
     */
    public void setCurrentClassify(int position) {
        currentType = position;
        currentClassify = mClassifyList.get(position).getName();
        mClassifyTab.getTabAt(position).select();
        onClassifyChange(mClassifyList.get(position).getId(), currentClassify, position);
    }

    public int getType() {
        return currentType;
    }

    /**
     * View types 1 to 9 open detail screens, and any other type does nothing. Every screen is
     * started with request code REQUEST_DETAILS, the code onActivityResult checks.
     */
    private void goDetail(long id, int type) {
        Intent intent = new Intent();
        // The id extra is set before the switch, so every detail screen that starts receives it.
        intent.putExtra("id", id);
        // type is a row view type from one of the two list adapters.
        switch (type) {
            case 1:
                intent.setClass(getContext(), LocalServiceDetailsActivity.class);
                startActivityForResult(intent, REQUEST_DETAILS);
                break;
            case 2:
                intent.setClass(getContext(), HouseRentDetailActivity.class);
                startActivityForResult(intent, REQUEST_DETAILS);
                break;
            case 3:
                intent.setClass(getContext(), HouseNeedDetailActivity.class);
                startActivityForResult(intent, REQUEST_DETAILS);
                break;
            case 4:
                intent.setClass(getContext(), ParkingDetailActivity.class);
                startActivityForResult(intent, REQUEST_DETAILS);
                break;
            case 5:
                intent.setClass(getContext(), ActivitiesDetailActivity.class);
                startActivityForResult(intent, REQUEST_DETAILS);
                break;
            case 6:
                intent.setClass(getContext(), BusinessDetailActivity.class);
                startActivityForResult(intent, REQUEST_DETAILS);
                break;
            case 7:
                intent.setClass(getContext(), JobDetailActivity.class);
                startActivityForResult(intent, REQUEST_DETAILS);
                break;
            case 8:
                intent.setClass(getContext(), CarDetailActivity.class);
                startActivityForResult(intent, REQUEST_DETAILS);
                break;
            case 9:
                intent.setClass(getContext(), OtherServiceDetailsActivity.class);
                startActivityForResult(intent, REQUEST_DETAILS);
                break;
            default:
                break;
        }
    }
}
