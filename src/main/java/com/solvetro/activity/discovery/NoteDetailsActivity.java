/*
 * Shows one note in full and lets the viewer act on it: like, collect, follow, comment with @users
 * and #topics, report, block, delete or edit. The note id comes from an "id" extra or a deep-link
 * query and drives every request. Each request builds a param object, signs it, posts it through
 * ApiRetrofitClient and handles the reply in an ApiObserver callback that updates the views. The
 * loaded NoteDetailBean is kept in mDetailBean, and most actions do nothing or show a toast until
 * it arrives. Comments reload on every onStart, and related notes page in through load-more.
 */
package com.solvetro.activity.discovery;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.discovery.adapter.AtUserTagAdapter;
import com.solvetro.activity.discovery.adapter.TopicTagAdapter;
import com.solvetro.activity.issue.BasePublishActivity;
import com.solvetro.activity.issue.PublishNoteActivity;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.activity.publish.PublishActivityManager;
import com.solvetro.activity.publish.TopicActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.note.BaseDetailsParam;
import com.solvetro.api.param.discovery.note.GetNoteCommentParam;
import com.solvetro.api.param.discovery.note.GetNoteDetailsParam;
import com.solvetro.api.param.discovery.note.GetRelativeNoteParam;
import com.solvetro.api.param.discovery.note.SendCommentParam;
import com.solvetro.api.result.discovery.note.NoteCommentResult;
import com.solvetro.api.result.discovery.note.NoteDetailResult;
import com.solvetro.api.result.discovery.note.NoteRelativeResult;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.common.AtUserBean;
import com.solvetro.bean.discovery.note.NoteBean;
import com.solvetro.bean.discovery.note.NoteDetailBean;
import com.solvetro.fragment.home.adapter.NoteGridRecyclerAdapter;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.SoftInputHandleUtil;
import com.solvetro.view.BlockUserDialog;
import com.solvetro.view.MentionEditText;
import com.solvetro.view.MyManagementDialog;
import com.solvetro.view.ReportDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:种草笔记,答疑详情
 */
public class NoteDetailsActivity extends BaseDetailActivity implements View.OnClickListener {


    @BindView(R.id.note_detail_tv_location)
    TextView tvLocation;     //发布区域
    @BindView(R.id.details_tv_title)
    TextView tvTitle;        //笔记标题

    @BindView(R.id.details_tv_content)
    TextView tvContent;        //笔记正文

