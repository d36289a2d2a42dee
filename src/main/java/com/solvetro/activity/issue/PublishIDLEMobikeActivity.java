/*
 * Drives a screen for composing a for-sale listing of a used motorcycle: title, text with
 * @mentions and topics, photos, an optional location, sale and purchase prices, brand, model,
 * colour, purchase date and mileage. Its starting state comes from JSON passed in the intent (an
 * existing post) or from a draft stored as JSON under the preference key "sp_publish_idle_mobike".
 * Brand and colour lists are fetched at start, and models are fetched per chosen brand. The
 * pickers write their choice into text views, and the publish checks, request building and draft
 * saving all read those views back, so the views hold the form state. Publishing clears the draft
 * and opens the detail screen; going back either finishes at once or offers to save a draft.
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
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.solvetro.R;
import com.solvetro.activity.discovery.MotoDetailActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.common.CodeParam;
import com.solvetro.api.param.publish.CarModelParam;
import com.solvetro.api.param.publish.IdleMobikeParam;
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
 * 车闲摩托车
 */
public class PublishIDLEMobikeActivity extends BasePublishActivity {
    @BindView(R.id.scrollview)
    MyScrollView scrollview;//滚动view
    @BindView(R.id.et_title)
    EditText etTitle;//标题内容
    @BindView(R.id.back)
    RelativeLayout back;//返回
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_publish)
    TextView tvPublish;//发布
    @BindView(R.id.iv_location)
    ImageView ivLocation;//定位开关

    @BindView(R.id.recycler)
    RecyclerView recycler;//选择图片
    @BindView(R.id.et_content)
    MentionEditText etContent;//内容
    @BindView(R.id.fl_topic)
    FrameLayout flTopic;//加话题
    @BindView(R.id.fl_user)
    FrameLayout flUser;//@人
    @BindView(R.id.tfl_topic)
    TagFlowLayout tflTopic;//话题列表
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.tv_location)
    TextView tvLocation;//地址

    @BindView(R.id.ll_price_hint)
    LinearLayout llPriceHint;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.ll_price_show)
    LinearLayout llPriceShow;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_price_in)
    TextView tvPriceIn;

    /**
     * Read by the publish checks, getParams and savaInfo to decide whether location data is
     * required, sent and saved. It is flipped by the location icon and restored by setData from
     * whether the draft has a city.
     */
    private boolean isOpenLocation;//是否展示位置定位 true - 展示
    /**
     * Set only by the price dialog or by setData, and sent as-is by getParams. Its value is 0
     * until one of those runs.
     */
    private double inPrice;//入手价
    private double outPrice;//售价

    @BindView(R.id.tv_price_out)
    TextView tvPriceOut;

    @BindView(R.id.ll_categroy)
    LinearLayout llCategroy;
    @BindView(R.id.ll_brand)
    LinearLayout llBrand;//车辆品牌
    @BindView(R.id.ll_model)
    LinearLayout llModel;//车辆型号
    @BindView(R.id.ll_car_color)
    LinearLayout llCarColor;//颜色
    @BindView(R.id.ll_time)
    LinearLayout llTime;//入手时间
    @BindView(R.id.ll_distance)
    LinearLayout llDistance;//公里数

    @BindView(R.id.tv_brand)
    TextView tvBrand;//车辆品牌
    @BindView(R.id.tv_model)
    TextView tvModel;//车辆型号
    @BindView(R.id.tv_car_color)
    TextView tvCarColor;//颜色
    @BindView(R.id.tv_time)
    TextView tvTime;//入手时间
    @BindView(R.id.et_distance)
    EditText etDistance;//公里数
    @BindView(R.id.tv_categroy)
    TextView tvCategroy;//分类
    /**
     * Shown as the category label only; getIntentData fills it from the intent and falls back to
     * the motorcycle label when the extra is missing or empty.
     */
    private String categroy;

    /**
     * Filled by loadCarBrand in server order. showBrandDialog builds its names in the same order,
     * so a picker index is also an index into this list.
     */
    private List<ClassifyBean> brandData;//品牌数据
    /**
     * A value of 0 means no brand has been picked, and the model row refuses to open. Only the
     * brand picker sets it; setData restores the brand text but not this id.
     */
    private long selectedBrandId;//选中ID
    private List<ClassifyBean> modelData;//型号数据

    /**
     * When non-null with a non-zero id, the screen is editing an existing post. In that case
     * getParams sends the id, onBack and savaInfo skip the draft, and a successful publish leaves
     * the stored draft in place.
     */
    private CarDetailBean mDetail;//草稿

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_issue_idle_mobike;
    }

    /**
     * 获取传递的参数
     */
    @Override
    protected void getIntentData() {
        // Gson returns null for a missing "data" extra, and any parse error is swallowed. Either
        // way mDetail stays null and initView goes on to look for a stored draft.
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            try {
                mDetail = new Gson().fromJson(intent.getStringExtra("data"), CarDetailBean.class);
            } catch (Exception e) {
            }
            categroy = intent.getStringExtra("categroy");
        }
        if (TextUtils.isEmpty(categroy)) {
            categroy = "摩托车";
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        isOpenLocation = false;//默认关闭
        // Inherited field, set before the photo adapter and pickers are used.
        type = 3;
        brandData = new ArrayList<>();
        modelData = new ArrayList<>();
        // colorData is declared further down but must be created here, because loadCarColor and
        // the colour click clear or read it.
        colorData = new ArrayList<>();
        //图片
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
        //根据开关显示位置
        showLocationView();
        etContent.setMentionTextColor(Color.parseColor("#288EEF"));
        tflTopic.setAdapter(mTagAdapter);
        //分类
        tvCategroy.setText(categroy);
        //加载草稿箱
        if (mDetail == null) {
            try {
                // A missing key yields "", which Gson parses to null. The "no draft" branch below
                // covers that case as well as a parse failure.
                mDetail = new Gson().fromJson(PreferenceUtil.getString("sp_publish_idle_mobike", ""), CarDetailBean.class);
            } catch (Exception e) {
            }
            if (mDetail == null) {//无草稿箱
                loadCurrentPlace();//加载当前位置
                startAddPhoto();//展示图片选择
            } else {//有草稿箱
                if (TextUtils.isEmpty(mDetail.getAddress())) {//无位置 加载当前位置
                    loadCurrentPlace();
                }
                // The parsed draft is dropped here so it does not count as loaded. onGetEditinfo
                // reads the same key again and fills the form. Until then mDetail stays null, so
                // onBack still offers to save.
                mDetail = null;
                startAddPhoto(true, "sp_publish_idle_mobike");//提示上一次保存记录
            }
        } else {
            // mDetail came from the intent, so the form is filled straight away and no draft
            // prompt appears.
            setData();
        }
        //加载品牌数据
        loadCarBrand(false);
        //加载颜色
        loadCarColor(false);
    }

    @Override
    protected void addListener() {
        addPhotoDrag(recycler);//图片可拖拽
        addScrollHideKeyborad(scrollview, this);//滚动时 隐藏键盘
    }

    @OnClick({R.id.back, R.id.fl_topic, R.id.fl_user, R.id.iv_location, R.id.ll_price, R.id.ll_location, R.id.ll_brand, R.id.ll_model, R.id.ll_time,
            R.id.ll_car_color, R.id.tv_publish, R.id.ll_categroy})
    public void onViewClicked(View view) {
        // The brand and colour rows open their picker straight away if the list is already loaded.
        // If the list is empty, they fetch it with isShow true, so the picker opens once the data
        // arrives.
        switch (view.getId()) {
            case R.id.back:
                onBack();
                break;
            case R.id.fl_topic:
                //添加话题
                startTopic();
                break;
            case R.id.fl_user:
                //@用户
                startAddUser();
                break;
            case R.id.iv_location:
                isOpenLocation = !isOpenLocation;
                showLocationView();
                break;
            case R.id.ll_brand://车辆品牌
                if (brandData != null && brandData.size() > 0) {
                    showBrandDialog();
                } else {
                    loadCarBrand(true);
                }
                break;
            case R.id.ll_car_color://颜色
                if (colorData != null && colorData.size() > 0) {
                    showColorDialog();
                } else {
                    loadCarColor(true);
                }
                break;
            case R.id.ll_location://选择位置
                startLocation();
                break;
            case R.id.ll_model://车辆型号
                if (selectedBrandId == 0) {
                    CommonUtils.showShortToast(this, "请先选择车辆品牌");
                    return;
                }
                // Models are fetched again on every tap for the current selectedBrandId, and no
                // list is cached between taps.
                loadCarModel(selectedBrandId);
                break;
            case R.id.ll_price://售价/入手价
                PublishIdlePriceDialog dialog = new PublishIdlePriceDialog(this, false);
                dialog.setListener(new PublishIdlePriceDialog.DialogClickListener() {
                    @Override
                    public void onConfirmClick(double sales, double purchase, double insurance) {
                        llPriceHint.setVisibility(View.GONE);
                        llPriceShow.setVisibility(View.VISIBLE);
                        tvPriceOut.setText("￡" + PublishUtils.formatFloatNumber(sales) + "　");
                        tvPriceIn.setText("/入手价￡" + PublishUtils.formatFloatNumber(purchase));
                        outPrice = sales;
                        inPrice = purchase;
                    }
                });
                dialog.show();
                // Opens the dialog with the current prices. Both are 0 before any entry, and the
                // third value is always 0.
                dialog.setPrice(outPrice, inPrice, 0);
                break;
            case R.id.ll_time://入手时间
                showTimerDialog();
                break;
            case R.id.tv_publish:
                // Checks run in order, and the first failure shows its toast and returns. The
                // order therefore decides which message the user sees, and publish runs only when
                // every check passes.
                if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {//判断标题是否存在
                    CommonUtils.showShortToast(this, R.string.enter_title);
                    return;
                }
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {//判断输入的内容不能为空
                    CommonUtils.showShortToast(this, R.string.enter_content);
                    return;
                }
                // getImages builds the upload string from the inherited photo state. An empty
                // result means no picture was chosen.
                String images = getImages();
                if (TextUtils.isEmpty(images)) {//图片不能为空
                    CommonUtils.showShortToast(this, R.string.pick_at_least_one_picture);
                    return;
                }
                // A location is required only while the switch is on. This guarantees getParams a
                // non-null mLocationBean when it reads location fields.
                if (isOpenLocation && mLocationBean == null) {//选中位置 判断位置不能为空
                    CommonUtils.showShortToast(this, R.string.select_current_location);
                    return;
                }
                // Prices are checked through the display text rather than the numbers. A confirmed
                // price of 0 still passes, because the text is then non-empty.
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
                if (TextUtils.isEmpty(tvTime.getText().toString())) {
                    CommonUtils.showShortToast(this, "请选择入手时间");
                    return;
                }
                if (TextUtils.isEmpty(tvCarColor.getText().toString())) {
                    CommonUtils.showShortToast(this, "请选择颜色");
                    return;
                }
                // Mileage is only checked for being non-empty here. The text is sent as typed by
                // getParams, with no numeric parsing.
                if (TextUtils.isEmpty(etDistance.getText().toString())) {
                    CommonUtils.showShortToast(this, "请输入行驶里程");
                    return;
                }
                publish(images);//发布
                break;
        }
    }

    /**
     * 读取草稿并显示
     */
    @Override
    protected void onGetEditinfo() {
        try {
            // Reads the same key that savaInfo writes. Parse failure or an empty value leaves
            // mDetail null, and the form is then left unchanged.
            mDetail = new Gson().fromJson(PreferenceUtil.getString("sp_publish_idle_mobike", ""), CarDetailBean.class);
        } catch (Exception e) {
        }
        if (mDetail != null) {
            setData();
        }
    }

    /**
     * 展示位置View
     */
    private void showLocationView() {
        // Called after every change to isOpenLocation, so the icon and the address row always
        // match the flag.
        if (isOpenLocation) {
            ivLocation.setImageResource(R.mipmap.icon_publish_check);
            llLocation.setVisibility(View.VISIBLE);
        } else {
            ivLocation.setImageResource(R.mipmap.icon_publish_normal);
            llLocation.setVisibility(View.GONE);
        }
    }

    /**
     * 位置回调 显示地址
     */
    @Override
    protected void onLocationCallback(LocationBean bean) {
        super.onLocationCallback(bean);
        // Runs after the base handling, then writes the address text of the new location into
        // tvLocation.
        showLocationText(bean, tvLocation);
    }

    /**
     * 根据键盘高度 隐藏/展示 底部
     *
     * @param keyboardHeight
     */
    @Override
    protected void onKeybroadChangeListener(int keyboardHeight) {
        // Heights above 300 count as the keyboard being open and show the bottom bar. The bar is
        // lifted by a bottom margin equal to the keyboard height, and the scroll view gets the
        // same bottom padding so the form can scroll clear of it. For example, a height of 0 hides
        // the bar and resets both offsets to 0.
        if (llBottom != null) {
            if (keyboardHeight > 300) {
                llBottom.setVisibility(View.VISIBLE);
            } else {
                llBottom.setVisibility(View.GONE);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBottom.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, keyboardHeight);
            llBottom.setLayoutParams(layoutParams);
            if (scrollview != null) {
                scrollview.setPadding(0, 0, 0, keyboardHeight);
            }
        }
    }

    /**
     * 处理@列表选择
     */
    @Override
    protected void onAtUserAdd(ReplyUserBean bean) {
        // Duplicates are skipped by a text search for "@name " with its trailing space. If the
        // content already holds "@abc ", choosing abc again adds nothing.
        if (etContent != null && !etContent.getText().toString().contains("@" + bean.getUserName() + " ")) {
            etContent.append("@" + bean.getUserName() + " ");
        }
    }

    /**
     * 获取摩托车品牌数据
     */
    private void loadCarBrand(final boolean isShow) {
        showLoadingDialog();
        BaseParam param = new BaseParam();
        param.setSign(CommonUtils.getMapParams(param));
        // The sign is computed from the param before it is turned into the post map, so the map
        // carries its own signature.
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getMotorBrand(CommonUtils.getPostMap(param)), new ApiObserver<CarBrandResult>(new ApiObserver.RequestCallback<CarBrandResult>() {
            @Override
            public void onSucceed(CarBrandResult result) {
                hideLoadingDialog();
                // The list is cleared even when the result or its brands are null. A successful
                // but empty reply therefore leaves the list empty, and with isShow true an empty
                // picker opens.
                brandData.clear();
                if (result != null && result.getBrands() != null) {
                    brandData.addAll(result.getBrands());
                }
                if (isShow) {
                    showBrandDialog();
                }
            }

            @Override
            public void onFailed(Throwable e, int code) {
                hideLoadingDialog();
                // On failure brandData keeps its earlier contents, and no picker opens even when
                // isShow was true.
                CommonUtils.showShortToast(PublishIDLEMobikeActivity.this, "暂时无法获取列表数据");
            }
        }));
    }

    /**
     * 获取摩托车 颜色数据
     */
    private void loadCarColor(final boolean isShow) {
        showLoadingDialog();
        // The colour list is a dictionary lookup through loadSelection, using the fixed code
        // passed here.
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
            public void onFailed(Throwable e, int code) {
                // Unlike the brand and model loads, a failed colour load shows no toast. Tapping
                // the colour row again retries, because the list is still empty.
                hideLoadingDialog();
            }
        });
    }

    /**
     * 获取下拉
     */
    private void loadSelection(int type, ApiObserver.RequestCallback<GetCodeResult> callback) {
        // The numeric dictionary type is sent as a string code and signed the same way as the
        // other requests. The caller's callback receives the raw result.
        CodeParam param = new CodeParam();
        param.setCode(String.valueOf(type));
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getDictionaryCode(CommonUtils.getPostMap(param)), new ApiObserver<GetCodeResult>(callback));
    }

    /**
     * 获取摩托车车型
     */
    private void loadCarModel(long brandId) {
        showLoadingDialog();
        CarModelParam param = new CarModelParam();
        param.setBrand_id(brandId);
        param.setSign(CommonUtils.getMapParams(param));
        // The request carries only the brand id, so the reply is the model list for that one
        // brand.
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getMotorModel(CommonUtils.getPostMap(param)), new ApiObserver<CarModelListResult>(new ApiObserver.RequestCallback<CarModelListResult>() {
            @Override
            public void onSucceed(CarModelListResult result) {
                hideLoadingDialog();
                modelData.clear();
                if (result != null && result.getModels() != null) {
                    modelData.addAll(result.getModels());
                }
                // The picker opens after every successful load, even when no models came back.
                showModelDialog();
            }

            @Override
            public void onFailed(Throwable e, int code) {
                hideLoadingDialog();
                CommonUtils.showShortToast(PublishIDLEMobikeActivity.this, "暂时无法获取列表数据");
            }
        }));
    }

    /**
     * 选择品牌 弹出框
     */
    private void showBrandDialog() {
        // Names are collected in brandData order, so options1 from the picker indexes brandData
        // directly.
        final List<String> names = new ArrayList<>();
        for (int i = 0; i < brandData.size(); i++) {
            names.add(brandData.get(i).getName());
        }
//条件筛选
        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Confirming an empty picker does nothing, which keeps the brandData.get call from
                // running on an empty list.
                if (names == null || names.isEmpty()) {
                    return;
                }
                // An entry with an empty name is ignored, so neither the text nor selectedBrandId
                // changes. Otherwise both come from the same element, keeping the shown brand and
                // the id used for models in step.
                if (!TextUtils.isEmpty(brandData.get(options1).getName())) {
                    tvBrand.setText(brandData.get(options1).getName());
                    selectedBrandId = brandData.get(options1).getId();
                }
            }
        })
                .setSubmitText("确定")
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
                .setLabels("", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setLineSpacingMultiplier(3.0f)//行间距
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .build();
        // A single-level list; options2 and options3 are unused in the listener.
        pvCustomOptions.setPicker(names);
        pvCustomOptions.show();

    }

    /**
     * 选择型号 弹出框
     */
    private void showModelDialog() {
        // Built in modelData order, like the brand picker. Only the model name is kept, and no
        // model id is stored.
        final List<String> names = new ArrayList<>();
        for (int i = 0; i < modelData.size(); i++) {
            names.add(modelData.get(i).getName());
        }
//条件筛选
        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (names == null || names.isEmpty()) {
                    return;
                }
                // Entries with empty names are ignored, and the earlier model text stays.
                if (!TextUtils.isEmpty(modelData.get(options1).getName())) {
                    tvModel.setText(modelData.get(options1).getName());
                }
            }
        })
                .setSubmitText("确定")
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
                .setLabels("", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setLineSpacingMultiplier(3.0f)//行间距
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvCustomOptions.setPicker(names);
        pvCustomOptions.show();

    }

    /**
     * 时间选择
     */
    private void showTimerDialog() {
        //可选的最晚时间为今天
        Calendar endDateTime = Calendar.getInstance();
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The date is written as yyyy-MM-dd. An empty formatted result leaves the previous
                // purchase date shown.
                String timeFormat = CommonUtils.getTimeFormat(date, "yyyy-MM-dd");
                if (!TextUtils.isEmpty(timeFormat)) {
                    tvTime.setText(timeFormat);
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})//只显示年月日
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
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isCyclic(false)
                .setRangDate(null, endDateTime)
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .setLineSpacingMultiplier(2)
                .build();
        pvTime.show();
    }

    /**
     * Filled by loadCarColor. The colour picker indexes it in the same order as its names list.
     */
    private List<ClassifyBean> colorData;//颜色

    /**
     * 设置颜色
     */
    private void showColorDialog() {
        // Same index mapping as the brand picker. Only the name is kept, in tvCarColor.
        final List<String> names = new ArrayList<>();
        for (int i = 0; i < colorData.size(); i++) {
            names.add(colorData.get(i).getName());
        }
        //条件筛选
        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (names == null || names.isEmpty()) {
                    return;
                }
                if (!TextUtils.isEmpty(colorData.get(options1).getName())) {
                    tvCarColor.setText(colorData.get(options1).getName());
                }
            }
        })
                .setSubmitText("确定")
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
                .setLabels("", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setLineSpacingMultiplier(3.0f)//行间距
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvCustomOptions.setPicker(names);
        pvCustomOptions.show();

    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same path as the back button, so the draft prompt shows
        // either way.
        onBack();
    }

    /**
     * 返回
     */
    private void onBack() {
        // An existing post being edited closes with no prompt and no change to the stored draft.
        if (mDetail != null && mDetail.getId() != 0) {
            finish();
            return;
        }
        if (mDetail == null) {
            // Makes sure an object exists before the dialog opens; savaInfo fills it if the user
            // chooses to save.
            mDetail = new CarDetailBean();
        }
        CommonOperationDialog dialog = new CommonOperationDialog(this);
        dialog.setOnDialogListener(new CommonOperationDialog.OnDialogClickListener() {
            @Override
            public void onSureClickListener() {
                // savaInfo writes the draft and finishes the screen after its hint dialog is
                // dismissed, so no finish call is needed here.
                savaInfo();
            }

            @Override
            public void onCancleClickListener() {
                // Declining clears any draft saved earlier under this key as well, not only the
                // current input.
                PreferenceUtil.save("sp_publish_idle_mobike", "");
                finish();
            }
        });
        dialog.show();
        dialog.setHintText("是否保存当前信息，以便下次进来继续使用？");
    }

    private void publish(String images) {
        showLoadingDialog();
        // Posts the signed parameters from getParams to the "publish/motor" path. mApiObserver is
        // kept in the inherited field, not in a local variable.
        Observable<BaseResult> observable = ApiRetrofitClient.buildApi().postData("publish/motor", CommonUtils.getPostMap(getParams(images)));
        mApiObserver = new ApiObserver(new ApiObserver.RequestCallback<Object>() {
            @Override
            public void onSucceed(Object result) {
                //删除草稿
                // An edit of an existing post leaves the stored new-post draft alone.
                if (mDetail == null || mDetail.getId() == 0)
                    PreferenceUtil.save("sp_publish_idle_mobike", "");
                hideLoadingDialog();
                CommonUtils.showShortToast(PublishIDLEMobikeActivity.this, "发布成功！");
                // A null result skips the detail screen, and the activity still finishes.
                if (result != null) {
                    // A numeric result is converted directly, so a large id that prints with an
                    // exponent stays whole. Any other result is cut at the first dot, e.g. "123.0"
                    // becomes 123.
                    long id = result instanceof Number ? ((Number) result).longValue()
                            : Long.valueOf(String.valueOf(result).split("\\.")[0]);
                    Intent intent = new Intent(PublishIDLEMobikeActivity.this, MotoDetailActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
                // Every successful publish closes this screen, whether or not the detail screen
                // was started.
                finish();
            }

            @Override
            public void onFailed(Throwable e, int code) {
                hideLoadingDialog();
                // The exception message is shown when it has text; otherwise the generic failure
                // string is used. The screen stays open so the user can try again.
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    CommonUtils.showShortToast(PublishIDLEMobikeActivity.this, e.getMessage());
                } else {
                    CommonUtils.showShortToast(PublishIDLEMobikeActivity.this, R.string.published_failed);
                }
            }
        });
        ApiRetrofitClient.doOption(observable, mApiObserver);
    }

    /**
     * 请求的参数
     *
     * @param images 图片
     * @return params
     */
    private IdleMobikeParam getParams(String images) {
        IdleMobikeParam param = new IdleMobikeParam();
        // The id is sent only for an existing post (id above 0). A new post goes out without one.
        if (mDetail != null && mDetail.getId() > 0) {
            param.setId(String.valueOf(mDetail.getId()));
        }
        //标题
        if (!TextUtils.isEmpty(etTitle.getText().toString())) {
            param.setTitle(etTitle.getText().toString());
        }
        //内容
        if (!TextUtils.isEmpty(etContent.getText().toString())) {
            param.setContent(etContent.getText().toString());
        }
        //@人
        if (!TextUtils.isEmpty(getAtUsers(etContent.getText().toString()))) {
            param.setQuote_users(getAtUsers(etContent.getText().toString()));
        }
        //话题
        String topic = getTopic();
        if (!TextUtils.isEmpty(topic)) {
            param.setLabels(topic);
        }
        //尺寸
        if (ratio) {
            param.setHigh(1);
            param.setWide(1);
        } else {
            param.setHigh(4);
            param.setWide(3);
        }
        if (!TextUtils.isEmpty(images)) {
            param.setPic_urls(images);
        }
        // Location fields are read without a null check. The publish checks ensure mLocationBean
        // is set whenever the switch is on.
        if (isOpenLocation) {
            param.setCity(mLocationBean.getCity());
            param.setAddress(getAddress(mLocationBean));
            param.setLatitude(mLocationBean.getLatitude());
            param.setLongitude(mLocationBean.getLongitude());
        }
        // Both prices are always sent, as 0 when never entered.
        param.setSale_price(outPrice);
        param.setBuy_price(inPrice);
        if (!TextUtils.isEmpty(tvBrand.getText().toString())) {
            param.setBrand(tvBrand.getText().toString());
        }
        if (!TextUtils.isEmpty(tvModel.getText().toString())) {
            param.setModel(tvModel.getText().toString());
        }
        if (!TextUtils.isEmpty(tvTime.getText().toString())) {
            param.setGet_time(tvTime.getText().toString());
        }
        if (!TextUtils.isEmpty(tvCarColor.getText().toString())) {
            param.setColor(tvCarColor.getText().toString());
        }
        if (!TextUtils.isEmpty(etDistance.getText().toString())) {
            param.setKm(etDistance.getText().toString());
        }
        // The sign is computed from the filled param, so it has to stay after every setter, or
        // later fields would be left out of what it covers.
        param.setSign(CommonUtils.getMapParams(param));
        return param;
    }

    /**
     * 显示草稿
     */
    private void setData() {
        // Null fields in the detail become empty text, so the publish checks treat them as not
        // entered.
        if (mDetail == null) {
            return;
        }
        //标题
        etTitle.setText(mDetail.getTitle() == null ? "" : mDetail.getTitle());
        //内容
        etContent.setText(mDetail.getContent() == null ? "" : mDetail.getContent());
        //设置@人
        setAtUsers(mDetail.getUsers());
        setTopic(mDetail.getLabels());
        //设置图片
        setImages(mDetail.getPicUrls());
        //位置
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
                // Latitude and longitude are stored as strings. A parse failure, including a null
                // value, falls back to the point 0,0 so the bean always has a position.
                mLocationBean.setLatLng(new LatLng(Double.parseDouble(mDetail.getLatitude()), Double.parseDouble(mDetail.getLongitude())));
            } catch (Exception e) {
                mLocationBean.setLatLng(new LatLng(0, 0));
            }
        }
        showLocationView();
        //售价/入手价
        if (mDetail.getSalePrice() != 0 || mDetail.getBuyPrice() != 0) {
            outPrice = mDetail.getSalePrice();
            inPrice = mDetail.getBuyPrice();
            llPriceHint.setVisibility(View.GONE);
            llPriceShow.setVisibility(View.VISIBLE);
            tvPriceOut.setText("￡" + PublishUtils.formatFloatNumber(outPrice) + "　");
            tvPriceIn.setText("/入手价￡" + PublishUtils.formatFloatNumber(inPrice));
        }
        tvBrand.setText(mDetail.getBrand() == null ? "" : mDetail.getBrand());
        tvModel.setText(mDetail.getModel() == null ? "" : mDetail.getModel());
        tvCarColor.setText(mDetail.getColor() == null ? "" : mDetail.getColor());
        tvTime.setText(mDetail.getGetTime() == null ? "" : mDetail.getGetTime());

        // Only a positive mileage is shown; 0 or less leaves the field empty, so the mileage check
        // fails.
        if (mDetail.getKm() > 0) {
            etDistance.setText(String.valueOf(mDetail.getKm()));
        } else {
            etDistance.setText("");
        }
    }

    /**
     * 保存草稿
     */
    private boolean savaInfo() {
        // An existing post is never saved as a draft, and false tells the caller nothing was
        // written. onBack finishes earlier in that case.
        if (mDetail != null && mDetail.getId() != 0) {
            return false;
        }
        if (mDetail == null) {
            mDetail = new CarDetailBean();
        }
        //标题
        if (!TextUtils.isEmpty(etTitle.getText().toString())) {
            mDetail.setTitle(etTitle.getText().toString());
        }
        //标题
        if (!TextUtils.isEmpty(etTitle.getText().toString())) {
            mDetail.setTitle(etTitle.getText().toString());
        }
        //内容
        if (!TextUtils.isEmpty(etContent.getText().toString())) {
            mDetail.setContent(etContent.getText().toString());
        }
        //@的用户
        List<ReplyUserBean> list = getAtUsersList(etContent.getText().toString());
        if (list != null && !list.isEmpty()) {
            mDetail.setUsers(list);
        }
        //话题
        if (mTopicList != null && !mTopicList.isEmpty()) {
            mDetail.setLabels(mTopicList);
        }
        // Each setter is skipped when its field is empty. A value already in mDetail, such as one
        // from a draft loaded by onGetEditinfo, then stays in the saved JSON.
        if (!TextUtils.isEmpty(getImages())) {
            mDetail.setPicUrls(getImages());
        }
        //位置
        if (isOpenLocation && mLocationBean != null) {
            mDetail.setCity(mLocationBean.getCity() == null ? "" : mLocationBean.getCity());
            mDetail.setAddress(getAddress(mLocationBean));
            mDetail.setLatitude(mLocationBean.getLatitude());
            mDetail.setLongitude(mLocationBean.getLongitude());
        }
        //售价/入手价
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
        if (!TextUtils.isEmpty(tvCarColor.getText().toString())) {
            mDetail.setColor(tvCarColor.getText().toString());
        }
        if (!TextUtils.isEmpty(tvTime.getText().toString())) {
            mDetail.setGetTime(tvTime.getText().toString());
        }
        // Text that does not parse as a number is saved as 0, and setData then shows an empty
        // mileage field.
        if (!TextUtils.isEmpty(etDistance.getText().toString())) {
            double km = 0;
            try {
                km = Double.parseDouble(etDistance.getText().toString());
            } catch (Exception e) {
            }
            mDetail.setKm(km);
        }
        // The whole bean is stored as JSON under the single draft key, replacing any earlier
        // draft.
        PreferenceUtil.save("sp_publish_idle_mobike", new Gson().toJson(mDetail));
        //提示已保存 自动关闭后退出
        new AutoCloseDialog(new PublishHintDialog(this), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        }).show(2000);
        // onBack ignores this value; true only reports that a draft was written.
        return true;
    }
}
