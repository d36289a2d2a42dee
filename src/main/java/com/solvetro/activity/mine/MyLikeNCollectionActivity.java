/*
 * Hosts a single-page tab pager that shows either liked items or collected items, chosen by the
 * "type" extra. It also keeps the "id" extra, which other classes read through getVisitToken.
 * initView adds one fragment to the pager adapter and binds the sliding tab strip to the pager.
 */
package com.solvetro.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.solvetro.R;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BasePagerAdapter;
import com.solvetro.fragment.mine.MyCollectionFragment;
import com.solvetro.fragment.mine.MyLikeFragment;

public class MyLikeNCollectionActivity extends BaseActivity{
    @BindView(R.id.lna_sliding_tab)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.lnc_viewpager)
    ViewPager viewPager;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private BasePagerAdapter pagerAdapter;

    /**
     * 0, the default when the extra is missing, selects the liked list; any other value selects
     * the collection.
     */
    private int type = 0;

    private String visitToken;
    /**
     * Returns null when no "id" extra was supplied.
     */
    public String getVisitToken() {
        return visitToken;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        if (intent != null){
            visitToken = intent.getStringExtra("id");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        pagerAdapter = new BasePagerAdapter(this, getSupportFragmentManager());
        // The title and the tab label use the same text, and only one fragment is added, so the
        // pager has exactly one page.
        if (type == 0){
            tvTitle.setText("我赞过的");
            pagerAdapter.addFragment(new MyLikeFragment(), "我赞过的");
        }else{
            tvTitle.setText("我的收藏");
            pagerAdapter.addFragment(new MyCollectionFragment(), "我的收藏");
        }

        viewPager.setAdapter(pagerAdapter);
        // The tab strip is bound after the adapter is set, so it reads the pages that are already
        // attached.
        slidingTabLayout.setViewPager(viewPager);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_my_like_n_collection;
    }
}
