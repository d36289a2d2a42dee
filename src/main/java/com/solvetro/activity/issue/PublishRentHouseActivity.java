/*
 * Drives a form for publishing a house rental: the user fills in text, photos, an optional
 * location, service type, area, address, price, minimum lease, size, people count, room counts,
 * house type, facilities, furniture and an owner-or-agent choice. The publish button validates
 * these, posts them to "publish/houseRent" and, when the server returns an id, opens that post's
 * detail screen. mDetail is the shared source for prefilling the form; it comes either from the
 * intent's JSON or from a draft stored under the "sp_publish_rent_house" preference, and setData
 * copies it into the views. The house type, facility and furniture lists load asynchronously. Each
 * load callback calls its handle method, so mDetail's picks are applied whenever a list arrives,
 * whether before or after setData. Leaving an unsaved post offers to save a draft, which savaInfo
 * rebuilds from the current form.
 */
package com.solvetro.activity.issue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.view.WheelView;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.solvetro.R;
import com.solvetro.activity.discovery.HouseRentDetailActivity;
import com.solvetro.activity.issue.adapter.HouseTypeAdapter;
import com.solvetro.activity.issue.adapter.PublishPtAdapter;
import com.solvetro.activity.publish.PublishActivityManager;
import com.solvetro.activity.publish.adapter.NumWheelAdapter;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.common.CodeParam;
import com.solvetro.api.param.publish.HouseRentPublishParam;
import com.solvetro.api.result.common.GetCodeResult;
import com.solvetro.api.result.publish.FacilitiesResult;
import com.solvetro.api.result.publish.FurnitureResult;
import com.solvetro.api.result.publish.HouseTypeResult;
import com.solvetro.base.BaseParam;
import com.solvetro.base.BaseResult;
import com.solvetro.bean.BaseIconBean;
import com.solvetro.bean.discovery.ClassifyBean;
import com.solvetro.bean.discovery.ReplyUserBean;
import com.solvetro.bean.discovery.city.HouseRentDetailBean;
import com.solvetro.bean.publish.BaseHouseTypeBean;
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

/**
 * description：租房发布页
 *
 */

