/*
 * Shows one "other service" post fetched by id, with banner images, text, author info, tags and
 * the first page of comments, and lets the viewer follow, like, collect, chat, call, comment,
 * report, block, or edit and delete their own post. getIntentData resolves the id, initView
 * fetches the details once, and onStart reloads the comments each time the screen becomes visible.
 * setContent stores the result in mDataBean, which most click handlers need; until the fetch
 * succeeds they return early or undo the checkbox toggle. Like and collection requests change
 * counts only after the server answers, and each success sets result code 1001 so the caller can
 * refresh its lists. Users and topics picked in AtUserActivity and TopicActivity come back through
 * onActivityResult; each is appended to the comment text and also kept in atUserList or topicList,
 * which are sent with the comment and cleared once it is published.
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
import com.solvetro.activity.discovery.adapter.TopicTagAdapter;
import com.solvetro.activity.issue.BasePublishActivity;
import com.solvetro.activity.issue.PublishOthersActivity;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.activity.publish.PublishActivityManager;
import com.solvetro.activity.publish.TopicActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.city.BaseCityCommentParam;
import com.solvetro.api.param.discovery.city.BaseCityParam;
import com.solvetro.api.param.discovery.city.PublishCommentParam;
import com.solvetro.api.param.discovery.note.BaseDetailsParam;
import com.solvetro.api.result.discovery.city.OtherDetailResult;
import com.solvetro.api.result.discovery.note.NoteCommentResult;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.discovery.CommentBean;
import com.solvetro.bean.discovery.DiscoveryLabelBean;
import com.solvetro.bean.discovery.ReplyUserBean;
import com.solvetro.bean.discovery.city.OtherServiceDetailBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.view.BlockUserDialog;
import com.solvetro.view.MyManagementDialog;
import com.solvetro.view.ReportDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Many views and helpers used here (tbFollow, edtComment, mCommentAdapter, mPopup, the dialogs,
 * request codes AT_USER and TOPIC) come from BaseDetailActivity; this class fills them for the
 * other-service type and handles clicks itself.
 */
public class OtherServiceDetailsActivity extends BaseDetailActivity implements View.OnClickListener {

    /**
     * These fields are filled by OtherServiceDetailsActivity_ViewBinding, so they must keep
     * package access; tvServiceArea is bound to details_tv_service_type but shows the service area
     * text.
     */
    @BindView(R.id.details_tv_title)
    TextView tvTitle;
    @BindView(R.id.details_tv_service_type)
    TextView tvServiceArea;
    @BindView(R.id.details_tv_content)
    TextView tvContent;
    @BindView(R.id.details_tv_chat)
    TextView tvChat;
    @BindView(R.id.details_tv_call)
    TextView tvCall;
    @BindView(R.id.details_tv_all_comments)
    TextView tvAllComment;
    @BindView(R.id.tv_location)
    TextView tvLoc;
    @BindView(R.id.tv_look_num)
    TextView tvLookNum;

    /**
     * Null until getOtherServiceDetails succeeds; setAnim also changes its like state and like
     * count in place.
     */
    private OtherServiceDetailBean mDataBean;
    /**
     * Zero means no id was found in the extras, which triggers the deep-link fallback in
     * getIntentData.
     */
    private long mServiceId;
    /**
     * Set from the loaded details and handed to CommentActivity under the "data" extra.
     */
    private long mCommentNum;

    /**
     * The users and topics picked for the comment being drafted, in the order they were appended
     * to the text; the same pick may appear twice.
     */
    private List<ReplyUserBean> atUserList;
    private List<DiscoveryLabelBean> topicList;

