/*
 * Shows one job posting. It loads the posting by id, fills the text views, tags and bottom bar
 * from it, and loads the first page of its comments each time the screen starts. The id comes from
 * the launching intent's "id" extra or, when that is 0, from the "id" query parameter of the
 * intent's data Uri. The loaded JobDetailBean is kept in mDataBean, the state most handlers share;
 * it stays null until the detail request succeeds, and those handlers return early while it is
 * null. Collections, likes and comments go out as signed POST requests, and like or collection
 * changes are handed back to the caller with result code 1001.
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
import com.solvetro.activity.issue.PublishRecruitActivity;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.activity.publish.PublishActivityManager;
import com.solvetro.activity.publish.TopicActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.city.BaseCityCommentParam;
import com.solvetro.api.param.discovery.city.BaseCityParam;
import com.solvetro.api.param.discovery.city.PublishCommentParam;
import com.solvetro.api.param.discovery.note.BaseDetailsParam;
import com.solvetro.api.result.discovery.city.JobDetailsResult;
import com.solvetro.api.result.discovery.note.NoteCommentResult;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.discovery.ClassifyBean;
import com.solvetro.bean.discovery.CommentBean;
import com.solvetro.bean.discovery.DiscoveryLabelBean;
import com.solvetro.bean.discovery.ReplyBean;
import com.solvetro.bean.discovery.ReplyUserBean;
import com.solvetro.bean.discovery.city.JobDetailBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.view.BlockUserDialog;
import com.solvetro.view.MyManagementDialog;
import com.solvetro.view.ReportDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the job's own views and the mine-bar views, switching on the
 * view id in onClick.
 */
public class JobDetailActivity extends BaseDetailActivity implements View.OnClickListener {

    /**
     * Job id used by the detail, comment and collection requests; it stays 0 when neither the
     * extra nor the Uri supplies one.
     */
    private long mJobId;

    /**
     * Set only in setContent after a successful detail request. While it is null, the guarded
     * click handlers ignore taps.
     */
    private JobDetailBean mDataBean;

    /**
     * 评论数
     */
    private long mCommentNum;

    /**
     * These bound views show the job's fields; setContent fills them once the details arrive.
     */
    @BindView(R.id.details_tv_title)
    TextView tvTitle;
    @BindView(R.id.details_tv_price)
    TextView tvPrice;
    @BindView(R.id.details_tv_cmp_name)
    TextView tvCompanyName;
    @BindView(R.id.details_tv_cmp_address)
    TextView tvAddress;
    @BindView(R.id.details_tv_cmp_welfare)
    TextView tvWelfare;
    @BindView(R.id.details_tv_edu)
    TextView tvEdu;
    @BindView(R.id.details_tv_content)
    TextView tvContent;
    @BindView(R.id.tv_location)
    TextView tvLoc;
    @BindView(R.id.tv_look_num)
    TextView tvLookNum;
    @BindView(R.id.details_tv_all_comments)
    TextView tvAllComment;

    @BindView(R.id.details_tv_chat)
    TextView tvChat;
    @BindView(R.id.details_tv_call)
    TextView tvCall;

    /**
     * Created in setContent only when the job has at-users, so the tag click listener that reads
     * it is registered only in that case.
     */
    private AtUserTagAdapter atUserTagAdapter;

    private TopicTagAdapter topicTagAdapter;
    /**
     * Topics picked for the comment being written: onActivityResult appends to it, the send branch
     * reads it, and onCommentPublished empties it.
     */
    private List<DiscoveryLabelBean> topicList;

    /**
     * At-users picked for the comment being written, with the same lifecycle as topicList.
     */
    private List<ReplyUserBean> atUserList;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_details_offer;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();

        Intent intent = getIntent();

        if (intent != null) {
            // A default of 0 marks the id as missing, which triggers the Uri fallback below.
            mJobId = intent.getLongExtra("id", 0L);
            mUserType = intent.getIntExtra("type", 0);
        }

        // When no id came as an extra, it is read from the data Uri's "id" query parameter through
        // CommonUtils.pasrLong.
        if (mJobId == 0) {
            Uri data = getIntent().getData();
            if (data != null) {
                mJobId = CommonUtils.pasrLong(data.getQueryParameter("id"));
            }
        }

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        tvToolbarTitle.setText("招聘详情");

