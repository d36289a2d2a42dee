/*
 * Shows the detail screen for one house-seeking (rent wanted) post and lets the viewer act on it.
 * The post id comes from the intent's "id" extra, or from the URI's "id" query parameter when that
 * extra is missing or 0. That id drives one detail request, whose result fills every view, and a
 * first-page comment request that runs on each onStart. mDataBean stays null until the detail
 * request succeeds, so most click handlers return early before then. Like and collect taps go to
 * "houseneed/..." endpoints and report back with setResult(1001, ...). Comments are typed here
 * with picked @users and topics, then sent through the base class.
 */
package com.solvetro.activity.discovery;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.solvetro.activity.discovery.adapter.HouseTypeAdapter;
import com.solvetro.activity.discovery.adapter.ReplyRecyclerAdapter;
import com.solvetro.activity.discovery.adapter.TopicTagAdapter;
import com.solvetro.activity.issue.BasePublishActivity;
import com.solvetro.activity.issue.PublishSeekingRentActivity;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.activity.publish.PublishActivityManager;
import com.solvetro.activity.publish.TopicActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.city.BaseCityCommentParam;
import com.solvetro.api.param.discovery.city.BaseCityParam;
import com.solvetro.api.param.discovery.city.PublishCommentParam;
import com.solvetro.api.param.discovery.note.BaseDetailsParam;
import com.solvetro.api.result.discovery.city.HouseNeedDetailResult;
import com.solvetro.api.result.discovery.note.NoteCommentResult;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.discovery.CommentBean;
import com.solvetro.bean.discovery.DiscoveryLabelBean;
import com.solvetro.bean.discovery.ReplyBean;
import com.solvetro.bean.discovery.ReplyUserBean;
import com.solvetro.bean.discovery.city.HouseNeedDetailBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.view.BlockUserDialog;
import com.solvetro.view.MyManagementDialog;
import com.solvetro.view.ReportDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the layout from getLayoutRes and adds only the house-need specifics; the toolbar, comment
 * box, dialogs, share fields and comment adapter come from BaseDetailActivity.
 */
public class HouseNeedDetailActivity extends BaseDetailActivity implements View.OnClickListener {

    @BindView(R.id.details_tv_title)
    TextView tvTitle;
    @BindView(R.id.details_tv_service_type)
    TextView tvType;
    @BindView(R.id.details_tv_house_type)
    TextView tvHouseType;
    @BindView(R.id.details_tv_furniture)
    TextView tvFurniture;
    @BindView(R.id.details_tv_attr)
    TextView tvHouseAttr;
    @BindView(R.id.details_tv_house_block)
    TextView tvBlock;
    @BindView(R.id.details_tv_content)
    TextView tvContent;
    @BindView(R.id.details_tv_people)
    TextView tvPeople;
    @BindView(R.id.details_rv_equipment)
    RecyclerView rvEquipment;
    @BindView(R.id.details_rv_furniture)
    RecyclerView rvFurniture;
    @BindView(R.id.details_tv_chat)
    TextView tvChat;
    @BindView(R.id.details_tv_call)
    TextView tvCall;
    @BindView(R.id.details_tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_location)
    TextView tvLoc;
    @BindView(R.id.tv_look_num)
    TextView tvLookNum;

    @BindView(R.id.details_tv_all_comments)
    TextView tvAllComment;

    /**
     * Set from the intent first, then replaced by the server's id in setContent. Every request on
     * this screen is keyed by it.
     */
    private long mHouseNeedId;
    private HouseTypeAdapter matingAdapter;
    private HouseTypeAdapter furnitureAdapter;
    /**
     * Passed to CommentActivity as its "data" extra. It is set in setContent together with
     * mDataBean, so the handlers that check mDataBean never send the initial 0.
     */
    private long mCommentNum;
    /**
     * Null until getHouseRentDetails succeeds. Handlers that need the post check it and return
     * early.
     */
    private HouseNeedDetailBean mDataBean;
    /**
     * Users and topics picked for the comment being written. They are turned into request strings
     * in sendComment and cleared in onCommentPublished, so a published comment's picks don't carry
     * into the next one.
     */
    private List<ReplyUserBean> atUserList;
    private List<DiscoveryLabelBean> topicList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The same code 11 that the report dialog's submit listener passes to reportContent.
        mReportType = 11;
        atUserList = new ArrayList<>();
        topicList = new ArrayList<>();
        // Five equal columns with vertical scrolling turned off, so the grid itself never scrolls.
        GridLayoutManager eqManager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvEquipment.setLayoutManager(eqManager);
        GridLayoutManager furnManager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        rvFurniture.setLayoutManager(furnManager);

