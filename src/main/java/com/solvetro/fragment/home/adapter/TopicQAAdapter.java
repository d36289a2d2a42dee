/*
 * Passes the context, topic and question list straight to SearchQAAdapter and adds no behaviour of
 * its own.
 */
package com.solvetro.fragment.home.adapter;

import android.content.Context;

import com.solvetro.bean.discovery.question.QuestionBean;

import java.util.List;

/**
 * 话题下的问答adapter：与问答搜索结果相同，空列表时提示未找到该话题的内容
 */
public class TopicQAAdapter extends SearchQAAdapter {

    public TopicQAAdapter(Context context, String topic, List<QuestionBean> list) {
        super(context, topic, list);
    }
}
