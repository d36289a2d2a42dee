/*
 * Shows one topic's page. It reads the topic name from the "topic" intent extra, gives that same
 * name to four tabbed fragments, and asks the server for the topic's content and participant
 * counts, which fill the header line. initView uses topic, so getIntentData has to run before it.
 * The count request only writes to tvNum and ignores failures. The publish icon opens a
 * PublishDialog carrying the topic.
 */
package com.solvetro.activity.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvetro.R;
import com.solvetro.activity.publish.adapter.FragmentManagerAdapter;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.home.TopicDataParam;
import com.solvetro.base.BaseActivity;
import com.solvetro.bean.home.NumBean;
import com.solvetro.fragment.home.TopicCityFragment;
import com.solvetro.fragment.home.TopicMarketFragment;
import com.solvetro.fragment.home.TopicNoteFragment;
import com.solvetro.fragment.home.TopicQAFragment;
import com.solvetro.utils.CommonUtils;
import com.solvetro.view.PublishDialog;

/**
 * 话题页：话题 "topic" 下的笔记、闲置、同城和问答，顶部显示内容数和参与人数，可带着该话题发布。
 */
public class TopicPageActivity extends BaseActivity {

    @BindView(R.id.topic_page_tv_name)
    TextView tvName;
    @BindView(R.id.topic_page_tv_num)
    TextView tvNum;
    @BindView(R.id.topic_page_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.topic_page_viewpager)
    ViewPager viewPager;

    private String topic;

    @Override
    protected void getIntentData() {
        // With no extra, topic stays null and the header later shows just "#".
        topic = getIntent().getStringExtra("topic");
        // A "#"-prefixed name is the same topic.
        if (!TextUtils.isEmpty(topic) && topic.trim().startsWith("#")) {
            // Example: "  #travel" trims to "#travel" and becomes "travel". A name without "#"
            // keeps its surrounding spaces, because the trim is only kept on this branch.
            topic = topic.trim().substring(1);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_topic_page;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvName.setText(String.format("#%s", topic == null ? "" : topic));
        // The tabs follow the order of addFragment calls: 笔记, 闲置, 同城, 问答. Each fragment gets the
        // topic before it is added.
        FragmentManagerAdapter adapter = new FragmentManagerAdapter(getSupportFragmentManager());
        TopicNoteFragment noteFragment = new TopicNoteFragment();
        noteFragment.setTopic(topic);
        adapter.addFragment(noteFragment, "笔记");
        TopicMarketFragment marketFragment = new TopicMarketFragment();
        marketFragment.setTopic(topic);
        adapter.addFragment(marketFragment, "闲置");
        TopicCityFragment cityFragment = new TopicCityFragment();
        cityFragment.setTopic(topic);
        adapter.addFragment(cityFragment, "同城");
        TopicQAFragment qaFragment = new TopicQAFragment();
        qaFragment.setTopic(topic);
        adapter.addFragment(qaFragment, "问答");
        viewPager.setAdapter(adapter);
        // A limit of 1 keeps only the pages next to the current one alive, so with four tabs the
        // far page is rebuilt when it is reached again.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);
        // Runs last, after the views are bound, because its callback writes to tvNum.
        loadTopicNum();
    }

    @Override
    protected void addListener() {
    }

    @OnClick({R.id.topic_page_iv_publish})
    protected final void onClick(View view) {
        switch (view.getId()) {
            case R.id.topic_page_iv_publish:
                // The dialog sends non-logged-in users to login itself.
                new PublishDialog(this, topic).show();
                break;
            default:
                break;
        }
    }

    /**
     * 话题的内容数和参与人数
     */
    private void loadTopicNum() {
        TopicDataParam param = new TopicDataParam();
        param.setLabel_name(topic);
        // The sign is set after label_name, since it is derived from the param that already holds
        // the label.
        param.setSign(CommonUtils.getMapParams(param));
        // This replaces the mApiObserver field inherited from BaseActivity.
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<NumBean>() {
            @Override
            public void onSucceed(NumBean result) {
                // A tvNum of null means the views were unbound before the response arrived, so the
                // result is dropped.
                if (result == null || result.getTags() == null || tvNum == null) {
                    return;
                }
                // Empty values fall back to "0". For example, num "12" with an empty publishNum
                // shows "12篇内容 · 0人参与".
                String num = TextUtils.isEmpty(result.getTags().getNum()) ? "0" : result.getTags().getNum();
                String publishNum = TextUtils.isEmpty(result.getTags().getPublishNum()) ? "0" : result.getTags().getPublishNum();
                tvNum.setText(String.format("%s篇内容 · %s人参与", num, publishNum));
            }

            @Override
            public void onFailed(Throwable throwable, int code) {
            }
        });
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getTopicArticleNum(CommonUtils.getPostMap(param)), mApiObserver);
    }
}
