package com.solvetro.fragment.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.solvetro.R;
import com.solvetro.event.SearchEvent;
import com.solvetro.view.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索结果页的公共部分：关键字和城市、翻页、只在可见时加载，以及搜索页发出新关键字（SearchEvent）时重新搜索。
 */
public abstract class BaseSearchFragment extends Fragment {

    @BindView(R.id.smart)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    protected String keyword;
    protected String city;
    protected int pageIndex;

    private Unbinder unbinder;
    private boolean isVisible;
    /**
     * isPrepared holds while the view exists; isLoad turns true after a reply, so showing the page
     * again does not load it twice.
     */
    private boolean isPrepared, isLoad;
    private LoadingDialog dialog;

    /**
     * The page starts listening for new keywords here, when the search page creates it, because a
     * page the user has not swiped to yet has no view but must still search the newest keyword.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            if (!isLoad) {
                loadData();
            }
        } else {
            isVisible = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic, container, false);
        unbinder = ButterKnife.bind(this, view);
        isPrepared = true;
        pageIndex = 1;
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                pageIndex = pageIndex + 1;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                pageIndex = 1;
                clearData();
                loadData();
            }
        });
        showData();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isVisible = false;
        isPrepared = false;
        isLoad = false;
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A new keyword restarts the list; a page that is not shown searches when it is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(SearchEvent event) {
        keyword = event.getKeyWord();
        pageIndex = 1;
        clearData();
        isLoad = false;
        if (isPrepared) {
            showData();
        }
        loadData();
    }

    private void loadData() {
        if (isPrepared && isVisible) {
            if (dialog == null) {
                dialog = new LoadingDialog(getActivity());
            }
            dialog.show();
            request();
        }
    }

    /**
     * Each subclass calls this when its request ends, with the reply's haveMore, or -1 on failure.
     */
    protected void onLoaded(int haveMore) {
        if (dialog != null) {
            dialog.cancel();
        }
        if (!isPrepared) {
            return;
        }
        if (haveMore >= 0) {
            isLoad = true;
            refreshLayout.setEnableLoadMore(haveMore == 1);
        }
        showData();
    }

    /**
     * Results in two staggered columns, the empty notice in one column.
     */
    protected void setLayoutManager(boolean twoColumns, boolean hasData) {
        if (twoColumns && hasData) {
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        }
    }

    protected abstract void clearData();

    /**
     * Builds the adapter for the current keyword and list; the adapters show the keyword in their
     * empty notice, so a new keyword needs a new adapter.
     */
    protected abstract void showData();

    protected abstract void request();
}
