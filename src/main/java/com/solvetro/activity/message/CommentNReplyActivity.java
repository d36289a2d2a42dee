/*
 * Shows one page at a time of received comments (type 1) or mentions (type 2), with type taken
 * from the launching intent, and lets the user reply inline. initView builds the list and adapter
 * and requests page 1. Pull-to-refresh clears the list and reloads page 1, and load-more steps
 * page forward. A reply click in the adapter stores dataId, commentId, firstType and secondType
 * and opens the reply bar. Pressing Enter runs sendComment, which picks a publish method from the
 * two types; each one builds a signed BasePublishCommentParam and hands it to publishComments.
 * Users and topics picked through onActivityResult build up in atUsers and topicList until a reply
 * succeeds.
 */
package com.solvetro.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.discovery.AtUserActivity;
import com.solvetro.activity.message.adapter.MyReceivedCommentAdapter;
import com.solvetro.activity.publish.TopicActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.question.BasePublishCommentParam;
import com.solvetro.api.param.message.BaseMessageParam;
import com.solvetro.api.result.message.ReceiveCommentResult;
import com.solvetro.base.BaseActivity;
import com.solvetro.bean.common.AtUserBean;
import com.solvetro.bean.message.ReceiveCommentDataBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.SoftInputHandleUtil;
import com.solvetro.view.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @description: @我的和评论我的
 */
public class CommentNReplyActivity extends BaseActivity implements SoftInputHandleUtil.KeyBoardListener {

    public static final int NOTE = 31;

    /**
     * Request code for the user picker, matched in onActivityResult.
     */
    private static final int AT_USER = 1;

    /**
     * Request code for the topic picker, matched in onActivityResult.
     */
    private static final int AT_TOPIC = 2;

