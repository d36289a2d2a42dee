/*
 * Loads, shows and posts comments for one item whose id and content type come from the launching
 * Intent. getComments picks a per-type builder from type; the builder fills a signed param object
 * and hands it to getCommentsList. That method replaces or appends the adapter's rows depending on
 * the page it asked for, and advances page only when the server reports more. Tapping a comment or
 * a reply stores the target comment id and its list position, which turns the next send into a
 * reply. sendComment picks a per-type publisher that also packs the chosen topics and mentioned
 * users, and publishComments updates the list and clears that reply state on success.
 */
package com.solvetro.activity.discovery;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.discovery.adapter.CommentRecyclerAdapter;
import com.solvetro.activity.discovery.adapter.ReplyRecyclerAdapter;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.activity.publish.TopicActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.city.BaseCityCommentParam;
import com.solvetro.api.param.discovery.market.GetMarketCommentParam;
import com.solvetro.api.param.discovery.note.GetNoteCommentParam;
import com.solvetro.api.param.discovery.question.BasePublishCommentParam;
import com.solvetro.api.result.common.PublishCommentResult;
import com.solvetro.api.result.discovery.note.NoteCommentResult;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.common.AtUserBean;
import com.solvetro.bean.discovery.CommentBean;
import com.solvetro.bean.discovery.ReplyBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.view.MentionEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Screen state lives in plain fields that the request builders read at call time, so page, type,
 * mId and the reply fields must hold the right values before a builder runs.
 */
