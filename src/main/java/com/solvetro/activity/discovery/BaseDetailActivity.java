/*
 * Base screen for content detail pages: it shows an image banner, the author header with a follow
 * toggle, a short comment preview and a bottom bar for like, collect and comment. It also serves
 * the options menu (report, share, block) and the owner's management dialog. Server actions
 * (delete, report, block, follow, like or collect, send comment, load comments) all follow the
 * same steps: fill a param object, sign it from its own fields, post it through ApiRetrofitClient,
 * and handle the ApiObserver callback on the views. Subclasses set mUserType and mId and call the
 * setter helpers with loaded data. addListener uses the popup that initView builds, so initView
 * has to run first.
 */
package com.solvetro.activity.discovery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.discovery.adapter.BannerImageHolder;
import com.solvetro.activity.discovery.adapter.CommentRecyclerAdapter;
import com.solvetro.activity.home.HomePageActivity;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.activity.message.ChatActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.common.FollowUserParam;
import com.solvetro.api.param.common.ReportParam;
import com.solvetro.api.param.discovery.note.BaseDetailsParam;
import com.solvetro.api.param.mine.BlockUserParam;
import com.solvetro.api.result.discovery.note.NoteCommentResult;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseResult;
import com.solvetro.bean.discovery.CommentBean;
import com.solvetro.bean.discovery.DiscoveryLabelBean;
import com.solvetro.bean.discovery.DiscoveryUserBean;
import com.solvetro.bean.discovery.ReplyUserBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.GlideUtil;
import com.solvetro.utils.PermissionUtils;
import com.solvetro.utils.SoftInputHandleUtil;
import com.solvetro.view.DetailPopupWindow;
import com.solvetro.view.MentionEditText;
import com.solvetro.view.MyManagementDialog;
import com.solvetro.view.MyShareDialog;
import com.solvetro.view.ReportDialog;
import com.solvetro.view.SortPopupWindow;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Subclasses must implement onBlockUserClick and may override the onCommentPublished hook; the
 * setter and action methods are meant to be called from them.
 */
public abstract class BaseDetailActivity extends BaseActivity {
    /**
     * Selects the bottom bar: 0 shows the bar for another user's post and 1 shows the owner's bar.
     * initView also hides the follow toggle when it is 1. A subclass has to assign it before
     * initView runs, otherwise the default 0 is used.
     */
    protected int mUserType;
    /**
     * Type codes passed to doLikeOrCollect; they decide which bottom-bar view is restored when the
     * request fails.
     */
    protected static final int DO_COLLECT = 2;
    protected static final int DO_LIKE = 1;
    // 被@的用户
    protected static final int AT_USER = 0x1f;
    // 话题
    protected static final int TOPIC = 0x20;


    /**
     * Marked nullable because a layout may have no toolbar title.
     */
    @BindView(R.id.toolbar_title) @Nullable TextView tvToolbarTitle;
    @BindView(R.id.details_iv_avatar)ImageView ivAvatar;
    @BindView(R.id.details_tv_name)TextView tvName;
    @BindView(R.id.details_tv_location)TextView tvLocation;
    @BindView(R.id.details_tb_follow)ToggleButton tbFollow;

    // 0 别人的  1 自己的
    @BindView(R.id.details_bottom_switcher)
    @NonNull ViewSwitcher mBottomSwitcher;

    /** 0 别人发的 **/
    @BindView(R.id.details_tv_comment) @io.reactivex.annotations.Nullable TextView tvComment;  //  别人的 评论页
    @BindView(R.id.details_cb_like)ImageView cbLike;
    @BindView(R.id.details_cb_fav)CheckBox cbFav;

    /** 1  用户自己发的 **/

    @BindView(R.id.details_cb_mine_comment)TextView tvMineComments;  // 自己的 评论页
    @BindView(R.id.details_cb_mine_like)ImageView cbMineLike;
    @BindView(R.id.details_cb_mine_fav)CheckBox cbMineFav;

    /**
     * Set to 0 by initView; subclasses may use it to track the comment being replied to.
     */
    protected long commentId;

    @BindView(R.id.details_tv_like)
    TextView details_tv_like;//赞

    @BindView(R.id.details_tv_mine_like)
    TextView details_tv_mine_like;


    @BindView(R.id.details_viewpager)ConvenientBanner<String> mImagePager;

