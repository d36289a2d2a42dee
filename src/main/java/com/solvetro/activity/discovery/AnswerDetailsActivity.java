/*
 * Shows one answer to a question at a time and lets the user step between the question's answers,
 * like or collect the question or the current answer, and post a comment on that answer. onCreate
 * reads the intent and then requests every answer id of the question. Each step through that list
 * runs loadData, then loadComment, then setData, which rebuilds the list adapter and the bottom
 * bar counts. The int position is the cursor into allAnswerIdList, and answerDetailResult holds
 * the loaded answer's like and collection state, which the toggle methods change in place after
 * the server confirms. Each request stores its observer in mApiObserver, and onDestroy detaches
 * the one stored last.
 */
package com.solvetro.activity.discovery;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.discovery.adapter.AnswerDetailsAdapter;
import com.solvetro.activity.issue.WriteAnswerActivity;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.activity.publish.TopicActivity;
import com.solvetro.activity.publish.adapter.AtUserTagAdapter;
import com.solvetro.activity.publish.adapter.TopicTagAdapter;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.question.AllAnswerIdParam;
import com.solvetro.api.param.discovery.question.BaseAnswerParam;
import com.solvetro.api.param.discovery.question.BasePublishCommentParam;
import com.solvetro.api.param.discovery.question.BaseQuestionParam;
import com.solvetro.api.param.discovery.question.GetQuestionAnswerDetailParam;
import com.solvetro.api.param.discovery.question.GetQuestionAnswerListParam;
import com.solvetro.api.result.common.PublishCommentResult;
import com.solvetro.api.result.discovery.question.AllAnswerIdResult;
import com.solvetro.api.result.discovery.question.AnswerDetailResult;
import com.solvetro.api.result.discovery.question.QuestionCommentResult;
import com.solvetro.base.BaseResult;
import com.solvetro.bean.common.AtUserBean;
import com.solvetro.bean.discovery.CommentBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.SoftInputHandleUtil;
import com.solvetro.view.LoadingDialog;
import com.solvetro.view.MentionEditText;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Screen for one answer with previous and next navigation. The pull-down refresh gesture steps
 * back one answer and the pull-up load-more gesture steps forward one answer, instead of reloading
 * data.
 */
public class AnswerDetailsActivity extends AppCompatActivity {
    /**
     * Request code for the user picker, matched again in onActivityResult.
     */
    private static final int AT_USER = 12;
    protected static final int TOPIC = 32;
    /**
     * Progress dialog shown while a comment is posted; it is created on first use and reused after
     * that.
     */
    private LoadingDialog dialog;

    /**
     * One handler for all bound clicks. Like and collection on the answer need a loaded
     * answerDetailResult, while the question actions need only questionId.
     */
    @OnClick({R.id.fr_back, R.id.ll_mine_like, R.id.collection, R.id.comments, R.id.answer, R.id.fr_collection,
            R.id.details_layout_edit_comment, R.id.details_tv_at, R.id.details_tv_topic, R.id.write_comments,
            R.id.fr_write_answer, R.id.fr_like, R.id.details_tv_send, R.id.next_answer})
    void click(View view) {
        switch (view.getId()) {
            case R.id.fr_back:
                finish();
                break;
            case R.id.fr_like:
                questionLike();
                break;
            case R.id.ll_mine_like:
                if (answerDetailResult != null) {
                    answerLike();
                }
                break;
            case R.id.collection:
                if (answerDetailResult != null) {
                    answerCollection();
                }
                break;
            case R.id.fr_collection:
                questionCollection();
                break;
            case R.id.comments:
                // Opens the full comment list for the current answer. mAnswerId and num are set in
                // loadComment, so both are 0 until a detail has loaded.
                Intent intent = new Intent();
                intent.setClass(this, CommentActivity.class);
                intent.putExtra("type",CommentActivity.ANSWER);
                intent.putExtra("id",mAnswerId);
                intent.putExtra("data",num);
                startActivity(intent);
                break;
            case R.id.answer:
            case R.id.fr_write_answer:
                intent = new Intent();
                intent.setClass(this, WriteAnswerActivity.class);
                // questionId is a Long read from the intent or the uri, so it is not null here
                // once getIntentData has run.
                intent.putExtra("id",questionId.longValue());
                startActivity(intent);
                break;
            // A tap on the editor overlay closes it without clearing the typed text.
            case R.id.details_layout_edit_comment:
                editorLL.setVisibility(View.GONE);
                break;
            // Shows the comment editor and forces focus, so the soft keyboard opens on the reply
            // field straight away.
            case R.id.write_comments:
                editorLL.setVisibility(View.VISIBLE);
                editorReply.setFocusable(true);
                editorReply.setFocusableInTouchMode(true);
                editorReply.requestFocus();
                SolveTroApplication.showKeyboard(editorReply);
                break;
            case R.id.details_tv_at:
                Intent atIntent = new Intent(this, AtUserActivity.class);
                startActivityForResult(atIntent, AT_USER);
                break;
            case R.id.details_tv_topic:
                Intent topicIntent = new Intent(this, TopicActivity.class);
                startActivityForResult(topicIntent, TOPIC);
                break;
            case R.id.details_tv_send:
                // An empty field sends nothing, so a tap on send with no text does nothing.
                if (!TextUtils.isEmpty(editorReply.getText()))
                    publishAnswerComment(false);
                break;
            case R.id.next_answer:
                // The answer id list arrives asynchronously, so this button does nothing until the
                // first successful loadAllAnswerId.
                if (allAnswerIdList == null) break;
                // At the last index a toast is shown and the position stays where it is. For
                // example, with 3 ids and position 2 the toast appears, and with position 1 the
                // screen moves to index 2.
                if (position == allAnswerIdList.size()-1){
                    Toast.makeText(this, "已经是最后一个回答了",Toast.LENGTH_SHORT).show();
                }else {
                    position = position+1;
                    loadData(allAnswerIdList.get(position));
                    anim(Techniques.SlideInUp);
                }
                break;
            default:
                break;

        }
    }