public class CommentActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.comment_layout)
    LinearLayout commentLayout;
    @BindView(R.id.reply_editor)
    MentionEditText editorReply;
    @BindView(R.id.reply_btn_contact)
    TextView tvAt;
    @BindView(R.id.reply_btn_topic)
    TextView tvTopic;
    @BindView(R.id.comment_recycler)
    RecyclerView rvComment;

    /**
     * Next page to request: set to 1 on refresh and in onResume, and set to the requested page
     * plus one by getCommentsList when the server says more pages exist.
     */
    private int page;
    /**
     * One of the content-type constants below, read from the "type" extra; the default 0 matches
     * no case, so getComments only finishes the refresh and sendComment sends nothing.
     */
    private int type;
    /**
     * Id of the commented item from the "id" extra (0 when absent); each builder stores it under
     * the id field for its own type.
     */
    private long mId;
    /**
     * Target comment of a reply; 0 means a new top-level comment, and most publishers then send
     * null instead of the id.
     */
    private long mCommentId;
    /**
     * Read by KeyboardHeightListener to get the window's visible display frame.
     */
    RelativeLayout parentLayout;


    /**
     * 是否是点击的回复
     */
    private boolean isReply;
    /**
     * Adapter position of the comment being replied to, used after a successful reply to refresh
     * that row and scroll to it; reset to 0 afterwards.
     */
    private int commentIndex;

    private CommentRecyclerAdapter adapter;
    /**
     * Topic names picked in TopicActivity, kept without duplicates; getTopicParam sends only those
     * whose template still appears in the editor text.
     */
    private List<String> topicList;
    /**
     * Users picked in AtUserActivity, kept without duplicates as judged by AtUserBean.equals;
     * getQuoteUsers sends every one of them.
     */
    private List<AtUserBean> atUsers;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int CHOOSE_TOPIC = 0x0b;
    private static final int AT_USER = 0x0c;

    /**
     * Values of the "type" extra; each selects one list endpoint in getComments and one publish
     * endpoint in sendComment.
     */
    public static final int NOTE = 0x1f;//发现笔记
    public static final int MARKET = 0x20;//二手
    public static final int LOCAL_SERVICE = 0x21;//本地服务
    public static final int HOUSE_RENT = 0x22;//出租信息
    public static final int HOUSE_NEED = 0x23;//求租信息
    public static final int PARKING = 0x24;//停车信息
    public static final int ACTIVITIES = 0x25;//活动信息
    public static final int BUSINESS = 0x26;//商务服务
    public static final int SECOND_CAR = 0x27;//二手车
    public static final int OTHER = 0x28;//其他服务
    public static final int JOB = 0x29;//招聘
    public static final int ANSWER = 0x2a;//问答

    /**
     * Static, so every instance of this class shares it; set from the server total on each list
     * load and raised by one after each successful publish, keeping the title count current
     * without a reload.
     */
    private static long commentCount;
    /**
     * Kept in a field so that rows added by insertToTop after a publish get the same reply handler
     * as rows loaded from the server.
     */
    private ReplyRecyclerAdapter.ReplyCallback mReplyCallback;

    /**
     * Last bottom inset applied by KeyboardHeightListener; starting at -1 means the first
     * measurement, even 0, differs and gets applied.
     */
    protected int realKeyboardHeight = -1;


    @Override
    protected void initView(Bundle savedInstanceState) {

        //增加键盘监听
        addOnSoftKeyBoardVisibleListener();

        // Colour used for spans in the editor that match the pattern set on the next line.
        editorReply.setMentionTextColor(Color.parseColor("#00b1f3"));
        // The pattern matches a token that starts with @ or #, continues with letters, digits,
        // underscores, CJK characters, em dashes or hyphens, and ends with one whitespace
        // character.
        editorReply.setPattern("[@#][@#a-zA-Z\\u4e00-\\u9fa5\\w\u2014\\-\\_]+\\s");

        page = 1;
        topicList = new ArrayList<>();
        atUsers = new ArrayList<>();
        // Comments are listed top to bottom, so index 0 is where insertToTop puts a new comment.
        rvComment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new CommentRecyclerAdapter(this, true);
        adapter.setPreview(false);
        rvComment.setAdapter(adapter);
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void addListener() {

        // Load-more reuses the current page, which getCommentsList has already moved past the last
        // page loaded; refresh sets it back to 1 so the response replaces the whole list.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getComments(type);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                getComments(type);
            }
        });
        // Tapping a comment switches the editor into reply mode aimed at that comment; the id and
        // position stay set until a publish succeeds.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CommentBean>() {
            @Override
            public void onItemClick(CommentBean data, int position) {
                editorReply.requestFocus();
                mCommentId = data.getId();
                isReply = true;
                commentIndex = position;
                editorReply.setHint(String.format("回复：%s", data.getUser().getUserName()));
                SolveTroApplication.showKeyboard(editorReply);
            }
        });
        // Tapping a reply inside a comment still targets the parent comment: the comment id is
        // used, and its row is looked up in the adapter by that id, because the reply row itself
        // is not what gets refreshed.
        mReplyCallback = new ReplyRecyclerAdapter.ReplyCallback() {
            @Override
            public void onReply(ReplyBean replyBean, long commentId, int replyPosition) {
                editorReply.requestFocus();
                isReply = true;
                mCommentId = commentId;
                commentIndex = adapter.getCommentPosition(commentId);
                SolveTroApplication.showKeyboard(editorReply);
                editorReply.setHint(String.format("回复：%s：", replyBean.getUser().getUserName()));
            }
        };
        adapter.setReplyClickListener(mReplyCallback);
        // Enter on key-down sends when the text is not empty and returns true either way, so no
        // newline is inserted; key-up and other keys return false and pass through.
        editorReply.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (!TextUtils.isEmpty(editorReply.getText())) {
                            sendComment(type, isReply);
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Both pickers need a logged-in user; without one the login screen opens and no result comes
     * back here.
     */
    @OnClick({R.id.reply_btn_contact, R.id.reply_btn_topic})
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.reply_btn_contact:
                if (SolveTroApplication.isUserLogin()) {
                    Intent intent = new Intent(this, AtUserActivity.class);
                    startActivityForResult(intent, AT_USER);
                } else {
                    startActivity(this, LoginActivity.class);
                }
                break;
            case R.id.reply_btn_topic:
                if (SolveTroApplication.isUserLogin()) {
                    Intent intent = new Intent(this, TopicActivity.class);
                    startActivityForResult(intent, CHOOSE_TOPIC);
                } else {
                    startActivity(this, LoginActivity.class);
                }
                break;
        }
    }

    /**
     * Reloads from page 1 each time the screen comes to the front, which includes coming back from
     * the pickers or the login screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        getComments(type);
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_comment;
    }


    /**
     * Missing extras leave mId at 0 and type at 0.
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            mId = intent.getLongExtra("id", 0L);
            type = intent.getIntExtra("type", 0);
        }
    }


    /**
     * resultCode is not checked; a null data Intent ends handling, while any Intent that comes
     * back is used.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHOOSE_TOPIC:
                if (data == null) {
                    return;
                }
                // The topic text is wrapped in the shared template and appended at the end of the
                // editor text, not at the cursor.
                String
                        topic =
                        data.getStringExtra("extra");
                String
                        topicTemplate =
                        String.format(CommentTextHandler.TOPIC_TEMPLATE, topic);
                editorReply.append(topicTemplate);
                // A topic is recorded once even if it is inserted several times; getTopicParam
                // later checks the text for its template.
                if (!topicList.contains(topic)) {
                    topicList.add(topic);
                }
                break;
            case AT_USER:
                if (data == null) {
                    return;
                }
                AtUserBean atUser = data.getParcelableExtra("extra");
                // The mention is appended the same way as a topic, using the user name; the token
                // sent to the server is taken from atUsers, not from the text.
                String atTemplate = String.format(CommentTextHandler.AT_USER_TEMPLATE, atUser.getUserName());
                editorReply.append(atTemplate);
                if (!atUsers.contains(atUser)) {
                    atUsers.add(atUser);
                }
                break;
        }
    }

    private void getComments(int type) {
        // Each content type has its own list endpoint and id field, so the builder is chosen here
        // from type.
        switch (type) {
            case NOTE:
                getNoteComment();
                break;
            case MARKET:
                getMarketComment();
                break;
            case LOCAL_SERVICE:
                getLocalServiceComment();
                break;
            case HOUSE_RENT:
                getHouseRentComments();
                break;
            case HOUSE_NEED:
                getHouseNeedComments();
                break;
            case PARKING:
                getParkingComments();
                break;
            case ACTIVITIES:
                getActivityComments();
                break;
            case BUSINESS:
                getBusinessComments();
                break;
            case SECOND_CAR:
                getCarComments();
                break;
            case OTHER:
                getOtherComments();
                break;
            case JOB:
                getJobComments();
                break;
            case ANSWER:
                getAnswerComment();
                break;
            default:
                // With no known type no request runs, so the refresh indicator is stopped here.
                finishRefresh();
                break;
        }
    }

    /**
     * 发送评论
     */
    private void sendComment(int type, boolean isReply) {
        // This check repeats the one in the key listener so that any other caller also gets a
        // prompt rather than an empty post.
        if (TextUtils.isEmpty(editorReply.getText())) {
            CommonUtils.showShortToast(this, R.string.enter_content);
            return;
        }
        // Publishing goes through the same type dispatch as loading; the isReply flag passes
        // through unchanged to publishComments.
        switch (type) {
            case NOTE:
                publishNoteComment(isReply);
                break;
            case MARKET:
                publishMarketComment(isReply);
                break;
            case LOCAL_SERVICE:
                publishLocalSerivceComment(isReply);
                break;
            case HOUSE_RENT:
                publishHouseRentComment(isReply);
                break;
            case HOUSE_NEED:
                publishHouseNeedComment(isReply);
                break;
            case PARKING:
                publishParkComment(isReply);
                break;
            case ACTIVITIES:
                publishActivityComment(isReply);
                break;
            case BUSINESS:
                publishBusinessComment(isReply);
                break;
            case SECOND_CAR:
                publishCarComment(isReply);
                break;
            case OTHER:
                publishOtherComment(isReply);
                break;
            case JOB:
                publishJobComment(isReply);
                break;
            case ANSWER:
                publishAnswerComment(isReply);
                break;
            default:
                break;
        }
    }

    /**
     * 发现笔记评论
     */
    private void getNoteComment() {
        // Each list builder follows the same order: the type's id field and page first, then
        // setSign from the map of the param's fields, so the signed value covers every field
        // already set.
        GetNoteCommentParam param = new GetNoteCommentParam();
        param.setNote_id(mId);
        param.setPage(page);
        param.setSign(CommonUtils.getMapParams(param));
        // The relative path picks the endpoint; all list endpoints share getCommentsList and the
        // NoteCommentResult shape.
        getCommentsList("note/comments", CommonUtils.getPostMap(param));
    }

    /**
     * 二手市场评论
     */
    private void getMarketComment() {
        GetMarketCommentParam param = new GetMarketCommentParam();
        param.setPage(page);
        param.setGoods_id(mId);
        param.setSign(CommonUtils.getMapParams(param));
        getCommentsList("market/comments", CommonUtils.getPostMap(param));
    }

    /**
     * 本地服务评论
     */
    private void getLocalServiceComment() {
        BaseCityCommentParam param = new BaseCityCommentParam();
        param.setService_id(mId);
        param.setPage(page);
        param.setSign(CommonUtils.getMapParams(param));
        getCommentsList("localservice/comments", CommonUtils.getPostMap(param));
    }

    /**
     * 出租信息
     */
    private void getHouseRentComments() {
        BaseCityCommentParam param = new BaseCityCommentParam();
        param.setHouseRentId(mId);
        param.setPage(page);
        param.setSign(CommonUtils.getMapParams(param));
        getCommentsList("houserent/comments", CommonUtils.getPostMap(param));
    }

    /**
     * 求租信息
     */
    private void getHouseNeedComments() {
        BaseCityCommentParam param = new BaseCityCommentParam();
        param.setHouseNeedId(mId);
        param.setPage(page);
        param.setSign(CommonUtils.getMapParams(param));
        getCommentsList("houseneed/comments", CommonUtils.getPostMap(param));
    }

    /**
     * 停车信息
     */
    private void getParkingComments() {
        BaseCityCommentParam param = new BaseCityCommentParam();
        param.setParkId(mId);
        param.setPage(page);
        param.setSign(CommonUtils.getMapParams(param));
        getCommentsList("park/comments", CommonUtils.getPostMap(param));
    }

    /**
     * 商务服务
     */
    private void getBusinessComments() {
        BaseCityCommentParam param = new BaseCityCommentParam();
        param.setBusinessId(mId);
        param.setPage(page);
        param.setSign(CommonUtils.getMapParams(param));
        getCommentsList("business/comments", CommonUtils.getPostMap(param));
    }

    /**
     * 招聘信息
     */
    private void getJobComments() {
        BaseCityCommentParam param = new BaseCityCommentParam();
        param.setJobId(mId);
        param.setPage(page);
        param.setSign(CommonUtils.getMapParams(param));
        getCommentsList("job/comments", CommonUtils.getPostMap(param));
    }

    /**
     * 问答评论
     */
    private void getAnswerComment() {
        BaseCityCommentParam param = new BaseCityCommentParam();
        param.setAnswerId(mId);
        param.setPage(page);
        param.setSign(CommonUtils.getMapParams(param));
        getCommentsList("question/comments", CommonUtils.getPostMap(param));
    }

    /**
     * 二手车评论
     */
    private void getCarComments() {
        BaseCityCommentParam param = new BaseCityCommentParam();
        param.setSecondCarId(mId);
        param.setPage(page);
        param.setSign(CommonUtils.getMapParams(param));
        getCommentsList("secondcar/comments", CommonUtils.getPostMap(param));
    }

    /**
     * 其他本地服务
     */
    private void getOtherComments() {
        BaseCityCommentParam param = new BaseCityCommentParam();
        param.setOtherserviceId(mId);
        param.setPage(page);
        param.setSign(CommonUtils.getMapParams(param));
        getCommentsList("otherservice/comments", CommonUtils.getPostMap(param));
    }

    /**
     * 活动信息
     */
    private void getActivityComments() {
        BaseCityCommentParam param = new BaseCityCommentParam();
        param.setActivityId(mId);
        param.setPage(page);
        param.setSign(CommonUtils.getMapParams(param));
        getCommentsList("activity/comments", CommonUtils.getPostMap(param));
    }

    /**
     * 获取评论请求
     */
    private void getCommentsList(String url, Map<String, Object> params) {
        // The page is captured now because page can change before the response arrives (a refresh
        // sets it to 1); the callback works from the page it asked for. For example, requesting
        // page 3 with haveMore 1 sets page to 4.
        final int requestPage = page;
        ApiObserver<NoteCommentResult>
                apiObserver =
                new ApiObserver<>(new ApiObserver.RequestCallback<NoteCommentResult>() {
                    @Override
                    public void onSucceed(NoteCommentResult data) {
                        //检测是否有更多数据
                        if (requestPage > 1) {
                            // requestPage > 1 means this response is a later page, so it is appended.
                            // Page 1 replaces the whole list.
                            if (adapter != null)
                                adapter.addItems(data.getComments());
                        } else {
                            if (adapter != null)
                                adapter.updateData(data.getComments());
                        }
                        // Only a value of exactly 1 means more pages; any other value turns off
                        // load-more and leaves page unchanged.
                        if (data.getHaveMore() == 1) {
                            page = requestPage + 1;
                            if (mRefreshLayout != null)
                                mRefreshLayout.setEnableLoadMore(true);
                        } else {
                            if (mRefreshLayout != null)
                                mRefreshLayout.setEnableLoadMore(false);
                        }
                        if (toolbarTitle != null)
                            toolbarTitle.setText(String.format("共%d条评论", data.getTotal()));
                        // The server total becomes the base for the local increments made in
                        // publishComments.
                        commentCount = data.getTotal();
                        finishRefresh();
                    }

                    // page is not advanced on failure, so the next load-more asks for the same
                    // page again.
                    @Override
                    public void onFailed(Throwable e, int code) {
                        finishRefresh();
                        CommonUtils.showShortToast(CommentActivity.this, R.string.network_error);
                    }
                });
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getComments(url, params), apiObserver);
    }

    /**
     * 笔记
     */
    private void publishNoteComment(boolean isReply) {
        BasePublishCommentParam param = new BasePublishCommentParam();
        param.setNote_id(mId);
        param.setContent(editorReply.getText().toString());
        // For notes the comment id is only set when above 0; otherwise the param keeps whatever
        // default it has, unlike the publishers below that set null explicitly.
        if (mCommentId > 0L)
            param.setComment_id(mCommentId);
        param.setLabels(getTopicParam());
        param.setQuote_users(getQuoteUsers());
        param.setSign(CommonUtils.getMapParams(param));
        Log.i("OkHttp", param.toString());
        // The current value of isReply decides whether publishComments inserts a new row or
        // refreshes an existing one.
        publishComments("note/publishComment", CommonUtils.getPostMap(param), isReply);
    }

    /**
     * 二手
     */
    private void publishMarketComment(boolean isReply) {
        BasePublishCommentParam param = new BasePublishCommentParam();
        param.setGoods_id(mId);
        param.setContent(editorReply.getText().toString());
        if (mCommentId > 0L)
            param.setComment_id(mCommentId);
        param.setLabels(getTopicParam());
        param.setQuote_users(getQuoteUsers());
        param.setSign(CommonUtils.getMapParams(param));
        publishComments("market/publishComment", CommonUtils.getPostMap(param), isReply);
    }

    /**
     * 问答
     */
    private void publishQuestionComment(boolean isReply) {
        BasePublishCommentParam param = new BasePublishCommentParam();
        param.setActivity_id(mId);
        if (mCommentId > 0L)
            param.setComment_id(mCommentId);
        param.setContent(editorReply.getText().toString());
        param.setLabels(getTopicParam());
        param.setQuote_users(getQuoteUsers());
        param.setSign(CommonUtils.getMapParams(param));
        publishComments("question/publishComment", CommonUtils.getPostMap(param), isReply);
    }

    /**
     * 回复
     */
    private void publishAnswerComment(boolean isReply) {
        BasePublishCommentParam param = new BasePublishCommentParam();
        param.setAnswer_id(mId);
        param.setContent(editorReply.getText().toString());
        // A top-level answer comment sends null rather than 0 as the comment id.
        param.setComment_id(mCommentId == 0 ? null : mCommentId);
        param.setLabels(getTopicParam());
        param.setQuote_users(getQuoteUsers());
        param.setSign(CommonUtils.getMapParams(param));
        publishComments("question/publishComment", CommonUtils.getPostMap(param), isReply);
    }

    /**
     * 本地服务
     */
    private void publishLocalSerivceComment(boolean isReply) {
        // This publisher and the ones after it share one pattern: the type's id field, comment id
        // or null, content, topics, users, and finally the sign computed from all of them.
        BasePublishCommentParam param = new BasePublishCommentParam();
        param.setService_id(mId);
        param.setComment_id(mCommentId == 0 ? null : mCommentId);
        param.setContent(editorReply.getText().toString());
        param.setLabels(getTopicParam());
        param.setQuote_users(getQuoteUsers());
        param.setSign(CommonUtils.getMapParams(param));
        publishComments("localservice/publishComment", CommonUtils.getPostMap(param),
                isReply);
    }

    /**
     * 活动信息
     */
    private void publishActivityComment(boolean isReply) {
        BasePublishCommentParam param = new BasePublishCommentParam();
        param.setActivity_id(mId);
        param.setComment_id(mCommentId == 0 ? null : mCommentId);
        param.setContent(editorReply.getText().toString());
        param.setLabels(getTopicParam());
        param.setQuote_users(getQuoteUsers());
        param.setSign(CommonUtils.getMapParams(param));
        publishComments("activity/publishComment", CommonUtils.getPostMap(param), isReply);
    }

    /**
     * 出租信息
     */
    private void publishHouseRentComment(boolean isReply) {
        BasePublishCommentParam param = new BasePublishCommentParam();
        param.setHouserent_id(mId);
        param.setComment_id(mCommentId == 0 ? null : mCommentId);
        param.setContent(editorReply.getText().toString());
        param.setLabels(getTopicParam());
        param.setQuote_users(getQuoteUsers());
        param.setSign(CommonUtils.getMapParams(param));
        publishComments("houserent/publishComment", CommonUtils.getPostMap(param), isReply);
    }

    /**
     * 求租信息
     */
    private void publishHouseNeedComment(boolean isReply) {
        BasePublishCommentParam param = new BasePublishCommentParam();
        param.setHouseNeedId(mId);
        param.setContent(editorReply.getText().toString());
        param.setComment_id(mCommentId == 0 ? null : mCommentId);
        param.setLabels(getTopicParam());
        param.setQuote_users(getQuoteUsers());
        param.setSign(CommonUtils.getMapParams(param));
        publishComments("houseneed/publishComment", CommonUtils.getPostMap(param), isReply);
    }

    /**
     * 停车信息
     */
    private void publishParkComment(boolean isReply) {
        BasePublishCommentParam param = new BasePublishCommentParam();
        param.setPark_id(mId);
        param.setComment_id(mCommentId == 0 ? null : mCommentId);
        param.setLabels(getTopicParam());
        param.setContent(editorReply.getText().toString());
        param.setQuote_users(getQuoteUsers());
        param.setSign(CommonUtils.getMapParams(param));
        publishComments("park/publishComment", CommonUtils.getPostMap(param), isReply);
    }

    /**
     * 商务服务信息
     */
    private void publishBusinessComment(boolean isReply) {
        BasePublishCommentParam param = new BasePublishCommentParam();
        param.setBusiness_id(mId);
        param.setContent(editorReply.getText().toString());
        param.setComment_id(mCommentId == 0 ? null : mCommentId);
        param.setLabels(getTopicParam());
        param.setQuote_users(getQuoteUsers());
        param.setSign(CommonUtils.getMapParams(param));
        publishComments("business/publishComment", CommonUtils.getPostMap(param), isReply);
    }

    /**
     * 招聘信息
     */
    private void publishJobComment(boolean isReply) {
        BasePublishCommentParam param = new BasePublishCommentParam();
        param.setJob_id(mId);
        param.setComment_id(mCommentId == 0 ? null : mCommentId);
        param.setContent(editorReply.getText().toString());
        param.setLabels(getTopicParam());
        param.setQuote_users(getQuoteUsers());
        param.setSign(CommonUtils.getMapParams(param));
        publishComments("job/publishComment", CommonUtils.getPostMap(param), isReply);
    }

    /**
     * 二手车信息
     */
    private void publishCarComment(boolean isReply) {
        BasePublishCommentParam param = new BasePublishCommentParam();
        param.setSecondcar_id(mId);
        param.setComment_id(mCommentId == 0 ? null : mCommentId);
        param.setLabels(getTopicParam());
        param.setContent(editorReply.getText().toString());
        param.setQuote_users(getQuoteUsers());
        param.setSign(CommonUtils.getMapParams(param));
        publishComments("secondcar/publishComment", CommonUtils.getPostMap(param), isReply);
    }

    /**
     * 其他服务信息
     */
    private void publishOtherComment(boolean isReply) {
        BasePublishCommentParam param = new BasePublishCommentParam();
        param.setOtherservice_id(mId);
        param.setContent(editorReply.getText().toString());
        param.setComment_id(mCommentId == 0 ? null : mCommentId);
        param.setLabels(getTopicParam());
        param.setQuote_users(getQuoteUsers());
        param.setSign(CommonUtils.getMapParams(param));
        publishComments("otherservice/publishComment", CommonUtils.getPostMap(param), isReply);
    }

    /**
     * Login is checked before anything else, so the typed text and the reply target remain in
     * place for a later retry.
     */
    private void publishComments(String url, Map<String, Object> params, final boolean isReply) {
        if (!SolveTroApplication.isUserLogin()) {
            startActivity(this, LoginActivity.class);
            return;
        }
        // Focus and the keyboard are dropped before the loading dialog is shown.
        editorReply.clearFocus();
        SolveTroApplication.hideIme(editorReply);
        showLoadingDialog();
        ApiObserver<PublishCommentResult>
                apiObserver =
                new ApiObserver<>(new ApiObserver.RequestCallback<PublishCommentResult>() {
                    @Override
                    public void onSucceed(PublishCommentResult data) {
                        // On success the count and title move up by one, the editor is cleared and
                        // its hint goes back to the default.
                        CommonUtils.showShortToast(SolveTroApplication.getContext(), "评论成功");
                        commentCount++;
                        toolbarTitle.setText(String.format("共%d条评论", commentCount));
                        editorReply.setText("");
                        editorReply.setHint("快秀出你的评论吧");
                        hideLoadingDialog();
                        // A new top-level comment is put at position 0 with the reply handler and
                        // scrolled into view; a reply refreshes only the parent row at
                        // commentIndex, passing the returned comments as the change payload.
                        if (!isReply) {
                            adapter.insertToTop(data.getComments(), mReplyCallback);
                            rvComment.scrollToPosition(0);
                        } else {
                            adapter.notifyItemChanged(commentIndex, data.getComments());
                            rvComment.scrollToPosition(commentIndex);
                        }
                        // The qualified name is needed because the parameter isReply hides the
                        // field; this resets the field so the next send is a top-level comment.
                        CommentActivity.this.isReply = false;
                        mCommentId = 0L;
                        commentIndex = 0;
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        // On failure the text and reply target are kept and the keyboard is
                        // brought back so the user can send again.
                        hideLoadingDialog();
                        CommonUtils.showShortToast(SolveTroApplication.getContext(), e.getMessage());
                        editorReply.requestFocus();
                        SolveTroApplication.showKeyboard(editorReply);
                    }
                });
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().publishComments(url, params), apiObserver);
    }

    /**
     * 获取话题请求参数
     */
    private String getTopicParam() {
        // Returns null when no topic was ever picked. Otherwise it builds a comma-joined list with
        // a trailing comma of the topics whose template still appears in the text: with topics a
        // and b and only a's template left, the result is "a,". If none remain, the result is an
        // empty string, not null.
        if (topicList.isEmpty())
            return null;
        //先获取编辑框的内容
        String commentContent = editorReply.getText().toString();
        StringBuilder builder = new StringBuilder();
        for (String topic : topicList) {
            String template = String.format(CommentTextHandler.TOPIC_TEMPLATE, topic);
            if (commentContent.contains(template)) {
                builder.append(topic);
                builder.append(",");
            }
        }
        String topicParams = builder.toString();
        // Clearing the builder after toString does not affect the returned string.
        builder.setLength(0);
        return topicParams;
    }

    /**
     * 获取昵称请求参数
     */
    private String getQuoteUsers() {
        // Returns null when no user was picked; otherwise every picked user's visit token followed
        // by a comma, even for mentions later deleted from the text. Two users with tokens t1 and
        // t2 give "t1,t2,".
        if (atUsers.isEmpty())
            return null;
        StringBuilder builder = new StringBuilder();
        for (AtUserBean atUser : atUsers) {
            builder.append(atUser.getVisittoken());
            builder.append(",");
        }
        String quoteUsers = builder.toString();
        builder.setLength(0);
        return quoteUsers;
    }


    public void addOnSoftKeyBoardVisibleListener() {
    }


}
