/*
 * Shows one business cooperation entry. It reads the entry id from the launching intent or from a
 * link's id query parameter, fetches the entry and page 1 of its comments over the API, and fills
 * the inherited detail layout from the result. Until the detail response arrives mDataBean stays
 * null, so most click handlers return early or undo their checkbox. Like, collect, follow, block,
 * report, edit and delete are posted through inherited helpers keyed by mBusinessId. Users and
 * topics picked in other screens collect in two lists that travel with the next comment and are
 * cleared once it is published.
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
import com.solvetro.activity.issue.PublishBusinessActivity;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.activity.publish.PublishActivityManager;
import com.solvetro.activity.publish.TopicActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.city.BaseCityCommentParam;
import com.solvetro.api.param.discovery.city.BaseCityParam;
import com.solvetro.api.param.discovery.city.PublishCommentParam;
import com.solvetro.api.param.discovery.note.BaseDetailsParam;
import com.solvetro.api.result.discovery.city.BusinessDetailResult;
import com.solvetro.api.result.discovery.note.NoteCommentResult;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.discovery.CommentBean;
import com.solvetro.bean.discovery.DiscoveryLabelBean;
import com.solvetro.bean.discovery.ReplyBean;
import com.solvetro.bean.discovery.ReplyUserBean;
import com.solvetro.bean.discovery.city.BusinessDetailBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.view.BlockUserDialog;
import com.solvetro.view.MyManagementDialog;
import com.solvetro.view.ReportDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 生意合作详情
 */

public class BusinessDetailActivity extends BaseDetailActivity implements View.OnClickListener {

    @BindView(R.id.details_tv_title)
    TextView tvTitle;
    @BindView(R.id.details_tv_service_type)
    TextView  tvType;
    @BindView(R.id.details_tv_cooperate_type)
    TextView  tvCooperateType;
    @BindView(R.id.details_tv_content)
    TextView  tvContent;
    @BindView(R.id.details_tv_chat)
    TextView  tvChat;
    @BindView(R.id.details_tv_call)
    TextView  tvCall;
    @BindView(R.id.tv_location)
    TextView  tvLoc;
    @BindView(R.id.tv_look_num)
    TextView  tvLookNum;
    @BindView(R.id.details_tv_all_comments)
    TextView  tvAllComment;


    /**
     * Starts from the intent or link, and setContent overwrites it with the id in the detail
     * response, so later requests use the server's id.
     */
    private long mBusinessId;
    /**
     * Stays 0 until the detail response or a published comment sets it.
     */
    private long mCommentNum;
    /**
     * Null until getBusinessDetail succeeds. The null checks in the click handlers guard against
     * taps made before that.
     */
    private BusinessDetailBean mDataBean;
    /**
     * Kept so a tag click can map its position back to a user id. Left null when the entry has no
     * mentioned users.
     */
    private AtUserTagAdapter atUserTagAdapter;
    /**
     * Kept so a tag click can map its position back to a topic name. Left null when the entry has
     * no labels.
     */
    private TopicTagAdapter topicTagAdapter;
    /**
     * Users picked through AtUserActivity for the comment being typed. getAtUser turns them into a
     * string when sending, and onCommentPublished clears them.
     */
    private List<ReplyUserBean> atUserList;
    /**
     * Topics picked through TopicActivity for the comment being typed. getTopics turns them into a
     * string when sending, and onCommentPublished clears them.
     */
    private List<DiscoveryLabelBean> topicList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The same value is passed to reportContent when the report dialog is submitted.
        mReportType = 7;
        atUserList = new ArrayList<>();
        topicList = new ArrayList<>();
        tvToolbarTitle.setText("生意合作详情");

