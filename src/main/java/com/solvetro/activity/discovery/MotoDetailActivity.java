/*
 * Shows one second-hand motorcycle listing. The id comes from the intent extras or, failing that,
 * a URI query, and a signed POST fetches the detail, which setContent writes into the views and
 * keeps in mDataBean. Until that request succeeds mDataBean is null, and almost every click,
 * result and comment callback returns early, so the screen stays inert. The first comment page is
 * reloaded on each onStart and after a publish. Topics and @users picked in child activities pile
 * up in topicList and atUserList and go with the next comment; onCommentPublished then clears
 * them.
 */
package com.solvetro.activity.discovery;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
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
import com.solvetro.activity.issue.PublishIDLEMobikeActivity;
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

public class MotoDetailActivity extends BaseDetailActivity implements View.OnClickListener {
    /**
     * Null until the detail request succeeds. Nearly every action handler checks it first and does
     * nothing while it is null.
     */
    private CarDetailBean mDataBean;//数据
    /**
     * Listing id, 0 when neither the extra nor the URI supplied one. The detail, comment and
     * collection requests are all keyed on it.
     */
    private long mCarId;//摩托车id
    /**
     * Taken from the detail response in setContent and passed as the "data" extra on every
     * CommentActivity launch.
     */
    private long mCommentNum;//评论数

    /**
     * Selections from AtUserActivity and TopicActivity, in pick order. Both are created in
     * initView and emptied after each published comment.
     */
    private List<ReplyUserBean> atUserList;
    private List<DiscoveryLabelBean> topicList;
    /**
     * Built in setContent only when the response has a non-empty list, so either adapter may stay
     * null and its tag listener is never set.
     */
    private AtUserTagAdapter atUserTagAdapter;
    private TopicTagAdapter topicTagAdapter;
    /**
     * Read from the "type" extra with a default of 0.
     */
    private int userType;

    @BindView(R.id.details_tv_call)
    TextView tvCall;//电话
    @BindView(R.id.details_tv_chat)
    TextView tvChat;//聊天
    @BindView(R.id.details_tv_title)
    TextView tvTitle;//标题
    @BindView(R.id.details_tv_price)
    TextView tvPrice;//价格
    @BindView(R.id.details_tv_old_price)
    TextView tvOlePrice;//原价
    @BindView(R.id.tv_look_num)
    TextView tvLookNum;//浏览数
    @BindView(R.id.tv_location)
    TextView tvLoc;//地理位置
    @BindView(R.id.details_tv_car_buy_date)
    TextView tvBuyDate;//购车时间
    @BindView(R.id.details_tv_car_mile)
    TextView tvMile;//行驶里程
    @BindView(R.id.details_tv_brand)
    TextView tvBrand;//摩托车品牌
    @BindView(R.id.details_tv_content)
    TextView tvContent;//内容
    @BindView(R.id.details_tv_all_comments)
    TextView tvAllComment;//全部评论

