package com.solvetro.fragment.home;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.solvetro.R;
import com.solvetro.base.BaseFragment;
import com.solvetro.base.BaseRecyclerAdapter;

/**
 * A implement of {@link BaseFragment} holding a recycler view for the pages
 * of the discovery pager.
 *
 * @param <T> recycler view adapter
 */
public abstract class BasePagerFragment<T extends BaseRecyclerAdapter> extends BaseFragment {

    //the recycler from xml
    @BindView(R.id.discovery_recycler)
    RecyclerView recyclerView;

    //the default data adapter
    protected T mAdapter;

    //the current page in order to update the data
    protected int page;

    /**
     * Final, so every pager page inflates content_discovery_pager, which must hold
     * discovery_recycler.
     */
    @Override
    protected final int getLayoutRes() {
        return R.layout.content_discovery_pager;
    }
}