        // Two separate adapter instances, so the equipment grid and the furniture grid each keep
        // their own list.
        matingAdapter = new HouseTypeAdapter(this);
        furnitureAdapter = new HouseTypeAdapter(this);
        rvEquipment.setAdapter(matingAdapter);
        rvFurniture.setAdapter(furnitureAdapter);

        tvToolbarTitle.setText("房屋求租详情");

        // The request is built from mHouseNeedId, so getIntentData must already have set it;
        // otherwise the request carries id 0.
        getHouseRentDetails();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent i = getIntent();
        if (i != null) {
            // Both values default to 0 when the extra is absent.
            mHouseNeedId = i.getLongExtra("id", 0);
            mUserType = i.getIntExtra("type", 0);
        }

        // Falls back to the URI's "id" query parameter only when no usable id came in as an extra.
        if (mHouseNeedId == 0) {
            Uri data = getIntent().getData();
            if (data != null)
                mHouseNeedId = CommonUtils.pasrLong(data.getQueryParameter("id"));
        }
    }

    @Override
    protected void addListener() {
        super.addListener();
        tbFollow.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        ll_like.setOnClickListener(this);
        cbFav.setOnClickListener(this);
        tvChat.setOnClickListener(this);
        tvCall.setOnClickListener(this);
        tvAllComment.setOnClickListener(this);

        cbMineFav.setOnClickListener(this);
        ll_mine_like.setOnClickListener(this);
        tvMineComments.setOnClickListener(this);

        // Reports use the current mHouseNeedId, which is the server id once the detail has loaded.
        mReportDialog.addOnSubmitListener(new ReportDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String s, String content) {
                reportContent(mHouseNeedId, s, content, 11);
            }
        });

        // Only positions 2 (delete) and 3 (edit) are handled here; any other position does nothing
        // in this listener.
        myManagementDialog.setOnItemClickListener(new MyManagementDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 2:
                        //删除
                        if (mDataBean == null) return;
                        delCity(mDataBean.getId(), 3);
                        break;
                    case 3:
                        //修改
                        if (mDataBean == null) return;
                        // The activity is registered with PublishActivityManager before the edit
                        // screen opens with the current bean.
                        PublishActivityManager.getInstance().addActivity(HouseNeedDetailActivity.this);
                        BasePublishActivity.startAction(HouseNeedDetailActivity.this, PublishSeekingRentActivity.class,mDataBean);
                        break;
                }
            }
        });

        // A tap on a comment row doesn't reply inline. It opens the full comment screen, just as
        // the reply callback below does, and ignores the tapped item.
        mCommentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CommentBean>() {
            @Override
            public void onItemClick(CommentBean commentBean, int i) {
                if (mDataBean == null) return;
                Intent intent = new Intent(HouseNeedDetailActivity.this, CommentActivity.class);
                intent.putExtra("type", CommentActivity.HOUSE_NEED);
                intent.putExtra("id", mDataBean.getId());
                intent.putExtra("data", mCommentNum);
                startActivity(intent);
            }
        });

        mCommentAdapter.setReplyClickListener(new ReplyRecyclerAdapter.ReplyCallback() {
            @Override
            public void onReply(ReplyBean replyBean, long commentId, int commentPosition) {
                if (mDataBean == null) return;
                Intent intent = new Intent(HouseNeedDetailActivity.this, CommentActivity.class);
                intent.putExtra("type", CommentActivity.HOUSE_NEED);
                intent.putExtra("id", mDataBean.getId());
                intent.putExtra("data", mCommentNum);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_detail_need;
    }

    /**
     * Reloading on every start means the short comment list is refreshed after returning from
     * CommentActivity. This can run before the detail has loaded, using the id from the intent.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getComment();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // When not logged in, toggle() undoes the checked change the tap already made, so the
            // button keeps showing the old follow state.
            case R.id.details_tb_follow:
                //关注
                if (SolveTroApplication.isUserLogin()) {
                    if (mDataBean != null && mDataBean.getUser() != null)
                        doAttention(mDataBean.getUser().getVisittoken(), tbFollow);
                } else {
                    tbFollow.toggle();
                    startActivity(this, LoginActivity.class);
                }
                break;
            case R.id.details_tv_at:
                //跳转到@好友条件界面
                Intent i = new Intent(this, AtUserActivity.class);
                // Request code AT_USER is handled in onActivityResult as a picked user.
                startActivityForResult(i, AT_USER);
                break;
            case R.id.details_tv_topic:
                //跳转到话题标签界面
                Intent i2 = new Intent(this, TopicActivity.class);
                // Request code TOPIC is handled in onActivityResult as a picked topic.
                startActivityForResult(i2, TOPIC);
                break;
            // comment_id is always 0 for comments sent from this screen. The content, topics and
            // @users come from the editor and the two pick lists.
            case R.id.details_tv_send:
                //发送评论
                sendComment(edtComment.getText().toString(), getTopics(topicList),
                        getAtUser(atUserList), mHouseNeedId, 0);
                break;
            // Three separate views share one handler that opens the full comment screen.
            case R.id.details_tv_comment:
            case R.id.details_cb_mine_comment:
            case R.id.details_tv_all_comments:
                //进入评论页面
                if (mDataBean == null) return;
                intent = new Intent(this, CommentActivity.class);
                intent.putExtra("type", CommentActivity.HOUSE_NEED);
                intent.putExtra("id", mDataBean.getId());
                intent.putExtra("data", mCommentNum);
                startActivity(intent);
                break;
            // The input layout is shown and made focusable before focus is requested, so the
            // keyboard has a focused field to open for.
            case R.id.details_tv_editor:
                if (SolveTroApplication.isUserLogin()){
                    layoutEdtComment.setVisibility(View.VISIBLE);
                    edtComment.setFocusable(true);
                    edtComment.setFocusableInTouchMode(true);
                    edtComment.requestFocus();
                    SolveTroApplication.showKeyboard(edtComment);
                }else startActivity(this, LoginActivity.class);
                break;
            case R.id.ll_like:
                //点赞
                doLike(ll_like, details_tv_like, cbLike);
                break;
            // Both collect checkboxes hit the same endpoint. Each one updates only its own text
            // and checked state.
            case R.id.details_cb_fav:
                //收藏
                doLikeOrCollection("houseneed/collection", cbFav);
                break;
            case R.id.details_cb_mine_fav:
                //收藏
                doLikeOrCollection("houseneed/collection", cbMineFav);
                break;
            case R.id.ll_mine_like:
                //点赞
                doLike(ll_mine_like, details_tv_mine_like, cbMineLike);
                break;
            // Chat needs the author's name and token, so it does nothing until the detail and its
            // user are loaded.
            case R.id.details_tv_chat:
                if (mDataBean == null || mDataBean.getUser() == null) return;
                goToChat(mDataBean.getUser().getUserName(), mDataBean.getUser().getVisittoken());
                break;
            case R.id.details_tv_call:
                if (mDataBean != null)
                    makePhoneCall(mDataBean.getPhone());
                break;
        }
    }

    /**
     * Result codes are not checked; any returned intent with a usable extra is accepted. Each pick
     * is kept in its list and also appended to the editor as template text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ReplyUserBean ruBean;
        DiscoveryLabelBean dlBean;
        String text;
        switch (requestCode) {
            case AT_USER:
                if (data != null) {
                    // AT_USER returns a Parcelable user, while TOPIC below returns only a topic
                    // name as a string.
                    ruBean = data.getParcelableExtra("extra");
                    if (ruBean != null) {
                        atUserList.add(ruBean);
                        text = String.format(CommentTextHandler.AT_USER_TEMPLATE, ruBean.getUserName());
                        edtComment.append(text);
                    }
                }
                break;
            case TOPIC:
                if (data != null) {
                    // The bean is built only when the "extra" key exists, so a result without it
                    // leaves the list and editor unchanged.
                    dlBean = data.hasExtra("extra") ? new DiscoveryLabelBean(data.getStringExtra("extra")) : null;
                    if (dlBean != null) {
                        topicList.add(dlBean);
                        text = String.format(CommentTextHandler.TOPIC_TEMPLATE, dlBean.getName());
                        edtComment.append(text);
                    }
                }
                break;
        }
    }

    /**
     * A null mDataBean means the detail never loaded, so the network error toast is shown. A
     * loaded post without a user gets the generic failure toast instead.
     */
    @Override
    void onBlockUserClick() {
        if (mDataBean == null) {
            CommonUtils.showShortToast(this, R.string.network_error);
            return;
        }
        if (mDataBean.getUser() != null) {
            new BlockUserDialog(this).setOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    blockUser(mDataBean.getUser().getVisittoken());
                }
            }).show(mDataBean.getUser().getUserName());
        } else {
            CommonUtils.showShortToast(this, R.string.operation_failed);
        }
    }

    /**
     * Both comment counters show the server's new total right away, and the list is reloaded from
     * page 1.
     */
    @Override
    protected void onCommentPublished(long totalNum) {
        atUserList.clear();
        topicList.clear();
        getComment();
        tvAllComment.setText(String.format(getResources().getString(R.string.all_d_comments), totalNum));
        tvMineComments.setText(String.valueOf(totalNum));
    }

    /**
     * 请求数据
     */
    private void getHouseRentDetails() {
        // The sign is computed from the param's fields, so it must be set after every other field.
        BaseCityParam param = new BaseCityParam();
        param.setHouseNeedId(mHouseNeedId);
        param.setSign(CommonUtils.getMapParams(param));

        // Only a 404 failure closes the screen, after showing the server message. Other failures
        // leave it open with its views unfilled.
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getHouseNeedDetail(CommonUtils.
                getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback<HouseNeedDetailResult>() {
            @Override
            public void onSucceed(HouseNeedDetailResult data) {
                if (data != null && data.getHouseneed() != null)
                    setContent(data.getHouseneed());
            }

            @Override
            public void onFailed(Throwable e, int error) {
                if (error == 404) {
                    CommonUtils.showShortToast(SolveTroApplication.getContext(), e.getMessage());
                    finish();
                }
            }
        }));
    }

    /**
     * Kept as fields so the tag click listeners can map a tapped index back to a user id or a
     * topic name.
     */
    private AtUserTagAdapter atUserTagAdapter;
    private TopicTagAdapter topicTagAdapter;

    /**
     * 设置内容
     * @param data 数据
     */
    private void setContent(final HouseNeedDetailBean data) {
        // Share title, content and URL are stored for the share action.
        shareTitle = data.getTitle();
        shareContent = data.getContent();
        shareUrl = data.getShareUrl();

        // Assigned before anything below reads mDataBean. From here on, the early-return checks in
        // the click handlers pass.
        mDataBean = data;
        mPopup.setMySelf(mDataBean.getIsSelf() == 1);
        mHouseNeedId = data.getId();
        //设置用户信息
        setUserInfo(data.getUser());
        //设置banner
        setBannerImages(data.getPicUrls(), data.getHigh(), data.getWide());
        //显示关注按钮
        tbFollow.setVisibility(data.getIsSelf() == 1 ? View.GONE : View.VISIBLE);
        // The follow state is checked only when the author is present and the author's isAttention
        // is 1.
        tbFollow.setChecked(data.getUser() != null && data.getUser().getIsAttention() == 1);

        //设置价格
        tvPrice.setText(getPriceSpannable(String.format(getResources().getString(R.string.eur_d_per_s), data.getPrice(),
                data.getPriceType() == 0 ? "日" : "月")));

        //设置标题
        tvTitle.setText(data.getTitle());

        //服务内容
        tvType.setText(getSpannableString(String.format(getResources().getString(R.string.service_type_s), data.getType())));

        //设置房屋类型
        tvHouseType.setText(getSpannableString(String.format(getResources().getString(R.string.house_type_s), data.getTypeName())));

        //房屋户型
        tvFurniture.setText(getSpannableString(String.format("房屋户型：%s",
                getHouseRooms(data.getRoom(), data.getHall(), data.getKitchen(), data.getToilet()))));

        //房屋属性
        tvHouseAttr.setText(getSpannableString(String.format(getResources().getString(R.string.house_attr),
                data.getState() == 1 ? "中介" : "私人")));

        //租赁范围
        tvBlock.setText(getSpannableString(String.format(getResources().getString(R.string.service_area_s), data.getRentLocation())));

        //求租内容
        tvContent.setText(data.getContent());

        //入住人数
        tvPeople.setText(getSpannableString(String.format("入住人数：%d人", data.getPersonCount())));

        // The equipment and furniture grids each get their own list from the bean.
        matingAdapter.updateData(data.getMatings());
        furnitureAdapter.updateData(data.getFurnitures());

        // The price range built here replaces the text set on tvPrice above. With min 500.0, max
        // 800.0 and priceType 1 it reads "£500-£800月". A whole number drops its fraction through
        // intValue; any other value is appended as it is.
        StringBuilder builder = new StringBuilder();
        if (mDataBean.getPriceMin() != null) {
            builder.append("£");
            if (mDataBean.getPriceMin().doubleValue() - mDataBean.getPriceMin().intValue() == 0)
                builder.append(mDataBean.getPriceMin().intValue());
            else builder.append(mDataBean.getPriceMin());
        }

        if (mDataBean.getPriceMax() != null) {
            // The dash is added only when a minimum was written, so a lone maximum of 800.0 with
            // priceType 0 gives "£800日".
            if (builder.length() > 0) builder.append("-");
            builder.append("£");
            if (mDataBean.getPriceMax().doubleValue() - mDataBean.getPriceMax().intValue() == 0)
                builder.append(mDataBean.getPriceMax().intValue());
            else builder.append(mDataBean.getPriceMax());
        }

        // When both bounds are null, the price is cleared and the unit is not appended.
        if (TextUtils.isEmpty(builder.toString())) tvPrice.setText("");
        else {
            builder.append(mDataBean.getPriceType() == 1 ? "月" : "日");
            tvPrice.setText(builder.toString());
        }

        //设置评论与收藏
        setBottomTab(data.getCommentNum(), data.getCollectionNum(), data.getLikeNum(), data.getIsLike(),
                (int) data.getIsCollection());

        // Its count comes from the loaded detail, while onCommentPublished later updates
        // tvAllComment and tvMineComments instead.
        tvAllComments.setText(String.format(getResources().getString(R.string.see_all_num_comments), data.getCommentNum()));

        // The bottom switcher below uses isSelf itself as the child index, so 0 and 1 pick the
        // visitor and owner bars.
        mCommentNum = data.getCommentNum();

        //底部控件切换
        mBottomSwitcher.setDisplayedChild(data.getIsSelf());

        // Only month and day are shown, for example "03-14".
        tvDate.setText(CommonUtils.stampToDate(data.getAddTime(), "MM-dd"));

        //隐藏地址
        tvLoc.setVisibility(View.GONE);

        tvLookNum.setText(String.format(getResources().getString(R.string.look_num), mDataBean.getLookNum()));

        // Avatar and name become clickable only when the post has a user, because the click needs
        // that user's token.
        if (data.getUser() != null) {
            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //进入个人详情
                    intoDetail(data.getUser().getVisittoken(), data.getIsSelf());
                }
            });

            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //进入个人详情
                    intoDetail(data.getUser().getVisittoken(), data.getIsSelf());
                }
            });
        }

        //添加@好友
        if (data.getUsers() != null && !data.getUsers().isEmpty()) {
            // Tags are set only for non-empty lists. An empty list leaves the flow layout and its
            // adapter field untouched.
            atUserTagAdapter = new AtUserTagAdapter(data.getUsers());
            userTag.setAdapter(atUserTagAdapter);
            userTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
                    // Returning true marks the tag click as handled.
                    CommonUtils.goToPersonalHomePage(HouseNeedDetailActivity.this, atUserTagAdapter.getUserId(i));
                    return true;
                }
            });
        }

        //添加话题标签
        if (data.getLabels() != null && !data.getLabels().isEmpty()) {
            topicTagAdapter = new TopicTagAdapter(data.getLabels());
            topicTag.setAdapter(topicTagAdapter);
            topicTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
                    CommonUtils.goTopic(HouseNeedDetailActivity.this, topicTagAdapter.getTopicName(i));
                    return true;
                }
            });
        }
    }

    protected void sendComment(String content, String topics, String quoteUserIds, long id, long commentId) {
        if (TextUtils.isEmpty(content)) {
            CommonUtils.showShortToast(this, "请输入评论内容");
            return;
        }
        PublishCommentParam param = new PublishCommentParam();
        param.setContent(content);
        param.setLabels(topics);
        param.setQuote_users(quoteUserIds);
        param.setComment_id(commentId);
        param.setHouseNeedId(id);
        // Signed last, after every field is set.
        param.setSign(CommonUtils.getMapParams(param));
        Log.i("aaa",param.toString());

        // The base class posts the signed map to the house-need comment endpoint. It calls
        // onCommentPublished with the new total.
        super.sendComment("houseneed/publishComment", CommonUtils.getPostMap(param));
    }

    /**
     * Always page 1. A failure is ignored, so the previously shown comments stay.
     */
    private void getComment() {
        BaseCityCommentParam param = new BaseCityCommentParam();
        param.setHouseNeedId(mHouseNeedId);
        param.setPage(1);
        param.setSign(CommonUtils.getMapParams(param));

        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getComments("houseneed/comments", CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<NoteCommentResult>() {
                    @Override
                    public void onSucceed(NoteCommentResult data) {
                        setCommentList(data.getComments());
                    }

                    @Override
                    public void onFailed(Throwable e, int error) {

                    }
                }));
    }

    /**
     * The tap has already flipped cb's checked state before this runs. Every early exit and every
     * failure calls toggle() to put it back.
     */
    private void doLikeOrCollection(String api, final CheckBox cb) {
        if (!SolveTroApplication.isUserLogin()) {
            cb.toggle();
            startActivity(this, LoginActivity.class);
            return;
        }
        if (mDataBean == null) {
            cb.toggle();
            return;
        }
        // Further taps are blocked until the response arrives, so one tap sends one request.
        cb.setClickable(false);
        BaseDetailsParam param = new BaseDetailsParam();
        param.setHouseNeedId(mHouseNeedId);
        param.setSign(CommonUtils.getMapParams(param));

        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData(api, CommonUtils.
                getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object data) {
                try {
                    // The count is read back from the checkbox text, which ends with a newline.
                    // Text "12\n" becomes "13\n" when the box is now checked, or "11\n" when it is
                    // not. Text that isn't a number falls to the catch, which reverts the check.
                    int i = Integer.parseInt(cb.getText().toString().replace("\n", ""));
                    if (cb.isChecked()) {
                        cb.setText(String.valueOf(i + 1) + "\n");
                        showCollectionToast();
                    } else cb.setText(String.valueOf(i - 1) + "\n");
                    cb.setClickable(true);
                    if (mDataBean != null) {
                        Intent intent = new Intent();
                        intent.putExtra("id", mDataBean.getId());
                        intent.putExtra("isCollection", true);
                        // Result code 1001 carries the post id for the screen that opened this
                        // one.
                        setResult(1001, intent);
                    }
                } catch (Exception e) {
                    cb.setClickable(true);
                    cb.toggle();
                }
            }

            @Override
            public void onFailed(Throwable e, int error) {
                // On failure the box is made clickable again and its state reverted, so it shows
                // what the server still has.
                cb.setClickable(true);
                cb.toggle();
                CommonUtils.showShortToast(SolveTroApplication.getContext(), getResources().getString(R.string.operation_failed));
            }
        }));
    }

    //室 厅 厨 卫
    private String getHouseRooms(int oom, int hall, int kitchen, int toilet) {
        // Skips zero or negative parts. Room 2, hall 1, kitchen 0, toilet 1 gives "2室1厅1卫", and
        // all zeros give an empty string.
        StringBuilder builder = new StringBuilder();
        if (oom > 0) builder.append(String.format("%d室", oom));
        if (hall > 0) builder.append(String.format("%d厅", hall));
        if (kitchen > 0) builder.append(String.format("%d厨", kitchen));
        if (toilet > 0) builder.append(String.format("%d卫", toilet));

        String value = builder.toString();
        builder.setLength(0);
        return value;
    }

    /**
     * A layout, not a checkbox, so nothing needs reverting. The liked state lives in mDataBean and
     * changes only in setAnim after the server accepts the tap.
     */
    private void doLike(final LinearLayout ll_like, final TextView tv, final ImageView img) {
        if (!SolveTroApplication.isUserLogin()) {
            startActivity(this, LoginActivity.class);
            return;
        }
        if (mDataBean == null) return;
        // Taps are blocked until the response, which keeps the local count from changing twice for
        // one request.
        ll_like.setClickable(false);
        BaseDetailsParam param = new BaseDetailsParam();
        param.setHouseNeedId(mDataBean.getId());
        param.setSign(CommonUtils.getMapParams(param));

        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData("houseneed/like", CommonUtils.
                getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object data) {
                ll_like.setClickable(true);
                if (mDataBean != null) {
                    Intent intent = new Intent();
                    intent.putExtra("id", mDataBean.getId());
                    intent.putExtra("type", 3);
                    // isLike is read before setAnim flips it, so this extra holds the value from
                    // before this tap.
                    intent.putExtra("isLike", mDataBean.getIsLike());

                    setResult(1001, intent);
                }
                // setAnim flips isLike and the count only after the server has accepted the like.
                setAnim(img, tv);
            }

            @Override
            public void onFailed(Throwable e, int error) {
                // On failure the state and count stay as they were; only clicking is restored.
                ll_like.setClickable(true);
                CommonUtils.showShortToast(SolveTroApplication.getContext(), getResources().getString(R.string.operation_failed));
            }
        }));
    }

    /**
     * Plays the cancel animation when the post is already liked, otherwise the like animation.
     * isLike is flipped and the count is adjusted before it starts.
     */
    private void setAnim(final ImageView imageView, final TextView textView) {
        // The liked icon is set first in both cases, so the cancel animation plays on the filled
        // icon. The unliked icon is swapped in only when that animation ends.
        imageView.setImageResource(R.mipmap.icon_liked_big);
        Animation anim;
        // Captured before the flip below, because the listener runs later, after isLike has
        // already changed.
        final boolean wasLiked = mDataBean.getIsLike() == 1;
        if (wasLiked)
            anim = AnimationUtils.loadAnimation(this, R.anim.like_cancel);
        else anim = AnimationUtils.loadAnimation(this, R.anim.like);
        if (wasLiked) {
            mDataBean.setIsLike(0);
            // The count is floored at zero, so a cancel on a count of 0 leaves it at 0.
            if (mDataBean.getLikeNum() > 0)
                mDataBean.setLikeNum(mDataBean.getLikeNum() - 1);
            textView.setTextColor(Color.parseColor("#333333"));
        } else {
            mDataBean.setIsLike(1);
            mDataBean.setLikeNum(mDataBean.getLikeNum() + 1);
            textView.setTextColor(Color.parseColor("#FF5555"));
        }
        // Written with a trailing newline, the same format the count texts on this screen use.
        textView.setText(String.valueOf(mDataBean.getLikeNum()) + "\n");
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only a cancel changes the icon at the end; a new like keeps the liked icon set
                // above.
                if (wasLiked) {
                    imageView.setImageResource(R.mipmap.icon_unlike_big);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageView.startAnimation(anim);
    }


}
