/*
 * Shows one answer as a single row: the author's avatar, name and follow icon, the answer body as
 * HTML in a WebView, label rows for mentioned users and topics, a link that passes taps to the
 * host through OnAllCommentClickListener, and a nested list of top-level comments built by
 * AnswerDetailsFirstCommentsAdapter. The answer and its comment list come in once through the
 * constructor and are read again on every bind. Tapping the follow icon calls doAttention, which
 * posts the follow request and, on success, flips the isAttention flag stored on the answer's
 * author, so later binds draw the matching icon.
 */
package com.solvetro.activity.discovery.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.common.FollowUserParam;
import com.solvetro.api.result.discovery.question.AnswerDetailResult;
import com.solvetro.bean.discovery.CommentBean;
import com.solvetro.bean.discovery.DiscoveryLabelBean;
import com.solvetro.bean.discovery.ReplyUserBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.GlideUtil;
import com.solvetro.utils.HtmlImageHandleUtil;

import java.util.List;

public class AnswerDetailsAdapter extends RecyclerView.Adapter<AnswerDetailsAdapter.ViewHolder> {

    private Context context;
    /**
     * Answer whose author, HTML body, mentions, topics, comment count and id feed every bind;
     * doAttention also changes its author's isAttention flag.
     */
    private AnswerDetailResult bean;
    /**
     * Top-level comments passed unchanged to the nested adapter; a null or empty list hides the
     * nested list.
     */
    private List<CommentBean> list;

    /**
     * Optional; while it is null, taps on the all-comments link do nothing.
     */
    private OnAllCommentClickListener mListener;

