/*
 * Shows the detail page of one activity post: it loads the post from the server by id, fills the
 * views, and lets the user follow the author, like, collect, comment, report, block, chat, call,
 * or edit and delete their own post. getIntentData takes the id from an extra or from a link's
 * query. initView then fetches the detail, and setContent stores it in mActivityBean. Most actions
 * return early until that bean is set. The comment list reloads on every onStart and after each
 * published comment. Picked @users and topics collect in lists until a comment is sent.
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
import com.solvetro.activity.issue.PublishActivityActivity;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.activity.publish.PublishActivityManager;
import com.solvetro.activity.publish.TopicActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.city.BaseCityCommentParam;
import com.solvetro.api.param.discovery.city.BaseCityParam;
import com.solvetro.api.param.discovery.city.PublishCommentParam;
import com.solvetro.api.param.discovery.note.BaseDetailsParam;
import com.solvetro.api.result.discovery.city.ActivityDetailResult;
import com.solvetro.api.result.discovery.note.NoteCommentResult;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.discovery.CommentBean;
import com.solvetro.bean.discovery.DiscoveryLabelBean;
import com.solvetro.bean.discovery.ReplyBean;
import com.solvetro.bean.discovery.ReplyUserBean;
import com.solvetro.bean.discovery.city.ActivityDetailBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.view.BlockUserDialog;
import com.solvetro.view.MyManagementDialog;
import com.solvetro.view.ReportDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 摘要-活动详情界面
 */

public class ActivitiesDetailActivity extends BaseDetailActivity implements View.OnClickListener {

    @BindView(R.id.details_tv_title) TextView tvTitle; // 标题
    @BindView(R.id.details_tv_activity_type) TextView tvType; // 活动类型
    @BindView(R.id.details_tv_people_limit) TextView tvPeople; // 活动人数
    @BindView(R.id.tv_look_num) TextView tvLookNum; // 浏览次数
    @BindView(R.id.details_tv_activity_area) TextView tvArea; // 活动区域
    @BindView(R.id.details_tv_activity_date) TextView tvActivityDate; // 活动日期
    @BindView(R.id.details_tv_activity_address) TextView details_tv_activity_address; // 活动地址
    @BindView(R.id.details_tv_content) TextView tvContent; // 内容
    @BindView(R.id.details_tv_all_comments) TextView tvAllComment;
    @BindView(R.id.details_tv_call) TextView tvCall;
    @BindView(R.id.details_tv_chat) TextView tvChat;
    @BindView(R.id.tv_location) TextView tvLoc;

