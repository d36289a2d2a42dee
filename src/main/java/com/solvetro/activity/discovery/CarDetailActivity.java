/*
 * Shows one second-hand car listing and lets the user act on it. The listing id comes from the
 * "id" intent extra, or else from the "id" query parameter of the launch URI. One request fetches
 * the detail, and setContent fills the views and caches the result in mDataBean. Comments reload
 * on every onStart. Favourite, like, follow, chat, call, comment, block, report, delete and
 * re-edit are wired to the views of the base detail screen, and most of these handlers return
 * early while mDataBean is still null. Users and topics picked in other screens come back through
 * onActivityResult, build up in two lists that sendComment sends with the comment text, and are
 * cleared by onCommentPublished.
 */
package com.solvetro.activity.discovery;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.discovery.adapter.AtUserTagAdapter;
import com.solvetro.activity.discovery.adapter.ReplyRecyclerAdapter;
import com.solvetro.activity.discovery.adapter.TopicTagAdapter;
import com.solvetro.activity.issue.BasePublishActivity;
import com.solvetro.activity.issue.PublishIDLECarActivity;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.activity.publish.PublishActivityManager;
import com.solvetro.activity.publish.TopicActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.city.BaseCityCommentParam;
import com.solvetro.api.param.discovery.city.BaseCityParam;
import com.solvetro.api.param.discovery.city.PublishCommentParam;
import com.solvetro.api.param.discovery.note.BaseDetailsParam;
import com.solvetro.api.result.discovery.city.CarDetailResult;
import com.solvetro.api.result.discovery.note.NoteCommentResult;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.discovery.CommentBean;
import com.solvetro.bean.discovery.DiscoveryLabelBean;
import com.solvetro.bean.discovery.ReplyBean;
import com.solvetro.bean.discovery.ReplyUserBean;
import com.solvetro.bean.discovery.city.CarDetailBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.view.BlockUserDialog;
import com.solvetro.view.MyManagementDialog;
import com.solvetro.view.ReportDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 二手车详情
 */

public class CarDetailActivity extends BaseDetailActivity implements View.OnClickListener {
    /**
     * Listing id used by the detail, comment, favourite, report and delete requests. It stays 0
     * when neither the extra nor the URI supplies one.
     */
    private long mCarId;

    /**
     * Bound views that stay empty until setContent runs with a successful detail response.
     */
    @BindView(R.id.details_tv_title)TextView tvTitle;
    @BindView(R.id.details_tv_price)TextView tvPrice;
    @BindView(R.id.details_tv_brand)TextView tvBrand;
    @BindView(R.id.details_tv_car_king)TextView tvKind;
    @BindView(R.id.details_tv_car_type)TextView tvCarType;
    @BindView(R.id.details_tv_car_seats)TextView tvSeats;
    @BindView(R.id.details_tv_car_color)TextView tvColor;
    @BindView(R.id.details_tv_car_buy_date)TextView tvBuyDate;
    @BindView(R.id.details_tv_car_mile)TextView tvMile;
    @BindView(R.id.details_tv_car_price)TextView tvCarPrice;
    @BindView(R.id.details_tv_content)TextView tvContent;
    @BindView(R.id.details_tv_all_comments)TextView tvAllComment;
    @BindView(R.id.tv_look_num)TextView tvLookNum;
    @BindView(R.id.tv_location)TextView tvLoc;
    @BindView(R.id.details_tv_call)TextView tvCall;
    @BindView(R.id.details_tv_chat)TextView tvChat;


    /**
     * Comment count passed as the "data" extra to CommentActivity. setContent sets it from the
     * detail and onCommentPublished overwrites it after each new comment.
     */
    private long mCommentNum;

    // at 用户列表
    private List<ReplyUserBean> atUserList;

    // 话题列表
    private List<DiscoveryLabelBean> topicList;

    private AtUserTagAdapter atUserTagAdapter;