        // Report type 9 matches the type passed with the report dialog's submissions in
        // addListener.
        mReportType = 9;

        // Both lists must exist before onActivityResult or the send branch can touch them, so they
        // are created here.
        atUserList = new ArrayList<>();
        topicList = new ArrayList<>();

        mImagePager.setVisibility(View.GONE);
        // Details are requested once per creation, while comments are loaded separately in
        // onStart.
        getJobDetails();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including returns from CommentActivity, so the first page of
        // comments is fetched again each time the screen comes back.
        getComments();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void addListener() {
        super.addListener();

        tbFollow.setOnClickListener(this);
        tvAllComment.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        ll_like.setOnClickListener(this);
        cbFav.setOnClickListener(this);
        tvChat.setOnClickListener(this);
        tvCall.setOnClickListener(this);

        tvMineComments.setOnClickListener(this);
        cbMineFav.setOnClickListener(this);
        ll_mine_like.setOnClickListener(this);

        mReportDialog.addOnSubmitListener(new ReportDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String item, String content) {
                reportContent(mJobId, item, content, 9);
            }
        });

        myManagementDialog.setOnItemClickListener(new MyManagementDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Index 2 deletes the job with type 7 and index 3 opens it for editing; other
                // indexes do nothing. Both need the loaded bean.
                switch (index) {
                    case 2:
                        if (mDataBean == null) return;
                        delCity(mJobId, 7);
                        break;

                    case 3:
                        if (mDataBean == null) return;
                        // This screen is registered with PublishActivityManager before the recruit
                        // editor opens with mDataBean as its data.
                        PublishActivityManager.getInstance().addActivity(JobDetailActivity.this);
                        BasePublishActivity.startAction(JobDetailActivity.this, PublishRecruitActivity.class, mDataBean);
                        break;

                    default:
                        break;
                }
            }
        });

        /**
         * 打开评论列表
         */
        mCommentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CommentBean>() {
            @Override
            public void onItemClick(CommentBean data, int position) {
                if (mDataBean == null) return;
                Intent intent = new Intent(JobDetailActivity.this, CommentActivity.class);
                intent.putExtra("type", CommentActivity.JOB);
                intent.putExtra("id", mDataBean.getId());
                intent.putExtra("data", mCommentNum);
                startActivity(intent);
            }
        });

        /**
         * 打开评论列表
         */
        mCommentAdapter.setReplyClickListener(new ReplyRecyclerAdapter.ReplyCallback() {
            @Override
            public void onReply(ReplyBean data, long userId, int position) {
                // A reply tap opens the same list; the reply, user id and position are ignored.
                if (mDataBean == null) return;
                Intent intent = new Intent(JobDetailActivity.this, CommentActivity.class);
                intent.putExtra("type", CommentActivity.JOB);
                intent.putExtra("id", mDataBean.getId());
                intent.putExtra("data", mCommentNum);
                startActivity(intent);
            }
        });
    }

    @Override
    void onBlockUserClick() {
        // Without loaded data there is no user to block, so a network error toast is shown
        // instead.
        if (mDataBean == null) {
            CommonUtils.showShortToast(JobDetailActivity.this, R.string.network_error);
            return;
        }

        if (mDataBean.getUser() != null) {
            new BlockUserDialog(JobDetailActivity.this).setOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The user's visit token identifies whom to block; the user name is only shown
                    // in the dialog.
                    blockUser(mDataBean.getUser().getVisittoken());
                }
            }).show(mDataBean.getUser().getUserName());
        } else {
            CommonUtils.showShortToast(JobDetailActivity.this, R.string.operation_failed);
        }
    }

    @Override
    protected void onCommentPublished(long commentCount) {
        // The picked at-users and topics are cleared so they are not sent again with the next
        // comment, and then the first page is refetched.
        atUserList.clear();
        topicList.clear();
        getComments();
        // Both counters show the count passed in; for example, 5 fills the all-comments string
        // with 5 and sets the mine counter to "5".
        tvAllComment.setText(String.format(getResources().getString(R.string.all_d_comments), commentCount));
        tvMineComments.setText(String.valueOf(commentCount));
    }

    @Override
    public void onClick(View v) {
        // Most branches need mDataBean and return without effect while it is still null.
        switch (v.getId()) {
            case R.id.details_tv_chat:
                 /*跳转私信*/
                if (mDataBean == null || mDataBean.getUser() == null) return;
                goToChat(mDataBean.getUser().getUserName(), mDataBean.getUser().getVisittoken());
                break;
            case R.id.details_tv_call:
                if (mDataBean == null) return;
                makePhoneCall(mDataBean.getPhone());
                break;
            case R.id.details_tb_follow:
                if (SolveTroApplication.isUserLogin()) { //登陆
                    if (mDataBean != null && mDataBean.getUser() != null) {
                        doAttention(mDataBean.getUser().getVisittoken(), tbFollow);
                    }
                } else {
                    // The tap has already flipped the button's checked state, so toggle puts it
                    // back before a logged-out user is sent to login.
                    tbFollow.toggle();
                    startActivity(this, LoginActivity.class);
                }
                break;
            case R.id.details_tv_at:
                // Request codes AT_USER and TOPIC must match the cases in onActivityResult.
                startActivityForResult(new Intent(this, AtUserActivity.class), AT_USER);
                break;
            case R.id.details_tv_topic:
                startActivityForResult(new Intent(this, TopicActivity.class), TOPIC);
                break;
            case R.id.details_tv_editor:
                // Opening the editor requires login. Otherwise the login screen opens and the
                // editor stays hidden.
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
            case R.id.details_tv_send:
                if (mDataBean == null) return;
                // Picked topics and at-users become request strings through getTopics and
                // getAtUser; they are sent with the job id and a comment id of 0.
                sendComment(edtComment.getText().toString(), getTopics(topicList),
                        getAtUser(atUserList), mJobId, 0L);
                break;
            case R.id.details_cb_fav:
                // The main and mine collection checkboxes post to the same job/collection path and
                // differ only in which box is updated.
                doLikeOrCollection("job/collection", cbFav);
                break;
            case R.id.ll_like:
                doLike(ll_like, details_tv_like, cbLike);
                break;
            case R.id.details_tv_comment:
            case R.id.details_cb_mine_comment:
            case R.id.details_tv_all_comments:
                // Three views open the same comment list and pass the job id and the current
                // comment count.
                if (mDataBean == null) return;
                Intent commentIntent = new Intent(this, CommentActivity.class);
                commentIntent.putExtra("type", CommentActivity.JOB);
                commentIntent.putExtra("id", mDataBean.getId());
                commentIntent.putExtra("data", mCommentNum);
                startActivity(commentIntent);
                break;
            case R.id.details_cb_mine_fav:
                doLikeOrCollection("job/collection", cbMineFav);
                break;
            case R.id.ll_mine_like:
                doLike(ll_mine_like, details_tv_mine_like, cbMineLike);
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes are matched against AT_USER, TOPIC and the comment view's id.
        switch (requestCode) {
            case AT_USER: //返回AtUser
                if (data != null) {
                    // The picked user comes back as a Parcelable in "extra". It is stored for
                    // sending and also written into the text through AT_USER_TEMPLATE.
                    ReplyUserBean user = data.getParcelableExtra("extra");
                    if (user != null) {
                        atUserList.add(user);
                        String text = String.format(CommentTextHandler.AT_USER_TEMPLATE, user.getUserName());
                        edtComment.append(text);
                    }
                }
                break;
            case TOPIC://返回Topic
                if (data != null) {
                    // A topic comes back only as its name in a string extra; without that extra,
                    // nothing is added.
                    DiscoveryLabelBean topic = data.hasExtra("extra") ? new DiscoveryLabelBean(data.getStringExtra("extra")) : null;
                    if (topic != null) {
                        topicList.add(topic);
                        String text = String.format(CommentTextHandler.TOPIC_TEMPLATE, topic.getName());
                        edtComment.append(text);
                    }
                }
                break;
            case R.id.details_tv_comment:
                Intent intent = new Intent(this, CommentActivity.class);
                // This path sends "extra" 41 along with the job id and count.
                intent.putExtra("extra", 41);
                intent.putExtra("id", mJobId);
                intent.putExtra("data", mCommentNum);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取评论
     */
    private void getComments() {
        // Only page 1 is ever requested here.
        BaseCityCommentParam commentParam = new BaseCityCommentParam();
        commentParam.setJobId(mJobId);
        commentParam.setPage(1);
        // The sign is computed from the object as it stands at this call, so it comes after the
        // other setters.
        commentParam.setSign(CommonUtils.getMapParams(commentParam));

        ApiRetrofitClient.doOption(
                ApiRetrofitClient.buildApi().getComments("job/comments", CommonUtils.getPostMap(commentParam)),
                new ApiObserver<>(new ApiObserver.RequestCallback<NoteCommentResult>() {
                    @Override
                    public void onSucceed(NoteCommentResult resultBean) {
                        /**
                         * 设置评论列表
                         */
                        setCommentList(resultBean.getComments());
                    }

                    @Override
                    public void onFailed(Throwable error, int code) {
                        // Only a 404 is acted on: its message is shown and the screen closes.
                        // Other failures leave the screen unchanged.
                        if (code == 404) {
                            CommonUtils.showShortToast(SolveTroApplication.getContext(), error.getMessage());
                            finish();
                        }
                    }
                }));
    }

    /**
     * 获取招聘详情
     */
    private void getJobDetails() {
        BaseCityParam cityParam = new BaseCityParam();
        cityParam.setJobId(mJobId);
        cityParam.setSign(CommonUtils.getMapParams(cityParam));

        ApiRetrofitClient.doOption(
                ApiRetrofitClient.buildApi().getJobDetail(CommonUtils.getPostMap(cityParam)),
                new ApiObserver<>(new ApiObserver.RequestCallback<JobDetailsResult>() {
                    @Override
                    public void onSucceed(JobDetailsResult resultBean) {
                        // A null result or job leaves mDataBean null, and failures are ignored, so
                        // the guarded handlers keep ignoring taps.
                        if (resultBean != null && resultBean.getJob() != null) {
                            setContent(resultBean.getJob());
                        }
                    }

                    @Override
                    public void onFailed(Throwable error, int code) {
                    }
                }));
    }

    private void setContent(final JobDetailBean data) {
        // The share fields are taken from the job first, for use by the share action.
        shareTitle = data.getTitle();
        shareContent = data.getContent();
        shareUrl = data.getShareUrl();
        mDataBean = data;
        // An isSelf value of 1 marks the viewer's own job. It also hides the follow button and
        // picks the bottom bar below.
        mPopup.setMySelf(mDataBean.getIsSelf() == 1);

        setUserInfo(data.getUser());

        // An empty or null city hides the location view instead of showing blank text.
        if (TextUtils.isEmpty(mDataBean.getCity())) {
            tvLoc.setVisibility(View.GONE);
        } else {
            tvLoc.setVisibility(View.VISIBLE);
            tvLoc.setText(mDataBean.getCity());
        }


        tvLookNum.setText(String.format(getResources().getString(R.string.look_num), mDataBean.getLookNum()));
        tbFollow.setVisibility(data.getIsSelf() == 1 ? View.GONE : View.VISIBLE);
        tbFollow.setChecked(data.getUser() != null && data.getUser().getIsAttention() == 1);
        tvTitle.setText(data.getPosition());
        // The price resource is filled with min, max and the unit 月, in the order its format
        // expects.
        tvPrice.setText(getPriceSpannable(String.format(getResources().getString(R.string.eur_d_eur_d_per_month),
                data.getMin(), data.getMax(), "月")));
        tvCompanyName.setText(getSpannableString(String.format(getResources().getString(R.string.company_name_s), data.getName())));
        tvAddress.setText(getSpannableString(String.format(getResources().getString(R.string.company_address_s), data.getAddress())));
        tvWelfare.setText(getSpannableString(String.format("福利待遇：%s", getWelfare(data.getWelfares()))));
        tvEdu.setText(getSpannableString(String.format(getResources().getString(R.string.edu_s), data.getEducational())));
        tvContent.setText(getSpannableString(data.getContent()));
        // Only month and day are shown from the add timestamp.
        tvDate.setText(CommonUtils.stampToDate(data.getAddTime(), "MM-dd"));
        setBottomTab(data.getCommentNum(), data.getCollectionNum(), data.getLikeNum(), data.getIsLike(), (int) data.getIsCollection());
        tvAllComments.setText(String.format(getResources().getString(R.string.see_all_num_comments), data.getCommentNum()));
        // Kept so comment screens opened later receive the count as their "data" extra.
        mCommentNum = data.getCommentNum();
        // getIsSelf also serves as the child index, so 0 shows the first child and 1 shows the
        // second.
        mBottomSwitcher.setDisplayedChild(data.getIsSelf());

        // Profile taps are wired only when the job has a user, because the handlers read that
        // user's visit token.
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

        // Tag rows are filled only for non-empty lists. An at-user tag opens that user's home page
        // by id.
        if (data.getUsers() != null && !data.getUsers().isEmpty()) {
            atUserTagAdapter = new AtUserTagAdapter(data.getUsers());
            userTag.setAdapter(atUserTagAdapter);
            //设置AT用户的点击事件
            userTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    CommonUtils.goToPersonalHomePage(JobDetailActivity.this, atUserTagAdapter.getUserId(position));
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
                    // A topic tag opens the topic by its name.
                    CommonUtils.goTopic(JobDetailActivity.this, topicTagAdapter.getTopicName(position));
                    return true;
                }
            });
        }
    }


    /**
     * 发起评论
     */
    protected void sendComment(String content, String label, String users, long id, long commentId) {
        // Empty text is rejected before any request is built; TextUtils.isEmpty treats null as
        // empty too.
        if (TextUtils.isEmpty(content)) {
            CommonUtils.showShortToast(this, "请输入评论内容");
            return;
        }

        PublishCommentParam param = new PublishCommentParam();
        param.setContent(content);
        param.setLabels(label);
        param.setQuote_users(users);
        param.setComment_id(commentId);
        param.setJobId(id);

        // The sign is set last so that it is computed over all the fields set above.
        param.setSign(CommonUtils.getMapParams(param));
        Log.i("aaa", param.toString());
        // Posting is left to the base sendComment with the job/publishComment path.
        super.sendComment("job/publishComment", CommonUtils.getPostMap(param));
    }

    /**
     * Joins the welfare names, each followed by a space; for example, names A and B give "A B ".
     * Null or empty input gives an empty string.
     */
    private String getWelfare(List<ClassifyBean> welfares) {
        String result = "";

        if (welfares != null && !welfares.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (ClassifyBean welfare : welfares) {
                builder.append(welfare.getName()).append(" ");
            }
            result = builder.toString();

            // Clearing the builder after toString leaves result unchanged.
            builder.setLength(0);
        }
        return result;
    }

    /**
     * The checkbox has already flipped when this runs, so each early exit toggles it back. After
     * that, its checked state tells the success callback whether this was a collect or an
     * uncollect.
     */
    private void doLikeOrCollection(String url, final CheckBox checkBox) {
        if (!SolveTroApplication.isUserLogin()) {
            checkBox.toggle();
            startActivity(this, LoginActivity.class);
            return;
        }

        if (mDataBean == null) {
            checkBox.toggle();
            return;
        }

        // The box is disabled until the response arrives, so a second tap cannot send another
        // request; both callbacks enable it again.
        checkBox.setClickable(false);
        BaseDetailsParam param = new BaseDetailsParam();
        param.setJobId(mJobId);
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(
                ApiRetrofitClient.buildApi().postData(url, CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback() {
                    @Override
                    public void onSucceed(Object resultBean) {
                        try {

                            // The count is read back from the checkbox text, which carries a
                            // trailing newline. For example, "12\n" parses to 12 and becomes 13 if
                            // the box is now checked or 11 if not.
                            int count = Integer.parseInt(checkBox.getText().toString().replace("\n", ""));

                            if (checkBox.isChecked()) {
                                checkBox.setText(String.valueOf(count + 1) + "\n");
                                showCollectionToast();
                            } else {
                                checkBox.setText(String.valueOf(count - 1) + "\n");
                            }
                            checkBox.setClickable(true);

                            if (mDataBean != null) {
                                Intent intent = new Intent();
                                intent.putExtra("id", mDataBean.getId());
                                intent.putExtra("isCollection", true);
                                // The caller gets code 1001 with the job id and isCollection true,
                                // after both collecting and uncollecting.
                                setResult(1001, intent);
                            }

                        } catch (Exception e) {
                            // A text that does not parse as a number lands here: the box is
                            // enabled again and its check is flipped back, with the count text
                            // left as it was.
                            checkBox.setClickable(true);
                            checkBox.toggle();
                        }
                    }

                    @Override
                    public void onFailed(Throwable error, int code) {
                        // On failure the box's state is reverted and it accepts taps again.
                        checkBox.setClickable(true);
                        checkBox.toggle();
                        CommonUtils.showShortToast(SolveTroApplication.getContext(), getResources().getString(R.string.operation_failed));
                    }
                })
        );
    }

    /**
     * Unlike the collection checkbox, the like view holds no state of its own. The liked flag in
     * mDataBean changes in setAnim, before its animation starts.
     */
    private void doLike(final LinearLayout ll_like, final TextView tv_like, final ImageView iv_like) {
        // Unlike collection, there is no checked state to revert on these early exits.
        if (!SolveTroApplication.isUserLogin()) {
            startActivity(this, LoginActivity.class);
            return;
        }
        if (mDataBean == null) {
            return;
        }

        // The layout takes taps again only once either callback runs.
        ll_like.setClickable(false);

        BaseDetailsParam param = new BaseDetailsParam();
        // Uses the loaded job's id, where the collection request uses mJobId.
        param.setJobId(mDataBean.getId());
        param.setSign(CommonUtils.getMapParams(param));

        ApiRetrofitClient.doOption(
                ApiRetrofitClient.buildApi().postData("job/like", CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback() {
                    @Override
                    public void onSucceed(Object resultBean) {
                        ll_like.setClickable(true);

                        if (mDataBean != null) {
                            Intent intent = new Intent();
                            intent.putExtra("id", mDataBean.getId());
                            intent.putExtra("type", 7);
                            intent.putExtra("isLike", mDataBean.getIsLike());
                            // The result uses code 1001, the same code as the collection result.
                            // It adds type 7 and the like flag from before setAnim flips it.
                            setResult(1001, intent);
                        }
                        setAnim(iv_like, tv_like);

                    }

                    @Override
                    public void onFailed(Throwable error, int code) {
                        ll_like.setClickable(true);
                        // A failure leaves the like state, count and icon untouched.
                        CommonUtils.showShortToast(SolveTroApplication.getContext(), getResources().getString(R.string.operation_failed));
                    }
                })
        );
    }

    /**
     * Plays the like or unlike animation for the current state. Before the animation starts it
     * flips the like state in mDataBean and updates the count and its color.
     */
    private void setAnim(final ImageView iv_like, final TextView tv_like) {
        //先显示已点赞图标，再播放点赞或取消动画
        iv_like.setImageResource(R.mipmap.icon_liked_big);

        // The liked icon is set first, so both animations start from it.
        Animation anim;

        // Captured before the flip, so the animation choice, the count change and the
        // end-of-animation icon all follow the old state.
        final boolean wasLiked = mDataBean.getIsLike() == 1;
        if (wasLiked) {
            anim = AnimationUtils.loadAnimation(this, R.anim.like_cancel);
        } else {
            anim = AnimationUtils.loadAnimation(this, R.anim.like);
        }

        if (wasLiked) {
            mDataBean.setIsLike(0);

            // The count never goes below zero; for example, isLike 1 with likeNum 0 leaves the
            // count at 0 and sets isLike to 0.
            if (mDataBean.getLikeNum() > 0)
                mDataBean.setLikeNum(mDataBean.getLikeNum() - 1);
            tv_like.setTextColor(Color.parseColor("#333333"));
        } else {
            mDataBean.setIsLike(1);
            // A new like adds one; for example, likeNum 7 becomes 8, shown as "8" followed by a
            // newline.
            mDataBean.setLikeNum(mDataBean.getLikeNum() + 1);
            tv_like.setTextColor(Color.parseColor("#FF5555"));
        }
        //设置点赞数量
        tv_like.setText(String.valueOf(mDataBean.getLikeNum()) + "\n");

        // Only the end of the animation matters here; the start and repeat callbacks do nothing.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Only an unlike ends on the unlike icon; a new like keeps the liked icon set at
                // the start.
                if (wasLiked) {
                    iv_like.setImageResource(R.mipmap.icon_unlike_big);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        iv_like.startAnimation(anim);

    }
}
