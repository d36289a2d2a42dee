/*
 * Binds a list of received-comment records to RecyclerView rows, filling in the commenter's
 * avatar, name, time and comment text plus a preview of the item that was commented on. Each row's
 * kind comes from its dataType and, for dataType 2, a nested type. Together they decide whether
 * the preview shows an image or a price range, and which detail screen the card opens. Tapping the
 * avatar or name opens the commenter's personal page. Tapping reply passes the row's kind, a
 * target id and the comment id to the listener registered through setOnReplyClickListener, which
 * must be set before any reply tap.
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
import com.solvetro.activity.discovery.NoteDetailsActivity;
import com.solvetro.activity.discovery.OtherServiceDetailsActivity;
import com.solvetro.activity.discovery.ParkingDetailActivity;
import com.solvetro.activity.discovery.QuestionDetailsActivity;
import com.solvetro.bean.message.ReceiveCommentDataBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.GlideUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * describe:收到的评论列表adapter
 */
public class MyReceivedCommentAdapter extends RecyclerView.Adapter<MyReceivedCommentAdapter.ViewHolder> {
    /**
     * Used for image loading, toasts and starting detail or personal-page screens, so it must be
     * able to start activities.
     */
    private Context context;
    /**
     * Held by reference and read on every bind and every click, so the host changing it without
     * notifying the adapter leaves rows out of step with the data.
     */
    private List<ReceiveCommentDataBean> list;
    /**
     * Stays null until setOnReplyClickListener is called; the reply click handler calls it without
     * a null check.
     */
    private OnReplyClickListener onReplyClickListener;


