/*
 * Shows one local service listing and lets the viewer follow its owner, like it, collect it,
 * comment, chat, call, report, block, or, as owner, delete or edit it. getIntentData resolves
 * mServiceId, and initView then requests the details. setContent fills the views and stores the
 * result in mDataBean, which most handlers check before doing anything, so taps made before
 * loading finishes are ignored or undone. onStart reloads the first comment page on every return
 * to the screen. The topic and user pickers report back through onActivityResult, which appends a
 * tag to the comment box and collects the chosen items; these are sent with the next comment and
 * cleared in onCommentPublished. Like and collection results are passed back to the caller through
 * setResult with code 1001.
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
import com.solvetro.activity.issue.PublishLocalServiceActivity;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.activity.publish.PublishActivityManager;
import com.solvetro.activity.publish.TopicActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.city.BaseCityCommentParam;
import com.solvetro.api.param.discovery.city.BaseCityParam;
import com.solvetro.api.param.discovery.city.PublishCommentParam;
import com.solvetro.api.param.discovery.note.BaseDetailsParam;
import com.solvetro.api.result.discovery.city.LocalServiceDetailResult;
import com.solvetro.api.result.discovery.city.LocalServiceLikeResult;
import com.solvetro.api.result.discovery.note.NoteCommentResult;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.discovery.CommentBean;
import com.solvetro.bean.discovery.DiscoveryLabelBean;
import com.solvetro.bean.discovery.ReplyBean;
import com.solvetro.bean.discovery.ReplyUserBean;
import com.solvetro.bean.discovery.city.LocalServiceDetailBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.view.BlockUserDialog;
import com.solvetro.view.MyManagementDialog;
import com.solvetro.view.ReceiveCouponDialog;
import com.solvetro.view.ReportDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The shared widgets, dialogs and helpers used below, such as tbFollow, edtComment, mReportDialog
 * and sendComment(String, Map), come from BaseDetailActivity. addListener routes most of their
 * clicks into this class's onClick.
 */
public class LocalServiceDetailsActivity extends BaseDetailActivity implements View.OnClickListener {

    @BindView(R.id.details_tv_title)
    TextView tvTitle;

    @BindView(R.id.details_tv_service_type)
    TextView tvServiceType;

    @BindView(R.id.details_tv_service_area)
    TextView tvServiceArea;

    @BindView(R.id.details_tv_cmp_address)
    TextView tvAddress;

    @BindView(R.id.details_tv_content)
    TextView tvContent;

    @BindView(R.id.details_tv_all_comments)
    TextView tvAllComment;

    @BindView(R.id.details_tv_chat)
    TextView tvChat;

    @BindView(R.id.details_tv_call)
    TextView tvCall;

    /**
     * Comment count handed to CommentActivity as the "data" extra. It is taken from the detail
     * response and replaced by the count that onCommentPublished receives.
     */
    private long mCommentNum;

    private TopicTagAdapter topicTagAdapter;

    /**
     * Null until the detail request succeeds. Handlers that need the owner, id or phone return
     * early while it is null, and setAnim changes its like flag and count in place.
     */
    private LocalServiceDetailBean mDataBean;

    /**
     * Stays 0 when neither the extra nor the URI gives an id. It keys the detail, comment,
     * collection, report and delete requests, while the like requests use mDataBean.getId()
     * instead.
     */
    private long mServiceId;

    @BindView(R.id.tv_look_num)
    TextView tvLookNum;

    @BindView(R.id.tv_location)
    TextView tvLoc;

    private AtUserTagAdapter atUserTagAdapter;

    /**
     * Users picked through AtUserActivity for the comment being written. getAtUser turns the list
     * into the quote_users value on send.
     */
    private List<ReplyUserBean> atUserList;

