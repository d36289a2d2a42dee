/*
 * Screen for writing, saving as a draft and publishing a rent-seeking post. The screen is filled
 * from one of two sources: getIntentData reads a post to edit from the "data" extra, or, failing
 * that, initView offers to restore the draft stored under sp_publish_seeking_rent. The house-type,
 * facilities and furniture lists then load from the API, and each handle method reapplies the
 * picks held in mDetail to its list as it arrives. mDetail is shared state: it holds the post
 * being edited, the restored draft, and the bean that savaInfo rebuilds and stores. onViewClicked
 * routes taps and checks the form before publish sends getParams_2, and onBack either closes an
 * edit or asks about saving a draft.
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
import com.solvetro.activity.discovery.HouseNeedDetailActivity;
import com.solvetro.activity.issue.adapter.HouseTypeAdapter;
import com.solvetro.activity.issue.adapter.PublishPtAdapter;
import com.solvetro.activity.publish.PublishActivityManager;
import com.solvetro.activity.publish.adapter.NumWheelAdapter;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.city.GetClassifiesParam;
import com.solvetro.api.param.publish.HouseNeedPublishParam;
import com.solvetro.api.result.discovery.ClassifyResult;
import com.solvetro.api.result.publish.FacilitiesResult;
import com.solvetro.api.result.publish.FurnitureResult;
import com.solvetro.api.result.publish.HouseTypeResult;
import com.solvetro.base.BaseParam;
import com.solvetro.base.BaseResult;
import com.solvetro.bean.BaseIconBean;
import com.solvetro.bean.discovery.ClassifyBean;
import com.solvetro.bean.discovery.ReplyUserBean;
import com.solvetro.bean.discovery.city.HouseNeedDetailBean;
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
import com.solvetro.view.PublishRecruitPriceDialog;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 求租
 */