    public AnswerDetailsAdapter(Context context, AnswerDetailResult bean, List<CommentBean> list) {
        this.context = context;
        this.bean = bean;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without a parent, so layout params declared on the layout's root are not
        // applied against the RecyclerView.
        View view = View.inflate(viewGroup.getContext(), R.layout.item_details_answer, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        // With no author, the else branch sets a default avatar, an empty name and the follow
        // icon.
        if (bean.getUser() != null) {
            // The follow icon is hidden when the author's visit token equals the signed-in user's
            // token, that is, when viewing one's own answer.
            if (bean.getUser().getVisittoken().equals(SolveTroApplication.getUserToken())) {
                viewHolder.ivAttention.setVisibility(View.GONE);
            } else {
                viewHolder.ivAttention.setVisibility(View.VISIBLE);
            }
            GlideUtil.loadCircleImageWithPlaceholder(context, bean.getUser().getPortrait(),
                    R.mipmap.img_def_avatar, viewHolder.ivHead);
            viewHolder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonUtils.goToPersonalHomePage(context, bean.getUser().getVisittoken());
                }
            });
            // A blank or whitespace-only name shows empty text and gets no click listener.
            if (TextUtils.isEmpty(bean.getUser().getUserName().trim())) {
                viewHolder.tvName.setText("");
            } else {
                viewHolder.tvName.setText(bean.getUser().getUserName());
                viewHolder.tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonUtils.goToPersonalHomePage(context, bean.getUser().getVisittoken());
                    }
                });
            }
            // An isAttention of 1 means already followed, so the icon offers cancelling; any other
            // value shows the follow icon.
            if (bean.getUser().getIsAttention() == 1) {
                viewHolder.ivAttention.setImageResource(R.mipmap.icon_answer_details_cancel_attention);
            } else {
                viewHolder.ivAttention.setImageResource(R.mipmap.icon_answer_details_attention);
            }
            // The listener reads the author from bean at tap time, so it sees whatever isAttention
            // value doAttention last stored.
            viewHolder.ivAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doAttention(bean.getUser().getVisittoken(), viewHolder.ivAttention);
                }
            });
        } else {
            viewHolder.ivHead.setImageResource(R.mipmap.img_def_avatar);
            viewHolder.tvName.setText("");
            viewHolder.ivAttention.setImageResource(R.mipmap.icon_answer_details_attention);
        }
        // JavaScript and automatic image loading are on and zoom is off before the body is loaded.
        WebSettings webSettings = viewHolder.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically (true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // The body is passed through HtmlImageHandleUtil first; the null base URL makes the page
        // load as about:blank.
        viewHolder.webView.loadDataWithBaseURL(null, HtmlImageHandleUtil.HtmlImageHandleUt.getNewContent(bean.getRealContent()), "text/html", "utf-8", null);
        if (bean.getUsers() != null && bean.getUsers().size() > 0) {
            viewHolder.labelsViewPeople.setVisibility(View.VISIBLE);
            // Each mentioned user becomes a label prefixed with "@"; the label's data is the
            // ReplyUserBean, which the click listener casts back to open that user's page.
            viewHolder.labelsViewPeople.setLabels(bean.getUsers(), (label, position, data) -> "@" + data.getUserName());
            viewHolder.labelsViewPeople.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(TextView label, Object data, int position) {
                    CommonUtils.goToPersonalHomePage(context, ((ReplyUserBean)data).getVisittoken());
                }
            });
        } else {
            viewHolder.labelsViewPeople.setVisibility(View.GONE);
        }
        if (bean.getLabels() != null && bean.getLabels().size() > 0) {
            viewHolder.labelsViewTopic.setVisibility(View.VISIBLE);
            // Topic labels get a "#" prefix, and tapping one opens the topic by its name.
            viewHolder.labelsViewTopic.setLabels(bean.getLabels(), (label, position, data) -> "#" + data.getName());
            viewHolder.labelsViewTopic.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(TextView label, Object data, int position) {
                    CommonUtils.goTopic(context, ((DiscoveryLabelBean)data).getName());
                }
            });
        } else {
            viewHolder.labelsViewTopic.setVisibility(View.GONE);
        }
        // The text embeds the answer's total comment count, which can exceed the number of
        // comments shown below.
        viewHolder.tvAllComments.setText("查看全部" + bean.getCommentNum() + "条评论");
        viewHolder.tvAllComments.setOnClickListener(v -> {
            if (mListener != null) {
                // Passes the adapter position, which is always 0 because getItemCount returns 1.
                mListener.onAllCommentClick(i);
            }
        });
        if (list != null && list.size() > 0) {
            viewHolder.recyclerView.setVisibility(View.VISIBLE);
            // A one-column grid with vertical scrolling turned off, so the nested list lays out
            // all its rows inside this item and the outer list does the scrolling.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 1) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            viewHolder.recyclerView.setLayoutManager(layoutManager);
            // A new nested adapter is built on each bind and gets the answer id so screens opened
            // from a comment know which answer it belongs to.
            AnswerDetailsFirstCommentsAdapter mAdapter = new AnswerDetailsFirstCommentsAdapter(context,
                    bean.getId(), list);
            viewHolder.recyclerView.setAdapter(mAdapter);
        } else {
            viewHolder.recyclerView.setVisibility(View.GONE);
        }
    }

    public void setOnAllCommentClickListener(OnAllCommentClickListener listener){
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        // The whole answer is one item; its comments live in the nested list.
        return 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead;
        private TextView tvName;
        private ImageView ivAttention;
        private WebView webView;
        private LabelsView labelsViewPeople;
        private LabelsView labelsViewTopic;
        private TextView tvAllComments;
        private RecyclerView recyclerView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.head);
            tvName = itemView.findViewById(R.id.name);
            ivAttention = itemView.findViewById(R.id.attention);
            webView = itemView.findViewById(R.id.webview);
            labelsViewPeople = itemView.findViewById(R.id.label_people);
            labelsViewTopic = itemView.findViewById(R.id.label_topic);
            tvAllComments = itemView.findViewById(R.id.all_comments);
            recyclerView = itemView.findViewById(R.id.recycler);
        }
    }

    public interface OnAllCommentClickListener {
        void onAllCommentClick(int position);
    }

    /**
     * Sends a follow toggle for the given visit token to msg/userAttention; a user who is not
     * logged in is sent to LoginActivity instead and no request is made.
     */
    protected void doAttention(final String visitToken, final ImageView iv) {
        if (!SolveTroApplication.isUserLogin()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        FollowUserParam param = new FollowUserParam();
        param.setVisittoken(visitToken);
        // The sign is derived from the param after its visit token is set.
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().post("msg/userAttention", CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object data) {
                // The response data is not read; success flips the local state: a flag of 1
                // becomes 0 with the follow icon, and any other value becomes 1 with the cancel
                // icon.
                if (bean.getUser() != null) {
                    if (bean.getUser().getIsAttention() == 1) {
                        iv.setImageResource(R.mipmap.icon_answer_details_attention);
                        bean.getUser().setIsAttention(0);
                    } else {
                        iv.setImageResource(R.mipmap.icon_answer_details_cancel_attention);
                        bean.getUser().setIsAttention(1);
                    }
                } else {
                    // If the answer has no author by the time the request succeeds, the failure
                    // toast is shown anyway.
                    CommonUtils.showShortToast(context, R.string.operation_failed);
                }
            }

            @Override
            public void onFailed(Throwable throwable, int code) {
                // Uses the application context rather than the adapter's context for the toast.
                CommonUtils.showShortToast(SolveTroApplication.getContext(), R.string.operation_failed);
            }
        }));
    }
}