    @BindView(R.id.bottom)
    LinearLayout llBottom;
    @BindView(R.id.details_cb_mine_like)
    ImageView iv_like;
    @BindView(R.id.details_tv_mine_like)
    TextView tvBottomLike;
    @BindView(R.id.comments)
    TextView tvBottomComments;
    @BindView(R.id.collection)
    TextView tvBottomCollection;
    @BindView(R.id.details_edt_comment)
    MentionEditText editorReply;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.question)
    TextView tvQuestion;
    @BindView(R.id.t_layout)
    LinearLayout llTitle;
    @BindView(R.id.fr_collection)
    FrameLayout frCollection;
    @BindView(R.id.fr_like)
    FrameLayout frLike;
    @BindView(R.id.fr_write_answer)
    FrameLayout frWriteAnswer;
    @BindView(R.id.question_like)
    ImageView ivQuestionLike;
    @BindView(R.id.question_collection)
    ImageView ivQuestionCollection;
    /**
     * Overlay that holds the comment editor; its visibility is switched by the write and close
     * clicks and after a successful post.
     */
    @BindView(R.id.details_layout_edit_comment)
    FrameLayout editorLL;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    /**
     * Question whose answers are listed; it comes from the "id" extra or from the uri query.
     */
    private Long questionId;
    /**
     * Answer id to open first. On the first id-list load it is searched in allAnswerIdList to
     * choose the starting position.
     */
    private long commentId;
    /**
     * Index into allAnswerIdList of the answer on screen. Every navigation path keeps it between 0
     * and size - 1.
     */
    private int position;
    private String title;
    private long num;
    private long mAnswerId;
    /**
     * Ordering code forwarded to the id-list request, so the step order follows the server's
     * ordering.
     */
    private Integer sortType;
    /**
     * Ensures only the first id-list response chooses the start position from commentId.
     */
    private boolean isFirstLoad = true;
    private Unbinder unbinder;
    /**
     * Observer of the most recent request. Each new request replaces it, and onDestroy detaches
     * the one held at that time.
     */
    private ApiObserver mApiObserver;
    /**
     * Handle of the running slide animation, kept so it can be stopped before a new one starts or
     * when the screen is destroyed.
     */
    private YoYo.YoYoString rope;
    /**
     * Ordered answer ids of the question; stays null until the first non-empty response.
     */
    private List<Long> allAnswerIdList;
    /**
     * Collected flag of the question, where 1 means collected. It is read from the intent and
     * flipped only after the server accepts a toggle.
     */
    private Long questionIsCollection;
    private Integer questionIsLike;
    /**
     * Detail of the answer on screen; null until the first detail arrives. The answer toggles
     * change its flags and counts in place.
     */
    private AnswerDetailResult answerDetailResult;
    // tag for comment
    private TopicTagAdapter mTagAdapter;
    private AtUserTagAdapter mUserAdapter;
    private List<String> topicList;
    private List<AtUserBean> atUserList;

    /**
     * Order matters here: views are bound before use, the tag lists exist before their adapters,
     * and intent data is read before initViews and loadAllAnswerId need the title, flags and ids.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_answer);
        unbinder = ButterKnife.bind(this);
        isFirstLoad = true;
        topicList = new ArrayList<>();
        atUserList = new ArrayList<>();
        mUserAdapter = new AtUserTagAdapter(atUserList);
        mTagAdapter = new TopicTagAdapter(this, topicList);

        // Looks up the platform status bar height resource. If it is not found the height stays 0
        // and the title bar gets no top margin.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        }
        // Pushes the title bar down by the status bar height so it sits below the status bar.
        RelativeLayout.LayoutParams paraams = (RelativeLayout.LayoutParams) llTitle.getLayoutParams();
        paraams.setMargins(0, height, 0, 0);
        llTitle.setLayoutParams(paraams);
        position = 0;
        // getIntentData runs after position is set to 0, so an intent "position" value replaces
        // that 0. On the first successful id-list load, the position is then replaced again by the
        // index of commentId.
        getIntentData();
        addListener();
        initViews();
        loadAllAnswerId();
    }

    /**
     * Teardown detaches the last request callback, dismisses the dialog and stops the animation
     * before unbinding the views, so late callbacks do not touch unbound views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mApiObserver != null) {
            mApiObserver.removeCallback();
        }
        hideLoadingDialog();
        mApiObserver = null;
        if (rope != null) {
            rope.stop(true);
        }
        rope = null;
        unbinder.unbind();
    }

    private void getIntentData() {
        // This value lasts only until the first id list arrives, because loadAllAnswerId then
        // recomputes position from commentId.
        position = getIntent().getIntExtra("position", 0);
        title = getIntent().getStringExtra("title");
        // A missing "id" extra yields 0, so the uri query parameter is read when "id" was not
        // sent or was sent as 0.
        questionId = getIntent().getLongExtra("id", 0);
        commentId = getIntent().getLongExtra("comment_id", 0);
        sortType = getIntent().getIntExtra("type", 0);
        // The flags default to 0, which initViews shows as not collected and not liked.
        questionIsCollection = getIntent().getLongExtra("collection", 0);
        questionIsLike = getIntent().getIntExtra("like", 0);
        if (questionId == 0) {
            Uri url = getIntent().getData();
            if (url != null) {
                // Fallback for launches from a link, where the question id comes from the uri's
                // "id" query parameter.
                questionId = CommonUtils.pasrLong(url.getQueryParameter("id"));
            }
        }
    }

    /**
     * Sets up the mention editor, the header state, the pull behaviour and the single-column list,
     * then plays the entry animation.
     */
    private void initViews() {
        SoftInputHandleUtil.assistActivity(this);
        editorReply.setMentionTextColor(ContextCompat.getColor(this, R.color.colorBlue));
        // Mention tokens start with @ or #, continue with letters, CJK characters, word characters
        // or dashes, and must end with whitespace to be highlighted.
        editorReply.setPattern("[@#][@#a-zA-Z\\u4e00-\\u9fa5\\w—\\-\\_]+\\s");
        // A missing or whitespace-only title is shown as empty text in both places.
        tvTitle.setText(title == null || TextUtils.isEmpty(title.trim()) ? "" : title);
        tvQuestion.setText(title == null || TextUtils.isEmpty(title.trim()) ? "" : title);
        // The header icons reflect the flags passed by the caller until a toggle succeeds.
        if (questionIsCollection == 1) {
            ivQuestionCollection.setImageResource(R.mipmap.icon_collection_yellow);
        } else {
            ivQuestionCollection.setImageResource(R.mipmap.icon_collection);
        }
        if (questionIsLike == 1) {
            ivQuestionLike.setImageResource(R.mipmap.icon_liked_big);
        } else {
            ivQuestionLike.setImageResource(R.mipmap.icon_unlike_big);
        }
        // With auto load more turned off, moving to the next answer needs an explicit pull-up
        // gesture. The content also stays usable while the header or footer is shown.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setDisableContentWhenLoading(false);
        refreshLayout.setReboundDuration(0);

        // A grid with one span works as a vertical single-column list.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(manager);
        anim(Techniques.SlideInUp);
    }

    private void addListener() {
        // Enter acts as send. The key-down event is consumed even when the field is empty, so
        // Enter never reaches the field as a newline.
        editorReply.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (!TextUtils.isEmpty(editorReply.getText()))
                        publishAnswerComment(false);
                    return true;
                }
                return false;
            }
        });
        // The app bar offset is 0 when fully expanded and grows more negative as it collapses. The
        // bands below switch from the large header buttons to the compact title bar and fade the
        // title in.
        appBarLayout.addOnOffsetChangedListener((appBarLayout1, i) -> {
            // Builds the negated bar height. For example, a height of 600 gives -600, so the bands
            // are split at -200 (height / 3), -300 (height / 2) and -420, because -600 / 10 * 7
            // truncates to -60 * 7.
            int height = Integer.parseInt("-" + appBarLayout1.getHeight());
            // Pull-to-refresh, which means the previous answer, is only enabled while the bar is
            // fully expanded.
            if (i == 0) {// 展开文字
                refreshLayout.setEnableRefresh(true);
                frCollection.setVisibility(View.VISIBLE);
                frLike.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.GONE);
                frWriteAnswer.setVisibility(View.GONE);
                tvTitle.setTextColor(Color.parseColor("#FF333333"));
                frWriteAnswer.setBackgroundColor(Color.WHITE);
            } else if (i < 0 && i >= height / 3) {// 收起
                refreshLayout.setEnableRefresh(false);
                frCollection.setVisibility(View.VISIBLE);
                frLike.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                frWriteAnswer.setVisibility(View.GONE);
                tvTitle.setTextColor(Color.parseColor("#4D333333"));
                frWriteAnswer.setBackgroundColor(Color.parseColor("#4DFFFFFF"));
            } else if (i < (height / 3) && i >= (height / 2)) {// 收起时隐藏按钮
                refreshLayout.setEnableRefresh(false);
                frCollection.setVisibility(View.GONE);
                frLike.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                frWriteAnswer.setVisibility(View.GONE);
                tvTitle.setTextColor(Color.parseColor("#80333333"));
                frWriteAnswer.setBackgroundColor(Color.parseColor("#80FFFFFF"));
            } else if (i < (height / 2) && i >= (height / 10 * 7)) {// 收起
                refreshLayout.setEnableRefresh(false);
                frCollection.setVisibility(View.GONE);
                frLike.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                frWriteAnswer.setVisibility(View.VISIBLE);
                tvTitle.setTextColor(Color.parseColor("#B3333333"));
                frWriteAnswer.setBackgroundColor(Color.parseColor("#B3FFFFFF"));
            } else {// 收起
                refreshLayout.setEnableRefresh(false);
                frCollection.setVisibility(View.GONE);
                frLike.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                frWriteAnswer.setVisibility(View.VISIBLE);
                tvTitle.setTextColor(Color.parseColor("#FF333333"));
                frWriteAnswer.setBackgroundColor(Color.WHITE);
            }
        });
        // The refresh and load-more gestures are used for navigation. Each one finishes its own
        // indicator at once and then loads the neighbouring answer.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The footer is closed before any check, so it never stays open even when there is
                // no next answer.
                refreshLayout.finishLoadMore();
                if (allAnswerIdList == null) return;
                if (position == allAnswerIdList.size() - 1) {
                    Toast.makeText(AnswerDetailsActivity.this, "已经是最后一个回答了", Toast.LENGTH_SHORT).show();
                } else {
                    position = position + 1;
                    loadData(allAnswerIdList.get(position));
                    // On reaching the last index, load more is turned off so the footer cannot be
                    // pulled again. onRefresh turns it back on when the user moves back.
                    if (position == allAnswerIdList.size()-1){
                        refreshLayout.setEnableLoadMore(false);
                    }
                    anim(Techniques.SlideInUp);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Moves back one answer. At index 0 it shows a toast and leaves the position
                // unchanged.
                refreshLayout.finishRefresh();
                if (position == 0) {
                    Toast.makeText(AnswerDetailsActivity.this, "已经是第一个回答了", Toast.LENGTH_SHORT).show();
                } else {
                    position = position - 1;
                    // After moving back there is always a next answer, so load more is turned on
                    // again.
                    refreshLayout.setEnableLoadMore(true);
                    loadData(allAnswerIdList.get(position));
                    anim(Techniques.SlideInDown);
                }
            }
        });
    }

    /**
     * Fetches the ordered answer ids of the question, then loads the detail of the chosen answer.
     */
    private void loadAllAnswerId() {
        AllAnswerIdParam param = new AllAnswerIdParam();
        param.setQuestion_id(questionId);
        param.setSort_type(sortType);
        // The sign is computed from the already filled param, so it has to come after both
        // setters.
        param.setSign(CommonUtils.getMapParams(param));
        Observable<BaseResult<AllAnswerIdResult>> observable = ApiRetrofitClient.buildApi().getAllAnswerId(CommonUtils.getPostMap(param));
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<AllAnswerIdResult>() {
            @Override
            public void onSucceed(AllAnswerIdResult result) {
                // A null or empty id list leaves the previous list and position untouched and
                // loads nothing. A failure shows the error message.
                if (result != null && result.getAnswerIds() != null && result.getAnswerIds().size() > 0) {
                    allAnswerIdList = result.getAnswerIds();
                    if (isFirstLoad) {
                        // The starting answer is the position of commentId in the list. For
                        // example, with ids [11, 42, 57] and commentId 42 the start is index 1,
                        // and an id that is not in the list gives -1, which falls back to 0.
                        position = allAnswerIdList.indexOf(commentId);
                        if (position < 0) {
                            position = 0;
                        }
                        isFirstLoad = false;
                    }
                    // Later responses keep the current position. They only replace the list and
                    // reload the answer at that index.
                    loadData(allAnswerIdList.get(position));
                }
            }

            @Override
            public void onFailed(Throwable throwable, int errorType) {
                CommonUtils.showShortToast(SolveTroApplication.getContext(), throwable.getMessage());
            }
        });
        ApiRetrofitClient.doOption(observable, mApiObserver);
    }

    // load answer details
    private void loadData(long answerId) {
        // Each call replaces mApiObserver, so after a quick series of steps only the newest
        // request is detached on destroy.
        GetQuestionAnswerDetailParam param = new GetQuestionAnswerDetailParam();
        param.setAnswer_id(answerId);
        param.setSign(CommonUtils.getMapParams(param));
        Observable<BaseResult<AnswerDetailResult>> observable = ApiRetrofitClient.buildApi().getAnswerDetail(CommonUtils.getPostMap(param));
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<AnswerDetailResult>() {
            @Override
            public void onSucceed(AnswerDetailResult result) {
                // A null detail hides the bottom bar and blocks stepping forward. A successful
                // detail chains into the comment request.
                if (result != null) {
                    answerDetailResult = result;
                    llBottom.setVisibility(View.VISIBLE);
                    loadComment(result);
                }else {
                    llBottom.setVisibility(View.GONE);
                    refreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onFailed(Throwable throwable, int errorType) {
                // On failure the bottom bar is hidden and load more is turned off, the same as for
                // a null detail.
                llBottom.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
            }
        });
        ApiRetrofitClient.doOption(observable, mApiObserver);
    }

    /**
     * Fetches the first page of comments for the given answer and passes the answer together with
     * those comments to setData.
     */
    private void loadComment(AnswerDetailResult bean) {
        GetQuestionAnswerListParam param = new GetQuestionAnswerListParam();
        // These are saved before the request so that the comment-screen clicks carry the loaded
        // answer's id and comment count.
        mAnswerId = bean.getId();
        num = bean.getCommentNum();
        param.setAnswer_id(bean.getId());
        // Only page 1 is requested. The full list opens in CommentActivity.
        param.setPage(1);
        param.setSign(CommonUtils.getMapParams(param));
        Observable<BaseResult<QuestionCommentResult>> observable = ApiRetrofitClient.buildApi()
                .getQuestionComments(CommonUtils.getPostMap(param));
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<QuestionCommentResult>() {
            @Override
            public void onSucceed(QuestionCommentResult result) {
                // If the server reply has no comment list, setData receives a null list.
                setData(bean, result.getComments());
            }

            @Override
            public void onFailed(Throwable throwable, int errorType) {
                // If loading comments fails, the answer is still shown, with a null comment list.
                setData(bean, null);
            }
        });
        ApiRetrofitClient.doOption(observable, mApiObserver);
    }

    /**
     * Fills the bottom bar from the answer and replaces the list adapter, so the whole list is
     * rebuilt each time an answer loads.
     */
    private void setData(AnswerDetailResult result, List<CommentBean> list) {
        // The number is joined with a newline before String.valueOf, so a count of 7 becomes
        // "7\n".
        tvBottomComments.setText(String.valueOf(result.getCommentNum() + "\n"));
        tvBottomCollection.setText(String.valueOf(result.getCollectionNum() + "\n"));
        tvBottomLike.setText(String.valueOf(result.getLikeNum() + "\n"));
        if (result.getIsCollection() == 1) {
            tvBottomCollection.setCompoundDrawables(CommonUtils.getDrawable(this, R.mipmap.icon_collection_yellow), null, null, null);
        } else {
            tvBottomCollection.setCompoundDrawables(CommonUtils.getDrawable(this, R.mipmap.icon_collection), null, null, null);
        }
        if (result.getIsLike() == 1) {
            iv_like.setImageResource(R.mipmap.icon_liked_big);
        } else {
            iv_like.setImageResource(R.mipmap.icon_unlike_big);
        }
        // A new adapter is made per answer, which drops any scroll position from the previous
        // answer.
        AnswerDetailsAdapter adapter = new AnswerDetailsAdapter(this, result, list);
        // The all-comments link opens the same screen as the bottom comment button but does not
        // pass the comment count.
        adapter.setOnAllCommentClickListener(new AnswerDetailsAdapter.OnAllCommentClickListener() {
            @Override
            public void onAllCommentClick(int position) {
                Intent intent = new Intent();
                intent.setClass(AnswerDetailsActivity.this, CommentActivity.class);
                intent.putExtra("type",CommentActivity.ANSWER);
                intent.putExtra("id",mAnswerId);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void anim(Techniques techniques) {
        // Stops the previous slide, passing true to stop(), before a new one starts, so quick
        // steps do not stack animations on the list.
        if (rope != null)
            rope.stop(true);
        // Plays a one-second slide on the list and closes the refresh header or footer as soon as
        // it starts.
        rope = YoYo.with(techniques)
                .duration(1000)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        refreshLayout.closeHeaderOrFooter();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                })
                .playOn(recyclerView);
    }


    /**
     * question collection
     */
    private void questionCollection() {
        // Anyone not logged in goes to the login screen and no request is sent.
        if (!SolveTroApplication.isUserLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        BaseQuestionParam param = new BaseQuestionParam();
        param.setQuestion_id(questionId);
        param.setSign(CommonUtils.getMapParams(param));
        Observable<BaseResult> observable = ApiRetrofitClient.buildApi().postData("question/questionCollection", CommonUtils.getPostMap(param));
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<BaseResult>() {
            @Override
            public void onSucceed(BaseResult result) {
                // The local flag and icon change only after the server accepts the toggle, and the
                // new state is the opposite of the current flag.
                if (questionIsCollection == 1) {
                    questionIsCollection = (long) 0;
                    ivQuestionCollection.setImageResource(R.mipmap.icon_collection);
                } else {
                    questionIsCollection = (long) 1;
                    ivQuestionCollection.setImageResource(R.mipmap.icon_collection_yellow);
                }
            }

            @Override
            public void onFailed(Throwable throwable, int errorType) {
                // The failure text depends on the current flag: the first text is for removing a
                // collection and the second is for adding one.
                if (questionIsCollection == 1) {
                    Toast.makeText(AnswerDetailsActivity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AnswerDetailsActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ApiRetrofitClient.doOption(observable, mApiObserver);
    }

    /**
     * Toggles the like on the question. The flag and icon are updated by setAnimQuestion only
     * after the server accepts.
     */
    private void questionLike() {
        if (!SolveTroApplication.isUserLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        BaseQuestionParam param = new BaseQuestionParam();
        param.setQuestion_id(questionId);
        param.setSign(CommonUtils.getMapParams(param));
        Observable<BaseResult> observable = ApiRetrofitClient.buildApi().postData("question/questionLike", CommonUtils.getPostMap(param));
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<BaseResult>() {
            @Override
            public void onSucceed(BaseResult result) {
                // setAnimQuestion flips questionIsLike, so a later failure message reflects the
                // new state.
                setAnimQuestion();
            }

            @Override
            public void onFailed(Throwable throwable, int errorType) {
                // The message depends on the flag at the time of failure, with separate texts for
                // removing a like and adding one.
                if (questionIsLike == 1) {
                    Toast.makeText(AnswerDetailsActivity.this, "取消点赞失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AnswerDetailsActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ApiRetrofitClient.doOption(observable, mApiObserver);
    }

    /**
     * answer collection
     */
    private void answerCollection() {
        if (!SolveTroApplication.isUserLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        BaseAnswerParam param = new BaseAnswerParam();
        // The answer is addressed by the id of the loaded detail, which is the one the local state
        // and counts belong to.
        param.setAnswer_id(answerDetailResult.getId());
        param.setSign(CommonUtils.getMapParams(param));
        Observable<BaseResult> observable = ApiRetrofitClient.buildApi().postData("question/answerCollection", CommonUtils.getPostMap(param));
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<BaseResult>() {
            @Override
            public void onSucceed(BaseResult result) {
                // Removing a collection lowers the count but never below 0. For example, 3 becomes
                // 2, and 0 stays 0 with the text left unchanged.
                if (answerDetailResult.getIsCollection() == 1) {
                    answerDetailResult.setIsCollection((long) 0);
                    tvBottomCollection.setCompoundDrawables(CommonUtils.getDrawable(AnswerDetailsActivity.this, R.mipmap.icon_collection), null, null, null);
                    if (answerDetailResult.getCollectionNum() > 0) {
                        answerDetailResult.setCollectionNum(answerDetailResult.getCollectionNum() - 1);
                        tvBottomCollection.setText(String.valueOf(answerDetailResult.getCollectionNum()) + "\n");
                    }
                } else {
                    // Adding a collection shows the custom toast and raises the count by 1, so 3
                    // becomes 4.
                    showCollectionToast();
                    answerDetailResult.setIsCollection((long) 1);
                    tvBottomCollection.setCompoundDrawables(CommonUtils.getDrawable(AnswerDetailsActivity.this, R.mipmap.icon_collection_yellow), null, null, null);
                    answerDetailResult.setCollectionNum(answerDetailResult.getCollectionNum() + 1);
                    tvBottomCollection.setText(String.valueOf(answerDetailResult.getCollectionNum()) + "\n");
                }
            }

            @Override
            public void onFailed(Throwable throwable, int errorType) {
                // Like the question version, the current flag chooses which failure text is shown.
                if (answerDetailResult.getIsCollection() == 1) {
                    Toast.makeText(AnswerDetailsActivity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AnswerDetailsActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ApiRetrofitClient.doOption(observable, mApiObserver);
    }

    /**
     * Toggles the like on the loaded answer. The click handler only calls this after
     * answerDetailResult is set.
     */
    private void answerLike() {
        if (!SolveTroApplication.isUserLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        BaseAnswerParam param = new BaseAnswerParam();
        // The request uses the loaded detail's id, so it matches the state that setAnim then
        // changes.
        param.setAnswer_id(answerDetailResult.getId());
        param.setSign(CommonUtils.getMapParams(param));
        Observable<BaseResult> observable = ApiRetrofitClient.buildApi().postData("question/answerLike", CommonUtils.getPostMap(param));
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<BaseResult>() {
            @Override
            public void onSucceed(BaseResult result) {
                // setAnim flips isLike and adjusts the like count locally.
                setAnim();
            }

            @Override
            public void onFailed(Throwable throwable, int errorType) {
                if (answerDetailResult.getIsLike() == 1) {
                    Toast.makeText(AnswerDetailsActivity.this, "取消点赞失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AnswerDetailsActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ApiRetrofitClient.doOption(observable, mApiObserver);
    }

    private void setAnim() {
        // The icon shows liked for the whole animation. The stored state and count change before
        // it starts; only the unliked icon waits for onAnimationEnd.
        iv_like.setImageResource(R.mipmap.icon_liked_big);
        Animation animation;
        // The state before the toggle chooses the animation and what happens when it ends. It is
        // captured as final so the listener can use it.
        final boolean wasLiked = answerDetailResult.getIsLike() == 1;
        if (wasLiked) {
            animation = AnimationUtils.loadAnimation(this, R.anim.like_cancel);
        } else {
            animation = AnimationUtils.loadAnimation(this, R.anim.like);
        }
        // For example, liked with 5 likes becomes unliked with 4, and unliked with 5 becomes liked
        // with 6. The count never goes below 0.
        if (wasLiked) {
            answerDetailResult.setIsLike(0);
            if (answerDetailResult.getLikeNum()>0)
                answerDetailResult.setLikeNum(answerDetailResult.getLikeNum() - 1);
            tvBottomLike.setTextColor(Color.parseColor("#333333"));
        } else {
            answerDetailResult.setIsLike(1);
            answerDetailResult.setLikeNum(answerDetailResult.getLikeNum() + 1);
            tvBottomLike.setTextColor(Color.parseColor("#FF5555"));
        }
        // The counter text follows the same "number plus newline" format that setData uses.
        tvBottomLike.setText(String.valueOf(answerDetailResult.getLikeNum() + "\n"));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only removing a like changes the icon at the end. Adding a like keeps the liked
                // icon that was already set.
                if (wasLiked) {
                    iv_like.setImageResource(R.mipmap.icon_unlike_big);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        iv_like.startAnimation(animation);

    }

    /**
     * Question version of setAnim. It flips questionIsLike and animates the header icon, with no
     * count to update.
     */
    private void setAnimQuestion() {
        ivQuestionLike.setImageResource(R.mipmap.icon_liked_big);
        Animation animation;
        final boolean wasLiked = questionIsLike == 1;
        if (wasLiked) {
            animation = AnimationUtils.loadAnimation(this, R.anim.like_cancel);
        } else {
            animation = AnimationUtils.loadAnimation(this, R.anim.like);
        }
        // The flag flips before the animation runs, so a like tapped again during the animation
        // sends the opposite toggle.
        questionIsLike = wasLiked ? 0 : 1;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The unliked icon is set only when the animation ends, matching the answer like.
                if (wasLiked) {
                    ivQuestionLike.setImageResource(R.mipmap.icon_unlike_big);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ivQuestionLike.startAnimation(animation);
    }

    /**
     * Confirms an added collection with a toast that uses a custom layout.
     */
    private void showCollectionToast() {
        Toast toast = new Toast(this);
        View collectionToast = LayoutInflater.from(this).inflate(R.layout.toast_collection, null);
        toast.setView(collectionToast);
        toast.setDuration(Toast.LENGTH_SHORT);
        // The toast is centred at the bottom and raised 144 pixels from the bottom edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 144);
        toast.show();
    }

    // 发布评论
    private void publishAnswerComment(boolean anonym) {
        // Nothing is posted before the answer id list has loaded, because the target answer comes
        // from that list.
        if (allAnswerIdList == null) return;
        BasePublishCommentParam param = new BasePublishCommentParam();
        // The target is the answer at the current position, which is the one loadData last
        // requested.
        param.setAnswer_id(allAnswerIdList.get(position));
        param.setContent(editorReply.getText().toString());
        // The comment id is sent as null.
        param.setComment_id(null);
        param.setLabels(getTopicParam());
        param.setQuote_users(getQuoteUsers());
        // The sign is computed after every field is set, from the filled param.
        param.setSign(CommonUtils.getMapParams(param));
        publishComments("question/publishComment", CommonUtils.getPostMap(param), anonym);
    }

    // 发布评论
    private void publishComments(String url, Map<String, Object> map, boolean anonym) {
        // The login check happens here, after the param was built and signed. If the user is not
        // logged in, the typed text is kept and the login screen opens.
        if (!SolveTroApplication.isUserLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // Focus and the keyboard are dropped before the dialog is shown, so the dialog is not
        // hidden behind the input method.
        editorReply.clearFocus();
        SolveTroApplication.hideIme(editorReply);
        showLoadingDialog();
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().publishComments(url, map),
                mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<PublishCommentResult>() {
            @Override
            public void onSucceed(PublishCommentResult result) {
                // After a successful post the editor is reset and the picked topics and users are
                // cleared, so they are not sent with the next comment.
                CommonUtils.showShortToast(SolveTroApplication.getContext(), "评论成功");
                hideLoadingDialog();
                editorReply.clearFocus();
                editorLL.setVisibility(View.GONE);
                SolveTroApplication.hideIme(editorReply);
                editorLL.setVisibility(View.GONE);
                editorReply.setText("");
                editorReply.setHint("添加评论");
                topicList.clear();
                atUserList.clear();
                // Reloading the answer refreshes its counts and the first page of comments,
                // including the new one.
                loadData(allAnswerIdList.get(position));
            }

            @Override
            public void onFailed(Throwable throwable, int errorType) {
                // On failure the dialog closes and focus and the keyboard return to the field,
                // which still holds the text so the user can retry.
                hideLoadingDialog();
                CommonUtils.showShortToast(SolveTroApplication.getContext(), throwable.getMessage());
                editorReply.requestFocus();
                SolveTroApplication.showKeyboard(editorReply);
            }
        }));
    }

    /**
     * 获取话题列表
     */
    private String getTopicParam() {
        // Returns null when no topic was picked. If topics were picked but none is still in the
        // text, it returns an empty string instead.
        if (topicList.isEmpty()) {
            return null;
        }
        String content = editorReply.getText().toString();
        StringBuilder sb = new StringBuilder();
        for (String topic : topicList) {
            // A topic counts only if its formatted template still appears in the text, so topics
            // the user deleted are left out. For example, picked topics a and b with only b still
            // in the text give "b,".
            if (content.contains(String.format(CommentTextHandler.TOPIC_TEMPLATE, topic))) {
                sb.append(topic);
                sb.append(",");
            }
        }
        // The result keeps a trailing comma after each topic.
        String result = sb.toString();
        sb.setLength(0);
        return result;
    }

    /**
     * 获取AT用户列表
     */
    private String getQuoteUsers() {
        // Returns null when no user was picked.
        if (atUserList.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (AtUserBean atUser : atUserList) {
            // Every user picked since the last successful post is added as a token followed by a
            // comma, whether or not the mention is still in the text.
            sb.append(atUser.getVisittoken());
            sb.append(",");
        }
        String result = sb.toString();
        sb.setLength(0);
        return result;
    }

    /**
     * Adds a picked user or topic to its list and appends its formatted template to the editor.
     * The resultCode is not checked; only a non-null result payload is used.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case AT_USER:
                if (data != null) {
                    // The user picker returns its choice as a parcelable under "extra". A null
                    // value adds nothing.
                    AtUserBean model = data.getParcelableExtra("extra");
                    if (model != null) {
                        atUserList.add(model);
                        // The appended mention depends on the pattern set in initViews, which
                        // requires trailing whitespace for the mention to be highlighted.
                        String text = String.format(CommentTextHandler.AT_USER_TEMPLATE, model.getUserName());
                        editorReply.append(text);
                    }
                }
                break;
            case TOPIC:
                if (data != null) {
                    // The topic picker returns its topic as a string under "extra".
                    String extra = data.getStringExtra("extra");
                    if (extra != null) {
                        topicList.add(extra);
                        String text = String.format(CommentTextHandler.TOPIC_TEMPLATE, extra);
                        editorReply.append(text);
                    }
                }
                break;
        }
    }

    /**
     * Creates the dialog lazily and reuses it for later posts.
     */
    private void showLoadingDialog() {
        if (dialog == null) {
            dialog = new LoadingDialog(this);
        }
        dialog.show();
    }

    /**
     * Safe to call before any dialog exists, as onDestroy does, because it returns early when the
     * dialog is null.
     */
    private void hideLoadingDialog() {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }

}
