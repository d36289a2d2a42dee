/*
 * Builds and publishes a used-car listing: a title, content with @mentions and topics, photos, an
 * optional location, sale and purchase prices, and car details picked from lists loaded from the
 * server. The form is filled either from an existing post passed as a JSON intent extra (through
 * setData) or from a draft stored as JSON under the preference key sp_publish_idle_car. savaInfo
 * writes that draft when leaving, the back dialog's cancel clears it, and so does a successful
 * publish of a new post. Brand, car type, seat and color lists are preloaded in initView and
 * fetched again on click when empty, while models are fetched for the chosen brand on every click.
 * Publishing runs the checks in onViewClicked, then getParams builds a signed CarPublishParam from
 * the view texts and stored prices, and on success CarDetailActivity is opened with the returned
 * id. When mDetail carries a non-zero id the screen edits that post: it sends the id and never
 * offers a draft.
 */
package com.solvetro.activity.issue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.solvetro.R;
import com.solvetro.activity.discovery.CarDetailActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.common.CodeParam;
import com.solvetro.api.param.publish.CarModelParam;
import com.solvetro.api.param.publish.CarPublishParam;
import com.solvetro.api.result.common.GetCodeResult;
import com.solvetro.api.result.publish.CarBrandResult;
import com.solvetro.api.result.publish.CarModelListResult;
import com.solvetro.base.BaseParam;
import com.solvetro.base.BaseResult;
import com.solvetro.bean.discovery.ClassifyBean;
import com.solvetro.bean.discovery.ReplyUserBean;
import com.solvetro.bean.discovery.city.CarDetailBean;
import com.solvetro.bean.publish.LocationBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.PreferenceUtil;
import com.solvetro.utils.PublishUtils;
import com.solvetro.view.AutoCloseDialog;
import com.solvetro.view.CommonOperationDialog;
import com.solvetro.view.MentionEditText;
import com.solvetro.view.MyScrollView;
import com.solvetro.view.PublishHintDialog;
import com.solvetro.view.PublishIdlePriceDialog;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Uses photoAdapter, mTagAdapter, mLocationBean, mTopicList, ratio, type and mApiObserver without
 * declaring them, so they come from BasePublishActivity, along with the photo, topic, location and
 * mention helpers called below.
 */
public class PublishIDLECarActivity extends BasePublishActivity {

