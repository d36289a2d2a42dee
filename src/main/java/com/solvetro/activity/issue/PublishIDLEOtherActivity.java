/*
 * Lets a user create or edit a second-hand market listing in the "other" category, with a title,
 * content with @mentions, topics, photos, an optional location, prices and a delivery mode. On
 * start the form is filled from one of three sources, in this order: the listing passed in the
 * intent, a Gson draft stored under the preference key "sp_publish_idle_other", or nothing.
 * Publishing checks the form, builds a signed GoodPublishParam from the views and the price
 * fields, and posts it to "publish/goods". The price dialog, setData, getParams and savaInfo all
 * read or write the shared outPrice, inPrice and receiverPrice fields. Leaving a new post offers
 * to save it as a draft or discard it.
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

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.solvetro.R;
import com.solvetro.activity.discovery.MarketDetailsActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.publish.GoodPublishParam;
import com.solvetro.base.BaseResult;
import com.solvetro.bean.discovery.ReplyUserBean;
import com.solvetro.bean.discovery.market.MarketDetailBean;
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

import java.math.BigDecimal;
import java.util.List;

/**
 * 闲置市场发布 --- 其它
 */
public class PublishIDLEOtherActivity extends BasePublishActivity {
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.scrollview)
    MyScrollView scrollview;
    @BindView(R.id.et_content)
    MentionEditText etContent;
    @BindView(R.id.fl_user)
    FrameLayout flUser;
    @BindView(R.id.tfl_topic)
    TagFlowLayout tflTopic;
    @BindView(R.id.fl_topic)
    FrameLayout flTopic;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.ll_price_show)
    LinearLayout llPriceShow;
    @BindView(R.id.ll_price_hint)
    LinearLayout llPriceHint;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.tv_categroy)
    TextView tvCategroy;
    @BindView(R.id.ll_categroy)
    LinearLayout llCategroy;
    @BindView(R.id.tv_price_out)
    TextView tvPriceOut;
    @BindView(R.id.tv_price_in)
    TextView tvPriceIn;
    @BindView(R.id.iv_receiver_all)
    ImageView ivReceiverAll;
    @BindView(R.id.ll_receive_all)
    LinearLayout llReceiveAll;
    @BindView(R.id.iv_receiver_single)
    ImageView ivReceiverSingle;
    @BindView(R.id.ll_receive_single)
    LinearLayout llReceiveSingle;

    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * The listing being edited when its id is nonzero; otherwise a draft or an empty bean, and
     * null means a new post with nothing loaded.
     */
    private MarketDetailBean mDetail;
    private String categroy;//分类
    private boolean isOpenLocation;//是否打开地址
    /**
     * True sends send_type 0 and false sends 1; showReceiverView draws the matching radio icons.
     */
    private boolean isAllCity;
    private double outPrice;  //售价
    private double inPrice;  //入手价
    /**
     * Freight amount from the price dialog; a value of 0 shows the free-shipping label instead of
     * a freight amount.
     */
    private double receiverPrice;
    /**
     * Routes every bound click to one switch on the view id; ids listed here but missing from the
     * switch do nothing.
     */
    @OnClick({R.id.back, R.id.fl_user, R.id.fl_topic, R.id.iv_location, R.id.tv_publish, R.id.ll_location, R.id.ll_price, R.id.ll_receive_all, R.id.ll_receive_single, 2131297009})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBack();
                break;
            case R.id.fl_user:
                startAddUser();
                break;
            case R.id.fl_topic:
                startTopic();
                break;
            case R.id.iv_location:
                isOpenLocation = !isOpenLocation;
                showLocationView();
                break;
            // Checks run in a fixed order: title, content, images, location, then price. The first
            // failure shows a toast and returns before any network call.
            case R.id.tv_publish:
                if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
                    CommonUtils.showShortToast(this,R.string.enter_title);
                    return;
                }
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    CommonUtils.showShortToast(this,R.string.enter_content);
                    return;
                }
                String images = getImages();
                if(TextUtils.isEmpty(images)){
                    CommonUtils.showShortToast(this,R.string.pick_at_least_one_picture);
                    return;
                }
                // A location is needed only while location is switched on, and this check keeps
                // mLocationBean non-null for getParams.
                if (isOpenLocation && mLocationBean==null) {
                    CommonUtils.showShortToast(this, R.string.select_current_location);
                    return;
                }
                // Only the price dialog and setData write this label, so empty text means no price
                // was ever confirmed.
                if (TextUtils.isEmpty(tvPriceOut.getText().toString())) {
                    CommonUtils.showShortToast(this,"请输入售价/入手价");
                    return;
                }
                publish(images);
                break;
            case R.id.ll_location:
                startLocation();
                break;
            case R.id.ll_price:
                PublishIdlePriceDialog dialog = new PublishIdlePriceDialog(this,true);
                dialog.setListener(new PublishIdlePriceDialog.DialogClickListener() {
                    @Override
                    public void onConfirmClick(double out, double in,double freight) {
                        // If all three values are zero, nothing changes, so the hint stays and
                        // publishing stays blocked. For example, out 12.5, in 20 and freight 0 set
                        // the second label to "/入手价￡20.0/包邮", because a raw double is
                        // concatenated.
                        if(out!=0 ||in!=0 || freight!=0){
                            llPriceHint.setVisibility(View.GONE);
                            llPriceShow.setVisibility(View.VISIBLE);
                            tvPriceOut.setText("￡"+PublishUtils.formatFloatNumber(out)+"　");
                            if (freight > 0) {
                                tvPriceIn.setText("/入手价￡"+in+"/运费￡"+freight);
                            } else {
                                tvPriceIn.setText("/入手价￡"+in+"/包邮");
                            }
                            outPrice = out;
                            inPrice = in;
                            receiverPrice = freight;
                        }
                    }
                });
                dialog.show();
                // Prefills the dialog with the last confirmed values, so reopening it edits them
                // instead of starting from zero.
                dialog.setPrice(outPrice,inPrice,receiverPrice);
                break;
            case R.id.ll_receive_all:
                // Redraws only when the choice actually changes; tapping the option that is
                // already selected is ignored.
                if(!isAllCity){
                    isAllCity = true;
                    showReceiverView();
                }
                break;
            case R.id.ll_receive_single:
                if(isAllCity){
                    isAllCity = false;
                    showReceiverView();
                }
                break;
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_issue_idle_other;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            try {
                mDetail = new Gson().fromJson(intent.getStringExtra("data"), MarketDetailBean.class);
            } catch (Exception e) {

            }
            categroy = intent.getStringExtra("categroy");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        isOpenLocation = false; //默认关闭地址
        isAllCity = true;
        type = 3;
        recycler.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recycler.setAdapter(photoAdapter);

        showLocationView();
        etContent.setMentionTextColor(Color.parseColor("#288EEF"));
        tflTopic.setAdapter(mTagAdapter);
        tvCategroy.setText(categroy);
        // With no listing from the intent, tries the stored draft. If there is no draft, it starts
        // from the current place and opens photo picking.
        if (mDetail == null) {
            try {
                mDetail = new Gson().fromJson(PreferenceUtil.getString("sp_publish_idle_other", ""), MarketDetailBean.class);
            } catch (Exception e) {
            }
            if (mDetail == null) {
                loadCurrentPlace();//定位到当前位置
                startAddPhoto();
            } else {
                // A draft without an address falls back to locating the current place.
                if (TextUtils.isEmpty(mDetail.getAddress())) {
                    loadCurrentPlace();
                }
                // The draft is handed on through startAddPhoto(true, key) only when its category
                // matches the one passed in; otherwise it starts fresh. mDetail is set back to
                // null either way, so the screen still counts as a new post for onBack and
                // onSucceed.
                if (TextUtils.equals(categroy,mDetail.getClassifyName())) {
                    mDetail = null;
                    startAddPhoto(true,"sp_publish_idle_other");
                } else {
                    mDetail = null;
                    startAddPhoto();
                }
            }
        } else {
            setData();
        }
    }

    @Override
    protected void addListener() {
        addPhotoDrag(recycler);
        addScrollHideKeyborad(scrollview, this);
    }

    /**
     * 显示隐藏地址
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

    /**
     * 显示收货方式选中状态
     */
    private void showReceiverView() {
        if (isAllCity) {
            ivReceiverAll.setImageResource(R.mipmap.icon_publish_circle_check);
            ivReceiverSingle.setImageResource(R.mipmap.icon_publish_circle_normal);
        } else {
            ivReceiverAll.setImageResource(R.mipmap.icon_publish_circle_normal);
            ivReceiverSingle.setImageResource(R.mipmap.icon_publish_circle_check);
        }
    }

    @Override
    protected void onLocationCallback(LocationBean locationBean) {
        super.onLocationCallback(locationBean);
        showLocationText(locationBean, tvLocation);
    }

    @Override
    protected void onGetEditinfo() {
        try {
            mDetail = new Gson().fromJson(PreferenceUtil.getString("sp_publish_idle_other", ""), MarketDetailBean.class);
        } catch (Exception e) {
        }
        if (mDetail != null) {
            setData();
        }
    }

    @Override
    protected void onAtUserAdd(ReplyUserBean userBean) {
        if (etContent != null && !etContent.getText().toString().contains("@" + userBean.getUserName() + " ")) {
            etContent.append("@" + userBean.getUserName() + " ");
        }
    }

    @Override
    protected void onKeybroadChangeListener(int keybodHeight) {
        if (llBottom != null) {
            if (keybodHeight > 300) {
                llBottom.setVisibility(View.VISIBLE);
            } else {
                llBottom.setVisibility(View.GONE);
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llBottom.getLayoutParams();
            params.setMargins(0, 0, 0, keybodHeight);
            llBottom.setLayoutParams(params);

            if (scrollview != null) {
                scrollview.setPadding(0, 0, 0, keybodHeight);
            }
        }
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * Editing an existing post (nonzero id) closes without a prompt. A new post asks whether to
     * save: confirming writes the draft through savaInfo, and cancelling clears the stored draft
     * and closes.
     */
    private void onBack() {
        if (mDetail != null && mDetail.getId() != 0) {
            finish();
            return;
        }
        if (mDetail == null) {
            mDetail = new MarketDetailBean();
        }
        CommonOperationDialog dialog = new CommonOperationDialog(PublishIDLEOtherActivity.this);
        dialog.setOnDialogListener(new CommonOperationDialog.OnDialogClickListener() {
            @Override
            public void onSureClickListener() {
                savaInfo();
            }

            @Override
            public void onCancleClickListener() {
                PreferenceUtil.save("sp_publish_idle_other", "");
                finish();
            }
        });
        dialog.show();
        dialog.setHintText("是否保存当前信息，以便下次进来继续使用？");
    }

    /**
     * 发布
     */
    private void publish(String images) {
        // The loading dialog shown here is hidden in both the success and the failure callback.
        showLoadingDialog();
        Observable<BaseResult> observable = ApiRetrofitClient.buildApi().postData("publish/goods",CommonUtils.getPostMap(getParams(images)));
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object obj) {
                // The draft is cleared only after the server accepts the post.
                // An edit of an existing post leaves the stored new-post draft alone.
                if (mDetail == null || mDetail.getId() == 0)
                    PreferenceUtil.save("sp_publish_idle_other", "");
                hideLoadingDialog();
                CommonUtils.showShortToast(PublishIDLEOtherActivity.this,"发布成功！");
                if (obj != null) {
                    // The returned id goes through String and BigDecimal to a long, so a numeric
                    // value printed as 123.0 becomes 123 before it is passed to the details
                    // screen.
                    long id = new BigDecimal(String.valueOf(obj)).longValue();
                    Intent intent = new Intent(PublishIDLEOtherActivity.this, MarketDetailsActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
                finish();
            }

            @Override
            public void onFailed(Throwable throwable, int errorCode) {
                hideLoadingDialog();
                // The server or network message is preferred, and the generic failure string is
                // used only when there is none.
                if(throwable!=null && !TextUtils.isEmpty(throwable.getMessage())){
                    CommonUtils.showShortToast(PublishIDLEOtherActivity.this,throwable.getMessage());
                }else{
                    CommonUtils.showShortToast(PublishIDLEOtherActivity.this,R.string.published_failed);
                }
            }
        });
        ApiRetrofitClient.doOption(observable, mApiObserver);
    }

    /**
     * Builds the request from the current views and fields, setting each optional field only when
     * it has content. An id is sent only for an existing post (id above 0), which turns the
     * request into an edit.
     */
    private GoodPublishParam getParams(String images) {
        GoodPublishParam param = new GoodPublishParam();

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

        // The base class's ratio flag picks the image aspect that is sent: 1:1 when set, otherwise
        // high 4 and wide 3.
        if(ratio){
            param.setHigh(1);
            param.setWide(1);
        }else{
            param.setHigh(4);
            param.setWide(3);
        }

        if (!TextUtils.isEmpty(images)) {
            param.setPic_urls(images);
        }

        // Safe to read mLocationBean here because publishing refuses to run with location on and
        // no bean.
        if (isOpenLocation) {
            param.setCity(mLocationBean.getCity());
            param.setAddress(getAddress(mLocationBean));
            param.setLatitude(mLocationBean.getLatitude());
            param.setLongitude(mLocationBean.getLongitude());
        }


        if (!TextUtils.isEmpty(tvPriceOut.getText().toString())) {
            param.setPrice(PublishUtils.formatFloatNumber(outPrice));
        }

        // Sends old price and freight together, with freight_free following the freight value: for
        // example, freight 5 gives 1 and freight 0 gives 0.
        if (!TextUtils.isEmpty(tvPriceIn.getText().toString()) ){
            param.setOld_price(PublishUtils.formatFloatNumber(inPrice));
            param.setFreight(receiverPrice);
            param.setFreight_free(receiverPrice>0?1:0);
        }
        if(!TextUtils.isEmpty(tvCategroy.getText().toString())){
            param.setClassify_name(tvCategroy.getText().toString());
        }
        param.setSend_type(isAllCity?0:1);

        // The sign is computed from the already filled param, so it comes after every other
        // setter.
        String sign = CommonUtils.getMapParams(param);
        param.setSign(sign);
        return param;
    }


    /**
     * Pushes mDetail into every form view and also restores the location, price and delivery state
     * fields that getParams and savaInfo read later.
     */
    private void setData() {
        if (mDetail == null) {
            return;
        }
        etTitle.setText(mDetail.getTitle()==null?"":mDetail.getTitle());
        etContent.setText(mDetail.getContent()==null?"":mDetail.getContent());
        setAtUsers(mDetail.getUsers());
        setTopic(mDetail.getLabels());
        setImages(mDetail.getPicUrls());

        if (TextUtils.isEmpty(mDetail.getCity())) {
            isOpenLocation = false;
        } else {
            isOpenLocation = true;
            if (mLocationBean == null) {
                mLocationBean = new LocationBean();
            }
            mLocationBean.setCity(mDetail.getCity()==null?"":mDetail.getCity());
            tvLocation.setText(mDetail.getAddress()==null?"":mDetail.getAddress());
            // Latitude and longitude are stored as strings; a missing or bad value falls back to
            // LatLng(0, 0) instead of failing.
            try {
                mLocationBean.setLatLng(new LatLng(Double.parseDouble(mDetail.getLatitude()), Double.parseDouble(mDetail.getLongitude())));
            } catch (Exception e) {
                mLocationBean.setLatLng(new LatLng(0, 0));
            }
        }
        showLocationView();

        if(mDetail.getPrice()!=0 || mDetail.getOldPrice()!=0){
            outPrice =  mDetail.getPrice();
            inPrice =  mDetail.getOldPrice();
            receiverPrice =  mDetail.getFreight();
            llPriceHint.setVisibility(View.GONE);
            llPriceShow.setVisibility(View.VISIBLE);
            tvPriceOut.setText("￡"+outPrice+"　");
            if (receiverPrice > 0) {
                tvPriceIn.setText("/入手价￡"+ PublishUtils.formatFloatNumber(inPrice)+"/运费￡"+PublishUtils.formatFloatNumber(receiverPrice));
            } else {
                tvPriceIn.setText("/入手价￡"+ PublishUtils.formatFloatNumber(inPrice)+"/包邮");
            }
        }
        tvCategroy.setText(mDetail.getClassifyName()==null?"":mDetail.getClassifyName());
        // Send type 0 selects the all-city option, and any other value selects the single option.
        isAllCity = mDetail.getSendType()==0?true:false;
        showReceiverView();
    }

    /**
     * Returns false without saving for existing posts. mDetail is rebuilt from the form, so empty
     * fields do not keep earlier values.
     */
    private boolean savaInfo() {
        if (mDetail != null && mDetail.getId() != 0) {
            return false;
        }
        mDetail = new MarketDetailBean();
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
        if (!TextUtils.isEmpty(getImages())) {
            mDetail.setPicUrls(getImages());
        }
        // Location is stored only while it is switched on and a location exists, so a draft saved
        // with location off restores with location closed.
        if (isOpenLocation && mLocationBean != null) {
            mDetail.setCity(mLocationBean.getCity() == null ? "" : mLocationBean.getCity());
            mDetail.setAddress(getAddress(mLocationBean));
            mDetail.setLatitude(mLocationBean.getLatitude());
            mDetail.setLongitude(mLocationBean.getLongitude());
        }

        if (!TextUtils.isEmpty(tvPriceOut.getText().toString())) {
            mDetail.setPrice(outPrice);
        }

        if (!TextUtils.isEmpty(tvPriceIn.getText().toString()) ){
            mDetail.setOldPrice(inPrice);
            mDetail.setFreight(receiverPrice);
            mDetail.setFreightFree(receiverPrice>0?1:0);
        }
        if(!TextUtils.isEmpty(tvCategroy.getText().toString())){
            mDetail.setClassifyName(tvCategroy.getText().toString());
        }
        mDetail.setSendType(isAllCity?0:1);

        // The draft replaces any earlier one under the same key. The close happens only after the
        // hint dialog is dismissed, and AutoCloseDialog is told to close it on its own with
        // show(2000).
        PreferenceUtil.save("sp_publish_idle_other",new Gson().toJson(mDetail));
        new AutoCloseDialog(new PublishHintDialog(this), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        }).show(2000);
        return true;
    }
}
