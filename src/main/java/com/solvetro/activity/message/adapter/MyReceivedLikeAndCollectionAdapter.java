/*
 * Binds received like and collection notices to list rows. Each row shows who acted (avatar, name,
 * time and action text) above a card that previews the liked or collected item. Tapping the avatar
 * or name opens that user's home page, and tapping the card opens the item's detail screen.
 * onBindViewHolder reads every field straight from the shared list and resets view state on each
 * call because holders are recycled. The click listeners look up the row's current position when
 * tapped, and the card click hands it to gotoDetail. gotoDetail routes on the same dataType and
 * type pair that chose the card layout, so adding a kind means changing both switches.
 */
package com.solvetro.activity.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.activity.discovery.ActivitiesDetailActivity;
import com.solvetro.activity.discovery.BusinessDetailActivity;
import com.solvetro.activity.discovery.CarDetailActivity;
import com.solvetro.activity.discovery.HouseNeedDetailActivity;
import com.solvetro.activity.discovery.HouseRentDetailActivity;
import com.solvetro.activity.discovery.JobDetailActivity;
import com.solvetro.activity.discovery.LocalServiceDetailsActivity;
import com.solvetro.activity.discovery.MarketDetailsActivity;
import com.solvetro.activity.discovery.MotoDetailActivity;
import com.solvetro.activity.discovery.NoteDetailsActivity;
import com.solvetro.activity.discovery.OtherServiceDetailsActivity;
import com.solvetro.activity.discovery.ParkingDetailActivity;
import com.solvetro.activity.discovery.QuestionDetailsActivity;
import com.solvetro.bean.message.ReceiveMessageDataBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.GlideUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The adapter keeps the caller's list reference without copying it, so the caller must notify the
 * adapter after changing that list or rows and counts will disagree.
 */
public class MyReceivedLikeAndCollectionAdapter extends RecyclerView.Adapter<MyReceivedLikeAndCollectionAdapter.ViewHolder> {
    /**
     * Used for image loading, toasts and startActivity; gotoDetail starts activities without
     * adding intent flags, so an Activity context is expected here.
     */
    private Context context;
    private List<ReceiveMessageDataBean> list;

