/*
 * Holds the home screen payload: banners, classify entries, recommended topics, recommendations,
 * news and the nearby shop count. Every field is read-only here, with a getter and no setter.
 */
package com.solvetro.api.result.home;

import com.solvetro.bean.home.BannerBean;
import com.solvetro.bean.home.HomeClassifyBean;
import com.solvetro.bean.home.HomePageTopicDetailBean;
import com.solvetro.bean.home.HomeRecommendBean;
import com.solvetro.bean.home.NewsBean;

import java.util.List;

/**
 * home/info 首页信息
 */
public class GetHomeInfoResult {

    /**
     * The lists have no initial value, so any of them is null until assigned; check before
     * iterating.
     */
    private List<BannerBean> banners;
    private List<HomeClassifyBean> classifys;
    private List<HomePageTopicDetailBean> tags; // 推荐话题
    private List<HomeRecommendBean> recommend; // 今日推荐、附近的店
    private List<NewsBean> news;
    /**
     * A primitive int, so it reads 0 rather than null when never assigned.
     */
    private int serviceCount; // 附近的店数量

    public List<BannerBean> getBanners() {
        return banners;
    }

    public List<HomeClassifyBean> getClassifys() {
        return classifys;
    }

    public List<HomePageTopicDetailBean> getTags() {
        return tags;
    }

    public List<HomeRecommendBean> getRecommend() {
        return recommend;
    }

    public List<NewsBean> getNews() {
        return news;
    }

    public int getServiceCount() {
        return serviceCount;
    }
}
