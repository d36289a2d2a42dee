/*
 * Shows one question: a header with the author, its HTML body in a WebView, the mentioned users
 * and topics, and a paged, sortable list of answers, with actions to follow the author, favourite,
 * like and write an answer. The question id comes from intent extras, or else from the launch URI.
 * The first refresh loads both the details and page 1 of the answers. The field page is shared by
 * refresh, load-more and sort selection. detailBean holds the loaded question, and several
 * handlers do nothing until it is set; like and favourite responses report back through setResult
 * with code 1001.
 */
package com.solvetro.activity.discovery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkOnClickListener;
import com.luseen.autolinklibrary.AutoLinkTextView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.discovery.adapter.AnswerRecyclerAdapter;
import com.solvetro.activity.issue.WriteAnswerActivity;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.common.FollowUserParam;
import com.solvetro.api.param.discovery.note.BaseDetailsParam;
import com.solvetro.api.param.discovery.question.GetAnswerListParam;
import com.solvetro.api.param.discovery.question.GetQuestionDetailParam;
import com.solvetro.api.result.discovery.question.AnswerListResult;
import com.solvetro.api.result.discovery.question.QuestionDetailResult;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.base.BaseResult;
import com.solvetro.bean.discovery.DiscoveryLabelBean;
import com.solvetro.bean.discovery.ReplyUserBean;
import com.solvetro.bean.discovery.question.AnswerBean;
import com.solvetro.bean.discovery.question.QuestionDetailBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.GlideUtil;
import com.solvetro.utils.HtmlImageHandleUtil;
import com.solvetro.view.SortPopupWindow;

import io.reactivex.Observable;

import java.util.List;

/**
 * 功能说明：问答详情
 */
public class QuestionDetailsActivity extends BaseActivity {

    @BindView(R.id.question_toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.question_layout_header)
    ConstraintLayout mHeader;
    @BindView(R.id.details_tv_location)
    TextView tvLocation;
    @BindView(R.id.details_iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.question_tv_title)
    TextView tvTitle;
    @BindView(R.id.details_tv_name)
    TextView tvName;
    @BindView(R.id.details_tv_date)
    TextView tvDate;
    @BindView(R.id.details_tb_follow)
    ToggleButton tbFollow;
    @BindView(R.id.question_webview)
    WebView webView;
    @BindView(R.id.question_tv_all_answer)
    TextView tvAllAnswer;
    @BindView(R.id.question_answer_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.nested_scrollview)
    NestedScrollView scrollView;
    @BindView(R.id.toolbar_constraint)
    ConstraintLayout toolbarConstraint;
    @BindView(R.id.question_toolbar_tv_write)
    TextView tvWrite;
    @BindView(R.id.question_tv_write_answer)
    TextView tvWriteAnswer;
    @BindView(R.id.question_tv_sort)
    TextView tvSort;
    @BindView(R.id.question_cb_details)
    CheckBox cbDetails;
    @BindView(R.id.question_tv_user)
    AutoLinkTextView tvUser;
    @BindView(R.id.question_tv_topic)
    AutoLinkTextView tvTopic;
    @BindView(R.id.question_topic_and_user_layout)
    LinearLayout topicUserLayout;
    @BindView(R.id.detail_menu_cb_fav)
    CheckBox cbFav;
    @BindView(R.id.detail_menu_cb_like)
    ImageView cbLike;

    /**
     * Stays null until the first successful details response, so the item-click, avatar, follow
     * and like handlers return early before that.
     */
    private QuestionDetailBean detailBean; //详情bean
    private AnswerRecyclerAdapter mAdapter;
    /**
     * Next answer page to request: reset to 1 by refresh and by a sort change, and advanced only
     * after a page whose haveMore is 1.
     */
    private int page;
    /**
     * Zero means no id was found in the intent extras, which triggers the URI fallback in
     * getIntentData.
     */
    private long questionId;
    private int sortType; //排序方式，0：默认，1：时间
    /**
     * Kept by getQuoteUserString so that a click on a mention can be mapped back to a visit token.
     */
    private List<ReplyUserBean> userList;
    private List<DiscoveryLabelBean> topicList;
    private SortPopupWindow sortPopupWindow;
    private int mUserType ;