    public MyReceivedCommentAdapter(Context context, List<ReceiveCommentDataBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnReplyClickListener(OnReplyClickListener onReplyClickListener) {
        this.onReplyClickListener = onReplyClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's layout_width and layout_height from the XML
        // are not applied against the RecyclerView.
        View view = View.inflate(parent.getContext(), R.layout.item_received_information, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Hides the divider only on the final row; the else branch is needed because a recycled
        // holder that last showed the final row would otherwise keep its divider hidden.
        if (position == list.size() - 1){
            holder.line.setVisibility(View.GONE);
        }else {
            holder.line.setVisibility(View.VISIBLE);
        }



        // Reset to visible first because recycled holders may still carry GONE from an earlier
        // question row. For dataType 4, a non-zero answerId hides it: answerId 17 hides reply,
        // while null or 0 leaves it shown.
        holder.tvReply.setVisibility(View.VISIBLE);
        if (list.get(position).getDataType() == 4) {//问题类型
            if (list.get(position).getData() != null && list.get(position).getData().getComment() != null
                    && list.get(position).getData().getComment().getAnswerId() != null && list.get(position).getData().getComment().getAnswerId() != 0) {
                holder.tvReply.setVisibility(View.GONE);
            }
        }
        // Three levels of completeness are handled. With no data, every field is blanked. With
        // data but no comment, the commenter fields are blanked but the title and preview are
        // still filled. With both, everything is shown.
        if (list.get(position).getData() != null) {
                    if (list.get(position).getData().getComment() != null) {
                if (list.get(position).getData().getComment().getUser() != null) {
                    GlideUtil.loadCircleImageWithPlaceholder(context, list.get(position).getData().getComment().getUser().getPortrait(), R.mipmap.img_def_avatar, holder.ivHead);
                    if (TextUtils.isEmpty(list.get(position).getData().getComment().getUser().getUserName())) {
                        holder.tvName.setText("");
                    } else {
                        holder.tvName.setText(list.get(position).getData().getComment().getUser().getUserName());
                    }
                } else {
                    // Explicit default and empty name, so a recycled holder does not keep the
                    // previous commenter's avatar or name.
                    holder.ivHead.setImageResource(R.mipmap.img_def_avatar);
                    holder.tvName.setText("");
                }
                // addTime is treated as epoch milliseconds and formatted in the device's default
                // time zone; for example, 0 shows as 1970-01-01 00:00 when the zone is UTC.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date date = new Date();
                date.setTime(list.get(position).getData().getComment().getAddTime());
                holder.tvTime.setText(formatter.format(date));
                if (TextUtils.isEmpty(list.get(position).getData().getComment().getContent())) {
                    holder.tvAction.setText("");
                } else {
                    holder.tvAction.setText(list.get(position).getData().getComment().getContent());
                }
                // The title falls back to the item's content: title "" with content "Hello" shows
                // "Hello", and both empty clears the field.
                if (!TextUtils.isEmpty(list.get(position).getData().getTitle())) {
                    holder.tvTitle.setText(list.get(position).getData().getTitle());
                } else if (!TextUtils.isEmpty(list.get(position).getData().getContent())) {
                    holder.tvTitle.setText(list.get(position).getData().getContent());
                } else {
                    holder.tvTitle.setText("");
                }
            } else {
                // Comment missing: the commenter fields are cleared, but the item's own title or
                // content is still shown, using the same fallback as above.
                holder.ivHead.setImageResource(R.mipmap.img_def_avatar);
                holder.tvName.setText("");
                holder.tvTime.setText("");
                holder.tvAction.setText("");
                if (!TextUtils.isEmpty(list.get(position).getData().getTitle())) {
                    holder.tvTitle.setText(list.get(position).getData().getTitle());
                } else if (!TextUtils.isEmpty(list.get(position).getData().getContent())) {
                    holder.tvTitle.setText(list.get(position).getData().getContent());
                } else {
                    holder.tvTitle.setText("");
                }
            }
            // Selects the preview style per row kind. Only dataType 2 with type 3 or 7 shows a
            // price instead of an image. Every other case, including unknown codes, loads
            // previewPicUrl with the loading placeholder.
            switch (list.get(position).getDataType()) {
                case 1://笔记
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.tvPrice.setVisibility(View.GONE);
                    GlideUtil.loadImageWithPlaceholder(context, list.get(position).getData().getPreviewPicUrl(), R.mipmap.img_def_loading, holder.imageView);
                    break;
                case 2://首页
                    // The nested type mirrors the detail-screen mapping in gotoDetail, so adding a
                    // type here needs a matching case there.
                    switch (list.get(position).getType()) {
                        case 1://本地服务
                            holder.imageView.setVisibility(View.VISIBLE);
                            holder.tvPrice.setVisibility(View.GONE);
                            GlideUtil.loadImageWithPlaceholder(context, list.get(position).getData().getPreviewPicUrl(), R.mipmap.img_def_loading, holder.imageView);
                            break;
                        case 2://房屋出租
                            holder.imageView.setVisibility(View.VISIBLE);
                            holder.tvPrice.setVisibility(View.GONE);
                            GlideUtil.loadImageWithPlaceholder(context, list.get(position).getData().getPreviewPicUrl(), R.mipmap.img_def_loading, holder.imageView);
                            break;
                        case 3://求租，显示价格区间
                            holder.imageView.setVisibility(View.GONE);
                            holder.tvPrice.setVisibility(View.VISIBLE);
                            // A priceMax of zero or below means no upper bound, and a single
                            // open-ended minimum is shown. Both bounds are rounded to whole pounds
                            // by %.0f: min 450.6 with max 0 gives "£451以上", and min 400 with max
                            // 600 gives "£400 - £600".
                            if (list.get(position).getData().getPriceMax() <= 0) {
                                holder.tvPrice.setText(String.format("£%.0f以上", list.get(position).getData().getPriceMin()));
                            } else {
                                holder.tvPrice.setText(String.format("£%.0f - £%.0f", list.get(position).getData().getPriceMin(), list.get(position).getData().getPriceMax()));
                            }
                            break;
                        case 4://车位
                            holder.imageView.setVisibility(View.VISIBLE);
                            holder.tvPrice.setVisibility(View.GONE);
                            GlideUtil.loadImageWithPlaceholder(context, list.get(position).getData().getPreviewPicUrl(), R.mipmap.img_def_loading, holder.imageView);
                            break;
                        case 5://活动
                            holder.imageView.setVisibility(View.VISIBLE);
                            holder.tvPrice.setVisibility(View.GONE);
                            GlideUtil.loadImageWithPlaceholder(context, list.get(position).getData().getPreviewPicUrl(), R.mipmap.img_def_loading, holder.imageView);
                            break;
                        case 6://商家
                            holder.imageView.setVisibility(View.VISIBLE);
                            holder.tvPrice.setVisibility(View.GONE);
                            GlideUtil.loadImageWithPlaceholder(context, list.get(position).getData().getPreviewPicUrl(), R.mipmap.img_def_loading, holder.imageView);
                            break;
                        case 7://招聘，显示价格区间
                            holder.imageView.setVisibility(View.GONE);
                            holder.tvPrice.setVisibility(View.VISIBLE);
                            // Same price-range rule as type 3, e.g. min 20000 and max 30000 shows
                            // "£20000 - £30000".
                            if (list.get(position).getData().getPriceMax() <= 0) {
                                holder.tvPrice.setText(String.format("£%.0f以上", list.get(position).getData().getPriceMin()));
                            } else {
                                holder.tvPrice.setText(String.format("£%.0f - £%.0f", list.get(position).getData().getPriceMin(), list.get(position).getData().getPriceMax()));
                            }
                            break;
                        case 8://汽车
                            holder.imageView.setVisibility(View.VISIBLE);
                            holder.tvPrice.setVisibility(View.GONE);
                            GlideUtil.loadImageWithPlaceholder(context, list.get(position).getData().getPreviewPicUrl(), R.mipmap.img_def_loading, holder.imageView);
                            break;
                        case 9://其他服务
                            holder.imageView.setVisibility(View.VISIBLE);
                            holder.tvPrice.setVisibility(View.GONE);
                            GlideUtil.loadImageWithPlaceholder(context, list.get(position).getData().getPreviewPicUrl(), R.mipmap.img_def_loading, holder.imageView);
                            break;
                        // Unrecognised nested types still get the image preview, so a new type
                        // renders without a crash here, although gotoDetail shows a toast for it.
                        default:
                            holder.imageView.setVisibility(View.VISIBLE);
                            holder.tvPrice.setVisibility(View.GONE);
                            GlideUtil.loadImageWithPlaceholder(context, list.get(position).getData().getPreviewPicUrl(), R.mipmap.img_def_loading, holder.imageView);
                            break;
                    }
                    break;
                case 3://市场
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.tvPrice.setVisibility(View.GONE);
                    GlideUtil.loadImageWithPlaceholder(context, list.get(position).getData().getPreviewPicUrl(), R.mipmap.img_def_loading, holder.imageView);
                    break;
                case 4://问题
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
        } else {
            // No data at all: every field is blanked and the preview image is set directly to the
            // loading placeholder without a network load. The imageView and tvPrice visibility are
            // left as the recycled holder had them.
            holder.ivHead.setImageResource(R.mipmap.img_def_avatar);
            holder.tvName.setText("");
            holder.tvTime.setText("");
            holder.tvAction.setText("");
            holder.imageView.setImageResource(R.mipmap.img_def_loading);
            holder.tvTitle.setText("");
            holder.tvPrice.setText("");
        }
        // The avatar and name listeners share the same logic. They capture the position given at
        // bind time and look the row up again on click, so they use whatever the list holds at
        // that index when tapped. A visittoken is passed to the personal page only when data,
        // comment and user are all present; otherwise a toast is shown.
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getData() != null) {
                    if (list.get(position).getData().getComment() != null) {
                        if (list.get(position).getData().getComment().getUser() != null) {
                            CommonUtils.goToPersonalHomePage(context, list.get(position).getData().getComment().getUser().getVisittoken());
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
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getData() != null) {
                    if (list.get(position).getData().getComment() != null) {
                        if (list.get(position).getData().getComment().getUser() != null) {
                            CommonUtils.goToPersonalHomePage(context, list.get(position).getData().getComment().getUser().getVisittoken());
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
        // Builds the reply target. data_id starts as the item's id. When a comment exists on a
        // question row (dataType 4), it is replaced by the comment's answerId so the reply goes to
        // the answer. commentId stays null when there is no comment.
        holder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getData() != null) {
                    Long data_id = null;
                    Long comment_id = null;
                    data_id = list.get(position).getData().getId();
                    if (list.get(position).getData().getComment() != null) {
                        if (list.get(position).getDataType() == 4) {//问题类型
                            data_id = list.get(position).getData().getComment().getAnswerId();
                        }
                        comment_id = list.get(position).getData().getComment().getCommentId();
                    }
                    // A null target ends in a toast instead of a callback. For example, a question
                    // row with item id 10 but answerId null ends here even though the item id
                    // exists.
                    if (data_id == null) {
                        CommonUtils.showShortToast(context, "出了点小差错，无法回复~");
                    } else {
                        // Passes both kind codes so the listener can route the reply; with no
                        // comment, comment_id arrives as null while data_id is the item id.
                        onReplyClickListener.onReplyClickListener(list.get(position).getDataType(), list.get(position).getType(), data_id, comment_id);
                    }
                } else {
                    CommonUtils.showShortToast(context, "出了点小差错，无法回复~");
                }
            }
        });
        // Only rows with data can open a detail screen; gotoDetail relies on this check because it
        // dereferences getData() without its own check.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((list.get(position).getData() != null)) {
                    gotoDetail(position);
                } else {
                    CommonUtils.showShortToast(context, "未查询到详细信息");
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which also keeps onBindViewHolder from being called and
        // reaching its unguarded list.size().
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    /**
     * Caches the row's child views once per inflated layout so binds do not repeat findViewById;
     * ids come from item_received_information.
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
        View line;

        ViewHolder(View view) {
            super(view);
            ivHead = view.findViewById(R.id.head);
            tvName = view.findViewById(R.id.name);
            tvTime = view.findViewById(R.id.time);
            tvReply = view.findViewById(R.id.reply);
            tvAction = view.findViewById(R.id.action);
            // The card wraps the preview area and is the row's tap target for opening the detail
            // screen.
            cardView = view.findViewById(R.id.detail);
            imageView = view.findViewById(R.id.img);
            tvTitle = view.findViewById(R.id.title);
            tvPrice = view.findViewById(R.id.price);
            line = view.findViewById(R.id.line);

        }
    }

    /**
     * Opens the detail screen for a row, passing the item's id under the extra key "id" for every
     * destination. The caller must ensure getData() is non-null. Unknown dataType values, or
     * unknown nested types under dataType 2, start nothing and only show a toast.
     */
    private void gotoDetail(int position) {
        // A single explicit Intent is given its target class per case and started only inside a
        // matched case, so the default branches never start an activity.
        Intent intent = new Intent();
        switch (list.get(position).getDataType()) {
            case 1://笔记
                intent.setClass(context, NoteDetailsActivity.class);
                intent.putExtra("id", list.get(position).getData().getId());
                context.startActivity(intent);
                break;
            case 2://首页
                // Nested types 1 through 9 each map to one detail activity, in the same order as
                // the preview cases in onBindViewHolder.
                switch (list.get(position).getType()) {
                    case 1:
                        intent.setClass(context, LocalServiceDetailsActivity.class);
                        intent.putExtra("id", list.get(position).getData().getId());
                        context.startActivity(intent);
                        break;
                    case 2:
                        intent.setClass(context, HouseRentDetailActivity.class);
                        intent.putExtra("id", list.get(position).getData().getId());
                        context.startActivity(intent);
                        break;
                    case 3:
                        intent.setClass(context, HouseNeedDetailActivity.class);
                        intent.putExtra("id", list.get(position).getData().getId());
                        context.startActivity(intent);
                        break;
                    case 4:
                        intent.setClass(context, ParkingDetailActivity.class);
                        intent.putExtra("id", list.get(position).getData().getId());
                        context.startActivity(intent);
                        break;
                    case 5:
                        intent.setClass(context, ActivitiesDetailActivity.class);
                        intent.putExtra("id", list.get(position).getData().getId());
                        context.startActivity(intent);
                        break;
                    case 6:
                        intent.setClass(context, BusinessDetailActivity.class);
                        intent.putExtra("id", list.get(position).getData().getId());
                        context.startActivity(intent);
                        break;
                    case 7:
                        intent.setClass(context, JobDetailActivity.class);
                        intent.putExtra("id", list.get(position).getData().getId());
                        context.startActivity(intent);
                        break;
                    case 8:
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
            case 3://市场
                intent.setClass(context, MarketDetailsActivity.class);
                intent.putExtra("id", list.get(position).getData().getId());
                context.startActivity(intent);
                break;
            case 4://问题
                // Question rows open with the item's id, not the answerId that the reply handler
                // substitutes.
                intent.setClass(context, QuestionDetailsActivity.class);
                intent.putExtra("id", list.get(position).getData().getId());
                context.startActivity(intent);
                break;
            default:
                CommonUtils.showShortToast(context, "未查询到详细信息");
                break;
        }
    }

    /**
     * 回复点击事件
     */
    public interface OnReplyClickListener {
        /**
         * dataType and type are the row's codes, id is the reply target (the item's id, or the
         * answerId for question rows), and commentId may be null when the row has no comment.
         */
        void onReplyClickListener(int dataType, int type, Long id, Long commentId);
    }
}
