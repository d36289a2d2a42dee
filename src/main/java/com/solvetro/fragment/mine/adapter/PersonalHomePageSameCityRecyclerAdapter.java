/*
 * Binds same-city listing entries (CityBean items) into rows of one card layout, showing the
 * poster, preview images, title or text, city, tag, a per-type label and price, and like and
 * comment counts. A full bind goes through onBindViewHolder(holder, position); a bind that carries
 * a Boolean payload only refreshes the like icon and count. The like button goes through like(int,
 * Long), which posts to a per-type endpoint, flips the bean's isLike and likeNum only after
 * success and notifies the row with the new state as payload. updateLike applies the same flip to
 * the row matched by id and type. The isPersonPage flag decides on each full bind whether the
 * poster header or a publish-time label shows.
 */
package com.solvetro.fragment.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvetro.GlideApp;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.ShowPictureActivity;
import com.solvetro.activity.discovery.ActivitiesDetailActivity;
import com.solvetro.activity.discovery.BusinessDetailActivity;
import com.solvetro.activity.discovery.CarDetailActivity;
import com.solvetro.activity.discovery.HouseNeedDetailActivity;
import com.solvetro.activity.discovery.HouseRentDetailActivity;
import com.solvetro.activity.discovery.JobDetailActivity;
import com.solvetro.activity.discovery.LocalServiceDetailsActivity;
import com.solvetro.activity.discovery.OtherServiceDetailsActivity;
import com.solvetro.activity.discovery.ParkingDetailActivity;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.note.BaseDetailsParam;
import com.solvetro.api.result.discovery.city.LocalServiceLikeResult;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.discovery.city.CityBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.DensityUtils;
import com.solvetro.utils.GlideUtil;
import com.solvetro.view.ReceiveCouponDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The bean's int type selects the label, the price rule, the like endpoint and the detail screen;
 * the switches below handle 1 to 9, and other values fall to a switch's default branch or match no
 * case.
 */
public class PersonalHomePageSameCityRecyclerAdapter extends BaseRecyclerAdapter<PersonalHomePageSameCityRecyclerAdapter.ViewHolder, CityBean> {
    private final static int ITEM_NO_PRICE = 0;
    private final static int ITEM_HAS_PRICE = 1;
    private AnimationDrawable likeDrawable;
    /**
     * True by default, so rows use the personal-page layout until setPersonPage(false) is called;
     * it is read on every full bind, so rows already on screen only change after they are bound
     * again.
     */
    private boolean isPersonPage = true;

    public PersonalHomePageSameCityRecyclerAdapter(Context context) {
        super(context);
    }

    public void setPersonPage(boolean personPage) {
        isPersonPage = personPage;
    }