    /**
     * Users picked through the AT_USER picker. They go out with the next comment, through
     * getAtUser, and are cleared once it is published. They are separate from the users the post
     * itself tags, which atUserTagAdapter shows.
     */
    private List<ReplyUserBean> atUserList;
    /**
     * Built in setContent only when the post has tagged users. The tag click listener reads user
     * ids from it by position.
     */
    private AtUserTagAdapter atUserTagAdapter;
    /**
     * Topics picked through the TOPIC picker, kept alongside atUserList and cleared with it after
     * publishing.
     */
    private List<DiscoveryLabelBean> topicList;
    /**
     * Built in setContent from the post's labels. Its click listener maps a tag position to a
     * topic name.
     */
    private TopicTagAdapter topicTagAdapter;
    /**
     * Null until the detail request succeeds. Nearly every click path checks it first, so taps
     * made before loading do nothing or are undone.
     */
    private ActivityDetailBean mActivityBean;
    /**
     * Copied from the loaded post and passed to CommentActivity as the "data" extra.
     */
    private long mCommentNum;
    /**
     * First read from the intent or link in getIntentData, then replaced by the id the server
     * returns in setContent. Every request in this class sends it.
     */
    private long mActivityId;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_details_activities;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The report type 6 is the same value reportContent receives from the report dialog
        // listener in addListener.
        mReportType = 6;
        atUserList = new ArrayList<>();
        topicList = new ArrayList<>();
        // Reads mActivityId, so it depends on getIntentData having filled it before this runs.
        getActivityDetail();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing "id" extra yields 0, and 0 is what triggers the link fallback below.
            mActivityId = intent.getLongExtra("id", 0L);
            mUserType = intent.getIntExtra("type", 0);
        }
        // Falls back to the "id" query parameter of the intent's data URI. For example, a link
        // ending in ?id=42 gives mActivityId 42 when the extra is absent.
        if (mActivityId == 0L) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                mActivityId = CommonUtils.pasrLong(uri.getQueryParameter("id"));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads the first comment page each time the screen becomes visible, so comments posted
        // in CommentActivity show up on return.
        getComment();
        // The banner turns only while the screen is visible: it starts here and stops in onStop.
        // Both calls are guarded against a null pager.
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
    protected void addListener() {
        super.addListener();
        // Both the visitor views (ll_like, cbFav, tvComment) and the owner views (ll_mine_like,
        // cbMineFav, tvMineComments) are wired, because setContent shows one set or the other
        // through mBottomSwitcher.
        tbFollow.setOnClickListener(this);
        tvAllComment.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        super.ll_like.setOnClickListener(this);
        cbFav.setOnClickListener(this);
        tvChat.setOnClickListener(this);
        tvCall.setOnClickListener(this);
        cbMineFav.setOnClickListener(this);
        ll_mine_like.setOnClickListener(this);
        super.tvMineComments.setOnClickListener(this);
        mReportDialog.addOnSubmitListener(new ReportDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String reason, String content) {
                // Reports are always made against mActivityId, with the same type 6 set in
                // initView.
                reportContent(mActivityId, reason, content, 6);
            }
        });
        myManagementDialog.setOnItemClickListener(new MyManagementDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 2: // 删除
                        if (mActivityBean == null) {return;}
                        // Deleting needs the loaded bean, although only mActivityId is sent.
                        delCity(mActivityId, 5);
                        break;
                    case 3:
                        if (mActivityBean == null) {return;}
                        // Registers this screen with the PublishActivityManager singleton, then
                        // opens the publish editor prefilled with the current bean.
                        PublishActivityManager.getInstance().addActivity(ActivitiesDetailActivity.this);
                        BasePublishActivity.startAction(ActivitiesDetailActivity.this, PublishActivityActivity.class, mActivityBean);
                        break;
                }
            }
        });
        // Tapping a comment or a reply opens the full comment list, not an inline reply. All three
        // entry points build the same intent as the comment case in onClick.
        mCommentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CommentBean>() {
            @Override
            public void onItemClick(CommentBean commentBean, int position) {
                if (mActivityBean == null) {return;}
                Intent intent = new Intent(ActivitiesDetailActivity.this, CommentActivity.class);
                intent.putExtra("type", CommentActivity.ACTIVITIES);
                intent.putExtra("id", mActivityBean.getId());
                intent.putExtra("data", mCommentNum);
                startActivity(intent);
            }
        });
        mCommentAdapter.setReplyClickListener(new ReplyRecyclerAdapter.ReplyCallback() {
            @Override
            public void onReply(ReplyBean replyBean, long mId, int position) {
                if (mActivityBean == null) {return;}
                Intent intent = new Intent(ActivitiesDetailActivity.this, CommentActivity.class);
                intent.putExtra("type", CommentActivity.ACTIVITIES);
                intent.putExtra("id", mActivityBean.getId());
                intent.putExtra("data", mCommentNum);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.details_tb_follow: // 关注
                // A logged-out tap calls toggle on tbFollow before going to login, the same step
                // doLikeOrCollection uses to undo a checkbox tap.
                if (SolveTroApplication.isUserLogin()) {
                    // doAttention receives the author's visittoken and the button itself, so it
                    // can update the button when the request ends.
                    if (mActivityBean != null && mActivityBean.getUser() != null) {
                        doAttention(mActivityBean.getUser().getVisittoken(), tbFollow);
                    }
                } else {
                    tbFollow.toggle();
                    startActivity(this, LoginActivity.class);
                }
                break;
            case R.id.details_tv_all_comments: // 所有评论
            case R.id.details_tv_comment:
            case R.id.details_cb_mine_comment:
                // The "all comments" link, the comment button and the owner's comment counter
                // share one path to CommentActivity.
                if (mActivityBean == null) {return;}
                Intent intent = new Intent(this, CommentActivity.class);
                intent.putExtra("type", CommentActivity.ACTIVITIES);
                intent.putExtra("id", mActivityBean.getId());
                intent.putExtra("data", mCommentNum);
                startActivity(intent);
                break;
            case R.id.details_tv_at: // @用户
                // The picked user comes back in onActivityResult under AT_USER.
                Intent intentAt = new Intent(this, AtUserActivity.class);
                startActivityForResult(intentAt, AT_USER);
                break;
            case R.id.details_tv_topic: // 话题
                Intent intentTopic = new Intent(this, TopicActivity.class);
                startActivityForResult(intentTopic, TOPIC);
                break;
            case R.id.ll_like:
                // The visitor and owner like controls share doLike. Each passes its own layout,
                // counter text and icon.
                doLike(ll_like, details_tv_like, cbLike);
                break;
            case R.id.ll_mine_like:
                doLike(ll_mine_like, details_tv_mine_like, cbMineLike);
                break;
            case R.id.details_cb_fav: // 收藏
                // Both favourite boxes post to the same "activity/collection" endpoint. The box
                // itself carries the count and the checked state.
                doLikeOrCollection("activity/collection", cbFav);
                break;
            case R.id.details_cb_mine_fav:
                doLikeOrCollection("activity/collection", cbMineFav);
                break;
            case R.id.details_tv_send:
                if (mActivityBean == null) {return;}
                // A reply id of 0 sends the text as a top-level comment. The picked topics and
                // users are turned into strings here, at send time.
                sendComment(edtComment.getText().toString(), getTopics(topicList), getAtUser(atUserList), mActivityId, 0);
                break;
            case R.id.details_tv_chat:
                // Chatting needs the author, so a post without a user is ignored before the login
                // check.
                if (mActivityBean == null || mActivityBean.getUser() == null) {return;}
                if (SolveTroApplication.isUserLogin()) {
                    goToChat(mActivityBean.getUser().getUserName(), mActivityBean.getUser().getVisittoken());
                } else {
                    startActivity(this, LoginActivity.class);
                }
                break;
            case R.id.details_tv_call:
                if (mActivityBean != null) {
                    makePhoneCall(mActivityBean.getPhone());
                }
                break;
            case R.id.details_tv_editor:
                if (SolveTroApplication.isUserLogin()) {
                    layoutEdtComment.setVisibility(View.VISIBLE);
                    // The view is made focusable before requestFocus, because requestFocus fails
                    // on a view that cannot take focus.
                    edtComment.setFocusable(true);
                    edtComment.setFocusableInTouchMode(true);
                    edtComment.requestFocus();
                } else {
                    startActivity(this, LoginActivity.class);
                }
                break;
        }
    }

    @Override
    void onBlockUserClick() {
        // A missing bean means the detail never loaded, so this path shows the network error. A
        // bean without a user shows the generic failure instead.
        if (mActivityBean == null) {
            CommonUtils.showShortToast(this, R.string.network_error);
            return;
        }
        if (mActivityBean.getUser() != null) {
            // The dialog shows the author's name. Only its click callback blocks the author, by
            // visittoken.
            new BlockUserDialog(this).setOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    blockUser(mActivityBean.getUser().getVisittoken());
                }
            }).show(mActivityBean.getUser().getUserName());
        } else {
            CommonUtils.showShortToast(this, R.string.operation_failed);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request codes AT_USER and TOPIC match the startActivityForResult calls for the user and
            // topic pickers.
            case AT_USER:
                if (data != null) {
                    // The picker returns a ReplyUserBean under "extra". Any other result,
                    // including a cancel with no data, is ignored.
                    ReplyUserBean userBean = data.getParcelableExtra("extra");
                    if (userBean != null) {
                        atUserList.add(userBean);
                        // The mention is recorded twice: in atUserList for the request and as
                        // formatted text appended to the edit box.
                        String atItem = String.format(CommentTextHandler.AT_USER_TEMPLATE, userBean.getUserName());
                        edtComment.append(atItem);
                    }
                }
                break;
            case TOPIC:
                if (data != null) {
                    // The topic comes back as a plain string under "extra" and is wrapped in a
                    // DiscoveryLabelBean. No extra means no topic.
                    DiscoveryLabelBean topic = data.hasExtra("extra") ? new DiscoveryLabelBean(data.getStringExtra("extra")) : null;
                    if (topic != null) {
                        topicList.add(topic);
                        String topicItem = String.format(CommentTextHandler.TOPIC_TEMPLATE, topic.getName());
                        edtComment.append(topicItem);
                    }
                }
                break;
        }
    }

    private void getActivityDetail() {
        BaseCityParam param = new BaseCityParam();
        param.setActivityId(mActivityId);
        // The sign is computed after the id is set, so the map it is built from already holds the
        // id.
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getActivityDetail(CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<ActivityDetailResult>() {
                    @Override
                    public void onSucceed(ActivityDetailResult result) {
                        // An empty result, or one without an activity, leaves the screen unfilled
                        // and mActivityBean null.
                        if (result != null && result.getActivity() != null) {
                            setContent(result.getActivity());
                        }
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        // Only a 404 closes the screen, after showing the server's message through
                        // the application context. Other failures leave the page as it is.
                        if (code == 404) {
                            CommonUtils.showShortToast(SolveTroApplication.getContext(), e.getMessage());
                            finish();
                        }
                    }
                }));
    }

    private void setContent(final ActivityDetailBean data) {

        // set share message
        shareTitle = data.getTitle();
        shareContent = data.getContent();
        shareUrl = data.getShareUrl();

        // Setting the bean here is what enables the click handlers that check it.
        mActivityBean = data;

        // The popup gets owner status from isSelf. A launch type of 1 forces owner status below,
        // whatever the server says.
        mPopup.setMySelf(data.getIsSelf() == 1);

        if (mUserType == 1) {
            tbFollow.setVisibility(View.GONE);
            mPopup.setMySelf(true);
        }

        // From here on, every request uses the server's id for the post.
        mActivityId = data.getId();
        if (data.getUser() != null) {
            tbFollow.setVisibility(data.getIsSelf() == 1 ? View.GONE : View.VISIBLE);
            // The follow state comes from the author's isAttention flag, where 1 shows as checked.
            tbFollow.setChecked(data.getUser().getIsAttention() == 1);
        }

        setUserInfo(data.getUser());

        // The banner gets the picture list together with the image height and width from the
        // server.
        setBannerImages(data.getPicUrls(), data.getHigh(), data.getWide());
        tvTitle.setText(data.getTitle());
        tvType.setText(getSpannableString(String.format(getResources().getString(R.string.activity_type_s), data.getType())));
        tvArea.setText(getSpannableString(String.format(getResources().getString(R.string.activity_area_s), data.getActivityArea())));
        tvPeople.setText(getSpannableString(String.format(getResources().getString(R.string.people_limitation_s), data.getCount())));
        tvActivityDate.setText(getSpannableString(String.format(getResources().getString(R.string.activity_date), data.getTime())));
        details_tv_activity_address.setText(getSpannableString(String.format(getResources().getString(R.string.activity_address), data.getAreaDetail())));
        // The post time is shown as month and day only, such as 03-15.
        tvDate.setText(CommonUtils.stampToDate(data.getAddTime(), "MM-dd"));
        tvContent.setText(data.getContent());
        // The collection flag is cast to int to match setBottomTab's parameter.
        setBottomTab(data.getCommentNum(), data.getCollectionNum(),
                data.getLikeNum(), data.getIsLike(), (int) data.getIsCollection());
        tvAllComments.setText(String.format(getResources().getString(R.string.see_all_num_comments), data.getCommentNum()));
        mCommentNum = data.getCommentNum();
        // isSelf doubles as the child index: 0 shows the first bottom bar and 1 the second. This
        // is why onClick handles both sets of like and favourite ids.
        mBottomSwitcher.setDisplayedChild(data.getIsSelf());

        tvLoc.setVisibility(View.GONE);
        tvLookNum.setText(String.format(getResources().getString(R.string.look_num), data.getLookNum()));

        // The avatar and name open the author's page only when the post has a user. isSelf is
        // passed along with the visittoken.
        if (data.getUser() != null) {
            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intoDetail(data.getUser().getVisittoken(), data.getIsSelf());
                }
            });
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intoDetail(data.getUser().getVisittoken(), data.getIsSelf());
                }
            });
        }

        // The adapter is created only for a non-empty list, so atUserTagAdapter stays null for
        // posts without tagged users.
        if (data.getUsers() != null && !data.getUsers().isEmpty()) {
            atUserTagAdapter = new AtUserTagAdapter(data.getUsers());
            userTag.setAdapter(atUserTagAdapter);
            userTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The tapped position is mapped to a user id through the adapter, which opens
                    // that user's home page.
                    CommonUtils.goToPersonalHomePage(ActivitiesDetailActivity.this, atUserTagAdapter.getUserId(position));
                    return true;
                }
            });
        }

        // Labels follow the same pattern: skipped when empty, and each tag click opens the topic
        // by name.
        if (data.getLabels() != null && !data.getLabels().isEmpty()) {
            topicTagAdapter = new TopicTagAdapter(data.getLabels());
            topicTag.setAdapter(topicTagAdapter);
            topicTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    CommonUtils.goTopic(ActivitiesDetailActivity.this, topicTagAdapter.getTopicName(position));
                    return true;
                }
            });
        }
    }

    protected void sendComment(String content, String labels, String atUser, long activityId, long replyId) {
        // Empty text stops here with a toast and sends no request.
        if (TextUtils.isEmpty(content)) {
            CommonUtils.showShortToast(this, "\u8bf7\u8f93\u5165\u8bc4\u8bba\u5185\u5bb9");
            return;
        }
        PublishCommentParam param = new PublishCommentParam();
        param.setContent(content);
        param.setLabels(labels);
        param.setActivityId(mActivityId);
        param.setQuote_users(atUser);
        // replyId goes in as comment_id. 0 is what the send button in onClick passes.
        param.setComment_id(replyId);
        param.setActivityId(activityId);
        // The sign is set last, after every field, so it is built from the full set of values.
        param.setSign(CommonUtils.getMapParams(param));
        Log.i("aaa", param.toString());
        // The shared sender in the base class posts the map to the "activity/publishComment"
        // endpoint.
        super.sendComment("activity/publishComment", CommonUtils.getPostMap(param));
    }

    @Override
    protected void onCommentPublished(long commentId) {
        // The lists are cleared so the next comment does not resend the same users and topics,
        // then the first page is reloaded.
        atUserList.clear();
        topicList.clear();
        getComment();
        tvAllComment.setText(String.format(getResources().getString(R.string.all_d_comments), commentId));
        tvMineComments.setText(String.valueOf(commentId));
    }

    private void getComment() {
        BaseCityCommentParam param = new BaseCityCommentParam();
        param.setActivityId(mActivityId);
        // Always loads page 1. Failures are ignored, so the list keeps whatever it showed before.
        param.setPage(1);
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getComments("activity/comments", CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<NoteCommentResult>() {
                    @Override
                    public void onSucceed(NoteCommentResult result) {
                        setCommentList(result.getComments());
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {}
                }));
    }

    private void doLikeOrCollection(String api, final CheckBox cb) {
        // By the time onClick runs, the CheckBox has already flipped. cb.toggle() flips it back
        // before going to login, so the box shows no change.
        if (!SolveTroApplication.isUserLogin()) {
            cb.toggle();
            startActivity(this, LoginActivity.class);
            return;
        }

        // Before the post is loaded there is nothing to collect, so the tap is undone the same
        // way.
        if (mActivityBean == null) {
            cb.toggle();
            return;
        }

        // The box cannot be clicked while the request is in flight, which stops double submits.
        // Every outcome below makes it clickable again.
        cb.setClickable(false);
        BaseDetailsParam param = new BaseDetailsParam();
        param.setActivityId(mActivityId);
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData(api, CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object data) {
                try {
                    // The counter is parsed from the checkbox's own label, which holds the number
                    // followed by "\n". For example, "12\n" becomes 12, then shows as "13\n" when
                    // checked or "11\n" when unchecked. A label that fails to parse lands in the
                    // catch, which keeps the state the server applied and enables the box again.
                    int likeNum = Integer.parseInt(cb.getText().toString().replace("\n", ""));
                    if (cb.isChecked()) {
                        // cb.isChecked() here is the state after the user's tap, so a checked box
                        // means the post was just collected and the count goes up.
                        cb.setText(String.valueOf(likeNum + 1) + "\n");
                        showCollectionToast();
                    } else {
                        cb.setText(String.valueOf(--likeNum) + "\n");
                    }
                    cb.setClickable(true);

                    if (mActivityBean != null) {
                        // The result code 1001 tells the caller which post changed, by id, and
                        // that its collection flag was involved.
                        Intent intent = new Intent();
                        intent.putExtra("id", mActivityBean.getId());
                        intent.putExtra("isCollection", true);
                        setResult(1001, intent);
                    }
                } catch (Exception e) {
                    cb.setClickable(true);
                }
            }

            @Override
            public void onFailed(Throwable e, int code) {
                cb.setClickable(true);
                // On failure the box is flipped back, so its checked state again matches the
                // server.
                cb.toggle();
                CommonUtils.showShortToast(SolveTroApplication.getContext(), getResources().getString(R.string.operation_failed));
            }
        }));
    }

    private void doLike(final LinearLayout ll_like, final TextView tv, final ImageView img) {
        // A LinearLayout has no checked state to undo, so a logged-out tap only opens login.
        if (!SolveTroApplication.isUserLogin()) {
            startActivity(this, LoginActivity.class);
            return;
        }

        if (mActivityBean == null) {return;}

        // The layout is blocked only during the request. Nothing changes on screen until success,
        // so failure has nothing to roll back.
        ll_like.setClickable(false);
        BaseDetailsParam param = new BaseDetailsParam();
        param.setActivityId(mActivityId);
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData("activity/like", CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback() {
                    @Override
                    public void onSucceed(Object data) {
                        // The like state in mActivityBean flips in setAnim, which runs after the
                        // result intent below, so its isLike is still the value from before this
                        // tap.
                        ll_like.setClickable(true);

                        if (mActivityBean != null) {
                            Intent intent = new Intent();
                            intent.putExtra("id", mActivityBean.getId());
                            // Besides the id, the result carries type 5 and the bean's isLike
                            // flag.
                            intent.putExtra("type", 5);
                            intent.putExtra("isLike", mActivityBean.getIsLike());
                            setResult(1001, intent);
                        }
                        // The counter text and the bean's like state change only here, after the
                        // server has confirmed.
                        setAnim(img, tv);
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        ll_like.setClickable(true);
                        CommonUtils.showShortToast(SolveTroApplication.getContext(), getResources().getString(R.string.operation_failed));
                    }
                }));
    }

    private void setAnim(final ImageView imageView, final TextView textView) {
        // The liked icon is shown in both cases. When unliking, it plays the cancel animation and
        // is swapped for the unlike icon when that animation ends.
        imageView.setImageResource(R.mipmap.icon_liked_big);

        Animation animation;
        // The previous state is captured once in a final variable, so the listener below still
        // sees it after the bean has been flipped.
        final boolean wasLiked = mActivityBean.getIsLike() == 1;
        if (wasLiked) {
            animation = AnimationUtils.loadAnimation(this, R.anim.like_cancel);
        } else {
            animation = AnimationUtils.loadAnimation(this, R.anim.like);
        }
        // The bean's like flag and count are updated here, before the animation, so a quick
        // second tap reads the new state.
        if (wasLiked) {
            mActivityBean.setIsLike(0);

            // The count never goes below zero. For example, a bean with likeNum 0 and isLike 1
            // becomes isLike 0 and keeps 0.
            if (mActivityBean.getLikeNum() > 0) {
                mActivityBean.setLikeNum(mActivityBean.getLikeNum() - 1);
            }
            textView.setTextColor(Color.parseColor("#333333"));
        } else {
            mActivityBean.setIsLike(1);
            // Liking adds one: 7 becomes 8 and is shown as "8\n".
            mActivityBean.setLikeNum(mActivityBean.getLikeNum() + 1);
            textView.setTextColor(Color.parseColor("#FF5555"));
        }
        // The trailing newline keeps the same "number then newline" format that doLikeOrCollection
        // parses from the favourite box.
        textView.setText(String.valueOf(mActivityBean.getLikeNum()) + "\n");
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
