/*
 * Reads the list type and mode from the intent; initView then sets the title and starts one of
 * three loaders. Each loader shows the loading dialog, installs an adapter whose item clicks lead
 * to a result, and signs an empty BaseParam. It then fetches the list through ApiRetrofitClient,
 * filling the adapter on success or showing a toast of the error. City and university clicks go
 * through onSelected, which in profile mode saves the choice on the server before returning.
 * Country-code clicks return directly. Every exit with a choice goes through backWithResult.
 */
package com.solvetro.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvetro.R;
import com.solvetro.activity.common.adapter.CountryCodeAdapter;
import com.solvetro.activity.mine.adapter.CityNCollageAdapter;
import com.solvetro.api.configuration.ApiConstants;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.setting.EditCityParam;
import com.solvetro.api.param.setting.EditUniversityParam;
import com.solvetro.api.result.common.CityResult;
import com.solvetro.api.result.common.CountryCodeResult;
import com.solvetro.api.result.common.UniversityListResult;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseParam;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.base.BaseResult;
import com.solvetro.bean.common.CityBean;
import com.solvetro.bean.common.CountryCodeBean;
import com.solvetro.bean.common.UniversityBean;
import com.solvetro.utils.CommonUtils;

/**
 * 选择城市、大学或国际区号，选中的名称（区号为数字）以 RESULT_OK 放在 "extra" 中返回。
 * "type"：1 城市（缺省），2 大学，3 区号。
 * "data_type" 11 表示修改个人资料，返回前先保存到服务器；"data" 1 时列表上方多一项“全部”，返回空串。
 */
public class CityCollageSelectionActivity extends BaseActivity {

    /**
     * Values of the "type" extra; the switch in initView treats any value other than 2 or 3 as a
     * city list.
     */
    public static final int TYPE_CITY = 1;
    public static final int TYPE_COLLAGE = 2;
    public static final int TYPE_COUNTRY_CODE = 3;
    /**
     * The only "data_type" value that makes onSelected save to the server before returning.
     */
    private static final int DATA_TYPE_PROFILE = 11;

    @BindView(R.id.toolbar_title)
    TextView tvTitle;
    @BindView(R.id.city_collage_tv_all)
    TextView tvAll;
    @BindView(R.id.city_collage_recycler)
    RecyclerView mRecycler;