    /**
     * Views are bound by ButterKnife from activity_issue_idle_car, and every clickable id in the
     * list on onViewClicked must match one of these bindings.
     */
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.ll_categroy)
    LinearLayout llCategroy;
    @BindView(R.id.scrollview)
    MyScrollView scrollview;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    MentionEditText etContent;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.ll_price_hint)
    LinearLayout llPriceHint;
    @BindView(R.id.tv_price_out)
    TextView tvPriceOut;
    @BindView(R.id.tv_price_in)
    TextView tvPriceIn;
    @BindView(R.id.ll_price_show)
    LinearLayout llPriceShow;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_brand)
    LinearLayout llBrand;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.ll_model)
    LinearLayout llModel;
    @BindView(R.id.tv_model)
    TextView tvModel;
    @BindView(R.id.ll_car_type)
    LinearLayout llCarType;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.ll_seat)
    LinearLayout llSeat;
    @BindView(R.id.tv_seat)
    TextView tvSeat;
    @BindView(R.id.ll_car_color)
    LinearLayout llCarColor;
    @BindView(R.id.tv_car_color)
    TextView tvCarColor;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_distance)
    LinearLayout llDistance;
    @BindView(R.id.et_distance)
    EditText etDistance;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tfl_topic)
    TagFlowLayout tflTopic;
    @BindView(R.id.fl_topic)
    FrameLayout flTopic;
    @BindView(R.id.fl_user)
    FrameLayout flUser;
    @BindView(R.id.tv_categroy)
    TextView tvCategroy;

    /**
     * Whether the post carries a location. It starts off, iv_location toggles it, and setData
     * turns it on when the restored post has a city. publish, getParams and savaInfo read it.
     */
    private boolean isOpenLocation;
    /**
     * Set only by the price dialog or by setData. getParams and savaInfo read them only when the
     * matching price text is non-empty.
     */
    private double outPrice, inPrice;//出售价格、入手价格
    /**
     * A non-null value with an id above zero marks an edit of an existing post. onBack, publish
     * and savaInfo use that to skip the draft.
     */
    private CarDetailBean mDetail;//购车信息,保存历史
    /**
     * Shown in tvCategroy and nowhere else in this class.
     */
    private String categroy;//分类标题

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_issue_idle_car;
    }

    @Override
    protected void getIntentData() {
        // The base class reads the intent first. This override only adds the post and the
        // category.
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            try {
                // A missing extra gives Gson a null string, and Gson returns null for it. Bad JSON
                // throws and is swallowed. In both cases mDetail stays null and the screen treats
                // the form as a new post.
                mDetail = new Gson().fromJson(intent.getStringExtra("data"), CarDetailBean.class);
            } catch (Exception e) {
            }
            categroy = intent.getStringExtra("categroy");
        }
        // An empty or absent category falls back to a fixed default label, so tvCategroy never
        // shows blank.
        if (TextUtils.isEmpty(categroy)) {
            categroy = "二手车";
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Location starts disabled. Only setData, through an existing post or a restored draft, or
        // the user's toggle turns it on.
        isOpenLocation = false;
        type = 3;
        // The photo grid has four columns and scrolling is disabled in both directions, so it lays
        // out its full height inside scrollview and the outer view does all the scrolling.
        recycler.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        recycler.setAdapter(photoAdapter);
        showLocationView();
        // Mentions inside the content are drawn in this color. onAtUserAdd inserts them as "@name
        // ".
        etContent.setMentionTextColor(Color.parseColor("#288EEF"));
        tflTopic.setAdapter(mTagAdapter);
        tvCategroy.setText(categroy);
        // An intent post fills the form at once through setData. Without one, the stored draft
        // only decides whether the current location is fetched.
        if (mDetail == null) {
            try {
                // A missing, empty or malformed draft leaves mDetail null.
                mDetail = new Gson().fromJson(PreferenceUtil.getString("sp_publish_idle_car", ""), CarDetailBean.class);
            } catch (Exception e) {
            }
            //没有保存的信息时，获取定位并开始选图
            if (mDetail == null) {
                // With no draft, the current place is requested and the photo picker is opened
                // straight away.
                loadCurrentPlace();
                startAddPhoto();
            } else {
                //如果保存了定位信息，则不更新定位信息；否则获取当前定位
                if (TextUtils.isEmpty(mDetail.getAddress())) {
                    // A draft that saved an address keeps it, so the device location is fetched
                    // only when the draft had none.
                    loadCurrentPlace();
                }
                // mDetail is cleared after the draft is read, so the screen still counts as a new
                // post and onBack still offers to save. onGetEditinfo reads the same key again to
                // put the draft into the form.
                mDetail = null;
                startAddPhoto(true, "sp_publish_idle_car");
            }
        } else {
            // An intent post skips the draft completely, and its fields overwrite the empty views.
            setData();
        }
        // The four lists are preloaded silently, since false means no picker opens. A later click
        // then opens its picker without a request, and clicks on lists still empty reload them
        // with true.
        loadCarBrand(false);
        loadCarType(false);
        loadCarSeat(false);
        loadCarColor(false);
    }

    @Override
    protected void addListener() {
        addPhotoDrag(recycler);
        addScrollHideKeyborad(scrollview, this);
    }

    /**
     * Each id here has a case below. Ids without a case, such as ll_categroy, fall through the
     * switch and do nothing.
     */
    @OnClick({R.id.back, R.id.tv_publish, R.id.fl_topic, R.id.fl_user, R.id.iv_location, R.id.ll_location, R.id.ll_price, R.id.ll_brand, R.id.ll_model, R.id.ll_car_type, R.id.ll_seat, R.id.ll_car_color, R.id.ll_time, R.id.ll_categroy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBack();
                break;
            case R.id.ll_location:
                startLocation();
                break;
            case R.id.tv_publish:
                // The checks run in a fixed order and stop at the first failure with a toast. Only
                // the title and content are trimmed, so a title of spaces fails while other fields
                // are checked as raw text.
                if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
                    CommonUtils.showShortToast(this, R.string.enter_title);
                    return;
                }
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    CommonUtils.showShortToast(this, R.string.enter_content);
                    return;
                }
                String images = getImages();
                if (TextUtils.isEmpty(images)) {
                    CommonUtils.showShortToast(this, R.string.pick_at_least_one_picture);
                    return;
                }
                // With location on but no location received yet, publishing would leave getParams
                // nothing to read, so it is blocked here.
                if (isOpenLocation && mLocationBean == null) {
                    CommonUtils.showShortToast(this, R.string.select_current_location);
                    return;
                }
                // The check reads the shown text, not outPrice. Once any price is confirmed the
                // text starts with the currency sign, so a sale price of 0 with a purchase price
                // of 5000 shows "￡0" plus a space and passes.
                if (TextUtils.isEmpty(tvPriceOut.getText().toString())) {
                    CommonUtils.showShortToast(this, "请输入售价/入手价");
                    return;
                }
                if (TextUtils.isEmpty(tvBrand.getText().toString())) {
                    CommonUtils.showShortToast(this, "请选择车辆品牌");
                    return;
                }
                if (TextUtils.isEmpty(tvModel.getText().toString())) {
                    CommonUtils.showShortToast(this, "请选择车辆型号");
                    return;
                }
                if (TextUtils.isEmpty(tvCarType.getText().toString())) {
                    CommonUtils.showShortToast(this, "请选择车辆类型");
                    return;
                }
                if (TextUtils.isEmpty(tvSeat.getText().toString())) {
                    CommonUtils.showShortToast(this, "请选择座位");
                    return;
                }
                if (TextUtils.isEmpty(tvCarColor.getText().toString())) {
                    CommonUtils.showShortToast(this, "请选择颜色");
                    return;
                }
                if (TextUtils.isEmpty(tvTime.getText().toString())) {
                    CommonUtils.showShortToast(this, "请选择入手时间");
                    return;
                }
                if (TextUtils.isEmpty(etDistance.getText().toString())) {
                    CommonUtils.showShortToast(this, "请输入行驶里程");
                    return;
                }
                // getImages was called once above, and the same string is passed on so the checked
                // value is the one sent.
                publish(images);
                break;
            case R.id.ll_price:
                PublishIdlePriceDialog dialog = new PublishIdlePriceDialog(this, false);
                dialog.setListener(new PublishIdlePriceDialog.DialogClickListener() {
                    @Override
                    public void onConfirmClick(double outprice, double inPrice, double youhuiPrice) {
                        // Confirming with both prices at zero changes nothing, so earlier prices
                        // and their display stay as they were.
                        if (outprice == 0 && inPrice == 0) {
                            return;
                        }
                        PublishIDLECarActivity.this.outPrice = outprice;
                        PublishIDLECarActivity.this.inPrice = inPrice;
                        llPriceHint.setVisibility(View.GONE);
                        llPriceShow.setVisibility(View.VISIBLE);
                        // The sale text ends with a full-width space that separates it from the
                        // purchase text shown beside it. Both views are set together, so neither
                        // is empty while the other is filled.
                        tvPriceOut.setText("￡" + PublishUtils.formatFloatNumber(outprice) + "　");
                        tvPriceIn.setText("/入手价￡" + PublishUtils.formatFloatNumber(inPrice));
                    }
                });
                dialog.show();
                // The dialog is prefilled with the current prices, so reopening it edits them
                // instead of starting from zero. The third price is always 0 here, and the confirm
                // callback ignores it.
                dialog.setPrice(outPrice, inPrice, 0);
                break;
            case R.id.fl_topic:
                startTopic();
                break;
            case R.id.fl_user:
                startAddUser();
                break;
            case R.id.iv_location:
                // The toggle flips the flag and redraws, but mLocationBean is kept, so turning
                // location back on reuses the last location received.
                isOpenLocation = !isOpenLocation;
                showLocationView();
                break;
            case R.id.ll_brand:
                // An empty list means the preload failed or returned nothing. Loading with true
                // opens the picker once the data arrives.
                if (brandData == null || brandData.size() <= 0) {
                    loadCarBrand(true);
                } else {
                    showBrandDialog();
                }
                break;
            case R.id.ll_model:
                // selectedBrandId is set only by the brand picker, and setData does not restore
                // it. After loading a post or draft, a brand has to be picked again before models
                // can be chosen.
                if (selectedBrandId == 0) {
                    CommonUtils.showShortToast(this, "请先选择车辆品牌");
                } else {
                    // Models are not cached. Every click sends a request for the current brand and
                    // opens the picker when it returns.
                    loadCarModel(selectedBrandId);
                }
                break;
            case R.id.ll_car_type:
                // This branch and the seat and color branches below work like the brand branch,
                // each with its own list and loader.
                if (carTypeData == null || carTypeData.size() <= 0) {
                    loadCarType(true);
                } else {
                    showTypeDialog();
                }
                break;
            case R.id.ll_seat:
                if (seatData == null || seatData.size() <= 0) {
                    loadCarSeat(true);
                } else {
                    showSeatDialog();
                }
                break;
            case R.id.ll_car_color:
                if (colorData == null || colorData.size() <= 0) {
                    loadCarColor(true);
                } else {
                    showColorDialog();
                }
                break;
            case R.id.ll_time:
                showTimerDialog();
                break;
        }
    }

    /**
     * The check icon and the visibility of the location row both follow isOpenLocation. Call it
     * after any change to the flag.
     */
    private void showLocationView() {
        if (isOpenLocation) {
            ivLocation.setImageResource(R.mipmap.icon_publish_check);
            llLocation.setVisibility(View.VISIBLE);
        } else {
            ivLocation.setImageResource(R.mipmap.icon_publish_normal);
            llLocation.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onLocationCallback(LocationBean locationBean) {
        // super runs first and handles the new location. Only the displayed text is set here.
        super.onLocationCallback(locationBean);
        showLocationText(locationBean, tvLocation);
    }

    @Override
    protected void onGetEditinfo() {
        //恢复保存信息
        try {
            mDetail = new Gson().fromJson(PreferenceUtil.getString("sp_publish_idle_car", ""), CarDetailBean.class);
        } catch (Exception e) {
        }
        if (mDetail != null) {
            setData();
        }
    }

    @Override
    protected void onAtUserAdd(ReplyUserBean userBean) {
        // A mention is appended only when "@name " with its trailing space is not yet in the
        // content. For example, "@abc " already present blocks a second add, but "@abc" at the
        // very end with no space does not.
        if (etContent != null && !etContent.getText().toString().contains("@" + userBean.getUserName() + " ")) {
            etContent.append("@" + userBean.getUserName() + " ");
        }
    }

    @Override
    protected void onKeybroadChangeListener(int keybroardHeight) {
        if (llBottom != null) {
            // A reported height above 300 counts as the keyboard being open, so the bottom bar
            // shows only then.
            if (keybroardHeight > 300) {
                llBottom.setVisibility(View.VISIBLE);
            } else {
                llBottom.setVisibility(View.GONE);
            }
            // The cast requires llBottom's parent to be a RelativeLayout. The bottom margin lifts
            // the bar to sit on top of the keyboard.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llBottom.getLayoutParams();
            params.setMargins(0, 0, 0, keybroardHeight);
            llBottom.setLayoutParams(params);
            if (scrollview != null) {
                // Padding the scroll view by the keyboard height lets the lowest fields scroll
                // above the keyboard, and a height of 0 removes it again.
                scrollview.setPadding(0, 0, 0, keybroardHeight);
            }
        }
    }

    /**
     * Each list keeps the server's order. The pickers build their name lists in the same order, so
     * a picked index reads the same entry back here.
     */
    private List<ClassifyBean> brandData = new ArrayList<>();
    private List<ClassifyBean> modelData = new ArrayList<>();
    private List<ClassifyBean> carTypeData = new ArrayList<>();
    private List<ClassifyBean> seatData = new ArrayList<>();
    private List<ClassifyBean> colorData = new ArrayList<>();

    /**
     * The id of the brand last picked, and 0 until one is picked. It is the brand_id sent by
     * loadCarModel.
     */
    private long selectedBrandId;

    private void loadCarBrand(final boolean isShow) {
        // showLoadingDialog runs before the request, and both callbacks hide it again.
        showLoadingDialog();
        BaseParam param = new BaseParam();
        // The sign is derived from the filled param, so it is set after all other fields, as in
        // every request in this class.
        param.setSign(CommonUtils.getMapParams(param));
        Observable<BaseResult<CarBrandResult>> observable = ApiRetrofitClient.buildApi().getCarBrand(CommonUtils.getPostMap(param));
        ApiRetrofitClient.doOption(observable, new ApiObserver<CarBrandResult>(new ApiObserver.RequestCallback<CarBrandResult>() {
            @Override
            public void onSucceed(CarBrandResult result) {
                hideLoadingDialog();
                // The list is cleared before filling, so a reload replaces entries instead of
                // adding duplicates. A null result or brand list leaves it empty.
                brandData.clear();
                if (result != null && result.getBrands() != null) {
                    brandData.addAll(result.getBrands());
                }
                // With isShow true the picker opens even for an empty list. Its select callback
                // then returns because names is empty.
                if (isShow) {
                    showBrandDialog();
                }
            }

            @Override
            public void onFailed(Throwable throwable, int code) {
                hideLoadingDialog();
                // On failure the list is left as it was. Only brand and model loading show a
                // toast, while the type, seat and color loaders fail silently.
                CommonUtils.showShortToast(PublishIDLECarActivity.this, "暂时无法获取列表数据");
            }
        }));
    }

    private void loadCarModel(long brandId) {
        showLoadingDialog();
        CarModelParam param = new CarModelParam();
        // CarModelParam carries the brand id. The sign is computed after it is set, so the sign
        // covers it.
        param.setBrand_id(brandId);
        param.setSign(CommonUtils.getMapParams(param));
        Observable<BaseResult<CarModelListResult>> observable = ApiRetrofitClient.buildApi().getCarModels(CommonUtils.getPostMap(param));
        ApiRetrofitClient.doOption(observable, new ApiObserver<CarModelListResult>(new ApiObserver.RequestCallback<CarModelListResult>() {
            @Override
            public void onSucceed(CarModelListResult result) {
                hideLoadingDialog();
                modelData.clear();
                if (result != null && result.getModels() != null) {
                    modelData.addAll(result.getModels());
                }
                // Unlike the other loaders, this one always opens the picker after success, even
                // for an empty model list.
                showModelDialog();
            }

            @Override
            public void onFailed(Throwable throwable, int code) {
                hideLoadingDialog();
                CommonUtils.showShortToast(PublishIDLECarActivity.this, "暂时无法获取列表数据");
            }
        }));
    }

    private void loadCarType(final boolean isShow) {
        showLoadingDialog();
        // Car types, seats and colors share loadSelection and differ only in the dictionary code,
        // 1002, 1003 or 1004, and the list each fills.
        loadSelection(1002, new ApiObserver.RequestCallback<GetCodeResult>() {
            @Override
            public void onSucceed(GetCodeResult result) {
                hideLoadingDialog();
                carTypeData.clear();
                if (result != null && result.getCodes() != null) {
                    carTypeData.addAll(result.getCodes());
                }
                if (isShow) {
                    showTypeDialog();
                }
            }

            @Override
            public void onFailed(Throwable throwable, int code) {
                // Failure only hides the loading dialog. carTypeData keeps its contents, so a
                // click on an empty list tries again.
                hideLoadingDialog();
            }
        });
    }

    private void loadCarSeat(final boolean isShow) {
        showLoadingDialog();
        loadSelection(1003, new ApiObserver.RequestCallback<GetCodeResult>() {
            @Override
            public void onSucceed(GetCodeResult result) {
                hideLoadingDialog();
                seatData.clear();
                if (result != null && result.getCodes() != null) {
                    seatData.addAll(result.getCodes());
                }
                if (isShow) {
                    showSeatDialog();
                }
            }

            @Override
            public void onFailed(Throwable throwable, int code) {
                hideLoadingDialog();
            }
        });
    }

    private void loadCarColor(final boolean isShow) {
        showLoadingDialog();
        loadSelection(1004, new ApiObserver.RequestCallback<GetCodeResult>() {
            @Override
            public void onSucceed(GetCodeResult result) {
                hideLoadingDialog();
                colorData.clear();
                if (result != null && result.getCodes() != null) {
                    colorData.addAll(result.getCodes());
                }
                if (isShow) {
                    showColorDialog();
                }
            }

            @Override
            public void onFailed(Throwable throwable, int code) {
                hideLoadingDialog();
            }
        });
    }

    private void loadSelection(int code, ApiObserver.RequestCallback<GetCodeResult> callback) {
        CodeParam param = new CodeParam();
        // The numeric code is sent as a string, for example 1003 becomes "1003". The caller's
        // callback is wrapped in an ApiObserver and receives the GetCodeResult.
        param.setCode(String.valueOf(code));
        param.setSign(CommonUtils.getMapParams(param));
        Observable<BaseResult<GetCodeResult>> observable = ApiRetrofitClient.buildApi().getDictionaryCode(CommonUtils.getPostMap(param));
        ApiRetrofitClient.doOption(observable, new ApiObserver<GetCodeResult>(callback));
    }

    private void showBrandDialog() {
        final List<String> names = new ArrayList<>();
        // names is built in brandData order, so options1 from the picker is also a valid index
        // into brandData while the list is unchanged.
        for (int i = 0; i < brandData.size(); i++) {
            names.add(brandData.get(i).getName());
        }
        OptionsPickerView<String> brandPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // An empty list still builds a picker. Confirming it would make options1 index an
                // empty list, so this guard returns first.
                if (names == null || names.isEmpty()) {
                    return;
                }
                if (!TextUtils.isEmpty(brandData.get(options1).getName())) {
                    // Changing the brand clears the model text already chosen.
                    if (!brandData.get(options1).getName().equals(tvBrand.getText().toString())) {
                        tvModel.setText("");
                    }
                    tvBrand.setText(brandData.get(options1).getName());
                    // The id is stored only here. It is what later model requests send, so it
                    // follows the most recent brand pick.
                    selectedBrandId = brandData.get(options1).getId();
                }
            }
        }).setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("车辆品牌选择")
                .setSubCalSize(18)
                .setTitleSize(20)
                .setTitleColor(Color.parseColor("#333333"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setTextColorOut(Color.parseColor("#6E6E6E"))
                .setSubmitColor(Color.parseColor("#fadd4b"))
                .setCancelColor(Color.parseColor("#999999"))
                .setDividerColor(Color.parseColor("#EEEEEE"))
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.parseColor("#F8FAFB"))
                .setContentTextSize(18)
                .setLabels("", "", "")//设置选择的三级单位
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)//默认选中项
                .setLineSpacingMultiplier(3)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build();
        // A single column is used. Only options1 matters, and the first entry is preselected.
        brandPickerView.setPicker(names);
        brandPickerView.show();
    }

    private void showModelDialog() {
        final List<String> names = new ArrayList<>();
        // Same scheme as showBrandDialog: the picker index selects from modelData, and entries
        // with an empty name are ignored on confirm.
        for (int i = 0; i < modelData.size(); i++) {
            names.add(modelData.get(i).getName());
        }

        OptionsPickerView<String> modelPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (names == null || names.isEmpty()) {
                    return;
                }
                // Picking a model changes only tvModel. The brand and selectedBrandId stay as they
                // are.
                if (!TextUtils.isEmpty(modelData.get(options1).getName())) {
                    tvModel.setText(modelData.get(options1).getName());
                }
            }
        }).setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("车辆型号选择")
                .setSubCalSize(18)
                .setTitleSize(20)
                .setTitleColor(Color.parseColor("#333333"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setTextColorOut(Color.parseColor("#6E6E6E"))
                .setSubmitColor(Color.parseColor("#fadd4b"))
                .setCancelColor(Color.parseColor("#999999"))
                .setDividerColor(Color.parseColor("#EEEEEE"))
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.parseColor("#F8FAFB"))
                .setContentTextSize(18)
                .setLabels("", "", "")//设置选择的三级单位
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)//默认选中项
                .setLineSpacingMultiplier(3)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build();
        modelPickerView.setPicker(names);
        modelPickerView.show();
    }

    private void showTypeDialog() {
        final List<String> names = new ArrayList<>();
        // The picker works like the brand one, but a confirmed type only sets tvCarType.
        for (int i = 0; i < carTypeData.size(); i++) {
            names.add(carTypeData.get(i).getName());
        }

        OptionsPickerView<String> typePickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (names == null || names.isEmpty()) {
                    return;
                }
                if (!TextUtils.isEmpty(carTypeData.get(options1).getName())) {
                    tvCarType.setText(carTypeData.get(options1).getName());
                }
            }
        }).setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("车辆类型选择")
                .setSubCalSize(18)
                .setTitleSize(20)
                .setTitleColor(Color.parseColor("#333333"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setTextColorOut(Color.parseColor("#6E6E6E"))
                .setSubmitColor(Color.parseColor("#fadd4b"))
                .setCancelColor(Color.parseColor("#999999"))
                .setDividerColor(Color.parseColor("#EEEEEE"))
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.parseColor("#F8FAFB"))
                .setContentTextSize(18)
                .setLabels("", "", "")//设置选择的三级单位
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)//默认选中项
                .setLineSpacingMultiplier(3)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build();
        typePickerView.setPicker(names);
        typePickerView.show();
    }

    private void showSeatDialog() {
        final List<String> names = new ArrayList<>();
        // The picker works like the brand one, and a confirmed seat only sets tvSeat.
        for (int i = 0; i < seatData.size(); i++) {
            names.add(seatData.get(i).getName());
        }

        OptionsPickerView<String> seatPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (names == null || names.isEmpty()) {
                    return;
                }
                if (!TextUtils.isEmpty(seatData.get(options1).getName())) {
                    tvSeat.setText(seatData.get(options1).getName());
                }
            }
        }).setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("座位选择")
                .setSubCalSize(18)
                .setTitleSize(20)
                .setTitleColor(Color.parseColor("#333333"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setTextColorOut(Color.parseColor("#6E6E6E"))
                .setSubmitColor(Color.parseColor("#fadd4b"))
                .setCancelColor(Color.parseColor("#999999"))
                .setDividerColor(Color.parseColor("#EEEEEE"))
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.parseColor("#F8FAFB"))
                .setContentTextSize(18)
                .setLabels("", "", "")//设置选择的三级单位
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)//默认选中项
                .setLineSpacingMultiplier(3)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build();
        seatPickerView.setPicker(names);
        seatPickerView.show();
    }

    private void showColorDialog() {
        final List<String> names = new ArrayList<>();
        // The picker works like the brand one, and a confirmed color only sets tvCarColor.
        for (int i = 0; i < colorData.size(); i++) {
            names.add(colorData.get(i).getName());
        }
        OptionsPickerView<String> colorPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (names == null || names.isEmpty()) {
                    return;
                }
                if (!TextUtils.isEmpty(colorData.get(options1).getName())) {
                    tvCarColor.setText(colorData.get(options1).getName());
                }
            }
        }).setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("颜色选择")
                .setSubCalSize(18)
                .setTitleSize(20)
                .setTitleColor(Color.parseColor("#333333"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setTextColorOut(Color.parseColor("#6E6E6E"))
                .setSubmitColor(Color.parseColor("#fadd4b"))
                .setCancelColor(Color.parseColor("#999999"))
                .setDividerColor(Color.parseColor("#EEEEEE"))
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.parseColor("#F8FAFB"))
                .setContentTextSize(18)
                .setLabels("", "", "")//设置选择的三级单位
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)//默认选中项
                .setLineSpacingMultiplier(3)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build();
        colorPickerView.setPicker(names);
        colorPickerView.show();
    }

    private void showTimerDialog() {
        // The moment the dialog opens is its upper bound, so dates after it cannot be picked, and
        // the null start leaves no lower bound set here.
        final Calendar clanderNow = Calendar.getInstance();
        // setType shows only the year, month and day columns, so the time labels for hours,
        // minutes and seconds are never shown.
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The date is stored as text such as "2019-03-08", and this is the form getParams
                // and savaInfo send and save. An empty format result leaves the old text.
                String time = CommonUtils.getTimeFormat(date, "yyyy-MM-dd");
                if (!TextUtils.isEmpty(time)) {
                    tvTime.setText(time);
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("请选择时间")
                .setSubCalSize(16)
                .setTitleSize(16)
                .setTitleColor(Color.parseColor("#333333"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setTextColorOut(Color.parseColor("#333333"))
                .setSubmitColor(Color.parseColor("#00B9FF"))
                .setCancelColor(Color.parseColor("#999999"))
                .setDividerColor(Color.parseColor("#EEEEEE"))
                .setTitleBgColor(Color.parseColor("#F5F5F6"))
                .setBgColor(Color.WHITE)
                .setContentTextSize(14)
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false)
                .isCyclic(false)
                .setRangDate(null, clanderNow)
                .setOutSideCancelable(true)
                .isDialog(false)//是否显示为对话框样式
                .setLineSpacingMultiplier(2)
                .build().show();
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through onBack as well, so the draft prompt also appears there.
        onBack();
    }

    private void onBack() {
        // Only a new post, with no mDetail or an id of 0, is offered a draft. An edit of an
        // existing post finishes without saving.
        if (mDetail == null || mDetail.getId() == 0) {
            if (mDetail == null)
                mDetail = new CarDetailBean();
            CommonOperationDialog dialog = new CommonOperationDialog(this);
            dialog.setOnDialogListener(new CommonOperationDialog.OnDialogClickListener() {
                @Override
                public void onSureClickListener() {
                    // savaInfo writes the draft and finishes when its hint dialog is dismissed.
                    // The dialog here does not finish the activity itself.
                    savaInfo();
                }

                @Override
                public void onCancleClickListener() {
                    // Declining saves an empty string under the key. Both draft readers then get
                    // no bean, and the next visit starts fresh.
                    PreferenceUtil.save("sp_publish_idle_car", "");
                    finish();
                }
            });
            dialog.show();
            dialog.setHintText("是否保存当前信息，以便下次进来继续使用？");
        } else {
            finish();
        }
    }

    /**
     * 发布
     */
    private void publish(String currentPics) {
        showLoadingDialog();
        CarPublishParam param = getParams(currentPics);
        // The request goes to the publish/secondeCar path with the signed param map. mApiObserver
        // keeps the observer in the base class field.
        Observable<BaseResult> observable = ApiRetrofitClient.buildApi().postData("publish/secondeCar", CommonUtils.getPostMap(param));
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object result) {
                // The draft is cleared before anything else, so a published post is not offered
                // again as a draft.
                // An edit of an existing post leaves the stored new-post draft alone.
                if (mDetail == null || mDetail.getId() == 0)
                    PreferenceUtil.save("sp_publish_idle_car", "");
                hideLoadingDialog();
                CommonUtils.showShortToast(PublishIDLECarActivity.this, "发布成功！");
                if (result != null) {
                    // A numeric result is converted directly, so a large id that prints with an
                    // exponent stays whole. Any other result is cut at the first dot, e.g. "123.0"
                    // becomes 123; text that is not numeric before the dot throws.
                    long id = result instanceof Number ? ((Number) result).longValue()
                            : Long.valueOf(String.valueOf(result).split("\\.")[0]);
                    // The detail screen is opened before finish, so the user lands on the new or
                    // edited post. A null result only finishes.
                    Intent intent = new Intent(PublishIDLECarActivity.this, CarDetailActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
                finish();
            }

            @Override
            public void onFailed(Throwable throwable, int code) {
                hideLoadingDialog();
                // The server's error message is shown when there is one, and otherwise a generic
                // failure text. The form stays as it was, so publishing can be retried.
                if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                    CommonUtils.showShortToast(PublishIDLECarActivity.this, throwable.getMessage());
                } else {
                    CommonUtils.showShortToast(PublishIDLECarActivity.this, R.string.published_failed);
                }
            }
        });
        ApiRetrofitClient.doOption(observable, mApiObserver);
    }

    /**
     * 构建发布参数
     */
    private CarPublishParam getParams(String currentPics) {
        CarPublishParam param = new CarPublishParam();
        // The id is sent only for an existing post with an id above zero. A new post sends none.
        if (mDetail != null && mDetail.getId() > 0) {
            param.setId(String.valueOf(mDetail.getId()));
        }
        if (!TextUtils.isEmpty(etTitle.getText().toString())) {
            param.setTitle(etTitle.getText().toString());
        }
        if (!TextUtils.isEmpty(etContent.getText().toString())) {
            param.setContent(etContent.getText().toString());
        }
        if (!TextUtils.isEmpty(getAtUsers(etContent.getText().toString()))) {
            param.setQuote_users(getAtUsers(etContent.getText().toString()));
        }
        String topic = getTopic();
        if (!TextUtils.isEmpty(topic)) {
            param.setLabels(topic);
        }
        // ratio selects the size sent with the images: true sends 1 by 1, false sends high 4 and
        // wide 3.
        if (ratio) {
            param.setHigh(1);
            param.setWide(1);
        } else {
            param.setHigh(4);
            param.setWide(3);
        }
        if (!TextUtils.isEmpty(currentPics)) {
            param.setPic_urls(currentPics);
        }
        // publish blocks location-on with a null mLocationBean, so this block always has a bean
        // when reached from there.
        if (isOpenLocation) {
            param.setCity(mLocationBean.getCity());
            param.setAddress(getAddress(mLocationBean));
            param.setLatitude(mLocationBean.getLatitude());
            param.setLongitude(mLocationBean.getLongitude());
        }
        // Both prices are sent once any price was confirmed, because both texts are set together.
        // A purchase-only entry therefore still sends a sale price of 0.
        if (!TextUtils.isEmpty(tvPriceOut.getText().toString())) {
            param.setSale_price(outPrice);
        }
        if (!TextUtils.isEmpty(tvPriceIn.getText().toString())) {
            param.setBuy_price(inPrice);
        }
        if (!TextUtils.isEmpty(tvBrand.getText().toString())) {
            param.setBrand(tvBrand.getText().toString());
        }
        if (!TextUtils.isEmpty(tvModel.getText().toString())) {
            param.setModel(tvModel.getText().toString());
        }
        if (!TextUtils.isEmpty(tvCarType.getText().toString())) {
            param.setType(tvCarType.getText().toString());
        }
        if (!TextUtils.isEmpty(tvSeat.getText().toString())) {
            param.setSeat(tvSeat.getText().toString());
        }
        if (!TextUtils.isEmpty(tvCarColor.getText().toString())) {
            param.setColor(tvCarColor.getText().toString());
        }
        if (!TextUtils.isEmpty(tvTime.getText().toString())) {
            param.setGet_time(tvTime.getText().toString());
        }
        if (!TextUtils.isEmpty(etDistance.getText().toString())) {
            // The mileage is sent as the raw text typed, while savaInfo stores it as a parsed
            // number.
            param.setKm(etDistance.getText().toString());
        }
        // The sign is set last so it is computed over every field set above.
        param.setSign(CommonUtils.getMapParams(param));
        return param;
    }

    /**
     * 更新界面数据
     */
    private void setData() {
        if (mDetail == null) {
            return;
        }
        // Null fields become empty text, so restoring a sparse draft or post also clears any
        // earlier input.
        etTitle.setText(mDetail.getTitle() == null ? "" : mDetail.getTitle());
        etContent.setText(mDetail.getContent() == null ? "" : mDetail.getContent());
        setAtUsers(mDetail.getUsers());
        setTopic(mDetail.getLabels());
        setImages(mDetail.getPicUrls());

        // The location is enabled exactly when the post has a city, and the saved address text is
        // shown without a new lookup.
        if (TextUtils.isEmpty(mDetail.getCity())) {
            isOpenLocation = false;
        } else {
            isOpenLocation = true;
            if (mLocationBean == null) {
                mLocationBean = new LocationBean();
            }
            mLocationBean.setCity(mDetail.getCity() == null ? "" : mDetail.getCity());
            tvLocation.setText(mDetail.getAddress() == null ? "" : mDetail.getAddress());
            try {
                // Coordinates are stored as text. An unparsable or null value falls back to (0, 0)
                // instead of failing the restore.
                mLocationBean.setLatLng(new LatLng(Double.parseDouble(mDetail.getLatitude()), Double.parseDouble(mDetail.getLongitude())));
            } catch (Exception e) {
                mLocationBean.setLatLng(new LatLng(0, 0));
            }
        }
        showLocationView();
        // Prices are shown only when at least one is non-zero. Otherwise the hint row stays and
        // outPrice and inPrice keep their values.
        if (mDetail.getSalePrice() != 0 || mDetail.getBuyPrice() != 0) {
            outPrice = mDetail.getSalePrice();
            inPrice = mDetail.getBuyPrice();
            llPriceHint.setVisibility(View.GONE);
            llPriceShow.setVisibility(View.VISIBLE);
            tvPriceOut.setText("￡" + PublishUtils.formatFloatNumber(outPrice) + "　");
            tvPriceIn.setText("/入手价￡" + PublishUtils.formatFloatNumber(inPrice));
        }
        tvBrand.setText(mDetail.getBrand() == null ? ""
                : mDetail.getBrand());
        tvModel.setText(mDetail.getModel() == null ? ""
                : mDetail.getModel());
        tvCarType.setText(mDetail.getType() == null ? ""
                : mDetail.getType());
        tvSeat.setText(mDetail.getSeat() == null ? ""
                : mDetail.getSeat());
        tvCarColor.setText(mDetail.getColor() == null ? ""
                : mDetail.getColor());
        tvTime.setText(mDetail.getGetTime() == null ? ""
                : mDetail.getGetTime());
        // A mileage of zero or less shows an empty field, so a draft saved with an unparsable
        // mileage, stored as 0, restores blank.
        if (mDetail.getKm() > 0) {
            etDistance.setText(String.valueOf(mDetail.getKm()));
        } else {
            etDistance.setText("");
        }
    }

    /**
     * 保存编辑内容
     *
     * @return 是否已保存
     */
    private boolean savaInfo() {
        // An existing post is never saved as a draft. false tells the caller nothing was written
        // and the activity was not finished.
        if (mDetail != null && mDetail.getId() != 0) {
            return false;
        }
        // mDetail is rebuilt from the form, so a field the user has emptied does not keep an
        // earlier value.
        mDetail = new CarDetailBean();
        if (!TextUtils.isEmpty(etTitle.getText().toString())) {
            mDetail.setTitle(etTitle.getText().toString());
        }
        if (!TextUtils.isEmpty(etContent.getText().toString())) {
            mDetail.setContent(etContent.getText().toString());
        }
        List<ReplyUserBean> users = getAtUsersList(etContent.getText().toString());
        if (users != null && !users.isEmpty()) {
            mDetail.setUsers(users);
        }
        if (mTopicList != null && !mTopicList.isEmpty()) {
            mDetail.setLabels(mTopicList);
        }
        String currentNewsPics = getImages();
        if (!TextUtils.isEmpty(currentNewsPics)) {
            mDetail.setPicUrls(currentNewsPics);
        }
        // The location is saved only while it is enabled. A saved address then makes initView skip
        // fetching the current location.
        if (isOpenLocation && mLocationBean != null) {
            mDetail.setCity(mLocationBean.getCity() == null ? "" : mLocationBean.getCity());
            mDetail.setAddress(getAddress(mLocationBean));
            mDetail.setLatitude(mLocationBean.getLatitude());
            mDetail.setLongitude(mLocationBean.getLongitude());
        }
        if (!TextUtils.isEmpty(tvPriceOut.getText().toString())) {
            mDetail.setSalePrice(outPrice);
        }
        if (!TextUtils.isEmpty(tvPriceIn.getText().toString())) {
            mDetail.setBuyPrice(inPrice);
        }
        if (!TextUtils.isEmpty(tvBrand.getText().toString())) {
            mDetail.setBrand(tvBrand.getText().toString());
        }
        if (!TextUtils.isEmpty(tvModel.getText().toString())) {
            mDetail.setModel(tvModel.getText().toString());
        }
        if (!TextUtils.isEmpty(tvCarType.getText().toString())) {
            mDetail.setType(tvCarType.getText().toString());
        }
        if (!TextUtils.isEmpty(tvSeat.getText().toString())) {
            mDetail.setSeat(tvSeat.getText().toString());
        }
        if (!TextUtils.isEmpty(tvCarColor.getText().toString())) {
            mDetail.setColor(tvCarColor.getText().toString());
        }
        if (!TextUtils.isEmpty(tvTime.getText().toString())) {
            mDetail.setGetTime(tvTime.getText().toString());
        }
        if (!TextUtils.isEmpty(etDistance.getText().toString())) {
            double distance = 0;
            try {
                // Text that does not parse, such as "12,000", is saved as 0 and shows blank after
                // restore.
                distance = Double.parseDouble(etDistance.getText().toString());
            } catch (Exception e) {
            }
            mDetail.setKm(distance);
        }
        // The whole bean is stored as JSON under the same key read by initView and onGetEditinfo,
        // replacing any earlier draft.
        PreferenceUtil.save("sp_publish_idle_car", new Gson().toJson(mDetail));
        // The activity finishes only when the hint dialog is dismissed, after show(2000) or when
        // closed earlier, so the user sees the saved hint first.
        AutoCloseDialog dialog = new AutoCloseDialog(new PublishHintDialog(this), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        dialog.show(2000);
        return true;
    }

}