public class PublishRentHouseActivity extends BasePublishActivity {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.scrollview)
    MyScrollView scrollview;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    MentionEditText etContent;
    @BindView(R.id.fl_topic)
    FrameLayout flTopic;
    @BindView(R.id.fl_user)
    FrameLayout flUser;
    @BindView(R.id.tfl_topic)
    TagFlowLayout tflTopic;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.iv_location)
    ImageView ivLocation;

    @BindView(R.id.ll_location)
    LinearLayout llLocation;

    @BindView(R.id.tv_location)
    TextView tvLocation;

    @BindView(R.id.iv_furniture_none)
    ImageView ivFurnitureNone;      //  选中无家具状态
    @BindView(R.id.tv_furniture_none)
    TextView tvFurnitureNone;
    @BindView(R.id.ll_furniture_none)
    LinearLayout llFurnitureNone;

    @BindView(R.id.iv_furniture_part)
    ImageView ivFurniturePart;
    @BindView(R.id.tv_furniture_part)
    TextView tvFurniturePart;
    @BindView(R.id.ll_furniture_part)
    LinearLayout llFurniturePart;

    @BindView(R.id.iv_property_private)
    ImageView ivPropertyPrivate;
    @BindView(R.id.tv_property_private)
    TextView tvPropertyPrivate;
    @BindView(R.id.ll_property_private)
    LinearLayout llPropertyPrivate;

    @BindView(R.id.tv_service_type)
    TextView tvServiceType;         //  服务类型
    @BindView(R.id.ll_service_type)
    LinearLayout llServiceType;

    @BindView(R.id.tv_house_area)
    TextView tvHouseArea;       //  房屋区域
    @BindView(R.id.ll_house_area)
    LinearLayout llHouseArea;

    @BindView(R.id.et_detail_address)
    EditText etDetailAddress;

    @BindView(R.id.rv_house_categroy)
    RecyclerView rvHouseCategroy;           //  房型布局

    @BindView(R.id.ll_people_number)
    LinearLayout llPeopleNumber;
    @BindView(R.id.et_people_number)
    EditText etPeopleNumber;

    @BindView(R.id.pb_wv_rooms)
    WheelView pbWvRooms;
    @BindView(R.id.pb_wv_hall)
    WheelView pbWvHall;
    @BindView(R.id.pb_wv_kitchen)
    WheelView pbWvKitchen;
    @BindView(R.id.pb_wv_bath)
    WheelView pbWvBath;

    @BindView(R.id.rv_ptss)
    RecyclerView rvPtss;

    @BindView(R.id.rv_furniture)
    RecyclerView rvFurniture;

    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;

    @BindView(R.id.tv_lease)
    TextView tvLease;
    @BindView(R.id.ll_lease)
    LinearLayout llLease;

    @BindView(R.id.tv_house_size)
    TextView tvHouseSize;           //面积
    @BindView(R.id.ll_house_size)
    LinearLayout llHouseSize;

    @BindView(R.id.ll_house_categroy)
    LinearLayout llHouseCategroy;
    @BindView(R.id.ll_house_type)
    LinearLayout llHouseType;

    @BindView(R.id.tv_rooms)
    TextView tvRooms;
    @BindView(R.id.tv_hall)
    TextView tvHall;
    @BindView(R.id.tv_kitchen)
    TextView tvKitchen;
    @BindView(R.id.tv_bath)
    TextView tvBath;

    @BindView(R.id.tv_property_intermediary)
    TextView tvPropertyIntermediary;            //  中介

    @BindView(R.id.ll_property_intermediary)
    LinearLayout llPropertyIntermediary;

    /**
     * Its icon and text colour are switched together with the owner row's by showPropertyView, so
     * only one of the two rows ever looks selected.
     */
    @BindView(R.id.iv_property_intermediary)
    ImageView ivPropertyIntermediary;


    /**
     * isOpenLocation controls whether the location row is shown and whether location fields are
     * sent. isPrivate true sends state 0 and false sends state 1. isNoneFurnitur true hides the
     * furniture grid and leaves furniture out of both the publish request and the saved draft.
     */
    private boolean isOpenLocation, isPrivate, isNoneFurnitur;
    /**
     * Category passed in by the intent. It prefills the service type and is compared with a saved
     * draft's type to decide whether that draft is offered.
     */
    private String categroy;

    /**
     * Both adapters use the same class and item layout: this one shows facilitiesData and the next
     * one shows ptFurnitureData, and each item toggles its own selected flag.
     */
    private PublishPtAdapter publishPtAdapter;
    private PublishPtAdapter publishFurnitureAdapter;
    /**
     * Single-choice grid over houseTypeData; at most one item is left selected by its click
     * handler.
     */
    private HouseTypeAdapter houseTypeAdapter;
    private List<BaseHouseTypeBean> houseTypeData = new ArrayList<>();           //  房型种类
    private List<BaseHouseTypeBean> facilitiesData = new ArrayList<>();                //  配套设施集合
    private List<BaseHouseTypeBean> ptFurnitureData = new ArrayList<>();         //  家具列表
    private double area, price;                       //  面积、价格

    /**
     * One numeric wheel per room kind. The wheel's current index is sent and saved directly as the
     * count, so index 2 means two rooms.
     */
    private NumWheelAdapter mRoomAdapter;
    private NumWheelAdapter mHallAdapter;
    private NumWheelAdapter mKitchenAdapter;
    private NumWheelAdapter mBathAdapter;

    /**
     * Lease options, filled only by the first tap on the lease row and then reused without another
     * request.
     */
    private List<ClassifyBean> shortTimeData = new ArrayList<>();
    private boolean isDay = true;           //  是否按日计算
    /**
     * A non-zero id marks an existing post being edited. It is also the reference the handle
     * methods match list items against by name, so changing it changes which facilities and
     * furniture appear picked.
     */
    private HouseRentDetailBean mDetail;          //  编辑对象

    @OnClick({R.id.back, R.id.iv_location, R.id.ll_location, R.id.ll_pay, R.id.ll_house_area, R.id.ll_lease
    ,R.id.ll_house_size, R.id.ll_people_number, R.id.ll_house_type, R.id.ll_house_categroy, R.id.ll_furniture_none
    ,R.id.ll_furniture_part, R.id.ll_property_private, R.id.ll_property_intermediary, R.id.fl_topic, R.id.fl_user
    ,R.id.tv_publish})
    public void onViewClicked(View view) {
        // Every bound view routes here; several rows act only when the choice actually changes,
        // which avoids redrawing an unchanged selection.
        switch (view.getId()) {
            case R.id.back:         //  返回
                onBack();
                break;

            case R.id.fl_topic:     //  话题
                startTopic();
                break;

            case R.id.fl_user:      //  用户
                startAddUser();
                break;

            case R.id.iv_location:      //  开启定位
                // Each tap flips the flag, and the row and icon are redrawn from the new value.
                isOpenLocation = !isOpenLocation;
                showLocationView();
                break;

            case R.id.ll_location:      //  选择定位
                startLocation();
                break;

            case R.id.ll_furniture_none:        //  没有家具
                // Taps on the row that is already chosen are ignored, so the two furniture rows
                // behave like a pair of radio buttons.
                if (!isNoneFurnitur){
                    isNoneFurnitur = true;
                    showFurnitureView();
                }
                break;

            case R.id.ll_furniture_part:        //  有家具
                if (isNoneFurnitur){
                    isNoneFurnitur = false;
                    showFurnitureView();
                }

                break;

            case R.id.ll_property_private:      //  业主自荐
                // The two property rows work like the furniture rows: a tap changes state only
                // when it selects the other option.
                if (!isPrivate) {
                    isPrivate = true;
                    showPropertyView();
                }
                break;

            case R.id.ll_property_intermediary:     //  中介同行
                if (isPrivate) {
                    isPrivate = false;
                    showPropertyView();
                }
                break;

            case R.id.ll_house_area:        //  房屋区域
                // The chosen name comes back through onSelectCity, which writes it into
                // tvHouseArea.
                startCitySelect();
                break;

            case R.id.ll_house_size:        //  面积
                // The confirmed value is stored in area, which getParams and savaInfo read later;
                // the label only displays it in square metres.
                final PublishRentCarAreaDialog sizeDialog = new PublishRentCarAreaDialog(this);
                sizeDialog.setListener(new PublishRentCarAreaDialog.DialogClickListener() {
                    @Override
                    public void onConfirmClick(double v) {
                        area = v;
                        tvHouseSize.setText(PublishUtils.formatFloatNumber(area) + "㎡");
                    }
                });
                // The dialog is handed the current area after it is shown; this is 0 before any
                // choice has been made.
                sizeDialog.show();
                sizeDialog.setPrice(area);
                break;

            case R.id.ll_pay:           //  价格

                // Price and its unit are chosen together. isDay true labels the price per day and
                // false per month, and the same flag later becomes price_type 0 or 1.
                final PublishRentCarPriceDialog priceDialog = new PublishRentCarPriceDialog(this);
                priceDialog.setListener(new PublishRentCarPriceDialog.DialogClickListener() {
                    @Override
                    public void onConfirmClick(double chosenPrice, boolean chosenIsDay) {
                        price = chosenPrice;
                        isDay = chosenIsDay;
                        if (isDay)
                            tvPay.setText("￡" + PublishUtils.formatFloatNumber(price) + "/日");
                        else
                            tvPay.setText("￡" + PublishUtils.formatFloatNumber(price) + "/月");
                    }
                });
                priceDialog.show();
                // Seeds the dialog with the last price and unit so that reopening it continues
                // from the previous choice.
                priceDialog.setPrice(price, isDay);

                break;

            case R.id.ll_lease:         //  最短租期
                // Once the options are cached the picker opens at once. Otherwise
                // loadShortTime(true) fetches them and opens the picker in its success callback.
                if (shortTimeData != null && shortTimeData.size() > 0)
                    showShortTimeDialog();
                else
                    loadShortTime(true);
                break;

            case R.id.tv_publish:
                // 检测是否有标题
                if (TextUtils.isEmpty(etTitle.getText().toString().trim())){
                    CommonUtils.showShortToast(this, R.string.enter_title);
                    return;
                }

                // 检查是否有内容
                if (TextUtils.isEmpty(etContent.getText().toString().trim())){
                    CommonUtils.showShortToast(this, R.string.enter_content);
                    return;
                }

                // 检查是否有图片
                String images = getImages();
                if (TextUtils.isEmpty(images)){
                    CommonUtils.showShortToast(this, R.string.pick_at_least_one_picture);
                    return;
                }
                // 是否开启了定位
                if (isOpenLocation && mLocationBean == null){
                    CommonUtils.showShortToast(this, R.string.select_current_location);
                    return;
                }

                // The remaining checks test the displayed text rather than the fields behind it,
                // so values restored by setData pass as long as they were shown.
                if (TextUtils.isEmpty(tvServiceType.getText().toString())){
                    CommonUtils.showShortToast(this, "请选择服务类型");
                    return;
                }
                if (TextUtils.isEmpty(tvHouseArea.getText().toString())){
                    CommonUtils.showShortToast(this, "请选择房屋区域");
                    return;
                }

                if (TextUtils.isEmpty(etDetailAddress.getText().toString())){
                    CommonUtils.showShortToast(this, "请输入详细地址");
                    return;
                }

                // tvPay and tvHouseSize get text only from their dialogs or from setData when the
                // stored value is above zero, so an empty label means no value has been chosen.
                if (TextUtils.isEmpty(tvPay.getText().toString())){
                    CommonUtils.showShortToast(this, "请输入租金");
                    return;
                }

                if (TextUtils.isEmpty(tvLease.getText().toString())){
                    CommonUtils.showShortToast(this, "请选择最短租期");
                    return;
                }

                if (TextUtils.isEmpty(tvHouseSize.getText().toString())){
                    CommonUtils.showShortToast(this, "请输入房屋面积");
                    return;
                }

                // The image string already read is passed on, so getImages is not called a second
                // time for the request.
                publish(images);
                break;
                default:
                    break;

        }

    }


    @Override
    protected void getIntentData() {
        // The base class reads its own extras first; this class then adds the category and the
        // edit JSON.
        super.getIntentData();

        Intent intent = getIntent();
        if (intent != null){
            // A malformed "data" string throws inside the try and leaves mDetail null, so the
            // screen falls back to draft handling; an absent extra makes Gson return null as well.
            try {
                categroy = intent.getStringExtra("categroy");
                mDetail = new Gson().fromJson(intent.getStringExtra("data"),HouseRentDetailBean.class);
            }catch (Exception e){
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Location starts off; setData switches it on again when the restored post has a city.
        isOpenLocation = false;
        // Sets the inherited type field before any request is built in this screen.
        type = 4;     //  设置为房屋的type
        showLocationView();
        etContent.setMentionTextColor(Color.parseColor("#288EEF"));

        tflTopic.setAdapter(mTagAdapter);

        // Without a category the service type stays empty, and publishing is then blocked by the
        // service-type check.
        if (!TextUtils.isEmpty(categroy))
            tvServiceType.setText(categroy);

        // 房屋种类
        houseTypeAdapter = new HouseTypeAdapter(R.layout.item_house_type,houseTypeData);
        // Clears every flag and then sets the tapped one, so exactly one type is selected after
        // any tap.
        houseTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (BaseHouseTypeBean bean : houseTypeData){
                    bean.setSelected(false);
                }
                houseTypeData.get(position).setSelected(true);
                houseTypeAdapter.notifyDataSetChanged();
            }
        });
        // This grid and the facility, furniture and photo grids below refuse to scroll on either
        // axis, so only the outer scroll view scrolls the page.
        rvHouseCategroy.setLayoutManager(new GridLayoutManager(this,4){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvHouseCategroy.setAdapter(houseTypeAdapter);

        //  推荐设施
        publishPtAdapter = new PublishPtAdapter(R.layout.item_publish_pt,facilitiesData);
        publishPtAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Multi-select: each tap inverts one item, and only that position is redrawn.
                facilitiesData.get(position).setSelected(!facilitiesData.get(position).isSelected());
                publishPtAdapter.notifyItemChanged(position);
            }
        });
        rvPtss.setLayoutManager(new GridLayoutManager(this,5){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvPtss.setAdapter(publishPtAdapter);

        //  家具
        publishFurnitureAdapter = new PublishPtAdapter(R.layout.item_publish_pt,ptFurnitureData);
        publishFurnitureAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ptFurnitureData.get(position).setSelected(!ptFurnitureData.get(position).isSelected());
                publishFurnitureAdapter.notifyItemChanged(position);
            }
        });
        rvFurniture.setLayoutManager(new GridLayoutManager(this,5){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvFurniture.setAdapter(publishFurnitureAdapter);

        // Default choices are furniture shown and owner selected. A restored post, or a furniture
        // list that loads while mDetail is null, can replace them.
        isNoneFurnitur = false;
        showFurnitureView();
        isPrivate = true;
        showPropertyView();

        // The wheels need their adapters before setData calls setCurrentItem on them, so this has
        // to run before the edit branch below.
        initWheelView();

        // 编辑
        if(mDetail == null){
            try {
                mDetail = new Gson().fromJson(PreferenceUtil.getString("sp_publish_rent_house",""), HouseRentDetailBean.class);
            }catch (Exception e){}

            // No draft either: start a fresh post from the current place and open the photo picker
            // at once.
            if (mDetail == null){
                loadCurrentPlace();
                startAddPhoto();
            }
            else {
                // A draft without an address still triggers a lookup of the current place.
                if (TextUtils.isEmpty(mDetail.getAddress())){
                    loadCurrentPlace();
                }
                // mDetail is cleared in both branches, so the screen counts as a new post; the
                // draft key is handed to startAddPhoto only when the draft's type equals the
                // intent's category.
                if (TextUtils.equals(categroy,mDetail.getType())){
                    mDetail = null;
                    startAddPhoto(true,"sp_publish_rent_house");
                } else {
                    mDetail = null;
                    startAddPhoto();
                }
            }

        } else {
            // Intent data is present: the form is filled now. The three lists below are still
            // empty at this point, so their picks are applied when each load callback calls its
            // handle method.
            setData();
        }

        recycler.setLayoutManager(new GridLayoutManager(this,4){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // photoAdapter is inherited and holds the chosen photos that getImages reads.
        recycler.setAdapter(photoAdapter);

        // The three requests run independently and in no fixed order; each success callback
        // replaces its list and then reapplies mDetail's picks.
        loadHouseType();         //  加载房屋种类
        loadFacilities();             //  加载配套设施
        loadHouseFurniture();             //  加载家具数据
    }


    @Override
    protected void addListener() {
        // Drag handling is attached to the photo grid; scrolling the page hides the keyboard.
        addPhotoDrag(recycler);

        addScrollHideKeyborad(scrollview,this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_issue_rent_house;
    }

    /**
     * All four wheels get the same styling and a fresh numeric adapter; their starting index is 0
     * until setData moves them.
     */
    private void initWheelView(){
        setWheelView(pbWvRooms);
        setWheelView(pbWvHall);
        setWheelView(pbWvKitchen);
        setWheelView(pbWvBath);

        mRoomAdapter = new NumWheelAdapter(this);
        mHallAdapter = new NumWheelAdapter(this);
        mKitchenAdapter = new NumWheelAdapter(this);
        mBathAdapter = new NumWheelAdapter(this);

        pbWvRooms.setAdapter(mRoomAdapter);
        pbWvHall.setAdapter(mHallAdapter);
        pbWvKitchen.setAdapter(mKitchenAdapter);
        pbWvBath.setAdapter(mBathAdapter);
    }

    private void setWheelView(WheelView wheelView) {
        // Cyclic wheels wrap around, so scrolling past the last number returns to the first.
        wheelView.setCyclic(true);
        wheelView.setTextColorCenter(Color.parseColor("#333333"));
        wheelView.setTextColorOut(Color.parseColor("#999999"));
        wheelView.setTextSize(16);
        wheelView.setTextXOffset(0);
        wheelView.setGravity(Gravity.START);
        // A colour value of 0 is fully transparent, so no divider lines are drawn.
        wheelView.setDividerColor(0);
        wheelView.setLineSpacingMultiplier(1.6f);
        wheelView.setCurrentItem(0);

        // 滚轮滑动时阻止外层 ScrollView 拦截触摸事件
        wheelView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any action other than ACTION_UP keeps the outer scroll view from taking over the
                // gesture, and lifting the finger releases it. Returning false lets the wheel
                // still handle the touch itself.
                int action=event.getAction();
                if(action==MotionEvent.ACTION_UP){
                    scrollview.requestDisallowInterceptTouchEvent(false);
                }
                else
                {
                    scrollview.requestDisallowInterceptTouchEvent(true);
                }

                return false;
            }
        });
    }

    /**
     * 是否显示查看定位
     * 隐藏显示定位地址
     */
    private void showLocationView() {
        // Turning the toggle off only hides the row; mLocationBean is kept, and getParams and
        // savaInfo skip the location because of the flag.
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
        // The base class stores the location first, and then the chosen address is shown in
        // tvLocation.
        super.onLocationCallback(locationBean);

        // 显示定位的地址
        showLocationText(locationBean, tvLocation);
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same draft prompt as the on-screen back button.
        onBack();
    }

    @Override
    protected void onGetEditinfo() {
        // Re-reads the stored draft and fills the form from it. A missing or invalid draft leaves
        // mDetail unchanged and the form untouched.
        try {
            mDetail = new Gson().fromJson(PreferenceUtil.getString("sp_publish_rent_house",""), HouseRentDetailBean.class);
        }catch (Exception e){}

        if (mDetail != null)
            setData();
    }

    @Override
    protected void onAtUserAdd(ReplyUserBean user) {
        // A user already mentioned, matched as "@name " with its trailing space, is not appended
        // again. For example, if "@Ann " is in the text, adding Ann does nothing.
        if (etContent == null || etContent.getText().toString().contains("@" + user.getUserName() + " "))
            return;
        etContent.append("@" + user.getUserName() + " ");
    }

    @Override
    protected void onKeybroadChangeListener(int heightDifference) {

        // 需要设置padding
        if (llBottom == null)
            return;
        // A height difference over 300 is treated as the keyboard being open and shows the bottom
        // bar. The same difference becomes the bar's bottom margin and the scroll view's bottom
        // padding, so both sit above the keyboard; a difference of 0 resets them.
        if (heightDifference > 300){
            llBottom.setVisibility(View.VISIBLE);
        } else {
            llBottom.setVisibility(View.GONE);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llBottom.getLayoutParams();
        params.setMargins(0,0,0,heightDifference);
        llBottom.setLayoutParams(params);
        if (scrollview != null){
            scrollview.setPadding(0,0,0,heightDifference);
        }
    }

    @Override
    protected void onSelectCity(String cityName) {
        // The base class handles the pick first; an empty name leaves the current area text in
        // place.
        super.onSelectCity(cityName);

        // 房屋区域
        if (!TextUtils.isEmpty(cityName)){
            tvHouseArea.setText(cityName);
        }
    }

    /**
     * 家具选择（无家具/有家具）
     */
    private void showFurnitureView() {
        // Selected means the check icon plus the darker text colour; the unselected row gets the
        // normal icon and the grey text. Choosing no furniture also hides the furniture grid.
        if (isNoneFurnitur) {
            rvFurniture.setVisibility(View.GONE);
            ivFurnitureNone.setImageResource(R.mipmap.icon_issue_check);
            ivFurniturePart.setImageResource(R.mipmap.icon_issue_normal);
            tvFurnitureNone.setTextColor(Color.parseColor("#222222"));
            tvFurniturePart.setTextColor(Color.parseColor("#999999"));
        } else {
            rvFurniture.setVisibility(View.VISIBLE);
            ivFurniturePart.setImageResource(R.mipmap.icon_issue_check);
            ivFurnitureNone.setImageResource(R.mipmap.icon_issue_normal);
            tvFurniturePart.setTextColor(Color.parseColor("#222222"));
            tvFurnitureNone.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * 房东类型
     */
    private void showPropertyView() {
        // The same two-row selection styling as the furniture rows; the grids are not involved.
        if (isPrivate) {
            ivPropertyPrivate.setImageResource(R.mipmap.icon_issue_check);
            ivPropertyIntermediary.setImageResource(R.mipmap.icon_issue_normal);
            tvPropertyPrivate.setTextColor(Color.parseColor("#222222"));
            tvPropertyIntermediary.setTextColor(Color.parseColor("#999999"));
        } else {
            ivPropertyIntermediary.setImageResource(R.mipmap.icon_issue_check);
            ivPropertyPrivate.setImageResource(R.mipmap.icon_issue_normal);
            tvPropertyIntermediary.setTextColor(Color.parseColor("#222222"));
            tvPropertyPrivate.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * Returns the first selected type, or null when the list is empty or nothing is selected;
     * getParams and savaInfo then leave the type fields unset.
     */
    private BaseHouseTypeBean getHouseTypeItem(){
        if (houseTypeData != null && !houseTypeData.isEmpty()){
            for (int i = 0; i < houseTypeData.size(); i ++){
                if (houseTypeData.get(i).isSelected()){

                    return houseTypeData.get(i);
                }
            }
        }
        return null;
    }

    /**
     * 推荐设施
     * @return
     */
    private String getFacilitiesJson(){

        // getParams treats a null and an empty result alike, so facilities_ids is set only when at
        // least one facility is picked. For example, picking two of five facilities sends a JSON
        // array of those two beans.
        if (facilitiesData != null && !facilitiesData.isEmpty()){
            List<BaseHouseTypeBean> list = new ArrayList<>();
            for (int i = 0; i < facilitiesData.size(); i ++){
                if (facilitiesData.get(i).isSelected()){
                    list.add(facilitiesData.get(i));
                }
            }

            if (list.size() > 0){
                return new Gson().toJson(list);
            }
        } else
            return null;

        return "";
    }

    /**
     * Same contract as getFacilitiesJson: null for an empty list, "" for no selection, otherwise a JSON
     * array.
     */
    private String getFurnitureJson(){
        // Only the selected beans are serialized, in list order.
        if (ptFurnitureData != null && !ptFurnitureData.isEmpty()){
            List<BaseHouseTypeBean> list = new ArrayList<>();
            for (int i = 0; i < ptFurnitureData.size(); i ++){
                if (ptFurnitureData.get(i).isSelected()){
                    list.add(ptFurnitureData.get(i));
                }
            }

            if (list.size() > 0){
                return new Gson().toJson(list);
            }
        } else
            return null;

        return "";
    }

    /**
     * 配套设施
     */
    private void loadFacilities(){
        // The loading dialog is hidden on both success and failure of this request.
        showLoadingDialog();
        BaseParam baseParam = new BaseParam();
        baseParam.setSign(CommonUtils.getMapParams(baseParam));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi()
                        .getFacilities(CommonUtils.getPostMap(baseParam)),
                new ApiObserver<>(new ApiObserver.RequestCallback<FacilitiesResult>() {
                    @Override
                    public void onSucceed(FacilitiesResult result) {
                        hideLoadingDialog();

                        // A result that arrives after the screen is closing is dropped before any
                        // list or view is touched.
                        if (isDestroyed() || isFinishing())
                            return;

                        // 刷新
                        facilitiesData.clear();
                        // A null result or null list leaves facilitiesData empty, and
                        // handleFacilities then only redraws.
                        if (result != null && result.getFacilities() != null)
                            facilitiesData.addAll(result.getFacilities());
                        handleFacilities();
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        hideLoadingDialog();
                    }
                }));
    }

    /**
     * 加载家具列表
     */
    private void loadHouseFurniture(){
        // The same flow as loadFacilities, for the furniture list.
        showLoadingDialog();
        BaseParam baseParam = new BaseParam();
        baseParam.setSign(CommonUtils.getMapParams(baseParam));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi()
                        .getFurniture(CommonUtils.getPostMap(baseParam)),
                new ApiObserver<>(new ApiObserver.RequestCallback<FurnitureResult>() {
                    @Override
                    public void onSucceed(FurnitureResult result) {
                        hideLoadingDialog();
                        if (isDestroyed() || isFinishing())
                            return;

                        // 刷新
                        ptFurnitureData.clear();
                        if (result != null && result.getFurnitures() != null)
                            ptFurnitureData.addAll(result.getFurnitures());
                        // When mDetail has no furniture, handleFurniture switches the form to the
                        // no-furniture option, and this also happens on a fresh post where mDetail
                        // is null.
                        handleFurniture();
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {

                    }
                }));
    }

    /**
     * 加载房型
     */
    private void loadHouseType(){



        // This request shows no loading dialog and does nothing on failure, which leaves the type
        // grid empty.
        BaseParam baseParam = new BaseParam();
        baseParam.setSign(CommonUtils.getMapParams(baseParam));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi()
                        .getHouseType(CommonUtils.getPostMap(baseParam)),
                new ApiObserver<>(new ApiObserver.RequestCallback<HouseTypeResult>() {
                    @Override
                    public void onSucceed(HouseTypeResult result) {

                        if (isFinishing() || isDestroyed())
                            return;
                        // Clearing before adding means a repeated load replaces the list rather
                        // than appending to it.
                        houseTypeData.clear();
                        if (result != null && result.getTypes() != null)
                            houseTypeData.addAll(result.getTypes());

                        handleHouseType();

                    }

                    @Override
                    public void onFailed(Throwable e, int code) {

                    }
                }));
    }

    /**
     * 加载租期字典
     */
    private void loadShortTime(final boolean isShow){
        // The lease options are read from a server dictionary selected by a code; the code is sent
        // as a string.
        CodeParam param = new CodeParam();
        param.setCode(String.valueOf(1008));
        param.setSign(CommonUtils.getMapParams(param));
        Observable<BaseResult<GetCodeResult>> observable = ApiRetrofitClient.buildApi().getDictionaryCode(CommonUtils.getPostMap(param));
        showLoadingDialog();
        ApiRetrofitClient.doOption(observable, new ApiObserver<>(new ApiObserver.RequestCallback<GetCodeResult>() {
            @Override
            public void onSucceed(GetCodeResult result) {
                hideLoadingDialog();
                // The old options are replaced even on an empty result. An empty list means the
                // next tap on the lease row requests them again.
                shortTimeData.clear();
                if (result != null && result.getCodes() != null)
                    shortTimeData.addAll(result.getCodes());

                // isShow is true when the tap itself triggered the load, so the picker opens as
                // soon as the options arrive.
                if (isShow){
                    showShortTimeDialog();
                }
            }

            @Override
            public void onFailed(Throwable e, int code) {
                hideLoadingDialog();
               // On failure the cache stays empty, so the next tap on the lease row retries the
               // request.
               Toast.makeText(PublishRentHouseActivity.this, "租期查询失败", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     *  展示租期选择框
     */
    private void showShortTimeDialog(){
        // The picker shows names only; the chosen index is mapped back to shortTimeData in the
        // callback.
        List<String> options1Items = new ArrayList<>();
        for (int i = 0; i < shortTimeData.size(); i ++){
            options1Items.add(shortTimeData.get(i).getName());
        }
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Options with an empty name are ignored and leave the previous lease text.
                if (!TextUtils.isEmpty(shortTimeData.get(options1).getName())){
                    tvLease.setText(shortTimeData.get(options1).getName());
                }
            }
        }).setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("最短租期选择")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(Color.parseColor("#333333"))//标题文字颜色
                .setTextColorCenter(Color.parseColor("#333333"))//设置选中项文字颜色
                .setTextColorOut(Color.parseColor("#6E6E6E"))//设置没有被选中项文字的颜色
                .setSubmitColor(Color.parseColor("#fadd4b"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#999999"))//取消按钮文字颜色
                .setDividerColor(Color.parseColor("#EEEEEE"))//设置分割线的颜色 灰色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.parseColor("#F8FAFB"))//滚轮背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .setLabels("", "", "")// 设置选中项的label
                .isCenterLabel(false)//是否只显示中间的label，默认显示三个
                .setCyclic(false, false, false)//是否循环滚动
                .setSelectOptions(0, 0, 0)       // 设置初始位置
                .setLineSpacingMultiplier(3f)      // 设置两横线之间的间隔
                .setOutSideCancelable(true)// 点击外部可取消
                .isDialog(false)
                .build();

        // One level of options is set, so only options1 is meaningful in the callback.
        optionsPickerView.setPicker(options1Items);
        optionsPickerView.show();
    }

    /**
     * 返回
     */
    private void onBack() {
        // Editing an existing post (a non-zero id) closes the screen without offering a draft.
        if (mDetail != null && mDetail.getId() != 0){
            finish();
            return;
        }

        // savaInfo reads the picks of lists not yet loaded from mDetail, so it must be non-null
        // before the dialog can call it.
        if (mDetail == null){
            mDetail = new HouseRentDetailBean();
        }

        // Confirming saves a draft and closes once the hint dialog goes away. Declining writes an
        // empty string under the draft key and closes at once.
        CommonOperationDialog dialog = new CommonOperationDialog(this);
        dialog.setOnDialogListener(new CommonOperationDialog.OnDialogClickListener() {
            @Override
            public void onSureClickListener() {
                savaInfo();
            }

            @Override
            public void onCancleClickListener() {
                PreferenceUtil.save("sp_publish_rent_house","");
                finish();
            }
        });
        dialog.show();
        // The hint text is set after show.
        dialog.setHintText("是否保存当前信息，以便下次进来继续使用？");

    }

    /**
     * 处理编辑对象的房型
     */
    private void handleHouseType(){
        // An empty list is only redrawn, so whatever showed before is cleared from the grid.
        if (houseTypeData == null || houseTypeData.size() == 0){
            houseTypeAdapter.notifyDataSetChanged();
            return;
        }

        // Items are matched to mDetail by name and every other item is unselected. When mDetail
        // has no type name the existing flags are kept, including a user's tap made before the
        // list reloaded.
        if (mDetail != null && !TextUtils.isEmpty(mDetail.getTypeName())){
            for (int i = 0; i < houseTypeData.size(); i ++){
                BaseHouseTypeBean bean = houseTypeData.get(i);
                if (TextUtils.equals(mDetail.getTypeName(),bean.getName())){
                    bean.setSelected(true);
                } else {
                    bean.setSelected(false);
                }
            }
        }
        houseTypeAdapter.notifyDataSetChanged();
    }

    /**
     * 处理编辑界面 （推荐设施选中状态）
     */
    private void handleFacilities(){
        if (facilitiesData == null || facilitiesData.size() == 0){
            publishPtAdapter.notifyDataSetChanged();
            return;
        }

        // Matching uses mDetail's matings names. If mDetail has none, the current flags are left
        // as they are.
        if (mDetail != null && mDetail.getMatings() != null && mDetail.getMatings().size() > 0){
            for (int i = 0; i < facilitiesData.size(); i ++){
                BaseHouseTypeBean bean = facilitiesData.get(i);
                if (isContainName(mDetail.getMatings(),bean.getName())){
                    bean.setSelected(true);
                } else {
                    bean.setSelected(false);
                }
            }
        }
        publishPtAdapter.notifyDataSetChanged();
    }

    /**
     * 处理编辑界面（家具状态）
     */
    private void handleFurniture(){
        if (ptFurnitureData == null || ptFurnitureData.size() == 0){
            publishFurnitureAdapter.notifyDataSetChanged();
            return;
        }

        // Having furniture in mDetail selects the furniture option; having none, or having no
        // mDetail, selects the no-furniture option and hides the grid. For example, on a fresh
        // post the furniture load flips the default to no furniture.
        if (mDetail != null && mDetail.getFurniture() != null && mDetail.getFurniture().size() > 0){
            for (int i = 0; i < ptFurnitureData.size(); i ++){
                BaseHouseTypeBean bean = ptFurnitureData.get(i);
                if (isContainName(mDetail.getFurniture(),bean.getName())){
                    bean.setSelected(true);
                } else {
                    bean.setSelected(false);
                }
            }
            isNoneFurnitur = false;
        } else {
            isNoneFurnitur = true;
        }
        showFurnitureView();
        publishFurnitureAdapter.notifyDataSetChanged();
    }

    /**
     * 判断集合中 是否包含该name
     * @param list
     * @param name
     * @return
     */
    private boolean isContainName(List<BaseIconBean> list,String name){
        // A null or empty list or an empty name never matches.
        if (list == null || list.isEmpty() || TextUtils.isEmpty(name))
            return false;

        for (BaseIconBean bean : list){
            // Names are compared exactly with TextUtils.equals, so a difference in case or spacing
            // counts as no match.
            if (TextUtils.equals(bean.getName(),name))
                return true;
        }

        return false;
    }

    /**
     * 发布
     */
    private void publish(String images) {
        // The signed params are posted to a fixed path and the result is handled without a typed
        // model.
        showLoadingDialog();
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi()
                        .postData("publish/houseRent", CommonUtils.getPostMap(getParams(images))),
                new ApiObserver<>(new ApiObserver.RequestCallback() {
                    @Override
                    public void onSucceed(Object o) {
                        hideLoadingDialog();
                        CommonUtils.showShortToast(PublishRentHouseActivity.this, R.string.published_succeed);
                        // On success the publish screens tracked by PublishActivityManager are
                        // released before the detail screen is opened.
                        PublishActivityManager.getInstance().releaseAll();

                        if (o != null){
                            // A numeric result is converted directly, so a large id that prints
                            // with an exponent stays whole. Any other result is cut at the first
                            // dot, e.g. "123.0" becomes 123; text that is not numeric before the
                            // dot throws.
                            long id = o instanceof Number ? ((Number) o).longValue()
                                    : Long.valueOf(String.valueOf(o).split("\\.")[0]);
                            Intent intent = new Intent(PublishRentHouseActivity.this,HouseRentDetailActivity.class);
                            intent.putExtra("id",id);
                            startActivity(intent);
                        }
                        // The screen finishes whether or not an id came back, so a null result
                        // simply closes it.
                        finish();
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        hideLoadingDialog();

                        // The server's message is shown when there is one; otherwise a generic
                        // failure text is shown.
                        if (e != null && !TextUtils.isEmpty(e.getMessage())){
                            CommonUtils.showShortToast(PublishRentHouseActivity.this, e.getMessage());
                        } else {
                            CommonUtils.showShortToast(PublishRentHouseActivity.this, R.string.published_failed);
                        }
                    }
                }));
    }

    /**
     * 获取params
     * @param images
     * @return
     */
    private HouseRentPublishParam getParams(String images) {
        HouseRentPublishParam params = new HouseRentPublishParam();

        // An id is sent only for an existing post, so a new post is published without one.
        if (mDetail != null && mDetail.getId() > 0){
            params.setId(String.valueOf(mDetail.getId()));
        }

        if (!TextUtils.isEmpty(etTitle.getText().toString())){
            params.setTitle(etTitle.getText().toString());
        }

        if (!TextUtils.isEmpty(etContent.getText().toString())){
            params.setContent(etContent.getText().toString());
        }
        // The mention list is built from the content text; it is sent only when it contains at
        // least one user.
        if (!TextUtils.isEmpty(getAtUsers(etContent.getText().toString())))
            params.setQuote_users(getAtUsers(etContent.getText().toString()));

        String topic = getTopic();
        if (!TextUtils.isEmpty(topic))
            params.setLabels(topic);

        // ratio selects a square photo shape (1 by 1); otherwise high is 4 and wide 3. setData
        // derives ratio back from these same two values.
        if (ratio) {
            params.setHigh(1);
            params.setWide(1);
        } else {
            params.setHigh(4);
            params.setWide(3);
        }
        if (!TextUtils.isEmpty(images))
            params.setPic_urls(images);

        // Location fields are sent only while the toggle is on, and the publish checks have
        // already required a chosen location in that case.
        if (isOpenLocation) {
            params.setCity(mLocationBean.getCity());
            params.setAddress(getAddress(mLocationBean));
            params.setLatitude(mLocationBean.getLatitude());
            params.setLongitude(mLocationBean.getLongitude());
        }

        if (!TextUtils.isEmpty(tvServiceType.getText().toString())){
            params.setType(tvServiceType.getText().toString());
        }

        if (!TextUtils.isEmpty(tvHouseArea.getText().toString())){
            params.setRent_location(tvHouseArea.getText().toString());
        }

        if (!TextUtils.isEmpty(etDetailAddress.getText().toString())){
            params.setRent_address(etDetailAddress.getText().toString());
        }

        // A price of 0 means none was chosen, and then neither price nor price_type is sent.
        // price_type is 0 for a daily price and 1 for a monthly one.
        if (price != 0){
            params.setPrice(price);
            params.setPrice_type(isDay ? 0 : 1);
        }

        // An area of 0 is left out.
        if (area != 0){
            params.setAcreage(area);
        }

        if (!TextUtils.isEmpty(tvLease.getText().toString())){
            params.setShort_time(tvLease.getText().toString());
        }

        // The people count is parsed as an int and sent only when the field has text.
        if (!TextUtils.isEmpty(etPeopleNumber.getText().toString())){
            params.setPerson_count(Integer.parseInt(etPeopleNumber.getText().toString()));
        }

        // Each wheel's index is sent as the count, and these four fields are always sent, even
        // when they are 0.
        params.setRoom(pbWvRooms.getCurrentItem());
        params.setHall(pbWvHall.getCurrentItem());
        params.setKitchen(pbWvKitchen.getCurrentItem());
        params.setToilet(pbWvBath.getCurrentItem());

        // The picked type's name and picture are each sent only when present, and nothing is sent
        // when no type is picked.
        BaseHouseTypeBean houseTypeBean = getHouseTypeItem();
        if (houseTypeBean != null){
            if (!TextUtils.isEmpty(houseTypeBean.getName())){
                params.setType_name(houseTypeBean.getName());
            }
            if (!TextUtils.isEmpty(houseTypeBean.getPicUrl())){
                params.setType_pic(houseTypeBean.getPicUrl());
            }
        }

        String facilities = getFacilitiesJson();
        if (!TextUtils.isEmpty(facilities)){
            params.setFacilities_ids(facilities);
        }

        // Picking the no-furniture option drops any furniture still ticked in the hidden grid.
        if (!isNoneFurnitur){
            String furniture = getFurnitureJson();
            if (!TextUtils.isEmpty(furniture)){
                params.setFurniture_ids(furniture);
            }
        }

        // Owner sends state 0 and agent sends state 1; setData reads state 0 back as owner.
        if (isPrivate){
            params.setState(0);
        } else {
            params.setState(1);

        }

        // The signature is computed over the fields already set, so it must stay the last step; a
        // field set after it would not be covered.
        params.setSign(CommonUtils.getMapParams(params));

        return params;

    }

    /**
     * 赋值
     */
    private void setData(){
        if (mDetail == null){
            return;
        }

        // Null text fields are shown as empty. Mentions and topics go through the inherited
        // setters, which also fill their own views.
        etTitle.setText(mDetail.getTitle() == null ? "" : mDetail.getTitle());
        etContent.setText(mDetail.getContent() == null ? "" : mDetail.getContent());
        setAtUsers(mDetail.getUsers());
        setTopic(mDetail.getLabels());
        // ratio is true when either side is at most 1. For example, wide 3 and high 4 gives false,
        // while 1 and 1, or a missing 0 and 0, gives true.
        ratio = mDetail.getWide() <= 1 || mDetail.getHigh() <= 1;
        setImages(mDetail.getPicUrls());

        // A stored city means location was on; the address is shown as text and the coordinates
        // are rebuilt from the stored strings.
        if (TextUtils.isEmpty(mDetail.getCity())){
            isOpenLocation = false;
        } else {
            isOpenLocation = true;
            if (mLocationBean == null){
                mLocationBean = new LocationBean();
            }
            mLocationBean.setCity(mDetail.getCity() == null ? "" : mDetail.getCity());
            tvLocation.setText(mDetail.getAddress() == null ? "": mDetail.getAddress());
            try {
                // Unparsable or missing coordinates fall back to LatLng(0,0) rather than leaving
                // the location without one.
                mLocationBean.setLatLng(new LatLng(Double.parseDouble(mDetail.getLatitude()),Double.parseDouble(mDetail.getLongitude())));
            }catch (Exception e){
                mLocationBean.setLatLng(new LatLng(0,0));
            }
        }
        showLocationView();


        tvServiceType.setText(mDetail.getType() == null ? "" : mDetail.getType());
        tvHouseArea.setText(mDetail.getRentLocation() == null ? "" : mDetail.getRentLocation());
        etDetailAddress.setText(mDetail.getRentAddress() == null ? "" : mDetail.getRentAddress());

        // The price is restored only when above 0, so a missing price leaves tvPay empty and
        // publishing then asks for rent. A stored price type of 0 means per day.
        if (mDetail.getPrice() > 0){
            price = mDetail.getPrice();      //  价格
            isDay = mDetail.getPriceType() == 0;
            if (isDay){
                tvPay.setText("￡" + PublishUtils.formatFloatNumber(price) + "/日");

            } else {
                tvPay.setText("￡" + PublishUtils.formatFloatNumber(price) + "/月");

            }
        }

        // Like price, the area is restored only when above 0.
        if (mDetail.getAcreage() > 0){
            area = mDetail.getAcreage();      //  面积
            tvHouseSize.setText(PublishUtils.formatFloatNumber(area) + "㎡");
        }
        tvLease.setText(mDetail.getShortTime() == null ? "" : mDetail.getShortTime());

        if (mDetail.getPersonCount() > 0){
            etPeopleNumber.setText(String.valueOf(mDetail.getPersonCount()));
        }

        // The stored counts become wheel indexes; the wheels already have adapters because
        // initWheelView ran earlier.
        pbWvRooms.setCurrentItem(mDetail.getRoom());
        pbWvHall.setCurrentItem(mDetail.getHall());
        pbWvKitchen.setCurrentItem(mDetail.getKitchen());
        pbWvBath.setCurrentItem(mDetail.getToilet());

        // These run against whatever lists have loaded so far. Lists still loading get the same
        // treatment from their own callbacks.
        handleHouseType();                  //  处理编辑界面 房屋类型
        handleFacilities();                       //  处理编辑 推荐设施
        handleFurniture();                  //  处理编辑 家居

        // state 0 restores the owner choice and any other value restores the agent choice.
        isPrivate = mDetail.getState() == 0;

        showPropertyView();

    }

    /**
     * 保存信息
     */
    private void savaInfo(){

        // The bean is rebuilt from the non-empty form values, so a field left empty does not keep
        // an earlier value. Only a list that has not loaded keeps the earlier picks.
        HouseRentDetailBean old = mDetail;
        // old is never null here, because onBack creates an empty bean before showing the dialog
        // that leads here.
        mDetail = new HouseRentDetailBean();
        if (!TextUtils.isEmpty(etTitle.getText().toString()))
            mDetail.setTitle(etTitle.getText().toString());

        if (!TextUtils.isEmpty(etContent.getText().toString()))
            mDetail.setContent(etContent.getText().toString());

        // Mentions are parsed from the current content text rather than copied from the earlier
        // bean.
        List<ReplyUserBean> atUserList = getAtUsersList(etContent.getText().toString());
        if (atUserList != null && !atUserList.isEmpty())
            mDetail.setUsers(atUserList);

        if (mTopicList != null && !mTopicList.isEmpty())
            mDetail.setLabels(mTopicList);

        if (!TextUtils.isEmpty(getImages()))
            mDetail.setPicUrls(getImages());
        // The same ratio encoding as getParams, so setData restores the same ratio.
        mDetail.setHigh(ratio ? 1 : 4);
        mDetail.setWide(ratio ? 1 : 3);

        // Location is saved only while the toggle is on and a location exists; a city missing from
        // the location is stored as empty text.
        if (isOpenLocation && mLocationBean != null) {
            mDetail.setCity(mLocationBean.getCity() == null ? "" : mLocationBean.getCity());
            mDetail.setAddress(getAddress(mLocationBean));
            mDetail.setLatitude(mLocationBean.getLatitude());
            mDetail.setLongitude(mLocationBean.getLongitude());
        }

        if (!TextUtils.isEmpty(tvServiceType.getText().toString())){
            mDetail.setType(tvServiceType.getText().toString());
        }

        if (!TextUtils.isEmpty(tvHouseArea.getText().toString())){
           mDetail.setRentLocation(tvHouseArea.getText().toString());
        }

        if (!TextUtils.isEmpty(etDetailAddress.getText().toString())){
            mDetail.setRentAddress(etDetailAddress.getText().toString());
        }

        // A price of 0 stores no price, and then setData leaves tvPay empty the next time the
        // draft is opened.
        if (price != 0){
            mDetail.setPrice(price);
            mDetail.setPriceType(isDay ? 0 : 1);
        }

        // Only a positive area is stored, matching setData's check above 0.
        if (area > 0){
            mDetail.setAcreage(area);
        }

        if (!TextUtils.isEmpty(tvLease.getText().toString())){
            mDetail.setShortTime(tvLease.getText().toString());
        }

        if (!TextUtils.isEmpty(etPeopleNumber.getText().toString())){
            // Text that is not an int is saved as count 0, and setData then leaves the field
            // empty.
            int personCount = 0;
            try{
                personCount = Integer.parseInt(etPeopleNumber.getText().toString());
            }catch (Exception e){

            }

            mDetail.setPersonCount(personCount);
        }

        // Wheel indexes are saved as the counts, the same values getParams sends.
        mDetail.setRoom(pbWvRooms.getCurrentItem());
        mDetail.setHall(pbWvHall.getCurrentItem());
        mDetail.setKitchen(pbWvKitchen.getCurrentItem());
        mDetail.setToilet(pbWvBath.getCurrentItem());

        // A picked type is saved. If the type list never loaded, the earlier bean's type name is
        // carried over; if it loaded but nothing was picked, no type is saved.
        BaseHouseTypeBean houseTypeBean = getHouseTypeItem();
        if (houseTypeBean != null && !TextUtils.isEmpty(houseTypeBean.getName())){
           mDetail.setTypeName(houseTypeBean.getName());
        } else if (houseTypeData.isEmpty()){
            mDetail.setTypeName(old.getTypeName());
        }

        List<BaseIconBean> matingsList = new ArrayList<>();

        if (facilitiesData != null && !facilitiesData.isEmpty()){
            for (BaseHouseTypeBean bean : facilitiesData){
                if (bean.isSelected()){
                    matingsList.add(new BaseIconBean(bean.getName(),bean.getPicUrl()));
                }
            }
        }

        // An empty selection stores no facility list, unless the list has not loaded.
        if (!matingsList.isEmpty()){
            // With nothing picked from a loaded facility list, no matings are stored, so setData
            // later leaves all facilities unpicked.
            mDetail.setMatings(matingsList);
        } else if (facilitiesData.isEmpty()){
            mDetail.setMatings(old.getMatings());
        }

        // With the no-furniture option chosen, no furniture list is stored.
        if (!isNoneFurnitur){
            List<BaseIconBean> furnitureList = new ArrayList<>();

            if (ptFurnitureData != null && !ptFurnitureData.isEmpty()){
                for (BaseHouseTypeBean bean : ptFurnitureData){
                    if (bean.isSelected()){
                        furnitureList.add(new BaseIconBean(bean.getName(),bean.getPicUrl()));
                    }
                }
            }

            // As with facilities, an unloaded furniture list keeps the earlier bean's furniture. A
            // loaded list with nothing picked stores none, and handleFurniture then selects the
            // no-furniture option when the draft is restored.
            if (!furnitureList.isEmpty()){
                mDetail.setFurniture(furnitureList);
            } else if (ptFurnitureData.isEmpty()){
                mDetail.setFurniture(old.getFurniture());
            }
        }

        // The same state encoding as getParams: 0 for owner and 1 for agent.
        if (isPrivate){
            mDetail.setState(0);
        } else {
            mDetail.setState(1);

        }

        // The draft is written before the hint dialog appears, so closing the screen does not lose
        // it. The dialog closes itself after 2000 ms and its dismissal finishes the screen.
        PreferenceUtil.save("sp_publish_rent_house",new Gson().toJson(mDetail));
        PublishHintDialog hintDialog = new PublishHintDialog(this);
        new AutoCloseDialog(hintDialog, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        })
                .show(2000);
    }
}