    /**
     * Built only when the listing has labels. The topic tag click listener reads topic names from
     * it by position.
     */
    private TopicTagAdapter topicTagAdapter;

    /**
     * Read from the "type" intent extra, with 0 when the extra is absent.
     */
    private int userType;

    /**
     * Cached detail, null until getSecondCarDetal succeeds. Taps that need it return silently
     * until then, except block, which shows a network error toast.
     */
    private CarDetailBean mDataBean;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_details_second_car;
    }

    /**
     * The lists must exist before onActivityResult or onCommentPublished touch them. The detail
     * request is sent with whatever mCarId holds at this point.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvAllComment.setOnClickListener(this);
        atUserList = new ArrayList<>();
        topicList = new ArrayList<>();
        tvToolbarTitle.setText("二手车详情");

        // Only the listing itself is fetched here. Comments load separately in onStart.
        getSecondCarDetal();
    }

    /**
     * Reads the id from the extras first and falls back to the URI. For example, a launch with no
     * "id" extra and data ending in "?id=42" ends with mCarId parsed from "42" by
     * CommonUtils.pasrLong.
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent it = getIntent();
        if (it != null) {
            mCarId = it.getLongExtra("id", 0);
            userType = it.getIntExtra("type", 0);
        }
        // The URI fallback runs only when the extra was missing or held 0, so a nonzero extra
        // always wins over the URI.
        if (mCarId == 0) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                mCarId = CommonUtils.pasrLong(uri.getQueryParameter("id"));
            }
        }
    }

    @Override
    public void addListener() {
        super.addListener();

        // 关注
        tbFollow.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        ll_like.setOnClickListener(this);
        cbFav.setOnClickListener(this);
        tvChat.setOnClickListener(this);
        tvCall.setOnClickListener(this);
        cbMineFav.setOnClickListener(this);
        ll_mine_like.setOnClickListener(this);
        tvMineComments.setOnClickListener(this);

        // A submitted report sends the listing id, the typed description, the chosen report type
        // and the fixed value 5 to the base reportContent.
        mReportDialog.addOnSubmitListener(new ReportDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String description, String reportType) {
                reportContent(mCarId, description, reportType, 5);
            }
        });
        // Only positions 2 (delete) and 3 (re-edit) do anything. Other menu positions fall through
        // with no action.
        myManagementDialog.setOnItemClickListener(new MyManagementDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 2:// 删除
                        delCity(mCarId, 8);
                        break;
                    case 3:// 重新编辑
                        if (mDataBean == null) {
                            return;
                        }
                        // Registers this screen with PublishActivityManager, then opens
                        // PublishIDLECarActivity with the loaded bean. Re-edit is skipped when the
                        // detail has not loaded.
                        PublishActivityManager.getInstance().addActivity(CarDetailActivity.this);
                        BasePublishActivity.startAction(CarDetailActivity.this, PublishIDLECarActivity.class, mDataBean);
                        break;

                }
            }
        });
        mCommentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CommentBean>() {
            @Override
            public void onItemClick(CommentBean bean, int position) {
                // Every comment entry opens CommentActivity with the same extras: type SECOND_CAR, the
                // listing id and the comment count in "data".
                if (mDataBean == null) {
                    return;
                }
                Intent it = new Intent(CarDetailActivity.this, CommentActivity.class);
                it.putExtra("type", CommentActivity.SECOND_CAR);
                it.putExtra("id", mDataBean.getId());
                it.putExtra("data", mCommentNum);
                startActivity(it);
            }
        });
        // The reply bean, parent id and position are ignored. A reply tap opens the same full
        // comment screen as a comment tap.
        mCommentAdapter.setReplyClickListener(new ReplyRecyclerAdapter.ReplyCallback() {
            @Override
            public void onReply(ReplyBean bean, long parentId, int position) {
                if (mDataBean == null) {
                    return;
                }
                Intent it = new Intent(CarDetailActivity.this, CommentActivity.class);
                it.putExtra("type", CommentActivity.SECOND_CAR);
                it.putExtra("id", mDataBean.getId());

                it.putExtra("data", mCommentNum);
                startActivity(it);
            }
        });
    }

    /**
     * Comments reload every time the screen becomes visible, so a comment added in CommentActivity
     * shows up on return. The banner is started here and stopped in onStop, and both steps check
     * for a missing pager.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getComment();
        if (mImagePager != null) {
            mImagePager.startTurning();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mImagePager != null) {
            mImagePager.stopTurning();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The visitor and owner bottom bars each have a favourite checkbox. Both post to the
            // same collection endpoint.
            case R.id.details_cb_fav:
                doLikeOrCollection("secondcar/collection", cbFav);
                break;
            case R.id.details_cb_mine_comment:
            // Unlike the comment list click, these entry points pass mCarId as the id, yet they
            // still wait for the detail to load.
            case R.id.details_tv_comment: {
                if (mDataBean == null) {
                    return;
                }
                Intent it = new Intent(this, CommentActivity.class);
                it.putExtra("type", CommentActivity.SECOND_CAR);
                it.putExtra("id", mCarId);
                it.putExtra("data", mCommentNum);
                startActivity(it);
                break;
            }
            case R.id.details_cb_mine_fav:
                doLikeOrCollection("secondcar/collection", cbMineFav);
                break;
            // Following needs a login and the owner's visit token. When logged out, the checkbox
            // is toggled back to undo the click's own state change before the login screen opens.
            case R.id.details_tb_follow:
                if (SolveTroApplication.isUserLogin()) {
                    if (mDataBean != null && mDataBean.getUser() != null) {
                        doAttention(mDataBean.getUser().getVisittoken(), tbFollow);
                    }
                } else {
                    tbFollow.toggle();
                    startActivity(this, LoginActivity.class);
                }
                break;
            case R.id.details_tv_all_comments: {
                if (mDataBean == null) {
                    return;
                }
                Intent it = new Intent(CarDetailActivity.this, CommentActivity.class);
                it.putExtra("type", CommentActivity.SECOND_CAR);
                it.putExtra("id", mDataBean.getId());
                it.putExtra("data", mCommentNum);
                startActivity(it);
                break;
            }
            case R.id.details_tv_at: {
                Intent intent = new Intent(this, AtUserActivity.class);
                // Request code AT_USER must match the case in onActivityResult that adds the picked
                // user.
                startActivityForResult(intent, AT_USER);
                break;
            }
            // Dials the phone number stored in the loaded listing and does nothing before the
            // detail arrives.
            case R.id.details_tv_call:
                if (mDataBean != null) {
                    makePhoneCall(mDataBean.getPhone());
                }
                break;
            // Chat needs both the bean and its user, since the user name and visit token identify
            // the chat partner.
            case R.id.details_tv_chat:
                if (mDataBean == null || mDataBean.getUser() == null) {
                    return;
                }
                goToChat(mDataBean.getUser().getUserName(), mDataBean.getUser().getVisittoken());
                break;
            // Opening the comment box needs a login. Otherwise it makes the input visible,
            // focusable and focused, then raises the keyboard.
            case R.id.details_tv_editor:
                if (SolveTroApplication.isUserLogin()) {
                    layoutEdtComment.setVisibility(View.VISIBLE);
                    edtComment.setFocusable(true);
                    edtComment.setFocusableInTouchMode(true);
                    edtComment.requestFocus();
                    SolveTroApplication.showKeyboard(edtComment);
                } else {
                    startActivity(this, LoginActivity.class);
                }
                break;
            // Sends the box text with the picked topics and @users, each turned into a string by
            // the base helpers getTopics and getAtUser, and 0 as the comment id.
            case R.id.details_tv_send:
                if (mDataBean == null) {
                    return;
                }
                sendComment(edtComment.getText().toString(), getTopics(topicList), getAtUser(atUserList), mCarId, 0);
                break;
            case R.id.details_tv_topic: {
                Intent it = new Intent(this, TopicActivity.class);
                // Request code TOPIC must match the case in onActivityResult that adds the picked
                // topic.
                startActivityForResult(it, TOPIC);
                break;
            }
            // The visitor bar and the owner bar each have their own like layout, count text and
            // icon. Each is passed as a set to doLike.
            case R.id.ll_like:
                doLike(ll_like, details_tv_like, cbLike);
                break;
            case R.id.ll_mine_like:
                doLike(ll_mine_like, details_tv_mine_like, cbMineLike);
                break;
            default:
                break;
        }
    }

    /**
     * Reports a network error while the detail is not loaded, and a failed operation when the
     * listing has no user. Otherwise it shows the user name in a confirmation dialog whose button
     * blocks that user by visit token.
     */
    @Override
    void onBlockUserClick() {
        if (mDataBean == null) {
            CommonUtils.showShortToast(this, R.string.network_error);
            return;
        }
        if (mDataBean.getUser() != null) {
            BlockUserDialog dialog = new BlockUserDialog(this);
            dialog.setOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    blockUser(mDataBean.getUser().getVisittoken());

                }
            });
            dialog.show(mDataBean
                                .getUser()
                                .getUserName()
            );
        } else {
            CommonUtils.showShortToast(this, R.string.operation_failed);
        }
    }

    /**
     * The result code is not checked. Any returned intent carrying an "extra" counts as a pick,
     * and the picked item goes into its list and as formatted text into the comment box.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The picked user is a Parcelable under "extra". It is kept in atUserList for
            // sendComment and shown in the box through CommentTextHandler.AT_USER_TEMPLATE.
            case AT_USER:
                if (data != null) {
                    ReplyUserBean user = data.getParcelableExtra("extra");
                    if (user != null) {
                        atUserList.add(user);
                        String userName = String.format(CommentTextHandler.AT_USER_TEMPLATE,
                                                        user.getUserName());
                        edtComment.append(userName);
                    }
                }
                break;
            // The topic comes back as a plain string under "extra", which is wrapped in a
            // DiscoveryLabelBean. With no such extra, nothing is added.
            case TOPIC:
                if (data != null) {
                    DiscoveryLabelBean topic = data.hasExtra("extra") ? new DiscoveryLabelBean(data.getStringExtra("extra")) : null;
                    if (topic != null) {
                        topicList.add(topic);
                        String userName = String.format(CommentTextHandler.TOPIC_TEMPLATE,
                                                        topic.getName());
                        edtComment.append(userName);
                    }
                }
                break;
        }
    }

    /**
     * Clears the picked users and topics so the next comment does not carry them again, stores the
     * new count and reloads the comments. For example, a count of 12 is written into both the
     * all-comments label and the bottom counter.
     */
    @Override
    protected void onCommentPublished(long commentNum) {
        atUserList.clear();
        topicList.clear();
        mCommentNum = commentNum;
        getComment();
        tvAllComment.setText(String.format(getResources().getString(R.string.all_d_comments), commentNum));
        tvMineComments.setText(String.valueOf(commentNum));
    }

    /**
     * Signs the id parameter with CommonUtils.getMapParams and posts it. A success without a
     * secondcar object leaves the screen empty.
     */
    private void getSecondCarDetal(){
        BaseCityParam param = new BaseCityParam();
        param.setSecondCarId(mCarId);
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getCarDetail(CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback<CarDetailResult>() {
            @Override
            public void onSucceed(CarDetailResult response) {
                    if(response!= null && response.getSecondcar() != null){
                        setContent(response.getSecondcar());
                    }
            }

            @Override
            public void onFailed(Throwable throwable, int statusCode) {
                // Only a 404 gets handled, with the server message shown and the screen closed.
                // Other failures leave the screen as it was.
                if(statusCode == 404){
                    CommonUtils.showShortToast(SolveTroApplication.getContext(), throwable.getMessage());
                    finish();
                }
            }
        }));
    }



    /**
     * Every view and the cache are filled from one response. mDataBean is set before the handlers
     * below read it.
     */
    private void setContent(final CarDetailBean data) {
        // The share title, text and link are kept in base fields for the share action.
        shareTitle = data.getTitle();
        shareContent = data.getContent();
        shareUrl = data.getShareUrl();

        // 缓存数据，在判断是否阻止等操作时能获取到用户信息
        mDataBean = data;
        // The popup menu switches to its owner variant when isSelf is 1. The follow button is
        // hidden for one's own listing and starts checked when isAttention is 1.
        mPopup.setMySelf(mDataBean.getIsSelf() == 1);
        setUserInfo(data.getUser());
        tbFollow.setVisibility(data.getIsSelf() == 1 ? View.GONE : View.VISIBLE);
        tbFollow.setChecked(data.getUser() != null && data.getUser().getIsAttention() == 1);

        // 轮播图
        setBannerImages(data.getPicUrls(),data.getHigh(),data.getWide());

        tvTitle.setText(data.getTitle());

        // 地址显示
        if (TextUtils.isEmpty(mDataBean.getLocation())) {
            tvLoc.setVisibility(View.GONE);
        } else {
            tvLoc.setVisibility(View.VISIBLE);
            tvLoc.setText(mDataBean.getLocation());
        }

        // 浏览次数
        tvLookNum.setText(String.format(getResources().getString(R.string.look_num), data.getLookNum()));
        // 价格
        tvPrice.setText(String.format("￡%.0f",data.getSalePrice()));
        // 品牌
        tvBrand.setText(getSpannableString(String.format(getResources().getString(R.string.car_brand_s), data.getBrand())));
        // 车型
        tvKind.setText(getSpannableString(String.format(getResources().getString(R.string.car_kind_s),data.getModel())));
        // 汽车类型
        tvCarType.setText(getSpannableString(String.format(getResources().getString(R.string.car_type_s),data.getType())));
        // 车座
        tvSeats.setText(getSpannableString(String.format(getResources().getString(R.string.car_seat_count_d), data.getSeat())));
        // 车色
        tvColor.setText(getSpannableString(String.format(getResources().getString(R.string.car_color_s), data.getColor())));
        // 购买时间 2017-01-12 00:00:00.0
        if(!TextUtils.isEmpty(data.getGetTime())){
            String getTime = data.getGetTime();
            if(getTime.endsWith(".0")){
                getTime.replace(".0","");
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try{
                Date time = sdf.parse(data.getGetTime());
                sdf.applyPattern("yyyy年MM月");
                tvBuyDate.setText(getSpannableString(String.format(getResources().getString(R.string.car_buy_date_s), sdf.format(time))));
            }catch (Exception e){
                tvBuyDate.setText(getSpannableString(String.format(getResources().getString(R.string.car_buy_date_s), data.getGetTime())));
            }
        }
        // 行驶里程  公里
        tvMile.setText(getSpannableString(String.format(getResources().getString(R.string.car_drive_mile_s), data.getKm())));
        // 购入价格
        tvCarPrice.setText(getSpannableString(String.format("购入价格：￡%.0f", data.getBuyPrice())));
        // 内容
        tvContent.setText(data.getContent());
        // 发布时间
        tvDate.setText(CommonUtils.stampToDate(data.getAddTime(), "MM-dd"));


        // 浏览评论点赞等数量

        setBottomTab(data.getCommentNum(), data.getCollectionNum(), data.getLikeNum(), data.getIsLike(), (int) data
                .getIsCollection());
        // 评论数量
        tvAllComments.setText(String.format(getResources().getString(R.string.see_all_num_comments), data.getCommentNum()));
        mCommentNum = data.getCommentNum();


        // 根据是否本人切换底部栏

        mBottomSwitcher.setDisplayedChild(data.getIsSelf());

        // 跳转至个人主页
        if(data.getUser() != null){
            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intoDetail(data.getUser().getVisittoken(),data.getIsSelf());
                }
            });
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intoDetail(data.getUser().getVisittoken(),data.getIsSelf());
                }
            });
        }

        // @了谁
        if(data.getUsers() != null && !data.getUsers().isEmpty()){
            atUserTagAdapter = new AtUserTagAdapter(data.getUsers());
            userTag.setAdapter(atUserTagAdapter);
            userTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout flowLayout) {
                    String userToken = atUserTagAdapter.getUserId(position);
                    CommonUtils.goToPersonalHomePage(CarDetailActivity.this,userToken);
                    return true;
                }
            });
        }

        // 相关话题
        if(data.getLabels() != null && !data.getLabels().isEmpty()){
            topicTagAdapter = new TopicTagAdapter(data.getLabels());
            topicTag.setAdapter(topicTagAdapter);
            topicTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout flowLayout) {
                    String topicName = topicTagAdapter.getTopicName(position);
                    CommonUtils.goTopic(CarDetailActivity.this,topicName);
                    return true;
                }
            });
        }
    }

    /**
     * Empty text only shows a toast and sends nothing. Otherwise the param is filled, signed after
     * all fields are set, and posted by the base class to the publish endpoint. The car id carried
     * is the id argument, because it is set last.
     */
    protected void sendComment(String content, String labels, String quoteUsers, long id, long commentId) {
        if (TextUtils.isEmpty(content)) {
            CommonUtils.showShortToast(this, "请输入评论内容");
            return;
        }
        PublishCommentParam param = new PublishCommentParam();
        param.setSecondCarId(mCarId);
        param.setContent(content);
        param.setLabels(labels);
        param.setQuote_users(quoteUsers);
        param.setComment_id(commentId);
        param.setSecondCarId(id);
        param.setSign(CommonUtils.getMapParams(param));
        Log.i("aaa",param.toString());

        super.sendComment("secondcar/publishComment", CommonUtils.getPostMap(param));
    }

    /**
     * Only the first page of comments is fetched. On failure nothing changes, so the list shown
     * before stays.
     */
    private void getComment(){
        BaseCityCommentParam param = new BaseCityCommentParam();
        param.setSecondCarId(mCarId);
        param.setPage(1);
        param.setSign(CommonUtils.getMapParams(param));

        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getComments("secondcar/comments", CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback<NoteCommentResult>() {
            @Override
            public void onSucceed(NoteCommentResult response) {
                setCommentList(response.getComments());
            }

            @Override
            public void onFailed(Throwable throwable, int statusCode) {

            }
        }));

    }


    /**
     * 收藏
     */
    private void doLikeOrCollection(String url,final CheckBox checkBox){
        if (!SolveTroApplication.isUserLogin()) {
            checkBox.toggle();
            startActivity(this, LoginActivity.class);
            return;
        }

        if (mDataBean == null) {
            return;
        }
        checkBox.setClickable(false);
        BaseDetailsParam param = new BaseDetailsParam();
        param.setSecondCarId(mCarId);
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData(url, CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object response) {
                // The count is read back from the box's own text. For example, "7\n" while now
                // checked becomes "8\n" with a toast, and while unchecked becomes "6\n". The 1001
                // result carries the id and isCollection true in both directions.
                try {
                    int favCount = Integer.parseInt(checkBox.getText().toString().replace("\n", ""));
                    if (checkBox.isChecked()) {
                        checkBox.setText(String.valueOf(favCount +1) + "\n");
                        showCollectionToast();
                    } else {
                        checkBox.setText(String.valueOf(favCount -1) + "\n");
                    }
                    checkBox.setClickable(true);
                    if (mDataBean != null) {
                        Intent data = new Intent();
                        data.putExtra("id", mDataBean.getId());
                        data.putExtra("isCollection", true);
                        setResult(1001, data);
                    }
                } catch (Exception ex) {
                    checkBox.toggle();
                }
            }

            // A failed request re-enables the box, undoes the flip and shows an operation-failed
            // toast.
            @Override
            public void onFailed(Throwable throwable, int statusCode) {
                checkBox.setClickable(true);
                checkBox.toggle();
                CommonUtils.showShortToast(SolveTroApplication.getContext(), getResources().getString(R.string.operation_failed));
            }
        }));
    }


    /**
     * Likes use a layout, a text and an icon instead of a CheckBox, so nothing has to be reverted
     * when logged out. The layout is not clickable until the request ends, which blocks double
     * posts.
     */
    private void doLike(final LinearLayout ll_like,final TextView textView, final ImageView imageView){
        if (!SolveTroApplication.isUserLogin()) {
            startActivity(this, LoginActivity.class);
            return;
        }
        if (mDataBean == null) {
            return;
        }

        ll_like.setClickable(false);

        // The id comes from the loaded bean and not from mCarId.
        BaseDetailsParam param = new BaseDetailsParam();
        param.setSecondCarId(mDataBean.getId());
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData("secondcar/like", CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object response) {
                // The click is re-enabled and a 1001 result with the id and type 8 is set before
                // setAnim changes the local like state and count.
                ll_like.setClickable(true);
                if (mDataBean != null) {
                    Intent data = new Intent();
                    data.putExtra("id", mDataBean.getId());
                    data.putExtra("type", 8);
                    // setAnim has not changed isLike yet, so this extra still holds the value
                    // from before the click.
                    data.putExtra("isLike", mDataBean.getIsLike());
                    setResult(1001, data);
                }
                setAnim(imageView,textView);
            }

            @Override
            public void onFailed(Throwable throwable, int statusCode) {
                // A failed request only re-enables the layout and shows a toast. The like state,
                // count and icon stay as they were.
                ll_like.setClickable(true);
                CommonUtils.showShortToast(SolveTroApplication.getContext(), getResources().getString(R.string.operation_failed));
            }
        }));
    }

    /**
     * Sets the liked icon first so both animations play on it, then changes the local state. For
     * example, isLike 0 and likeNum 4 become isLike 1 and "5\n" in the highlight color, while
     * liked with 0 likes becomes unliked and still shows 0.
     */
    private void setAnim(final ImageView imageView, final TextView textView){
        imageView.setImageResource(R.mipmap.icon_liked_big);
        Animation animation;
        // isLike is read before it changes. A value of 1 means the item is liked now, so the
        // cancel animation plays and the state switches to 0 before the animation starts.
        final boolean wasLiked = mDataBean.getIsLike() == 1;
        if (wasLiked) {
            animation = AnimationUtils.loadAnimation(this, R.anim.like_cancel);
        } else {
            animation = AnimationUtils.loadAnimation(this, R.anim.like);
        }
        if (wasLiked) {
            mDataBean.setIsLike(0);

            // The count only goes down while it is above zero, so it never shows a negative
            // number.
            if (mDataBean.getLikeNum() > 0) {
                mDataBean.setLikeNum(mDataBean.getLikeNum() - 1);
            }
            textView.setTextColor(Color.parseColor("#333333"));
        } else {
            mDataBean.setIsLike(1);
            mDataBean.setLikeNum(mDataBean.getLikeNum() + 1);
            textView.setTextColor(Color.parseColor("#FF5555"));
        }
        textView.setText(String.valueOf(mDataBean.getLikeNum()) + "\n");
        // After the cancel animation, the icon is swapped to the unliked image. After a like, it
        // keeps the liked icon set at the start.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (wasLiked) {
                    imageView.setImageResource(R.mipmap.icon_unlike_big);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageView.startAnimation(animation);
    }

}