public class PublishSeekingRentActivity extends BasePublishActivity {


    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.scrollview)
    MyScrollView scrollview;
    @BindView(R.id.et_content)
    MentionEditText etContent;
    @BindView(R.id.fl_topic)
    FrameLayout flTopic;
    @BindView(R.id.tfl_topic)
    TagFlowLayout tflTopic;
    @BindView(R.id.fl_user)
    FrameLayout flUser;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.ll_service_type)
    LinearLayout llServiceType;
    @BindView(R.id.tv_service_type)
    TextView tvServiceType;
    @BindView(R.id.ll_house_area)
    LinearLayout llHouseArea;
    @BindView(R.id.tv_house_area)
    TextView tvHouseArea;
    @BindView(R.id.ll_month_pay)
    LinearLayout llMonthPay;
    @BindView(R.id.tv_month_pay)
    TextView tvMonthPay;
    @BindView(R.id.ll_people_number)
    LinearLayout llPeopleNumber;
    @BindView(R.id.et_people_number)
    EditText etPeopleNumber;
    @BindView(R.id.ll_house_type)
    LinearLayout llHouseType;
    @BindView(R.id.pb_wv_rooms)
    WheelView pbWvRooms;
    @BindView(R.id.tv_rooms)
    TextView tvRooms;
    @BindView(R.id.pb_wv_hall)
    WheelView pbWvHall;
    @BindView(R.id.tv_hall)
    TextView tvHall;
    @BindView(R.id.pb_wv_kitchen)
    WheelView pbWvKitchen;
    @BindView(R.id.tv_kitchen)
    TextView tvKitchen;
    @BindView(R.id.pb_wv_bath)
    WheelView pbWvBath;
    @BindView(R.id.tv_bath)
    TextView tvBath;
    @BindView(R.id.ll_house_categroy)
    LinearLayout llHouseCategroy;
    @BindView(R.id.rv_house_categroy)
    RecyclerView rvHouseCategroy;
    @BindView(R.id.rv_ptss)
    RecyclerView rvPtss;
    @BindView(R.id.ll_furniture_none)
    LinearLayout llFurnitureNone;
    @BindView(R.id.iv_furniture_none)
    ImageView ivFurnitureNone;
    @BindView(R.id.tv_furniture_none)
    TextView tvFurnitureNone;
    @BindView(R.id.ll_furniture_part)
    LinearLayout llFurniturePart;
    @BindView(R.id.iv_furniture_part)
    ImageView ivFurniturePart;
    @BindView(R.id.tv_furniture_part)
    TextView tvFurniturePart;
    @BindView(R.id.rv_furniture)
    RecyclerView rvFurniture;
    @BindView(R.id.iv_property_private)
    ImageView ivPropertyPrivate;
    @BindView(R.id.ll_property_private)
    LinearLayout llPropertyPrivate;
    @BindView(R.id.tv_property_private)
    TextView tvPropertyPrivate;
    @BindView(R.id.iv_property_intermediary)
    ImageView ivPropertyIntermediary;
    @BindView(R.id.ll_property_intermediary)
    LinearLayout llPropertyIntermediary;
    @BindView(R.id.tv_property_intermediary)
    TextView tvPropertyIntermediary;

    /**
     * When true, the location row is visible and the post carries city, address and coordinates.
     * Publishing then requires mLocationBean to be set, which getParams_2 depends on.
     */
    private boolean isOpenLocation;
    /**
     * True when the no-furniture option is chosen. This hides the furniture grid and leaves
     * furniture out of both the request and the saved draft.
     */
    private boolean isNoneFurnitur;
    /**
     * Private rental when true, agency when false. It is sent and saved as state 0 or 1, and
     * setData maps state 0 back to true.
     */
    private boolean isPrivate;
    /**
     * Rent bounds from the price dialog. They change only when at least one confirmed bound is
     * non-zero, and they are sent only while tvMonthPay shows text.
     */
    private double minMonthPay;
    private double maxMonthPay;


    /**
     * One adapter per wheel. Each wheel's current index is sent and saved directly as the count of
     * rooms, halls, kitchens or bathrooms.
     */
    private NumWheelAdapter mRoomAdapter;
    private NumWheelAdapter mHallAdapter;
    private NumWheelAdapter mKitchenAdapter;
    private NumWheelAdapter mBathAdapter;

    /**
     * Service-type options, empty until the first tap on the service-type row triggers
     * loadServiceType.
     */
    private List<ClassifyBean> serviceTypeData = new ArrayList<>();
    private HouseTypeAdapter houseTypeAdapter;
    /**
     * These lists back the three grids. Each is cleared and refilled on every load, and every item
     * keeps its own selected flag, which publish and save read directly.
     */
    private List<BaseHouseTypeBean> houseTypeData = new ArrayList<>();
    private List<BaseHouseTypeBean> facilitiesData = new ArrayList<>();
    private List<BaseHouseTypeBean> ptFurnitureData = new ArrayList<>();
    private PublishPtAdapter publishPtAdapter;
    private PublishPtAdapter publishFurnitureAdapter;

    /**
     * Holds the post being edited, a restored draft, or the bean being saved. A non-zero id marks
     * an edit of an existing post and changes how back and publish behave.
     */
    private HouseNeedDetailBean mDetail;

    /**
     * Single click handler for every tappable row. The switch on the view id picks the action, and
     * the publish branch validates before sending anything.
     */
    @OnClick({R.id.back, R.id.iv_location, R.id.ll_location, R.id.ll_service_type, R.id.ll_house_area,
            R.id.ll_month_pay, R.id.ll_people_number, R.id.ll_house_type, R.id.ll_house_categroy,
            R.id.ll_furniture_none, R.id.ll_furniture_part, R.id.ll_property_private,
            R.id.ll_property_intermediary, R.id.fl_user, R.id.fl_topic, R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBack();
                break;
            case R.id.fl_topic://添加话题
                startTopic();
                break;
            case R.id.fl_user://@好友
                startAddUser();
                break;
            case R.id.iv_location://点击显示、隐藏地点控件
                isOpenLocation = !isOpenLocation;
                showLocationView();
                break;
            case R.id.ll_location://增加位置
                startLocation();
                break;
            case R.id.ll_service_type:
                // The list stays empty until the first successful load. Loading with isShow true
                // opens the picker as soon as the options arrive, so one tap is enough.
                if (serviceTypeData == null || serviceTypeData.isEmpty()) {
                    loadServiceType(true);
                } else {
                    showServiceTypeDialog();
                }
                break;
            case R.id.ll_house_area://房源区域
                startCitySelect();
                break;
            case R.id.ll_month_pay://选择月租金
                // The dialog is prefilled with the current bounds, so reopening it starts from the
                // last accepted pick.
                PublishRecruitPriceDialog d = new PublishRecruitPriceDialog(this);
                d.show();
                d.setTitle("");
                d.setPrice(minMonthPay, maxMonthPay);
                d.setListener(new PublishRecruitPriceDialog.DialogClickListener() {
                    @Override
                    public void onConfirmClick(double minPrice, double maxPrice) {
                        // Confirming 0 and 0 is ignored, so the bounds and label keep their
                        // earlier values. On a fresh form the label then stays empty and the rent
                        // check keeps publishing blocked.
                        if (minPrice != 0 || maxPrice != 0) {
                            minMonthPay = minPrice;
                            maxMonthPay = maxPrice;
                            tvMonthPay.setText("￡" + PublishUtils.formatFloatNumber(minMonthPay) + " ~ ￡" + PublishUtils.formatFloatNumber(maxMonthPay));
                        }
                    }
                });
                break;
            case R.id.ll_furniture_none://没有家具
                // Only an actual change of option redraws the view, so tapping the already chosen
                // option does nothing. The same holds for the property-type options below.
                if (!isNoneFurnitur) {
                    isNoneFurnitur = true;
                    showFurnitureView();
                }
                break;
            case R.id.ll_furniture_part://房屋有部分或附带家具家电
                if (isNoneFurnitur) {
                    isNoneFurnitur = false;
                    showFurnitureView();
                }
                break;
            case R.id.ll_property_private://私租
                if (!isPrivate) {
                    isPrivate = true;
                    showPropertyView();
                }
                break;
            case R.id.ll_property_intermediary://房产中介
                if (isPrivate) {
                    isPrivate = false;
                    showPropertyView();
                }
                break;
            case R.id.tv_publish://发布
                // Checks run in this order and the first failure shows its toast and stops. Title
                // and content are trimmed, so text made only of spaces counts as empty.
                if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
                    CommonUtils.showShortToast(this, R.string.enter_title);
                    return;
                }
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    CommonUtils.showShortToast(this, R.string.enter_content);
                    return;
                }
                // Location is required only while the location section is open. This is what lets
                // getParams_2 read mLocationBean without a null check.
                if (isOpenLocation && mLocationBean == null) {
                    CommonUtils.showShortToast(this, R.string.select_current_location);
                    return;
                }
                // Service type, area and rent are judged by their labels. A label gets text only
                // after a pick, a city callback or a restored draft or edit.
                if (TextUtils.isEmpty(tvServiceType.getText().toString())) {
                    CommonUtils.showShortToast(this, "请选择服务类型");
                    return;
                }
                if (TextUtils.isEmpty(tvHouseArea.getText().toString())) {
                    CommonUtils.showShortToast(this, "请选择房屋区域");
                    return;
                }
                if (TextUtils.isEmpty(tvMonthPay.getText().toString())) {
                    CommonUtils.showShortToast(this, "请选择月租金");
                    return;
                }
                // The people count is not trimmed here. getParams_2 parses this same text as an
                // integer.
                if (TextUtils.isEmpty(etPeopleNumber.getText().toString())) {
                    CommonUtils.showShortToast(this, "请输入人数");
                    return;
                }
                // A house type must be selected in the grid. If the house-type list never loaded,
                // this check always fails.
                if (getHouseTypeItem() == null) {
                    CommonUtils.showShortToast(this, "请选择房屋类型");
                    return;
                }
                // getFurnitureJson gives null when the list never loaded and an empty string when
                // nothing is ticked. Both block publishing while the part option is chosen.
                if (!isNoneFurnitur && TextUtils.isEmpty(getFurnitureJson())) {
                    CommonUtils.showShortToast(this, "请选择配备家具");
                    return;
                }
                publish();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the post to edit from the JSON string extra "data". If the extra is absent or cannot
     * be parsed, mDetail stays null and initView falls through to the draft path.
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            try {
                mDetail = new Gson().fromJson(intent.getStringExtra("data"), HouseNeedDetailBean.class);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        type = 4;
        // Location starts hidden. setData may open it later when a draft or edit has a city.
        isOpenLocation = false;
        showLocationView();
        etContent.setMentionTextColor(Color.parseColor("#288EEF"));
        // Topic chips use the adapter held by the base activity.
        tflTopic.setAdapter(mTagAdapter);
        houseTypeAdapter = new HouseTypeAdapter(R.layout.item_house_type, houseTypeData);
        // Single choice: every flag is cleared and then only the tapped one is set, so at most one
        // type is selected for getHouseTypeItem to find.
        houseTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (BaseHouseTypeBean bean : houseTypeData) {
                    bean.setSelected(false);
                }
                houseTypeData.get(position).setSelected(true);
                houseTypeAdapter.notifyDataSetChanged();
            }
        });
        // Scrolling is turned off in both directions so the four-column grid lays out at full
        // height inside the outer scroll view.
        rvHouseCategroy.setLayoutManager(new GridLayoutManager(this, 4) {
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
        publishPtAdapter = new PublishPtAdapter(R.layout.item_publish_pt, facilitiesData);
        // Multiple choice: each tap toggles only that item and redraws only that cell.
        publishPtAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                facilitiesData.get(position).setSelected(!facilitiesData.get(position).isSelected());
                publishPtAdapter.notifyItemChanged(position);
            }
        });

        // Same non-scrolling layout as the house-type grid, with five columns.
        rvPtss.setLayoutManager(new GridLayoutManager(this, 5) {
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
        publishFurnitureAdapter = new PublishPtAdapter(R.layout.item_publish_pt, ptFurnitureData);
        // Furniture uses the same toggle behaviour as facilities, on its own list and adapter.
        publishFurnitureAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ptFurnitureData.get(position).setSelected(!ptFurnitureData.get(position).isSelected());
                publishFurnitureAdapter.notifyItemChanged(position);
            }
        });
        rvFurniture.setLayoutManager(new GridLayoutManager(this, 5) {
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
        // Defaults are part furniture and private rental. handleFurniture and setData can change
        // both afterwards.
        isNoneFurnitur = false;
        showFurnitureView();
        isPrivate = true;
        showPropertyView();
        // The wheels are set up before setData runs, because setData moves them to the saved
        // counts.
        initWheelView();
        // With no edit target, a stored draft is looked for. If there is no draft, Gson yields
        // null and the form starts fresh with the current place loaded.
        if (mDetail == null) {
            try {
                mDetail = new Gson().fromJson(PreferenceUtil.getString("sp_publish_seeking_rent", ""), HouseNeedDetailBean.class);
            } catch (Exception e) {
            }
            if (mDetail == null) {
                loadCurrentPlace();
            } else {
                // A draft without an address still fetches the current place, whether or not the
                // user later restores it.
                if (TextUtils.isEmpty(mDetail.getAddress())) {
                    loadCurrentPlace();
                }
                // mDetail is cleared so nothing from the draft is applied, including by the list
                // loads below, unless the user accepts. Accepting rereads the draft in
                // onGetEditinfo.
                mDetail = null;
                CommonOperationDialog dd = new CommonOperationDialog(this);
                dd.setOnDialogListener(new CommonOperationDialog.OnDialogClickListener() {
                    @Override
                    public void onSureClickListener() {
                        onGetEditinfo();
                    }

                    @Override
                    public void onCancleClickListener() {
                    }
                });
                dd.show();
                dd.setHintText("您是否要继续上次未完成的编辑内容？");
            }
        } else {
            // Edit path: the form is filled right away. Lists that have not loaded yet apply their
            // picks from mDetail when their data arrives.
            setData();
        }
        // The three requests start together and may finish in any order. Each refills its own list
        // and calls its handle method, so picks apply whether setData ran before or after.
        loadHouseType();
        loadFacilities();
        loadHouseFurniture();
    }

    @Override
    protected void addListener() {
        addScrollHideKeyborad(scrollview, this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_issue_seeking_rent;
    }

    //切换地点图标
    private void showLocationView() {
        if (isOpenLocation) {//显示
            ivLocation.setImageResource(R.mipmap.icon_publish_check);
            llLocation.setVisibility(View.VISIBLE);
        } else {//隐藏
            ivLocation.setImageResource(R.mipmap.icon_publish_normal);
            llLocation.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors isNoneFurnitur. The chosen option gets the checked icon and dark text, the other
     * gets the plain icon and grey text, and the furniture grid shows only for the part option.
     */
    private void showFurnitureView() {
        if (isNoneFurnitur) {//隐藏
            rvFurniture.setVisibility(View.GONE);
            ivFurnitureNone.setImageResource(R.mipmap.icon_issue_check);
            ivFurniturePart.setImageResource(R.mipmap.icon_issue_normal);
            tvFurnitureNone.setTextColor(Color.parseColor("#222222"));
            tvFurniturePart.setTextColor(Color.parseColor("#999999"));
        } else {//显示
            rvFurniture.setVisibility(View.VISIBLE);
            ivFurniturePart.setImageResource(R.mipmap.icon_issue_check);
            ivFurnitureNone.setImageResource(R.mipmap.icon_issue_normal);
            tvFurniturePart.setTextColor(Color.parseColor("#222222"));
            tvFurnitureNone.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * Same two-option styling as the furniture view, driven by isPrivate: private on the first
     * branch, agency on the second.
     */
    private void showPropertyView() {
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
     * After the base handling, the chosen place is written into the location row's text.
     */
    @Override
    protected void onLocationCallback(LocationBean bean) {
        super.onLocationCallback(bean);
        showLocationText(bean, tvLocation);
    }

    /**
     * The system back key goes through the same path as the on-screen back button, so the draft
     * prompt also appears there.
     */
    @Override
    public void onBackPressed() {
        onBack();
    }

    //获取最新的编辑草稿
    @Override
    protected void onGetEditinfo() {
        // Runs when the user accepts the restore prompt. initView cleared mDetail, so the draft is
        // read again and applied through setData.
        try {
            mDetail = new Gson().fromJson(PreferenceUtil.getString("sp_publish_seeking_rent", ""), HouseNeedDetailBean.class);
        } catch (Exception e) {
        }
        if (mDetail != null) {
            setData();
        }
    }

    @Override
    protected void onAtUserAdd(ReplyUserBean bean) {
        if (etContent != null) {
            if (!etContent.getText().toString().contains("@" + bean.getUserName() + " ")) {
                etContent.append("@" + bean.getUserName() + " ");
            }
        }
    }

    //软键盘变化的回调
    @Override
    protected void onKeybroadChangeListener(int keyboardHeigh) {
        // A height above 300 counts as an open keyboard and shows the bottom bar. Both the bar's
        // bottom margin and the scroll view's bottom padding follow the height, so the bar and
        // content sit above the keyboard, and a height of 0 resets both.
        if (llBottom != null) {
            if (keyboardHeigh > 300) {
                llBottom.setVisibility(View.VISIBLE);
            } else {
                llBottom.setVisibility(View.GONE);
            }
            // The cast requires llBottom's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llBottom.getLayoutParams();
            params.setMargins(0, 0, 0, keyboardHeigh);
            llBottom.setLayoutParams(params);
            if (scrollview != null) {
                scrollview.setPadding(0, 0, 0, keyboardHeigh);
            }
        }
    }

    /**
     * An empty city name leaves the previous area text in place.
     */
    @Override
    protected void onSelectCity(String cityName) {
        super.onSelectCity(cityName);
        if (!TextUtils.isEmpty(cityName)) {
            tvHouseArea.setText(cityName);
        }
    }

    /**
     * 初始化wheelView控件
     */
    private void initWheelView() {
        // All four wheels get the same style from setWheelView, and then each gets its own adapter
        // instance.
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

    /**
     * 设置wheelView的样式
     */
    private void setWheelView(WheelView wheelView) {
        // Cyclic wheels wrap from the last entry back to the first.
        wheelView.setCyclic(true);
        wheelView.setTextColorCenter(Color.parseColor("#333333"));
        wheelView.setTextColorOut(Color.parseColor("#999999"));
        wheelView.setTextSize(16f);
        wheelView.setTextXOffset(0);
        wheelView.setGravity(Gravity.START);
        // A divider colour of 0 is fully transparent, so no divider lines are drawn.
        wheelView.setDividerColor(0);
        wheelView.setLineSpacingMultiplier(1.6f);
        wheelView.setCurrentItem(0);
        // While a finger is down or moving on a wheel, the outer scroll view is told not to take
        // the gesture, and release hands control back. Returning false lets the wheel handle the
        // touch itself.
        wheelView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollview.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollview.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    //获取房屋类型
    private BaseHouseTypeBean getHouseTypeItem() {
        // Returns the first selected type, or null when the list is empty or nothing is selected.
        // The house-type click handler keeps at most one item selected.
        if (houseTypeData == null || houseTypeData.isEmpty())
            return null;
        for (int i = 0; i < houseTypeData.size(); i++) {
            if (houseTypeData.get(i).isSelected()) {
                return houseTypeData.get(i);
            }
        }
        return null;
    }

    //获取配套设施json
    private String getFacilitiesJson() {
        // Three outcomes: null when the list is empty, an empty string when nothing is ticked, or
        // otherwise a Gson array of the ticked beans in list order. getParams_2 skips the field in
        // the first two cases.
        if (facilitiesData == null || facilitiesData.isEmpty())
            return null;
        List<BaseHouseTypeBean> selected = new ArrayList<>();
        for (int i = 0; i < facilitiesData.size(); i++) {
            if (facilitiesData.get(i).isSelected()) {
                selected.add(facilitiesData.get(i));
            }
        }
        if (selected.size() > 0) {
            return new Gson().toJson(selected);
        } else {
            return "";
        }
    }

    //获取家具json
    private String getFurnitureJson() {
        // Same three outcomes as getFacilitiesJson, applied to furniture. Both null and the empty
        // string block publishing while the part option is chosen.
        if (ptFurnitureData == null || ptFurnitureData.isEmpty())
            return null;
        List<BaseHouseTypeBean> selected = new ArrayList<>();
        for (int i = 0; i < ptFurnitureData.size(); i++) {
            if (ptFurnitureData.get(i).isSelected()) {
                selected.add(ptFurnitureData.get(i));
            }
        }
        if (selected.size() > 0) {
            return new Gson().toJson(selected);
        } else {
            return "";
        }
    }

    /**
     * 获取服务类型列表
     */
    private void loadServiceType(final boolean isShow) {
        GetClassifiesParam param = new GetClassifiesParam();
        param.setType(3);
        // The signature is computed from the param after all its fields are set, and the signed
        // param is then turned into the post map.
        param.setSign(CommonUtils.getMapParams(param));
        Observable<BaseResult<ClassifyResult>> observable = ApiRetrofitClient.buildApi().getCityClassify(CommonUtils.getPostMap(param));
        showLoadingDialog();
        ApiRetrofitClient.doOption(observable, new ApiObserver<ClassifyResult>(new ApiObserver.RequestCallback<ClassifyResult>() {
            @Override
            public void onSucceed(ClassifyResult data) {
                hideLoadingDialog();
                // The list is cleared before refilling, so repeated loads do not duplicate
                // entries. A null result leaves the list empty, and the picker then opens with no
                // options.
                serviceTypeData.clear();
                if (data != null && data.getClassifys() != null) {
                    serviceTypeData.addAll(data.getClassifys());
                }
                if (isShow) {
                    showServiceTypeDialog();
                }
            }

            @Override
            public void onFailed(Throwable t, int code) {
                hideLoadingDialog();
            }
        }));
    }

    //获取公共设施列表
    private void loadFacilities() {
        // The facilities and furniture loads both show the loading dialog, and each hides it on
        // success or failure.
        showLoadingDialog();
        BaseParam param = new BaseParam();
        param.setSign(CommonUtils.getMapParams(param));
        Observable<BaseResult<FacilitiesResult>> observable = ApiRetrofitClient.buildApi().getFacilities(CommonUtils.getPostMap(param));
        ApiRetrofitClient.doOption(observable, new ApiObserver<>(new ApiObserver.RequestCallback<FacilitiesResult>() {
            @Override
            public void onSucceed(FacilitiesResult data) {
                hideLoadingDialog();
                // The loading dialog is hidden before this check, so a late response for a closing
                // screen still clears it before the data is dropped.
                if (isDestroyed() || isFinishing()) return;
                facilitiesData.clear();
                if (data != null && data.getFacilities() != null) {
                    facilitiesData.addAll(data.getFacilities());
                }
                handleFacilities();
            }

            @Override
            public void onFailed(Throwable t, int code) {
                hideLoadingDialog();
            }
        }));
    }

    //获取家具列表
    private void loadHouseFurniture() {
        showLoadingDialog();
        BaseParam param = new BaseParam();
        param.setSign(CommonUtils.getMapParams(param));
        Observable<BaseResult<FurnitureResult>> observable = ApiRetrofitClient.buildApi().getFurniture(CommonUtils.getPostMap(param));
        ApiRetrofitClient.doOption(observable, new ApiObserver<>(new ApiObserver.RequestCallback<FurnitureResult>() {
            @Override
            public void onSucceed(FurnitureResult data) {
                hideLoadingDialog();
                if (isDestroyed() || isFinishing()) return;
                ptFurnitureData.clear();
                if (data != null && data.getFurnitures() != null) {
                    ptFurnitureData.addAll(data.getFurnitures());
                }
                handleFurniture();
            }

            @Override
            public void onFailed(Throwable t, int code) {
                hideLoadingDialog();
            }
        }));
    }

    /**
     * Loads house types without a loading dialog. A failure leaves the grid empty, which keeps the
     * house-type check in publish failing.
     */
    private void loadHouseType() {
        BaseParam param = new BaseParam();
        param.setSign(CommonUtils.getMapParams(param));
        Observable<BaseResult<HouseTypeResult>> observable = ApiRetrofitClient.buildApi().getHouseType(CommonUtils.getPostMap(param));
        ApiRetrofitClient.doOption(observable, new ApiObserver<>(new ApiObserver.RequestCallback<HouseTypeResult>() {
            @Override
            public void onSucceed(HouseTypeResult data) {
                // A response arriving after the screen has started closing is dropped.
                if (isFinishing() || isDestroyed()) return;
                houseTypeData.clear();
                if (data != null && data.getTypes() != null) {
                    houseTypeData.addAll(data.getTypes());
                }
                handleHouseType();
            }

            @Override
            public void onFailed(Throwable t, int code) {
            }
        }));
    }

    /**
     * When mDetail has a type name, this selects the loaded type with that exact name and clears
     * the others. For example, the name Flat against loaded Studio and Flat marks only the second
     * item. With no saved name, current selections are left unchanged.
     */
    private void handleHouseType() {
        if (houseTypeData == null || houseTypeData.size() == 0) {
            houseTypeAdapter.notifyDataSetChanged();
            return;
        }
        if (mDetail != null && !TextUtils.isEmpty(mDetail.getTypeName())) {
            for (int i = 0; i < houseTypeData.size(); i++) {
                BaseHouseTypeBean bean = houseTypeData.get(i);
                if (TextUtils.equals(mDetail.getTypeName(), bean.getName())) {
                    bean.setSelected(true);
                } else {
                    bean.setSelected(false);
                }
            }
        }
        houseTypeAdapter.notifyDataSetChanged();
    }

    /**
     * When mDetail has saved facilities, each loaded facility is marked exactly when its name
     * appears in that list. Otherwise the current flags are left as they are.
     */
    private void handleFacilities() {
        if (facilitiesData == null || facilitiesData.size() == 0) {
            publishPtAdapter.notifyDataSetChanged();
            return;
        }
        if (mDetail != null && mDetail.getMatings() != null && mDetail.getMatings().size() > 0) {
            for (int i = 0; i < facilitiesData.size(); i++) {
                BaseHouseTypeBean bean = facilitiesData.get(i);
                if (isContainName(mDetail.getMatings(), bean.getName())) {
                    bean.setSelected(true);
                } else {
                    bean.setSelected(false);
                }
            }
        }
        publishPtAdapter.notifyDataSetChanged();
    }

    /**
     * Unlike the other two handle methods, this one also sets the furniture option. Saved
     * furniture means the part option, and none means no furniture. Because it runs on every
     * furniture load, a fresh form with a null mDetail switches to no furniture once the list
     * arrives.
     */
    private void handleFurniture() {
        if (ptFurnitureData == null || ptFurnitureData.size() == 0) {
            publishFurnitureAdapter.notifyDataSetChanged();
            return;
        }
        if (mDetail != null && mDetail.getFurniture() != null && mDetail.getFurniture().size() > 0) {
            for (int i = 0; i < ptFurnitureData.size(); i++) {
                BaseHouseTypeBean bean = ptFurnitureData.get(i);
                if (isContainName(mDetail.getFurniture(), bean.getName())) {
                    bean.setSelected(true);
                } else {
                    bean.setSelected(false);
                }
            }
            // At least one saved furniture item exists, so the part option is selected and its
            // grid shows the restored picks.
            isNoneFurnitur = false;
        } else {
            // No saved furniture (null mDetail, null list or empty list) selects the no-furniture
            // option.
            isNoneFurnitur = true;
        }
        showFurnitureView();
        publishFurnitureAdapter.notifyDataSetChanged();
    }

    /**
     * Exact, case-sensitive name match. An empty list or an empty name is never a match.
     */
    private boolean isContainName(List<BaseIconBean> list, String name) {
        if (list == null || list.isEmpty() || TextUtils.isEmpty(name))
            return false;
        for (BaseIconBean bean : list) {
            if (TextUtils.equals(bean.getName(), name)) {
                return true;
            }
        }
        return false;
    }

    //显示服务类型对话框
    private void showServiceTypeDialog() {
        // Names are added in list order, so the picker's selected index maps straight back into
        // serviceTypeData.
        List<CharSequence> data = new ArrayList<>();
        for (int i = 0; i < serviceTypeData.size(); i++) {
            data.add(serviceTypeData.get(i).getName());
        }
        OptionsPickerView politeDialog = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the selected row. An option with an empty name leaves the previous
                // label unchanged.
                if (!TextUtils.isEmpty(serviceTypeData.get(options1).getName())) {
                    tvServiceType.setText(serviceTypeData.get(options1).getName());
                }
            }
        }).setSubmitText("确定").setCancelText("取消").setTitleText("服务类型")
                .setSubCalSize(18).setTitleSize(20).setTitleColor(Color.parseColor("#333333"))
                .setTextColorCenter(Color.parseColor("#333333")).setTextColorOut(Color.parseColor("#6E6E6E"))
                .setSubmitColor(Color.parseColor("#fadd4b")).setCancelColor(Color.parseColor("#999999"))
                .setDividerColor(Color.parseColor("#EEEEEE")).setTitleBgColor(Color.WHITE)
                .setBgColor(Color.parseColor("#F8FAFB")).setContentTextSize(18).setLabels("", "", "")
                .isCenterLabel(false)
                .setCyclic(false, false, false).setSelectOptions(0, 0, 0).setLineSpacingMultiplier(3.0f).setOutSideCancelable(true).isDialog(false)
                .build();
        politeDialog.setPicker(data);
        politeDialog.show();
    }

    //返回
    private void onBack() {
        // An edit of an existing post closes without asking and without touching the stored draft.
        if (mDetail != null && mDetail.getId() != 0) {//编辑返回
            finish();
            return;
        }
        if (mDetail == null) {
            // savaInfo reads the picks of lists not yet loaded from mDetail, so a new post needs
            // a fresh bean.
            mDetail = new HouseNeedDetailBean();
        }
        // Confirming saves the draft and closes after a short hint. Cancelling wipes the stored
        // draft and closes immediately.
        CommonOperationDialog dialog = new CommonOperationDialog(this);
        dialog.setOnDialogListener(new CommonOperationDialog.OnDialogClickListener() {
            @Override
            public void onSureClickListener() {
                savaInfo();
            }

            @Override
            public void onCancleClickListener() {
                // Storing an empty string makes the next start find no draft, since Gson yields
                // null for it.
                PreferenceUtil.save("sp_publish_seeking_rent", "");
                finish();
            }
        });
        dialog.show();
        dialog.setHintText("是否保存当前信息，以便下次进来继续使用？");
    }

    private void publish() {
        // The dialog is hidden in both callbacks. On success the screen always finishes, and the
        // detail screen opens only when the server returned an id.
        showLoadingDialog();
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData("publish/houseNeed", CommonUtils.getPostMap(getParams_2())),
                new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object data) {
                // The draft is cleared only after a successful publish. A failure keeps it.
                // An edit of an existing post leaves the stored new-post draft alone.
                if (mDetail == null || mDetail.getId() == 0)
                    PreferenceUtil.save("sp_publish_seeking_rent", "");
                hideLoadingDialog();
                CommonUtils.showShortToast(PublishSeekingRentActivity.this, R.string.published_succeed);
                PublishActivityManager.getInstance().releaseAll();
                if (data != null) {
                    // A numeric result is converted directly, so a large id that prints with an
                    // exponent stays whole. Any other result is cut at the first dot, e.g. "123.0"
                    // becomes 123; text that is not numeric before the dot throws.
                    long id = data instanceof Number ? ((Number) data).longValue()
                            : Long.valueOf(String.valueOf(data).split("\\.")[0]);
                    // The detail screen receives the new or edited post's id as a long extra.
                    Intent intent = new Intent(PublishSeekingRentActivity.this, HouseNeedDetailActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
                finish();
            }

            @Override
            public void onFailed(Throwable t, int code) {
                // The throwable's message is shown when it has text. Otherwise a generic failure
                // message is shown.
                hideLoadingDialog();
                if (t != null && !TextUtils.isEmpty(t.getMessage())) {
                    CommonUtils.showShortToast(PublishSeekingRentActivity.this, t.getMessage());
                } else {
                    CommonUtils.showShortToast(PublishSeekingRentActivity.this, R.string.published_failed);
                }
            }
        }));
    }

    //设置数据（仅在访问草稿箱和编辑的时候用到）
    private void setData() {
        // Fills every field from mDetail. Called at start for an edit, and again when the user
        // accepts a draft restore.
        if (mDetail == null) return;
        //标题
        etTitle.setText(mDetail.getTitle() == null ? "" : mDetail.getTitle());
        //内容
        etContent.setText(mDetail.getContent() == null ? "" : mDetail.getContent());
        //@好友
        setAtUsers(mDetail.getUsers());
        //话题
        setTopic(mDetail.getLabels());
        //地址
        if (TextUtils.isEmpty(mDetail.getCity())) {
            // Only a city opens the location section. A draft with an address but no city stays
            // closed.
            isOpenLocation = false;
        } else {
            isOpenLocation = true;
            if (mLocationBean == null) {
                mLocationBean = new LocationBean();
            }
            mLocationBean.setCity(mDetail.getCity() == null ? "" : mDetail.getCity());
            tvLocation.setText(mDetail.getAddress() == null ? "" : mDetail.getAddress());
            try {
                // Coordinates are stored as strings. A null or unparsable value throws and falls
                // back to 0,0, so mLocationBean always ends up with a LatLng.
                mLocationBean.setLatLng(new LatLng(Double.parseDouble(mDetail.getLatitude()), Double.parseDouble(mDetail.getLongitude())));
            } catch (Exception e) {
                mLocationBean.setLatLng(new LatLng(0, 0));
            }
        }
        showLocationView();
        tvServiceType.setText(mDetail.getType() == null ? "" : mDetail.getType());
        tvHouseArea.setText(mDetail.getRentLocation() == null ? "" : mDetail.getRentLocation());
        // Only a non-zero bound fills the rent label. When both bounds are 0 the label stays
        // empty, and publishing stays blocked until a rent is picked.
        if (0 != mDetail.getPriceMin().doubleValue() || 0 != mDetail.getPriceMax().doubleValue()) {
            minMonthPay = mDetail.getPriceMin().doubleValue();
            maxMonthPay = mDetail.getPriceMax().doubleValue();
            tvMonthPay.setText("￡" + PublishUtils.formatFloatNumber(minMonthPay) + " ~ ￡" + PublishUtils.formatFloatNumber(maxMonthPay));
        }
        // A count of 0 or less leaves the people field empty rather than showing 0.
        if (mDetail.getPersonCount() > 0) {
            etPeopleNumber.setText(String.valueOf(mDetail.getPersonCount()));
        }
        // Saved counts become wheel indexes directly, which is the reverse of how getParams_2 and
        // savaInfo read them.
        pbWvRooms.setCurrentItem(mDetail.getRoom());
        pbWvHall.setCurrentItem(mDetail.getHall());
        pbWvKitchen.setCurrentItem(mDetail.getKitchen());
        pbWvBath.setCurrentItem(mDetail.getToilet());
        // Reapplies picks to lists that have already loaded. Lists still loading apply them from
        // mDetail when they arrive.
        handleHouseType();
        handleFacilities();
        handleFurniture();
        // State 0 means private; any other value means agency.
        isPrivate = mDetail.getState() == 0;
        showPropertyView();
    }

    //组拼参数
    private HouseNeedPublishParam getParams_2() {
        // Builds the request from the current form. Empty fields are left unset rather than sent
        // blank.
        HouseNeedPublishParam param = new HouseNeedPublishParam();
        //编辑
        if (mDetail != null && mDetail.getId() > 0) {
            // Only a positive id turns the request into an edit of that post.
            param.setId(String.valueOf(mDetail.getId()));
        }
        //名称
        if (!TextUtils.isEmpty(etTitle.getText().toString())) {
            param.setTitle(etTitle.getText().toString());
        }
        //内容
        if (!TextUtils.isEmpty(etContent.getText().toString())) {
            param.setContent(etContent.getText().toString());
        }
        //@好友
        if (!TextUtils.isEmpty(getAtUsers(etContent.getText().toString()))) {
            param.setQuote_users(getAtUsers(etContent.getText().toString()));
        }
        //话题
        String topic = getTopic();
        if (!TextUtils.isEmpty(topic)) {
            param.setLabels(topic);
        }
        // mLocationBean is non-null here, because the publish checks require it whenever this
        // section is open.
        if (isOpenLocation) {
            //城市
            param.setCity(mLocationBean.getCity());
            //地址
            param.setAddress(getAddress(mLocationBean));
            //经纬度
            param.setLatitude(mLocationBean.getLatitude());
            param.setLongitude(mLocationBean.getLongitude());
        }
        //服务类型
        if (!TextUtils.isEmpty(tvServiceType.getText().toString())) {
            param.setType(tvServiceType.getText().toString());
        }
        //房屋区域
        if (!TextUtils.isEmpty(tvHouseArea.getText().toString())) {
            param.setRent_location(tvHouseArea.getText().toString());
        }
        // Rent is sent only when its label has text, that is, after a non-zero pick or a restored
        // value.
        if (!TextUtils.isEmpty(tvMonthPay.getText().toString())) {
            param.setPrice_min(minMonthPay);
            param.setPrice_max(maxMonthPay);
        }
        if (!TextUtils.isEmpty(etPeopleNumber.getText().toString())) {
            // This runs only after validation, so the text is non-empty when it is parsed.
            param.setPerson_count(Integer.parseInt(etPeopleNumber.getText().toString()));
        }
        // The wheel indexes go out as-is. Index 0 means zero rooms, halls, kitchens or bathrooms.
        param.setRoom(pbWvRooms.getCurrentItem());
        param.setHall(pbWvHall.getCurrentItem());
        param.setKitchen(pbWvKitchen.getCurrentItem());
        param.setToilet(pbWvBath.getCurrentItem());
        // Type name and picture come from the single selected grid item. Each is sent only when it
        // has text.
        BaseHouseTypeBean htb = getHouseTypeItem();
        if (htb != null) {
            if (!TextUtils.isEmpty(htb.getName())) {
                param.setType_name(htb.getName());
            }
            if (!TextUtils.isEmpty(htb.getPicUrl())) {
                param.setType_pic(htb.getPicUrl());
            }
        }
        // Null (list empty) and an empty string (nothing ticked) both leave the facilities field
        // unset.
        String facilities = getFacilitiesJson();
        if (!TextUtils.isEmpty(facilities)) {
            param.setFacilities_ids(facilities);
        }
        // Furniture is sent only for the part option. With no furniture, nothing is sent even if
        // items are still ticked.
        if (!isNoneFurnitur) {
            String furniture = getFurnitureJson();
            if (!TextUtils.isEmpty(furniture)) {
                param.setFurniture_ids(furniture);
            }
        }
        // Same mapping that setData reverses: private is 0 and agency is 1.
        if (isPrivate) {
            param.setState(0);
        } else {
            param.setState(1);
        }
        // Signing comes last so the signature covers every field set above.
        param.setSign(CommonUtils.getMapParams(param));
        return param;
    }

    //保存信息，以便下次继续编辑
    private void savaInfo() {
        // The bean is rebuilt from the non-empty fields, so fields the user has cleared do not
        // keep older values. Only a list that has not loaded keeps the earlier picks.
        HouseNeedDetailBean old = mDetail;
        // old is never null here. savaInfo is only reached from onBack, which always sets mDetail
        // before showing the dialog.
        mDetail = new HouseNeedDetailBean();
        ///名称
        if (!TextUtils.isEmpty(etTitle.getText().toString())) {
            mDetail.setTitle(etTitle.getText().toString());
        }
        //内容
        if (!TextUtils.isEmpty(etContent.getText().toString())) {
            mDetail.setContent(etContent.getText().toString());
        }
        //@好友
        List<ReplyUserBean> atlist = getAtUsersList(etContent.getText().toString());
        // Mentions are rebuilt from the "@name " tokens in the current text, so a mention deleted
        // from the text is not saved.
        if (atlist != null && !atlist.isEmpty()) {
            mDetail.setUsers(atlist);
        }
        //话题
        if (mTopicList != null && !mTopicList.isEmpty()) {
            // Topics come from the base activity's list. An empty list leaves the draft with no
            // labels.
            mDetail.setLabels(mTopicList);
        }
        //图片
        if (!TextUtils.isEmpty(getImages())) {
            // Images are saved in the draft only. getParams_2 does not send them.
            mDetail.setPicUrls(getImages());
        }
        // Location is saved only when the section is open and a place exists.
        if (isOpenLocation && mLocationBean != null) {
            //城市
            mDetail.setCity(mLocationBean.getCity() == null ? "" : mLocationBean.getCity());
            //地址
            mDetail.setAddress(getAddress(mLocationBean));
            //经纬度
            mDetail.setLatitude(mLocationBean.getLatitude());
            mDetail.setLongitude(mLocationBean.getLongitude());
        }
        //服务类型
        if (!TextUtils.isEmpty(tvServiceType.getText().toString())) {
            mDetail.setType(tvServiceType.getText().toString());
        }
        //房屋区域
        if (!TextUtils.isEmpty(tvHouseArea.getText().toString())) {
            mDetail.setRentLocation(tvHouseArea.getText().toString());
        }
        //月租金
        if (!TextUtils.isEmpty(tvMonthPay.getText().toString())) {
            mDetail.setPriceMin(minMonthPay);
            mDetail.setPriceMax(maxMonthPay);
        }
        //人数
        if (!TextUtils.isEmpty(etPeopleNumber.getText().toString())) {
            // A count that fails to parse is saved as 0, which setData then shows as an empty
            // field.
            int personCount = 0;
            try {
                personCount = Integer.parseInt(etPeopleNumber.getText().toString());
            } catch (Exception e) {
            }
            mDetail.setPersonCount(personCount);
        }
        //房间
        mDetail.setRoom(pbWvRooms.getCurrentItem());
        // Wheel indexes are saved as counts, matching what setData feeds back into the wheels.
        mDetail.setHall(pbWvHall.getCurrentItem());
        mDetail.setKitchen(pbWvKitchen.getCurrentItem());
        mDetail.setToilet(pbWvBath.getCurrentItem());
        BaseHouseTypeBean htb = getHouseTypeItem();
        //房屋类型
        if (htb != null && !TextUtils.isEmpty(htb.getName())) {
            // A selected type with a name is saved. If the types loaded but none is selected, the
            // type name stays unset.
            mDetail.setTypeName(htb.getName());
        } else if (houseTypeData.isEmpty()) {
            // The list never loaded, so the earlier type name is carried over and handleHouseType
            // can apply it once the list arrives.
            mDetail.setTypeName(old.getTypeName());
        }
        // Facilities are saved as name and picture pairs. handleFacilities later compares them
        // against the loaded list by name only.
        List<BaseIconBean> bibList = new ArrayList<>();
        if (facilitiesData != null && !facilitiesData.isEmpty()) {
            for (BaseHouseTypeBean bean : facilitiesData) {
                if (bean.isSelected()) {
                    bibList.add(new BaseIconBean(bean.getName(), bean.getPicUrl()));
                }
            }
        }
        // Any ticked facility replaces the old list. Nothing ticked on a loaded list saves no
        // facilities.
        if (!bibList.isEmpty()) {
            mDetail.setMatings(bibList);
        } else if (facilitiesData.isEmpty()) {
            // Facilities never loaded, so the earlier picks are kept unchanged.
            mDetail.setMatings(old.getMatings());
        }
        //家具
        if (!isNoneFurnitur) {
            // Skipped entirely for the no-furniture option. The draft then has no furniture, and
            // handleFurniture restores the no-furniture option from that.
            List<BaseIconBean> furList = new ArrayList<>();
            if (ptFurnitureData != null && !ptFurnitureData.isEmpty()) {
                for (BaseHouseTypeBean bean : ptFurnitureData) {
                    if (bean.isSelected()) {
                        furList.add(new BaseIconBean(bean.getName(), bean.getPicUrl()));
                    }
                }
            }
            // Ticked items replace the old list. An empty selection on a loaded list saves
            // nothing, which later reads back as no furniture.
            if (!furList.isEmpty()) {
                mDetail.setFurniture(furList);
            } else if (ptFurnitureData.isEmpty()) {
                mDetail.setFurniture(old.getFurniture());
            }
        }
        // Same private and agency mapping as getParams_2, so setData restores the option.
        if (isPrivate) {
            mDetail.setState(0);
        } else {
            mDetail.setState(1);
        }
        // The draft is stored as JSON under the key that initView and onGetEditinfo read.
        PreferenceUtil.save("sp_publish_seeking_rent", new Gson().toJson(mDetail));
        PublishHintDialog mPublishHintDialog = new PublishHintDialog(this);
        // The hint dialog closes itself after 2000 milliseconds, and the screen finishes when it
        // is dismissed.
        new AutoCloseDialog(mPublishHintDialog, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        }).show(2000L);
    }
}