    /**
     * A null list is tolerated only as far as getItemCount reporting zero, which means
     * onBindViewHolder is never reached with it.
     */
    public MyReceivedLikeAndCollectionAdapter(Context context, List<ReceiveMessageDataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root's layout attributes are not resolved against
        // the RecyclerView; the RecyclerView attaches the returned view itself.
        View view = View.inflate(parent.getContext(), R.layout.item_received_information, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Hides the divider under the last row only. Both branches set visibility because a
        // recycled holder may still carry a hidden divider from an earlier last row; with three
        // items, only position 2 loses its divider.
        if (position == list.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        // Resets the views that the job case (dataType 2, type 7) changes: reply stays hidden, the
        // title gets three lines back and the extra content line is hidden, so a holder reused
        // after a job row does not keep that layout.
        holder.tvReply.setVisibility(View.GONE);
        holder.tvTitle.setMaxLines(3);
        holder.tvContent.setVisibility(View.GONE);
        // Each missing link in the data, userAction, user chain falls back to the default avatar
        // and empty text instead of dereferencing null.
        if (list.get(position).getData() != null) {
            if (list.get(position).getData().getUserAction() != null) {
                if (list.get(position).getData().getUserAction().getUser() != null) {
                    GlideUtil.loadCircleImageWithPlaceholder(context, list.get(position).getData().getUserAction().getUser().getPortrait(), R.mipmap.img_def_avatar, holder.ivHead);
                    // An empty name is written as an explicit empty string so a recycled holder
                    // never shows the previous row's name.
                    if (TextUtils.isEmpty(list.get(position).getData().getUserAction().getUser().getUserName())) {
                        holder.tvName.setText("");
                    } else {
                        holder.tvName.setText(list.get(position).getData().getUserAction().getUser().getUserName());
                    }
                } else {
                    holder.ivHead.setImageResource(R.mipmap.img_def_avatar);
                    holder.tvName.setText("");
                }
                // addTime is treated as milliseconds since the epoch and formatted in the device's
                // default time zone; for example 90000 formats as 1970-01-01 00:01 when that zone
                // is UTC. A new formatter is built on every bind.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date date = new Date();
                date.setTime(list.get(position).getData().getUserAction().getAddTime());
                holder.tvTime.setText(sdf.format(date));
                if (TextUtils.isEmpty(list.get(position).getData().getUserAction().getUserContent())) {
                    holder.tvAction.setText("");
                } else {
                    holder.tvAction.setText(list.get(position).getData().getUserAction().getUserContent());
                }
            } else {
                // No action record: clear every actor field, including the time, so nothing from
                // the holder's previous row remains visible.
                holder.ivHead.setImageResource(R.mipmap.img_def_avatar);
                holder.tvName.setText("");
                holder.tvTime.setText("");
                holder.tvAction.setText("");
            }
            // Notes (dataType 1) carry their text in content rather than title, so their content
            // becomes the card title, while every other kind uses title; the job case below may
            // overwrite this again.
            if (list.get(position).getDataType() == 1) {
                if (TextUtils.isEmpty(list.get(position).getData().getContent())) {
                    holder.tvTitle.setText("");
                } else {
                    holder.tvTitle.setText(list.get(position).getData().getContent());
                }
            } else {
                if (TextUtils.isEmpty(list.get(position).getData().getTitle())) {
                    holder.tvTitle.setText("");
                } else {
                    holder.tvTitle.setText(list.get(position).getData().getTitle());
                }
            }
            // Chooses the card preview. Every path loads previewPicUrl into the image and hides
            // the price, except dataType 2 with type 3 or 7, which hide the image and show a price
            // range. Each branch sets both visibilities because holders are reused.
            switch (list.get(position).getDataType()) {
                case 1:
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.tvPrice.setVisibility(View.GONE);
                    GlideUtil.loadImageWithPlaceholder(context, list.get(position).getData().getPreviewPicUrl(), R.mipmap.img_def_loading, holder.imageView);
                    break;
                case 2:
                    switch (list.get(position).getType()) {
                        case 1:
                            holder.imageView.setVisibility(View.VISIBLE);
                            holder.tvPrice.setVisibility(View.GONE);
                            GlideUtil.loadImageWithPlaceholder(context, list.get(position).getData().getPreviewPicUrl(), R.mipmap.img_def_loading, holder.imageView);
                            break;
                        case 2:
                            holder.imageView.setVisibility(View.VISIBLE);
                            holder.tvPrice.setVisibility(View.GONE);
                            GlideUtil.loadImageWithPlaceholder(context, list.get(position).getData().getPreviewPicUrl(), R.mipmap.img_def_loading, holder.imageView);
                            break;
                        case 3:
                            holder.imageView.setVisibility(View.GONE);
                            holder.tvPrice.setVisibility(View.VISIBLE);
                            // A maximum of zero or less is read as no upper bound, so only the
                            // minimum is shown followed by a fixed suffix. For example min 500 and
                            // max 0 gives £500 plus that suffix, while min 500 and max 800 gives
                            // £500-£800.
                            if (list.get(position).getData().getPriceMax() <= 0) {
                                holder.tvPrice.setText("£" + list.get(position).getData().getPriceMin() + "以上");
                            } else {
                                holder.tvPrice.setText("£" + list.get(position).getData().getPriceMin() + "-£" + list.get(position).getData().getPriceMax());
                            }
                            break;
                        case 4:
                            holder.imageView.setVisibility(View.VISIBLE);
                            holder.tvPrice.setVisibility(View.GONE);
                            GlideUtil.loadImageWithPlaceholder(context, list.get(position).getData().getPreviewPicUrl(), R.mipmap.img_def_loading, holder.imageView);
                            break;
                        case 5:
                            holder.imageView.setVisibility(View.VISIBLE);
                            holder.tvPrice.setVisibility(View.GONE);
                            GlideUtil.loadImageWithPlaceholder(context, list.get(position).getData().getPreviewPicUrl(), R.mipmap.img_def_loading, holder.imageView);
                            break;
                        case 6:
                            holder.imageView.setVisibility(View.VISIBLE);
                            holder.tvPrice.setVisibility(View.GONE);
                            GlideUtil.loadImageWithPlaceholder(context, list.get(position).getData().getPreviewPicUrl(), R.mipmap.img_def_loading, holder.imageView);
                            break;
                        case 7:
                            // Job rows replace the title chosen above with the position field on a
                            // single line, show the name in the extra content line and show the
                            // same price range as type 3. The resets at the start of this method
                            // undo these changes on the next bind.
                            holder.imageView.setVisibility(View.GONE);
                            holder.tvPrice.setVisibility(View.VISIBLE);
                            if (TextUtils.isEmpty(list.get(position).getData().getPosition())) {
                                holder.tvTitle.setText("");
                            } else {
                                holder.tvTitle.setText(list.get(position).getData().getPosition());
                            }
                            holder.tvTitle.setMaxLines(1);
                            holder.tvContent.setVisibility(View.VISIBLE);
                            if (TextUtils.isEmpty(list.get(position).getData().getName())) {
                                holder.tvContent.setText("");
                            } else {
                                holder.tvContent.setText(list.get(position).getData().getName());
                            }
                            if (list.get(position).getData().getPriceMax() <= 0) {
                                holder.tvPrice.setText("£" + list.get(position).getData().getPriceMin() + "以上");
                            } else {
                                holder.tvPrice.setText("£" + list.get(position).getData().getPriceMin() + "-£" + list.get(position).getData().getPriceMax());
                            }
                            break;
                        case 8:
                            holder.imageView.setVisibility(View.VISIBLE);
                            holder.tvPrice.setVisibility(View.GONE);
                            GlideUtil.loadImageWithPlaceholder(context, list.get(position).getData().getPreviewPicUrl(), R.mipmap.img_def_loading, holder.imageView);
                            break;
                        case 9:
                            holder.imageView.setVisibility(View.VISIBLE);
                            holder.tvPrice.setVisibility(View.GONE);
                            GlideUtil.loadImageWithPlaceholder(context, list.get(position).getData().getPreviewPicUrl(), R.mipmap.img_def_loading, holder.imageView);
                            break;
                        default:
                            holder.imageView.setVisibility(View.VISIBLE);
                            holder.tvPrice.setVisibility(View.GONE);
                            GlideUtil.loadImageWithPlaceholder(context, list.get(position).getData().getPreviewPicUrl(), R.mipmap.img_def_loading, holder.imageView);
                            break;
                    }
                    break;
                case 3:
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.tvPrice.setVisibility(View.GONE);
                    GlideUtil.loadImageWithPlaceholder(context, list.get(position).getData().getPreviewPicUrl(), R.mipmap.img_def_loading, holder.imageView);
                    break;
                case 4:
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.tvPrice.setVisibility(View.GONE);
                    GlideUtil.loadImageWithPlaceholder(context, list.get(position).getData().getPreviewPicUrl(), R.mipmap.img_def_loading, holder.imageView);
                    break;
                // Unknown dataType values still get an image preview here, although gotoDetail
                // only shows a toast for them.
                default:
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.tvPrice.setVisibility(View.GONE);
                    GlideUtil.loadImageWithPlaceholder(context, list.get(position).getData().getPreviewPicUrl(), R.mipmap.img_def_loading, holder.imageView);
                    break;
            }
        } else {
            // No data at all: clear the actor and card text fields and show the loading
            // placeholder in the preview image.
            holder.ivHead.setImageResource(R.mipmap.img_def_avatar);
            holder.tvName.setText("");
            holder.tvTime.setText("");
            holder.tvAction.setText("");
            holder.imageView.setImageResource(R.mipmap.img_def_loading);
            holder.tvTitle.setText("");
            holder.tvPrice.setText("");
        }
        // Listeners are created anew on each bind and fetch the row's position at click time,
        // because the bound position can be stale after items move. NO_POSITION means the holder
        // is no longer tied to an item, so the click is ignored.
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Walks the same data, userAction, user chain as the bind. Only a complete chain
                // opens the profile using the user's visit token, and a gap at any level shows the
                // same short toast.
                if (list.get(position).getData() != null) {
                    if (list.get(position).getData().getUserAction() != null) {
                        if (list.get(position).getData().getUserAction().getUser() != null) {
                            CommonUtils.goToPersonalHomePage(context, list.get(position).getData().getUserAction().getUser().getVisittoken());
                        } else {
                            CommonUtils.showShortToast(context, "未查询到该用户");
                        }
                    } else {
                        CommonUtils.showShortToast(context, "未查询到该用户");
                    }
                } else {
                    CommonUtils.showShortToast(context, "未查询到该用户");
                }
            }
        });
        // Mirrors the avatar click exactly, so both the picture and the name lead to the same
        // profile or toast.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (list.get(position).getData() != null) {
                    if (list.get(position).getData().getUserAction() != null) {
                        if (list.get(position).getData().getUserAction().getUser() != null) {
                            CommonUtils.goToPersonalHomePage(context, list.get(position).getData().getUserAction().getUser().getVisittoken());
                        } else {
                            CommonUtils.showShortToast(context, "未查询到该用户");
                        }
                    } else {
                        CommonUtils.showShortToast(context, "未查询到该用户");
                    }
                } else {
                    CommonUtils.showShortToast(context, "未查询到该用户");
                }
            }
        });
        // The card opens the detail screen. gotoDetail depends on this null check, because it
        // calls getData().getId() without checking.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (list.get(position).getData() != null) {
                    gotoDetail(position);
                } else {
                    CommonUtils.showShortToast(context, "未查询到详细信息");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data is supplied.
        return list != null ? list.size() : 0;
    }

    /**
     * Looks up each child view once per inflated row so that binding does no repeated findViewById
     * calls. tvReply is looked up here, but onBindViewHolder always hides it.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvTime;
        TextView tvReply;
        TextView tvAction;
        CardView cardView;
        ImageView imageView;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvContent;
        View line;

        ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.head);
            tvName = itemView.findViewById(R.id.name);
            tvTime = itemView.findViewById(R.id.time);
            tvReply = itemView.findViewById(R.id.reply);
            tvAction = itemView.findViewById(R.id.action);
            cardView = itemView.findViewById(R.id.detail);
            imageView = itemView.findViewById(R.id.img);
            tvTitle = itemView.findViewById(R.id.title);
            tvPrice = itemView.findViewById(R.id.price);
            tvContent = itemView.findViewById(R.id.content);
            line = itemView.findViewById(R.id.line);
        }
    }

    /**
     * Routes to a detail screen by dataType and, for dataType 2 and 3, by type, passing the item's
     * id under the "id" extra. Must only be called when getData() is non-null. dataType 2 type 8
     * and dataType 3 type 2 both open the car detail screen.
     */
    private void gotoDetail(int position) {
        // One Intent is filled in by whichever branch matches; the branches that only show a toast
        // leave it unused.
        Intent intent = new Intent();
        switch (list.get(position).getDataType()) {
            case 1:
                intent.setClass(context, NoteDetailsActivity.class);
                intent.putExtra("id", list.get(position).getData().getId());
                context.startActivity(intent);
                break;
            case 2:
                // Types 1 to 9 each map to one screen; any other type shows a toast instead of
                // starting anything.
                switch (list.get(position).getType()) {
                    case 1:
                        intent.setClass(context, LocalServiceDetailsActivity.class);
                        intent.putExtra("id", list.get(position).getData().getId());
                        context.startActivity(intent);
                        break;
                    case 2:
                        // 房屋出租
                        intent.setClass(context, HouseRentDetailActivity.class);
                        intent.putExtra("id", list.get(position).getData().getId());
                        context.startActivity(intent);
                        break;
                    case 3:
                        // 求租房屋
                        intent.setClass(context, HouseNeedDetailActivity.class);
                        intent.putExtra("id", list.get(position).getData().getId());
                        context.startActivity(intent);
                        break;
                    case 4:
                        // 车位出租
                        intent.setClass(context, ParkingDetailActivity.class);
                        intent.putExtra("id", list.get(position).getData().getId());
                        context.startActivity(intent);
                        break;
                    case 5:
                        // 活动
                        intent.setClass(context, ActivitiesDetailActivity.class);
                        intent.putExtra("id", list.get(position).getData().getId());
                        context.startActivity(intent);
                        break;
                    case 6:
                        // 商家
                        intent.setClass(context, BusinessDetailActivity.class);
                        intent.putExtra("id", list.get(position).getData().getId());
                        context.startActivity(intent);
                        break;
                    case 7:
                        // 工作
                        intent.setClass(context, JobDetailActivity.class);
                        intent.putExtra("id", list.get(position).getData().getId());
                        context.startActivity(intent);
                        break;
                    case 8:
                        // 车辆
                        intent.setClass(context, CarDetailActivity.class);
                        intent.putExtra("id", list.get(position).getData().getId());
                        context.startActivity(intent);
                        break;
                    case 9:
                        intent.setClass(context, OtherServiceDetailsActivity.class);
                        intent.putExtra("id", list.get(position).getData().getId());
                        context.startActivity(intent);
                        break;
                    default:
                        CommonUtils.showShortToast(context, "未查询到详细信息");
                        break;
                }
                break;
            case 3:
                // 集市
                switch (list.get(position).getType()) {
                    case 1:
                        // 集市
                        intent.setClass(context, MarketDetailsActivity.class);
                        intent.putExtra("id", list.get(position).getData().getId());
                        context.startActivity(intent);
                        break;
                    case 2:
                        // 汽车
                        intent.setClass(context, CarDetailActivity.class);
                        intent.putExtra("id", list.get(position).getData().getId());
                        context.startActivity(intent);
                        break;
                    case 3:
                        // 摩托车
                        intent.setClass(context, MotoDetailActivity.class);
                        intent.putExtra("id", list.get(position).getData().getId());
                        context.startActivity(intent);
                        break;
                }
                break;
            case 4:
                // 问答
                intent.setClass(context, QuestionDetailsActivity.class);
                intent.putExtra("id", list.get(position).getData().getId());
                context.startActivity(intent);
                break;
            // Unrecognised dataType values show a toast rather than starting an activity.
            default:
                CommonUtils.showShortToast(context, "未查询到详细信息");
                break;
        }
    }
}