    /**
     * Intent extras take precedence, and the URI query is read only while questionId is still 0.
     * For example, a deep link carrying ?id=42 and no "id" extra ends with questionId parsed from
     * "42" by CommonUtils.pasrLong.
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            questionId = intent.getLongExtra("id", 0);
            mUserType = intent.getIntExtra("extra", 0);
        }
        if (questionId == 0) {
            Uri dataUri = getIntent().getData();
            if (dataUri != null) {
                String id = dataUri.getQueryParameter("id");
                questionId = CommonUtils.pasrLong(id);
            }
        }
    }

    /**
     * sortPopupWindow and mAdapter are created here because addListener registers callbacks on
     * both, so they must exist before it runs.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        sortPopupWindow = new SortPopupWindow(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new AnswerRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false); // 不允许JS自动打开新窗口
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8"); //设置编码
        // The loads themselves are done by the refresh listener set in addListener, which fetches
        // the details and page 1 of the answers.
        mRefreshLayout.autoRefresh(); //自动刷新一次

        tvUser.addAutoLinkMode(AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_CUSTOM);
        tvTopic.addAutoLinkMode(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_CUSTOM);
        // Matches a token that starts with @ or #, continues with letters, CJK characters, word
        // characters or dashes, and ends with whitespace. The string builders below end every
        // entry with a space so that each name is closed; for example, " #travel " yields the
        // match "#travel ".
        tvTopic.setCustomRegex("[@#][@#a-zA-Z\\u4e00-\\u9fa5\\w—\\-\\_]+\\s");
        tvUser.setMentionModeColor(ContextCompat.getColor(this, R.color.colorTopic));
        tvTopic.setHashtagModeColor(ContextCompat.getColor(this, R.color.colorTopic));
        tvUser.setCustomModeColor(ContextCompat.getColor(this, R.color.colorTopic));
        tvTopic.setCustomModeColor(ContextCompat.getColor(this, R.color.colorTopic));
        tvTopic.setHighlightColor(ContextCompat.getColor(this, R.color.colorTopic));
        tvUser.setHighlightColor(ContextCompat.getColor(this, R.color.colorTopic));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_details_question;
    }


    @Override
    protected void addListener() {
        //设置详情的显示与隐藏
        cbDetails.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When details are shown, the topic and user row reappears only if the loaded
                // question has mentioned users or labels, using the same test as
                // showQuestionDetails.
                if (isChecked) {
                    mHeader.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.VISIBLE);
                    if (detailBean != null && ((detailBean.getUsers() != null && !detailBean.getUsers().isEmpty()) || (detailBean.getLabels() != null && !detailBean.getLabels().isEmpty()))) {
                        topicUserLayout.setVisibility(View.VISIBLE);
                    } else {
                        topicUserLayout.setVisibility(View.GONE);
                    }
                    cbDetails.setText("收起");
                } else {
                    mHeader.setVisibility(View.GONE);
                    webView.setVisibility(View.GONE);
                    if (topicUserLayout.getVisibility() == View.VISIBLE) {
                        topicUserLayout.setVisibility(View.GONE);
                    }
                    cbDetails.setText("查看详情");
                }
            }
        });

        //监听滚动，根据滚动距离显示隐藏顶部工具栏
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fades the sticky toolbar in with scroll distance. At scrollY 100 the alpha would
                // be 0.2, but the toolbar stays hidden below 200, so it first appears at an alpha
                // of 0.4.
                toolbarConstraint.setAlpha(scrollY / 500f);
                // Pull-to-refresh is allowed only at the very top, so that an upward drag inside
                // the content scrolls rather than refreshes.
                mRefreshLayout.setEnableRefresh(scrollY == 0);
                if (scrollY < 200) {
                    tvWrite.setVisibility(View.GONE);
                    toolbarConstraint.setVisibility(View.GONE);
                } else {
                    tvWrite.setVisibility(View.VISIBLE);
                    toolbarConstraint.setVisibility(View.VISIBLE);
                }
                Log.i("aaa", String.valueOf(scrollY));
            }
        });

        //用户点击不同排序类型后，刷新列表
        sortPopupWindow.addItemSelectCallback(new SortPopupWindow.ItemSelectedCallback() {
            @Override
            public void onItemSelected(int position) {
                // sortType is stored so that later load-more pages and the opened answer details
                // use the same order. Resetting page to 1 makes getAnswerList replace the list
                // rather than append to it. Positions other than 0 or 1 leave the label unchanged.
                sortType = position;
                switch (position) {
                    case 0:
                        tvSort.setText("默认排序");
                        break;
                    case 1:
                        tvSort.setText("按时间排序");
                        break;
                }
                mAdapter.setSortType(position); //设置排序方式
                page = 1;
                getAnswerList();
            }
        });

        //刷新和加载更多
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getAnswerList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reloads both the details and the first answer page. The two requests run
                // independently, so either one can finish first.
                page = 1;
                getQuestionDetails();
                getAnswerList();
            }
        });


        //列表项点击监听
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                // The collection and like flags passed on come from detailBean, so nothing opens
                // until the details have loaded.
                if (detailBean == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(QuestionDetailsActivity.this, AnswerDetailsActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("id", questionId);
                // The position indexes the adapter's current items, which are cast to AnswerBean
                // to pass the clicked answer's id.
                intent.putExtra("comment_id", ((AnswerBean) mAdapter.getItems().get(position)).getId());
                intent.putExtra("type", sortType);
                intent.putExtra("collection", detailBean.getIsCollection());
                intent.putExtra("like", detailBean.getIsLike());
                intent.putExtra("title", toolbarTitle.getText().toString());
                startActivity(intent);
            }
        });

        //排序按钮
        tvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //xoff: 屏幕宽度 - dip2px(120)
                sortPopupWindow.showAsDropDown(tvSort, SolveTroApplication.getWidth() - CommonUtils.dip2px(QuestionDetailsActivity.this, 120), 100);
            }
        });

        //提及人
        tvUser.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
            @Override
            public void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
                // The clicked text still contains "@" and the trailing space, so getUserVisitToken
                // resolves it by substring. It returns null when no stored name matches.
                CommonUtils.goToPersonalHomePage(QuestionDetailsActivity.this, getUserVisitToken(matchedText));
            }
        });

        //话题点击事件
        tvTopic.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
            @Override
            public void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
                CommonUtils.goTopic(QuestionDetailsActivity.this, matchedText);
            }
        });

    }


    @OnClick({R.id.question_toolbar_tv_write, R.id.details_iv_avatar, R.id.details_tv_name, R.id.details_tb_follow, R.id.question_tv_write_answer, R.id.detail_menu_cb_fav, R.id.detail_menu_cb_like})
    protected void onViewClick(View v) {
        // Both write buttons share one branch. A logged-out user is sent to the login screen
        // instead of the answer editor.
        switch (v.getId()) {
            case R.id.question_toolbar_tv_write:
            case R.id.question_tv_write_answer:
                if (SolveTroApplication.isUserLogin()) {
                    Intent intent = new Intent(this, WriteAnswerActivity.class);
                    intent.putExtra("id", questionId);
                    startActivity(intent);
                } else {
                    startActivity(this, LoginActivity.class);
                }
                break;
            case R.id.details_iv_avatar:
            case R.id.details_tv_name:
                if (detailBean == null) {
                    return;
                }
                CommonUtils.goToPersonalHomePage(QuestionDetailsActivity.this, detailBean.getUser().getVisittoken());
                break;
            case R.id.details_tb_follow:
                if (detailBean == null || detailBean.getUser() == null) {
                    break;
                }
                doAttention(detailBean.getUser().getVisittoken());
                break;
            case R.id.detail_menu_cb_fav:
                // By the time this runs, the click has already toggled the checkbox.
                // doLikeOrCollection toggles it back on failure or when the user is not logged in.
                doLikeOrCollection("question/questionCollection", cbFav);
                break;
            case R.id.detail_menu_cb_like:
                doLike();
                break;
        }
    }

    /**
     * Each request's sign is computed from the params after the question id is set, and only then
     * is the post map built, so fields must be set before setSign. The observer is kept in
     * mApiObserver. On a 404 the server message is shown and the screen closes; other errors are
     * ignored here.
     */
    private void getQuestionDetails() {

        GetQuestionDetailParam param = new GetQuestionDetailParam();
        param.setQuestion_id(questionId);
        param.setSign(CommonUtils.getMapParams(param));
        Observable<BaseResult<QuestionDetailResult>> observable = ApiRetrofitClient.buildApi().getQuestionDetail(CommonUtils.getPostMap(param));
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<QuestionDetailResult>() {
            @Override
            public void onSucceed(QuestionDetailResult data) {
                if (data != null) {
                    showQuestionDetails(data.getQuestion());
                    detailBean = data.getQuestion();
                }
            }

            @Override
            public void onFailed(Throwable e, int errorCode) {
                if (errorCode == 404) {
                    CommonUtils.showShortToast(SolveTroApplication.getContext(), e.getMessage());
                    QuestionDetailsActivity.this.finish(); //返回上一页
                }
            }
        });
        ApiRetrofitClient.doOption(observable, mApiObserver);
    }

    /**
     * 显示问答详情
     */
    private void showQuestionDetails(QuestionDetailBean bean) {

        if (bean == null) {
            return;
        }
        detailBean = bean;
        toolbarTitle.setText(bean.getTitle());
        // Only month and day are shown, for example "03-15".
        tvDate.setText(CommonUtils.stampToDate(bean.getAddTime(), "MM-dd"));
        tvTitle.setText(bean.getTitle());
        tvName.setText(bean.getUser().getUserName());
        tvLocation.setText(bean.getUser().getCity());
        GlideUtil.loadCircleImageWithPlaceholder(this, bean.getUser().getPortrait(), R.mipmap.img_def_avatar, ivAvatar);
        tbFollow.setChecked(bean.getUser().getIsAttention() == 1);
        tbFollow.setVisibility(bean.getIsSelf() == 1 ? View.GONE : View.VISIBLE);
        tvAllAnswer.setText(String.format(getResources().getString(R.string.all_d_comments), bean.getAnswerCount()));
        cbFav.setChecked(bean.getIsCollection() == 1);
        setLikedInfo(cbLike, bean.getIsLike());
        tvUser.setAutoLinkText(getQuoteUserString(bean.getUsers()));
        tvTopic.setAutoLinkText(getTopicString(bean.getLabels()));
        if ((bean.getUsers() != null && !bean.getUsers().isEmpty()) || (bean.getLabels() != null && !bean.getLabels().isEmpty())) {
            topicUserLayout.setVisibility(View.VISIBLE);
        } else {
            topicUserLayout.setVisibility(View.GONE);
        }
        // The HTML is passed through HtmlImageHandleUtil and loaded with a null base URL as UTF-8
        // text/html.
        webView.loadDataWithBaseURL(null, HtmlImageHandleUtil.HtmlImageHandleUt.getNewContent(bean.getRealContent()), "text/html", "utf-8", null);
    }

    /**
     * 获取回答列表
     */
    private void getAnswerList() {

        GetAnswerListParam param = new GetAnswerListParam();
        param.setPage(page);
        param.setQuestion_id(questionId);
        param.setSort_type(sortType);
        param.setSign(CommonUtils.getMapParams(param));
        Observable<BaseResult<AnswerListResult>> observable = ApiRetrofitClient.buildApi().getAnswerList(CommonUtils.getPostMap(param));
        ApiRetrofitClient.doOption(observable, new ApiObserver<>(new ApiObserver.RequestCallback<AnswerListResult>() {
            @Override
            public void onSucceed(AnswerListResult data) {
                finishRefresh();
                if (page > 1) {
                    mAdapter.addItems(data.getAnswers());
                } else {
                    mAdapter.updateData(data.getAnswers());
                }
                try {
                    if (data.getHaveMore() == 1) {
                        mRefreshLayout.setEnableLoadMore(true);
                        page++;
                    } else {
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailed(Throwable e, int errorCode) {
                finishRefresh();
                CommonUtils.showShortToast(QuestionDetailsActivity.this, e.getMessage());
            }
        }));
    }


    /**
     * 问答 点赞/收藏
     *
     * @param path : 接口路径，如 question/questionCollection
     */
    private void doLikeOrCollection(String path, final CheckBox checkBox) {

        if (!SolveTroApplication.isUserLogin()) {
            checkBox.toggle();
            startActivity(this, LoginActivity.class);
            return;
        }
        checkBox.setClickable(false);
        BaseDetailsParam param = new BaseDetailsParam();
        param.setQuestion_id(questionId);
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData(path, CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object data) {
                checkBox.setClickable(true);
                if (checkBox.isChecked()) {
                    showCollectionToast();
                }
                if (detailBean != null) {
                    Intent intent = new Intent();
                    intent.putExtra("id", detailBean.getId());
                    intent.putExtra("isCollection", true);
                    QuestionDetailsActivity.this.setResult(1001, intent);
                }
            }

            @Override
            public void onFailed(Throwable e, int errorCode) {
                checkBox.setClickable(true);
                // Reverts the box to its state before the click, since the server did not apply
                // the change.
                checkBox.toggle();
                CommonUtils.showShortToast(SolveTroApplication.getContext(), getResources().getString(R.string.operation_failed));
            }
        }));
    }


    /**
     * detailBean is required because setAnim reads and flips its isLike. On failure nothing
     * changes, and the icon keeps its previous image.
     */
    private void doLike() {

        if (!SolveTroApplication.isUserLogin()) {
            startActivity(this, LoginActivity.class);
            return;
        }

        if(detailBean==null){
            return;
        }

        BaseDetailsParam param = new BaseDetailsParam();
        param.setQuestion_id(questionId);
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData("question/questionLike", CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object data) {

                // The result is built from isLike before setAnim flips it.
                if (detailBean != null) {
                    Intent intent = new Intent();
                    intent.putExtra("id", detailBean.getId());
                    intent.putExtra("isLike", detailBean.getIsLike());
                    QuestionDetailsActivity.this.setResult(1001, intent);
                }
                setAnim(cbLike);
            }

            @Override
            public void onFailed(Throwable e, int errorCode) {
            }
        }));
    }


    /**
     * The liked icon is set first, so both animations start from it. The old state picks the
     * animation, and isLike is flipped at once so the next tap sees the new state. For example,
     * with isLike 1, like_cancel plays, isLike becomes 0 and, at the end, the icon switches to
     * unliked. With isLike 0, like plays and the liked icon stays.
     */
    private void setAnim(final ImageView imageView) {
        imageView.setImageResource(R.mipmap.icon_liked_big);
        Animation animation;
        final boolean wasLiked = detailBean.getIsLike() == 1;
        if (wasLiked) {
            animation = AnimationUtils.loadAnimation(this, R.anim.like_cancel);
        } else {
            animation = AnimationUtils.loadAnimation(this, R.anim.like);
        }
        detailBean.setIsLike(wasLiked ? 0 : 1);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (wasLiked) {
                    imageView.setImageResource(R.mipmap.icon_unlike_big);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
        imageView.startAnimation(animation);
    }

    /**
     * 关注某人
     */
    protected void doAttention(String visitToken) {

        if (detailBean == null) {
            return;
        }
        FollowUserParam param = new FollowUserParam();
        param.setVisittoken(visitToken);
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().post("msg/userAttention", CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback() {

            @Override
            public void onSucceed(Object data) {
            }

            @Override
            public void onFailed(Throwable e, int errorCode) {
                tbFollow.toggle();
                CommonUtils.showShortToast(SolveTroApplication.getContext(), R.string.operation_failed);
            }
        }));
    }


    private String getQuoteUserString(List<ReplyUserBean> userList) {
        if (userList != null && !userList.isEmpty()) {
            tvUser.setVisibility(View.VISIBLE);
            this.userList = userList;
            StringBuilder s = new StringBuilder();
            for (ReplyUserBean bean : userList) {
                s.append(" @").append(bean.getUserName()).append(" ");
            }
            String text = s.toString();
            s.setLength(0);
            return text;
        } else {
            tvUser.setVisibility(View.GONE);
        }
        return "";
    }


    private String getUserVisitToken(String text) {
        String token = null;
        int matchedLength = 0;
        if (userList != null && !userList.isEmpty()) {
            for (ReplyUserBean bean : userList) {
                if (!TextUtils.isEmpty(bean.getUserName()) && text.contains(bean.getUserName()) && bean.getUserName().length() > matchedLength) {
                    token = bean.getVisittoken();
                    matchedLength = bean.getUserName().length();
                }
            }
        }
        return token;
    }

    /**
     * Builds " #name " entries the same way as the mention string. On a click, the matched text,
     * including "#" and the trailing whitespace, is what goTopic receives. An empty or null list
     * hides tvTopic and returns "".
     */
    private String getTopicString(List<DiscoveryLabelBean> list) {
        if (list != null && !list.isEmpty()) {
            tvTopic.setVisibility(View.VISIBLE);
            this.topicList = list;
            StringBuilder s = new StringBuilder();
            for (DiscoveryLabelBean bean : list) {
                s.append(" #").append(bean.getName()).append(" ");
            }
            String text = s.toString();
            s.setLength(0);
            return text;
        } else {
            tvTopic.setVisibility(View.GONE);
        }
        return "";
    }

    /**
     * Any value other than 1 is shown as not liked.
     */
    private void setLikedInfo(ImageView imageView, int isLike) {
        if (isLike == 1) {
            imageView.setImageResource(R.mipmap.icon_liked_big);
        } else {
            imageView.setImageResource(R.mipmap.icon_unlike_big);
        }
    }

    /**
     * Uses a custom layout placed at the bottom centre, offset 144 px up from the bottom edge.
     */
    private void showCollectionToast() {
        final Toast toast = new Toast(this);
        View toastView = LayoutInflater.from(this).inflate(R.layout.toast_collection, null);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);  //显示的时间长短
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 144);
        toast.show();
    }
}