    private TopicTagAdapter topicTagAdapter;
    private AtUserTagAdapter atUserTagAdapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_other_service_details;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing "id" extra leaves 0, so the URI branch below gets a chance.
            mServiceId = intent.getLongExtra("id", 0);
            mUserType = intent.getIntExtra("type", 0);
        }

        // When the screen is opened from a link, the id comes from its "id" query parameter, e.g.
        // a link ending in ?id=42 yields 42.
        if (mServiceId == 0) {
            Uri uri = getIntent().getData();
            if (null != uri) {
                mServiceId = CommonUtils.pasrLong(uri.getQueryParameter("id"));
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The same report type, 4, is passed to reportContent when a report is submitted.
        mReportType = 4;
        atUserList = new ArrayList<>();
        topicList = new ArrayList<>();

        tvToolbarTitle.setText("其他服务详情");
        // Details are loaded only here, so they are fetched once per activity instance; comments
        // are reloaded separately in onStart.
        getOtherServiceDetails();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs after initView on first launch and again on return from CommentActivity or
        // other screens, so the comment list is refreshed each time.
        getComment();
        // The banner auto-scroll runs only while the screen is visible; onStop pauses it.
        if (mImagePager != null) mImagePager.startTurning();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mImagePager != null) mImagePager.stopTurning();
    }

    @Override
    protected void onCommentPublished(long count) {
        // The lists are cleared so the next comment does not send the mentions and topics of the
        // one just published; count is the new total shown in both labels.
        atUserList.clear();
        topicList.clear();
        getComment();
        tvAllComment.setText(String.format(getResources().getString(R.string.all_d_comments), count));
        tvMineComments.setText(String.valueOf(count));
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

        // Reports are filed against this service id with report type 4.
        mReportDialog.addOnSubmitListener(new ReportDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String reason, String content) {
                reportContent(mServiceId, reason, content, 4);
            }
        });

        myManagementDialog.setOnItemClickListener(new MyManagementDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Management dialog positions 2 and 3 delete the post (with type 9) and open it in
                // PublishOthersActivity for editing; other positions are ignored here.
                switch (position) {
                    case 2:
                        if (mDataBean == null) return;
                        delCity(mServiceId, 9);
                        break;
                    case 3:
                        if (mDataBean == null) return;
                        PublishActivityManager.getInstance().addActivity(OtherServiceDetailsActivity.this);
                        BasePublishActivity.startAction(OtherServiceDetailsActivity.this, PublishOthersActivity.class, mDataBean);
                        break;
                    default:
                        break;
                }
            }
        });

        // Tapping any comment opens the full comment list for this post, not that single comment.
        mCommentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CommentBean>() {
            @Override
            public void onItemClick(CommentBean data, int position) {
                if (mDataBean == null) return;
                Intent intent = new Intent(OtherServiceDetailsActivity.this, CommentActivity.class);
                intent.putExtra("type", CommentActivity.OTHER);
                intent.putExtra("id", mDataBean.getId());
                intent.putExtra("data", mCommentNum);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.details_tv_chat:
                // Chat needs both the author's user name and visittoken, so a missing user aborts.
                if (mDataBean == null || mDataBean.getUser() == null) return;
                goToChat(mDataBean.getUser().getUserName(), mDataBean.getUser().getVisittoken());
                break;
            case R.id.details_tv_call:
                if (mDataBean != null)
                    makePhoneCall(mDataBean.getPhone());
                break;
            // Request code AT_USER must match the branch in onActivityResult that appends the picked
            // user.
            case R.id.details_tv_at:
                Intent intent = new Intent(this, AtUserActivity.class);
                startActivityForResult(intent, AT_USER);
                break;
            case R.id.details_tb_follow:
                if (mDataBean != null && mDataBean.getUser() != null)
                    doAttention(mDataBean.getUser().getVisittoken(), tbFollow);
                break;
            case R.id.details_cb_fav:
                // Both collection checkboxes use the same endpoint; the "mine" one belongs to the
                // bottom bar shown for the viewer's own post.
                doLikeOrCollection("otherservice/collection", cbFav);
                break;
            case R.id.details_cb_mine_fav:
                doLikeOrCollection("otherservice/collection", cbMineFav);
                break;
            // All three views open the full comment list with the same extras.
            case R.id.details_tv_comment:
            case R.id.details_tv_all_comments:
            case R.id.details_cb_mine_comment:
                if (mDataBean == null) return;
                Intent commentIntent = new Intent(this, CommentActivity.class);
                commentIntent.putExtra("type", CommentActivity.OTHER);
                commentIntent.putExtra("id", mDataBean.getId());
                commentIntent.putExtra("data", mCommentNum);
                startActivity(commentIntent);
                break;
            case R.id.details_tv_send:
                if (mDataBean == null) return;
                // Comments sent from this screen pass 0 as commentId; the picked topics and users
                // are turned into request strings by the base class's getTopics and getAtUser.
                sendComment(edtComment.getText().toString(), getTopics(topicList), getAtUser(atUserList),
                        mServiceId, 0);
                break;
            // Request code TOPIC must match the topic branch in onActivityResult.
            case R.id.details_tv_topic:
                Intent topicIntent = new Intent(this, TopicActivity.class);
                startActivityForResult(topicIntent, TOPIC);
                break;
            case R.id.details_tv_editor:
                // Writing a comment needs a login; otherwise the login screen opens and the editor
                // stays hidden.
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
            case R.id.ll_like:
                // doLike takes the layout, label and icon so the viewer's own bar and the other
                // bar can share it.
                doLike(ll_like, details_tv_like, cbLike);
                break;
            case R.id.ll_mine_like:
                doLike(ll_mine_like, details_tv_mine_like, cbMineLike);
                break;
            default:

                break;
        }
    }

    @Override
    void onBlockUserClick() {
        // A null mDataBean means the details never loaded, so a network error is shown instead of
        // the dialog.
        if (mDataBean == null) {
            CommonUtils.showShortToast(this, R.string.network_error);
            return;
        }

        // The dialog shows the author's name, and confirming blocks the author by visittoken.
        if (mDataBean.getUser() != null)
            new BlockUserDialog(this).setOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    blockUser(mDataBean.getUser().getVisittoken());
                }
            }).show(mDataBean.getUser().getUserName());
        else CommonUtils.showShortToast(this, R.string.operation_failed);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The picked user arrives as a Parcelable under "extra"; it is stored for the request
            // and shown in the text formatted with AT_USER_TEMPLATE.
            case AT_USER:
                if (data != null) {
                    ReplyUserBean replyUserBean = data.getParcelableExtra("extra");
                    if (replyUserBean != null) {
                        atUserList.add(replyUserBean);
                        String atContent = String.format(CommentTextHandler.AT_USER_TEMPLATE, replyUserBean.getUserName());
                        edtComment.append(atContent);
                    }
                }
                break;
            case TOPIC:
                if (data != null) {
                    // The topic arrives as a plain string under "extra" and is wrapped in a
                    // DiscoveryLabelBean before being stored and shown in the text formatted with
                    // TOPIC_TEMPLATE.
                    DiscoveryLabelBean discoveryLabelBean = data.hasExtra("extra") ? new DiscoveryLabelBean(data.getStringExtra("extra")) : null;
                    if (discoveryLabelBean != null) {
                        topicList.add(discoveryLabelBean);
                        String tag = String.format(CommentTextHandler.TOPIC_TEMPLATE, discoveryLabelBean.getName());
                        edtComment.append(tag);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void getOtherServiceDetails() {
        BaseCityParam param = new BaseCityParam();
        param.setOtherserviceId(mServiceId);
        // The signature is computed from the fields already set, so every field has to be set
        // before this call.
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi()
                .getOtherDetails(CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback<OtherDetailResult>() {
            @Override
            public void onSucceed(OtherDetailResult data) {
                // A null result or a missing otherservice leaves the screen empty and mDataBean
                // null.
                if (data != null && data.getOtherservice() != null) {
                    setContent(data.getOtherservice());
                }
            }

            @Override
            public void onFailed(Throwable e, int code) {
                // Only a 404 closes the screen, showing the server's message; other failures keep
                // the empty screen open.
                if (code == 404) {
                    CommonUtils.showShortToast(SolveTroApplication.getContext(), e.getMessage());
                    finish();
                }
            }
        }));
    }

    private void setContent(final OtherServiceDetailBean data) {
        // The share fields are read by the base class's share action.
        shareTitle = data.getTitle();
        shareContent = data.getContent();
        shareUrl = data.getShareUrl();

        mDataBean = data;
        // The popup menu shows the owner's options only when isSelf is 1.
        mPopup.setMySelf(mDataBean.getIsSelf() == 1);

        setUserInfo(data.getUser());
        // The follow button is hidden on the viewer's own post, and checked when the author is
        // already followed.
        tbFollow.setVisibility(data.getIsSelf() == 1 ? View.GONE : View.VISIBLE);
        tbFollow.setChecked(data.getUser() != null && data.getUser().getIsAttention() == 1);
        setBannerImages(data.getPicUrls(), data.getHigh(), data.getWide());
        tvTitle.setText(data.getTitle());
        tvServiceArea.setText(getSpannableString(String.format(getResources().getString(R.string.service_area_s),
                data.getServiceArea())));
        tvContent.setText(data.getContent());
        tvDate.setText(CommonUtils.stampToDate(data.getAddTime(), "MM-dd"));
        setBottomTab(data.getCommentNum(), data.getCollectionNum(), data.getLikeNum(),
                data.getIsLike(), (int) data.getIsCollection());
        tvAllComments.setText(String.format(getResources().getString(R.string.see_all_num_comments), data.getCommentNum()));
        // 设置 个人 或 他人 购买栏 显示
        mBottomSwitcher.setDisplayedChild(data.getIsSelf());
        mCommentNum = data.getCommentNum();
        // Location is always hidden for this post type.
        tvLoc.setVisibility(View.GONE);
        tvLookNum.setText(String.format(getResources().getString(R.string.look_num),mDataBean.getLookNum()));

        // The avatar and the name both open the author's page; no listener is set when the author
        // is missing.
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

        // The user tag row gets an adapter only when the list is non-empty; tapping a tag opens
        // that user's home page by the id the adapter returns.
        if (data.getUsers() != null && !data.getUsers().isEmpty()) {
            atUserTagAdapter = new AtUserTagAdapter(data.getUsers());
            userTag.setAdapter(atUserTagAdapter);
            userTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    CommonUtils.goToPersonalHomePage(OtherServiceDetailsActivity.this,
                            atUserTagAdapter.getUserId(position));
                    return true;
                }
            });
        }

        // Topic tags follow the same rule; tapping one opens the topic by name.
        if (data.getLabels() != null && !data.getLabels().isEmpty()) {
            topicTagAdapter = new TopicTagAdapter(data.getLabels());
            topicTag.setAdapter(topicTagAdapter);
            topicTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    CommonUtils.goTopic(OtherServiceDetailsActivity.this,
                            topicTagAdapter.getTopicName(position));
                    return true;
                }
            });
        }
    }

    /**
     * Empty text is rejected with a toast before any request; whitespace-only text passes, since
     * TextUtils.isEmpty checks only length.
     */
    protected void sendComment(String content, String topics, String atUsers, long serviceId, long commentId) {
        if (TextUtils.isEmpty(content)) {
            CommonUtils.showShortToast(OtherServiceDetailsActivity.this, "请输入评论内容");
            return;
        }

        PublishCommentParam param = new PublishCommentParam();
        param.setContent(content);
        param.setLabels(topics);
        param.setQuote_users(atUsers);
        param.setComment_id(commentId);
        param.setService_id(serviceId);
        // The signature is computed last so it covers every field set above.
        param.setSign(CommonUtils.getMapParams(param));
        Log.i("aaa", param.toString());
        super.sendComment("otherservice/publishComment", CommonUtils.getPostMap(param));
    }

    /**
     * Only page 1 is requested and the result replaces the list through setCommentList; failures
     * are ignored and the previous list stays.
     */
    private void getComment() {
        BaseCityCommentParam param = new BaseCityCommentParam();
        param.setOtherserviceId(mServiceId);
        param.setPage(1);
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi()
                .getOtherServiceComments("otherservice/comments", CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<NoteCommentResult>() {

                    @Override
                    public void onSucceed(NoteCommentResult data) {
                        setCommentList(data.getComments());
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {

                    }
                }));
    }

    /**
     * By the time onClick runs the CheckBox has already toggled, so every early exit and failure
     * toggles it back to undo the tap.
     */
    private void doLikeOrCollection(String suffix, final CheckBox cb) {
        if (!SolveTroApplication.isUserLogin()) {
            cb.toggle();
            startActivity(this, LoginActivity.class);
            return;
        }

        if (mDataBean == null) {
            cb.toggle();
            return;
        }

        // The checkbox is disabled until the server answers, so a second tap cannot send a second
        // request.
        cb.setClickable(false);
        BaseDetailsParam param = new BaseDetailsParam();
        param.setOtherserviceId(mServiceId);
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData(suffix, CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback() {
                    @Override
                    public void onSucceed(Object data) {
                        try {
                            // The count is read back from the checkbox label, e.g. "12\n" parses
                            // to 12 and becomes "13\n" when checked or "11\n" when unchecked; a
                            // label that fails to parse restores the toggle.
                            int c = Integer.parseInt(cb.getText().toString().replace("\n", ""));
                            if (cb.isChecked()) {
                                cb.setText(String.valueOf(c + 1) + "\n");
                                showCollectionToast();
                            } else
                                cb.setText(String.valueOf(c - 1) + "\n");

                            cb.setClickable(true);

                            // 更新收藏列表
                            if (null != mDataBean) {
                                // Result code 1001 carries this id and type 9 so the caller can
                                // refresh its collection list.
                                Intent intent = new Intent();
                                intent.putExtra("id", mDataBean.getId());
                                intent.putExtra("type", 9);
                                intent.putExtra("isCollection", true);
                                setResult(1001, intent);
                            }
                        } catch (Exception e) {
                            cb.setClickable(true);
                            cb.toggle();
                        }
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        cb.setClickable(true);
                        cb.toggle();
                        CommonUtils.showShortToast(SolveTroApplication.getContext(), getResources().getString(R.string.operation_failed));
                    }
                }));
    }

    /**
     * 点赞
     */
    private void doLike(LinearLayout ll_like, TextView tv, ImageView img) {
        // Unlike the checkboxes, the like layout has no checked state of its own, so nothing needs
        // undoing on early exit.
        if (!SolveTroApplication.isUserLogin()) {
            startActivity(this, LoginActivity.class);
            return;
        }

        if (mDataBean == null) return;
        // The layout is disabled until the response arrives, so repeated taps cannot send several
        // like requests.
        ll_like.setClickable(false);

        BaseDetailsParam param = new BaseDetailsParam();
        // Here the id comes from the loaded details rather than mServiceId.
        param.setOtherserviceId(mDataBean.getId());
        param.setSign(CommonUtils.getMapParams(param));

        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData("otherservice/like", CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback() {

                    @Override
                    public void onSucceed(Object data) {
                        ll_like.setClickable(true);

                        // 更新点赞列表
                        // The result carries isLike from before this tap, so it is set before
                        // setAnim flips it.
                        if (null != mDataBean) {
                            Intent intent = new Intent();
                            intent.putExtra("id", mDataBean.getId());
                            intent.putExtra("isLike", mDataBean.getIsLike());
                            setResult(1001, intent);
                        }
                        // The local like state and count change in setAnim, before the animation.
                        setAnim(img, tv);
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        // On failure the local like state is left as it was and only the layout is
                        // re-enabled.
                        ll_like.setClickable(true);
                        CommonUtils.showShortToast(SolveTroApplication.getContext(), getResources().getString(R.string.operation_failed));
                    }
                }));
    }

    /**
     * Flips the like state and count in mDataBean, updates the label, then animates the icon. For
     * example, with isLike 0 and likeNum 5 the state becomes 1 and the count 6, with red text;
     * with isLike 1 and likeNum 0 the count stays 0 because it is only decreased when positive.
     */
    private void setAnim(final ImageView imageView, final TextView textView) {
        //切换图片
        imageView.setImageResource(R.mipmap.icon_liked_big);
        final Animation animation;
        // The old state is captured before the flip, since it selects the animation and the
        // end-of-animation icon.
        final boolean wasLiked = mDataBean.getIsLike() == 1;
        if (wasLiked) animation = AnimationUtils.loadAnimation(this, R.anim.like_cancel);
        else animation = AnimationUtils.loadAnimation(this, R.anim.like);

        // The like state flips here, before the animation plays.
        if (wasLiked) {
            mDataBean.setIsLike(0);
            if (mDataBean.getLikeNum() > 0)
                mDataBean.setLikeNum(mDataBean.getLikeNum() - 1);
            textView.setTextColor(Color.parseColor("#333333"));
        } else {
            mDataBean.setIsLike(1);
            mDataBean.setLikeNum(mDataBean.getLikeNum() + 1);
            textView.setTextColor(Color.parseColor("#FF5555"));
        }

        // The trailing newline matches the label format that the collection counts also use.
        textView.setText(String.valueOf(mDataBean.getLikeNum()) + "\n");

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The icon is set to liked before the animation starts; it returns to the unliked
                // icon only after a cancel animation ends.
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