    @BindView(R.id.details_tv_editor)
    TextView tvWriteComment;  //编辑评论
    @BindView(R.id.details_tv_all_comments)
    TextView tvAllComment; //查看所有数量评论
    @BindView(R.id.tv_look_num)
    TextView tvLookNum;
    @BindView(R.id.tv_location)
    TextView tvLoc;
    @BindView(R.id.details_tfl_topic)
    TagFlowLayout topicLayout;
    /**
     * Id of the note on screen; 0 means no id was found and getNoteDetails refuses to request.
     */
    protected long mNoteId;
    /**
     * Set only by showDetails and cleared in onDestroy; the click handlers treat null as "details
     * not loaded yet".
     */
    private NoteDetailBean mDetailBean;
    private TopicTagAdapter topicTagAdapter;
    private AtUserTagAdapter atUserTagAdapter;
    private ApiObserver.RequestCallback<NoteDetailResult> requestCallback;
    private NoteGridRecyclerAdapter mNoteAdapter;
    private List<String> topicList;
    private List<AtUserBean> atUserList;
    /**
     * Comment count from the detail reply, passed as the "extra" value whenever CommentActivity is
     * opened.
     */
    private long commentNum;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_detail_note;
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // "extra" is read into mUserType alongside the note id.
            mNoteId = intent.getLongExtra("id", 0); //笔记id
            mUserType = intent.getIntExtra("extra", 0);
        }
        // A launch from a link has no "id" extra, so the id is parsed from the URI query parameter
        // "id"; if that also fails, mNoteId stays 0.
        if (mNoteId == 0) { //深度链接
            Uri data = getIntent().getData();
            if (data != null) {
                String id = data.getQueryParameter("id");
                mNoteId = CommonUtils.pasrLong(id);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Same lookup as getIntentData: the extra first, then the URI query. An intent with no
        // usable id leaves the note on screen unchanged.
        long id = intent.getLongExtra("id", 0);
        if (id == 0 && intent.getData() != null) {
            id = CommonUtils.pasrLong(intent.getData().getQueryParameter("id"));
        }
        if (id > 0) {
            mNoteId = id;
            // Only the details are reloaded here; the related list and the page counter keep their
            // earlier state.
            getNoteDetails(mNoteId);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Registers this screen with DetailsActivityManager, which is told again from the
        // related-note click when another detail screen is opened.
        DetailsActivityManager.getInstance().onActivityCreated(this);
        SoftInputHandleUtil.assistActivity(this);
        edtComment.setMentionTextColor(Color.parseColor("#00b1f3"));
        // A mention token starts with @ or #, continues with letters, CJK characters, word
        // characters, an em dash, hyphen or underscore, and must end with whitespace. So "#travel
        // " is highlighted, but "#travel" at the very end of the text is not matched yet.
        edtComment.setPattern("[@#][@#a-zA-Z\\u4e00-\\u9fa5\\w\u2014\\-\\_]+\\s");
        mReportType = 1;
        atUserList = new ArrayList<>();
        topicList = new ArrayList<>();
        //不需要下拉刷新
        mRefreshLayout.setEnableRefresh(false);
        // canScrollVertically returns false so the two-column grid lays out all its rows and does
        // not scroll by itself; paging is driven by the refresh layout's load-more instead.
        rvRelative.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mNoteAdapter = new NoteGridRecyclerAdapter(this);
        rvRelative.setAdapter(mNoteAdapter);
        tvRelativeTitle.setText(getResources().getString(R.string.relative_note));
        // Related notes start at page 1; getRelativeNote treats page 1 as a replace and later
        // pages as appends.
        page = 1;
        initBottomTab(this);
        //获取笔记详情信息
        getNoteDetails(mNoteId);
        //获取相关笔记
        getRelativeNote();
    }

    @Override
    protected void addListener() {
        super.addListener();
        tvAllComments.setOnClickListener(this);
        tbFollow.setOnClickListener(this);

        tvAt.setOnClickListener(this);

        tvSend.setOnClickListener(this);
        tvTopic.setOnClickListener(this);

        ll_like.setOnClickListener(this);
        cbFav.setOnClickListener(this); //收藏
        ll_mine_like.setOnClickListener(this);
        cbMineFav.setOnClickListener(this);

        tvMineComments.setOnClickListener(this);
        tvWriteComment.setOnClickListener(this);

        tvComment.setOnClickListener(this); //跳转评论列表


        mReportDialog.addOnSubmitListener(new ReportDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String reason, String content) {
                // The report goes out with the note id and a literal 1 as its type argument.
                reportContent(mNoteId, reason, content, 1);
            }
        });

        mCommentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                // Tapping any comment opens the full comment list rather than that comment, and
                // only after the details have loaded.
                if (mDetailBean == null) return;
                Intent intent = new Intent(NoteDetailsActivity.this, CommentActivity.class);
                intent.putExtra("id", mNoteId);
                intent.putExtra("type", CommentActivity.NOTE);
                intent.putExtra("extra", commentNum);
                startActivity(intent);
            }
        });

        myManagementDialog.setOnItemClickListener(new MyManagementDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 2: //删除
                        delNote(mNoteId, 1);
                        break;
                    case 3: //编辑
                        if (mDetailBean == null) return;
                        // The edit flow registers this activity with PublishActivityManager before
                        // PublishNoteActivity is opened with the current detail bean.
                        PublishActivityManager.getInstance().addActivity(NoteDetailsActivity.this);
                        BasePublishActivity.startAction(NoteDetailsActivity.this,
                                PublishNoteActivity.class, mDetailBean);
                        break;
                    default:
                        break;
                }
            }
        });

        //相关笔记点击
        mNoteAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<NoteBean>() {
            @Override
            public void onItemClick(NoteBean item, int position) {
                if (item != null) {
                    // A related note opens a new instance of this same activity, and
                    // DetailsActivityManager is told a new detail screen was created.
                    Intent intent = new Intent(NoteDetailsActivity.this, NoteDetailsActivity.class);
                    intent.putExtra("id", item.getId());
                    startActivity(intent);
                    DetailsActivityManager.getInstance().onCreateNewActivity();
                }
            }
        });
        edtComment.setOnMentionInputListener(new MentionEditText.OnMentionInputListener() {
            @Override
            public void onMentionCharacterInput() {
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Comments are fetched on every onStart, not only on creation, so returning from
        // CommentActivity or a publish shows the current list and total.
        getComments(mNoteId);
        // The banner turns only while the screen is visible; onStop stops it again.
        if (mImagePager != null) mImagePager.startTurning();
    }

    @Override
    void onBlockUserClick() {
        // Blocking needs the author's visittoken, which only the loaded details provide.
        if (mDetailBean == null) {
            CommonUtils.showShortToast(this, R.string.network_error);
            return;
        }
        if (mDetailBean.getUser() != null) {
            new BlockUserDialog(this).setOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    blockUser(mDetailBean.getUser().getVisittoken());
                }
            }).show(mDetailBean.getUser().getUserName());
        } else CommonUtils.showShortToast(this, R.string.operation_failed);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mImagePager != null) {
            mImagePager.stopTurning();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.details_tb_follow: //关注
                // With no author loaded, toggling again undoes the check change the click already
                // made, so the button keeps its old state.
                if (mDetailBean != null && mDetailBean.getUser() != null) {
                    doAttention(mDetailBean.getUser().getVisittoken(), tbFollow);
                } else tbFollow.toggle();
                break;
            case R.id.details_cb_mine_comment: //跳转到评论列表
            case R.id.details_tv_comment: //跳转到评论列表
                Intent intent = new Intent(this, CommentActivity.class);
                intent.putExtra("type", CommentActivity.NOTE);
                intent.putExtra("extra", commentNum);
                intent.putExtra("id", mNoteId);
                startActivity(intent);
                break;
            case R.id.ll_like:
                // The two like rows and the two collect boxes are two copies of the same bottom
                // actions; each copy updates only its own views.
                doLike(ll_like, details_tv_like, cbLike);
                break;
            case R.id.details_cb_fav: //收藏
                doLikeOrCollection("note/collection", cbFav);
                break;
            case R.id.ll_mine_like:
                doLike(ll_mine_like, details_tv_mine_like, cbMineLike);
                break;
            case R.id.details_cb_mine_fav: //我的 收藏
                doLikeOrCollection("note/collection", cbMineFav);
                break;
            case R.id.details_tv_at:
                // Request code AT_USER must match the @ branch in onActivityResult.
                startActivityForResult(new Intent(this, AtUserActivity.class), AT_USER);
                break;
            case R.id.details_tv_send:
                // The same text is scanned three times: once as the content, once for picked
                // topics and once for picked users. 0 as the last argument makes it a top-level
                // comment, not a reply.
                sendComment(edtComment.getText().toString(), getTopics(edtComment.getText().toString())
                        , getAtUsers(edtComment.getText().toString()), mNoteId, 0);
                break;
            case R.id.details_tv_topic:
                // Request code TOPIC must match the topic branch in onActivityResult.
                startActivityForResult(new Intent(this, TopicActivity.class), TOPIC);
                break;
            case R.id.details_tv_editor: //点击评论
                if (!SolveTroApplication.isUserLogin()) {
                    startActivity(this, LoginActivity.class);
                } else {
                    // The comment box is shown and focused before the keyboard is raised, so the
                    // keyboard attaches to edtComment.
                    layoutEdtComment.setVisibility(View.VISIBLE);
                    edtComment.setFocusable(true);
                    edtComment.setFocusableInTouchMode(true);
                    edtComment.requestFocus();
                    SolveTroApplication.showKeyboard(edtComment);
                }
                break;
            case R.id.details_tv_all_comments: //查看所有评论
                Intent commentIntent = new Intent(this, CommentActivity.class);
                commentIntent.putExtra("type", CommentActivity.NOTE);
                commentIntent.putExtra("extra", commentNum);
                commentIntent.putExtra("id", mNoteId);
                startActivity(commentIntent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // References are dropped after super.onDestroy; later network callbacks then see null,
        // which getRelativeNote's success path checks for via mNoteAdapter.
        requestCallback = null;
        if (mNoteAdapter != null) mNoteAdapter.cleanData();
        if (topicList != null) topicList.clear();
        if (atUserList != null) atUserList.clear();
        mNoteAdapter = null;
        mDetailBean = null;
        topicList = null;
        atUserList = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case AT_USER: //@
                // Any returned user is appended to atUserList and to the text. The same user
                // picked twice is stored twice, but getAtUsers then emits the same token twice as
                // well.
                if (intent != null) {
                    AtUserBean atUserBean = intent.getParcelableExtra("extra");
                    if (atUserBean != null) {
                        atUserList.add(atUserBean);
                        // The inserted text comes from the shared template, and getAtUsers later
                        // looks for "@" followed by the user name, so both must agree for the user
                        // to be sent.
                        String at = String.format(CommentTextHandler.AT_USER_TEMPLATE, atUserBean.getUserName());
                        edtComment.append(at);
                    }
                }
                break;
            case TOPIC: //话题
                if (intent != null) {
                    String topic = intent.getStringExtra("extra");
                    if (topic != null) {
                        topicList.add(topic);
                        // getTopics searches the text for "#" followed by the topic, so this
                        // template must produce that form for the topic to be sent.
                        String value = String.format(CommentTextHandler.TOPIC_TEMPLATE, topic);
                        edtComment.append(value);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCommentPublished(long noteId) {
        // After a successful publish the picks are forgotten, and page 1 of the comments is loaded
        // again to show the new one.
        if (atUserList != null) atUserList.clear();
        if (topicList != null) topicList.clear();
        getComments(mNoteId);
    }

    /**
     * 发布评论/回复
     *
     * @param noteId    笔记id
     * @param commentId 回复评论需要的评论id
     */
    protected void sendComment(String content, String labels, String quoteUsers, long noteId, long commentId) {
        // Empty text stops here with a toast, before any request is built.
        if (TextUtils.isEmpty(content)) {
            CommonUtils.showShortToast(this, "请输入评论内容");
            return;
        }
        SendCommentParam param = new SendCommentParam();
        param.setContent(content); //评论内容
        param.setLabels(labels); //string-o  话题，多个使用英文逗号隔开
        param.setQuote_users(quoteUsers); //string-o   @用户，多个使用英文逗号隔开
        // A commentId of 0 is sent as null, meaning no reply target; any other value is sent as
        // its decimal string.
        param.setCommentId(commentId == 0 ? null : String.valueOf(commentId));
        param.setNote_id(noteId);
        // The signature is computed from the param's fields, so it is set only after every other
        // field is filled.
        param.setSign(CommonUtils.getMapParams(param));
        super.sendComment("note/publishComment", CommonUtils.getPostMap(param));
    }

    //显示笔记详情内容
    private void showDetails(NoteDetailBean data) {
        // The share fields are filled first; shareContent is overwritten below with the content,
        // or with the title when the content is empty.
        shareTitle = data.getTitle();
        shareContent = data.getContent();
        shareUrl = data.getShareUrl();
        mDetailBean = data; //笔记详情bean
        // isSelf == 1 marks the viewer as the author: the popup offers owner actions and the
        // follow button is hidden.
        mPopup.setMySelf(mDetailBean.getIsSelf() == 1);
        tbFollow.setVisibility(data.getIsSelf() == 1 ? View.GONE : View.VISIBLE);
        shareContent = !TextUtils.isEmpty(mDetailBean.getContent()) ? mDetailBean.getContent() : mDetailBean.getTitle();
        shareImgUrl = mDetailBean.getShareUrl();
        // The follow state comes from the author's isAttention flag and is unchecked when the
        // author is missing.
        tbFollow.setChecked(data.getUser() != null && data.getUser().getIsAttention() == 1);

        setUserInfo(data.getUser());
        setBannerImages(data.getPic_urls(), data.getHigh(), data.getWide());

        // isCollection is narrowed to int for the bottom tab.
        setBottomTab(data.getCommentNum(), data.getCollectionNum(), data.getLikeNum(),
                data.getIsLike(), (int) data.getIsCollection());
        tvAllComments.setText(String.format(getResources().getString(R.string.see_all_num_comments), data.getCommentNum()));
        // The count is kept for later CommentActivity launches; getComments later replaces the
        // label text with the live total.
        commentNum = data.getCommentNum();

        if (TextUtils.isEmpty(data.getCity())) tvLoc.setVisibility(View.GONE);
        else {
            tvLoc.setVisibility(View.VISIBLE);
            tvLoc.setText(data.getCity());
        }
        //浏览次数
        tvLookNum.setText(String.format(getResources().getString(R.string.look_num), data.getLookNum()));
        //发布时间
        tvDate.setText(CommonUtils.stampToDate(data.getAddTime(), "MM-dd"));

        tvTitle.setText(data.getTitle());
        if (!TextUtils.isEmpty(data.getContent())) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(data.getContent());
        } else { //没有具体内容
            tvContent.setVisibility(View.GONE);
        }
        // An empty or missing city still shows the label with nothing after the colon.
        tvLocation.setText(getSpannableString(String.format("发布区域：%s",
                TextUtils.isEmpty(mDetailBean.getCity()) ? "" : mDetailBean.getCity())));

        if (TextUtils.isEmpty(mDetailBean.getCity())) tvLoc.setVisibility(View.GONE);
        else {
            tvLoc.setVisibility(View.VISIBLE);
            tvLoc.setText(mDetailBean.getCity());
        }
        // isSelf is used directly as the child index, so 0 shows the first bottom bar and 1 the
        // second, the owner's bar with its own like and collect controls.
        mBottomSwitcher.setDisplayedChild(data.getIsSelf());
        // Avatar and name open the author's page only when an author is present; the listeners
        // capture this data object.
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

        //展示@用户
        if (!(data.getUsers() == null || data.getUsers().isEmpty())) {
            atUserTagAdapter = new AtUserTagAdapter(data.getUsers());
            userTag.setAdapter(atUserTagAdapter);
            userTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    CommonUtils.goToPersonalHomePage(NoteDetailsActivity.this,
                            atUserTagAdapter.getUserId(position));
                    return true;
                }
            });
        }

        //展示话题
        if (!(data.getLabels() == null || data.getLabels().isEmpty())) {
            topicTagAdapter = new TopicTagAdapter(data.getLabels());
            topicTag.setAdapter(topicTagAdapter);
            topicTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    CommonUtils.goTopic(NoteDetailsActivity.this, topicTagAdapter.getTopicName(position));
                    return true;
                }
            });
        }
    }

    /**
     * 获取笔记详情
     */
    private void getNoteDetails(long noteId) {
        // An id of 0, from a missing extra or an unparsable link, is reported as a network error,
        // and no request is made.
        if (noteId == 0) {
            CommonUtils.showShortToast(this, R.string.network_error);
            return;
        }
        GetNoteDetailsParam param = new GetNoteDetailsParam();
        param.setNote_id(noteId);
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi()
                        .getNoteDetails(CommonUtils.getPostMap(param)), new ApiObserver<>(
                new ApiObserver.RequestCallback<NoteDetailResult>() {
                    @Override
                    public void onSucceed(NoteDetailResult data) {
                        // A reply without a note body is ignored silently, leaving the screen as
                        // it was.
                        if (data == null || data.getNote() == null) return;
                        showDetails(data.getNote());
                    }

                    @Override
                    public void onFailed(Throwable value, int code) {
                        // 404 shows the server's message and closes the screen; any other failure
                        // shows a generic error and keeps it open.
                        if (code == 404) {
                            CommonUtils.showShortToast(SolveTroApplication.getContext(), value.getMessage());
                            finish();
                        } else
                            CommonUtils.showShortToast(SolveTroApplication.getContext(), R.string.network_error);
                    }
                }));
        // The listener is installed again on every details request, and only load-more does work.
        // It calls getRelativeNote with whatever page the last success left.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getRelativeNote();
            }
        });
    }

    private void getComments(long noteId) {
        GetNoteCommentParam param = new GetNoteCommentParam();
        param.setNote_id(noteId);
        // Always page 1, so this shows only the first page; the full list is in CommentActivity.
        param.setPage(1);
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi()
                .getNoteComments(CommonUtils.getPostMap(param)), new ApiObserver<>(
                new ApiObserver.RequestCallback<NoteCommentResult>() {
                    @Override
                    public void onSucceed(NoteCommentResult data) {
                        if (data == null) return;
                        setCommentList(data.getComments());
                        // The reply's total updates both the "see all" label and the owner bar's
                        // comment count.
                        tvAllComment.setText(String.format(getResources()
                                .getString(R.string.see_all_num_comments), data.getTotal()));
                        tvMineComments.setText(String.valueOf(data.getTotal()));
                    }

                    // Failures are ignored; the earlier list and counts stay on screen.
                    @Override
                    public void onFailed(Throwable value, int code) {
                    }
                }));
    }

    /**
     * Next related-note page to request. It starts at 1 and is raised only after a reply with
     * haveMore == 1, e.g. page 1 replaces the list, sets page 2 and enables load-more, and the
     * load-more then appends page 2.
     */
    private int page;

    /**
     * 获取相关笔记
     */
    private void getRelativeNote() {
        GetRelativeNoteParam param = new GetRelativeNoteParam();
        param.setPage(page);
        param.setNote_id(mNoteId);
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi()
                        .getNoteRelativeList(CommonUtils.getPostMap(param)), new ApiObserver<>(
                new ApiObserver.RequestCallback<NoteRelativeResult>() {
                    @Override
                    public void onSucceed(NoteRelativeResult data) {
                        // The load-more spinner is stopped first, even when the reply is null or
                        // the screen is already destroyed.
                        if (mRefreshLayout != null) mRefreshLayout.finishLoadMore();
                        if (data == null || mNoteAdapter == null) return;
                        // page 1 replaces the grid's items; any later page appends to them.
                        if (page > 1)
                            mNoteAdapter.addItems(data.getRelativeNotes());
                        else mNoteAdapter.updateData(data.getRelativeNotes());
                        //是否有更多
                        if (data.getHaveMore() == 1) {
                            if (mRefreshLayout != null) mRefreshLayout.setEnableLoadMore(true);
                            page++;
                        } else {
                            // With no more pages, load-more is turned off so the footer stops
                            // calling getRelativeNote.
                            if (mRefreshLayout != null) mRefreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onFailed(Throwable value, int code) {
                        if (mRefreshLayout != null) mRefreshLayout.finishLoadMore();
                    }
                }));
    }

    //收藏
    private void doLikeOrCollection(String action, final CheckBox checkBox) {
        // The click has already toggled the box, so a signed-out user gets it toggled back before
        // the login screen opens.
        if (!SolveTroApplication.isUserLogin()) {
            checkBox.toggle();
            startActivity(this, LoginActivity.class);
            return;
        }
        // The box stays unclickable until the reply arrives, so a second tap cannot send a second
        // request.
        checkBox.setClickable(false);
        BaseDetailsParam param = new BaseDetailsParam();
        param.setNote_id(mNoteId);
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi()
                        .postData(action, CommonUtils.getPostMap(param)), new ApiObserver<>(
                new ApiObserver.RequestCallback() {
                    @Override
                    public void onSucceed(Object data) {
                        try {
                            //刷新数量
                            int count = Integer.parseInt(checkBox.getText().toString().replace("\n", ""));
                            if (checkBox.isChecked()) {
                                checkBox.setText(String.valueOf(count + 1) + "\n");
                                showCollectionToast();
                            } else
                                checkBox.setText(String.valueOf(count - 1) + "\n");
                            checkBox.setClickable(true);
                            if (mDetailBean != null) {
                                Intent intent = new Intent();
                                intent.putExtra("id", mDetailBean.getId());
                                intent.putExtra("isCollection", true);
                                // Result 1001 with the id and isCollection=true lets the screen
                                // that opened this one refresh its item.
                                setResult(1001, intent);
                            }
                        } catch (Exception e) {
                            // A label that cannot be parsed keeps the check state, which already
                            // matches the server, instead of showing a wrong count.
                            checkBox.setClickable(true);
                        }
                    }

                    @Override
                    public void onFailed(Throwable value, int code) {
                        checkBox.setClickable(true);
                        // On failure the box is toggled back to its state before the click, and
                        // the server message is shown.
                        checkBox.toggle();
                        CommonUtils.showShortToast(SolveTroApplication.getContext(), value.getMessage());
                    }
                }));
    }

    private String getTopics(String content) {
        // Null comes back for empty text or no picks. Otherwise the result is each picked topic
        // found as "#topic" in the text, each followed by a comma, e.g. picks [a, b] and text "#a
        // hi" give "a,". It is empty when none match.
        if (TextUtils.isEmpty(content)) return null;
        if (topicList == null || topicList.isEmpty()) return null;
        StringBuilder sb = new StringBuilder();
        for (String s : topicList) {
            if (content.contains(String.format("#%s", s))) {
                sb.append(s).append(",");
            }
        }
        String ret = sb.toString();
        sb.setLength(0);
        return ret;
    }

    private String getAtUsers(String content) {
        // Same rules as getTopics, but it matches "@name" and emits each user's visittoken instead
        // of the name, e.g. "tok1,".
        if (TextUtils.isEmpty(content)) return null;
        if (atUserList == null || atUserList.isEmpty()) return null;
        StringBuilder sb = new StringBuilder();
        for (AtUserBean a : atUserList) {
            if (content.contains(String.format("@%s", a.getUserName()))) {
                sb.append(a.getVisittoken()).append(",");
            }
        }
        String ret = sb.toString();
        sb.setLength(0);
        return ret;
    }

    //点赞操作
    private void doLike(final LinearLayout ll_like, final TextView textView, final ImageView imageView) {
        if (!SolveTroApplication.isUserLogin()) {
            startActivity(this, LoginActivity.class);
            return;
        }
        // The row is locked before the null check, so the early return below must unlock it again.
        ll_like.setClickable(false);
        BaseDetailsParam param = new BaseDetailsParam();
        if (mDetailBean == null) {
            ll_like.setClickable(true);
            return;
        }
        param.setNote_id(mDetailBean.getId());
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi()
                        .postData("note/like", CommonUtils.getPostMap(param)), new ApiObserver<>(
                new ApiObserver.RequestCallback() {
                    @Override
                    public void onSucceed(Object data) {
                        if (mDetailBean != null) {
                            Intent intent = new Intent();
                            intent.putExtra("id", mDetailBean.getId());
                            // isLike is read before setAnim flips it, so the extra carries the
                            // state from before this tap.
                            intent.putExtra("isLike", mDetailBean.getIsLike());
                            setResult(1001, intent);
                        }
                        // Like state and count change when the response arrives, before the
                        // animation starts.
                        setAnim(imageView, textView);
                        ll_like.setClickable(true);
                    }

                    @Override
                    public void onFailed(Throwable value, int code) {
                        ll_like.setClickable(true);
                        CommonUtils.showShortToast(SolveTroApplication.getContext(), getResources().getString(R.string.operation_failed));
                    }
                }));
    }

    /**
     * Flips the like state in mDetailBean and picks the animation from the old state: like_cancel
     * if it was liked, like otherwise.
     */
    private void setAnim(final ImageView imageView, final TextView textView) {
        // The liked icon is shown during both animations; for an unlike it is swapped for the
        // unliked icon only when the animation ends.
        imageView.setImageResource(R.mipmap.icon_liked_big);
        final boolean wasLiked = mDetailBean.getIsLike() == 1;
        Animation animation = wasLiked ? AnimationUtils.loadAnimation(this, R.anim.like_cancel)
                : AnimationUtils.loadAnimation(this, R.anim.like);
        if (wasLiked) {
            mDetailBean.setIsLike(0);
            // The count never goes below 0 on unlike, e.g. 5 liked becomes 4 with grey text, while
            // 0 stays 0.
            if (mDetailBean.getLikeNum() > 0)
                mDetailBean.setLikeNum(mDetailBean.getLikeNum() - 1);
            textView.setTextColor(Color.parseColor("#333333"));
        } else {
            mDetailBean.setIsLike(1);
            mDetailBean.setLikeNum(mDetailBean.getLikeNum() + 1);
            textView.setTextColor(Color.parseColor("#FF5555"));
        }
        // The like count is written in the same "count\n" form the collect boxes use.
        textView.setText(String.valueOf(mDetailBean.getLikeNum()) + "\n");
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
