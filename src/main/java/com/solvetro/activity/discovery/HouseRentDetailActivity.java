/*
 * Shows the detail screen for one house-rental listing. It fetches the listing by id, fills the
 * banner, price, attribute rows, appliance and furniture grids, tags and bottom bar, and loads the
 * first page of comments. The id comes from the intent extra "id", or from the "id" query
 * parameter of the intent's data URI when that extra is 0. The listing is fetched again on every
 * onResume and the comments on every onStart, and mDataBean holds the last listing loaded, which
 * several actions need before they do anything. Like, favourite, follow and comment actions first
 * check login, and like and favourite results go back to the caller through setResult with code
 * 1001.
 */
package com.solvetro.activity.discovery;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.solvetro.activity.discovery.adapter.HouseTypeAdapter;
import com.solvetro.activity.discovery.adapter.ReplyRecyclerAdapter;
import com.solvetro.activity.discovery.adapter.TopicTagAdapter;
import com.solvetro.activity.issue.BasePublishActivity;
import com.solvetro.activity.issue.PublishRentHouseActivity;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.activity.publish.PublishActivityManager;
import com.solvetro.activity.publish.TopicActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.city.BaseCityCommentParam;
import com.solvetro.api.param.discovery.city.BaseCityParam;
import com.solvetro.api.param.discovery.city.PublishCommentParam;
import com.solvetro.api.param.discovery.note.BaseDetailsParam;
import com.solvetro.api.result.discovery.city.HouseRentDetailResult;
import com.solvetro.api.result.discovery.note.NoteCommentResult;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.discovery.CommentBean;
import com.solvetro.bean.discovery.DiscoveryLabelBean;
import com.solvetro.bean.discovery.ReplyBean;
import com.solvetro.bean.discovery.ReplyUserBean;
import com.solvetro.bean.discovery.city.HouseRentDetailBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.view.BlockUserDialog;
import com.solvetro.view.MyManagementDialog;
import com.solvetro.view.ReportDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 房屋租赁详情页
 */
public class HouseRentDetailActivity extends BaseDetailActivity implements View.OnClickListener {

    @BindView(R.id.details_tv_service_type)
    TextView tvType; // 服务类型
    @BindView(R.id.details_tv_title)
    TextView tvTitle;
    @BindView(R.id.details_tv_house_type)
    TextView tvHouseType;
    @BindView(R.id.details_tv_furniture)
    TextView tvFurniture;
    @BindView(R.id.details_tv_house_block)
    TextView tvBlock;
    @BindView(R.id.details_tv_content)
    TextView tvContent; // 房屋内容
    @BindView(R.id.details_tv_all_comments)
    TextView tvAllComment;
    @BindView(R.id.details_tv_house_attr)
    TextView tvHouseAttr;
    @BindView(R.id.details_tv_people)
    TextView tvPeople; // 限制人数
    @BindView(R.id.details_tv_min_rent)
    TextView minRent;
    @BindView(R.id.details_tv_price)
    TextView tvPrice;
    @BindView(R.id.details_tv_chat)
    TextView tvChat;
    @BindView(R.id.details_tv_call)
    TextView tvCall; // 联系电话
    @BindView(R.id.details_tv_house_location)
    TextView tvHouseLocation; // 房屋地址
    @BindView(R.id.details_tv_house_area)
    TextView details_tv_house_area; // 房屋面积
    @BindView(R.id.details_rv_equipment)
    RecyclerView rvEquipment; // 家电设备
    @BindView(R.id.details_rv_furniture)
    RecyclerView rvFurniture; // 家具设备

    /**
     * Last listing passed to setContent. It stays null until the first detail request succeeds, so
     * click handlers and dialog callbacks check it and return or show a toast while it is null.
     */
    private HouseRentDetailBean mDataBean;

    /**
     * Display-only adapters made non-selectable in initView: matingAdapter fills rvEquipment from
     * getMatings and furnitureAdapter fills rvFurniture from getFurniture, both refreshed on each
     * setContent.
     */
    private HouseTypeAdapter matingAdapter;
    private HouseTypeAdapter furnitureAdapter;
    /**
     * Created in setContent only when the listing has at-users or labels; the tag click listeners
     * read users and topic names from them by tag index.
     */
    private AtUserTagAdapter atUserTagAdapter;
    private TopicTagAdapter topicTagAdapter;

