/*
 * Runs a form for publishing or editing a parking-space rental post, built on the base publish
 * screen's photo, topic, mention and location helpers. At start-up the form is filled from a
 * detail passed as JSON in the intent, or from a draft saved in preferences under
 * "sp_publish_rent_car", or it is left empty while the current place is fetched. Pickers and
 * dialogs write the city, space type, area, price and minimum rental period into their rows and
 * fields. Publishing checks each of them, builds a signed parameter object and posts it. Leaving a
 * post that has no id asks whether to keep the form as a draft.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.solvetro.R;
import com.solvetro.activity.discovery.ParkingDetailActivity;
import com.solvetro.activity.publish.PublishActivityManager;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.common.CodeParam;
import com.solvetro.api.param.publish.ParkingPublishParam;
import com.solvetro.api.result.common.GetCodeResult;
import com.solvetro.base.BaseResult;
import com.solvetro.bean.discovery.ClassifyBean;
import com.solvetro.bean.discovery.ReplyUserBean;
import com.solvetro.bean.discovery.city.ParkingDetailBean;
import com.solvetro.bean.publish.LocationBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.PreferenceUtil;
import com.solvetro.utils.PublishUtils;
import com.solvetro.view.AutoCloseDialog;
import com.solvetro.view.CommonOperationDialog;
import com.solvetro.view.MentionEditText;
import com.solvetro.view.MyScrollView;
import com.solvetro.view.PublishHintDialog;
import com.solvetro.view.PublishRentCarAreaDialog;
import com.solvetro.view.PublishRentCarPriceDialog;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class PublishRentCarActivity extends BasePublishActivity {
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.fl_topic)
    FrameLayout flTopic;
    @BindView(R.id.fl_user)
    FrameLayout flUser;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tfl_topic)
    TagFlowLayout tflTopic;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    MentionEditText etContent;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.scrollview)
    MyScrollView scrollview;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.ll_car_type)
    LinearLayout llCarType;
    @BindView(R.id.tv_car_area)
    TextView tvCarArea;
    @BindView(R.id.ll_car_area)
    LinearLayout llCarArea;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.tv_rent_time)
    TextView tvRentTime;
    @BindView(R.id.ll_rent_time)
    LinearLayout llRentTime;
    /**
     * Post being edited, or a restored or saved draft. Its id decides whether going back closes at
     * once (non-zero) and whether publish sends an id (positive).
     */
    private ParkingDetailBean mDetail;
    /**
     * Space area confirmed in the area dialog. 0 means unset, so it is left out of both the
     * request and the draft.
     */
    private double area;
    /**
     * Rent amount, where 0 means unset. isDay pairs with it to pick per-day (price type 0) or
     * per-month (price type 1).
     */
    private double price;
    private boolean isDay = true;
    /**
     * Location switch state. When true, publish requires mLocationBean and sends its city, address
     * and coordinates.
     */
    private boolean isOpenLocation;
    /**
     * Minimum rental period options from dictionary code 1007. The list stays empty until
     * loadShortTime succeeds.
     */
    private List<ClassifyBean> shortTimeData = new ArrayList<>();


    /**
     * Handles every bound row and button. The publish branch validates in a fixed order and stops
     * at the first failure with a toast.
     */
    @OnClick({R.id.ll_city, R.id.back, R.id.tv_publish,R.id.ll_car_type, R.id.fl_topic, R.id.fl_user, R.id.iv_location, R.id.ll_location,R.id.ll_car_area,R.id.ll_pay,R.id.ll_rent_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBack();
                break;
            case R.id.tv_publish:
                // Title and content are trimmed only for this check, so whitespace-only text
                // counts as empty, while getParams sends the untrimmed text.
                if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
                    CommonUtils.showShortToast(this, R.string.enter_title);
                    return;
                } else if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    CommonUtils.showShortToast(this, R.string.enter_content);
                    return;
                }
                // getImages is read once here and the same string is passed to publish, so the
                // check and the request see the same image list.
                String images = getImages();
                if (TextUtils.isEmpty(images)) {
                    CommonUtils.showShortToast(this, R.string.pick_at_least_one_picture);
                    return;
                } else if (isOpenLocation && mLocationBean == null) {
                    CommonUtils.showShortToast(this, R.string.select_current_location);
                    return;
                }else if (TextUtils.isEmpty(tvCity.getText().toString())) {
                    CommonUtils.showShortToast(this, "请选择城市");
                    return;
                }else if (TextUtils.isEmpty(tvCarType.getText().toString())) {
                    CommonUtils.showShortToast(this, "请选择车位类型");
                    return;
                }else if (TextUtils.isEmpty(tvCarArea.getText().toString())) {
                    CommonUtils.showShortToast(this, "请输入车位面积");
                    return;
                }else if (TextUtils.isEmpty(tvPay.getText().toString())) {
                    CommonUtils.showShortToast(this, "请输入租金");
                    return;
                }else if (TextUtils.isEmpty(tvRentTime.getText().toString())) {
                    CommonUtils.showShortToast(this, "请选择最短租期");
                    return;
                }

                publish(images);
                break;
            case R.id.fl_topic:
                startTopic();
                break;
            case R.id.fl_user:
                startAddUser();
                break;
            case R.id.iv_location:
                // Flips the switch and then refreshes the icon and row visibility to match.
                isOpenLocation = !isOpenLocation;
                showLocationView();
                break;
            case R.id.ll_location:
                startLocation();
                break;
            case R.id.ll_city:
                startCitySelect();
                break;
            case R.id.ll_car_area:
                PublishRentCarAreaDialog dialog=new PublishRentCarAreaDialog(this);
                dialog.setListener(new PublishRentCarAreaDialog.DialogClickListener() {
                    @Override
                    public void onConfirmClick(double area) {
                        // Stores the confirmed area and shows it with a square-metre suffix. For
                        // example, 12.5 shows "12.5㎡" and 12 shows "12.0㎡" because the double is
                        // concatenated as is.
                        PublishRentCarActivity.this.area=area;
                        tvCarArea.setText(area+"㎡");
                    }
                });
                dialog.show();
                // Hands the last confirmed area (0 before any) to the dialog after it is shown.
                dialog.setPrice(area);
                break;
            case R.id.ll_car_type:
                showCarType();
                break;
            case R.id.ll_pay:
                PublishRentCarPriceDialog priceDialog=new PublishRentCarPriceDialog(this);
                priceDialog.setListener(new PublishRentCarPriceDialog.DialogClickListener() {

                    @Override
                    public void onConfirmClick(double price, boolean isDay) {
                        // A zero price from the dialog is ignored, keeping the previous price and
                        // period. Otherwise both are stored and the row is rewritten.
                        if (price!=0){
                            PublishRentCarActivity.this.price=price;
                            PublishRentCarActivity.this.isDay=isDay;
                            if (PublishRentCarActivity.this.isDay) {
                                // Here the amount goes through PublishUtils.formatFloatNumber,
                                // while setData concatenates the raw double, so a restored price
                                // may be shown in a different format.
                                tvPay.setText("￡"+PublishUtils.formatFloatNumber(PublishRentCarActivity.this.price) + "/日");
                            } else {
                                tvPay.setText("￡"+PublishUtils.formatFloatNumber(PublishRentCarActivity.this.price) + "/月");
                            }
                        }
                    }
                });
                priceDialog.show();
                // Passes the current price and period, which start as 0 and per-day.
                priceDialog.setPrice(price,isDay);
                break;
            case R.id.ll_rent_time:
                // Options are fetched on demand when the start-up load left the list empty. With
                // true, the picker opens once that load succeeds.
                if (shortTimeData != null && shortTimeData.size() > 0) {
                    showShortTimeDialog();
                } else {
                    loadShortTime(true);
                }

                break;
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_issue_rent_car;
    }

    @Override
    protected void getIntentData() {
        // A detail passed as JSON under "data" marks an edit. Missing or malformed JSON is
        // swallowed and leaves mDetail null, which initView treats as a new post.
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            try {
                String json = intent.getStringExtra("data");
                mDetail = new Gson().fromJson(json, ParkingDetailBean.class);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Location starts switched off, and setData may turn it on later.
        isOpenLocation = false;
        type = 4;
        // Four-column photo grid with scrolling off in both directions, so only the outer scroll
        // view scrolls.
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
        etContent.setMentionTextColor(Color.parseColor("#288EEF"));
        tflTopic.setAdapter(mTagAdapter);
        // Three start-up paths: a detail from the intent is shown through setData, otherwise a
        // stored draft is looked for, otherwise the form starts empty.
        if (mDetail == null) {
            try {
                String json = PreferenceUtil.getString("sp_publish_rent_car", "");
                mDetail = new Gson().fromJson(json, ParkingDetailBean.class);
            } catch (Exception e) {
            }
            // No draft: fetch the current place and call startAddPhoto with no arguments.
            if (mDetail == null) {
                loadCurrentPlace();
                startAddPhoto();
            } else {
                // A draft without an address still fetches the current place.
                if (TextUtils.isEmpty(mDetail.getAddress())) {
                    loadCurrentPlace();
                }
                // mDetail is cleared so the draft is not treated as an edit. Only the draft key is
                // passed on, and onGetEditinfo reads the same key when it fills the form.
                mDetail=null;
                startAddPhoto(true, "sp_publish_rent_car");
            }
        } else {
            setData();
        }
        // Preloads the rental period options without opening the picker, so the first tap on that
        // row can show them at once.
        loadShortTime(false);
    }

    @Override
    protected void addListener() {
        addPhotoDrag(recycler);
        addScrollHideKeyborad(scrollview, this);
    }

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
    protected void onLocationCallback(LocationBean bean) {
        // The base class handles the bean first, and then its text is written into tvLocation.
        super.onLocationCallback(bean);
        showLocationText(bean, tvLocation);
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same draft prompt as the back button.
        onBack();
    }

    @Override
    protected void onGetEditinfo() {
        // Reloads the stored draft and fills the form. A missing or unreadable draft leaves the
        // form as it is.
        try {
            String json = PreferenceUtil.getString("sp_publish_rent_car", "");
            mDetail = new Gson().fromJson(json, ParkingDetailBean.class);
        } catch (Exception e) {
        }
        if (mDetail != null) {
            setData();
        }
    }

    @Override
    protected void onKeybroadChangeListener(int height) {
        if (llBottom != null) {
            // A height over 300 shows the bottom bar. In both cases the bar gets the height as
            // bottom margin and the scroll view gets it as bottom padding, so a height of 0 hides
            // the bar and removes both offsets.
            if (height > 300) {
                llBottom.setVisibility(View.VISIBLE);
            } else {
                llBottom.setVisibility(View.GONE);
            }
            // The cast requires llBottom to sit directly inside a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBottom.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, height);
            llBottom.setLayoutParams(layoutParams);
            if (scrollview != null) {
                scrollview.setPadding(0, 0, 0, height);
            }
        }
    }

    @Override
    protected void onSelectCity(String cityName) {
        // An empty city name keeps the previous choice.
        if (!TextUtils.isEmpty(cityName)) {
            tvCity.setText(cityName);
        }
    }

    @Override
    protected void onAtUserAdd(ReplyUserBean replyUserBean) {
        if (etContent != null) {
            // The mention is appended only if "@name " with its trailing space is not already in
            // the text, so picking the same user twice adds it once.
            if (!etContent.getText().toString().contains("@" + replyUserBean.getUserName() + " ")) {
                etContent.append("@" + replyUserBean.getUserName() + " ");
            }
        }
    }

    private void loadShortTime(final boolean isShow) {
        // Asks the dictionary for code 1007. The sign is computed from the filled parameter, so
        // the code must be set before it.
        CodeParam codeParam = new CodeParam();
        codeParam.setCode(String.valueOf(1007));
        codeParam.setSign(CommonUtils.getMapParams(codeParam));
        Observable<BaseResult<GetCodeResult>> dictionary_getDictionaryCode_process =
                ApiRetrofitClient.buildApi().getDictionaryCode(CommonUtils.getPostMap(codeParam));
        showLoadingDialog();
        ApiRetrofitClient.doOption(dictionary_getDictionaryCode_process, new ApiObserver<>(new ApiObserver.RequestCallback<GetCodeResult>() {
            @Override
            public void onSucceed(GetCodeResult result) {
                hideLoadingDialog();
                // The list is cleared before adding, so a repeated load replaces the options
                // instead of appending, and a null result leaves the list empty.
                shortTimeData.clear();
                if (result != null && result.getCodes() != null) {
                    shortTimeData.addAll(result.getCodes());
                }
                if (isShow) {
                    showShortTimeDialog();
                }
            }

            @Override
            public void onFailed(Throwable throwable, int errorCode) {
                hideLoadingDialog();
                // On failure only a toast appears and the list keeps its previous contents, so the
                // next tap on the row tries again when the list is empty.
                Toast.makeText(PublishRentCarActivity.this, "租期查询失败", Toast.LENGTH_SHORT).show();
            }
        }));
    }
    private void showCarType(){
        // Two fixed space types. The picked row index maps directly into this list.
        List<String> carTypes=new ArrayList<>();
        carTypes.add("露天");
        carTypes.add("地上");
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String name = carTypes.get(options1);
                if (!TextUtils.isEmpty(name)) {
                    tvCarType.setText(name);
                }
            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("车位类型")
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
                .isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setLineSpacingMultiplier(3.0f)
                .setOutSideCancelable(true)
                .isDialog(false)//是否显示为对话框样式
                .build();
        // A single list gives a single-column picker, so only options1 carries meaning.
        pvOptions.setPicker(carTypes);//条件选择器
        pvOptions.show();
    }
    private void showShortTimeDialog() {
        // Names are copied in order, so picker row i matches shortTimeData entry i.
        List<String> dpts = new ArrayList<>();
        for (int i = 0; i < shortTimeData.size(); i++) {
            dpts.add(shortTimeData.get(i).getName());
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (!TextUtils.isEmpty(shortTimeData.get(options1).getName())) {
                    tvRentTime.setText(shortTimeData.get(options1).getName());
                }
            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("请选择最短租期")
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
                .isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setLineSpacingMultiplier(3.0f)
                .setOutSideCancelable(true)
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvOptions.setPicker(dpts);//条件选择器
        pvOptions.show();
    }

    private void onBack() {
        // An existing post with a non-zero id closes without asking. Otherwise a dialog asks to
        // keep the form: confirming calls savaInfo, which finishes after its hint, and cancelling
        // clears the stored draft and finishes.
        if (mDetail != null && mDetail.getId() != 0) {
            finish();
        } else {
            // savaInfo rebuilds mDetail from the form, so the draft keeps only current values.
            if (mDetail == null) {
                mDetail = new ParkingDetailBean();
            }
                CommonOperationDialog d=new CommonOperationDialog(this);
                d.setOnDialogListener(new CommonOperationDialog.OnDialogClickListener() {
                    @Override
                    public void onSureClickListener() {
                        savaInfo();
                    }

                    @Override
                    public void onCancleClickListener() {
                        // Overwrites the stored draft with an empty string before leaving.
                        PreferenceUtil.save("sp_publish_rent_car", "");
                        finish();
                    }
                });
                d.show();
                d.setHintText("是否保存当前信息，以便下次进来继续使用？");
        }
    }

    private void publish(String imagesString) {
        showLoadingDialog();
        // Posts the signed parameters to "publish/park". The callback is untyped, so the result
        // arrives as a plain Object.
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData("publish/park", CommonUtils.getPostMap(getParams(imagesString))), new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object result) {
                // The draft is dropped once the server accepts the post, before leaving the
                // screen.
                // An edit of an existing post leaves the stored new-post draft alone.
                if (mDetail == null || mDetail.getId() == 0)
                    PreferenceUtil.save("sp_publish_rent_car", "");
                hideLoadingDialog();
                CommonUtils.showShortToast(PublishRentCarActivity.this, R.string.published_succeed);
                PublishActivityManager.getInstance().releaseAll();
                // A null result skips opening the detail screen but still finishes.
                if (result!=null) {
                    // A numeric result is converted directly. Any other value is split at the
                    // dot, so for example "123.0" gives the id 123.
                    long id = result instanceof Number ? ((Number) result).longValue() : Long.valueOf(String.valueOf(result).split("\\.")[0]);
                    // Opens the new or edited post by passing the parsed id as a long extra named
                    // "id".
                    Intent intent=new Intent(PublishRentCarActivity.this, ParkingDetailActivity.class);
                    intent.putExtra("id",id);
                    startActivity(intent);
                }
                finish();
            }

            @Override
            public void onFailed(Throwable throwable, int errorCode) {
                hideLoadingDialog();
                // The server's message is preferred over the generic failure text, and the form
                // stays open so it can be sent again.
                if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                    CommonUtils.showShortToast(PublishRentCarActivity.this, throwable.getMessage());
                } else {
                    CommonUtils.showShortToast(PublishRentCarActivity.this, R.string.published_failed);
                }
            }
        }));
    }

    private ParkingPublishParam getParams(String imagesString) {
        ParkingPublishParam parkingPublishParam = new ParkingPublishParam();
        // A positive id makes the request an edit of that post.
        if (mDetail != null && mDetail.getId() > 0) {
            parkingPublishParam.setId(String.valueOf(mDetail.getId()));
        }
        if (!TextUtils.isEmpty(etTitle.getText().toString())) {
            parkingPublishParam.setTitle(etTitle.getText().toString());
        }
        if (!TextUtils.isEmpty(etContent.getText().toString())) {
            parkingPublishParam.setContent(etContent.getText().toString());
        }
        // Mentioned users are extracted from the content text and sent only when there are any.
        if (!TextUtils.isEmpty(getAtUsers(etContent.getText().toString()))) {
            parkingPublishParam.setQuote_users(getAtUsers(etContent.getText().toString()));
        }
        String topic = getTopic();
        if (!TextUtils.isEmpty(topic)) {
            parkingPublishParam.setLabels(topic);
        }
        // ratio picks the image shape sent: 1 by 1 when true, otherwise high 4 and wide 3. setData
        // reads it back by treating any side of 1 or less as square.
        if (ratio) {
            parkingPublishParam.setHigh(1);
            parkingPublishParam.setWide(1);
        } else {
            parkingPublishParam.setHigh(4);
            parkingPublishParam.setWide(3);
        }
        if (!TextUtils.isEmpty(imagesString)) {
            parkingPublishParam.setPic_urls(imagesString);
        }
        // publish is reached only after onViewClicked has checked that mLocationBean is set
        // whenever the switch is on, so these reads have a bean.
        if (isOpenLocation) {
            parkingPublishParam.setCity(mLocationBean.getCity());
            parkingPublishParam.setAddress(getAddress(mLocationBean));
            parkingPublishParam.setLatitude(mLocationBean.getLatitude());
            parkingPublishParam.setLongitude(mLocationBean.getLongitude());
        }
        if (!TextUtils.isEmpty(tvCity.getText().toString())) {
            parkingPublishParam.setRent_location(tvCity.getText().toString());
        }
        if (!TextUtils.isEmpty(tvCarType.getText().toString())) {
            parkingPublishParam.setPark_type(tvCarType.getText().toString());
        }
        // Zero area and price are omitted. For example, 300 per month sends price 300 with
        // price_type 1.
        if (area!=0){
            parkingPublishParam.setPark_size(area);
        }
        if (price!=0){
            parkingPublishParam.setPrice(price);
            parkingPublishParam.setPrice_type(isDay?0:1);
        }
        if (!TextUtils.isEmpty(tvRentTime.getText().toString())) {
            parkingPublishParam.setShort_time(tvRentTime.getText().toString());
        }
        // The sign covers the fields set above, so any new field has to be set before this line.
        parkingPublishParam.setSign(CommonUtils.getMapParams(parkingPublishParam));
        return parkingPublishParam;
    }

    private void setData() {
        // Fills every row from mDetail, which must be non-null, and turns null strings into empty
        // text.
        etTitle.setText(mDetail.getTitle() == null ? "" : mDetail.getTitle());
        etContent.setText(mDetail.getContent() == null ? "" : mDetail.getContent());
        setAtUsers(mDetail.getUsers());
        setTopic(mDetail.getLabels());
        // For example, wide 1 and high 1 gives true, wide 3 and high 4 gives false, and missing
        // sizes of 0 also give true.
        ratio = mDetail.getWide() <= 1 || mDetail.getHigh() <= 1;
        setImages(mDetail.getPicUrls());
        // An empty city keeps the location off. Otherwise mLocationBean is rebuilt from the stored
        // city, address text and coordinates.
        if (TextUtils.isEmpty(mDetail.getCity())) {
            isOpenLocation = false;
        } else {
            isOpenLocation = true;
            if (mLocationBean == null) {
                mLocationBean = new LocationBean();
            }
            mLocationBean.setCity(mDetail.getCity() == null ? "" : mDetail.getCity());
            tvLocation.setText(mDetail.getAddress() == null ? "" : mDetail.getAddress());
            // Null or unparsable coordinates make parseDouble throw, and the location falls back
            // to 0, 0.
            try {
                mLocationBean.setLatLng(new LatLng(Double.parseDouble(mDetail.getLatitude()), Double.parseDouble(mDetail.getLongitude())));
            } catch (Exception e) {
                mLocationBean.setLatLng(new LatLng(0, 0));
            }
        }
        tvCity.setText(mDetail.getRentLocation()==null?"":mDetail.getRentLocation());
        tvCarType.setText(mDetail.getParkType()==null?"":mDetail.getParkType());
        // A non-zero area already in the field overrides the stored size. For example, area 10
        // with a stored 20 keeps 10 and shows "10.0㎡".
        if (area!=0){
            mDetail.setParkSize(area);
        }
        if (mDetail.getParkSize()>0) {
            area=mDetail.getParkSize();
            tvCarArea.setText(area+"㎡");
        }
        // Price and period are restored only for a positive price, with type 0 read as per-day.
        if (mDetail.getPrice()>0) {
            price=mDetail.getPrice();
            isDay=mDetail.getPriceType()==0;
            if (isDay) {
                tvPay.setText("￡"+price+"/日");
            } else {
                tvPay.setText("￡"+price+"/月");
            }
        }
        // The rental period row is overwritten even when empty, unlike the area and price rows.
        tvRentTime.setText(mDetail.getShortTime()==null?"":mDetail.getShortTime());

        // Refreshes the location row because isOpenLocation may have changed above.
        showLocationView();
    }

    /**
     * This rebuilds mDetail from the form and saves it as the draft. Empty fields do not keep
     * values from an earlier draft.
     */
    private void savaInfo() {
        mDetail = new ParkingDetailBean();
        if (!TextUtils.isEmpty(etTitle.getText().toString())) {
            mDetail.setTitle(etTitle.getText().toString());
        }
        if (!TextUtils.isEmpty(etContent.getText().toString())) {
            mDetail.setContent(etContent.getText().toString());
        }
        // Mentions are read from the current content text rather than from earlier picks, so
        // deleted mentions are not saved.
        List<ReplyUserBean> replyUserBeanList = getAtUsersList(etContent.getText().toString());
        if (!(replyUserBeanList == null || replyUserBeanList.isEmpty())) {
            mDetail.setUsers(replyUserBeanList);
        }
        if (!(mTopicList == null || mTopicList.isEmpty())) {
            mDetail.setLabels(mTopicList);
        }
        if (!TextUtils.isEmpty(getImages())) {
            mDetail.setPicUrls(getImages());
        }
        // Uses the same shape mapping as getParams: square is 1 by 1, otherwise high 4 and wide 3.
        mDetail.setHigh(ratio ? 1 : 4);
        mDetail.setWide(ratio ? 1 : 3);
        // No validation runs before saving, so the bean is null-checked here as well as the
        // switch.
        if (isOpenLocation&&mLocationBean!=null) {
            mDetail.setCity(mLocationBean.getCity()==null?"":mLocationBean.getCity());
            mDetail.setAddress(getAddress(mLocationBean));
            mDetail.setLatitude(mLocationBean.getLatitude());
            mDetail.setLongitude(mLocationBean.getLongitude());
        }
        if (!TextUtils.isEmpty(tvCity.getText().toString())) {
            mDetail.setRentLocation(tvCity.getText().toString());
        }
        if (!TextUtils.isEmpty(tvCarType.getText().toString())) {
            mDetail.setParkType(tvCarType.getText().toString());
        }
        if (area!=0){
            mDetail.setParkSize(area);
        }
        if (price!=0){
            mDetail.setPrice(price);
            mDetail.setPriceType(isDay?0:1);
        }
        if (!TextUtils.isEmpty(tvRentTime.getText().toString())) {
            mDetail.setShortTime(tvRentTime.getText().toString());
        }
        // Serialised with Gson under the same key that initView and onGetEditinfo read.
        String ss = new Gson().toJson(mDetail);
        PreferenceUtil.save("sp_publish_rent_car", ss);
        // finish runs from the dismiss listener, so the screen closes only when the hint dialog
        // shown for 2000 goes away.
        AutoCloseDialog d = new AutoCloseDialog(new PublishHintDialog(this), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        d.show(2000);
    }
}
