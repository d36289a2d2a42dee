/*
 * Loads paged listings for the city discovery screen and pushes them into an ICityFragment view.
 * loadData picks one of ten loaders by an integer type. Each loader copies the filter into a
 * request param, signs it and posts it through ApiRetrofitClient. In the asynchronous callback it
 * either replaces or appends the view's list, depending on a page counter that all loaders share.
 * A successful response with more data advances the counter, and only resetPage sets it back to 1,
 * so a new query needs a reset first. loadClassifies builds the category entries from a string
 * array resource without any request.
 */
package com.solvetro.fragment.home.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.city.GetAllCityListParam;
import com.solvetro.api.param.discovery.city.GetCarParam;
import com.solvetro.api.result.discovery.city.ActivitiesResult;
import com.solvetro.api.result.discovery.city.BusinessResult;
import com.solvetro.api.result.discovery.city.CarResult;
import com.solvetro.api.result.discovery.city.CityResult;
import com.solvetro.api.result.discovery.city.HouseNeedResult;
import com.solvetro.api.result.discovery.city.HouseRentResult;
import com.solvetro.api.result.discovery.city.JobResult;
import com.solvetro.api.result.discovery.city.LocalServiceResult;
import com.solvetro.api.result.discovery.city.OtherResult;
import com.solvetro.api.result.discovery.city.ParkResult;
import com.solvetro.bean.discovery.ClassifyBean;
import com.solvetro.bean.discovery.FilterBean;
import com.solvetro.fragment.home.ICityFragment;
import com.solvetro.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no list data itself: the view owns the items, and this class only tracks which page to
 * request next.
 */
public class CityPresenter implements ICityPresenter {
    /**
     * Set once in the constructor and called from every response callback and from loadClassifies.
     */
    private ICityFragment mView;
    /**
     * The 1-based page number sent with the next request, shared by every loader. Example: the
     * first load sends "1", and its callback sees page 1 and replaces the list; haveMore is 1, so
     * page becomes 2. The next load sends "2", and its callback sees 2 > 1 and appends.
     */
    private int page;

    /**
     * The first request after construction asks for page 1, so its result replaces the view's
     * list.
     */
    public CityPresenter(ICityFragment view) {
        mView = view;
        page = 1;
    }

    /**
     * Type 0 goes to loadAll, which takes only the filter. Types 1 to 9 go to the category
     * loaders, and type is passed on so the view knows which list to fill. Any other value sends
     * no request and never calls finishLoading.
     */
    @Override
    public void loadData(FilterBean filter, String premise_photo, int type) {
        switch (type) {
            case 0:
                loadAll(filter);
                break;
            case 1:
                loadLocalService(filter, premise_photo, type);
                break;
            case 2:
                loadHouseRent(filter, premise_photo, type);
                break;
            case 3:
                loadHouseNeed(filter, premise_photo, type);
                break;
            case 4:
                loadPark(filter, premise_photo, type);
                break;
            case 5:
                loadActivities(filter, premise_photo, type);
                break;
            case 6:
                loadBusiness(filter, premise_photo, type);
                break;
            case 7:
                loadJobs(filter, premise_photo, type);
                break;
            case 8:
                loadSecondCar(filter, premise_photo, type);
                break;
            case 9:
                loadOthers(filter, premise_photo, type);
                break;
        }
    }

    /**
     * Turns each entry of the city_classify string array, in order, into an unselected
     * ClassifyBean with a 1-based id; for example, the third string gets id 3. An empty array
     * gives the view an empty list. Runs synchronously and leaves page untouched.
     */
    @Override
    public void loadClassifies(Context context) {
        List<ClassifyBean> classes = new ArrayList<>();
        String[] classifies = context.getResources().getStringArray(R.array.city_classify);
        for (int i = 0,len = classifies.length; i < len; i++) {
            ClassifyBean classify = new ClassifyBean();
            classify.setId(i + 1);
            classify.setName(classifies[i]);
            classify.setSelected(false);
            classes.add(classify);
        }
        mView.showClassify(classes);
    }

