/*
 * Shows one topic's content in four swipeable tabs (notes, market, city and Q&A) under a sliding
 * tab strip. getIntentData reads the topic from the "extra" intent string and removes a leading
 * '#'. initView then gives that topic to each of four fragments, adds them to the pager adapter in
 * tab order and links the pager to the tab strip. initView needs topicName to be read already, or
 * every fragment gets null. After that, each page selection hands the topic to that page's
 * fragment again.
 */
package com.solvetro.activity.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.solvetro.R;
import com.solvetro.activity.discovery.adapter.RelativeTopicPagerAdapter;
import com.solvetro.base.BaseActivity;
import com.solvetro.fragment.home.TopicCityFragment;
import com.solvetro.fragment.home.TopicMarketFragment;
import com.solvetro.fragment.home.TopicNoteFragment;
import com.solvetro.fragment.home.TopicQAFragment;

/**
 * 相关话题页面
 */
public class RelativeTopicActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * These are page positions and must match the order in which initView adds the fragments.
     */
    private static final int NOTE = 0;
    private static final int MARKET = 1;
    private static final int CITY = 2;
    private static final int QUESTION = 3;
    private RelativeTopicPagerAdapter mPagerAdapter;
    private String topicName;
    @BindView(R.id.relative_topic_viewpager)
    ViewPager viewPager;
    @BindView(R.id.toolbar_title)
    TextView tvTitle;
    @BindView(R.id.sliding_tab)
    SlidingTabLayout slidingTabLayout;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_topic_relative;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        topicName = getIntent().getStringExtra("extra");
        // The check trims the string, but indexOf works on the raw string, so "  #travel" becomes
        // "travel" and "#a#b" becomes "a#b". Trailing spaces are kept, so "#travel " becomes
        // "travel ". A null, empty or hash-less name is left unchanged.
        if (!TextUtils.isEmpty(topicName) && topicName.trim().startsWith("#")) {
            topicName = topicName.substring(topicName.indexOf('#') + 1);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The order of addFragment calls fixes both the tab order and the positions used in
        // onPageSelected.
        mPagerAdapter = new RelativeTopicPagerAdapter(this, getSupportFragmentManager());
        TopicNoteFragment noteFragment = new TopicNoteFragment();
        noteFragment.setTopic(topicName);
        mPagerAdapter.addFragment(noteFragment);
        TopicMarketFragment marketFragment = new TopicMarketFragment();
        marketFragment.setTopic(topicName);
        mPagerAdapter.addFragment(marketFragment); // 交易市场
        TopicCityFragment cityFragment = new TopicCityFragment();
        cityFragment.setTopic(topicName);
        mPagerAdapter.addFragment(cityFragment); // 城市
        TopicQAFragment questionFragment = new TopicQAFragment();
        questionFragment.setTopic(topicName);
        mPagerAdapter.addFragment(questionFragment); // 问题
        viewPager.setAdapter(mPagerAdapter);
        // Keeps one page on each side of the current page alive while swiping.
        viewPager.setOffscreenPageLimit(1);
        // Only null falls back to the generic title. An empty extra gives an empty title.
        String title = topicName == null ? getResources().getString(R.string.topic) : topicName;
        tvTitle.setText(title);
        // This runs after setAdapter because the tab strip builds its tabs from the pager's
        // adapter.
        slidingTabLayout.setViewPager(viewPager);
    }

    @Override
    protected void addListener() {
        // Both callbacks do nothing, so tab changes are handled only through the pager listener
        // registered below.
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {


            }
        });
        viewPager.addOnPageChangeListener(this);

    }

    /**
     * Returns the name with its '#' removed, or null when the intent carried no extra.
     */
    public String getKeyWord() {
        return topicName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each cast assumes the adapter returns fragments in insertion order, and a mismatch
        // throws ClassCastException. Positions outside 0 to 3 match no case and do nothing.
        switch (position) {
            case NOTE:
                TopicNoteFragment noteFragment = (TopicNoteFragment) mPagerAdapter.getItem(position);
                noteFragment.setTopic(topicName);
                break;
            case MARKET:
                TopicMarketFragment marketFragment = (TopicMarketFragment) mPagerAdapter.getItem(position);
                marketFragment.setTopic(topicName);
                break;
            case CITY:
                TopicCityFragment cityFragment = (TopicCityFragment) mPagerAdapter.getItem(position);
                cityFragment.setTopic(topicName);
                break;
            case QUESTION:
                TopicQAFragment questionFragment = (TopicQAFragment) mPagerAdapter.getItem(position);
                questionFragment.setTopic(topicName);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
