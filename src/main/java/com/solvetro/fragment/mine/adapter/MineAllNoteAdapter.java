/*
 * Renders a mixed feed of AttentionAndLikeBean entries (notes, local posts, idle goods and Q&A,
 * going by dataType) in one item layout, with per-row image layout, category label, price, time,
 * author and like/comment counts. Binding reads each row's dataType and type to pick the label,
 * the price text and the visible views. The like button posts to a category-specific endpoint. On
 * success it flips the row's local like state and sends a boolean payload, so only the heart
 * animation and count are redrawn. updateLike, notifyItemByID and removeItemById let other screens
 * sync rows by id, and isPersonPage switches between two header layouts.
 */
package com.solvetro.fragment.mine.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.note.BaseDetailsParam;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.mine.AttentionAndLikeBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.DensityUtils;
import com.solvetro.utils.GlideUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class MineAllNoteAdapter extends BaseRecyclerAdapter<MineAllNoteAdapter.ViewHolder, AttentionAndLikeBean> {

    /**
     * Read only inside onBindViewHolder, so it defaults to the personal-home-page layout until
     * setPersonPage(false) is called.
     */
    private boolean isPersonPage = true;

    public MineAllNoteAdapter(Context context) {
        super(context);
    }

    /**
     * Takes effect only on rows bound after the call; rows already on screen keep their layout
     * until they are rebound or the adapter is notified.
     */
    public void setPersonPage(boolean personPage) {
        isPersonPage = personPage;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_all_note, parent, false));
    }

    /**
     * Local posts and idle items get their sub-type scaled so it differs from the plain dataType
     * codes. For example dataType 2 with type 5 gives 50, dataType 3 with type 2 gives 200, and
     * dataType 1 or 4 is returned unchanged. Every code still inflates the same item_all_note
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (mItemList.get(position).getDataType() == 2) {
            //同城
            return mItemList.get(position).getType() * 10;
        } else if (mItemList.get(position).getDataType() == 3) {
            //闲置   包含：二手车 摩托车 二手商品
            return mItemList.get(position).getType() * 100;
        } else {
            //笔记    问答
            return mItemList.get(position).getDataType();
        }
    }

    /**
     * A non-empty payload means a like-only refresh sent by updateLike or the like callback. The
     * row is not fully rebound, so the images, text and listeners set earlier stay in place, and
     * only the heart animation and like count change.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (null != payloads && !payloads.isEmpty()) {
            // The first payload must be a Boolean. Both callers pass true when the row became
            // liked and false when it became unliked, and that value picks the animation
            // direction.
            boolean isLike = (boolean) payloads.get(0);
            setAnim(holder.ivLike, isLike);
            holder.tvLike.setText(String.valueOf(mItemList.get(position).getData().getLikeNum()));
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {


        //加载头像 图片 内容
        GlideUtil.loadImageWithRounder(mContext, mItemList.get(position).getData().getPreviewPicUrl(), holder.ivImg, 5);

        // The else branch clears the avatar because holders are recycled. Without it, a row whose
        // user has no portrait would keep showing the previous row's picture.
        if (null != mItemList.get(position).getData().getUser()
                && !TextUtils.isEmpty(mItemList.get(position).getData().getUser().getPortrait())) {
            GlideApp.with(holder.ivAvatar)
                    .load(mItemList.get(position).getData().getUser().getPortrait())
                    .asAvatar()
                    .into(holder.ivAvatar);
        } else {
            GlideApp.with(holder.ivAvatar).clear(holder.ivAvatar);
        }


        // Image mode comes from previewPicUrls first and falls back to previewPicUrl. No URLs
        // hides both image views, one URL shows the rounded ImageView, and several URLs show the
        // nested grid instead.
        if (TextUtils.isEmpty(mItemList.get(position).getData().getPreviewPicUrls())) {
            // 单图或者无图
            if (TextUtils.isEmpty(mItemList.get(position).getData().getPreviewPicUrl())) {
                holder.recyclerView.setVisibility(View.GONE);
                holder.ivImg.setVisibility(View.GONE);
            } else {
                //单图
                holder.recyclerView.setVisibility(View.GONE);
                holder.ivImg.setVisibility(View.VISIBLE);
                GlideUtil.loadImageWithRounder(mContext, mItemList.get(position).getData().getPreviewPicUrl(), holder.ivImg, 5);
            }
        } else {
            //多张图
            String[] picUrls = mItemList.get(position).getData().getPreviewPicUrls().split("\\,");
            // Splitting "a,b,c" on commas gives three entries and the grid. A string with no comma
            // gives one entry and is shown as a single image, just like previewPicUrl.
            if (picUrls.length == 1) {
                //单图
                holder.recyclerView.setVisibility(View.GONE);
                holder.ivImg.setVisibility(View.VISIBLE);
                GlideUtil.loadImageWithRounder(mContext, picUrls[0], holder.ivImg, 5);
            } else {
                //多图
                holder.recyclerView.setVisibility(View.VISIBLE);
                holder.ivImg.setVisibility(View.GONE);
                // Vertical scrolling is turned off so the nested grid sizes to all its rows and
                // touch scrolling stays with the outer list. With 3 columns, 5 pictures take two
                // rows.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                holder.recyclerView.setLayoutManager(gridLayoutManager);
                // A fresh layout manager and adapter are attached on every bind, so a recycled
                // holder never keeps the previous row's picture list.
                PersonalHomePagePhotoAdapter adapter = new PersonalHomePagePhotoAdapter(mContext, Arrays.asList(picUrls));
                holder.recyclerView.setAdapter(adapter);
            }
        }

        // The title wins over the content. The text view is hidden only when both are empty. For
        // job posts, the switch below later replaces this text with the position.
        if (!TextUtils.isEmpty(mItemList.get(position).getData().getTitle())) {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(mItemList.get(position).getData().getTitle());
        } else if (!TextUtils.isEmpty(mItemList.get(position).getData().getContent())) {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(mItemList.get(position).getData().getContent());
        } else {
            holder.tvContent.setVisibility(View.GONE);
        }
        //话题
        if (TextUtils.isEmpty(mItemList.get(position).getData().getTag())) {
            holder.tvTag.setVisibility(View.GONE);
        } else {
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.tvTag.setText(mItemList.get(position).getData().getTag());
        }
        // The listener is set even when the tag view is hidden. It reads the tag from mItemList at
        // click time, using the position captured during this bind.
        holder.tvTag.setOnClickListener(new View.OnClickListener() {//话题
            @Override
            public void onClick(View v) {
                goTopic(mItemList.get(position).getData().getTag());
            }
        });
        //价格
        if (mItemList.get(position).getData().getPrice() != null) {
            // The price set here is only a default. The category switch that follows runs
            // afterwards and hides or rewrites it for several types, so that switch must stay
            // below this block.
            holder.tvPrice.setText(String.format(mContext.getResources().getString(R.string.eur_d), mItemList.get(position).getData().getPrice()));
            holder.tvPrice.setVisibility(View.VISIBLE);
        } else {
            holder.tvPrice.setVisibility(View.GONE);
        }

        //标签字段  数据类型：dataType：1笔记 2同城 3 闲置 4 问答
        switch (mItemList.get(position).getDataType()) {
            // Each branch sets the category label and, for some types, hides the price. Local-post
            // types 2, 3 and 4 and all idle types leave the price as the block above set it.
            // Unknown codes hide both the label and the price.
            case 1:
                holder.tvPrice.setVisibility(View.GONE);
                holder.tvType.setVisibility(View.VISIBLE);
                holder.tvType.setText("笔记");
                break;
            case 2:
                switch (mItemList.get(position).getType()) {
                    case 1:
                        holder.tvPrice.setVisibility(View.GONE);
                        holder.tvType.setVisibility(View.VISIBLE);
                        holder.tvType.setText("同城·本地服务");
                        break;
                    case 5:
                        holder.tvPrice.setVisibility(View.GONE);
                        holder.tvType.setVisibility(View.VISIBLE);
                        holder.tvType.setText("同城·活动");
                        break;
                    case 4:
                        holder.tvType.setVisibility(View.VISIBLE);
                        holder.tvType.setText("同城·停车位");
                        break;
                    case 2:
                        holder.tvType.setVisibility(View.VISIBLE);
                        holder.tvType.setText("同城·房屋租赁");
                        break;
                    case 3:
                        holder.tvType.setVisibility(View.VISIBLE);
                        holder.tvType.setText("同城·房屋求租");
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
                        // A max of zero or less shows an open-ended salary. For example min 2000
                        // and max 0 gives "£2000以上", while min 2000 and max 3000 gives "£2000 -
                        // £3000". %.0f drops the decimals.
                        if (mItemList.get(position).getData().getMax() <= 0) {
                            holder.tvPrice.setText(String.format("£%.0f以上", mItemList.get(position).getData().getMin()));
                        } else {
                            holder.tvPrice.setText(String.format("£%.0f - £%.0f", mItemList.get(position).getData().getMin(), mItemList.get(position).getData().getMax()));
                        }
                        // For job posts the content line is forced visible and shows the position
                        // field, replacing the title or content chosen earlier.
                        holder.tvContent.setVisibility(View.VISIBLE);
                        holder.tvContent.setText(mItemList.get(position).getData().getPosition());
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
                break;
            case 3:
                switch (mItemList.get(position).getType()) {
                    case 1:
                        holder.tvType.setVisibility(View.VISIBLE);
                        // Only idle sub-type 1 builds its label from classifyName. It falls back
                        // to the bare "闲置" label when the name is empty.
                        if (TextUtils.isEmpty(mItemList.get(position).getData().getClassifyName())) {
                            holder.tvType.setText("闲置");
                        } else {
                            holder.tvType.setText("闲置·" + mItemList.get(position).getData().getClassifyName());
                        }

                        break;
                    case 2:
                        holder.tvType.setVisibility(View.VISIBLE);
                        holder.tvType.setText("闲置·二手车");
                        break;
                    case 3:
                        holder.tvType.setVisibility(View.VISIBLE);
                        holder.tvType.setText("闲置·摩托车");
                        break;
                    default:
                        holder.tvType.setVisibility(View.GONE);
                        break;
                }
                break;
            case 4:
                //问答
                holder.tvPrice.setVisibility(View.GONE);
                holder.tvType.setVisibility(View.VISIBLE);
                holder.tvType.setText("问答");
                break;
            default:
                holder.tvPrice.setVisibility(View.GONE);
                holder.tvType.setVisibility(View.GONE);
                break;
        }
        // Both time views get the same relative text; isPersonPage decides which one is visible. A
        // null publish time blanks both, so a recycled row never shows a stale time.
        if (mItemList.get(position).getData().getPublishTime() == null) {
            holder.tvTime.setText("");
            holder.tvTime1.setText("");
        } else {
            holder.tvTime.setText(CommonUtils.getTimeDiff(mItemList.get(position).getData().getPublishTime()));
            holder.tvTime1.setText(CommonUtils.getTimeDiff(mItemList.get(position).getData().getPublishTime()));
        }
        //用户信息
        if (null != mItemList.get(position).getData().getUser()
                && !TextUtils.isEmpty(mItemList.get(position).getData().getUser().getUserName())) {
            holder.tvName.setText(mItemList.get(position).getData().getUser().getUserName());
        } else {
            holder.tvName.setText("");
        }

        // The like state and count come from the row's data. The payload refresh and the success
        // callback update these same fields, so a full rebind shows the same values.
        setLikedInfo(holder.tvLike, holder.ivLike, mItemList.get(position).getData().getIsLike(), mItemList.get(position).getData().getLikeNum());
        //评论
        holder.tvComment.setText(mItemList.get(position).getData().getCommentNum() + "");

        holder.tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentClick(position);
            }
        });
        holder.llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a visit token, the tap opens the login screen and sends no like request.
                if (TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    like(position);
                }
            }
        });

        // The full-screen viewer always gets a list with at most one URL, the first of
        // previewPicUrls or else previewPicUrl, opened at index 0. If both are empty, an empty
        // list is sent.
        holder.ivImg.setOnClickListener(view -> {
            ArrayList<String> list = new ArrayList<>();

            if (!TextUtils.isEmpty(mItemList.get(position).getData().getPreviewPicUrls())) {
                list.add(mItemList.get(position).getData().getPreviewPicUrls().split(",")[0]);
            } else if (!TextUtils.isEmpty(mItemList.get(position).getData().getPreviewPicUrl())) {
                list.add(mItemList.get(position).getData().getPreviewPicUrl());
            }
            Intent intent = new Intent();
            intent.setClass(mContext, ShowPictureActivity.class);
            intent.putExtra("position", 0);
            intent.putStringArrayListExtra("url", list);
            mContext.startActivity(intent);
        });
        //单图 尺寸处理：宽高相同为正方形，否则按宽高比缩放
        LinearLayout.LayoutParams layoutParams;
        // A square picture or an unknown width (0) gets a square cell. The cell width is the
        // screen width minus seven narrow margins, divided by three. For example 1080 px with 12
        // px margins gives (1080 - 84) / 3 = 332 px square.
        if (mItemList.get(position).getData().getHigh() == mItemList.get(position).getData().getWide()
                || mItemList.get(position).getData().getWide() == 0) {
            int tempSize = (SolveTroApplication.getWidth() - mContext.getResources().getDimensionPixelSize(R.dimen.app_margin_narrow) * 7) / 3;
            layoutParams = new LinearLayout.LayoutParams(tempSize, tempSize);
        } else {
            int tempSizeWidth = (SolveTroApplication.getWidth() - mContext.getResources().getDimensionPixelSize(R.dimen.app_margin_narrow) * 7) / 3;
            // The height keeps the picture's aspect ratio using integer arithmetic. For example
            // high 600 and wide 400 with a 332 px width give 600 * 332 / 400 = 498 px. The
            // zero-width check above keeps this division from dividing by zero.
            int tempSizeHeight = mItemList.get(position).getData().getHigh() * tempSizeWidth / mItemList.get(position).getData().getWide();
            layoutParams = new LinearLayout.LayoutParams(tempSizeWidth, tempSizeHeight);
        }

        layoutParams.topMargin = DensityUtils.dp2px(mContext, 10);
        layoutParams.leftMargin = DensityUtils.dp2px(mContext, 15);
        holder.ivImg.setLayoutParams(layoutParams);
        // The listener sends the row's bean and bound position to mItemClickListener, if one is
        // set, and does nothing otherwise.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mItemList.get(position), position);
                }
            }
        });
        if (!TextUtils.isEmpty(mItemList.get(position).getData().getCity())) {
            holder.tvLocation.setVisibility(View.VISIBLE);
            holder.tvLocation.setText(mItemList.get(position).getData().getCity());
        } else {
            holder.tvLocation.setVisibility(View.GONE);
        }

        // The personal page shows only tvTime1 and hides the avatar, name and time/location row.
        // The other mode reverses this. The "more" view is hidden in both modes.
        if (isPersonPage) {//个人首页
            holder.fr_head_view.setVisibility(View.GONE);
            holder.more.setVisibility(View.GONE);
            holder.tvTime1.setVisibility(View.VISIBLE);
            holder.tvName.setVisibility(View.GONE);
            holder.time_loc_view.setVisibility(View.GONE);
        } else {//我的
            holder.fr_head_view.setVisibility(View.VISIBLE);
            holder.more.setVisibility(View.GONE);
            holder.tvTime1.setVisibility(View.GONE);
            holder.tvName.setVisibility(View.VISIBLE);
            holder.time_loc_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finds the first non-null row whose data id matches and flips its like state and count
     * locally. No request is sent. It then notifies the row with a Boolean payload, so only the
     * animation and count are redrawn. Nothing happens when no row matches or the list is null or
     * empty.
     */
    public void updateLike(long id) {
        if (mItemList == null || mItemList.isEmpty())
            return;
        int index = 0;
        for (AttentionAndLikeBean item : mItemList) {
            if (item == null) {
                continue;
            }
            // Unliking subtracts one and sends payload false, and liking adds one and sends true.
            // For example a count of 4 with isLike 1 becomes 3 with isLike 0.
            if (item.getData().getId() == id) {
                if (item.getData().getIsLike() == 1) {
                    item.getData().setIsLike(0);
                    item.getData().setLikeNum(item.getData().getLikeNum() - 1);
                    notifyItemChanged(index, false);
                } else {
                    item.getData().setIsLike(1);
                    item.getData().setLikeNum(item.getData().getLikeNum() + 1);
                    notifyItemChanged(index, true);
                }
                break;
            }
            index++;
        }


    }

    /**
     * Maps the row's category to a numeric comment-page type and passes it to goComment with the
     * id and the comment count. pasrLong parses the count, which is converted to text for display
     * in onBindViewHolder.
     */
    private void commentClick(int position) {
        long parseId = mItemList.get(position).getData().getId();
        long parseLong = CommonUtils.pasrLong(mItemList.get(position).getData().getCommentNum());
        // 评论页的类型编号
        int type = 0;
        // Idle items all map to one code, whatever their sub-type. Any dataType or local sub-type
        // not listed leaves type at 0.
        switch (mItemList.get(position).getDataType()) {
            case 1:
                type = 31;
                break;
            case 2:
                switch (mItemList.get(position).getType()) {
                    case 1:
                        type = 33;
                        break;
                    case 5:
                        type = 37;
                        break;
                    case 4:
                        type = 36;
                        break;
                    case 2:
                        type = 34;
                        break;
                    case 3:
                        type = 35;
                        break;
                    case 6:
                        type = 38;
                        break;
                    case 7:
                        type = 41;
                        break;
                    case 8:
                        type = 39;
                        break;
                    case 9:
                        type = 40;
                        break;
                }
                break;
            case 3:
                type = 32;
                break;
            case 4:
                type = 42;
                break;
        }
        goComment(parseLong, parseId, type);
    }

    /**
     * Picks the request endpoint and which id field of BaseDetailsParam to fill from dataType and
     * type. The same id goes into a different setter for each category. Idle sub-type 2 and local
     * sub-type 8 share the secondcar endpoint. A combination not listed leaves url null.
     */
    private void like(final int position) {
        BaseDetailsParam param = new BaseDetailsParam();
        String url = null;
        long id = mItemList.get(position).getData().getId();


        switch (mItemList.get(position).getDataType()) {
            case 1:
                param.setNote_id(id);
                url = "note/like";
                break;
            case 2:
                switch (mItemList.get(position).getType()) {
                    case 1:
                        param.setService_id(id);
                        url = "localservice/like";
                        break;
                    case 5:
                        param.setActivityId(id);
                        url = "activity/like";
                        break;
                    case 4:
                        param.setParkId(id);
                        url = "park/like";
                        break;
                    case 2:
                        param.setHouseRentId(id);
                        url = "houserent/like";
                        break;
                    case 3:
                        param.setHouseNeedId(id);
                        url = "houseneed/like";
                        break;
                    case 6:
                        param.setBusinessId(id);
                        url = "business/like";
                        break;
                    case 7:
                        param.setJobId(id);
                        url = "job/like";
                        break;
                    case 8:
                        param.setSecondCarId(id);
                        url = "secondcar/like";
                        break;
                    case 9:
                        param.setOtherserviceId(id);
                        url = "otherservice/like";
                        break;
                }
                break;
            case 3:
                switch (mItemList.get(position).getType()) {
                    case 1:
                        param.setGoods_id(id);
                        url = "market/like";
                        break;
                    case 2:
                        param.setSecondCarId(id);
                        url = "secondcar/like";
                        break;
                    case 3:
                        param.setMotor_id(id);
                        url = "motor/like";
                        break;
                }
                break;
            case 4://问答
                param.setQuestion_id(id);
                url = "question/questionLike";
                break;
        }
        // When no endpoint matched, no request is made. A toast reports that the like or the
        // unlike is not possible, depending on the current state.
        if (TextUtils.isEmpty(url)) {
            if (mItemList.get(position).getData().getIsLike() == 1) {
                CommonUtils.showShortToast(SolveTroApplication.getContext(), "无法取消点赞");
            } else {
                CommonUtils.showShortToast(SolveTroApplication.getContext(), "无法点赞");
            }
        } else {
            // The signature is computed from param after the id field is set. That way it covers
            // the same fields that getPostMap turns into the POST body.
            param.setSign(CommonUtils.getMapParams(param));
            ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData(url, CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback() {
                @Override
                public void onSucceed(Object response) {
                    // The server is not asked for the new state; the local state is simply
                    // flipped. A decrement happens only while the count is above zero, so it never
                    // goes negative. The same Boolean payload convention as updateLike drives the
                    // partial rebind.
                    if (mItemList.get(position).getData().getIsLike() == 1) {
                        mItemList.get(position).getData().setIsLike(0);
                        if (mItemList.get(position).getData().getLikeNum() > 0) {
                            mItemList.get(position).getData().setLikeNum(mItemList.get(position).getData().getLikeNum() - 1);
                        }
                        notifyItemChanged(position,false);
                    } else {
                        mItemList.get(position).getData().setIsLike(1);
                        mItemList.get(position).getData().setLikeNum(mItemList.get(position).getData().getLikeNum() + 1);
                        notifyItemChanged(position,true);
                    }
                }

                @Override
                public void onFailed(Throwable e, int code) {
                    // State is unchanged on failure. The message checks the current isLike value
                    // to tell whether an unlike or a like was being attempted.
                    if (mItemList.get(position).getData().getIsLike() == 1) {
                        CommonUtils.showShortToast(SolveTroApplication.getContext(), "取消点赞失败");
                    } else {
                        CommonUtils.showShortToast(SolveTroApplication.getContext(), "点赞失败");
                    }
                }
            }));
        }
    }


    /**
     * Removes the first non-null row whose data id matches and stops, so duplicate ids need
     * repeated calls. A null or empty list is ignored.
     */
    public void removeItemById(long id) {
        if (mItemList == null || mItemList.isEmpty()) {
            return;
        }
        int index = 0;
        Iterator<AttentionAndLikeBean> iterator = mItemList.iterator();
        while (iterator.hasNext()) {
            AttentionAndLikeBean next = iterator.next();
            if (next == null) {
                continue;
            }
            if (next.getData().getId() == id) {
                iterator.remove();
                //处理列表刷新
                notifyItemRangeRemoved(index, 1);
                // Every row after the removed one is rebound. Their click listeners captured their
                // old positions, and without this a tap could act on the wrong item or index past
                // the end of the list.
                notifyItemRangeChanged(index, getItemCount() - index);
                break;
            }
            index++;
        }
    }

    /**
     * Sets an explicit like state rather than toggling it. isAdd true adds one and sets isLike to
     * 1, and false subtracts one and sets 0. It then fully rebinds from the matched row to the
     * end, without a payload, so no like animation plays.
     */
    public void notifyItemByID(long id, boolean isAdd) {
        int index = 0;
        if (mItemList == null || mItemList.isEmpty()) {
            return;
        }
        for (AttentionAndLikeBean next : mItemList) {
            if (next == null) {
                continue;
            }
            if (next.getData().getId() == id) {
                if (isAdd) {
                    mItemList.get(index).getData().setLikeNum(mItemList.get(index).getData().getLikeNum() + 1);
                } else {
                    mItemList.get(index).getData().setLikeNum(mItemList.get(index).getData().getLikeNum() - 1);
                }
                mItemList.get(index).getData().setIsLike(isAdd ? 1 : 0);
                // Returns after the first match. Rows with the same id further down are left as
                // they are.
                notifyItemRangeChanged(index, getItemCount() - index);
                return;
            }
            index++;
        }
    }

    /**
     * Looks up every child view once when the holder is created. The binding code then only
     * toggles visibility and text on these references, so each view must exist in item_all_note.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImg,ivAvatar, ivLike;
        TextView tvContent, tvName, tvLike, tvComment, tvLocation, tvPrice, tvType, tvTime, tvTime1, tvTag;
        LinearLayout llLike;
        RecyclerView recyclerView;
        FrameLayout more, fr_head_view;
        LinearLayout time_loc_view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.note_item_img);
            tvContent = itemView.findViewById(R.id.note_item_content);
            ivAvatar = itemView.findViewById(R.id.note_item_avatar);
            tvName = itemView.findViewById(R.id.note_item_user_name);
            llLike = itemView.findViewById(R.id.ll_like);
            tvLike = itemView.findViewById(R.id.tv_like_num);
            ivLike = itemView.findViewById(R.id.note_item_cb_like);
            tvComment = itemView.findViewById(R.id.tv_comment);
            tvLocation = itemView.findViewById(R.id.item_tv_location);
            tvType = itemView.findViewById(R.id.type);
            tvTime = itemView.findViewById(R.id.time);
            recyclerView = itemView.findViewById(R.id.photos);
            more = itemView.findViewById(R.id.more);
            time_loc_view = itemView.findViewById(R.id.time_loc_view);
            fr_head_view = itemView.findViewById(R.id.fr_head_view);
            tvTime1 = itemView.findViewById(R.id.time1);
            tvTag = itemView.findViewById(R.id.tv_tag);
            tvPrice = itemView.findViewById(R.id.price);
        }
    }
}
