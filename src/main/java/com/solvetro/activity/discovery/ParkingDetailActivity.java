/*
 * Shows the detail page of a parking-space listing. It reads the listing id from intent extras or
 * from a link's query, fetches the listing and the first page of its comments, and fills the
 * header, facts, tags and bottom bar from the response. The fetched bean in mDataBean is shared
 * state that most click handlers check first, so until the detail request succeeds they do
 * nothing. @users and topics picked on other screens are gathered into lists that go out with a
 * comment and are cleared after a publish. Collect and like post to the server, update counts
 * locally on success, and set result code 1001 so the caller can refresh.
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
import com.solvetro.activity.issue.PublishRentCarActivity;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.activity.publish.PublishActivityManager;
import com.solvetro.activity.publish.TopicActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.city.BaseCityParam;
import com.solvetro.api.param.discovery.city.GetParkCommentParam;
import com.solvetro.api.param.discovery.city.PublishCommentParam;
import com.solvetro.api.param.discovery.note.BaseDetailsParam;
import com.solvetro.api.result.discovery.city.ParkingDetailResult;
import com.solvetro.api.result.discovery.note.NoteCommentResult;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.discovery.CommentBean;
import com.solvetro.bean.discovery.DiscoveryLabelBean;
import com.solvetro.bean.discovery.ReplyBean;
import com.solvetro.bean.discovery.ReplyUserBean;
import com.solvetro.bean.discovery.city.ParkingDetailBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.view.BlockUserDialog;
import com.solvetro.view.MyManagementDialog;
import com.solvetro.view.ReportDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * ParkingDetailActivity <p>
 * 车位发布详情页
 */

public class ParkingDetailActivity extends BaseDetailActivity implements View.OnClickListener {

    /**
     * Listing id used by every request. 0 means no id came in the extras, which makes
     * getIntentData fall back to the link's query parameter.
     */
    private long mParkId;

    /**
     * Read from the "type" extra, defaulting to 0 when absent.
     */
    private int mUserType = 0;

    /**
     * Stays null until the detail request succeeds. Handlers that need the author, phone or id
     * return early while it is null.
     */
    private ParkingDetailBean mDataBean;

    /**
     * Comment total passed to CommentActivity as the "data" extra. The detail response sets it
     * first and onCommentPublished later replaces it with the server's new total.
     */
    private long mCommentNum;

    @BindView(R.id.details_tv_title) TextView tvTitle;
    @BindView(R.id.details_tv_price) TextView tvPrice;
    @BindView(R.id.tv_location) TextView tvLocation;
    @BindView(R.id.tv_look_num) TextView tvLookNum;
    @BindView(R.id.details_tv_service_type) TextView tvServiceType;//服务类型
    @BindView(R.id.details_tv_parking_location) TextView tvParkingLocation;//所在城市
    @BindView(R.id.details_tv_min_rent) TextView tvMinRent;//最短租期
    @BindView(R.id.details_tv_parking_space) TextView tvParkingSpace;//车位尺寸
    @BindView(R.id.details_tv_parking_type) TextView tvParkingType;//车位类型
    @BindView(R.id.details_tv_content) TextView tvContent;

    @BindView(R.id.details_tv_chat) TextView tvChat;
    @BindView(R.id.details_tv_call) TextView tvCall;

    @BindView(R.id.details_tv_all_comments) TextView tvAllComment;

    /**
     * Users chosen through AtUserActivity, in pick order. getAtUser turns them into the
     * quote_users value when sending, and onCommentPublished empties the list.
     */
    private List<ReplyUserBean> atUserList;
    /**
     * Topics chosen through TopicActivity. They are turned into the labels value by getTopics and
     * cleared after a successful publish.
     */
    private List<DiscoveryLabelBean> topicList;