    private int type;
    private int dataType;
    /**
     * True only when the "data" extra is exactly 1.
     */
    private boolean showAll;

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        // When extras are missing, the list defaults to cities, data_type to 0 (no saving) and
        // "data" to 0 (no "All" row).
        type = intent.getIntExtra("type", TYPE_CITY);
        dataType = intent.getIntExtra("data_type", 0);
        showAll = intent.getIntExtra("data", 0) == 1;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_city_collage_selection;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        tvAll.setText(R.string.all);
        // The "All" row appears only for city lists; "data" of 1 with a university or code list is
        // ignored.
        tvAll.setVisibility(showAll && type == TYPE_CITY ? View.VISIBLE : View.GONE);
        switch (type) {
            case TYPE_COLLAGE:
                tvTitle.setText("选择大学");
                loadUniversities();
                break;
            case TYPE_COUNTRY_CODE:
                tvTitle.setText("选择国家和地区");
                loadCountryCodes();
                break;
            // Also catches unknown type values, so 0 or 4 both load cities.
            default:
                tvTitle.setText("选择城市");
                loadCities();
                break;
        }
    }

    @Override
    protected void addListener() {
    }

    @OnClick({R.id.city_collage_tv_all})
    protected final void onClick(View view) {
        switch (view.getId()) {
            case R.id.city_collage_tv_all:
                // "All" is not a city; the caller shows its own label for the empty result.
                backWithResult("");
                break;
            default:
                break;
        }
    }

    private void loadCities() {
        showLoadingDialog();
        // The adapter is installed before the request, so the list stays empty until updateData
        // fills it from the result.
        final CityNCollageAdapter<CityBean> adapter = new CityNCollageAdapter<>(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CityBean>() {
            @Override
            public void onItemClick(CityBean item, int pos) {
                // Passes on only the city name, never an id.
                onSelected(item.getCityName());
            }
        });
        mRecycler.setAdapter(adapter);
        BaseParam param = new BaseParam();
        // The sign is set on the param before getPostMap builds the request map from it; every
        // request in this class follows that order.
        param.setSign(CommonUtils.getMapParams(param));
        // mApiObserver is inherited, and each request here overwrites it with the observer for
        // that call.
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<CityResult>() {
            @Override
            public void onSucceed(CityResult result) {
                hideLoadingDialog();
                // A null result only hides the dialog, leaving the list empty.
                if (result != null) {
                    adapter.updateData(result.getCitys());
                }
            }

            @Override
            public void onFailed(Throwable throwable, int code) {
                hideLoadingDialog();
                // The toast shows the throwable's message; the error code is not used.
                CommonUtils.showShortToast(CityCollageSelectionActivity.this, throwable.getMessage());
            }
        });
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getCityList(CommonUtils.getPostMap(param)), mApiObserver);
    }

    private void loadUniversities() {
        showLoadingDialog();
        final CityNCollageAdapter<UniversityBean> adapter = new CityNCollageAdapter<>(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<UniversityBean>() {
            @Override
            public void onItemClick(UniversityBean item, int pos) {
                // The university name, not an id, is what is returned or saved.
                onSelected(item.getName());
            }
        });
        mRecycler.setAdapter(adapter);
        BaseParam param = new BaseParam();
        param.setSign(CommonUtils.getMapParams(param));
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<UniversityListResult>() {
            @Override
            public void onSucceed(UniversityListResult result) {
                hideLoadingDialog();
                if (result != null) {
                    // Same fill step as for cities, using the university list from the result.
                    adapter.updateData(result.getUniversitys());
                }
            }

            @Override
            public void onFailed(Throwable throwable, int code) {
                hideLoadingDialog();
                // Same error handling as the city list.
                CommonUtils.showShortToast(CityCollageSelectionActivity.this, throwable.getMessage());
            }
        });
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getUniversities(CommonUtils.getPostMap(param)), mApiObserver);
    }

    private void loadCountryCodes() {
        showLoadingDialog();
        final CountryCodeAdapter adapter = new CountryCodeAdapter(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CountryCodeBean>() {
            @Override
            public void onItemClick(CountryCodeBean item, int pos) {
                // Codes skip onSelected, so they are never saved to the profile, even when
                // data_type is 11.
                backWithResult(item.getCode());
            }
        });
        mRecycler.setAdapter(adapter);
        BaseParam param = new BaseParam();
        param.setSign(CommonUtils.getMapParams(param));
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<CountryCodeResult>() {
            @Override
            public void onSucceed(CountryCodeResult result) {
                hideLoadingDialog();
                if (result != null) {
                    adapter.updateData(result.getCodes());
                }
            }

            @Override
            public void onFailed(Throwable throwable, int code) {
                hideLoadingDialog();
                CommonUtils.showShortToast(CityCollageSelectionActivity.this, throwable.getMessage());
            }
        });
        // Unlike the other two list calls, getCountryCode also takes ApiConstants.COUNTRY_CODE
        // ahead of the posted map.
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getCountryCode(ApiConstants.COUNTRY_CODE,
                CommonUtils.getPostMap(param)), mApiObserver);
    }

    /**
     * The profile saves the city or college on the server first; every other caller gets the
     * choice back directly.
     */
    private void onSelected(final String name) {
        // Any data_type other than 11 returns the name at once, with no request.
        if (dataType != DATA_TYPE_PROFILE) {
            backWithResult(name);
            return;
        }
        showLoadingDialog();
        String url;
        BaseParam param;
        // Only a university list saves to the university endpoint; every other type that reaches
        // here saves as a city.
        if (type == TYPE_COLLAGE) {
            EditUniversityParam universityParam = new EditUniversityParam();
            universityParam.setUniversity(name);
            param = universityParam;
            url = "setting/universityEdit";
        } else {
            EditCityParam cityParam = new EditCityParam();
            cityParam.setCity(name);
            param = cityParam;
            url = "setting/cityEdit";
        }
        // The sign is computed after the city or university has been set on the param.
        param.setSign(CommonUtils.getMapParams(param));
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<BaseResult>() {
            @Override
            public void onSucceed(BaseResult result) {
                hideLoadingDialog();
                // On success the user sees a toast and the saved name is returned; on failure the
                // screen stays open so another item can be picked.
                CommonUtils.showShortToast(CityCollageSelectionActivity.this, R.string.update_succeed);
                backWithResult(name);
            }

            @Override
            public void onFailed(Throwable throwable, int code) {
                hideLoadingDialog();
                CommonUtils.showShortToast(CityCollageSelectionActivity.this, throwable.getMessage());
            }
        });
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData(url, CommonUtils.getPostMap(param)), mApiObserver);
    }

    /**
     * Returns RESULT_OK with the chosen name, the numeric code, or "" for All in "extra", then
     * closes.
     */
    private void backWithResult(String extra) {
        setResult(RESULT_OK, new Intent().putExtra("extra", extra));
        finish();
    }
}