    /**
     * Topics picked through TopicActivity for the comment being written. They are turned into the
     * labels value by getTopics and cleared along with atUserList once a comment is published.
     */
    private List<DiscoveryLabelBean> topicList;
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_details_local_service;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            // Both extras default to 0 when absent, and the "type" value goes into the inherited
            // mUserType.
            mServiceId = intent.getLongExtra("id", 0);
            mUserType = intent.getIntExtra("type", 0);
        }

        // Fallback for a launch by URI. For example, a URI whose query has id=42 gives 42 through
        // CommonUtils.pasrLong. If neither source has an id, the requests below are sent with 0.
        if (mServiceId == 0) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                mServiceId = CommonUtils.pasrLong(uri.getQueryParameter("id"));
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The same 4 is passed as the last argument of reportContent in the report listener.
        mReportType = 4;
        // Both lists must exist before any picker result or published comment arrives, because
        // onActivityResult and onCommentPublished use them without null checks.
        atUserList = new ArrayList<>();
        topicList = new ArrayList<>();
        // Asynchronous; the views stay unfilled until setContent runs in the success callback.
        getLocalServiceDetails();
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
        // A submitted report sends the service id, the chosen reason and the free text, with
        // report type 4.
        mReportDialog.addOnSubmitListener(new ReportDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String reason, String describe) {
                reportContent(mServiceId, reason, describe, 4);
            }
        });

        myManagementDialog.setOnItemClickListener(new MyManagementDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int which) {
                // Item 2 deletes the listing and item 3 opens the editor with the loaded bean. Any
                // other index does nothing, and item 3 waits until the details have loaded.
                switch (which) {
                    case 2:
                        delCity(mServiceId, 1);
                        break;

                    case 3:
                        if(mDataBean == null){
                            return;
                        }
                        // The activity is registered with PublishActivityManager before the
                        // publish screen starts, and the current bean is handed over so the editor
                        // opens prefilled.
                        PublishActivityManager.getInstance().addActivity(LocalServiceDetailsActivity.this);
                        BasePublishActivity.startAction(
                                LocalServiceDetailsActivity.this, PublishLocalServiceActivity.class, mDataBean);
                        break;

                    default:
                        break;
                }
            }
        });

        mCommentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CommentBean>() {
            @Override
            public void onItemClick(CommentBean item, int position) {
                if (mDataBean == null) {
                    return;
                }
                Intent intent = new Intent(LocalServiceDetailsActivity.this, CommentActivity.class);
                // All paths that open comments pass type LOCAL_SERVICE, the service id and the current count.
                // Keep these in step with onClick and the reply listener.
                intent.putExtra("type", CommentActivity.LOCAL_SERVICE);
                intent.putExtra("id", mDataBean.getId());
                intent.putExtra("data", mCommentNum);
                startActivity(intent);
            }
        });

        // A tap on a reply opens the same full comment screen as a tap on a comment; the reply
        // item, commentId and position are not used.
        mCommentAdapter.setReplyClickListener(new ReplyRecyclerAdapter.ReplyCallback() {
            @Override
            public void onReply(ReplyBean item, long commentId, int position) {
                if (mDataBean == null) {
                    return;
                }
                Intent intent = new Intent(LocalServiceDetailsActivity.this, CommentActivity.class);
                intent.putExtra("type", CommentActivity.LOCAL_SERVICE);
                intent.putExtra("id", mDataBean.getId());
                intent.putExtra("data", mCommentNum);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.details_tv_topic:
                // Request code TOPIC is the topic picker and AT_USER is the user picker. They must match
                // the cases in onActivityResult.
                startActivityForResult(new Intent(LocalServiceDetailsActivity.this, TopicActivity.class), TOPIC);
                break;

            case R.id.details_tv_at:
                startActivityForResult(new Intent(LocalServiceDetailsActivity.this, AtUserActivity.class), AT_USER);
                break;

            // Commenting needs a login. A logged-in user gets the hidden input row shown, focused
            // and given the keyboard; anyone else is sent to LoginActivity.
            case R.id.details_tv_editor:
                if (SolveTroApplication.isUserLogin()) {
                    layoutEdtComment.setVisibility(View.VISIBLE);
                    edtComment.setFocusable(true);
                    edtComment.setFocusableInTouchMode(true);
                    edtComment.requestFocus();
                    SolveTroApplication.showKeyboard(edtComment);
                } else {
                    startActivity(LocalServiceDetailsActivity.this, LoginActivity.class);
                }
                break;

            // Sends a top-level comment, since commentId is 0, with the text and the picked topics
            // and users. Nothing is sent before the details load.
            case R.id.details_tv_send:
                if (mDataBean == null) {
                    return;
                }
                sendComment(edtComment.getText().toString(), getTopics(topicList), getAtUser(atUserList),
                        mServiceId, 0);
                break;

            // Three entry points share one intent, so changes to its extras apply to all of them.
            case R.id.details_tv_all_comments:
            case R.id.details_cb_mine_comment:
            case R.id.details_tv_comment:
                if (mDataBean == null) {
                    return;
                }
                Intent intent = new Intent(this, CommentActivity.class);
                intent.putExtra("type", CommentActivity.LOCAL_SERVICE);
                intent.putExtra("id", mDataBean.getId());
                intent.putExtra("data", mCommentNum);
                startActivity(intent);
                break;

            // When the owner is unknown, toggle() reverses the checked change the tap just made,
            // so the follow button keeps its old state.
            case R.id.details_tb_follow:
                if (mDataBean == null || mDataBean.getUser() == null) {
                    tbFollow.toggle();
                    return;
                }
                doAttention(mDataBean.getUser().getVisittoken(), tbFollow);
                break;

            // Both like layouts go through the same request; each passes its own layout, count
            // text and icon so only the tapped set is updated.
            case R.id.ll_like:
                doLike(ll_like, details_tv_like, cbLike);
                break;

            case R.id.ll_mine_like:
                doLike(ll_mine_like, details_tv_mine_like, cbMineLike);
                break;

            // Both favourite checkboxes post to the same path whether adding or removing. The
            // checkbox's new checked state decides whether the shown count goes up or down.
            case R.id.details_cb_mine_fav:
                doLikeOrCollection("localservice/collection", cbMineFav);
                break;

            case R.id.details_cb_fav:
                doLikeOrCollection("localservice/collection", cbFav);
                break;

            // Calls only after the details load; before that the tap does nothing.
            case R.id.details_tv_call:
                if (mDataBean != null) {
                    makePhoneCall(mDataBean.getPhone());
                }
                break;

            // Chat needs the owner's name and token, so a missing bean or owner shows a network
            // error toast instead.
            case R.id.details_tv_chat:
                if (mDataBean == null || mDataBean.getUser() == null) {
                    CommonUtils.showShortToast(this, R.string.network_error);
                    return;
                }
                goToChat(mDataBean.getUser().getUserName(), mDataBean.getUser().getVisittoken());
                break;

        }
    }

    /**
     * Comments reload each time the activity becomes visible, including after returning from
     * CommentActivity, so new comments appear without a manual refresh. Banner turning starts here
     * and stops in onStop so it only runs while visible.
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

    /**
     * Clearing both lists stops the topics and users of the comment just sent from being attached
     * to the next one. The count labels then take the new total, and the list reloads.
     */
    @Override
    protected void onCommentPublished(long commentNum) {
        atUserList.clear();
        topicList.clear();
        mCommentNum = commentNum;
        getComment();
        // For example, a commentNum of 5 is formatted into the all_d_comments string for the link,
        // while the bottom-bar label shows just "5".
        tvAllComment.setText(String.format(getResources().getString(R.string.all_d_comments), commentNum));
        tvMineComments.setText(String.valueOf(commentNum));
    }

    /**
     * A missing bean gives a network error toast and a missing owner gives an operation failed
     * toast. Otherwise the dialog shows the owner's name, and its confirm button blocks that
     * owner's token.
     */
    @Override
    void onBlockUserClick() {
        if (mDataBean == null) {
            CommonUtils.showShortToast(this, R.string.network_error);
            return;
        }
        if (mDataBean.getUser() != null) {
            new BlockUserDialog(this)
                    .setOnClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            blockUser(mDataBean.getUser().getVisittoken());
                        }
                    }).show(mDataBean.getUser().getUserName());
        } else {
            CommonUtils.showShortToast(this, R.string.operation_failed);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a picker that closes without data reaches the data == null
        // checks and adds nothing.
        switch (requestCode) {
            case TOPIC:
                if (data != null) {
                    // The topic arrives as a string extra and is wrapped in a DiscoveryLabelBean.
                    // An intent without "extra" yields null and is skipped.
                    DiscoveryLabelBean lbl = data.hasExtra("extra") ? new DiscoveryLabelBean(data.getStringExtra("extra")) : null;
                    if (lbl != null) {
                        topicList.add(lbl);
                        // The topic is appended to the end of the box through TOPIC_TEMPLATE,
                        // whatever the cursor position.
                        String nickName = String.format(CommentTextHandler.TOPIC_TEMPLATE, lbl.getName());
                        edtComment.append(nickName);
                    }
                }
                break;

            case AT_USER:
                if (data != null) {
                    // The user arrives as a Parcelable extra and is recorded in atUserList, then
                    // shown in the box through AT_USER_TEMPLATE.
                    ReplyUserBean bean = data.getParcelableExtra("extra");
                    if (bean != null) {
                        atUserList.add(bean);
                        String nickName = String.format(CommentTextHandler.AT_USER_TEMPLATE, bean.getUserName());
                        edtComment.append(nickName);
                    }
                }
                break;
        }
    }

    /**
     * Every request in this class follows the same order: fill the param's fields, set the sign
     * from getMapParams(param), then send getPostMap(param).
     */
    private void getLocalServiceDetails() {
        BaseCityParam param = new BaseCityParam();
        param.setService_id(mServiceId);
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi()
                        .getLocalServiceDetail(CommonUtils.getPostMap(param))
                , new ApiObserver<>(new ApiObserver.RequestCallback<LocalServiceDetailResult>() {
                    @Override
                    public void onSucceed(LocalServiceDetailResult data) {
                        // A null result or a result without a service leaves the screen unfilled
                        // and mDataBean null, so the guarded actions stay inactive.
                        if (data != null) {
                            if (data.getService() != null) {
                                setContent(data.getService());
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable t, int httpCode) {
                        // Only a 404 closes the screen, after showing the error's message; other
                        // failures are silently ignored.
                        if (httpCode == 404) {
                            CommonUtils.showShortToast(SolveTroApplication.getContext(), t.getMessage());
                            finish();
                        }
                    }
                }));
    }

    private void setContent(final LocalServiceDetailBean data) {
        // The share fields are filled from this listing so the inherited share action can use
        // them.
        shareTitle = data.getTitle();
        shareContent = data.getContent();
        shareUrl = data.getShareUrl();
        // From here on the null-guarded handlers act, and the popup learns whether the viewer owns
        // the listing.
        mDataBean = data;
        mPopup.setMySelf(mDataBean.getIsSelf() == 1);
        setUserInfo(data.getUser());
        if (data.getUser() != null) {
            tbFollow.setChecked(data.getUser().getIsAttention() == 1);
        }
        // The follow button is hidden on the viewer's own listing, because isSelf is 1 there.
        tbFollow.setVisibility(data.getIsSelf() == 1 ? View.GONE : View.VISIBLE);
        // The banner receives the picture URLs together with the reported height and width.
        setBannerImages(data.getPicUrls(), data.getHigh(), data.getWide());
        tvTitle.setText(data.getTitle());
        tvServiceType.setText(getSpannableString(String.format(getResources().getString(R.string.service_type_s), data.getClassifyName())));
        tvServiceArea.setText(getSpannableString(String.format(getResources().getString(R.string.service_area_s), data.getServiceArea())));
        // The address line is shown only when isOpen is 1, as the provider type and the area
        // joined by a fixed format; otherwise the whole view is hidden.
        if (data.getIsOpen() == 1) {
            tvAddress.setText(getSpannableString(String.format("%s地址：%s", data.getProviderType(), data.getArea())));
        } else {
            tvAddress.setVisibility(View.GONE);
        }
        tvContent.setText(data.getContent());
        // The add time is shown as month and day only.
        tvDate.setText(CommonUtils.stampToDate(data.getAddTime(), "MM-dd"));
        setBottomTab(data.getCommentNum(), data.getCollectionNum(), data.getLikeNum(), data.getIsLike(), (int) data.getIsCollection());
        tvAllComments.setText(String.format(getResources().getString(R.string.see_all_num_comments), data.getCommentNum()));
        // The isSelf value is used as the child index, so 0 shows the first bottom bar and 1 the
        // second.
        mBottomSwitcher.setDisplayedChild(data.getIsSelf());
        mCommentNum = data.getCommentNum();
        // The location view is always hidden on this screen.
        tvLoc.setVisibility(View.GONE);
        tvLookNum.setText(String.format(getResources().getString(R.string.look_num), data.getLookNum()));
        if (data.getUser() != null) {

            // Avatar and name open the owner's detail page and pass isSelf along; without an owner
            // neither view gets a listener.
            ivAvatar.setOnClickListener(new View.OnClickListener() {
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
        // The tagged-user and topic rows get adapters and listeners only when their lists are
        // non-empty. A tag tap opens that user's home page or that topic.
        if (data.getUsers() != null && !data.getUsers().isEmpty()) {
            atUserTagAdapter = new AtUserTagAdapter(data.getUsers());
            userTag.setAdapter(atUserTagAdapter);
            userTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    CommonUtils.goToPersonalHomePage(LocalServiceDetailsActivity.this, atUserTagAdapter.getUserId(position));
                    return true;
                }
            });
        }

        if (data.getLabels() != null && !data.getLabels().isEmpty()) {
            topicTagAdapter = new TopicTagAdapter(data.getLabels());
            topicTag.setAdapter(topicTagAdapter);
            topicTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    CommonUtils.goTopic(LocalServiceDetailsActivity.this, topicTagAdapter.getTopicName(position));
                    return true;
                }
            });
        }
    }

    /**
     * Empty text only shows a prompt toast and sends nothing. Otherwise the built param goes to
     * the base class's sendComment with the local-service publish path.
     */
    protected void sendComment(String content, String topics, String atUsers, long serviceId, long commentId) {
        if (TextUtils.isEmpty(content)) {
            CommonUtils.showShortToast(this, "请输入评论内容");
            return;
        }

        PublishCommentParam param = new PublishCommentParam();
        param.setContent(content);
        param.setLabels(topics);
        param.setQuote_users(atUsers);
        param.setComment_id(commentId);
        param.setService_id(serviceId);
        param.setSign(CommonUtils.getMapParams(param));
        Log.i("aaa", param.toString());
        super.sendComment("localservice/publishComment", CommonUtils.getPostMap(param));
    }

    /**
     * Always asks for page 1, so the detail screen shows just the first page. Failures are ignored
     * and the list keeps what it already showed.
     */
    private void getComment() {
        BaseCityCommentParam param = new BaseCityCommentParam();
        param.setService_id(mServiceId);
        param.setPage(1);
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi()
                        .getComments("localservice/comments", CommonUtils.getPostMap(param))
                , new ApiObserver<>(new ApiObserver.RequestCallback<NoteCommentResult>() {
                    @Override
                    public void onSucceed(NoteCommentResult data) {
                        setCommentList(data.getComments());
                    }

                    @Override
                    public void onFailed(Throwable t, int httpCode) {

                    }
                }));
    }

    /**
     * By the time onClick runs, the checkbox has already flipped, so each early exit calls
     * toggle() to put it back. Making it unclickable blocks repeat taps while the request is in
     * flight.
     */
    private void doLikeOrCollection(String url, final CheckBox cb) {
        if (!SolveTroApplication.isUserLogin()) {
            cb.toggle();
            startActivity(LocalServiceDetailsActivity.this, LoginActivity.class);
            return;
        }

        if (mDataBean == null) {
            cb.toggle();
            return;
        }
        cb.setClickable(false);
        BaseDetailsParam param = new BaseDetailsParam();
        param.setService_id(mServiceId);
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi()
                        .postData(url, CommonUtils.getPostMap(param))
                , new ApiObserver<>(new ApiObserver.RequestCallback() {
                    @Override
                    public void onSucceed(Object data) {
                        try {
                            // The count text has a trailing newline that must be stripped before
                            // parsing. For example, "12\n" becomes 12, then "13\n" when checked or
                            // "11\n" when unchecked. Text that will not parse reverts the toggle.
                            int num = Integer.parseInt(cb.getText().toString().replace("\n", ""));
                            if (cb.isChecked()) {
                                cb.setText(String.valueOf(num + 1) + "\n");
                                showCollectionToast();
                            } else {
                                cb.setText(String.valueOf(num - 1) + "\n");
                            }
                            cb.setClickable(true);

                            // The caller gets result 1001 with the id and isCollection set to
                            // true, whether the item was added or removed.
                            if(mDataBean != null){
                                Intent intent = new Intent();
                                intent.putExtra("id",mDataBean.getId());
                                intent.putExtra("isCollection",true);
                                setResult(1001,intent);
                            }
                        } catch (Exception e) {
                            cb.setClickable(true);
                            cb.toggle();
                        }
                    }

                    @Override
                    public void onFailed(Throwable t, int httpCode) {
                        cb.setClickable(true);
                        cb.toggle();
                        CommonUtils.showShortToast(SolveTroApplication.getContext(),
                                getResources().getString(R.string.operation_failed));
                    }
                }));
    }

    /**
     * A checkbox-based like that follows the same revert rules as doLikeOrCollection. Its count
     * text has no newline, and the coupon dialog shows only on someone else's listing.
     */
    private void doLike(final CheckBox cb) {
        if (mDataBean == null) {
            cb.toggle();
            return;
        }
        cb.setClickable(false);
        BaseDetailsParam param = new BaseDetailsParam();
        param.setService_id(mDataBean.getId());
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi()
                        .localServiceLike(CommonUtils.getPostMap(param))
                , new ApiObserver<>(new ApiObserver.RequestCallback<LocalServiceLikeResult>() {
                    @Override
                    public void onSucceed(LocalServiceLikeResult data) {
                        if (mDataBean.getIsSelf() != 1 && data.getUserCoupon() != null) {
                            new ReceiveCouponDialog(LocalServiceDetailsActivity.this).show(data.getUserCoupon());
                        }
                        try {
                            int num = Integer.parseInt(cb.getText().toString());
                            if (cb.isChecked()) {
                                cb.setText(String.valueOf(num + 1));
                            } else {
                                cb.setText(String.valueOf(num - 1));
                            }
                            cb.setClickable(true);
                        } catch (Exception e) {
                            cb.setClickable(true);
                            cb.toggle();
                        }
                    }

                    @Override
                    public void onFailed(Throwable t, int httpCode) {
                        cb.setClickable(true);
                        cb.toggle();
                        CommonUtils.showShortToast(SolveTroApplication.getContext(),
                                getResources().getString(R.string.operation_failed));
                    }
                }));
    }

    /**
     * The like layouts are not checkable, so the early exits have nothing to revert; a logged-out
     * tap just opens LoginActivity. While the request runs, the layout is unclickable.
     */
    private void doLike(final LinearLayout ll_like, final TextView tv, final ImageView img) {
        if (!SolveTroApplication.isUserLogin()) {
            startActivity(LocalServiceDetailsActivity.this, LoginActivity.class);
            return;
        }
        if (mDataBean == null) {
            return;
        }

        ll_like.setClickable(false);

        BaseDetailsParam param = new BaseDetailsParam();
        param.setService_id(mDataBean.getId());
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi()
                        .localServiceLike(CommonUtils.getPostMap(param))
                , new ApiObserver<>(new ApiObserver.RequestCallback<LocalServiceLikeResult>() {
                    @Override
                    public void onSucceed(LocalServiceLikeResult data) {

                        // Any coupon in the like response is shown in a dialog before the local
                        // state is updated.
                        if (data.getUserCoupon() != null) {
                            new ReceiveCouponDialog(LocalServiceDetailsActivity.this).show(data.getUserCoupon());
                        }
                        ll_like.setClickable(true);

                        if(mDataBean != null){
                            Intent intent = new Intent();
                            intent.putExtra("id",mDataBean.getId());
                            intent.putExtra("type",1);
                            // The like flag read here is still the value from before this tap,
                            // because setAnim, which flips mDataBean's isLike, runs after this
                            // result is set.
                            intent.putExtra("isLike",mDataBean.getIsLike());
                            setResult(1001,intent);
                        }
                        // setAnim flips mDataBean's like state only after a successful response,
                        // so a failed request leaves the flag and count unchanged.
                        setAnim(img, tv);
                    }

                    @Override
                    public void onFailed(Throwable t, int httpCode) {
                        ll_like.setClickable(true);
                        CommonUtils.showShortToast(SolveTroApplication.getContext(),
                                getResources().getString(R.string.operation_failed));
                    }
                }));
    }


    /**
     * The filled icon is set first so both animations start from it. After a cancel animation
     * ends, onAnimationEnd swaps in the unlike icon, while a new like keeps the filled one.
     */
    private void setAnim(final ImageView imageView,final TextView textView){

        imageView.setImageResource(R.mipmap.icon_liked_big);
        Animation anim;
        final boolean wasLiked = mDataBean.getIsLike() == 1;
        if(wasLiked){
            anim = AnimationUtils.loadAnimation(this,R.anim.like_cancel);
        }else {
            anim = AnimationUtils.loadAnimation(this,R.anim.like);
        }
        // Local like state and count change here, when the request has succeeded, and not when
        // the animation finishes, so a quick second tap reads the new state.
        if(wasLiked){
            mDataBean.setIsLike(0);
            // The count never drops below 0. For example, a liked listing with 3 likes goes to 2
            // with dark text, and an unliked one with 3 goes to 4 with red text.
            if(mDataBean.getLikeNum() > 0){
                mDataBean.setLikeNum(mDataBean.getLikeNum() - 1);
            }
            textView.setTextColor(Color.parseColor("#333333"));
        }else {
            mDataBean.setIsLike(1);
            mDataBean.setLikeNum(mDataBean.getLikeNum() + 1);
            textView.setTextColor(Color.parseColor("#FF5555"));
        }
        // The trailing newline keeps the same count-over-label text layout that the bottom-bar
        // counts use.
        textView.setText(String.valueOf(mDataBean.getLikeNum()) + "\n");
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(wasLiked){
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