    /**
     * Kept as a field so the tag click listener can map a tapped index to that user's id.
     */
    private AtUserTagAdapter atUserTagAdapter;
    /**
     * Kept so a tapped topic tag index can be turned back into its topic name.
     */
    private TopicTagAdapter topicTagAdapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_details_parking;
    }

    /**
     * Creates the pending lists before any picker result can be appended to them. Both requests
     * read mParkId, so the id must already be set.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        atUserList = new ArrayList<>();
        topicList = new ArrayList<>();

        tvToolbarTitle.setText("停车位详情");

        tvAllComment.setOnClickListener(this);

        getParkDetail();
        getComment();
    }

    /**
     * Routes the bottom-bar and follow views to onClick, then wires the report dialog, the owner
     * menu and the comment list.
     */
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

        mReportDialog.addOnSubmitListener(new ReportDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String reason, String detailReason) {
                // Uses mParkId rather than mDataBean, so a report can be sent even if the detail
                // never loaded.
                reportContent(mParkId, reason, detailReason, 8);
            }
        });

        myManagementDialog.setOnItemClickListener(new MyManagementDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Menu position 2 deletes the listing and position 3 opens the rent editor
                // prefilled with the loaded bean; all other positions are ignored.
                switch (position) {
                    case 2:
                        delCity(mParkId, 4);
                        break;
                    case 3:
                        // Editing needs the loaded bean to prefill the form, so nothing opens
                        // before the detail arrives.
                        if (mDataBean == null) {
                            return;
                        }
                        PublishActivityManager.getInstance().addActivity(ParkingDetailActivity.this);
                        BasePublishActivity.startAction(ParkingDetailActivity.this, PublishRentCarActivity.class, mDataBean);
                        break;
                    default:
                        break;
                }
            }
        });

        // Tapping any comment opens the full comment list for the listing, not a reply to that
        // comment. The tapped data and position are ignored.
        mCommentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CommentBean>() {
            @Override
            public void onItemClick(CommentBean data, int position) {
                if (mDataBean == null) {
                    return;
                }
                Intent intent = new Intent(ParkingDetailActivity.this, CommentActivity.class);
                intent.putExtra("type", CommentActivity.PARKING);//评论帖子
                intent.putExtra("id",mDataBean.getId());//停车位id
                intent.putExtra("data", mCommentNum);//评论总数
                startActivity(intent);
            }
        });

        // Tapping a reply also just opens the listing's full comment screen, with the same three
        // extras as a comment tap.
        mCommentAdapter.setReplyClickListener(new ReplyRecyclerAdapter.ReplyCallback() {
            @Override
            public void onReply(ReplyBean replyBean, long commentId, int replyPosition) {
                if (mDataBean == null) {
                    return;
                }
                Intent intent = new Intent(ParkingDetailActivity.this, CommentActivity.class);
                intent.putExtra("type", CommentActivity.PARKING);//评论帖子
                intent.putExtra("id",mDataBean.getId());//停车位id
                intent.putExtra("data", mCommentNum);//评论总数
                startActivity(intent);
            }
        });
    }


    /**
     * The extras win. For an intent without an "id" extra whose data ends in ?id=42, the query
     * value is parsed and mParkId becomes 42.
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            mParkId = intent.getLongExtra("id",0);
            mUserType = intent.getIntExtra("type", 0);
        }

        // Checked after the extras, so the link's id is used only when the extras gave none or
        // gave 0.
        if (mParkId == 0L) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                mParkId = CommonUtils.pasrLong(uri.getQueryParameter("id"));
            }
        }
    }

    /**
     * One handler for every view registered in this class, dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.details_tv_editor://回复楼主（评论帖子）
                // Guests are sent to login. Signed-in users get the input row shown, focused and
                // the keyboard raised.
                if (!SolveTroApplication.isUserLogin()) {
                    startActivity(ParkingDetailActivity.this,LoginActivity.class);
                } else {
                    layoutEdtComment.setVisibility(View.VISIBLE);
                    edtComment.setFocusable(true);
                    edtComment.setFocusableInTouchMode(true);
                    edtComment.requestFocus();
                    SolveTroApplication.showKeyboard(edtComment);
                }
                break;
            case R.id.details_tv_at://at用户
                // The pick comes back in onActivityResult under AT_USER, where it is recorded and
                // appended to the input.
                startActivityForResult(new Intent(this, AtUserActivity.class), AT_USER);
                break;
            case R.id.details_tv_topic://添加话题
                startActivityForResult(new Intent(this, TopicActivity.class), TOPIC);
                break;
            case R.id.details_tb_follow:
                if (mDataBean == null || mDataBean.getUser() == null) {
                    return;
                }
                // Follows the author by visittoken, so it needs both the bean and its user.
                doAttention(mDataBean.getUser().getVisittoken(),tbFollow);
                break;
            case R.id.details_cb_fav:
                // The visitor and owner collect boxes post to the same park/collection endpoint.
                doLikeOrCollection("park/collection",cbFav);
                break;
            case R.id.details_tv_send://发送评论
                if (mDataBean == null) {
                    return;
                }
                // Sends the typed text with the pending topics and @users for this listing, with
                // comment id 0 since no comment is targeted here.
                sendComment(edtComment.getText().toString(), getTopics(topicList), getAtUser(atUserList), mParkId, 0L);
                break;
            // The owner's bar has its own like views, but they go through the same doLike flow.
            case R.id.ll_mine_like://喜欢（我的车位）
                doLike(ll_mine_like,details_tv_mine_like,cbMineLike);
                break;
            case R.id.details_cb_mine_fav://收藏（我的车位）
                doLikeOrCollection("park/collection",cbMineFav);
                break;
            // Three entry points share one path to the full comment screen.
            case R.id.details_cb_mine_comment://评论
            case R.id.details_tv_all_comments:
            case R.id.details_tv_comment:
                if (mDataBean == null) {
                    return;
                }
                Intent intent = new Intent(ParkingDetailActivity.this, CommentActivity.class);
                intent.putExtra("type", CommentActivity.PARKING);
                intent.putExtra("id",mDataBean.getId());
                intent.putExtra("data", mCommentNum);
                startActivity(intent);
                break;
            case R.id.ll_like://喜欢
                doLike(ll_like,details_tv_like,cbLike);
                break;
            case R.id.details_tv_chat://聊天
                if (mDataBean == null || mDataBean.getUser() == null) {
                    return;
                }
                goToChat(mDataBean.getUser().getUserName(),mDataBean.getUser().getVisittoken());
                break;
            case R.id.details_tv_call://电话
                if (mDataBean == null) {
                    return;
                }
                // Dials the phone number carried by the listing.
                makePhoneCall(mDataBean.getPhone());
                break;
        }
    }

    /**
     * Without the loaded bean it shows a network-error toast. With an author it asks for
     * confirmation by username and then blocks by visittoken; with no author it reports the
     * operation as failed.
     */
    @Override
    void onBlockUserClick() {
        if (mDataBean == null) {
            CommonUtils.showShortToast(ParkingDetailActivity.this, R.string.network_error);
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
            CommonUtils.showShortToast(ParkingDetailActivity.this, R.string.operation_failed);
        }
    }

    /**
     * Refetches comments each time the page becomes visible, so returning from CommentActivity
     * shows new ones. It also resumes banner auto-scrolling, which onStop pauses.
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
    protected void onCommentPublished(long number) {
        //发送评论成功，刷新评论列表
        getComment();
        // For example, a number of 7 is formatted into the all-comments label and also shown as
        // plain "7" on the owner's counter.
        tvAllComment.setText(String.format(getResources().getString(R.string.all_d_comments), number));
        tvMineComments.setText(String.valueOf(number));
        mCommentNum = number;
        atUserList.clear();
        topicList.clear();
    }


    /**
     * A pick is both recorded in its list and appended as visible text, so the sent metadata and
     * the typed text grow together.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String text;
        switch (requestCode) {
            case AT_USER://at用户
                if (data != null) {
                    ReplyUserBean userBean = data.getParcelableExtra("extra");
                    if (userBean != null) {
                        atUserList.add(userBean);
                        // The chosen name is formatted through the @user template before it is
                        // appended after any text already typed.
                        text = String.format(CommentTextHandler.AT_USER_TEMPLATE, userBean.getUserName());
                        edtComment.append(text);
                    }
                }
                break;
            case TOPIC://话题
                if (data != null) {
                    // A topic exists only when the result carries the "extra" string. Without it
                    // nothing is added.
                    DiscoveryLabelBean topicBean = data.hasExtra("extra") ? new DiscoveryLabelBean(data.getStringExtra("extra")) : null;
                    if (topicBean != null) {
                        topicList.add(topicBean);
                        text = String.format(CommentTextHandler.TOPIC_TEMPLATE, topicBean.getName());
                        edtComment.append(text);
                    }
                }
                break;
        }
    }


    /**
     * 停车位详情
     */
    private void getParkDetail() {
        // The sign is computed from the filled param, so every setter has to run before setSign.
        BaseCityParam param = new BaseCityParam();
        param.setParkId(mParkId);
        param.setSign(CommonUtils.getMapParams(param));

        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getParDetail(CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<ParkingDetailResult>() {
            @Override
            public void onSucceed(ParkingDetailResult result) {
                // A response with no park object leaves the page blank and mDataBean null.
                if (result != null && result.getPark() != null) {
                    setContent(result.getPark());
                }
            }

            @Override
            public void onFailed(Throwable errorMsg, int errorCode) {
                // Only a 404 shows the server's message and closes the page. Other failures keep
                // it open with nothing loaded.
                if (errorCode == 404) {
                    CommonUtils.showShortToast(SolveTroApplication.getContext(), errorMsg.getMessage());
                    finish();
                }
            }
        }));
    }


    /**
     * Fills every view from one response. Price type 1 reads as per month (月) and any other value
     * as per day (日). Space type 1 shows 地下 and any other value 露天. For example, price 120 with
     * price type 1 goes into the EUR template with 120 and 月.
     */
    private void setContent(final ParkingDetailBean data) {
        shareTitle = data.getTitle();
        shareContent = data.getContent();
        shareUrl = data.getShareUrl();

        // Stored before the views are filled, so the handlers that read it see the new bean.
        mDataBean = data;
        // An isSelf of 1 marks the listing as the viewer's own. The popup menu and the follow
        // button both depend on it.
        mPopup.setMySelf(mDataBean.getIsSelf() == 1);

        tbFollow.setVisibility(data.getIsSelf() == 1 ? View.GONE : View.VISIBLE);

        setUserInfo(data.getUser());
        //轮播图
        setBannerImages(data.getPicUrls(),data.getHigh(),data.getWide());
        //标题
        tvTitle.setText(data.getTitle());
        //价格
        tvPrice.setText(getPriceSpannable(String.format(getResources().getString(R.string.eur_d_per_s), data.getPrice(),data.getPriceType() == 1 ? "月" : "日")));
        //所在城市
        if (TextUtils.isEmpty(data.getCity())) {
            // Hidden rather than left blank when the response carries no city.
            tvLocation.setVisibility(View.GONE);
        } else {
            tvLocation.setVisibility(View.VISIBLE);
            tvLocation.setText(data.getCity());
        }
        //浏览量
        tvLookNum.setText(String.format(getResources().getString(R.string.look_num), data.getLookNum()));
        //所在城市
        tvParkingLocation.setText(getSpannableString(String.format("所在城市：%s", data.getRentLocation())));
        //最短租期
        tvMinRent.setText(getSpannableString(String.format("最短租期：%s", data.getShortTime())));
        //停车位尺寸
        tvParkingSpace.setText(getSpannableString(String.format(getResources().getString(R.string.parking_space_d), data.getParkSize())));
        //停车位类型
        tvParkingType.setText(getSpannableString(String.format(getResources().getString(R.string.parking_type_s),data.getType() == 1 ? "地下" : "露天")));
        //内容
        tvContent.setText(data.getContent());

        // Shows only month and day of the add time, e.g. 03-15.
        tvDate.setText(CommonUtils.stampToDate(data.getAddTime(), "MM-dd"));

        // The collection flag is narrowed to int to match the bottom tab's parameter.
        setBottomTab(data.getCommentNum(), data.getCollectionNum(), data.getLikeNum(), data.getIsLike(), (int) data.getIsCollection());


        tvAllComments.setText(String.format(getResources().getString(R.string.see_all_num_comments), data.getCommentNum()));
        // Seeds the total that is handed to CommentActivity until a publish replaces it.
        mCommentNum = data.getCommentNum();

        // Uses isSelf directly as the child index, so it relies on the value being 0 or 1.
        mBottomSwitcher.setDisplayedChild(data.getIsSelf());

        // Avatar and name open the author's page only when the response has an author.
        if (data.getUser() != null) {
            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intoDetail(data.getUser().getVisittoken(),data.getIsSelf());
                }
            });
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intoDetail(data.getUser().getVisittoken(),data.getIsSelf());
                }
            });
        }
        //@用户
        if (data.getUsers() != null && !data.getUsers().isEmpty()) {
            atUserTagAdapter = new AtUserTagAdapter(data.getUsers());
            userTag.setAdapter(atUserTagAdapter);
            userTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int i, FlowLayout parent) {
                    // The tapped index is resolved through the adapter to a user id, and returning
                    // true consumes the tap.
                    CommonUtils.goToPersonalHomePage(ParkingDetailActivity.this, atUserTagAdapter.getUserId(i));
                    return true;
                }
            });
        }

        //话题
        if (data.getLabels() != null && !data.getLabels().isEmpty()) {
            topicTagAdapter = new TopicTagAdapter(data.getLabels());
            topicTag.setAdapter(topicTagAdapter);
            topicTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int i, FlowLayout parent) {
                    // Opens the topic page by the name at the tapped index.
                    CommonUtils.goTopic(ParkingDetailActivity.this, topicTagAdapter.getTopicName(i));
                    return true;
                }
            });
        }
    }


    /**
     * 发送评论
     *
     * @param content   评论内容
     * @param label     话题
     * @param atUsers   at的用户
     * @param parkId 车位id
     * @param commentId 回复的评论id
     */
    protected void sendComment(String content, String label, String atUsers, long parkId, long commentId) {
        // Blank text stops here with a prompt, before any param is built or request sent.
        if (TextUtils.isEmpty(content)) {
            CommonUtils.showShortToast(ParkingDetailActivity.this, "请输入评论内容");
            return;
        }

        PublishCommentParam param = new PublishCommentParam();
        param.setContent(content);
        param.setLabels(label);
        param.setQuote_users(atUsers);
        param.setComment_id(commentId);
        param.setParkId(parkId);
        // Signed last so that the signature covers content, labels, users and both ids.
        param.setSign(CommonUtils.getMapParams(param));
        Log.i("aaa", param.toString());
        // Posts to park/publishComment through the base class with the signed map.
        super.sendComment("park/publishComment",CommonUtils.getPostMap(param));
    }


    /**
     * Requests only page 1 of the listing's comments and hands the list to setCommentList.
     * Failures are ignored, so the current list stays as it is.
     */
    private void getComment() {
        GetParkCommentParam param = new GetParkCommentParam();
        param.setPark_id(mParkId);
        param.setPage(1);
        param.setSign(CommonUtils.getMapParams(param));

        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getComments("park/comments",CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<NoteCommentResult>() {
            @Override
            public void onSucceed(NoteCommentResult result) {
                setCommentList(result.getComments());
            }

            @Override
            public void onFailed(Throwable errorMsg, int errorCode) {

            }
        }));
    }

    /**
     * 收藏
     */
    private void doLikeOrCollection(String url, final CheckBox cb) {
        // A CheckBox flips its checked state before its click listener runs. That is why a guest's
        // tap is undone with toggle and the success branch reads isChecked as the new state.
        if (!SolveTroApplication.isUserLogin()) {
            cb.toggle();
            startActivity(ParkingDetailActivity.this, LoginActivity.class);
        } else if (mDataBean == null) {
            return;
        } else {
            // Disabled while the request is in flight so a second tap cannot post again before the
            // count is updated.
            cb.setClickable(false);

            BaseDetailsParam param = new BaseDetailsParam();
            param.setParkId(mParkId);
            param.setSign(CommonUtils.getMapParams(param));

            ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData(url, CommonUtils.getPostMap(param)),
                    new ApiObserver<>(new ApiObserver.RequestCallback() {
                @Override
                public void onSucceed(Object result) {
                    try {
                        // The label holds the count followed by a newline. For "5\n" newly checked
                        // it becomes "6\n", and newly unchecked it becomes "4\n".
                        int count = Integer.parseInt(cb.getText().toString().replace("\n", ""));
                        if (cb.isChecked()) {
                            cb.setText(String.valueOf(count + 1) + "\n");
                            showCollectionToast();
                        } else {
                            cb.setText(String.valueOf(count - 1) + "\n");
                        }
                        cb.setClickable(true);
                        if (mDataBean != null) {
                            Intent intent=new Intent();
                            intent.putExtra("id", mDataBean.getId());
                            // isCollection true tells the caller this result came from collecting
                            // rather than liking.
                            intent.putExtra("isCollection", true);//收藏or点赞
                            setResult(1001,intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(Throwable errorMsg, int errorCode) {
                    cb.setClickable(true);
                    // A failed request undoes the flip the tap made, so the box again shows the
                    // server's state.
                    cb.toggle();
                    CommonUtils.showShortToast(SolveTroApplication.getContext(), getResources().getString(R.string.operation_failed));
                }
            }));
        }
    }

    /**
     * 喜欢
     *
     */
    private void doLike(final LinearLayout ll_like, final TextView textView,final ImageView imageView) {
        // Unlike collecting, the like state lives in mDataBean, and setAnim flips it only after
        // the server accepts the request.
        if (!SolveTroApplication.isUserLogin()) {
            startActivity(ParkingDetailActivity.this, LoginActivity.class);
        } else if (mDataBean == null) {
            return;
        } else {
            // The whole like row is disabled until the request ends, which blocks double posting.
            ll_like.setClickable(false);

            BaseDetailsParam param = new BaseDetailsParam();
            // Takes the id from the loaded bean, which the null check above guarantees is present.
            param.setParkId(mDataBean.getId());
            param.setSign(CommonUtils.getMapParams(param));

            ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData("park/like", CommonUtils.getPostMap(param)),
                    new ApiObserver<>(new ApiObserver.RequestCallback() {
                @Override
                public void onSucceed(Object result) {
                    ll_like.setClickable(true);
                    // The like flag and count change inside setAnim. The result below is built
                    // before it, so getIsLike() still holds the value from before this tap.
                    if (mDataBean != null) {
                        Intent intent=new Intent();
                        intent.putExtra("id", mDataBean.getId());
                        intent.putExtra("type", 4);//赞
                        intent.putExtra("isLike", mDataBean.getIsLike());
                        setResult(1001,intent);
                    }
                    setAnim(imageView,textView);
                }

                @Override
                public void onFailed(Throwable errorMsg, int errorCode) {
                    ll_like.setClickable(true);
                    CommonUtils.showShortToast(SolveTroApplication.getContext(), getResources().getString(R.string.operation_failed));
                }
            }));
        }
    }


    /**
     * 喜欢的动画
     * @param imageView 喜欢图标
     * @param textView 喜欢数
     */
    private void setAnim(final ImageView imageView, final TextView textView) {
        //显示大点赞图标并播放动画
        imageView.setImageResource(R.mipmap.icon_liked_big);
        // Picks the cancel or like animation from the state before the tap, and the icon reverts
        // only when the animation ends. For likeNum 3 and isLike 0 the result is isLike 1, count
        // 4, red text "4\n".
        Animation anim;
        final boolean wasLiked = mDataBean.getIsLike() == 1;
        if (wasLiked) {
            anim = AnimationUtils.loadAnimation(ParkingDetailActivity.this, R.anim.like_cancel);
        } else {
            anim = AnimationUtils.loadAnimation(ParkingDetailActivity.this, R.anim.like);
        }
        // This is the real state flip for a like, done before the animation so a quick second
        // tap reads the new state.
        if (wasLiked) {//已点赞
            mDataBean.setIsLike(0);
            // Keeps the count at 0 or above when unliking.
            if (mDataBean.getLikeNum() > 0) {
                mDataBean.setLikeNum(mDataBean.getLikeNum() - 1);
            }

            textView.setTextColor(Color.parseColor("#333333"));
        } else {
            mDataBean.setIsLike(1);
            mDataBean.setLikeNum(mDataBean.getLikeNum() + 1);
            textView.setTextColor(Color.parseColor("#FF5555"));
        }

        // Written with a trailing newline to match the count format used by the bottom tab.
        textView.setText(String.valueOf(mDataBean.getLikeNum()) + "\n");
        //监听动画结束事件
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // After an unlike, the big icon swaps to the unliked image once the animation has
                // played. After a like, the liked image set at the start stays.
                if (wasLiked) {
                    imageView.setImageResource(R.mipmap.icon_unlike_big);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        imageView.startAnimation(anim);
    }
}