    @BindView(R.id.toolbar_title)
    TextView tvTitle;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.msg_recycler)
    EmptyRecyclerView recyclerView;

    @BindView(R.id.emptyView)
    ConstraintLayout emptyView;

    @BindView(R.id.reply_editor)
    EditText editorReply;

    @BindView(R.id.reply_btn_contact)
    TextView tvAt;

    @BindView(R.id.reply_btn_topic)
    TextView tvTopic;

    @BindView(R.id.comment_layout)
    LinearLayout layoutComment;

    /**
     * One-based page index sent with each list request; load-more raises it and a failed load
     * lowers it again.
     */
    private int page;

    /**
     * The same instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<ReceiveCommentDataBean> list;

    private MyReceivedCommentAdapter adapter;

    private int type = 1; // 消息类型 1-评论我的 2-@我的

    /**
     * Set on each reply click; when non-null it is sent as comment_id, otherwise the reply has no
     * parent comment.
     */
    private Long commentId;

    /**
     * Id of the item being replied to; sendComment's type choice decides which request field
     * carries it.
     */
    private Long dataId;

    /**
     * 1 note, 2 a group refined by secondType, 3 market, 4 question; other values send nothing.
     */
    private int firstType;

    /**
     * Read only when firstType is 2, where 1 to 9 select the service, rent, need, park, activity,
     * business, job, car and other endpoints.
     */
    private int secondType;

    /**
     * Users picked for this reply, each kept once, cleared after a successful send.
     */
    private List<AtUserBean> atUsers;

    /**
     * Topic names picked for this reply, each kept once, cleared after a successful send.
     */
    private List<String> topicList;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_message;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Falls back to 1 when the extra is absent.
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A type other than 1 or 2 matches no case, so the title and empty text keep their layout
        // values.
        switch (type) {
            case 1:
                tvTitle.setText("评论我的");
                TextView tvEmpty = emptyView.findViewById(R.id.text);
                tvEmpty.setText(R.string.empty_no_comment);
                break;

            case 2:
                tvTitle.setText("@我的");
                TextView tvAtEmpty = emptyView.findViewById(R.id.text);
                tvAtEmpty.setText(R.string.empty_no_at);
                break;
        }
        atUsers = new ArrayList<>();
        topicList = new ArrayList<>();

        // Registers this screen as the keyboard listener, so the reply bar follows the keyboard
        // through onKeyboardStateChange.
        SoftInputHandleUtil.assistActivity(this, this);

        page = 1;
        // With auto load-more off, the next page is fetched only on an explicit pull-up, and the
        // content stays touchable during refresh and load.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setDisableContentWhenLoading(false);
        list = new ArrayList<>();
        // A one-span grid lays the items out as a single column.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(manager);
        adapter = new MyReceivedCommentAdapter(this, list);
        recyclerView.setAdapter(adapter);
        loadData();
    }

    /**
     * Requests one page for the current page and type and appends it to list. On failure a page
     * above 1 is stepped back, so the same page is requested again on the next pull.
     */
    private void loadData() {
        BaseMessageParam param = new BaseMessageParam();
        param.setPage(page);
        param.setType(type);
        // The sign is computed from the fields set so far, so it has to come after page and type
        // are set.
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(
                ApiRetrofitClient.buildApi().getReceiveComment(CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback<ReceiveCommentResult>() {
                    @Override
                    public void onSucceed(ReceiveCommentResult result) {
                        // The empty view is attached only once the first response arrives. Before
                        // that the list shows no placeholder. Nothing is shown once the screen is
                        // closed and its views are unbound.
                        if (recyclerView != null && recyclerView.getEmptyView() == null) {
                            recyclerView.setEmptyView(emptyView);
                        }
                        if (result != null && refreshLayout != null) {
                            // A null or empty page adds nothing and leaves the list as it was.
                            if (result.getDatas() != null && result.getDatas().size() > 0) {
                                list.addAll(result.getDatas());
                                adapter.notifyDataSetChanged();
                            }
                            // Only haveMore == 1 keeps load-more enabled; any other value turns it
                            // off until a later response turns it back on.
                            if (result.getHaveMore() == 1) {
                                refreshLayout.setEnableLoadMore(true);
                            } else {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable, int code) {
                        // Page 1 is never lowered, so a failed first load retries page 1.
                        if (page > 1) {
                            page--;
                        }
                        CommonUtils.showShortToast(SolveTroApplication.getContext(), "加载失败");
                    }
                }));
    }

    @Override
    protected void addListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Page is raised before the request so loadData asks for the next page.
                // finishLoadMore runs right away, without waiting for the response.
                page++;
                loadData();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // reset page
                list.clear();
                // The list is cleared and the adapter told before page 1 is requested, so the new
                // first page is not appended after the old items.
                adapter.notifyDataSetChanged();
                page = 1;
                loadData();
                refreshLayout.finishRefresh();
            }
        });

        adapter.setOnReplyClickListener(new MyReceivedCommentAdapter.OnReplyClickListener() {
            @Override
            public void onReplyClickListener(int firstType, int secondType, Long dataId, Long commentId) {
                // Opens the reply bar with focus and keyboard, then records the target ids that
                // sendComment and the publish methods read.
                layoutComment.setVisibility(View.VISIBLE);
                editorReply.requestFocus();
                SolveTroApplication.showKeyboard(editorReply);
                CommentNReplyActivity.this.dataId = dataId;
                CommentNReplyActivity.this.commentId = commentId;
                CommentNReplyActivity.this.firstType = firstType;
                CommentNReplyActivity.this.secondType = secondType;
            }
        });

        editorReply.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //keyCode == event.KEYCODE_ENTER是回车键
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {

                    // Empty text sends nothing and only shows a prompt.
                    if (!TextUtils.isEmpty(editorReply.getText())){
                        sendComment();
                    } else {
                        CommonUtils.showShortToast(CommentNReplyActivity.this, R.string.enter_content);
                    }
                    // Returning true consumes Enter in both branches, so the key is not passed on
                    // to the editor.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onKeyboardStateChange(boolean show) {
        // The reply bar is shown only while the keyboard is up and hidden with it.
        layoutComment.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            editorReply.requestFocus();
        } else {
            editorReply.clearFocus();
        }
    }

    @OnClick({R.id.reply_btn_contact, R.id.reply_btn_topic})
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.reply_btn_contact:
                // Both pickers return through onActivityResult under these request codes.
                startActivityForResult(new Intent(this, AtUserActivity.class), AT_USER);
                break;
            case R.id.reply_btn_topic:
                startActivityForResult(new Intent(this, TopicActivity.class), AT_TOPIC);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked; a null data Intent returns without touching the
        // editor.
        switch (requestCode) {
            case AT_USER:
                if (data == null) {
                    return;
                }
                AtUserBean atUserBean = data.getParcelableExtra("extra");
                // Appends the formatted mention and a space. The user is recorded only if atUsers
                // does not already hold an equal bean.
                editorReply.append(String.format(getResources().getString(R.string.at_user_template), atUserBean.getUserName()));
                editorReply.append(" ");
                if (!atUsers.contains(atUserBean)) {
                    atUsers.add(atUserBean);
                }
                break;

            case AT_TOPIC:
                if (data == null) {
                    return;
                }
                String topicName = data.getStringExtra("extra");
                // Appends the formatted topic tag and a space; the same string format is used
                // again in getTopicParam to find the tag in the text.
                editorReply.append(String.format(getResources().getString(R.string.comment_topoic_temlate), topicName));
                editorReply.append(" ");
                // Names are compared as strings, so picking the same topic twice stores it once.
                if (!topicList.contains(topicName)) {
                    topicList.add(topicName);
                }
                break;
        }
    }

    /**
     * Returns null when no topic was picked. Otherwise it joins, each followed by a comma, only
     * those topics whose formatted tag is still in the editor. For example, with topics [a, b] and
     * only a's tag left in the text the result is "a,", and with no tag left it is "" rather than
     * null.
     */
    private String getTopicParam() {
        if (topicList.isEmpty()) {
            return null;
        }
        String editorContent = editorReply.getText().toString();
        StringBuilder sb = new StringBuilder();
        for (String topic : topicList) {
            if (editorContent.contains(String.format(getResources().getString(R.string.comment_topoic_temlate), topic))) {
                sb.append(topic);
                sb.append(",");
            }
        }
        String str = sb.toString();
        sb.setLength(0);
        return str;
    }

    /**
     * Returns null when no user was picked. Otherwise it joins every picked user's visittoken,
     * each followed by a comma, whether or not the mention is still in the text. For example, two
     * users give "t1,t2,".
     */
    private String getQuoteUsers() {
        if (atUsers.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (AtUserBean atUserBean : atUsers) {
            sb.append(atUserBean.getVisittoken());
            sb.append(",");
        }
        String str = sb.toString();
        sb.setLength(0);
        return str;
    }

    /**
     * The keyboard is hidden even when no case matches and nothing is sent.
     */
    private void sendComment() {
        SolveTroApplication.hideIme(editorReply);
        switch (firstType) {
            case 1:
                publishNoteComment();
                break;
            case 2:
                switch (secondType) {
                    case 1:
                        publishLocalSerivceComment();
                        break;
                    case 2:
                        publishHouseRentComment();
                        break;
                    case 3:
                        publishHouseNeedComment();
                        break;
                    case 4:
                        publishParkComment();
                        break;
                    case 5:
                        publishActivityComment();
                        break;
                    case 6:
                        publishBusinessComment();
                        break;
                    case 7:
                        publishJobComment();
                        break;
                    case 8:
                        publishCarComment();
                        break;
                    case 9:
                        publishOtherComment();
                        break;
                }
                break;
            case 3:
                publishMarketComment();
                break;
            case 4:
                publishQuestionComment();
                break;
        }
    }

    /**
     * Each publish method follows the same pattern and differs only in the id field set from
     * dataId and in the endpoint. comment_id is set only when commentId is non-null, and the sign
     * is computed last so it covers the content, labels and quote users.
     */
    private void publishNoteComment() {
        BasePublishCommentParam param = new BasePublishCommentParam();
        param.setNote_id(dataId);
        if (commentId != null) {
            param.setComment_id(commentId);
        }
        param.setContent(editorReply.getText().toString());
        param.setLabels(getTopicParam());
        param.setQuote_users(getQuoteUsers());
        param.setSign(CommonUtils.getMapParams(param));
        // Logs the full request parameters under the tag OkHttp.
        Log.i("OkHttp", param.toString());
        publishComments("note/publishComment", CommonUtils.getPostMap(param));
    }

    private void publishMarketComment() {
        BasePublishCommentParam param = new BasePublishCommentParam();
        param.setGoods_id(dataId);
        if (commentId != null) {
            param.setComment_id(commentId);
        }
        param.setContent(editorReply.getText().toString());
        param.setLabels(getTopicParam());
        param.setQuote_users(getQuoteUsers());
        param.setSign(CommonUtils.getMapParams(param));
        publishComments("market/publishComment", CommonUtils.getPostMap(param));
    }

    private void publishQuestionComment() {
        BasePublishCommentParam param = new BasePublishCommentParam();
        param.setAnswer_id(dataId);
        if (commentId != null) {
            param.setComment_id(commentId);
        }
        param.setContent(editorReply.getText().toString());
        param.setLabels(getTopicParam());
        param.setQuote_users(getQuoteUsers());
        param.setSign(CommonUtils.getMapParams(param));
        publishComments("question/publishComment", CommonUtils.getPostMap(param));
    }

    private void publishLocalSerivceComment() {
        BasePublishCommentParam param = new BasePublishCommentParam();
        param.setService_id(dataId);
        if (commentId != null) {
            param.setComment_id(commentId);
        }
        param.setContent(editorReply.getText().toString());
        param.setLabels(getTopicParam());
        param.setQuote_users(getQuoteUsers());
        param.setSign(CommonUtils.getMapParams(param));
        publishComments("localservice/publishComment", CommonUtils.getPostMap(param));
    }

    private void publishActivityComment() {
        BasePublishCommentParam param = new BasePublishCommentParam();
        param.setActivity_id(dataId);
        if (commentId != null) {
            param.setComment_id(commentId);
        }
        param.setContent(editorReply.getText().toString());
        param.setLabels(getTopicParam());
        param.setQuote_users(getQuoteUsers());
        param.setSign(CommonUtils.getMapParams(param));
        publishComments("activity/publishComment", CommonUtils.getPostMap(param));
    }

    private void publishHouseRentComment() {
        BasePublishCommentParam param = new BasePublishCommentParam();
        param.setHouserent_id(dataId);
        if (commentId != null) {
            param.setComment_id(commentId);
        }
        param.setContent(editorReply.getText().toString());
        param.setLabels(getTopicParam());
        param.setQuote_users(getQuoteUsers());
        param.setSign(CommonUtils.getMapParams(param));
        publishComments("houserent/publishComment", CommonUtils.getPostMap(param));

    }

    private void publishHouseNeedComment() {
        BasePublishCommentParam param = new BasePublishCommentParam();
        param.setHouseneed_id(dataId);
        if (commentId != null) {
            param.setComment_id(commentId);
        }
        param.setContent(editorReply.getText().toString());
        param.setLabels(getTopicParam());
        param.setQuote_users(getQuoteUsers());
        param.setSign(CommonUtils.getMapParams(param));
        publishComments("houseneed/publishComment", CommonUtils.getPostMap(param));
    }

    private void publishParkComment() {
        BasePublishCommentParam param = new BasePublishCommentParam();
        param.setPark_id(dataId);
        if (commentId != null) {
            param.setComment_id(commentId);
        }
        param.setLabels(getTopicParam());
        param.setContent(editorReply.getText().toString());
        param.setQuote_users(getQuoteUsers());
        param.setSign(CommonUtils.getMapParams(param));
        publishComments("park/publishComment", CommonUtils.getPostMap(param));
    }

    private void publishBusinessComment() {
        BasePublishCommentParam param = new BasePublishCommentParam();
        param.setBusiness_id(dataId);
        if (commentId != null) {
            param.setComment_id(commentId);
        }
        param.setContent(editorReply.getText().toString());
        param.setLabels(getTopicParam());
        param.setQuote_users(getQuoteUsers());
        param.setSign(CommonUtils.getMapParams(param));
        publishComments("business/publishComment", CommonUtils.getPostMap(param));
    }

    private void publishJobComment() {
        BasePublishCommentParam param = new BasePublishCommentParam();
        param.setJob_id(dataId);
        if (commentId != null) {
            param.setComment_id(commentId);
        }
        param.setContent(editorReply.getText().toString());
        param.setLabels(getTopicParam());
        param.setQuote_users(getQuoteUsers());
        param.setSign(CommonUtils.getMapParams(param));
        publishComments("job/publishComment", CommonUtils.getPostMap(param));
    }

    private void publishCarComment() {
        BasePublishCommentParam param = new BasePublishCommentParam();
        param.setSecondcar_id(dataId);
        if (commentId != null) {
            param.setComment_id(commentId);
        }
        param.setLabels(getTopicParam());
        param.setContent(editorReply.getText().toString());
        param.setQuote_users(getQuoteUsers());
        param.setSign(CommonUtils.getMapParams(param));
        publishComments("secondcar/publishComment", CommonUtils.getPostMap(param));
    }

    private void publishOtherComment() {
        BasePublishCommentParam param = new BasePublishCommentParam();
        param.setOtherservice_id(dataId);
        if (commentId != null) {
            param.setComment_id(commentId);
        }
        param.setContent(editorReply.getText().toString());
        param.setLabels(getTopicParam());
        param.setQuote_users(getQuoteUsers());
        param.setSign(CommonUtils.getMapParams(param));
        publishComments("otherservice/publishComment", CommonUtils.getPostMap(param));
    }

    /**
     * Posts the signed map to the given relative endpoint behind a loading dialog. Success resets
     * the reply state. Failure keeps the text and reopens the keyboard so the user can press Enter
     * again.
     */
    private void publishComments(String url, Map<String, Object> map) {
        editorReply.clearFocus();
        SolveTroApplication.hideIme(editorReply);
        showLoadingDialog();
        ApiRetrofitClient.doOption(
                ApiRetrofitClient.buildApi().postData(url, map),
                new ApiObserver<>(new ApiObserver.RequestCallback() {
                    @Override
                    public void onSucceed(Object obj) {
                        CommonUtils.showShortToast(SolveTroApplication.getContext(), "评论成功");
                        // The text, picked users and topics, and dataId are reset here. commentId
                        // and both types are overwritten by the next reply click.
                        editorReply.setText("");
                        atUsers.clear();
                        topicList.clear();
                        hideLoadingDialog();
                        dataId = null;
                    }

                    @Override
                    public void onFailed(Throwable throwable, int code) {
                        hideLoadingDialog();
                        // The editor keeps its text and the picked users and topics, so a retry
                        // sends the same reply.
                        CommonUtils.showShortToast(SolveTroApplication.getContext(), "评论失败");
                        editorReply.requestFocus();
                        SolveTroApplication.showKeyboard(editorReply);
                    }
                })
        );
    }
}