    /**
     * Requests the mixed city list. The result goes to the view's addAllData/updateAllData rather
     * than the typed addData/updateList used by the other loaders.
     */
    @Override
    public void loadAll(final FilterBean filter) {
        GetAllCityListParam param = new GetAllCityListParam();
        // The page is sent as a decimal string; for example, page 3 becomes "3".
        param.setPage(String.valueOf(page));

        // With a null filter, no city or coordinates are set at all, not even the application's
        // fallback location. The request then carries only page and sign.
        if (filter != null) {
            param.setCity(filter.getCity());
            double filterLatitude = filter.getLatitude();
            double filterLongitude = filter.getLongitude();

            // A coordinate of exactly 0 counts as not set and is replaced by the one
            // SolveTroApplication holds. For example, latitude 0.0 sends
            // SolveTroApplication.getLatitude(), while 31.2 sends "31.2". Latitude and longitude
            // fall back independently of each other.
            param.setLatitude(filterLatitude == 0 ? SolveTroApplication.getLatitude() : String.valueOf(filterLatitude));
            param.setLongitude(filterLongitude == 0 ? SolveTroApplication.getLongitude() : String.valueOf(filterLongitude));

            param.setRadius(filter.getRadius());
            param.setDate_long(filter.getDateLong());
            param.setKeyword(filter.getKeyword());
            param.setLabel_name(filter.getLabelName());
            param.setSort_type(filter.getSort_type());
        }

        // The sign is computed from the param's fields as set so far, so it must stay after every
        // setter. A field set later would not be reflected in the returned sign.
        param.setSign(CommonUtils.getMapParams(param));

        // The request runs asynchronously. The callback reads page when the response arrives, so a
        // resetPage in between changes whether the result replaces or appends.
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getAllCity(CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback<CityResult>() {
            @Override
            public void onSucceed(CityResult result) {
                // Unless reset meanwhile, page still holds the number just requested: 1 replaces
                // the view's list, and anything higher appends the next page.
                if (page > 1) {
                    mView.addAllData(result.getCitys());
                } else {
                    mView.updateAllData(result.getCitys());
                }

                // page advances only when the server reports more data, and load-more is enabled
                // then. Otherwise load-more is disabled and page stays put.
                if (result.getHaveMore() == 1) {
                    page ++;
                    mView.setEnableLoadMore(true);
                } else {
                    mView.setEnableLoadMore(false);
                }

                mView.finishLoading();
            }

            @Override
            public void onFailed(Throwable e, int code) {
                mView.finishLoading();
            }
        }));
    }

    /**
     * Same flow as loadAll with classify_name added. Results go to the view's typed
     * addData/updateList with the given type.
     */
    @Override
    public void loadLocalService(FilterBean filter, String premise_photo, final int type) {
        GetAllCityListParam param = new GetAllCityListParam();
        param.setPage(String.valueOf(page));

        // Every field below is skipped when filter is null, the same as in loadAll.
        if (filter != null) {
            param.setCity(filter.getCity());
            double filterLatitude = filter.getLatitude();
            double filterLongitude = filter.getLongitude();

            param.setLatitude(filterLatitude == 0 ? SolveTroApplication.getLatitude() : String.valueOf(filterLatitude));
            param.setLongitude(filterLongitude == 0 ? SolveTroApplication.getLongitude() : String.valueOf(filterLongitude));

            param.setRadius(filter.getRadius());
            param.setDate_long(filter.getDateLong());
            param.setKeyword(filter.getKeyword());
            param.setLabel_name(filter.getLabelName());
            param.setSort_type(filter.getSort_type());
            param.setClassify_name(filter.getClassifyName());
        }

        param.setSign(CommonUtils.getMapParams(param));

        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getLocalServiceList(CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback<LocalServiceResult>() {
            @Override
            public void onSucceed(LocalServiceResult result) {
                // Same replace-or-append rule as loadAll, keyed by type so the view updates the
                // matching list.
                if (page > 1) {
                    mView.addData(result.getServices(), type);
                } else {
                    mView.updateList(result.getServices(), type);
                }

                if (result.getHaveMore() == 1) {
                    page ++;
                    mView.setEnableLoadMore(true);
                } else {
                    mView.setEnableLoadMore(false);
                }

                mView.finishLoading();
            }

            @Override
            public void onFailed(Throwable e, int code) {
                mView.finishLoading();
            }
        }));
    }

    /**
     * Sends the same fields as loadLocalService, classify_name included, but through
     * getActivityList.
     */
    @Override
    public void loadActivities(FilterBean filter, String premise_photo, final int type) {
        GetAllCityListParam param = new GetAllCityListParam();
        param.setPage(String.valueOf(page));

        if (filter != null) {
            param.setCity(filter.getCity());
            double filterLatitude = filter.getLatitude();
            double filterLongitude = filter.getLongitude();

            param.setLatitude(filterLatitude == 0 ? SolveTroApplication.getLatitude() : String.valueOf(filterLatitude));
            param.setLongitude(filterLongitude == 0 ? SolveTroApplication.getLongitude() : String.valueOf(filterLongitude));

            param.setRadius(filter.getRadius());
            param.setDate_long(filter.getDateLong());
            param.setKeyword(filter.getKeyword());
            param.setLabel_name(filter.getLabelName());
            param.setSort_type(filter.getSort_type());
            param.setClassify_name(filter.getClassifyName());
        }

        param.setSign(CommonUtils.getMapParams(param));

        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getActivityList(CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback<ActivitiesResult>() {
            @Override
            public void onSucceed(ActivitiesResult result) {
                if (page > 1) {
                    mView.addData(result.getActivitys(), type);
                } else {
                    mView.updateList(result.getActivitys(), type);
                }

                if (result.getHaveMore() == 1) {
                    page ++;
                    mView.setEnableLoadMore(true);
                } else {
                    mView.setEnableLoadMore(false);
                }

                mView.finishLoading();
            }

            @Override
            public void onFailed(Throwable e, int code) {
                mView.finishLoading();
            }
        }));
    }

    /**
     * Adds a price range, welfare_name and classify_name to the fields every loader shares.
     */
    @Override
    public void loadJobs(FilterBean filter, String premise_photo, final int type) {
        GetAllCityListParam param = new GetAllCityListParam();
        param.setPage(String.valueOf(page));

        if (filter != null) {
            param.setCity(filter.getCity());
            double filterLatitude = filter.getLatitude();
            double filterLongitude = filter.getLongitude();

            param.setLatitude(filterLatitude == 0 ? SolveTroApplication.getLatitude() : String.valueOf(filterLatitude));
            param.setLongitude(filterLongitude == 0 ? SolveTroApplication.getLongitude() : String.valueOf(filterLongitude));

            param.setRadius(filter.getRadius());
            param.setDate_long(filter.getDateLong());
            param.setKeyword(filter.getKeyword());
            param.setLabel_name(filter.getLabelName());
            param.setSort_type(filter.getSort_type());
            param.setPrice_max(filter.getPriceMax());
            param.setPrice_min(filter.getPriceMin());
            param.setWelfare_name(filter.getWelfareName());
            param.setClassify_name(filter.getClassifyName());
        }

        param.setSign(CommonUtils.getMapParams(param));

        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getJobList(CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback<JobResult>() {
            @Override
            public void onSucceed(JobResult result) {
                // The items come from getJobs; the paging logic matches the other loaders.
                if (page > 1) {
                    mView.addData(result.getJobs(), type);
                } else {
                    mView.updateList(result.getJobs(), type);
                }

                if (result.getHaveMore() == 1) {
                    page ++;
                    mView.setEnableLoadMore(true);
                } else {
                    mView.setEnableLoadMore(false);
                }

                mView.finishLoading();
            }

            @Override
            public void onFailed(Throwable e, int code) {
                mView.finishLoading();
            }
        }));
    }

    /**
     * Shared fields plus the filter's type, passed through unchanged. No classify_name is sent.
     */
    @Override
    public void loadBusiness(FilterBean filter, String premise_photo, final int type) {
        GetAllCityListParam param = new GetAllCityListParam();
        param.setPage(String.valueOf(page));

        if (filter != null) {
            param.setCity(filter.getCity());
            double filterLatitude = filter.getLatitude();
            double filterLongitude = filter.getLongitude();

            param.setLatitude(filterLatitude == 0 ? SolveTroApplication.getLatitude() : String.valueOf(filterLatitude));
            param.setLongitude(filterLongitude == 0 ? SolveTroApplication.getLongitude() : String.valueOf(filterLongitude));

            param.setRadius(filter.getRadius());
            param.setDate_long(filter.getDateLong());
            param.setKeyword(filter.getKeyword());
            param.setLabel_name(filter.getLabelName());
            param.setSort_type(filter.getSort_type());
            param.setType(filter.getType());
        }

        param.setSign(CommonUtils.getMapParams(param));

        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getBusinessList(CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback<BusinessResult>() {
            @Override
            public void onSucceed(BusinessResult result) {
                if (page > 1) {
                    mView.addData(result.getBusinesss(), type);
                } else {
                    mView.updateList(result.getBusinesss(), type);
                }

                if (result.getHaveMore() == 1) {
                    page ++;
                    mView.setEnableLoadMore(true);
                } else {
                    mView.setEnableLoadMore(false);
                }

                mView.finishLoading();
            }

            @Override
            public void onFailed(Throwable e, int code) {
                mView.finishLoading();
            }
        }));
    }

    /**
     * Sends the widest field set of the GetAllCityListParam loaders: type, type_name, room, state
     * and a price range on top of the shared fields.
     */
    @Override
    public void loadHouseRent(FilterBean filter, String premise_photo, final int type) {
        GetAllCityListParam param = new GetAllCityListParam();
        param.setPage(String.valueOf(page));

        if (filter != null) {
            param.setCity(filter.getCity());
            double filterLatitude = filter.getLatitude();
            double filterLongitude = filter.getLongitude();

            param.setLatitude(filterLatitude == 0 ? SolveTroApplication.getLatitude() : String.valueOf(filterLatitude));
            param.setLongitude(filterLongitude == 0 ? SolveTroApplication.getLongitude() : String.valueOf(filterLongitude));

            param.setRadius(filter.getRadius());
            param.setDate_long(filter.getDateLong());
            param.setKeyword(filter.getKeyword());
            param.setLabel_name(filter.getLabelName());
            param.setSort_type(filter.getSort_type());
            param.setType(filter.getType());
            param.setType_name(filter.getTypeName());
            param.setRoom(filter.getRoom());
            param.setState(filter.getState());
            param.setPrice_min(filter.getPriceMin());
            param.setPrice_max(filter.getPriceMax());
        }

        param.setSign(CommonUtils.getMapParams(param));

        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getHouseRentList(CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback<HouseRentResult>() {
            @Override
            public void onSucceed(HouseRentResult result) {
                if (page > 1) {
                    mView.addData(result.getHouserents(), type);
                } else {
                    mView.updateList(result.getHouserents(), type);
                }

                if (result.getHaveMore() == 1) {
                    page ++;
                    mView.setEnableLoadMore(true);
                } else {
                    mView.setEnableLoadMore(false);
                }

                mView.finishLoading();
            }

            @Override
            public void onFailed(Throwable e, int code) {
                mView.finishLoading();
            }
        }));
    }

    /**
     * Shared fields plus type_name and type. Sends no price range and no classify_name.
     */
    @Override
    public void loadHouseNeed(FilterBean filter, String premise_photo, final int type) {
        GetAllCityListParam param = new GetAllCityListParam();
        param.setPage(String.valueOf(page));

        if (filter != null) {
            param.setCity(filter.getCity());
            double filterLatitude = filter.getLatitude();
            double filterLongitude = filter.getLongitude();

            param.setLatitude(filterLatitude == 0 ? SolveTroApplication.getLatitude() : String.valueOf(filterLatitude));
            param.setLongitude(filterLongitude == 0 ? SolveTroApplication.getLongitude() : String.valueOf(filterLongitude));

            param.setRadius(filter.getRadius());
            param.setDate_long(filter.getDateLong());
            param.setKeyword(filter.getKeyword());
            param.setLabel_name(filter.getLabelName());
            param.setSort_type(filter.getSort_type());
            param.setType_name(filter.getTypeName());
            param.setType(filter.getType());
        }

        param.setSign(CommonUtils.getMapParams(param));

        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getHouseNeedList(CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback<HouseNeedResult>() {
            @Override
            public void onSucceed(HouseNeedResult result) {
                if (page > 1) {
                    mView.addData(result.getHouseneeds(), type);
                } else {
                    mView.updateList(result.getHouseneeds(), type);
                }

                if (result.getHaveMore() == 1) {
                    page ++;
                    mView.setEnableLoadMore(true);
                } else {
                    mView.setEnableLoadMore(false);
                }

                mView.finishLoading();
            }

            @Override
            public void onFailed(Throwable e, int code) {
                mView.finishLoading();
            }
        }));
    }

    /**
     * Unlike the other loaders, this one does not copy keyword into the request. It adds
     * rent_location and short_time, and it maps type to a code instead of passing it through.
     */
    @Override
    public void loadPark(FilterBean filter, String premise_photo, final int type) {
        GetAllCityListParam param = new GetAllCityListParam();
        param.setPage(String.valueOf(page));

        if (filter != null) {
            param.setCity(filter.getCity());
            double filterLatitude = filter.getLatitude();
            double filterLongitude = filter.getLongitude();

            param.setLatitude(filterLatitude == 0 ? SolveTroApplication.getLatitude() : String.valueOf(filterLatitude));
            param.setLongitude(filterLongitude == 0 ? SolveTroApplication.getLongitude() : String.valueOf(filterLongitude));

            param.setRadius(filter.getRadius());
            param.setDate_long(filter.getDateLong());
            param.setLabel_name(filter.getLabelName());
            param.setSort_type(filter.getSort_type());
            // An empty or null type leaves the param's type unset. A type equal to the literal 露天
            // is sent as "0", and any other non-empty text as "1".
            if (!TextUtils.isEmpty(filter.getType())) {
                param.setType("露天".equals(filter.getType()) ? "0" : "1");
            }
            param.setRent_location(filter.getRentLocation());
            param.setShort_time(filter.getShortTime());
        }

        param.setSign(CommonUtils.getMapParams(param));
        // Logs the param at info level under the OkHttp tag, after signing and before the request
        // is sent.
        Log.i("OkHttp", param.toString());
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getParkList(CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback<ParkResult>() {
            @Override
            public void onSucceed(ParkResult result) {
                if (page > 1) {
                    mView.addData(result.getParks(), type);
                } else {
                    mView.updateList(result.getParks(), type);
                }

                if (result.getHaveMore() == 1) {
                    page ++;
                    mView.setEnableLoadMore(true);
                } else {
                    mView.setEnableLoadMore(false);
                }

                mView.finishLoading();
            }

            @Override
            public void onFailed(Throwable e, int code) {
                mView.finishLoading();
            }
        }));
    }

    /**
     * Builds a GetCarParam instead of a GetAllCityListParam, with brand, model, type, seat, color
     * and a price range. label_name is not sent.
     */
    @Override
    public void loadSecondCar(FilterBean filter, String premise_photo, final int type) {
        GetCarParam param = new GetCarParam();
        param.setPage(String.valueOf(page));

        if (filter != null) {
            param.setCity(filter.getCity());
            double filterLatitude = filter.getLatitude();
            double filterLongitude = filter.getLongitude();

            param.setLatitude(filterLatitude == 0 ? SolveTroApplication.getLatitude() : String.valueOf(filterLatitude));
            param.setLongitude(filterLongitude == 0 ? SolveTroApplication.getLongitude() : String.valueOf(filterLongitude));

            param.setRadius(filter.getRadius());
            param.setDate_long(filter.getDateLong());
            param.setKeyword(filter.getKeyword());
            param.setBrand(filter.getBrand());
            param.setModel(filter.getModel());
            param.setType(filter.getType());
            param.setSeat(filter.getSeat());
            param.setColor(filter.getColor());
            param.setSort_type(filter.getSort_type());
            param.setPrice_min(filter.getPriceMin());
            param.setPrice_max(filter.getPriceMax());
        }

        param.setSign(CommonUtils.getMapParams(param));

        // Results arrive as CarResult, and the items come from getSecondcars.
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getCarList(CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback<CarResult>() {
            @Override
            public void onSucceed(CarResult result) {
                if (page > 1) {
                    mView.addData(result.getSecondcars(), type);
                } else {
                    mView.updateList(result.getSecondcars(), type);
                }

                if (result.getHaveMore() == 1) {
                    page ++;
                    mView.setEnableLoadMore(true);
                } else {
                    mView.setEnableLoadMore(false);
                }

                mView.finishLoading();
            }

            @Override
            public void onFailed(Throwable e, int code) {
                mView.finishLoading();
            }
        }));
    }

    /**
     * Sends only the shared fields: city, coordinates, radius, date_long, keyword, label_name and
     * sort_type.
     */
    @Override
    public void loadOthers(FilterBean filter, String premise_photo, final int type) {
        GetAllCityListParam param = new GetAllCityListParam();
        param.setPage(String.valueOf(page));

        if (filter != null) {
            param.setCity(filter.getCity());
            double filterLatitude = filter.getLatitude();
            double filterLongitude = filter.getLongitude();

            param.setLatitude(filterLatitude == 0 ? SolveTroApplication.getLatitude() : String.valueOf(filterLatitude));
            param.setLongitude(filterLongitude == 0 ? SolveTroApplication.getLongitude() : String.valueOf(filterLongitude));

            param.setRadius(filter.getRadius());
            param.setDate_long(filter.getDateLong());
            param.setKeyword(filter.getKeyword());
            param.setLabel_name(filter.getLabelName());
            param.setSort_type(filter.getSort_type());
        }

        param.setSign(CommonUtils.getMapParams(param));

        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getOtherList(CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback<OtherResult>() {
            @Override
            public void onSucceed(OtherResult result) {
                if (page > 1) {
                    mView.addData(result.getOthers(), type);
                } else {
                    mView.updateList(result.getOthers(), type);
                }

                if (result.getHaveMore() == 1) {
                    page ++;
                    mView.setEnableLoadMore(true);
                } else {
                    mView.setEnableLoadMore(false);
                }

                mView.finishLoading();
            }

            @Override
            public void onFailed(Throwable e, int code) {
                mView.finishLoading();
            }
        }));
    }

    /**
     * Call this before a new query, such as a changed filter or type. Because all loaders share
     * page, skipping the reset would request a later page of the new list and append it to the old
     * one.
     */
    @Override
    public void resetPage() {
        page = 1;
    }

    @Override
    public void updateData(FilterBean filter, String premise_photo, int type) {

    }
}