    @BindView(R.id.details_rv_comment)RecyclerView rvComment;
    @BindView(R.id.details_tv_all_comments)TextView tvAllComments;  // 查看全部评论

    @BindView(R.id.details_tv_date)TextView tvDate;
    @BindView(R.id.details_tv_mgr) TextView tvMgr;    // 管理
    // 获取话题标签
    @BindView(R.id.details_tv_topic)
    TextView tvTopic; // 主题 话题标签
    @BindView(R.id.details_tfl_topic)
    TagFlowLayout topicTag; // 话题标签
    @BindView(R.id.details_tv_at)
    TextView tvAt; // tag 被@的用户
    @io.reactivex.annotations.Nullable @BindView(R.id.details_tfl_user)
    TagFlowLayout userTag;
    @io.reactivex.annotations.Nullable @BindView(R.id.details_rv_relative) RecyclerView rvRelative;
    @io.reactivex.annotations.Nullable @BindView(R.id.block_tv_relative) TextView tvRelativeTitle;

    private MyShareDialog mShareDialog;

    @BindView(R.id.details_edt_comment) MentionEditText edtComment;
    @Nullable @BindView(R.id.details_layout_edit_comment)FrameLayout layoutEdtComment;
    @BindView(R.id.ll_like)LinearLayout ll_like;
    @BindView(R.id.ll_mine_like)LinearLayout ll_mine_like;

    @BindView(R.id.details_tv_send)TextView tvSend;
    // 更多选项
    protected DetailPopupWindow mPopup;
    // 举报
    protected ReportDialog mReportDialog;

    protected int mReportType;

    // 评论对象
    protected CommentRecyclerAdapter mCommentAdapter;
    // 资讯ID
    protected long mId;

    // 分享相关数据
    protected String shareTitle;
    protected String shareContent;
    protected String shareImgUrl;
    protected String shareUrl;
    // 用户信息
    protected DiscoveryUserBean mNoteUser;
    
    // 自有的
    protected MyManagementDialog myManagementDialog;

    /**
     * Keeps the like/collect callback reachable from the activity; onDestroy sets it to null.
     */
    private ApiObserver.RequestCallback mRequestCallback;
    /**
     * Copied from the author bean in setUserInfo.
     */
    private String mVisitToken;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Called before any view setup so the screen can adjust to the soft keyboard for the
        // comment input.
        SoftInputHandleUtil.assistActivity(this);
        edtComment.setMentionTextColor(ContextCompat.getColor(this, R.color.colorBlue));
        tbFollow.setEnabled(true);
        // Hides the follow toggle on the owner's own post. setUserInfo may change its visibility
        // again later, based on the author's token.
        if(mUserType == 1){  // 自己的关注展示不同的
            tbFollow.setVisibility(View.GONE);
        }
        // The adapter is put in preview mode because this screen shows only a short comment list.
        mCommentAdapter = new CommentRecyclerAdapter(this, false,true);
        mCommentAdapter.setPreview(true);
        commentId = 0;

        // Turns off vertical scrolling for the comment list, so the list never scrolls by itself
        // and scroll gestures go to the page around it.
        rvComment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvComment.setAdapter(mCommentAdapter);

        // The comment input starts hidden. sendComment hides it again, and shows it only when
        // sending fails.
        layoutEdtComment.setVisibility(View.GONE);
        myManagementDialog = new MyManagementDialog(this);

        mPopup = new DetailPopupWindow(this);

        // Relies on mUserType being 0 or 1, the index of the switcher child to display.
        mBottomSwitcher.setDisplayedChild(mUserType);