        // The request is asynchronous and the views are filled later by setContent, so nothing
        // that runs right after this may rely on mDataBean.
        getBusinessDetail();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_details_business;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields 0, which the check below treats as no id given.
            mBusinessId = intent.getLongExtra("id", 0);
            mUserType = intent.getIntExtra("type", 0);
        }

        // Fallback for launches from a link: the id comes from its id query parameter, so a query
        // of id=42 gives 42. If neither source has an id, mBusinessId stays 0 and the requests are
        // sent with 0.
        if (mBusinessId == 0) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                mBusinessId = CommonUtils.pasrLong(uri.getQueryParameter("id"));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Reloaded on every start, so comments added in CommentActivity show when the user comes
        // back. On the first start it uses the intent id, because the detail may not have arrived
        // yet.
        getComment();

        // Banner auto-paging runs only while the screen is visible, and onStop halts it again. The
        // null check covers a pager that was never set up.
        if (mImagePager != null) mImagePager.startTurning();
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (mImagePager != null) mImagePager.stopTurning();
    }

    @Override
    protected void addListener() {
        super.addListener();
        // Both bottom bars, the normal one and the set of mine views, route to onClick. setContent
        // decides which bar is displayed.
        tbFollow.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        tvAllComment.setOnClickListener(this);
        ll_like.setOnClickListener(this);
        cbFav.setOnClickListener(this);
        tvChat.setOnClickListener(this);
        tvCall.setOnClickListener(this);
        ll_mine_like.setOnClickListener(this);
        cbMineFav.setOnClickListener(this);
        tvMineComments.setOnClickListener(this);

        mReportDialog.addOnSubmitListener(new ReportDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String type, String content) {
                // Reports are sent against the current entry id, with the type and text chosen in
                // the dialog.
                reportContent(mBusinessId, type, content, 7);
            }
        });

        myManagementDialog.setOnItemClickListener(new MyManagementDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Menu position 3 opens the publish screen with the loaded entry for editing, and
                // position 2 deletes the entry. Any other position does nothing here.
                switch (pos) {
                    case 3:
                        if (null == mDataBean)
                            return;

                        // The detail screen is registered with PublishActivityManager before the
                        // publish screen opens.
                        PublishActivityManager.getInstance().addActivity(BusinessDetailActivity.this);
                        BasePublishActivity.startAction(BusinessDetailActivity.this, PublishBusinessActivity.class, mDataBean);
                        break;
                    case 2:
                        if (null == mDataBean)
                            return;

                        delCity(mBusinessId, 6);
                        break;
                }
            }
        });

        // Tapping a comment or a reply in the list does not reply inline. Both open the full
        // CommentActivity for this entry.
        mCommentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CommentBean>() {
            @Override
            public void onItemClick(CommentBean item, int position) {
                if (null == mDataBean)
                    return;

                Intent commentIntent = new Intent(BusinessDetailActivity.this, CommentActivity.class);
                // Every path into CommentActivity passes the same type BUSINESS, this entry's id, and
                // the current comment count as "data".
                commentIntent.putExtra("type", CommentActivity.BUSINESS);
                commentIntent.putExtra("id", mDataBean.getId());
                commentIntent.putExtra("data", mCommentNum);
                startActivity(commentIntent);
            }
        });

        mCommentAdapter.setReplyClickListener(new ReplyRecyclerAdapter.ReplyCallback() {
            @Override
            public void onReply(ReplyBean reply, long cid, int pos) {
                if (null == mDataBean)
                    return;

                Intent commentIntent = new Intent(BusinessDetailActivity.this, CommentActivity.class);
                commentIntent.putExtra("type", CommentActivity.BUSINESS);
                commentIntent.putExtra("id", mDataBean.getId());
                commentIntent.putExtra("data", mCommentNum);
                startActivity(commentIntent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        // The fav checkboxes have already flipped their checked state when this runs.
        // doLikeOrCollection relies on that to learn the direction and to undo the change on
        // failure.
        switch (v.getId()) {
            case R.id.details_cb_fav:
                doLikeOrCollection("business/collection", cbFav);
                break;
            case R.id.details_cb_mine_fav:
                doLikeOrCollection("business/collection", cbMineFav);
                break;
            case R.id.details_cb_mine_comment:
            case R.id.details_tv_comment:
                if (null == mDataBean)
                    return;

                intent = new Intent(this, CommentActivity.class);
                intent.putExtra("type", CommentActivity.BUSINESS);
                intent.putExtra("id", mBusinessId);
                intent.putExtra("data", mCommentNum);
                startActivity(intent);
                break;

            case R.id.details_tb_follow:
                // When logged out, the follow button is flipped back so it still matches the
                // server, and then login opens.
                if (SolveTroApplication.isUserLogin()) {
                    if (null != mDataBean && null != mDataBean.getUser())
                        doAttention(mDataBean.getUser().getVisittoken(), tbFollow);
                } else {
                    tbFollow.toggle();
                    startActivity(this, LoginActivity.class);
                }
                break;
            case R.id.details_tv_all_comments:
                if (null == mDataBean)
                    return;

                intent = new Intent(this, CommentActivity.class);
                intent.putExtra("type", CommentActivity.BUSINESS);
                intent.putExtra("id", mDataBean.getId());
                intent.putExtra("data", mCommentNum);

                startActivity(intent);
                break;
            case R.id.details_tv_at:
                // Request code AT_USER is handled in onActivityResult as the picked user.
                startActivityForResult(new Intent(this, AtUserActivity.class), AT_USER);
                break;
            case R.id.details_tv_chat:
                if (null == mDataBean || null == mDataBean.getUser())
                    return;

                // The chat is opened with the poster's user name and visit token. An entry without
                // a user does nothing.
                goToChat(mDataBean.getUser().getUserName(), mDataBean.getUser().getVisittoken());
                break;
            case R.id.details_tv_call:
                // The phone number is passed as stored in the entry.
                if (null != mDataBean)
                    makePhoneCall(mDataBean.getPhone());
                break;
            case R.id.details_tv_editor:
                // Shows the comment box, gives it focus and opens the keyboard. Users who are not
                // logged in go to login instead.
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
            case R.id.details_tv_topic:
                // Request code TOPIC is handled in onActivityResult as the picked topic.
                startActivityForResult(new Intent(this, TopicActivity.class), TOPIC);
                break;
            case R.id.details_tv_send:
                if (null == mDataBean)
                    return;
                // A top-level comment, so the comment id is 0. The pending topic and user lists
                // are turned into strings by the inherited getTopics and getAtUser.
                sendComment(edtComment.getText().toString(), getTopics(topicList),
                        getAtUser(atUserList), mBusinessId, 0);
                break;
            case R.id.ll_like:
                // Each bottom bar has its own like row, and both share doLike with their own
                // views.
                doLike(ll_like, details_tv_like, cbLike);
                break;
            case R.id.ll_mine_like:
                doLike(ll_mine_like, details_tv_mine_like, cbMineLike);
                break;
        }
    }

    @Override
    void onBlockUserClick() {
        // With no loaded data there is no user to block, which is reported as a network error. An
        // entry without a user reports operation failed instead.
        if (null == mDataBean) {
            CommonUtils.showShortToast(this, R.string.network_error);
            return;
        }

        if (null != mDataBean.getUser()) {
            // The dialog shows the poster's name, and confirming blocks the poster by visit token.
            new BlockUserDialog(this).setOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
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

        switch (requestCode) {
            case AT_USER:
                // A cancelled picker returns no data, so nothing is added.
                if (null == data)
                    return;
                ReplyUserBean userBean = data.getParcelableExtra("extra");
                if (null != userBean) {
                    // The user goes into atUserList as well as into the text, so the visible
                    // mention and the sent id list stay in step.
                    atUserList.add(userBean);

                    String user = String.format(CommentTextHandler.AT_USER_TEMPLATE, userBean.getUserName());
                    edtComment.append(user);
                }
                break;
            case TOPIC:
                if (null == data)
                    return;
                // The topic arrives as a string extra and is wrapped in a new DiscoveryLabelBean.
                // Without the extra, nothing is added.
                DiscoveryLabelBean topic = data.hasExtra("extra") ? new DiscoveryLabelBean(data.getStringExtra("extra")) : null;
                if (null != topic) {
                    // The picked topic is kept in topicList for sending. Its name is inserted with
                    // the topic template.
                    topicList.add(topic);

                    String t = String.format(CommentTextHandler.TOPIC_TEMPLATE, topic.getName());
                    edtComment.append(t);
                }
                break;
        }
    }

    @Override
    protected void onCommentPublished(long num) {
        // Clears the pending mentions and topics so they are not sent again with the next comment.
        // It then reloads page 1 of comments and shows the new count num in both count labels.
        atUserList.clear();
        topicList.clear();
        getComment();
        mCommentNum = num;
        tvAllComment.setText(String.format(getResources().getString(R.string.all_d_comments), num));
        tvMineComments.setText(String.valueOf(num));
    }

    private void getBusinessDetail() {
        BaseCityParam param = new BaseCityParam();
        param.setBusinessId(mBusinessId);
        // setSign is called after the id is set, so the value from getMapParams is computed with
        // the id in place.
        param.setSign(CommonUtils.getMapParams(param));

        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getBusinessDetail(
                CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback<BusinessDetailResult>() {
            @Override
            public void onSucceed(BusinessDetailResult result) {
                // A response without a business object leaves the views unfilled and mDataBean
                // null.
                if (null != result) {
                    if (null != result.getBusiness()) {
                        setContent(result.getBusiness());
                    }
                }
            }

            @Override
            public void onFailed(Throwable th, int code) {
                // Only 404 is handled: the server message is shown and the screen closes. Any
                // other failure leaves the screen as it is.
                if (code == 404) {
                    CommonUtils.showShortToast(SolveTroApplication.getContext(), th.getMessage());
                    finish();
                }
            }
        }));
    }

    private void setContent(final BusinessDetailBean data) {

        // The share fields are taken from the entry for the inherited share action.
        shareTitle = data.getTitle();
        shareContent = data.getContent();
        shareUrl = data.getShareUrl();

        mDataBean = data;
        // The popup menu is told whether the viewer owns this entry, which is when isSelf is 1.
        mPopup.setMySelf(mDataBean.getIsSelf() == 1);

        setUserInfo(data.getUser());

        // The follow button is hidden on the viewer's own entry.
        tbFollow.setVisibility(data.getIsSelf() == 1 ? View.GONE : View.VISIBLE);
        mBusinessId = data.getId();
        if (data.getUser() != null)
            tbFollow.setChecked(data.getUser().getIsAttention() == 1);
        // The banner gets the picture URLs along with the height and width from the entry.
        setBannerImages(data.getPicUrls(), data.getHigh(), data.getWide());

        tvTitle.setText(data.getTitle());
        // The area and the cooperation type are inserted into format strings and then styled by
        // getSpannableString.
        tvType.setText(getSpannableString(
                String.format(getString(R.string.service_city_format), data.getBusinessArea())));
        tvCooperateType.setText(getSpannableString(
                String.format(getString(R.string.cooperate_type), data.getType())));
        // The add time is shown as month and day only.
        tvDate.setText(CommonUtils.stampToDate(data.getAddTime(), "MM-dd"));
        tvContent.setText(data.getContent());
        // The collection flag is cast to int to fit setBottomTab.
        setBottomTab(data.getCommentNum(), data.getCollectionNum(),
                data.getLikeNum(), data.getIsLike(), (int) data.getIsCollection());
        tvAllComments.setText(String.format(getResources().getString(R.string.see_all_num_comments),
                data.getCommentNum()));
        // This count is passed to CommentActivity and is refreshed by onCommentPublished along
        // with the text views.
        mCommentNum = data.getCommentNum();
        // The child index equals the isSelf flag, so 0 shows the first child and 1 shows the
        // second.
        mBottomSwitcher.setDisplayedChild(data.getIsSelf());
        // The location label is always hidden on this screen.
        tvLoc.setVisibility(View.GONE);

        tvLookNum.setText(String.format(getResources().getString(R.string.look_num), mDataBean.getLookNum()));

        // Both the avatar and the name open the poster's page through intoDetail. They are wired
        // only when the entry has a user.
        if (data.getUser() != null) {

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

        // Mentioned users appear as tags only when present. A tap opens that user's home page and
        // returns true to consume the click.
        if (null != data.getUsers() && !data.getUsers().isEmpty()) {
            atUserTagAdapter = new AtUserTagAdapter(data.getUsers());
            userTag.setAdapter(atUserTagAdapter);
            userTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    CommonUtils.goToPersonalHomePage(BusinessDetailActivity.this, atUserTagAdapter.getUserId(position));
                    return true;
                }
            });
        }

        // Labels appear as topic tags only when present. A tap opens that topic by name.
        if (null != data.getLabels() && !data.getLabels().isEmpty()) {
            topicTagAdapter = new TopicTagAdapter(data.getLabels());
            topicTag.setAdapter(topicTagAdapter);
            topicTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    CommonUtils.goTopic(BusinessDetailActivity.this, topicTagAdapter.getTopicName(position));
                    return true;
                }
            });
        }
    }

    protected void sendComment(String content, String labelIds, String atIds, long bid, long commentId) {
        // Empty text is refused with a toast before any request is built. Text made only of spaces
        // is not empty and passes.
        if (TextUtils.isEmpty(content)) {
            CommonUtils.showShortToast(this, "请输入评论内容");
            return;
        }
        PublishCommentParam param = new PublishCommentParam();
        param.setContent(content);
        param.setLabels(labelIds);
        param.setQuote_users(atIds);
        param.setComment_id(commentId);
        param.setBusinessId(bid);
        // The sign is computed last, over all the fields set above.
        param.setSign(CommonUtils.getMapParams(param));
        Log.i("aaa", param.toString());

        super.sendComment("business/publishComment", CommonUtils.getPostMap(param));
    }

    private void doLikeOrCollection(String action, final CheckBox cb) {
        // Each early exit toggles the checkbox back, because the tap has already changed it.
        if (!SolveTroApplication.isUserLogin()) {
            cb.toggle();
            startActivity(this, LoginActivity.class);
            return;
        }

        if (null == mDataBean) {
            cb.toggle();
            return;
        }

        // Disabled until the request finishes so repeated taps cannot send overlapping requests.
        // The success, exception and failure paths each turn it back on.
        cb.setClickable(false);

        BaseDetailsParam param = new BaseDetailsParam();
        param.setBusinessId(mBusinessId);
        param.setSign(CommonUtils.getMapParams(param));

        // action is the endpoint path, and both callers pass business/collection.
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData(action,
                CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback() {

            @Override
            public void onSucceed(Object data) {
                try {
                    // The label holds the count followed by a newline. For example, 12 plus a
                    // newline parses to 12 and becomes 13 when now checked, or 11 when unchecked.
                    // A label that does not parse makes the catch undo the toggle.
                    int collectionNum = Integer.parseInt(cb.getText().toString().replace("\n", ""));
                    if (cb.isChecked()) {
                        cb.setText(String.valueOf(collectionNum + 1) + "\n");
                        showCollectionToast();
                    } else {
                        cb.setText(String.valueOf(collectionNum - 1) + "\n");
                    }
                    cb.setClickable(true);

                    // setResult hands the entry id and the collection flag back to the screen that
                    // started this one for a result.
                    if (null != mDataBean) {
                        Intent collect = new Intent();
                        collect.putExtra("id", mDataBean.getId());
                        collect.putExtra("isCollection", true);
                        setResult(1001, collect);
                    }

                } catch (Exception e) {
                    cb.setClickable(true);
                    cb.toggle();
                }
            }

            @Override
            public void onFailed(Throwable th, int code) {
                // On failure the box is re-enabled and flipped back, so it matches the server
                // again.
                cb.setClickable(true);
                cb.toggle();
                CommonUtils.showShortToast(SolveTroApplication.getContext(), getResources().getString(R.string.operation_failed));
            }
        }));
    }

    private void getComment() {
        // Only page 1 is requested. Failures are ignored, so the list keeps what it showed before.
        BaseCityCommentParam param = new BaseCityCommentParam();
        param.setBusinessId(mBusinessId);
        param.setPage(1);
        param.setSign(CommonUtils.getMapParams(param));

        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getComments("business/comments",
                CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback<NoteCommentResult>() {
            @Override
            public void onSucceed(NoteCommentResult result) {
                setCommentList(result.getComments());
            }

            @Override
            public void onFailed(Throwable th, int code) {

            }
        }));
    }

    private void doLike(final LinearLayout ll_like, final TextView tv, final ImageView img) {
        // Unlike the checkboxes, the like row holds no checked state, so nothing is undone on an
        // early exit.
        if (!SolveTroApplication.isUserLogin()) {
            startActivity(this, LoginActivity.class);
            return;
        }

        if ( null == mDataBean)
            return;

        // Disabled while the request runs, and re-enabled on both success and failure.
        ll_like.setClickable(false);

        BaseDetailsParam param = new BaseDetailsParam();
        param.setBusinessId(mBusinessId);
        param.setSign(CommonUtils.getMapParams(param));

        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData("business/like",
                CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object data) {
                ll_like.setClickable(true);

                // The result carries isLike from before this tap, so it is set before setAnim
                // flips it.
                if (null != mDataBean) {
                    Intent collect = new Intent();
                    collect.putExtra("id", mDataBean.getId());
                    collect.putExtra("type", 6);
                    collect.putExtra("isLike", mDataBean.getIsLike());
                    setResult(1001, collect);
                }

                // setAnim flips the local like flag and count. The server's reply body is not
                // read.
                setAnim(img, tv);
            }

            @Override
            public void onFailed(Throwable th, int code) {
                ll_like.setClickable(true);
                CommonUtils.showShortToast(SolveTroApplication.getContext(), getResources().getString(R.string.operation_failed));
            }
        }));
    }

    /**
     * The liked icon is set first in either direction. When a like is cancelled, the unliked icon
     * replaces it once the animation ends. The animation is picked from the state before the flip.
     */
    private void setAnim(final ImageView iv, final TextView tv) {
        iv.setImageResource(R.mipmap.icon_liked_big);
        Animation animat;
        final boolean wasLiked = mDataBean.getIsLike() == 1;
        if (wasLiked) {
            animat = AnimationUtils.loadAnimation(this, R.anim.like_cancel);
        } else {
            animat = AnimationUtils.loadAnimation(this, R.anim.like);
        }
        // The like flag and count change when the request succeeds, before the animation, so a
        // quick second tap reads the new state.
        if (wasLiked) {
            mDataBean.setIsLike(0);
            // The count does not go below zero. For example, a liked entry with 5 goes to 4, and
            // an unliked entry with 5 goes to 6.
            if (mDataBean.getLikeNum() > 0)
                mDataBean.setLikeNum(mDataBean.getLikeNum() - 1);
            // The text colour marks the new state, one colour for unliked and another for liked.
            tv.setTextColor(Color.parseColor("#333333"));
        } else {
            mDataBean.setIsLike(1);
            mDataBean.setLikeNum(mDataBean.getLikeNum() + 1);
            tv.setTextColor(Color.parseColor("#FF5555"));
        }
        // The like label uses the same count-plus-newline format as the fav labels.
        tv.setText(String.valueOf(mDataBean.getLikeNum()) + "\n");
        animat.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (wasLiked) {
                    iv.setImageResource(R.mipmap.icon_unlike_big);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        iv.startAnimation(animat);
    }
}