    @NonNull
    @Override
    public PersonalHomePageSameCityRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates the same item_all_note card; the parent is used only for layout
        // params, and per-type differences are applied during the bind.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_all_note, parent, false));
    }

    /**
     * Partial bind path: RecyclerView passes here the payloads given to
     * notifyItemChanged(position, payload), and in this adapter those are the Boolean new like
     * states sent by updateLike and like(int, Long).
     */
    @Override
    public void onBindViewHolder(@NonNull PersonalHomePageSameCityRecyclerAdapter.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if ((payloads == null) || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is read; if several changes were merged before this bind, the
            // count still comes from the bean, which already holds the latest value.
            boolean isLike = (boolean) payloads.get(0);
            setAnim(holder.ivLike, isLike);
            holder.tvLikes.setText(String.valueOf(mItemList.get(position).getObject().getLikeNum()));

        }

    }

    /**
     * Full bind: rebuilds the row's views from the bean, since a recycled holder still carries the
     * previous row's state; the click listeners capture this position and read mItemList when
     * tapped.
     */
    @Override
    public void onBindViewHolder(@NonNull PersonalHomePageSameCityRecyclerAdapter.ViewHolder holder, int position) {
        // A bean without an object returns here, leaving the holder's views as the previous bind
        // set them.
        if (mItemList.get(position).getObject() == null) return;
        //加载用户头像
        if (mItemList.get(position).getObject().getUser() != null) {
            // With a poster the portrait and user name are shown; otherwise the default avatar and
            // an empty name are set, so a recycled row does not keep another user's details.
            GlideApp.with(holder.ivAvatar)
                    .load(mItemList.get(position).getObject().getUser().getPortrait())
                    .asAvatar()
                    .into(holder.ivAvatar);
            holder.tvName.setText(mItemList.get(position).getObject().getUser().getUserName());
        } else {
            GlideApp.with(holder.ivAvatar)
                    .load(R.mipmap.img_def_avatar)
                    .asAvatar()
                    .into(holder.ivAvatar);
            holder.tvName.setText("");

        }
        //加载图片
        GlideUtil.loadImageWithRounder(mContext, mItemList.get(position).getObject().getPreviewPicUrl(), holder.ivImage, 5);

        // The text line prefers the title, falls back to the body content and hides when both are
        // empty; jobs (type 7) replace it with the position name further down.
        if (!TextUtils.isEmpty(mItemList.get(position).getObject().getTitle())) {
            holder.tvContent.setText(mItemList.get(position).getObject().getTitle());
            holder.tvContent.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(mItemList.get(position).getObject().getContent())) {
            holder.tvContent.setText(mItemList.get(position).getObject().getContent());
            holder.tvContent.setVisibility(View.VISIBLE);

        } else {
            holder.tvContent.setVisibility(View.GONE);
        }
        //加载城市
        if (TextUtils.isEmpty(mItemList.get(position).getObject().getCity())) {
            holder.tvCity.setVisibility(View.GONE);
        } else {
            holder.tvCity.setVisibility(View.VISIBLE);
            holder.tvCity.setText(mItemList.get(position).getObject().getCity());
        }
        if (TextUtils.isEmpty(mItemList.get(position).getObject().getTag())) {
            holder.tvTag.setVisibility(View.GONE);
        } else {
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.tvTag.setText(mItemList.get(position).getObject().getTag());
        }
        // The tag tap passes the tag read through getData() to goTopic when tapped.
        holder.tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTopic(mItemList.get(position).getData().getTag());
            }
        });
        // tvTime is hidden on every bind; the publish time goes to tvTime1 at the end instead.
        holder.tvTime.setVisibility(View.GONE);
        // Price text is formatted with the eur_d resource and shown only for a non-null price; the
        // type switch below hides it for types 1, 5, 6, 9 and any unlisted type and rewrites it
        // for jobs, so only types 2, 3 and 4 keep this rule.
        holder.tvPrice.setText(String.format(mContext.getResources().getString(R.string.eur_d), mItemList.get(position).getObject().getPrice()));
        if (mItemList.get(position).getObject().getPrice() != null) {
            holder.tvPrice.setVisibility(View.VISIBLE);
        } else {
            holder.tvPrice.setVisibility(View.GONE);
        }
        // Picture block: previewPicUrls is a comma-separated list; when it is empty, the single
        // previewPicUrl decides between one image and no image at all.
        if (TextUtils.isEmpty(mItemList.get(position).getObject().getPreviewPicUrls())) { //只显示第一标题图
            if (TextUtils.isEmpty(mItemList.get(position).getObject().getPreviewPicUrl())) {
                holder.recyclerView.setVisibility(View.GONE);
                holder.ivImage.setVisibility(View.GONE);
            } else {
                holder.recyclerView.setVisibility(View.GONE);
                holder.ivImage.setVisibility(View.VISIBLE);
                GlideUtil.loadImageWithRounder(mContext, mItemList.get(position).getObject().getPreviewPicUrl(), holder.ivImage, 5);
            }
        } else {
            // String.split drops trailing empty strings, so "a.jpg," yields one entry and takes
            // the single-image branch, while "a.jpg,b.jpg" yields two entries and shows the grid.
            String[] pic = mItemList.get(position).getObject().getPreviewPicUrls().split("\\,");
            if (pic.length == 1) {//如果只有一张图片
                holder.recyclerView.setVisibility(View.GONE);
                holder.ivImage.setVisibility(View.VISIBLE);
                GlideUtil.loadImageWithRounder(mContext, pic[0], holder.ivImage, 5);
            } else { //如果有多张图片
                holder.recyclerView.setVisibility(View.VISIBLE);
                holder.ivImage.setVisibility(View.GONE);
                // Three-column grid with vertical scrolling turned off, so the nested list does
                // not scroll inside the row; a new layout manager and PersonalHomePagePhotoAdapter
                // are built on each bind for the split URLs.
                GridLayoutManager manager = new GridLayoutManager(mContext, 3) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                holder.recyclerView.setLayoutManager(manager);
                PersonalHomePagePhotoAdapter photoAdapter = new PersonalHomePagePhotoAdapter(mContext, Arrays.asList(pic));
                holder.recyclerView.setAdapter(photoAdapter);

            }
        }
        // Label and price by the bean's int type: 1 local service, 2 house rent, 3 house need, 4
        // parking, 5 activity, 6 business, 7 job, 9 other; type 8 and any other value take the
        // default branch, which hides both label and price.
        switch (mItemList.get(position).getType()) {
            case 1:
                holder.tvPrice.setVisibility(View.GONE);
                holder.tvType.setVisibility(View.VISIBLE);
                holder.tvType.setText("同城·本地服务");
                break;
            case 2:
                holder.tvType.setVisibility(View.VISIBLE);
                holder.tvType.setText("同城·房屋租赁");
                break;
            case 3:
                holder.tvType.setVisibility(View.VISIBLE);
                holder.tvType.setText("同城·房屋求租");
                break;
            case 4:
                holder.tvType.setVisibility(View.VISIBLE);
                holder.tvType.setText("同城·停车位");
                break;
            case 5:
                holder.tvPrice.setVisibility(View.GONE);
                holder.tvType.setVisibility(View.VISIBLE);
                holder.tvType.setText("同城·活动");
                break;
            case 6:
                holder.tvPrice.setVisibility(View.GONE);
                holder.tvType.setVisibility(View.VISIBLE);
                holder.tvType.setText("同城·生意合作");
                break;
            case 7:
                holder.tvType.setVisibility(View.VISIBLE);
                holder.tvType.setText("同城·招聘");
                holder.tvPrice.setVisibility(View.VISIBLE);
                // Jobs show a salary range from min and max, rounded to whole pounds by %.0f: max
                // 0 or below gives an open range such as "£25000以上", while min 25000 and max 30000
                // give "£25000 - £30000".
                if (mItemList.get(position).getObject().getMax() <= 0) {
                    holder.tvPrice.setText(String.format("£%.0f以上", mItemList.get(position).getObject().getMin()));
                } else {
                    holder.tvPrice.setText(String.format("£%.0f - £%.0f", mItemList.get(position).getObject().getMin(), mItemList.get(position).getObject().getMax()));
                }
                // For jobs the text line is forced visible and shows the position name, overriding
                // the title or content chosen above.
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.tvContent.setText(mItemList.get(position).getObject().getPosition());
                break;
            case 9:
                holder.tvPrice.setVisibility(View.GONE);
                holder.tvType.setVisibility(View.VISIBLE);
                holder.tvType.setText("同城·其它");
                break;
            default:
                holder.tvPrice.setVisibility(View.GONE);
                holder.tvType.setVisibility(View.GONE);
                break;
        }
        // Icon and count are set through the inherited setLikedInfo from the bean's isLike and
        // likeNum; the payload path later updates just these two views.
        setLikedInfo(holder.tvLikes, holder.ivLike, mItemList.get(position).getObject().getIsLike(), mItemList.get(position).getObject().getLikeNum());
        holder.tvComment.setText("" + mItemList.get(position).getObject().getCommentNum());
        holder.tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the object's string type to the note type code for goComment: "1" to "6"
                // give 33 to 38, "7" gives 41, "8" gives 39 and "9" gives 40; any other string
                // leaves 0.
                int noteType = 0;
                switch (mItemList.get(position).getObject().getType()) {
                    case "1":
                        noteType = 33;
                        break;
                    case "2":
                        noteType = 34;
                        break;
                    case "3":
                        noteType = 35;
                        break;
                    case "4":
                        noteType = 36;
                        break;
                    case "5":
                        noteType = 37;
                        break;
                    case "6":
                        noteType = 38;
                        break;
                    case "7":
                        noteType = 41;
                        break;
                    case "8":
                        noteType = 39;
                        break;
                    case "9":
                        noteType = 40;
                        break;
                }
                // The comment count string is parsed to a long by CommonUtils.pasrLong and passed
                // with the object id and note type.
                goComment(CommonUtils.pasrLong(mItemList.get(position).getObject().getCommentNum()), mItemList.get(position).getObject().getId(), noteType);
            }
        });
        // Logged-out users are sent to LoginActivity; like(int, Long) checks login again before it
        // posts.
        holder.llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SolveTroApplication.isUserLogin()) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    // Position first and the id second selects the like(int, Long) method, which
                    // picks the endpoint from the bean's type and notifies with a payload.
                    like(position, mItemList.get(position).getObject().getId());
                }
            }
        });
        // Row taps go to the listener held by the base adapter, if one is set, with the bean and
        // its position; this adapter itself opens no detail screen on a tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null)
                    mItemClickListener.onItemClick(mItemList.get(position), position);
            }
        });
        // The image tap opens ShowPictureActivity with a one-element list: the first entry of
        // previewPicUrls, else previewPicUrl; when both are empty the list is empty.
        holder.ivImage.setOnClickListener(v->{
            ArrayList<String> urls = new ArrayList<>();
            if(!TextUtils.isEmpty(mItemList.get(position).getObject().getPreviewPicUrls())){
                urls.add(mItemList.get(position).getObject().getPreviewPicUrls().split(",")[0]);
            }else if(!TextUtils.isEmpty(mItemList.get(position).getObject().getPreviewPicUrl())){
                urls.add(mItemList.get(position).getObject().getPreviewPicUrl());
            }
            Intent intent = new Intent();
            intent.setClass(mContext, ShowPictureActivity.class);
            intent.putExtra("position", 0);
            intent.putStringArrayListExtra("url", urls);
            mContext.startActivity(intent);
        });

        // Width is the screen width minus seven narrow margins, split into three; height keeps the
        // picture's aspect ratio unless height equals width or the width is 0, which gives a
        // square and avoids dividing by zero.
        LinearLayout.LayoutParams lp = null;
        if(mItemList.get(position).getObject().getHigh() == mItemList.get(position).getObject().getWide() || mItemList.get(position).getObject().getWide() == 0)
        {
            int wide= (int)((SolveTroApplication.getWidth()-mContext.getResources().getDimensionPixelSize(R.dimen.app_margin_narrow)*7)/3);
            lp=new LinearLayout.LayoutParams(wide,wide);
        } else {
            int wide= (int)((SolveTroApplication.getWidth()-mContext.getResources().getDimensionPixelSize(R.dimen.app_margin_narrow)*7)/3);
            // Example in integer arithmetic: screen 1080 and margin 15 give (1080 - 105) / 3 =
            // 325; a picture 800 wide and 600 high gives 325 * 600 / 800 = 243 after truncation.
            int high = (wide* mItemList.get(position).getObject().getHigh()) / mItemList.get(position).getObject().getWide();
            lp=new LinearLayout.LayoutParams(wide,high);
        }
        // Top 10dp and left 15dp margins go on new LinearLayout params, which replace the image's
        // layout params on every bind.
        lp.topMargin = DensityUtils.dp2px(mContext,10);
        lp.leftMargin = DensityUtils.dp2px(mContext,15);
        holder.ivImage.setLayoutParams(lp);
        // Personal page: shows a relative publish time from CommonUtils.getTimeDiff, or empty text
        // when the time is null, and hides the poster header, the more button, the name and the
        // time/location row; otherwise those show and the publish-time label is hidden.
        if(isPersonPage){
            if(mItemList.get(position).getObject().getPublishTime() == null){
                holder.tvTime1.setText("");
            }else {
                holder.tvTime1.setText(CommonUtils.getTimeDiff(mItemList.get(position).getObject().getPublishTime()));
            }
            holder.fr_head_view.setVisibility(View.GONE);
            holder.more.setVisibility(View.GONE);
            holder.tvTime1.setVisibility(View.VISIBLE);
            holder.tvName.setVisibility(View.GONE);
            holder.time_loc_view.setVisibility(View.GONE);
        }else {
            holder.fr_head_view.setVisibility(View.VISIBLE);
            holder.more.setVisibility(View.VISIBLE);
            holder.tvTime1.setVisibility(View.GONE);
            holder.tvName.setVisibility(View.VISIBLE);
            holder.time_loc_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the detail screen for the bean's int type, passing the object's id as the "id" extra;
     * types 1 to 9 each have a screen.
     */
    private void gotoDetail(int position) {
        Intent intent = new Intent();
        switch (mItemList.get(position).getType()) {
            case 1:
                intent.setClass(mContext, LocalServiceDetailsActivity.class);
                intent.putExtra("id", mItemList.get(position).getObject().getId());
                mContext.startActivity(intent);
                break;
            case 2:
                intent.setClass(mContext, HouseRentDetailActivity.class);
                intent.putExtra("id", mItemList.get(position).getObject().getId());
                mContext.startActivity(intent);
                break;
            case 3:
                intent.setClass(mContext, HouseNeedDetailActivity.class);
                intent.putExtra("id", mItemList.get(position).getObject().getId());
                mContext.startActivity(intent);
                break;
            case 5:
                intent.setClass(mContext, ActivitiesDetailActivity.class);
                intent.putExtra("id", mItemList.get(position).getObject().getId());
                mContext.startActivity(intent);
                break;
            case 6:
                intent.setClass(mContext, BusinessDetailActivity.class);
                intent.putExtra("id", mItemList.get(position).getObject().getId());
                mContext.startActivity(intent);
                break;
            case 8:
                intent.setClass(mContext, CarDetailActivity.class);
                intent.putExtra("id", mItemList.get(position).getObject().getId());
                mContext.startActivity(intent);
                break;
            case 7:
                intent.setClass(mContext, JobDetailActivity.class);
                intent.putExtra("id", mItemList.get(position).getObject().getId());
                mContext.startActivity(intent);
                break;
            case 4:
                intent.setClass(mContext, ParkingDetailActivity.class);
                intent.putExtra("id", mItemList.get(position).getObject().getId());
                mContext.startActivity(intent);
                break;
            case 9:
                intent.setClass(mContext, OtherServiceDetailsActivity.class);
                intent.putExtra("id", mItemList.get(position).getObject().getId());
                mContext.startActivity(intent);
                break;
            // Any other type starts no activity and only shows a toast.
            default:
                CommonUtils.showShortToast(mContext, "未查询到详细信息");
                break;
        }
    }

    /**
     * Like request taking the id first and the position second; it picks the endpoint from
     * getItemViewType(position) rather than the bean's type, and on success calls
     * notifyItemChanged(position) with no payload, so the row gets a full bind instead of the
     * partial one.
     */
    private void like(Long id, int position) {
        BaseDetailsParam param = new BaseDetailsParam();
        String like = "";
        switch (getItemViewType(position)) {
            case 1:
                param.setService_id(id);
                like = "localservice/like";
                break;
            case 2:
                param.setHouseRentId(id);
                like = "houserent/like";
                break;
            case 3:
                param.setHouseNeedId(id);
                like = "houseneed/like";
                break;
            case 5:
                param.setActivityId(id);
                like = "activity/like";
                break;
            case 8:
                param.setSecondCarId(id);
                like = "secondcar/like";
                break;
            case 6:
                param.setBusinessId(id);
                like = "business/like";
                break;
            case 7:
                param.setJobId(id);
                like = "job/like";
                break;
            case 4:
                param.setParkId(id);
                like = "park/like";
                break;
            case 9:
                param.setOtherserviceId(id);
                like = "otherservice/like";
                break;
        }
        // The sign is computed from the param after its id field is set, then the param is turned
        // into the post map.
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData(like, CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object data) {
                // State changes only after the server accepts: a liked item becomes unliked with
                // the count lowered unless it is already 0; otherwise it becomes liked and the
                // count rises by one.
                if (mItemList.get(position).getObject().getIsLike() == 1) {
                    mItemList.get(position).getObject().setIsLike(0);
                    if (mItemList.get(position).getObject().getLikeNum() > 0) {
                        mItemList.get(position).getObject().setLikeNum(mItemList.get(position).getObject().getLikeNum() - 1);
                    }
                } else {
                    mItemList.get(position).getObject().setIsLike(1);
                    mItemList.get(position).getObject().setLikeNum(mItemList.get(position).getObject().getLikeNum() + 1);
                }
                notifyItemChanged(position);
            }

            @Override
            public void onFailed(Throwable e, int stateCode) {
                // The bean is unchanged on failure, so isLike still tells which action failed:
                // unliking (取消点赞失败) or liking (点赞失败).
                if (mItemList.get(position).getObject().getIsLike() == 1) {
                    CommonUtils.showShortToast(SolveTroApplication.getContext(), "取消点赞失败");
                } else {
                    CommonUtils.showShortToast(SolveTroApplication.getContext(), "点赞失败");
                }
            }
        }));

    }

    /**
     * Sets the detail activity for the bean's type on an intent the caller built, so extras are
     * added before the call; a type outside the listed cases leaves the intent's target as the
     * caller set it.
     */
    private void handleCityGoto(Intent intent, int position) {
        switch (mItemList.get(position).getType()) {
            case 1:
                intent.setClass(mContext, LocalServiceDetailsActivity.class);
                break;
            case 2:
                intent.setClass(mContext, HouseRentDetailActivity.class);
                break;
            case 3:
                intent.setClass(mContext, HouseNeedDetailActivity.class);
                break;
            case 5:
                intent.setClass(mContext, ActivitiesDetailActivity.class);
                break;
            case 6:
                intent.setClass(mContext, BusinessDetailActivity.class);
                break;
            case 8:
                intent.setClass(mContext, CarDetailActivity.class);
                break;
            case 7:
                intent.setClass(mContext, JobDetailActivity.class);
                break;
            case 4:
                intent.setClass(mContext, ParkingDetailActivity.class);
                break;
            case 9:
                intent.setClass(mContext, OtherServiceDetailsActivity.class);
                break;
        }
        // The intent is started whether or not a case matched.
        mContext.startActivity(intent);
    }

    /**
     * Toggles the like state of the first row whose object id and int type both match the
     * arguments, then refreshes that row through the payload bind; an empty list or no match
     * changes nothing.
     */
    public void updateLike(long id, int type) {
        if (mItemList == null || mItemList.isEmpty()) return;
        // The counter advances for every skipped bean, including ones with no object, so it stays
        // equal to the list index given to notifyItemChanged.
        int position = 0;
        for (CityBean bean : mItemList) {
            if (bean.getObject() == null) { position++; continue; }
            if (bean.getObject().getId() != id || type != bean.getType()) {
                position++;
            } else {
                if (bean.getObject().getIsLike() == 1) {
                    bean.getObject().setIsLike(0);
                    bean.getObject().setLikeNum(bean.getObject().getLikeNum() - 1);
                    // The payload is the new state: false after unliking, true after liking.
                    // Example: likeNum 3 with isLike 1 becomes 2 with 0, and the row is notified
                    // with false.
                    notifyItemChanged(position, false);
                } else {
                    bean.getObject().setIsLike(1);
                    bean.getObject().setLikeNum(bean.getObject().getLikeNum() + 1);
                    notifyItemChanged(position, true);
                }
                break;
            }
        }

    }

    /**
     * Like request behind the row's like button: sends a logged-out user to the login screen,
     * otherwise posts to the endpoint for the bean's int type with the id on the matching param
     * field.
     */
    private void like(int position, Long id) {
        if (!SolveTroApplication.isUserLogin()) {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        BaseDetailsParam param = new BaseDetailsParam();
        String url = "";
        // Each of the types 1 to 9 has its own endpoint path and id field on BaseDetailsParam.
        switch (mItemList.get(position).getType()) {
            case 1:
                param.setService_id(id);
                url = "localservice/like";
                break;
            case 2:
                param.setHouseRentId(id);
                url = "houserent/like";
                break;
            case 3:
                param.setHouseNeedId(id);
                url = "houseneed/like";
                break;
            case 4:
                param.setParkId(id);
                url = "park/like";
                break;
            case 5:
                param.setActivityId(id);
                url = "activity/like";
                break;
            case 6:
                param.setBusinessId(id);
                url = "business/like";
                break;
            case 8:
                param.setSecondCarId(id);
                url = "secondcar/like";
                break;
            case 7:
                param.setJobId(id);
                url = "job/like";
                break;
            case 9:
                param.setOtherserviceId(id);
                url = "otherservice/like";
                break;
        }
        // The sign is set only after the id field, so it is computed over the filled param.
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData(url, CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object data) {
                if (mItemList.get(position).getObject().getIsLike() == 1) {
                    mItemList.get(position).getObject().setIsLike(0);
                    if (mItemList.get(position).getObject().getLikeNum() > 0) {
                        mItemList.get(position).getObject().setLikeNum(mItemList.get(position).getObject().getLikeNum() - 1);
                    }
                    // Unlike and like notify with false and true, so the row takes the partial
                    // bind that runs setAnim and rewrites the count without reloading images.
                    notifyItemChanged(position, false);
                } else {
                    mItemList.get(position).getObject().setIsLike(1);
                    mItemList.get(position).getObject().setLikeNum(mItemList.get(position).getObject().getLikeNum() + 1);
                    notifyItemChanged(position, true);

                }
            }

            @Override
            public void onFailed(Throwable e, int stateCode) {
                // The bean is unchanged on failure, so its isLike picks which message is shown.
                if (mItemList.get(position).getObject().getIsLike() == 1) {
                    CommonUtils.showShortToast(SolveTroApplication.getContext(), "取消点赞失败");
                } else {
                    CommonUtils.showShortToast(SolveTroApplication.getContext(), "点赞失败");
                }
            }
        }));

    }

    /**
     * Holds the card's views looked up once per holder, so each bind sets them without repeated
     * findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImage;
        TextView tvContent;
        ImageView ivAvatar;
        TextView tvName;
        LinearLayout llLike;
        TextView tvLikes;
        ImageView ivLike;
        TextView tvComment;
        TextView tvCity;
        TextView tvTag;
        TextView tvType;
        TextView tvTime;
        RecyclerView recyclerView;
        FrameLayout more;
        LinearLayout time_loc_view;
        FrameLayout fr_head_view;
        TextView tvTime1;
        TextView tvPrice;
        LinearLayout layout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.note_item_img);
            tvContent = itemView.findViewById(R.id.note_item_content);
            ivAvatar = itemView.findViewById(R.id.note_item_avatar);
            tvName = itemView.findViewById(R.id.note_item_user_name);
            llLike = itemView.findViewById(R.id.ll_like);
            tvLikes = itemView.findViewById(R.id.tv_like_num);
            ivLike = itemView.findViewById(R.id.note_item_cb_like);
            tvComment = itemView.findViewById(R.id.tv_comment);
            tvCity = itemView.findViewById(R.id.item_tv_location);
            tvTag = itemView.findViewById(R.id.tv_tag);
            tvType = itemView.findViewById(R.id.type);
            tvTime = itemView.findViewById(R.id.time);
            recyclerView = itemView.findViewById(R.id.photos);
            more = itemView.findViewById(R.id.more);
            time_loc_view = itemView.findViewById(R.id.time_loc_view);
            fr_head_view = itemView.findViewById(R.id.fr_head_view);
            tvTime1 = itemView.findViewById(R.id.time1);
            tvPrice = itemView.findViewById(R.id.price);
            layout = itemView.findViewById(R.id.layout);
        }
    }

    /**
     * 同城服务点赞
     */
    private void doLocalServiceLike(TextView tv, int position) {
        // The TextView is made unclickable while the request runs, so repeated taps do not send
        // overlapping requests; both callbacks make it clickable again.
        tv.setClickable(false);
        BaseDetailsParam param = new BaseDetailsParam();
        param.setService_id(mItemList.get(position).getObject().getId());
        param.setSign(CommonUtils.getMapParams(param));
        // Uses the local-service like call, whose typed result can carry a user coupon.
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().localServiceLike(CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback<LocalServiceLikeResult>() {
            @Override
            public void onSucceed(LocalServiceLikeResult data) {
                // A returned coupon is shown in a ReceiveCouponDialog before the like state is
                // updated.
                if (data.getUserCoupon() != null) {
                    new ReceiveCouponDialog(mContext).show(data.getUserCoupon());
                }
                // Unliking sets the unlike icon and lowers the count, stopping at 0; liking raises
                // the count, sets the liked AnimationDrawable as the left drawable and starts it.
                if (mItemList.get(position).getObject().getIsLike() == 1) {
                    tv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.unlike), null, null, null);
                    mItemList.get(position).getObject().setIsLike(0);
                    mItemList.get(position).getObject().setLikeNum(mItemList.get(position).getObject().getLikeNum() > 0 ? mItemList.get(position).getObject().getLikeNum() - 1 : 0);
                } else {
                    mItemList.get(position).getObject().setLikeNum(mItemList.get(position).getObject().getLikeNum() + 1);
                    AnimationDrawable drawable;
                    drawable = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.liked, null);
                    if (null != drawable) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    }
                    mItemList.get(position).getObject().setIsLike(1);
                    drawable.start();
                }
                tv.setClickable(true);
                // The count text is read back from the bean after the change, so 4 when liked
                // becomes 3 after an unlike.
                tv.setText(String.valueOf(mItemList.get(position).getObject().getLikeNum()));
            }

            @Override
            public void onFailed(Throwable e, int stateCode) {
                // Failure leaves the bean unchanged and shows the operation_failed message.
                tv.setClickable(true);
                CommonUtils.showShortToast(SolveTroApplication.getContext(), mContext.getResources().getString(R.string.operation_failed));
            }
        }));
    }
}
