package com.solvetro.fragment.home;

import com.solvetro.bean.discovery.ClassifyBean;
import com.solvetro.bean.discovery.city.BaseCityBean;
import com.solvetro.bean.discovery.city.CityBean;

import java.util.List;

/**
 * Operations a city tab view provides: classify and hot data, paged list data, errors and load
 * state. updateList replaces rows for a page, and addData appends them.
 */
public interface ICityFragment {
    /**
     * 显示错误信息
     *
     * @param error 错误信息
     */
    void showError(String error);

    /**
     * 获取数据集个数
     *
     * @return 数据集个数
     */
    int getDataCount();

    /**
     * 显示专题数据层
     *
     * @param topicBeans 专题数据集
     */
    void showClassify(List<ClassifyBean> topicBeans);

    /**
     * 结束加载
     */
    void finishLoading();

    /**
     * 开关 上拉加载控制
     *
     * @param enable True打开、false关闭
     */
    void setEnableLoadMore(boolean enable);

    /**
     * 更新列表数据
     *
     * @param baseCityBeanDatas 数据集
     * @param currentPage       当前页面
     */
    void updateList(List<BaseCityBean> baseCityBeanDatas, int currentPage);

    /**
     * 添加列表数据
     *
     * @param baseCityBeanDatas 数据集
     * @param currentPage       当前页码
     */
    void addData(List<BaseCityBean> baseCityBeanDatas, int currentPage);


    /**
     * 初始化 热门数据层
     *
     * @param firstTimeListData 热门数据集合
     */
    void updateAllData(List<CityBean> firstTimeListData);

    /**
     * 添加 热门数据集
     *
     * @param loadMoreListData2 上拉加载出的数据集
     */
    void addAllData(List<CityBean> loadMoreListData2);
}