    /**
     * At-users and topics picked through onActivityResult. sendComment serialises them with
     * getAtUser and getTopics, and they are cleared only in onCommentPublished, so a failed send
     * keeps them for the next attempt.
     */
    private List<ReplyUserBean> atUserList;
    private List<DiscoveryLabelBean> topicList;

    /**
     * Listing id used by every detail, comment, favourite and report request; it stays 0 when
     * neither the extra nor the URI supplies it.
     */
    private long mRentId;
    /**
     * Comment count from the last setContent, passed as the "data" extra whenever CommentActivity
     * is opened.
     */
    private long mCommentNum;

    /**
     * Location row, which setContent always hides.
     */
    @BindView(R.id.tv_location)
    TextView tvLoc;
    @BindView(R.id.tv_look_num)
    TextView tvLookNum;


    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra reads as 0, which triggers the URI fallback below.
            mRentId = intent.getLongExtra("id", 0);
            // Stored in the inherited mUserType field; an absent extra gives 0.
            mUserType = intent.getIntExtra("extra", 0);
        }
        if (mRentId == 0) { // 从网页跳转app
            Uri data = getIntent().getData();
            if (data != null) {
                // For example, a data URI whose query is id=42 gives mRentId 42; without a data
                // URI the id stays 0.
                mRentId = CommonUtils.pasrLong(data.getQueryParameter("id"));
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvToolbarTitle.setText("房屋租赁详情");
        // Same report type, 10, that the report dialog listener passes to reportContent.
        mReportType = 10; // 设置举报类型

        atUserList = new ArrayList<>();
        topicList = new ArrayList<>();
        // Five columns with vertical scrolling turned off, so the grid sizes to its content inside
        // the page instead of scrolling by itself; seven items, for example, fill two rows of five
        // and two.
        rvEquipment.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvFurniture.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        matingAdapter = new HouseTypeAdapter(this);
        furnitureAdapter = new HouseTypeAdapter(this);
        matingAdapter.setSelectable(false);
        furnitureAdapter.setSelectable(false);
        rvEquipment.setAdapter(matingAdapter);
        rvFurniture.setAdapter(furnitureAdapter);
        // First detail request. onResume requests again, so the data is refreshed each time the
        // screen comes back to the foreground, for example after editing the listing.
        getHouseRentDetails();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getHouseRentDetails();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_details_rent;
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

        // Reports this listing by mRentId with type 10, using the reason and the free-text reason
        // from the dialog.
        mReportDialog.addOnSubmitListener(new ReportDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String reason, String otherReason) {
                reportContent(mRentId, reason, otherReason, 10);
            }
        });

        // Menu index 3 edits and index 2 deletes; any other index does nothing. Both return early
        // until the listing has loaded.
        myManagementDialog.setOnItemClickListener(new MyManagementDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int which) {
                switch (which) {
                    case 3:
                        if (mDataBean == null) {
                            return;
                        }
                        // Registers this screen with PublishActivityManager, then opens
                        // PublishRentHouseActivity with the loaded bean so the form starts from
                        // the current values.
                        PublishActivityManager.getInstance().addActivity(HouseRentDetailActivity.this);
                        BasePublishActivity.startAction(HouseRentDetailActivity.this, PublishRentHouseActivity.class, mDataBean);
                        break;
                    case 2:
                        if (mDataBean == null) {
                            return;
                        }
                        // Deletes through delCity with the listing id and type 2.
                        delCity(mRentId, 2);
                        break;
                    default:
                        break;
                }
            }
        });

        // Tapping a comment, or a reply under it, opens the full comment list instead of acting on
        // that item; the item and position are not used.
        mCommentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CommentBean>() {
            @Override
            public void onItemClick(CommentBean commentBean, int position) {
                if (mDataBean == null) {
                    return;
                }
                Intent intent = new Intent(HouseRentDetailActivity.this, CommentActivity.class);
                // Every CommentActivity launch in this screen passes type HOUSE_RENT, the listing id and
                // the comment count from the last load. Keep all four launches the same.
                intent.putExtra("type", CommentActivity.HOUSE_RENT);
                intent.putExtra("id", mDataBean.getId());
                intent.putExtra("data", mCommentNum);
                startActivity(intent);
            }
        });

        mCommentAdapter.setReplyClickListener(new ReplyRecyclerAdapter.ReplyCallback() {
            @Override
            public void onReply(ReplyBean reply, long model, int position) {
                if (mDataBean == null) {
                    return;
                }
                Intent intent = new Intent(HouseRentDetailActivity.this, CommentActivity.class);
                intent.putExtra("type", CommentActivity.HOUSE_RENT);
                intent.putExtra("id", mDataBean.getId());
                intent.putExtra("data", mCommentNum);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Comments are reloaded every time the screen becomes visible. The banner starts turning
        // here and stops in onStop, and the null check covers a pager that was never set up.
        getComments();
        if (mImagePager != null) {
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
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.details_cb_fav:
                // Both favourite boxes use the same "houserent/collection" endpoint; the second
                // belongs to the other bottom bar that mBottomSwitcher can show.
                doLikeOrCollection("houserent/collection", cbFav);
                break;
            case R.id.details_tv_all_comments:
            // The all-comments link and the comment button in the second bottom bar open the same
            // comment list.
            case R.id.details_cb_mine_comment:
                if (mDataBean == null) {
                    return;
                }
                intent = new Intent(this, CommentActivity.class);
                intent.putExtra("type", CommentActivity.HOUSE_RENT);
                intent.putExtra("id", mDataBean.getId());
                intent.putExtra("data", mCommentNum);
                startActivity(intent);
                break;
            case R.id.details_cb_mine_fav:
                doLikeOrCollection("houserent/collection", cbMineFav);
                break;
            case R.id.details_tb_follow:
                // When logged in, follows only if the listing and its user have loaded, using the
                // user's visittoken.
                if (SolveTroApplication.isUserLogin()) {
                    if (mDataBean != null && mDataBean.getUser() != null) {
                        doAttention(mDataBean.getUser().getVisittoken(), tbFollow);
                    }
                } else {
                    // Not logged in: toggles back the state the tap just changed, then opens
                    // login.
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
                // Opening the comment editor needs login: the input layout is shown, given focus
                // and the keyboard; otherwise login opens.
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
                // Sends a top-level comment on this listing with parent id 0, together with the
                // picked topics and at-users.
                sendComment(edtComment.getText().toString(), getTopics(topicList), getAtUser(atUserList), mRentId, 0);
                break;
            case R.id.ll_like:
                // Both like areas share doLike, each with its own count text and icon.
                doLike(ll_like, details_tv_like, cbLike);
                break;
            case R.id.ll_mine_like:
                doLike(ll_mine_like, details_tv_mine_like, cbMineLike);
                break;
            case R.id.details_tv_comment:
                if (mDataBean == null) {
                    return;
                }
                intent = new Intent(this, CommentActivity.class);
                intent.putExtra("type", CommentActivity.HOUSE_RENT);
                intent.putExtra("id", mDataBean.getId());
                intent.putExtra("data", mCommentNum);
                startActivity(intent);
                break;
            case R.id.details_tv_call:
                // Without loaded data the call shows operation_failed; otherwise the listing's
                // phone number is dialled through makePhoneCall.
                if (mDataBean == null) {
                    CommonUtils.showShortToast(this, R.string.operation_failed);
                    return;
                }
                makePhoneCall(mDataBean.getPhone());
                break;
            case R.id.details_tv_chat:
                // Chat needs the listing (else network_error) and its user (else
                // operation_failed), then opens chat with the user's name and visittoken.
                if (mDataBean == null) {
                    CommonUtils.showShortToast(this, R.string.network_error);
                    return;
                }
                // 跳转到聊天
                if (mDataBean.getUser() == null) {
                    CommonUtils.showShortToast(this, R.string.operation_failed);
                    return;
                }
                goToChat(mDataBean.getUser().getUserName(), mDataBean.getUser().getVisittoken());
                break;
            default:
                break;
        }
    }

    @Override
    void onBlockUserClick() {

        // Blocking needs the loaded listing and its user. The dialog shows the user name, and
        // confirming blocks by visittoken.
        if (mDataBean == null) {
            CommonUtils.showShortToast(this, R.string.network_error);
            return;
        }
        if (mDataBean.getUser() != null) {
            BlockUserDialog blockUserDialog = new BlockUserDialog(this);
            blockUserDialog.setOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    blockUser(mDataBean.getUser().getVisittoken());
                }
            });
            blockUserDialog.show(mDataBean.getUser().getUserName());
        } else {
            CommonUtils.showShortToast(this, R.string.operation_failed);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // An at-user pick returns a ReplyUserBean under "extra"; it is added to atUserList and
            // its name is appended to the input through AT_USER_TEMPLATE.
            case AT_USER:
                if (data != null) {
                    ReplyUserBean user = data.getParcelableExtra("extra");
                    if (user != null) {
                        atUserList.add(user);
                        String content = String.format(CommentTextHandler.AT_USER_TEMPLATE, user.getUserName());
                        edtComment.append(content);
                    }
                }
                break;
            case TOPIC:
                if (data != null) {
                    // A topic pick returns a plain string under "extra", wrapped in a
                    // DiscoveryLabelBean; without that extra nothing is added.
                    DiscoveryLabelBean topic = data.hasExtra("extra") ? new DiscoveryLabelBean(data.getStringExtra("extra")) : null;
                    if (topic != null) {
                        topicList.add(topic);
                        String content = String.format(CommentTextHandler.TOPIC_TEMPLATE, topic.getName());
                        edtComment.append(content);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCommentPublished(long commentNum) {
        // Clears the picks so the next comment does not repeat them, reloads the first comment
        // page and writes the new count into both comment counters.
        atUserList.clear();
        topicList.clear();
        getComments();
        tvAllComment.setText(String.format(getResources().getString(R.string.all_d_comments), commentNum));
        tvMineComments.setText(String.valueOf(commentNum));
    }


    private void getHouseRentDetails() {
        // Detail request for mRentId; the sign is computed from the param after the id is set,
        // then the param is sent as a post map.
        BaseCityParam queryParam = new BaseCityParam();
        queryParam.setHouseRentId(mRentId);
        queryParam.setSign(CommonUtils.getMapParams(queryParam));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi()
                        .getHouseRentDetail(CommonUtils.getPostMap(queryParam)),
                new ApiObserver<>(new ApiObserver.RequestCallback<HouseRentDetailResult>() {
                    @Override
                    public void onSucceed(HouseRentDetailResult result) {
                        // A null result or a result without houserent leaves the screen as it was.
                        if (result != null) {
                            if (result.getHouserent() != null) {
                                setContent(result.getHouserent());
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable reason, int errCode) {
                        // 房源不存在时，提示用户并关闭页面
                        if (errCode == 404) {
                            // Failures other than 404 are ignored, so the previous content stays
                            // on screen.
                            CommonUtils.showShortToast(SolveTroApplication.getContext(), reason.getMessage());
                            finish();
                        }
                    }
                }));
    }

    private void setContent(final HouseRentDetailBean data) {

        // Share title, content and URL are kept in inherited fields for the base share action.
        shareTitle = data.getTitle();
        shareContent = data.getContent();
        shareUrl = data.getShareUrl();

        // Stored before the rest of the method so that later reads, such as the like animation and
        // the click handlers, see this listing.
        mDataBean = data;
        // isSelf 1 marks the viewer's own listing: the popup switches to own-item mode and the
        // follow button is hidden below.
        mPopup.setMySelf((mDataBean.getIsSelf() == 1));
        setUserInfo(data.getUser());
        setBannerImages(data.getPicUrls(), data.getHigh(), data.getWide());
        tbFollow.setVisibility(data.getIsSelf() == 1 ? View.GONE : View.VISIBLE);
        // Price goes through the eur_d_per_s template with "月" (month) as the unit, then through
        // getPriceSpannable for styling.
        tvPrice.setText(getPriceSpannable(String.format(getResources().getString(R.string.eur_d_per_s), data.getPrice(), "月")));

        tvTitle.setText(data.getTitle());
        tvType.setText(getSpannableString(String.format(getResources().getString(R.string.service_type_s), data.getType())));
        tvHouseType.setText(getSpannableString(String.format(getResources().getString(R.string.house_type_s), data.getTypeName())));
        // Acreage is given the "m²" suffix, so 45 shows as "45m²" inside the house_area template.
        details_tv_house_area.setText(getSpannableString(String.format(getResources().getString(R.string.house_area), data.getAcreage() + "m²")));
        tvFurniture.setText(getSpannableString(String.format("房屋户型：%s", getHouseRooms(data.getRoom(), data.getHall(), data.getKitchen(), data.getToilet()))));
        // State 1 shows "中介" (agency); every other value shows "私人" (private).
        tvHouseAttr.setText(getSpannableString(String.format(getResources().getString(R.string.house_attr), data.getState() == 1 ? "中介" : "私人")));
        tvBlock.setText(getSpannableString(String.format(getResources().getString(R.string.service_area_s), data.getRentLocation())));
        tvContent.setText(data.getContent());
        tvPeople.setText(getSpannableString(String.format(getResources().getString(R.string.people_limitation_s), data.getPersonCount())));
        minRent.setText(getSpannableString(String.format(getResources().getString(R.string.min_rent_s), data.getShortTime())));
        matingAdapter.updateData(data.getMatings());
        furnitureAdapter.updateData(data.getFurniture());
        tvAllComments.setText(String.format(getResources().getString(R.string.see_all_num_comments), data.getCommentNum()));
        // Kept for the CommentActivity launches, which pass it as "data".
        mCommentNum = data.getCommentNum();
        // isSelf is used directly as the child index, so 0 shows the first bottom bar and 1 the
        // second.
        mBottomSwitcher.setDisplayedChild(data.getIsSelf());

        // 房屋租住详细地址
        if (TextUtils.isEmpty(data.getRentAddress())) {
            // An empty address still shows the label with a blank value, without the spannable
            // styling.
            tvHouseLocation.setText(String.format(getResources().getString(R.string.house_location_s), ""));
        } else {
            tvHouseLocation.setText(getSpannableString(String.format(getResources().getString(R.string.house_location_s), data.getRentAddress())));
        }
        // Publish time is shown as month and day only, for example "03-14".
        tvDate.setText(CommonUtils.stampToDate(data.getAddTime(), "MM-dd"));
        // 房源位置
        tvLoc.setVisibility(View.GONE);
        // 浏览人次
        tvLookNum.setText(String.format(getResources().getString(R.string.look_num), mDataBean.getLookNum()));
        // Favourite state is cast to int for setBottomTab together with the comment, favourite and
        // like counts and the like state.
        setBottomTab(data.getCommentNum(), data.getCollectionNum(), data.getLikeNum(), data.getIsLike(), (int) data.getIsCollection());
        // Avatar and name open the publisher's page only when the listing has a user; the
        // listeners read the user again when tapped.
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

        // Tag views get new adapters only when the lists are non-empty; with empty lists, tags set
        // by an earlier load stay.
        if (data.getUsers() != null && !data.getUsers().isEmpty()) {
            atUserTagAdapter = new AtUserTagAdapter(data.getUsers());
            userTag.setAdapter(atUserTagAdapter);
            userTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
                    CommonUtils.goToPersonalHomePage(HouseRentDetailActivity.this, atUserTagAdapter.getUserId(i));
                    return true;
                }
            });
        }
        if (data.getLabels() != null && !data.getLabels().isEmpty()) {
            topicTagAdapter = new TopicTagAdapter(data.getLabels());
            topicTag.setAdapter(topicTagAdapter);
            topicTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
                    CommonUtils.goTopic(HouseRentDetailActivity.this, topicTagAdapter.getTopicName(i));
                    return true;
                }
            });
        }
    }

    /***发送评论***/
    protected void sendComment(String content, String topics, String aUser, long rentId,
                               long parentId) {
        // Empty input shows a toast and sends nothing.
        if (!TextUtils.isEmpty(content)) {
            PublishCommentParam commentParam = new PublishCommentParam();
            commentParam.setContent(content);
            commentParam.setLabels(topics);
            commentParam.setQuote_users(aUser);
            commentParam.setComment_id(parentId);
            commentParam.setHouseNeedId(rentId); // 此处为房屋租赁ID
            commentParam.setSign(CommonUtils.getMapParams(commentParam));
            Log.i("aaa", commentParam.toString());
            // Posts to the rent comment endpoint; the base method handles the response, and
            // onCommentPublished is overridden here to refresh this screen.
            super.sendComment("houserent/publishComment", CommonUtils.getPostMap(commentParam));
        } else {
            CommonUtils.showShortToast(this, "请输入评论内容");
        }
    }

    /***获取评论***/
    private void getComments() {
        BaseCityCommentParam getCommentParam = new BaseCityCommentParam();
        // Always requests page 1, so this screen shows only the first page; failures leave the old
        // list in place.
        getCommentParam.setPage(1);
        getCommentParam.setHouseRentId(mRentId);
        getCommentParam.setSign(CommonUtils.getMapParams(getCommentParam));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi()
                        .getComments("houserent/comments", CommonUtils.getPostMap(getCommentParam)),
                new ApiObserver<>(new ApiObserver.RequestCallback<NoteCommentResult>() {
                    @Override
                    public void onSucceed(NoteCommentResult result) {
                        setCommentList(result.getComments());
                    }

                    @Override
                    public void onFailed(Throwable reason, int errCode) {
                    }
                }));
    }

    private void doLikeOrCollection(String path, final CheckBox checkBox) {
        // Not logged in: the tap has already toggled the box, so it is toggled back before login
        // opens.
        if (!SolveTroApplication.isUserLogin()) { // 未登陆
            checkBox.toggle();
            startActivity(this, LoginActivity.class);
            return;
        }
        // Clicks are off until the request finishes, so a second tap cannot post again while the
        // first is in flight.
        checkBox.setClickable(false);
        BaseDetailsParam queryParam = new BaseDetailsParam();
        queryParam.setHouseRentId(mRentId);
        queryParam.setSign(CommonUtils.getMapParams(queryParam));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi()
                        .postData(path, CommonUtils.getPostMap(queryParam)),
                new ApiObserver<>(new ApiObserver.RequestCallback() {
                    @Override
                    public void onSucceed(Object data) {
                        try {
                            // The box text is the count followed by a newline, for example "12\n"
                            // parses to 12; a checked box then shows "13\n" and the favourite
                            // toast, an unchecked one "11\n".
                            int num = Integer.parseInt(checkBox.getText().toString().replace("\n", ""));
                            if (checkBox.isChecked()) {
                                checkBox.setText(String.valueOf(num + 1) + "\n");

                                showCollectionToast();
                            } else {
                                checkBox.setText(String.valueOf(num - 1) + "\n");
                            }
                            checkBox.setClickable(true);
                            if (mDataBean != null) {
                                Intent intent = new Intent();
                                intent.putExtra("id", mDataBean.getId());
                                intent.putExtra("isCollection", true);
                                // Sends the listing id back to the caller with result code 1001.
                                setResult(1001, intent);
                            }
                        } catch (Exception e) {
                            // If the text does not parse, clicks are re-enabled and the check
                            // state is reverted, with no toast.
                            checkBox.setClickable(true);
                            checkBox.toggle();
                        }
                    }

                    @Override
                    public void onFailed(Throwable reason, int errCode) {
                        // On failure the box is re-enabled, its state reverted and
                        // operation_failed shown.
                        checkBox.setClickable(true);
                        checkBox.toggle();
                        CommonUtils.showShortToast(SolveTroApplication.getContext(), getResources().getString(R.string.operation_failed));
                    }
                }));
    }

    private String getHouseRooms(int room, int hall, int kitchen, int toilet) {
        // For room 2, hall 1, kitchen 1, toilet 1 this gives "2室1厅1厨1卫"; when room is 0 or less
        // the result is an empty string.
        StringBuilder builder = new StringBuilder();
        if (room > 0) {
            builder.append(String.format("%d室", room));
        }
        if (room > 0) {
            builder.append(String.format("%d厅", hall));
        }
        if (room > 0) {
            builder.append(String.format("%d厨", kitchen));
        }
        if (room > 0) {
            builder.append(String.format("%d卫", toilet));
        }
        String rooms = builder.toString();
        builder.setLength(0);
        return rooms;
    }

    /** 点赞 **/
    private void doLike(final LinearLayout ll_like, final TextView textView, final ImageView imageView) {
        // Unlike the favourite box, there is no checked state to revert here, so login opens
        // directly.
        if (!SolveTroApplication.isUserLogin()) { // 未登陆
            startActivity(this, LoginActivity.class);
            return;
        }
        if (mDataBean == null) {
            CommonUtils.showShortToast(this, R.string.network_error);
            return;
        }
        // The like area stays unclickable until the request answers, success or failure.
        ll_like.setClickable(false);
        BaseDetailsParam queryParam = new BaseDetailsParam();
        // Uses the loaded bean's id rather than mRentId.
        queryParam.setHouseRentId(mDataBean.getId());
        queryParam.setSign(CommonUtils.getMapParams(queryParam));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi()
                        .postData("houserent/like", CommonUtils.getPostMap(queryParam)),
                new ApiObserver<>(new ApiObserver.RequestCallback() {
                    @Override
                    public void onSucceed(Object data) {
                        ll_like.setClickable(true);
                        if (mDataBean != null) {
                            Intent intent = new Intent();
                            intent.putExtra("id", mDataBean.getId());
                            // Type 2 tells the caller that this result is about a like.
                            intent.putExtra("type", 2);
                            // This is still the like state from before this tap, because setAnim
                            // has not flipped it yet.
                            intent.putExtra("isLike", mDataBean.getIsLike());
                            setResult(1001, intent);
                        }
                        // The local like state and count change when the request succeeds, before
                        // the animation starts.
                        setAnim(imageView, textView);
                    }

                    @Override
                    public void onFailed(Throwable reason, int errCode) {
                        // On failure the local like state, count and icon are left unchanged.
                        ll_like.setClickable(true);
                        CommonUtils.showShortToast(SolveTroApplication.getContext(),
                                getResources().getString(R.string.operation_failed));
                    }
                }));
    }

    /**
     * Flips the local like state and updates the count and its colour, then plays the like or
     * unlike animation.
     */
    private void setAnim(final ImageView imageView, final TextView textView) {
        // The liked icon is set before either animation, so both play on it; after the unlike
        // animation it is swapped to the unliked icon in onAnimationEnd.
        imageView.setImageResource(R.mipmap.icon_liked_big);
        Animation animation;
        // Captured before the flip below and declared final so the animation listener still sees
        // the state from before the tap.
        final boolean wasLiked = mDataBean.getIsLike() == 1;
        if (wasLiked) {
            animation = AnimationUtils.loadAnimation(this, R.anim.like_cancel);
        } else {
            animation = AnimationUtils.loadAnimation(this, R.anim.like);
        }
        if (wasLiked) { // 按过点赞
            mDataBean.setIsLike(0);
            // The count never goes below zero: liked with 5 becomes 4 in grey, and not liked with
            // 5 becomes 6 in red.
            if (mDataBean.getLikeNum() > 0) {
                mDataBean.setLikeNum(mDataBean.getLikeNum() - 1);
            }
            textView.setTextColor(Color.parseColor("#333333"));
        } else {
            mDataBean.setIsLike(1);
            mDataBean.setLikeNum(mDataBean.getLikeNum() + 1);
            textView.setTextColor(Color.parseColor("#FF5555"));
        }
        // The trailing newline matches the count format the bottom bar uses.
        textView.setText(String.valueOf(mDataBean.getLikeNum()) + "\n");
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
