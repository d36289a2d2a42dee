/*
 * Shows one market listing, chosen by an id from the launching intent or a link's query, and lets
 * the viewer react to it. On start it issues three signed requests: one for the listing, one for
 * the first page of comments and one for related listings. The related listings are paged through
 * the refresh layout's load-more. mDataBean stays null until the detail response arrives, so most
 * click handlers return early or revert their control until then. Mentions and topics picked in
 * other screens are collected in atUserList and topicList, then filtered against the typed text
 * when a comment is sent.
 */
package com.solvetro.activity.discovery;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.discovery.adapter.AtUserTagAdapter;
import com.solvetro.activity.discovery.adapter.ReplyRecyclerAdapter;
import com.solvetro.activity.discovery.adapter.TopicTagAdapter;
import com.solvetro.activity.issue.BasePublishActivity;
import com.solvetro.activity.issue.PublishIDLEOtherActivity;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.activity.publish.TopicActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.market.GetMarketCommentParam;
import com.solvetro.api.param.discovery.market.GetMarketDetailParam;
import com.solvetro.api.param.discovery.market.GetRelativeMarketParam;
import com.solvetro.api.param.discovery.market.SendCommentParam;
import com.solvetro.api.param.discovery.note.BaseDetailsParam;
import com.solvetro.api.param.publish.GoodSaleParam;
import com.solvetro.api.result.discovery.market.MarketCommentResult;
import com.solvetro.api.result.discovery.market.MarketDetailResult;
import com.solvetro.api.result.discovery.market.MarketRelativeResult;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.base.BaseResult;
import com.solvetro.bean.common.AtUserBean;
import com.solvetro.bean.discovery.CommentBean;
import com.solvetro.bean.discovery.ReplyBean;
import com.solvetro.bean.discovery.market.MarketBean;
import com.solvetro.bean.discovery.market.MarketDetailBean;
import com.solvetro.fragment.home.adapter.MarketRecyclerAdapter;
import com.solvetro.utils.CommonUtils;
import com.solvetro.view.BlockUserDialog;
import com.solvetro.view.MyManagementDialog;
import com.solvetro.view.ReportDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MarketDetailsActivity extends BaseDetailActivity implements View.OnClickListener {

    @BindView(R.id.details_tv_title)
    TextView tvTitle;
    @BindView(R.id.details_tv_price)
    TextView tvPrice;
    @BindView(R.id.details_tv_old_price)
    TextView tvOlePrice;
    @BindView(R.id.details_tv_free_type)
    TextView tvFreeType;
    @BindView(R.id.details_tv_is_free_fee)
    TextView tvIsFreeFee;
    @BindView(R.id.details_tv_content)
    TextView tvContent;
    @BindView(R.id.details_tv_all_comments)
    TextView tvAllComment;
    @BindView(R.id.tv_location)
    TextView tvLoc;
    @BindView(R.id.details_tv_chat)
    TextView tvChat;
    @BindView(R.id.tv_look_num)
    TextView tvLookNum;
    @BindView(R.id.detail_tv_location)
    TextView tvLocation;
    @BindView(R.id.mine_tab)
    View mineInclude;
    @BindView(R.id.details_tv_fee)
    TextView details_tv_fee;
    /**
     * Grid adapter for the related listings. It is built in initView and cleared and released in
     * onDestroy.
     */
    private MarketRecyclerAdapter mRelativeAdapter;
    /**
     * Page number that the next getRelative call asks for. It starts at 1 and only moves forward
     * after a response that reports more pages.
     */
    private int page;
    /**
     * Comment total from the detail response, passed as the "data" extra whenever CommentActivity
     * is opened.
     */
    private long commentNum;
    /**
     * Listing shown on screen. It is null until getMarketDetails succeeds.
     */
    private MarketDetailBean mDataBean;
    private List<AtUserBean> atUserList;
    private List<String> topicList;
    private TopicTagAdapter topicTagAdapter;
    private AtUserTagAdapter atUserTagAdapter;
    /**
     * Listing id sent with every request. It is 0 when neither the intent extra nor the link query
     * gave one.
     */
    private long mId;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing "id" extra gives 0, which triggers the link fallback below.
            mId = intent.getLongExtra("id", 0);
            mUserType = intent.getIntExtra("extra", 0);
        }
        // Opened from a link rather than with extras, the id comes from the Uri's "id" query
        // parameter, e.g. a query of id=42 gives 42.
        if (mId == 0) {
            Uri data = getIntent().getData();
            if (data != null) {
                mId = CommonUtils.pasrLong(data.getQueryParameter("id"));
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The pattern given to the editor matches a token that starts with @ or #, continues with
        // letters, CJK characters, word characters or dashes, and ends at a whitespace character.
        edtComment.setMentionTextColor(Color.parseColor("#00b1f3"));
        edtComment.setPattern("[@#][@#a-zA-Z\\u4e00-\\u9fa5\\w—\\-\\_]+\\s");
        // Related listings start from the first page; each successful load-more moves this
        // forward.
        page = 1;
        myManagementDialog.setHasDealOperation(true);
        mReportType = 3;
        // A two-column grid that refuses vertical scrolling itself, so the whole page scrolls as
        // one rather than the grid scrolling inside it.
        rvRelative.setLayoutManager(new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        tvAllComment.setOnClickListener(this);
        mRelativeAdapter = new MarketRecyclerAdapter(this);
        rvRelative.setAdapter(mRelativeAdapter);
        tvRelativeTitle.setText(getResources().getString(R.string.guess_u_would_like));

        // The three requests are independent and can finish in any order; only the detail response
        // fills mDataBean.
        getMarketDetails();
        getComments();
        getRelative();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Comments are reloaded each time the screen becomes visible, so changes made in
        // CommentActivity show up on return.
        getComments();
        if (mImagePager != null) {
            // The banner pager only turns while the activity is visible and is stopped again in
            // onStop.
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
    protected void onCommentPublished(long mId) {
        // Picks belong to the comment just sent, so they are cleared to keep them out of the next
        // comment's labels and quoted users.
        if (atUserList != null) {
            atUserList.clear();
        }
        if (topicList != null) {
            topicList.clear();
        }
        getComments();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_details_market;
    }

    @Override
    protected void addListener() {
        super.addListener();
        tbFollow.setOnClickListener(this);
        // Both pick lists are created here, before any click can start a pick, and
        // onActivityResult and publishComment rely on them being non-null.
        atUserList = new ArrayList<>();
        topicList = new ArrayList<>();
        tvAllComments.setOnClickListener(this);
        tvAt.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        tvTopic.setOnClickListener(this);
        cbFav.setOnClickListener(this);
        ll_like.setOnClickListener(this);
        cbMineFav.setOnClickListener(this);
        ll_mine_like.setOnClickListener(this);
        tvMineComments.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        tvChat.setOnClickListener(this);
        mReportDialog.addOnSubmitListener(new ReportDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String type, String description) {
                // Reports are filed against this listing's id together with the type and text
                // chosen in the dialog.
                reportContent(mId, type, description, 2);
            }
        });

        // Refresh does nothing; only load-more, which fetches the next page of related listings,
        // is handled.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getRelative();
            }
        });

        // Tapping a related listing opens a new instance of this same screen for that listing's
        // id.
        mRelativeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<MarketBean>() {
            @Override
            public void onItemClick(MarketBean mModel, int position) {
                Intent intent = new Intent(MarketDetailsActivity.this, MarketDetailsActivity.class);
                intent.putExtra("id", mModel.getId());
                startActivity(intent);
            }
        });

        myManagementDialog.setOnItemClickListener(new MyManagementDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int which) {
                // Each management action needs the loaded listing. Item 1 calls goodSale, item 2
                // deletes by mId, and item 3 opens the edit screen prefilled with mDataBean.
                switch (which) {
                    case 1:
                        if (mDataBean == null) return;
                        goodSale();
                        break;
                    case 2:
                        if (mDataBean == null) return;
                        delNote(mId, 3);
                        break;
                    case 3:
                        if (mDataBean == null) return;
                        BasePublishActivity.startAction(MarketDetailsActivity.this, PublishIDLEOtherActivity.class, mDataBean);
                        break;
                }
            }
        });
        // Tapping a comment and tapping a reply do the same thing: open the full comment list for
        // this listing, not the tapped entry.
        mCommentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CommentBean>() {
            @Override
            public void onItemClick(CommentBean mModel, int position) {
                if (mDataBean == null) return;
                Intent intent = new Intent(MarketDetailsActivity.this, CommentActivity.class);
                intent.putExtra("type", CommentActivity.MARKET);
                intent.putExtra("id", mDataBean.getId());
                intent.putExtra("data", commentNum);
                startActivity(intent);
            }
        });
        mCommentAdapter.setReplyClickListener(new ReplyRecyclerAdapter.ReplyCallback() {
            @Override
            public void onReply(ReplyBean mModel, long mId, int position) {
                if (mDataBean == null) return;
                Intent intent = new Intent(MarketDetailsActivity.this, CommentActivity.class);
                intent.putExtra("type", CommentActivity.MARKET);
                intent.putExtra("id", mDataBean.getId());
                intent.putExtra("data", commentNum);
                startActivity(intent);
            }
        });
    }

    /**
     * Request AT_USER returns an AtUserBean picked in AtUserActivity, and TOPIC returns a topic name from
     * TopicActivity. Each pick is remembered for publishComment, and its formatted text is
     * appended to the comment editor.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case AT_USER:
                if (data != null) {
                    AtUserBean mModel = data.getParcelableExtra("extra");
                    if (mModel != null) {
                        atUserList.add(mModel);
                        String atText = String.format(CommentTextHandler.AT_USER_TEMPLATE, mModel.getUserName());
                        edtComment.append(atText);
                    }
                }
                break;
            case TOPIC:
                if (data != null) {
                    String model = data.getStringExtra("extra");
                    if (model != null) {
                        topicList.add(model);
                        String topicText = String.format(CommentTextHandler.TOPIC_TEMPLATE, model);
                        edtComment.append(topicText);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.details_tb_follow:
                // The click has already flipped the button, so with no listing or owner loaded,
                // toggling it back undoes the change the user saw.
                if (mDataBean == null || mDataBean.getUser() == null) {
                    tbFollow.toggle();
                    return;
                }
                doAttention(mDataBean.getUser().getVisittoken(), tbFollow);
                break;
            case R.id.details_cb_fav:
                // Both favourite checkboxes post to the same endpoint; only the one that was
                // tapped has its count and state updated.
                doLikeOrCollection("market/collection", cbFav);
                break;
            case R.id.details_cb_mine_fav:
                doLikeOrCollection("market/collection", cbMineFav);
                break;
            case R.id.details_tv_all_comments:
            // All three comment entry points open the full comment list, and do nothing until the
            // listing has loaded.
            case R.id.details_tv_comment:
            case R.id.details_cb_mine_comment:
                if (mDataBean == null) return;
                Intent intent = new Intent(this, CommentActivity.class);
                intent.putExtra("type", CommentActivity.MARKET);
                intent.putExtra("id", mDataBean.getId());
                intent.putExtra("data", commentNum);
                startActivity(intent);
                break;
            case R.id.details_tv_at:
                startActivityForResult(new Intent(this, AtUserActivity.class), AT_USER);
                break;
            case R.id.details_tv_topic:
                startActivityForResult(new Intent(this, TopicActivity.class), TOPIC);
                break;
            case R.id.details_tv_send:
                // commentId comes from the base class; publishComment sends it as null when it is
                // 0.
                publishComment(commentId);
                break;
            case R.id.details_tv_chat:
                if (mDataBean == null || mDataBean.getUser() == null) return;
                goToChat(mDataBean.getUser().getUserName(), mDataBean.getUser().getVisittoken());
                break;
            case R.id.ll_like:
                // Each like row passes its own views, so only the tapped row's icon and count
                // animate.
                doLike(ll_like, details_tv_like, cbLike);
                break;
            case R.id.ll_mine_like:
                doLike(ll_mine_like, details_tv_mine_like, cbMineLike);
                break;
        }
    }


    @Override
    void onBlockUserClick() {
        // Blocking needs the owner's visittoken. Without a loaded owner a failure toast is shown
        // instead of the dialog.
        if (mDataBean == null) return;

        if (mDataBean.getUser() != null) {
            new BlockUserDialog(this)
                    .setOnClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The confirm handler reads mDataBean when it is tapped, not when the
                            // dialog was built.
                            blockUser(mDataBean.getUser().getVisittoken());
                        }
                    })
                    .show(mDataBean.getUser().getUserName());
        } else {
            CommonUtils.showShortToast(this, R.string.operation_failed);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's data and both pick lists are cleared, then the fields are set to null, so
        // callbacks that arrive later must tolerate nulls.
        if (mRelativeAdapter != null) {
            mRelativeAdapter.cleanData();
        }
        if (topicList != null) {
            topicList.clear();
        }
        if (atUserList != null) {
            atUserList.clear();
        }
        mRelativeAdapter = null;
        topicList = null;
        atUserList = null;
        // Any failure while clearing Glide's memory cache is swallowed so the rest of teardown is
        // not interrupted.
        try {
            Glide.get(this).clearMemory();
        } catch (Exception e) {
            //ignore the logic to resume routine
        }
    }

    /**
     * api
     */
    private void getMarketDetails() {
        GetMarketDetailParam mGetGoodsDetailParam = new GetMarketDetailParam();
        // Every param object is signed only after its other fields are set, because getMapParams
        // builds the signature from those fields.
        mGetGoodsDetailParam.setGoods_id(mId);
        mGetGoodsDetailParam.setSign(CommonUtils.getMapParams(mGetGoodsDetailParam));

        ApiObserver<MarketDetailResult> mGetUsersApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<MarketDetailResult>() {
            @Override
            public void onSucceed(MarketDetailResult result) {
                // A response without goods leaves the screen empty; mDataBean stays null and the
                // guarded actions stay inert.
                if (result != null && result.getGoods() != null) {
                    setDetail(result.getGoods());
                }
            }

            @Override
            public void onFailed(Throwable t, int messageResId) {
                // Only a 404 closes the screen, after showing the server's message. Other failures
                // leave the screen as it is.
                if (messageResId == 404) {
                    CommonUtils.showShortToast(SolveTroApplication.getContext(), t.getMessage());
                    finish();
                }
            }
        });
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getMarketDetail(CommonUtils.getPostMap(mGetGoodsDetailParam)), mGetUsersApiObserver);
    }

    private void getComments() {
        GetMarketCommentParam mGetSupplyCommentParam = new GetMarketCommentParam();
        // Always page 1: this screen only shows the first page of comments; the rest are browsed
        // in CommentActivity.
        mGetSupplyCommentParam.setPage(1);
        mGetSupplyCommentParam.setGoods_id(mId);
        mGetSupplyCommentParam.setSign(CommonUtils.getMapParams(mGetSupplyCommentParam));

        ApiObserver<MarketCommentResult> mGetUsersApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<MarketCommentResult>() {
            @Override
            public void onSucceed(MarketCommentResult result) {
                setCommentList(result.getComments());
                long total = result.getTotal();
                // The same total fills both labels, e.g. a total of 5 goes into the all_d_comments
                // text and shows as "5" on the owner's tab.
                tvAllComment.setText(String.format(getResources().getString(R.string.all_d_comments), total));
                tvMineComments.setText(String.valueOf(total));
            }

            @Override
            public void onFailed(Throwable t, int messageResId) {

            }
        });
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getMarketComments(CommonUtils.getPostMap(mGetSupplyCommentParam)), mGetUsersApiObserver);
    }

    private void getRelative() {
        GetRelativeMarketParam mGetRelativeMarketParam = new GetRelativeMarketParam();
        mGetRelativeMarketParam.setGoods_id(mId);
        mGetRelativeMarketParam.setPage(page);
        mGetRelativeMarketParam.setSign(CommonUtils.getMapParams(mGetRelativeMarketParam));

        ApiObserver<MarketRelativeResult> mGetRelativeObserver = new ApiObserver<>(new ApiObserver.RequestCallback<MarketRelativeResult>() {
            @Override
            public void onSucceed(MarketRelativeResult result) {
                // Page 1 replaces the grid and later pages append. For example, a first load with
                // haveMore 1 moves page to 2, and the next load-more appends page 2.
                if (page > 1) {
                    mRelativeAdapter.addItems(result.getGoods());
                } else {
                    mRelativeAdapter.updateData(result.getGoods());
                }

                // A failed request leaves page unchanged, so the next load-more asks for the same
                // page again.
                if (result.getHaveMore() == 1) {
                    mRefreshLayout.setEnableLoadMore(true);
                    page++;
                } else {
                    mRefreshLayout.setEnableLoadMore(false);
                }
                // finishRefresh is called on both success and failure, so a failed load-more is
                // not left pending.
                finishRefresh();
            }

            @Override
            public void onFailed(Throwable t, int messageResId) {
                finishRefresh();
            }
        });
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getMarketRelative(CommonUtils.getPostMap(mGetRelativeMarketParam)), mGetRelativeObserver);
    }

    private void setDetail(final MarketDetailBean mDiscoveryDetailBean) {
        shareTitle = mDiscoveryDetailBean.getTitle();
        shareContent = mDiscoveryDetailBean.getContent();
        shareUrl = mDiscoveryDetailBean.getShareUrl();
        mDataBean = mDiscoveryDetailBean;
        // isSelf is 1 for the viewer's own listing. It marks the popup as the owner's, hides the
        // follow button and, below, picks the bottom bar child.
        mPopup.setMySelf(mDataBean.getIsSelf() == 1);
        commentNum = mDataBean.getCommentNum();
        setBannerImages(mDiscoveryDetailBean.getPicUrls(), 4, 3);
        tbFollow.setVisibility((mDiscoveryDetailBean.getIsSelf() == 1) ? View.GONE : View.VISIBLE);
        if (mDiscoveryDetailBean.getUser() != null) {
            tbFollow.setChecked(mDiscoveryDetailBean.getUser().getIsAttention() == 1);
        }
        setUserInfo(mDiscoveryDetailBean.getUser());
        // The collection flag is narrowed to int for setBottomTab. The like flag and like count
        // set here are the values setAnim later updates.
        setBottomTab(mDiscoveryDetailBean.getCommentNum(), mDiscoveryDetailBean.getCollectionNum(), mDiscoveryDetailBean.getLikeNum(), mDiscoveryDetailBean.getIsLike(), (int) mDiscoveryDetailBean.getIsCollection());
        tvAllComments.setText(String.format(getResources().getString(R.string.see_all_num_comments), mDiscoveryDetailBean.getCommentNum()));
        commentNum = mDiscoveryDetailBean.getCommentNum();

        tvPrice.setText(getPriceSpan(String.format(getResources().getString(R.string.EUR), mDiscoveryDetailBean.getPrice())));
        tvTitle.setText(mDiscoveryDetailBean.getTitle());

        details_tv_fee.setVisibility(View.GONE);
        // When freightFree is not 1, tvIsFreeFee shows and the fee stays hidden. When it is 1,
        // tvIsFreeFee hides and the fee shows only for a freight above 0, so freight 0 shows
        // neither.
        if (mDiscoveryDetailBean.getFreightFree() != 1) {
            tvIsFreeFee.setVisibility(View.VISIBLE);
        } else {
            if (mDiscoveryDetailBean.getFreight() > 0) {
                details_tv_fee.setText(getPriceSpan(String.format(getResources().getString(R.string.EUR), mDiscoveryDetailBean.getFreight())));
                details_tv_fee.setVisibility(View.VISIBLE);
            }
            tvIsFreeFee.setVisibility(View.GONE);
        }

        // tvFreeType shows for any sendType other than 1.
        if (mDiscoveryDetailBean.getSendType()!=1) {
            tvFreeType.setVisibility(View.VISIBLE);
        }else {
            tvFreeType.setVisibility(View.GONE);
        }
        tvContent.setText(mDiscoveryDetailBean.getContent());

        // isSelf is used as the child index, so 0 shows the first bottom bar and 1 the second.
        mBottomSwitcher.setDisplayedChild(mDiscoveryDetailBean.getIsSelf());

        tvDate.setText(CommonUtils.stampToDate(mDiscoveryDetailBean.getAddTime(), "MM-dd"));

        if (TextUtils.isEmpty(mDataBean.getLocation())) {
            tvLoc.setVisibility(View.GONE);
        } else {
            tvLoc.setVisibility(View.VISIBLE);
            tvLoc.setText(mDataBean.getLocation());
        }

        tvLookNum.setText(String.format(getResources().getString(R.string.look_num), mDataBean.getLookNum()));

        // Only the whole-number part of the old price is shown, struck through: a value printing
        // as 12.5 shows as ￡12, and a value printed without a dot shows as ￡0.
        if (!TextUtils.isEmpty(String.valueOf(mDiscoveryDetailBean.getOldPrice()))) {
            if (String.valueOf(mDiscoveryDetailBean.getOldPrice()).contains(".")) {
                String[] sp = String.valueOf(mDiscoveryDetailBean.getOldPrice()).split("\\.");
                tvOlePrice.setText(getOlePriceSpan(String.format("￡%s", sp[0])));
            } else {
                tvOlePrice.setText(getOlePriceSpan(String.format("￡%s", "0")));
            }
        }

        if (mDiscoveryDetailBean.getUser() != null) {
            // Avatar and name both open the owner's profile, passing isSelf along with the
            // visittoken.
            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intoDetail(mDiscoveryDetailBean.getUser().getVisittoken(), mDataBean.getIsSelf());
                }
            });

            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intoDetail(mDiscoveryDetailBean.getUser().getVisittoken(), mDataBean.getIsSelf());
                }
            });
        }

        // Mention and topic tags are set up only when the listing has any. Returning true marks
        // each tag tap as handled.
        if (mDiscoveryDetailBean.getUsers() != null && !mDiscoveryDetailBean.getUsers().isEmpty()) {
            atUserTagAdapter = new AtUserTagAdapter(mDiscoveryDetailBean.getUsers());
            userTag.setAdapter(atUserTagAdapter);
            userTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    CommonUtils.goToPersonalHomePage(MarketDetailsActivity.this, atUserTagAdapter.getUserId(position));
                    return true;
                }
            });
        }

        if (mDiscoveryDetailBean.getLabels() != null && !mDiscoveryDetailBean.getLabels().isEmpty()) {
            topicTagAdapter = new TopicTagAdapter(mDiscoveryDetailBean.getLabels());
            topicTag.setAdapter(topicTagAdapter);
            topicTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    CommonUtils.goTopic(MarketDetailsActivity.this, topicTagAdapter.getTopicName(position));
                    return true;
                }
            });
        }
    }


    private void publishComment(long commentId) {
        // Empty text stops here with a prompt, so no request goes out for a blank comment.
        if (TextUtils.isEmpty(edtComment.getText())) {
            CommonUtils.showShortToast(MarketDetailsActivity.this, getResources().getString(R.string.enter_ur_comments));
            return;
        }
        SendCommentParam mSendCommentParam = new SendCommentParam();
        mSendCommentParam.setGoods_id(mId);
        // 0 means a top-level comment, so no commentId is sent; any other value is sent as text.
        mSendCommentParam.setCommentId(commentId == 0 ? null : String.valueOf(commentId));
        // Labels and quoted users are taken from the picks still present in the text at send time,
        // so a pick whose token was deleted from the editor is dropped.
        mSendCommentParam.setLabels(getTopics(edtComment.getText().toString()));
        mSendCommentParam.setQuote_users(getAtUsers(edtComment.getText().toString()));
        mSendCommentParam.setContent(edtComment.getText().toString());
        mSendCommentParam.setSign(CommonUtils.getMapParams(mSendCommentParam));

        sendComment("market/publishComment", CommonUtils.getPostMap(mSendCommentParam));
    }

    private void doLikeOrCollection(final String opUrl, final CheckBox cb) {
        if (!SolveTroApplication.isUserLogin()) {
            // The click has already changed the checkbox, so each early exit toggles it back
            // before returning.
            cb.toggle();
            startActivity(this, LoginActivity.class);
            return;
        }
        if (mDataBean == null) {
            cb.toggle();
            return;
        }
        // The checkbox stays unclickable until the request answers, so a second tap cannot send a
        // duplicate request.
        cb.setClickable(false);
        BaseDetailsParam noteCollectionParam = new BaseDetailsParam();
        noteCollectionParam.setGoods_id(mId);
        noteCollectionParam.setSign(CommonUtils.getMapParams(noteCollectionParam));

        ApiObserver mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object result) {
                try {
                    // The count is read from the checkbox's own text, which ends in a newline. For
                    // example, "7\n" becomes 8 when checked and 6 when unchecked.
                    int notes = Integer.parseInt(cb.getText().toString().replace("\n", ""));
                    if (cb.isChecked()) {
                        cb.setText(String.valueOf(notes + 1) + "\n");
                        showCollectionToast();
                    } else {
                        cb.setText(String.valueOf(notes - 1) + "\n");
                    }
                    cb.setClickable(true);
                    if (mDataBean!=null) {
                        Intent intent = new Intent();
                        intent.putExtra("id",mDataBean.getId());
                        intent.putExtra("isCollection",true);
                        // Result 1001 carries the listing id so the screen that opened this one
                        // can update its own copy.
                        setResult(1001,intent);
                    }
                } catch (Exception e) {
                    // If the count text cannot be parsed, the request has still succeeded, but the
                    // checkbox is put back to its earlier state.
                    cb.setClickable(true);
                    cb.toggle();
                }
            }

            @Override
            public void onFailed(Throwable t, int messageResId) {
                cb.setClickable(true);
                cb.toggle();
                CommonUtils.showShortToast(SolveTroApplication.getContext(), getResources().getString(R.string.operation_failed));
            }
        });
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData(opUrl, CommonUtils.getPostMap(noteCollectionParam)), mApiObserver);
    }

    private String getTopics(String comment) {
        // Null is returned when there is no text or no picks. When picks exist but none appear in
        // the text, an empty string is returned.
        if (TextUtils.isEmpty(comment)) return null;
        if (topicList == null || topicList.isEmpty()) return null;
        StringBuilder sb = new StringBuilder();
        for (String mModel : topicList) {
            // A topic counts only if "#name" appears in the text. For example, picks [a, b] with
            // text "#a hi" give "a,", keeping the trailing comma.
            boolean contains = comment.contains(String.format("#%s", mModel));
            if (!contains) continue;
            sb.append(mModel);
            sb.append(",");
        }
        String result = sb.toString();
        sb.setLength(0);
        return result;
    }

    private String getAtUsers(String comment) {
        if (TextUtils.isEmpty(comment)) return null;
        if (atUserList == null || atUserList.isEmpty()) return null;
        StringBuilder sb = new StringBuilder();
        for (AtUserBean mModel : atUserList) {
            // Users are matched by "@userName" in the text, but their visittokens are what is
            // joined. For example, a pick named bo whose token appears gives "<token>,".
            boolean contains = comment.contains(String.format("@%s", mModel.getUserName()));
            if (!contains) continue;
            sb.append(mModel.getVisittoken());
            sb.append(",");
        }
        String result = sb.toString();
        sb.setLength(0);
        return result;
    }

    private void goodSale() {
        GoodSaleParam mGoodSaleParam = new GoodSaleParam();
        mGoodSaleParam.setGoods_id(mId);
        // The current time in milliseconds is set before signing, so it is covered by the
        // signature.
        mGoodSaleParam.setTime_stamp(String.valueOf(new Date().getTime()));
        mGoodSaleParam.setSign(CommonUtils.getMapParams(mGoodSaleParam));

        ApiObserver<BaseResult> mDeleteApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<BaseResult>() {
            @Override
            public void onSucceed(BaseResult result) {
                CommonUtils.showShortToast(MarketDetailsActivity.this, "请求成功");
            }

            @Override
            public void onFailed(Throwable t, int messageResId) {
                CommonUtils.showShortToast(MarketDetailsActivity.this, t.getMessage());
            }
        });
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData("market/sale", CommonUtils.getPostMap(mGoodSaleParam)), mDeleteApiObserver);
    }

    private void doLike(LinearLayout ll_like, TextView tv_like, ImageView img_like) {
        if (!SolveTroApplication.isUserLogin()) {
            startActivity(this, LoginActivity.class);
            return;
        }
        if (mDataBean == null) return;
        // Only the row is made unclickable, from the request until its response, so repeat taps
        // cannot stack requests.
        ll_like.setClickable(false);
        BaseDetailsParam mBaseDetailsParam = new BaseDetailsParam();
        mBaseDetailsParam.setGoods_id(mDataBean.getId());
        mBaseDetailsParam.setSign(CommonUtils.getMapParams(mBaseDetailsParam));

        ApiObserver mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object result) {
                ll_like.setClickable(true);
                if (mDataBean!=null) {
                    Intent intent = new Intent();
                    intent.putExtra("id",mDataBean.getId());
                    // setAnim has not run yet here, so isLike still holds the state from before
                    // this tap.
                    intent.putExtra("isLike",mDataBean.getIsLike());
                    setResult(1001,intent);
                }
                // The icon, count and colour change only after the server accepts the like; a
                // failure leaves them as they were.
                setAnim(img_like, tv_like);
            }

            @Override
            public void onFailed(Throwable t, int messageResId) {
                ll_like.setClickable(true);
                CommonUtils.showShortToast(SolveTroApplication.getContext(), getResources().getString(R.string.operation_failed));
            }
        });
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData("market/like", CommonUtils.getPostMap(mBaseDetailsParam)), mApiObserver);
    }

    /**
     * A liked listing plays the cancel animation, otherwise the like animation. The like flag,
     * count and text colour change before the animation starts; the unliked icon is set when it
     * ends. Unliking never takes the count below 0, e.g. 0 stays 0 while 3 becomes 2.
     */
    private void setAnim(final ImageView img, final TextView likes) {
        // The liked icon is set first so it is what animates in both cases; after a cancel it is
        // swapped to the unliked icon when the animation ends.
        img.setImageResource(R.mipmap.icon_liked_big);
        Animation shakeAnimation;
        final boolean wasLiked = mDataBean.getIsLike() == 1;
        if (wasLiked) {
            shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.like_cancel);
        } else {
            shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.like);
        }
        if (wasLiked) {
            mDataBean.setIsLike(0);
            if (mDataBean.getLikeNum() > 0) {
                mDataBean.setLikeNum(mDataBean.getLikeNum() - 1);
            }
            likes.setTextColor(Color.parseColor("#333333"));
        } else {
            mDataBean.setIsLike(1);
            mDataBean.setLikeNum(mDataBean.getLikeNum() + 1);
            likes.setTextColor(Color.parseColor("#FF5555"));
        }
        // The trailing newline keeps the same format as the other count labels, which
        // doLikeOrCollection parses back by removing it.
        likes.setText(mDataBean.getLikeNum() + "\n");
        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (wasLiked) {
                    img.setImageResource(R.mipmap.icon_unlike_big);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        img.startAnimation(shakeAnimation);
    }

    private SpannableStringBuilder getPriceSpan(String str) {
        SpannableStringBuilder resultSpan = new SpannableStringBuilder(str);
        // Only the first character gets the tag text size, and only when there is more to the
        // string. A single character is left unstyled.
        if (!TextUtils.isEmpty(str) && str.length() > 1) {
            resultSpan.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_tag_size)),
                    0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return resultSpan;
    }

    private SpannableStringBuilder getOlePriceSpan(String str) {
        SpannableStringBuilder resultSpan = new SpannableStringBuilder();
        // The strike covers the whole string; an empty or null input gives an empty builder with
        // no span.
        if (!TextUtils.isEmpty(str)) {
            resultSpan.append(str);
            resultSpan.setSpan(new StrikethroughSpan(), 0, resultSpan.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return resultSpan;
    }
}
