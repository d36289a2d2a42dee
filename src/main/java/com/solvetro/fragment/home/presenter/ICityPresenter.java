/*
 * Contract for the city discovery presenter: a dispatching loadData, one loader per listing type
 * plus loadAll, loadClassifies for the category entries, and resetPage to restart paging before a
 * fresh query.
 */
package com.solvetro.fragment.home.presenter;

import android.content.Context;

import com.solvetro.bean.discovery.FilterBean;

/**
 * 发现模块presenter
 */
public interface ICityPresenter {
    void loadData(FilterBean filter, String premise_photo, int type);

    void loadClassifies(Context context);

    void loadAll(FilterBean filter);
    void loadLocalService(FilterBean filter, String premise_photo, int type);

    void loadActivities(FilterBean filter, String premise_photo, int type);

    void loadJobs(FilterBean filter, String premise_photo, int type);

    void loadBusiness(FilterBean filter, String premise_photo, int type);

    void loadHouseRent(FilterBean filter, String premise_photo, int type);

    void loadHouseNeed(FilterBean filter, String premise_photo, int type);

    void loadPark(FilterBean filter, String premise_photo, int type);

    void loadSecondCar(FilterBean filter, String premise_photo, int type);

    void loadOthers(FilterBean filter, String premise_photo, int type);

    /**
     * Returns paging to the first page, so the next load replaces rather than appends.
     */
    void resetPage();

    void updateData(FilterBean filter, String premise_photo, int type);
}