        mReportDialog = new ReportDialog(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ic_menu_option, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_item_option){
            if(!mPopup.isShowing()){
                // The popup sits near the right edge: the x offset is the screen width minus 120dp
                // converted to pixels. For example, if dip2px gives 360 on a 1080-pixel-wide
                // screen, the x offset is 720. The y offset is the app_margin dimension.
                mPopup.showAsDropDown(mToolbar, SolveTroApplication.getWidth() - CommonUtils.dip2px(this, 120), getResources().getDimensionPixelSize(R.dimen.app_margin), Gravity.BOTTOM);
            }else {
                mPopup.dismiss();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void addListener() {
        // Popup positions map to actions: 0 opens a cleared report dialog, 1 opens sharing, 2
        // hands off to the subclass's block handling. Any other position does nothing.
        mPopup.addItemSelectCallback(new SortPopupWindow.ItemSelectedCallback() {
            @Override
            public void onItemSelected(int position) {
                switch (position){
                    case 0:
                        mReportDialog.clear();
                        mReportDialog.show();
                        break;
                    case 1:
                        // Null or empty title and content are replaced with empty strings. The
                        // image and url are passed as they are, so shareImgUrl stays null until
                        // setBannerImages sets it.
                        String title = TextUtils.isEmpty(shareTitle) ? "" : shareTitle;
                        String content = TextUtils.isEmpty(shareContent) ? "" : shareContent;
                        MyShareDialog.start(BaseDetailActivity.this, title, shareImgUrl, shareUrl, content);
                        break;
                    case 2:
                        onBlockUserClick();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    abstract void onBlockUserClick();

    @OnClick({R.id.details_tv_mgr, R.id.details_layout_edit_comment, R.id.details_tv_send})
    protected final void onViewClick(View v){
        switch (v.getId()){
            case R.id.details_tv_mgr:
                myManagementDialog.show();
                break;
            case R.id.details_layout_edit_comment:
                layoutEdtComment.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The null check is needed because onDestroy sets mImagePager to null.
        if(mImagePager != null){
            // Auto-turning runs only while the screen is visible; onStop pauses it.
            mImagePager.startTurning();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(mImagePager != null){
            mImagePager.stopTurning();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears references to dialogs, adapter and callback so late network callbacks or the
        // activity itself do not keep them alive.
        mRequestCallback = null;
        if(mCommentAdapter != null) mCommentAdapter.cleanData();
        mCommentAdapter = null;
        mImagePager = null;
        mReportDialog = null;
        mPopup = null;
        myManagementDialog = null;

        // Clearing Glide's memory cache is best effort; any exception is printed and ignored.
        try {
            Glide.get(this).clearMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reports the exit of this detail screen to the shared DetailsActivityManager instance.
        DetailsActivityManager.getInstance().onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 75: 拨打电话权限请求
        if(requestCode == 75){
            // Dials the phoneNumber that makePhoneCall stored before asking for the permission.
            // ACTION_DIAL only opens the dialer with the number filled in; it does not place the
            // call.
            if(PermissionUtils.getInstance().isPermissionPermitted(permissions, grantResults)){
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:"+phoneNumber);
                intent.setData(data);
                startActivity(intent);
            }
        }
    }

    protected void showCollectionToast(){
        Toast toast = new Toast(this);
        toast.setView(LayoutInflater.from(this).inflate(R.layout.toast_collection, null));
        toast.setDuration(Toast.LENGTH_SHORT);
        // Shows the custom collection layout at bottom centre, 144 pixels above the bottom edge.
        toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 144);
        toast.show();
    }

    protected void blockUser(String visitToken){
        BlockUserParam blockUserParam = new BlockUserParam();
        blockUserParam.setVisittoken(visitToken);
        // The signature is built from the param's fields, so it has to be set after every other
        // field.
        blockUserParam.setSign(CommonUtils.getMapParams(blockUserParam));
        Observable<BaseResult> blockUser = ApiRetrofitClient.buildApi().blockUser(CommonUtils.getPostMap(blockUserParam));
        ApiObserver<BaseResult> observer = new ApiObserver<>(new ApiObserver.RequestCallback() {
            // Success needs no UI change here. Failure only shows the error message.
            @Override
            public void onSucceed(Object data) {
            }

            @Override
            public void onFailed(Throwable e, int code) {
                CommonUtils.showShortToast(BaseDetailActivity.this, e.getMessage());
            }
        });
        ApiRetrofitClient.doOption(blockUser, observer);
    }

    protected void delNote(long noteId, int type){
        String method = null;
        BaseDetailsParam param = new BaseDetailsParam();
        // Type picks both the endpoint and the id field: 1 is a note, 3 goods, 4 a question. Any
        // other type sets neither, and the request is still passed on.
        switch (type){
            case 1:// 资讯
                method = "user/noteDel";
                param.setNote_id(noteId);
                break;
            case 3:
                method = "user/goodsDel";
                param.setGoods_id(noteId);
                break;
            case 4:
                method = "user/questionDel";
                param.setQuestion_id(noteId);
                break;
            default:
                break;
        }
        param.setSign(CommonUtils.getMapParams(param));
        delNote(method, param);
    }

    /**
     * City and motorbike deletions use the same motor_id and type fields and differ only in
     * endpoint.
     */
    protected void delCity(long id, int carType){
        BaseDetailsParam param = new BaseDetailsParam();
        param.setMotor_id(id);
        param.setType(carType);
        param.setSign(CommonUtils.getMapParams(param));
        delNote("user/cityDel", param);
    }

    protected void delMoto(long id, int carType){
        BaseDetailsParam param = new BaseDetailsParam();
        param.setMotor_id(id);
        param.setType(carType);
        param.setSign(CommonUtils.getMapParams(param));
        delNote("user/delMotorBike", param);
    }
    // 举报
    protected void reportContent(long id, String title, String content, int type){
        showLoadingDialog();
        ReportParam param = new ReportParam();
        // The id and type are sent as strings. On success the report dialog is dismissed; on
        // failure it stays open so the user can retry.
        param.setType(String.valueOf(type));
        param.setThird_id(String.valueOf(id));
        param.setContent(content);
        param.setTitle(title);
        param.setSign(CommonUtils.getMapParams(param));
        Observable<BaseResult> report = ApiRetrofitClient.buildApi().postData("common/report", CommonUtils.getPostMap(param));
        ApiObserver<BaseResult> observer = new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object data) {
                CommonUtils.showShortToast(SolveTroApplication.getContext(), "操作成功");
                hideLoadingDialog();
                mReportDialog.dismiss();
            }

            @Override
            public void onFailed(Throwable e, int code) {
                hideLoadingDialog();
                CommonUtils.showShortToast(SolveTroApplication.getContext(), R.string.operation_failed);
            }
        });
        ApiRetrofitClient.doOption(report, observer);
    }


    private String phoneNumber; // 用于获取权限后拨打电话

    protected void makePhoneCall(String phoneNumber){
        // A null or empty number shows a toast and stops, so no dial intent is built with an empty
        // number.
        if(TextUtils.isEmpty(phoneNumber)){
            CommonUtils.showShortToast(this, "暂时无法拨打电话");
            return;
        }
        // Stored in a field because, when the permission has to be requested,
        // onRequestPermissionsResult dials it later.
        this.phoneNumber = phoneNumber;
        if(PermissionUtils.getInstance().hasPhoneCallPermission(this)){
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:"+this.phoneNumber);
            intent.setData(data);
            startActivity(intent);
        }else {
            PermissionUtils.getInstance().requestPhoneCallPermission(this);
        }
    }

    /**
     *  获取评论列表
     */
    protected void getComments(String url, Map<String, Object> params){
        Observable<BaseResult<NoteCommentResult>> commentResultObservable = ApiRetrofitClient.buildApi().getNoteComments(params);
        ApiObserver<NoteCommentResult> observer = new ApiObserver<>(new ApiObserver.RequestCallback<NoteCommentResult>() {
            @Override
            public void onSucceed(NoteCommentResult data) {
                // Success replaces the preview list through setCommentList. Failure is silent and
                // leaves the current comments as they are.
                setCommentList(data.getComments());
            }

            @Override
            public void onFailed(Throwable e, int code) {

            }
        });

        ApiRetrofitClient.doOption(commentResultObservable, observer);
    }
    /**
     * @param images 图片
     * @param height 图高
     * @param width 图宽
     */
    protected void setBannerImages(final String images, final int height, final int width){
        if(mImagePager == null){
            return;
        }
        // A null or empty string hides the banner and leaves shareImgUrl unchanged.
        if(images == null || "".equals(images)){
            mImagePager.setVisibility(View.GONE);
            return;
        }
        String imgsUrl = images;
        // Removes one leading comma only. For example, ",a.jpg,b.jpg" becomes "a.jpg,b.jpg", which
        // gives two pages with shareImgUrl set to a.jpg.
        if(imgsUrl.startsWith(",")){
            imgsUrl = imgsUrl.substring(1, imgsUrl.length());
        }
        mImagePager.setVisibility(View.VISIBLE);
        final List<String> imgs;
        if(!imgsUrl.contains(",")){
            imgs = new ArrayList<>();
            imgs.add(imgsUrl);
            shareImgUrl = imgsUrl;
        }else{
            // String.split drops trailing empty entries, so "a.jpg,b.jpg," still gives two pages.
            // The list from Arrays.asList has a fixed size.
            String[] imagesUrls = imgsUrl.split(",");
            imgs = Arrays.asList(imagesUrls);
            shareImgUrl = imagesUrls[0];
        }
        mImagePager.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                // Every page holder gets the same height and width from the caller to size its
                // image.
                return new BannerImageHolder(BaseDetailActivity.this, itemView, height, width);
            }

            @Override
            public int getLayoutId() {
                return R.layout.content_banner_details;
            }
        }, imgs).setPointViewVisible(true).setCanLoop(true).setCanLoop(imgs.size() > 1);
        // Page indicator icons are set only for more than one image. A single image shows no
        // indicator and does not loop.
        if(imgs.size() > 1){
            mImagePager.setPageIndicator( new int[]{R.mipmap.ic_pager_indicator_white, R.mipmap.ic_pager_indicator_yellow});
        }
        // Auto-turns every 3000 ms. onStop and onStart pause and resume it.
        mImagePager.startTurning(3000);
    }

    // 用户头像东西
    protected void setUserInfo(@io.reactivex.annotations.NonNull DiscoveryUserBean userBean){
        if(userBean == null) return;
        mNoteUser = userBean;
        // The visit token identifies the author in later calls such as blocking or following.
        mVisitToken = mNoteUser.getVisittoken();
        GlideUtil.loadCircleImageWithPlaceholder(this, mNoteUser.getPortrait(), R.mipmap.img_def_avatar, ivAvatar);
        tvName.setText(mNoteUser.getUserName());
        tvLocation.setText(mNoteUser.getCity());
        // Hides the follow toggle when the author's token matches the logged-in user's token, so
        // users cannot follow themselves.
        if(userBean.getVisittoken().equals(SolveTroApplication.getUserToken())){
            tbFollow.setVisibility(View.GONE);
        }else {
            tbFollow.setVisibility(View.VISIBLE);
        }
        // The server reports following as 1; any other value shows the toggle unchecked.
        tbFollow.setChecked(mNoteUser.getIsAttention() == 1);
    }

    // 评论列表
    protected void setCommentList(@io.reactivex.annotations.NonNull List<CommentBean> commentBeans){
        // A null or empty list clears the adapter instead of keeping old comments. Both branches
        // do nothing once onDestroy has set the adapter to null.
        if(commentBeans == null || commentBeans.isEmpty()){
            if(mCommentAdapter != null){
                mCommentAdapter.cleanData();
            }
        }else {
            if(mCommentAdapter != null){
                mCommentAdapter.updateData(commentBeans);
            }
        }
    }

    // 底部tab  评论 收藏 点赞
    protected void setBottomTab(long comments, long collects, long liked, int isLiked, int isCollected){
        // Both bottom rows get the same counts so either switcher child is correct. Each count
        // ends with a newline; for example, 12 is shown as "12\n". A flag value of 1 means liked
        // or collected.
        tvComment.setText(String.valueOf(comments) + "\n");
        cbFav.setText(collects + "\n");
        cbFav.setChecked(isCollected == 1);
        setLikedInfo(cbLike, details_tv_like, isLiked, liked);
        tvMineComments.setText(String.valueOf(comments) + "\n");
        cbMineFav.setText(collects + "\n");
        cbMineFav.setChecked(isCollected == 1);
        setLikedInfo(cbMineLike, details_tv_mine_like, isLiked, liked);
    }
    private void setLikedInfo(ImageView iv, TextView tv, int isLiked, long liked){
        if(isLiked == 1){
            iv.setImageResource(R.mipmap.icon_liked_big);
        }else {
            iv.setImageResource(R.mipmap.icon_unlike_big);
        }
        tv.setText(liked + "\n");
    }

    private void loadMineTab(){
    }

    // 关注
    protected void doAttention(String visittoken, final ToggleButton tbFollow){
        if(!SolveTroApplication.isUserLogin()){
            tbFollow.toggle();
            startActivity(this, LoginActivity.class);
            return;
        }
        if(TextUtils.isEmpty(visittoken)){
            CommonUtils.showShortToast(this, R.string.operation_failed);
            tbFollow.toggle();
            return;
        }
        FollowUserParam followUserParam = new FollowUserParam();
        followUserParam.setVisittoken(visittoken);
        followUserParam.setSign(CommonUtils.getMapParams(followUserParam));

        Observable<BaseResult> follow = ApiRetrofitClient.buildApi().post("msg/userAttention", CommonUtils.getPostMap(followUserParam));
        ApiObserver<BaseResult> observer = new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object data) {
                // The toast text follows the toggle's current state: checked means followed,
                // unchecked means unfollowed.
                if(tbFollow.isChecked()){
                    CommonUtils.showShortToast(BaseDetailActivity.this, "关注成功");
                }else {
                    CommonUtils.showShortToast(BaseDetailActivity.this, "已取消关注");
                }
            }

            @Override
            public void onFailed(Throwable e, int code) {
                tbFollow.toggle();
                CommonUtils.showShortToast(SolveTroApplication.getContext(), e.getMessage());
            }
        });
        ApiRetrofitClient.doOption(follow, observer);
    }

    // 赞 收藏
    protected void doLikeOrCollect(@NonNull String method, final int type){
        if(method == null){
            CommonUtils.showShortToast(this, getResources().getString(R.string.operation_failed));
            return;
        }
        BaseDetailsParam param = new BaseDetailsParam();
        param.setNote_id(mId);
        param.setSign(CommonUtils.getMapParams(param));
        Observable<BaseResult> likeOrCollect = ApiRetrofitClient.buildApi().postData(method, CommonUtils.getPostMap(param));
        // Success changes nothing, so the caller's optimistic UI update stands. Failure makes the
        // views clickable again, and for a collect it also toggles cbFav back. For a like, only
        // clickability is restored. Only the other-user row views (cbLike, cbFav) are touched.
        mRequestCallback = new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object data) {

            }

            @Override
            public void onFailed(Throwable e, int code) {
                CommonUtils.showShortToast(SolveTroApplication.getContext(), getResources().getString(R.string.operation_failed));
                resetStatus();
                toggleButton();
            }
            private void toggleButton(){
                if(type == DO_LIKE){
                    cbLike.setClickable(true);
                }else{
                    cbFav.toggle();
                    cbFav.setClickable(true);
                }
            }

            private void resetStatus(){
                if(type == DO_LIKE){
                    cbLike.setClickable(true);
                }else{
                    cbFav.setClickable(true);
                }
            }
        };
        ApiObserver observer =  new ApiObserver<>(mRequestCallback);
        ApiRetrofitClient.doOption(likeOrCollect, observer);
    }
    
    // 发布回复
    protected void sendComment(@io.reactivex.annotations.NonNull String method, Map<String, Object> params){
        // The input and keyboard are hidden and send is disabled before posting, so no second send
        // can be made until the response arrives.
        edtComment.clearFocus();
        layoutEdtComment.setVisibility(View.GONE);
        SolveTroApplication.hideIme(edtComment);
        tvSend.setClickable(false);
        Observable<BaseResult> sendCommentObservable = ApiRetrofitClient.buildApi().postData(method, params);
        ApiObserver<BaseResult> observer = new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object data) {
                tvSend.setClickable(true);
                CommonUtils.showShortToast(SolveTroApplication.getContext(), "评论成功");
                edtComment.setText("");
                // Calls the subclass hook with 0 after the input is cleared. The hook does nothing
                // by default.
                onCommentPublished(0);
            }

            @Override
            public void onFailed(Throwable e, int code) {
                tvSend.setClickable(true);
                CommonUtils.showShortToast(SolveTroApplication.getContext(), "评论失败");
                // On failure the input is shown again with focus and keyboard, keeping the typed
                // text for a retry.
                layoutEdtComment.setVisibility(View.VISIBLE);
                edtComment.requestFocus();
                SolveTroApplication.showKeyboard(edtComment);
            }
        });
        ApiRetrofitClient.doOption(sendCommentObservable, observer);
    }
    protected void onCommentPublished(long commentId){

    }

    // 底部 点赞 收藏 评论 注册监听
    protected void initBottomTab(@io.reactivex.annotations.Nullable View.OnClickListener listener){
        // A null listener leaves the views without listeners. Only the other-user row is wired
        // here; the owner's row views are not.
        if(listener == null) return;
        cbLike.setOnClickListener(listener);
        cbFav.setOnClickListener(listener);
        tvComment.setOnClickListener(listener);
    }
    
    // -----被@用户数据转换
    protected String getAtUser(List<ReplyUserBean> bannedUsers){
        // Joins visit tokens with a comma after each one, so tokens A and B give "A,B,". A null or
        // empty list returns null rather than an empty string.
        if(bannedUsers == null || bannedUsers.isEmpty()) return null;
        StringBuilder sb = new StringBuilder();
        for(ReplyUserBean userBean : bannedUsers){
            sb.append(userBean.getVisittoken()).append(",");
        }
        String atUser = sb.toString();
        sb.setLength(0);
        return atUser;
    }

    protected SpannableStringBuilder getCarPriceSpannable(String price){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if(TextUtils.isEmpty(price)) return builder;
        builder.append(price);
        // Prices shorter than two characters are returned without a span.
        if(builder.length() < 2) return builder;
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_tag_size));
        // Only the last character is shrunk to the tag text size. For a five-character price the
        // span covers index 4 to 5.
        int start = builder.length() - 1;
        builder.setSpan(ass, start, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }

    protected SpannableStringBuilder getSpannableString(String information){  //  描述
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if(TextUtils.isEmpty(information)) return builder;
        builder.append(information);
        // Splits on the full-width colon, not the ASCII one. Text after the first such colon is
        // drawn in the dark colour. For example, in "Color：Red" the colon is at 5 and indices 6 to
        // 9 are coloured.
        if(!information.contains("：")) return builder;
        int pos = information.indexOf("：") ;
        if(pos >= information.length()) return builder;
        ForegroundColorSpan fcs = new ForegroundColorSpan(SolveTroApplication.getColorRes(R.color.colorDark));
        builder.setSpan(fcs, pos+1, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }

    protected SpannableStringBuilder getPriceSpannable(String price){
        SpannableStringBuilder builder = new SpannableStringBuilder(price);
        if(TextUtils.isEmpty(price)) return builder;
        if(!price.contains("/")) return builder;
        // Shrinks everything from the first slash to the end, slash included. For "100/day" the
        // slash is at 3 and the span covers 3 to 7.
        int pos = price.indexOf("/");
        if(pos >= price.length()) return builder;
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_tag_size));
        builder.setSpan(ass, pos, price.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }

    protected void goToChat(String name, String token){
        // Users who are not logged in are sent to login instead of the chat.
        if(SolveTroApplication.isUserLogin()){
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("token", token);
            startActivity(intent);
        }else {
            startActivity(this, LoginActivity.class);
        }
    }

    protected String getTopics(List<DiscoveryLabelBean> labels){
        // Builds the same trailing-comma format as getAtUser from label names, and returns null
        // for an empty list.
        if(labels == null || labels.isEmpty()) return null;
        StringBuilder sb = new StringBuilder();
        for(DiscoveryLabelBean label : labels){
            sb.append(label.getName()).append(",");
        }
        String tops = sb.toString();
        sb.setLength(0);
        return tops;
    }

    /**
     * Shared by all delete helpers. On success it goes to the home page and finishes this screen,
     * since the content is gone. On failure it only shows the error and stays.
     */
    private void delNote(String method, BaseDetailsParam param){
        showLoadingDialog();
        Observable<BaseResult> postData = ApiRetrofitClient.buildApi().postData(method, CommonUtils.getPostMap(param));
        ApiObserver observer = new ApiObserver(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object data) {
                CommonUtils.showShortToast(SolveTroApplication.getContext(), R.string.del_succeed);
                hideLoadingDialog();
                Intent intent = new Intent(BaseDetailActivity.this, HomePageActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailed(Throwable e, int code) {
                CommonUtils.showShortToast(SolveTroApplication.getContext(), e.getMessage());
                hideLoadingDialog();
            }
        });
        ApiRetrofitClient.doOption(postData, observer);
    }


    public void intoDetail(String visittoken, int productType) {
        // Opens the user's personal page only when logged in; otherwise it goes to login.
        if(SolveTroApplication.isUserLogin()){
            CommonUtils.goToPersonalHomePage(this, visittoken);
        }else {
            startActivity(this, LoginActivity.class);
        }
    }
}