    @Override
    public void addListener() {
        super.addListener();
        tbFollow.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        ll_like.setOnClickListener(this);
        cbFav.setOnClickListener(this);
        tvChat.setOnClickListener(this);
        tvCall.setOnClickListener(this);
        cbMineFav.setOnClickListener(this);
        ll_mine_like.setOnClickListener(this);
        tvMineComments.setOnClickListener(this);
        // The report dialog submits against mCarId, passing the constant 5 with the chosen type
        // and text.
        mReportDialog.addOnSubmitListener(new ReportDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String type, String content) {
                reportContent(mCarId, type, content, 5);
            }
        });
        myManagementDialog.setOnItemClickListener(new MyManagementDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only positions 2 and 3 do anything here; any other position falls through with
                // no effect.
                switch (position) {
                    case 2:
                        delMoto(mCarId, 8);
                        break;
                    // Registers this screen with PublishActivityManager, then opens
                    // PublishIDLEMobikeActivity with the loaded bean. It is skipped while the
                    // detail is still loading.
                    case 3:
                        if (mDataBean == null) {
                            return;
                        }
                        PublishActivityManager.getInstance().addActivity(MotoDetailActivity.this);
                        BasePublishActivity.startAction(MotoDetailActivity.this, PublishIDLEMobikeActivity.class, mDataBean);
                        break;
                }
            }
        });
        mCommentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CommentBean>() {
            @Override
            public void onItemClick(CommentBean o, int position) {
                if (mDataBean == null) {
                    return;
                }
                Intent intent = new Intent(MotoDetailActivity.this, CommentActivity.class);
                // Every comment launch from this screen uses the same type SECOND_CAR with the listing id
                // and the current comment count.
                intent.putExtra("type", CommentActivity.SECOND_CAR);
                intent.putExtra("id", mDataBean.getId());
                intent.putExtra("data", mCommentNum);
                startActivity(intent);
            }
        });
        // A tap on a reply ignores the reply, commentId and position, and opens the same full
        // comment list as a tap on a comment.
        mCommentAdapter.setReplyClickListener(new ReplyRecyclerAdapter.ReplyCallback() {
            @Override
            public void onReply(ReplyBean data, long commentId, int position) {
                if (mDataBean == null) {
                    return;
                }
                Intent intent = new Intent(MotoDetailActivity.this, CommentActivity.class);
                intent.putExtra("type", CommentActivity.SECOND_CAR);
                intent.putExtra("id", mDataBean.getId());
                intent.putExtra("data", mCommentNum);
                startActivity(intent);
            }
        });
    }

    /**
     * Creates both selection lists and starts the detail request. That request reads mCarId, so
     * getIntentData must already have filled it.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvAllComment.setOnClickListener(this);
        atUserList = new ArrayList<>();
        topicList = new ArrayList<>();
        tvToolbarTitle.setText("摩托车详情");
        getSecondCarDetal();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            // An id of 0 is treated as missing. A link such as one with the query id=42 then
            // supplies 42 through CommonUtils.pasrLong.
            mCarId = intent.getLongExtra("id", 0);
            userType = intent.getIntExtra("type", 0);
        }
        if (mCarId == 0) {
            Uri uri = this.getIntent().getData();
            if (uri != null) {
                mCarId = CommonUtils.pasrLong(uri.getQueryParameter("id"));
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_details_second_moto;
    }

    /**
     * Stops the banner while the screen is hidden; onStart restarts it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        //轮播图停止轮播
        if (mImagePager != null) {
            mImagePager.stopTurning();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.details_tb_follow:// 关注按钮
                // A logged-in tap with no loaded user does nothing. A logged-out tap toggles the
                // button back and opens login.
                if (SolveTroApplication.isUserLogin()) {
                    if (mDataBean != null && mDataBean.getUser() != null) {
                        doAttention(mDataBean.getUser().getVisittoken(), tbFollow);
                    }
                } else {
                    tbFollow.toggle();
                    startActivity(this, LoginActivity.class);
                }
                break;
            case R.id.details_tv_comment:// 点击评论图标
            // The comment icon and the owner's comment counter share this branch. It passes
            // mCarId, while the all-comments branch below passes the bean's own id.
            case R.id.details_cb_mine_comment:
                if (mDataBean == null) {
                    return;
                }
                Intent commentIntent = new Intent(this, CommentActivity.class);
                commentIntent.putExtra("type", CommentActivity.SECOND_CAR);
                commentIntent.putExtra("id", mCarId);
                commentIntent.putExtra("data", mCommentNum);
                startActivity(commentIntent);
                break;
            case R.id.details_tv_all_comments:// 查看所有评论
                if (mDataBean == null) {
                    return;
                }
                Intent intent = new Intent(this, CommentActivity.class);
                intent.putExtra("type", CommentActivity.SECOND_CAR);
                intent.putExtra("id", mDataBean.getId());
                intent.putExtra("data", mCommentNum);
                startActivity(intent);
                break;
            // When logged in, this shows the input row, makes the edit box focusable, focuses it
            // and opens the keyboard. Otherwise it only opens login.
            case R.id.details_tv_editor:// 编辑评论
                if (!SolveTroApplication.isUserLogin()) {
                    startActivity(this, LoginActivity.class);
                } else {
                    layoutEdtComment.setVisibility(View.VISIBLE);
                    edtComment.setFocusable(true);
                    edtComment.setFocusableInTouchMode(true);
                    edtComment.requestFocus();
                    SolveTroApplication.showKeyboard(edtComment);
                }
                break;
            case R.id.details_tv_topic:// 话题
                // Request code TOPIC must match the topic case in onActivityResult.
                startActivityForResult(new Intent(this, TopicActivity.class), TOPIC);
                break;
            case R.id.details_tv_at:// at其他用户
                // Request code AT_USER must match the at-user case in onActivityResult.
                startActivityForResult(new Intent(this, AtUserActivity.class), AT_USER);
                break;
            case R.id.details_tv_send:// 发送
                if (mDataBean == null) {
                    return;
                }
                // parentId 0 and carId mCarId send a top-level comment carrying the picked topics
                // and @users.
                sendComment(edtComment.getText().toString(), getTopics(topicList), getAtUser(atUserList), mCarId, 0);
                break;
            // The bottom and owner collection boxes share one endpoint and differ only in the
            // CheckBox whose count and state change.
            case R.id.details_cb_fav:// 点击下面的收藏按钮
                doLikeOrCollection("motor/collection", cbFav);
                break;
            case R.id.details_cb_mine_fav:// 自己的收藏按钮
                doLikeOrCollection("motor/collection", cbMineFav);
                break;
            // Both like areas go through doLike. The state flip and the count change happen in
            // setAnim after the server agrees.
            case R.id.ll_like:// 下面点赞按钮
                doLike(ll_like, details_tv_like, cbLike);
                break;
            case R.id.ll_mine_like:// 自己的点赞按钮
                doLike(ll_mine_like, details_tv_mine_like, cbMineLike);
                break;
            // Chat needs both the loaded bean and its user, since the seller's name and visit
            // token are passed on.
            case R.id.details_tv_chat:// 点击聊天按钮
                if (mDataBean == null || mDataBean.getUser() == null) {
                    return;
                }
                goToChat(mDataBean.getUser().getUserName(), mDataBean.getUser().getVisittoken());
                break;
            case R.id.details_tv_call:// 拨打电话按钮
                if (mDataBean != null) {
                    makePhoneCall(mDataBean.getPhone());
                }
                break;
        }
    }

    /**
     * Refreshes the first comment page every time the screen becomes visible, so comments posted
     * elsewhere appear on return.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getComment();
        //轮播图开始轮播
        if (mImagePager != null) {
            mImagePager.startTurning();
        }
    }

    // 点击屏蔽用户
    @Override
    void onBlockUserClick() {
        if (mDataBean == null) {
            CommonUtils.showShortToast(this, R.string.network_error);
            return;
        }
        if (mDataBean.getUser() != null) {
            new BlockUserDialog(this).setOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    blockUser(mDataBean.getUser().getVisittoken());
                }
            }).show(mDataBean.getUser().getUserName());
        } else {
            CommonUtils.showShortToast(this, R.string.operation_failed);
        }
    }

    /**
     * resultCode is not checked. Any returned intent with the expected extra is accepted, even if
     * the child was cancelled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TOPIC:// 话题
                if (data != null) {
                    // A topic comes back as a string in "extra" and is wrapped in a
                    // DiscoveryLabelBean. With no extra nothing is added.
                    DiscoveryLabelBean label = data.hasExtra("extra") ? new DiscoveryLabelBean(data.getStringExtra("extra")) : null;
                    if (label != null) {
                        topicList.add(label);
                        // The bean goes into topicList for submission, and only the formatted text
                        // is appended to the edit box, so deleting that text does not remove the
                        // topic.
                        String shownLabel = String.format(CommentTextHandler.TOPIC_TEMPLATE, label.getName());
                        edtComment.append(shownLabel);
                    }
                }
                break;
            case AT_USER:// at其他用户
                if (data != null) {
                    // An @user comes back as a Parcelable in "extra"; a null value is ignored.
                    ReplyUserBean atUser = data.getParcelableExtra("extra");
                    if (atUser != null) {
                        atUserList.add(atUser);
                        String shownText = String.format(CommentTextHandler.AT_USER_TEMPLATE, atUser.getUserName());
                        edtComment.append(shownText);
                    }
                }
                break;
        }
    }

    /**
     * 发布评论完成
     *
     * @param commentNum 所有评论数
     */
    @Override
    protected void onCommentPublished(long commentNum) {
        // Clearing both lists keeps the last topics and @users out of the next comment. Both
        // counters are then set from commentNum and the first page is reloaded.
        atUserList.clear();
        topicList.clear();
        getComment();
        tvAllComment.setText(String.format(getResources().getString(R.string.all_d_comments), commentNum));
        tvMineComments.setText(String.valueOf(commentNum));
    }

    /**
     * 请求二手摩托车详情数据
     */
    private void getSecondCarDetal() {
        // The signature is computed from the param after motorId is set, so every field must be
        // set before setSign.
        BaseCityParam baseCityParam = new BaseCityParam();
        baseCityParam.setMotorId(mCarId);
        baseCityParam.setSign(CommonUtils.getMapParams(baseCityParam));// 获取请求签名
        ApiObserver<CarDetailResult> common = new ApiObserver<>(new ApiObserver.RequestCallback<CarDetailResult>() {
            @Override
            public void onSucceed(CarDetailResult dataBean) {
                // A null result or a missing motor leaves mDataBean null, and the screen stays
                // empty.
                if (dataBean != null && dataBean.getMotor() != null) {
                    setContent(dataBean.getMotor());
                }
            }

            @Override
            public void onFailed(Throwable e, int code) {
                // Only 404 shows the server message and closes the screen. Other failures leave it
                // open with no data.
                if (code == 404) {
                    CommonUtils.showShortToast(SolveTroApplication.getContext(), e.getMessage());
                    finish();
                }
            }
        });
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getMotorDetail(CommonUtils.getPostMap(baseCityParam)), common);
    }

    /**
     * 设置数据
     *
     * @param data 数据bean
     */
    private void setContent(final CarDetailBean data) {
        // 初始化分享的数据
        shareTitle = data.getTitle();
        shareContent = data.getContent();
        shareUrl = data.getShareUrl();

        // Stored before the views are filled, which turns on the null-guarded actions. mPopup
        // learns whether the viewer owns the listing (isSelf == 1).
        mDataBean = data;
        mPopup.setMySelf(mDataBean.getIsSelf() == 1);
        // 用户数据
        setUserInfo(data.getUser());
        // Owners never see the follow button. For others it starts checked when the user's
        // isAttention is 1.
        tbFollow.setVisibility(data.getIsSelf() == 1 ? View.GONE : View.VISIBLE);// 是自己的话不能去关注
        tbFollow.setChecked(data.getUser() != null && data.getUser().getIsAttention() == 1);// 是否关注
        setBannerImages(data.getPicUrls(), data.getHigh(), data.getWide());// 轮播图
        tvTitle.setText(data.getTitle());// 标题
        // %.0f rounds to a whole number, so a salePrice of 12345.6 shows as ￡12346.
        tvPrice.setText(String.format("￡%.0f", data.getSalePrice()));// 价格
        // An empty location hides the row completely rather than showing a blank line.
        if (TextUtils.isEmpty(mDataBean.getLocation())) {
            tvLoc.setVisibility(View.GONE);// 地理位置
        } else {
            tvLoc.setVisibility(View.VISIBLE);
            tvLoc.setText(mDataBean.getLocation());
        }
        tvLookNum.setText(String.format(getResources().getString(R.string.look_num), data.getLookNum()));// 浏览量
        // Only the integer part of the old price is kept. For example, "12000.50" splits on the
        // dot into "12000", which shows struck through as ￡12000. With no old price the view is
        // left untouched.
        if (!TextUtils.isEmpty(data.getOldPrice())) {
            if (data.getOldPrice().contains(".")) {
                String[] oldPrice = data.getOldPrice().split("\\.");
                tvOlePrice.setText(getOlePriceSpan(String.format("￡%s", oldPrice[0])));
            } else {
                tvOlePrice.setText(getOlePriceSpan(String.format("￡%s", data.getOldPrice())));
            }
        }

        tvBrand.setText(getSpannableString(String.format(getResources().getString(R.string.car_brand_s), data.getBrand())));//品牌
        // 购车时间
        if (!TextUtils.isEmpty(data.getGetTime())) {
            String dateTime = data.getGetTime();
            if (dateTime.endsWith(".0")) {
                dateTime.replace(".0", "");
            }
            // The same formatter first parses with the full pattern and then, through
            // applyPattern, formats with the short one.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date dateStr = sdf.parse(data.getGetTime());
                sdf.applyPattern("yyyy年MM月");
                tvBuyDate.setText(getSpannableString(String.format(getResources().getString(R.string.car_buy_date_s), sdf.format(dateStr))));
            } catch (Exception e) {
                tvBuyDate.setText(getSpannableString(String.format(getResources().getString(R.string.car_buy_date_s), data.getGetTime())));
            }
        }
        tvMile.setText(getSpannableString(String.format(getResources().getString(R.string.car_drive_mile_s), data.getKm())));// 里程数
        tvContent.setText(data.getContent());// 内容
        tvDate.setText(CommonUtils.stampToDate(data.getAddTime(), "MM-dd"));// 时间

        // 设置底部导航
        setBottomTab(data.getCommentNum(), data.getCollectionNum(), data.getLikeNum(), data.getIsLike(), (int) data.getIsCollection());
        // mCommentNum is copied from the same response, so the counter and the comment launches
        // start in agreement.
        tvAllComments.setText(String.format(getResources().getString(R.string.see_all_num_comments), data.getCommentNum()));
        mCommentNum = data.getCommentNum();

        // isSelf is used directly as the child index, so it must be 0 or 1.
        mBottomSwitcher.setDisplayedChild(data.getIsSelf());// 底部按钮状态切换 0 别人 1 自己
        // The avatar and the name both open the seller's page with the visit token and isSelf.
        // Neither is clickable when the user is missing.
        if (data.getUser() != null) {
            ivAvatar.setOnClickListener(new View.OnClickListener() {//点击头像
                @Override
                public void onClick(View v) {
                    intoDetail(data.getUser().getVisittoken(), data.getIsSelf());
                }
            });
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intoDetail(data.getUser().getVisittoken(), data.getIsSelf());
                }
            });
        }

        // 初始化@用户列表
        if (data.getUsers() != null && !data.getUsers().isEmpty()) {
            // Tapping an @user tag opens that user's home page by the adapter's user id for the
            // tapped position.
            atUserTagAdapter = new AtUserTagAdapter(data.getUsers());
            userTag.setAdapter(atUserTagAdapter);
            userTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    CommonUtils.goToPersonalHomePage(MotoDetailActivity.this, atUserTagAdapter.getUserId(position));
                    return true;
                }
            });
        }
        // 初始化话题列表
        if (data.getLabels() != null && !data.getLabels().isEmpty()) {
            // Tapping a topic tag opens the topic screen by the adapter's topic name for the
            // tapped position.
            topicTagAdapter = new TopicTagAdapter(data.getLabels());
            topicTag.setAdapter(topicTagAdapter);
            topicTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    CommonUtils.goTopic(MotoDetailActivity.this, topicTagAdapter.getTopicName(position));
                    return true;
                }
            });
        }
    }

    /**
     * 发布评论
     *
     * @param comments   内容
     * @param labels     话题
     * @param quoteUsers @的用户
     * @param parentId   父评论id
     * @param carId      汽车id
     */
    protected void sendComment(String comments, String labels, String quoteUsers, long carId, long parentId) {
        // Empty text only shows a toast, and no request is sent.
        if (TextUtils.isEmpty(comments)) {
            CommonUtils.showShortToast(this, "请输入评论内容");
            return;
        }
        // motorId always comes from mCarId. carId is sent as secondCarId, and parentId as
        // comment_id, where 0 marks a top-level comment.
        PublishCommentParam param = new PublishCommentParam();
        param.setMotorId(mCarId);
        param.setContent(comments);
        param.setLabels(labels);
        param.setQuote_users(quoteUsers);
        param.setComment_id(parentId);
        param.setSecondCarId(carId);
        param.setSign(CommonUtils.getMapParams(param));// 获取请求签名
        Log.i("aaa", param.toString());
        // The base class posts to the motor comment endpoint. Its completion leads to
        // onCommentPublished with the new total.
        super.sendComment("motor/publishComment", CommonUtils.getPostMap(param));
    }

    /**
     * 获取评论数据
     */
    private void getComment() {
        // Only page 1 is requested, so the detail screen shows just the first page of comments.
        BaseCityCommentParam param = new BaseCityCommentParam();
        param.setMotorId(mCarId);
        param.setPage(1);
        param.setSign(CommonUtils.getMapParams(param));// 获取请求签名
        ApiObserver<NoteCommentResult> common = new ApiObserver<>(new ApiObserver.RequestCallback<NoteCommentResult>() {
            @Override
            public void onSucceed(NoteCommentResult body) {
                // A failure is ignored, so the list keeps what it showed before.
                setCommentList(body.getComments());
            }

            @Override
            public void onFailed(Throwable msg, int code) {
            }
        });
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getMotorComment(CommonUtils.getPostMap(param)), common);
    }

    /**
     * 收藏/喜欢
     *
     * @param url 收藏/喜欢
     * @param cb  下面的按钮
     */
    private void doLikeOrCollection(String url, final CheckBox cb) {
        // A logged-out tap toggles the CheckBox back, undoing the state change the tap made, then
        // opens login.
        if (!SolveTroApplication.isUserLogin()) {// 判断是否登录
            cb.toggle();
            startActivity(this, LoginActivity.class);
        } else {
            if (mDataBean == null) {
                return;
            }
            // The box is disabled until the request ends, which stops a second tap from posting
            // again mid-flight.
            cb.setClickable(false);
            BaseDetailsParam param = new BaseDetailsParam();
            param.setMotor_id(mCarId);
            param.setSign(CommonUtils.getMapParams(param));// 获取请求签名

            ApiObserver<Object> common = new ApiObserver<>(new ApiObserver.RequestCallback<Object>() {
                @Override
                public void onSucceed(Object o) {
                    try {
                        // The count is the box text without its trailing newline. For example,
                        // "12\n" becomes 12, then "13\n" if the box is now checked or "11\n" if
                        // not.
                        int likeNum = Integer.parseInt(cb.getText().toString().replace("\n", ""));
                        if (cb.isChecked()) {
                            cb.setText(String.valueOf(likeNum + 1) + "\n");
                            showCollectionToast();
                        } else {
                            cb.setText(String.valueOf(likeNum - 1) + "\n");
                        }
                        cb.setClickable(true);

                        // The caller gets result code 1001 with the listing id and isCollection
                        // set to true, whether the item was added or removed.
                        if (mDataBean != null) {
                            Intent intent = new Intent();
                            intent.putExtra("id", mDataBean.getId());
                            intent.putExtra("isCollection", true);
                            setResult(1001, intent);
                        }
                    } catch (Exception e) {
                        // If the text is not a plain integer, the checked state is kept and the button is enabled again.
                        cb.setClickable(true);
                    }
                }

                @Override
                public void onFailed(Throwable msg, int code) {
                    // The box is enabled again and toggled back, so its checked state matches the
                    // server again.
                    cb.setClickable(true);
                    cb.toggle();
                    CommonUtils.showShortToast(SolveTroApplication.getContext(), getResources().getString(R.string.operation_failed));
                }
            });
            ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData(url, CommonUtils.getPostMap(param)), common);
        }
    }

    /**
     * 点赞
     * @param ll_like 点赞区域
     * @param tv 点赞数显示
     * @param img 点赞icon
     */
    private void doLike(LinearLayout ll_like, TextView tv, ImageView img) {
        // Unlike the collection boxes, nothing is toggled here. The like state only changes in
        // setAnim after success.
        if (!SolveTroApplication.isUserLogin()) {// 判断是否登录
            startActivity(this, LoginActivity.class);
        } else {
            if (mDataBean == null) {
                return;
            }
            // The whole like area is disabled during the request so one like can't be posted
            // twice.
            ll_like.setClickable(false);
            BaseDetailsParam param = new BaseDetailsParam();
            // Keyed on the bean's id, while collection uses mCarId.
            param.setMotor_id(mDataBean.getId());
            param.setSign(CommonUtils.getMapParams(param));// 获取请求签名

            ApiObserver<Object> common = new ApiObserver<>(new ApiObserver.RequestCallback<Object>() {
                @Override
                public void onSucceed(Object o) {
                    // The area is enabled again before the result and animation are applied.
                    ll_like.setClickable(true);

                    if (mDataBean != null) {
                        Intent intent = new Intent();
                        intent.putExtra("id", mDataBean.getId());
                        intent.putExtra("type", 8);
                        // This reads isLike before setAnim flips it, so the result carries the
                        // state from before this tap.
                        intent.putExtra("isLike", mDataBean.getIsLike());
                        setResult(1001, intent);
                    }
                    setAnim(img, tv);
                }

                @Override
                public void onFailed(Throwable msg, int code) {
                    // On failure the state and count stay as they were, and only a toast appears.
                    ll_like.setClickable(true);
                    CommonUtils.showShortToast(SolveTroApplication.getContext(), getResources().getString(R.string.operation_failed));
                }
            });
            ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData("motor/like", CommonUtils.getPostMap(param)), common);

        }
    }

    /**
     * 点击icon动画
     *
     * @param imageView icon
     * @param likeNum   点赞数
     */
    private void setAnim(final ImageView imageView, final TextView likeNum) {
        // The liked icon is shown at the start in both directions. For an unlike it is swapped for
        // the unliked icon when the cancel animation ends.
        imageView.setImageResource(R.mipmap.icon_liked);
        Animation anim;
        // Captured before the flip, so the animation choice, the update and the end callback all
        // act on the state from before this tap.
        final boolean wasLiked = mDataBean.getIsLike() == 1;
        if (wasLiked) {
            anim = AnimationUtils.loadAnimation(this, R.anim.like_cancel);
        } else {
            anim = AnimationUtils.loadAnimation(this, R.anim.like);
        }
        // The like state and count change here, before the animation. The API call has already
        // succeeded by this point.
        if (wasLiked) {
            mDataBean.setIsLike(0);
            // The count never drops below 0. A stale count of 0 stays 0 on unlike, while a like
            // always adds 1.
            if (mDataBean.getLikeNum() > 0) {
                mDataBean.setLikeNum(mDataBean.getLikeNum() - 1);
            }
            likeNum.setTextColor(Color.parseColor("#333333"));
        } else {
            mDataBean.setIsLike(1);
            mDataBean.setLikeNum(mDataBean.getLikeNum() + 1);
            likeNum.setTextColor(Color.parseColor("#FF5555"));
        }
        // The trailing newline matches the count format the other bottom buttons use.
        likeNum.setText(String.valueOf(mDataBean.getLikeNum()) + "\n");
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only an unlike swaps the icon at the end; a like keeps the liked icon set at the
                // start.
                if (wasLiked) {
                    imageView.setImageResource(R.mipmap.icon_unlike);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        imageView.startAnimation(anim);
    }

    // 原价删除线
    private SpannableStringBuilder getOlePriceSpan(String value) {
        // An empty or null value returns an empty builder, which clears the view without a strike
        // line.
        SpannableStringBuilder spanStr = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(value)) {
            spanStr.append(value);
            // The strike runs over the whole text, currency sign included.
            spanStr.setSpan(new StrikethroughSpan(), 0, spanStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spanStr;
    }
}
