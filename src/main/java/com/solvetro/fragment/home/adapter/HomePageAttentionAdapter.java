/*
 * Feeds a RecyclerView with posts of four categories (notes, same-city services, second-hand goods
 * and Q&A), and shows a single placeholder row when the backing list is null or empty.
 * onBindViewHolder reads each HomePageAttentionDetailBean and sets every header, content and
 * footer view. It also wires click handlers for the options dialog, the like button, single photos
 * and the whole row. Those handlers call the private network helpers, which post a signed
 * parameter object through ApiRetrofitClient. On success they edit the shared list in place,
 * changing the follow flag, changing the like flag and count, or removing a blocked author's
 * posts, and then refresh the views. The list given to the constructor is the one the adapter
 * mutates, so the caller and the adapter share it, and addItems and updateData change that same
 * object.
 */
package com.solvetro.fragment.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.ShowPictureActivity;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.common.FollowUserParam;
import com.solvetro.api.param.discovery.note.BaseDetailsParam;
import com.solvetro.api.param.mine.BlockUserParam;
import com.solvetro.bean.home.HomePageAttentionDetailBean;
import com.solvetro.callback.OnParentLayoutClickListener;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.DensityUtils;
import com.solvetro.utils.GlideUtil;
import com.solvetro.view.LoadingDialog;
import com.solvetro.view.OptionDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Uses two row kinds from getItemViewType: -1 for the placeholder and 1 for a post. The kind
 * depends only on whether the list has entries, never on the entry itself, so placeholder and data
 * rows never appear together.
 */
public class HomePageAttentionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate layouts, load images and start the login and picture activities.
     * startActivity is called on it directly, so it needs to be an Activity context; other
     * contexts require FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    private Context context;
    /**
     * Backing list shared with the caller. addItems, updateData and blockUser change it in place,
     * so it must be non-null for those calls and must support add, clear and remove. Positions
     * captured by the click handlers index into it.
     */
    private List<HomePageAttentionDetailBean> list;
    /**
     * Optional. The row click handler checks it for null and reads the field when the click
     * happens, so it can be set after rows are bound.
     */
    private OnParentLayoutClickListener onParentLayoutClickListener;
    /**
     * Pixel size of the preview photo's side, computed once in the constructor from the screen
     * width.
     */
    private int width;

    public void setOnParentLayoutClickListener(OnParentLayoutClickListener onParentLayoutClickListener) {
        this.onParentLayoutClickListener = onParentLayoutClickListener;
    }

    public HomePageAttentionAdapter(Context context, List<HomePageAttentionDetailBean> list) {
        this.context = context;
        this.list = list;
        // Screen width minus 32 dp (24 + 4 + 4) of spacing, split into three. For example, if the
        // screen is 1080 px and dp2px turns 32 dp into 96 px, width = (1080 - 96) / 3 = 328 px;
        // integer division drops any remainder.
        width = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 24 + 4 + 4)) / 3;
    }

    /**
     * Inflates the placeholder layout for -1 and the post layout for 1. Any other value also falls
     * back to the placeholder, so a new view type added to getItemViewType without a case here
     * would show the empty layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case -1:
                View emptyView = View.inflate(viewGroup.getContext(), R.layout.view_empty_home_page, null);
                holder = new EmptyViewHolder(emptyView);
                break;
            case 1:
                View view = View.inflate(viewGroup.getContext(), R.layout.item_attention, null);
                holder = new DataViewHolder(view);
                break;
            default:
                emptyView = View.inflate(viewGroup.getContext(), R.layout.view_empty_home_page, null);
                holder = new EmptyViewHolder(emptyView);
                break;
        }
        return holder;
    }

    /**
     * Post rows are recycled, so every branch below sets both the content and the visibility of
     * each view it handles; a branch that skipped one would show the previous item's value. The
     * index is copied into a final local because the lambdas and anonymous listeners capture it.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final int position = i;
        switch (getItemViewType(position)) {
            // The placeholder layout has nothing to fill, so this case only casts the holder.
            case -1: {
                final EmptyViewHolder holder = (EmptyViewHolder) viewHolder;
            }
            break;
            case 1: {
                final DataViewHolder holder = (DataViewHolder) viewHolder;
                //type
                switch (list.get(position).getDataType()) {
                    // dataType picks the category: 1 notes, 2 same-city services split by getType,
                    // 3 second-hand market split by getType, 4 Q&A. Any other value hides both the
                    // type label and the price.
                    case 1: {
                        holder.tvType.setVisibility(View.VISIBLE);
                        holder.tvType.setText("笔记");
                        holder.tvPrice.setVisibility(View.GONE);
                    }
                    break;
                    case 2: {
                        //同城服务
                        switch (list.get(position).getType()) {
                            // For every same-city subtype the label is the shared prefix plus the
                            // item's classify name when that name is present. Otherwise it is the
                            // prefix plus a fixed subtype word, and the same fallback is used when
                            // getData() is null. Only subtype 7 can show a price.
                            case 1: {
                                //本地服务
                                holder.tvType.setVisibility(View.VISIBLE);
                                if (list.get(position).getData() != null) {
                                    if (TextUtils.isEmpty(list.get(position).getData().getClassifyName())) {
                                        holder.tvType.setText("同城·本地服务");
                                    } else {
                                        holder.tvType.setText("同城·" + list.get(position).getData().getClassifyName());
                                    }
                                } else {
                                    holder.tvType.setText("同城·本地服务");
                                }

                                holder.tvPrice.setVisibility(View.GONE);
                            }
                            break;
                            case 2: {
                                //房屋租赁
                                holder.tvType.setVisibility(View.VISIBLE);
                                if (list.get(position).getData() != null) {
                                    if (TextUtils.isEmpty(list.get(position).getData().getClassifyName())) {
                                        holder.tvType.setText("同城·房屋租赁");
                                    } else {
                                        holder.tvType.setText("同城·" + list.get(position).getData().getClassifyName());
                                    }
                                } else {
                                    holder.tvType.setText("同城·房屋租赁");
                                }

                                holder.tvPrice.setVisibility(View.GONE);
                            }
                            break;
                            case 3: {
                                //房屋求租
                                holder.tvType.setVisibility(View.VISIBLE);
                                if (list.get(position).getData() != null) {
                                    if (TextUtils.isEmpty(list.get(position).getData().getClassifyName())) {
                                        holder.tvType.setText("同城·房屋求租");
                                    } else {
                                        holder.tvType.setText("同城·" + list.get(position).getData().getClassifyName());
                                    }
                                } else {
                                    holder.tvType.setText("同城·房屋求租");
                                }

                                holder.tvPrice.setVisibility(View.GONE);
                            }
                            break;
                            case 4: {
                                //停车位
                                holder.tvType.setVisibility(View.VISIBLE);
                                if (list.get(position).getData() != null) {
                                    if (TextUtils.isEmpty(list.get(position).getData().getClassifyName())) {
                                        holder.tvType.setText("同城·停车位");
                                    } else {
                                        holder.tvType.setText("同城·" + list.get(position).getData().getClassifyName());
                                    }
                                } else {
                                    holder.tvType.setText("同城·停车位");
                                }

                                holder.tvPrice.setVisibility(View.GONE);
                            }
                            break;
                            case 5: {
                                //活动
                                holder.tvType.setVisibility(View.VISIBLE);
                                if (list.get(position).getData() != null) {
                                    if (TextUtils.isEmpty(list.get(position).getData().getClassifyName())) {
                                        holder.tvType.setText("同城·活动");
                                    } else {
                                        holder.tvType.setText("同城·" + list.get(position).getData().getClassifyName());
                                    }
                                } else {
                                    holder.tvType.setText("同城·活动");
                                }

                                holder.tvPrice.setVisibility(View.GONE);
                            }
                            break;
                            case 6: {
                                //生意合作
                                holder.tvType.setVisibility(View.VISIBLE);
                                if (list.get(position).getData() != null) {
                                    if (TextUtils.isEmpty(list.get(position).getData().getClassifyName())) {
                                        holder.tvType.setText("同城·生意合作");
                                    } else {
                                        holder.tvType.setText("同城·" + list.get(position).getData().getClassifyName());
                                    }
                                } else {
                                    holder.tvType.setText("同城·生意合作");
                                }

                                holder.tvPrice.setVisibility(View.GONE);
                            }
                            break;
                            case 7: {
                                //招聘
                                holder.tvType.setVisibility(View.VISIBLE);
                                if (list.get(position).getData() != null) {
                                    if (TextUtils.isEmpty(list.get(position).getData().getClassifyName())) {
                                        holder.tvType.setText("同城·招聘");
                                    } else {
                                        holder.tvType.setText("同城·" + list.get(position).getData().getClassifyName());
                                    }
                                } else {
                                    holder.tvType.setText("同城·招聘");
                                }

                                // Builds a salary range from optional min and max values. A bound
                                // counts only when it is non-null and greater than 0, so 0 or a
                                // negative value is treated as missing.
                                if (list.get(position).getData() != null) {
                                    StringBuilder minBuilder = new StringBuilder();
                                    if (list.get(position).getData().getMin() != null && list.get(position).getData().getMin() > 0) {
                                        minBuilder.append("£");
                                        // Whole values drop the decimal part. A min of 12.0 gives
                                        // 12.0 - 12 == 0 and prints £12, while 12.5 leaves 0.5 and
                                        // prints £12.5 through the boxed value's string form.
                                        if (list.get(position).getData().getMin() - (list.get(position).getData().getMin().intValue()) == 0) {
                                            minBuilder.append(list.get(position).getData().getMin().intValue());
                                        } else {
                                            minBuilder.append(list.get(position).getData().getMin());
                                        }
                                    }

                                    StringBuilder maxBuilder = new StringBuilder();
                                    if (list.get(position).getData().getMax() != null && list.get(position).getData().getMax() > 0) {
                                        maxBuilder.append("£");
                                        if (list.get(position).getData().getMax() - (list.get(position).getData().getMax().intValue()) == 0) {
                                            maxBuilder.append(list.get(position).getData().getMax().intValue());
                                        } else {
                                            maxBuilder.append(list.get(position).getData().getMax());
                                        }
                                    }

                                    // Combines the two bounds. Min 20 and max 30 give £20-£30.
                                    // Only min 20 gives £20 with the "above" suffix. Only max 30
                                    // gives £30 with the "below" suffix. With neither bound, the
                                    // price is hidden.
                                    if (!TextUtils.isEmpty(minBuilder.toString()) && !TextUtils.isEmpty(maxBuilder.toString())) {
                                        //都有值
                                        holder.tvPrice.setVisibility(View.VISIBLE);
                                        holder.tvPrice.setText(minBuilder.toString() + "-" + maxBuilder.toString());
                                    } else if (!TextUtils.isEmpty(minBuilder.toString())) {
                                        //仅最小值有值
                                        holder.tvPrice.setVisibility(View.VISIBLE);
                                        holder.tvPrice.setText(minBuilder.toString() + "以上");
                                    } else if (!TextUtils.isEmpty(maxBuilder.toString())) {
                                        //仅最大值有值
                                        holder.tvPrice.setVisibility(View.VISIBLE);
                                        holder.tvPrice.setText(maxBuilder.toString() + "以下");
                                    } else {
                                        //都没有值
                                        holder.tvPrice.setVisibility(View.GONE);
                                    }
                                } else {
                                    holder.tvPrice.setVisibility(View.GONE);
                                }
                            }
                            break;
                            // There is no case for subtype 8. It and any other unknown value reach
                            // default and hide both labels, which matches cityLike, which has no
                            // endpoint for them either.
                            case 9: {
                                //其它服务
                                holder.tvType.setVisibility(View.VISIBLE);
                                if (list.get(position).getData() != null) {
                                    if (TextUtils.isEmpty(list.get(position).getData().getClassifyName())) {
                                        holder.tvType.setText("同城·其它服务");
                                    } else {
                                        holder.tvType.setText("同城·" + list.get(position).getData().getClassifyName());
                                    }
                                } else {
                                    holder.tvType.setText("同城·其它服务");
                                }

                                holder.tvPrice.setVisibility(View.GONE);
                            }
                            break;
                            default: {
                                holder.tvType.setVisibility(View.GONE);
                                holder.tvPrice.setVisibility(View.GONE);
                            }
                            break;
                        }
                    }
                    break;
                    case 3: {
                        //二手市场
                        switch (list.get(position).getType()) {
                            // In the market category a classify name is prefixed by the subtype's
                            // own word instead of the fallback's prefix. Unlike the same-city
                            // branch, this switch sets only tvType, and the price is decided once
                            // after it.
                            case 1: {
                                //普通闲置
                                holder.tvType.setVisibility(View.VISIBLE);
                                if (list.get(position).getData() != null) {
                                    if (TextUtils.isEmpty(list.get(position).getData().getClassifyName())) {
                                        holder.tvType.setText("闲置");
                                    } else {
                                        holder.tvType.setText("普通闲置·" + list.get(position).getData().getClassifyName());
                                    }
                                } else {
                                    holder.tvType.setText("闲置");
                                }
                            }
                            break;
                            case 2: {
                                //二手车
                                holder.tvType.setVisibility(View.VISIBLE);
                                if (list.get(position).getData() != null) {
                                    if (TextUtils.isEmpty(list.get(position).getData().getClassifyName())) {
                                        holder.tvType.setText("闲置·二手车");
                                    } else {
                                        holder.tvType.setText("二手车·" + list.get(position).getData().getClassifyName());
                                    }
                                } else {
                                    holder.tvType.setText("闲置·二手车");
                                }
                            }
                            break;
                            case 3: {
                                //摩托车
                                holder.tvType.setVisibility(View.VISIBLE);
                                if (list.get(position).getData() != null) {
                                    if (TextUtils.isEmpty(list.get(position).getData().getClassifyName())) {
                                        holder.tvType.setText("闲置·摩托车");
                                    } else {
                                        holder.tvType.setText("摩托车·" + list.get(position).getData().getClassifyName());
                                    }
                                } else {
                                    holder.tvType.setText("闲置·摩托车");
                                }
                            }
                            break;
                            // An unknown subtype hides the type label, but the price block below
                            // still runs, so such an item can show a price with no type.
                            default: {
                                holder.tvType.setVisibility(View.GONE);
                            }
                            break;
                        }

                        // Market items show a single price, and a null price or null data hides
                        // it. The same whole-number test applies: 300.0 prints £300 and 299.99
                        // prints £299.99.
                        if (list.get(position).getData() != null) {
                            if (list.get(position).getData().getPrice() != null) {
                                holder.tvPrice.setVisibility(View.VISIBLE);
                                if (list.get(position).getData().getPrice() - (list.get(position).getData().getPrice().intValue()) == 0) {
                                    holder.tvPrice.setText("£" + (list.get(position).getData().getPrice().intValue()));
                                } else {
                                    holder.tvPrice.setText("£" + list.get(position).getData().getPrice());
                                }
                            } else {
                                //都没有值
                                holder.tvPrice.setVisibility(View.GONE);
                            }
                        } else {
                            holder.tvPrice.setVisibility(View.GONE);
                        }
                    }
                    break;
                    // Q&A rows use the same classify-name fallback and never show a price.
                    case 4: {
                        holder.tvType.setVisibility(View.VISIBLE);
                        if (list.get(position).getData() != null) {
                            if (TextUtils.isEmpty(list.get(position).getData().getClassifyName())) {
                                holder.tvType.setText("问答");
                            } else {
                                holder.tvType.setText("问答·" + list.get(position).getData().getClassifyName());
                            }
                        } else {
                            holder.tvType.setText("问答");
                        }

                        holder.tvPrice.setVisibility(View.GONE);
                    }
                    break;
                    default: {
                        holder.tvType.setVisibility(View.GONE);
                        holder.tvPrice.setVisibility(View.GONE);
                    }
                    break;
                }

                //关注
                if (TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
                    // With no visit token the viewer is treated as logged out and sees the
                    // recommend icon. Only a viewer with a token, on a row whose author has
                    // isAttention == 1, gets the more icon.
                    holder.ivOption.setImageResource(R.mipmap.icon_recommend);
                } else {
                    if (list.get(position).getData() != null) {
                        if (list.get(position).getData().getUser() != null) {
                            if (list.get(position).getData().getUser().getIsAttention() == 1) {
                                holder.ivOption.setImageResource(R.mipmap.icon_more);
                            } else {
                                holder.ivOption.setImageResource(R.mipmap.icon_recommend);
                            }
                        } else {
                            holder.ivOption.setImageResource(R.mipmap.icon_recommend);
                        }
                    } else {
                        holder.ivOption.setImageResource(R.mipmap.icon_recommend);
                    }
                }

                // There are three cases. With data and user present, the whole row is bound. With
                // data present but user null, the author views are reset and the rest is bound
                // from data. With data null, everything is reset to blanks and zeros.
                if (list.get(position).getData() != null) {
                    if (list.get(position).getData().getUser() != null) {
                        GlideUtil.loadCircleImageWithPlaceholder(context, list.get(position).getData().getUser().getPortrait(),
                                R.mipmap.icon_default_avatar, holder.ivAvator);

                        // auth 2 shows the official badge, 1 shows the personal badge, and any
                        // other value hides the badge.
                        if (list.get(position).getData().getUser().getAuth() == 2) {
                            //个人认证or机构认证
                            holder.ivCertification.setVisibility(View.VISIBLE);
                            holder.ivCertification.setImageResource(R.mipmap.icon_official_certification);
                        } else if (list.get(position).getData().getUser().getAuth() == 1) {
                            holder.ivCertification.setVisibility(View.VISIBLE);
                            holder.ivCertification.setImageResource(R.mipmap.icon_personal_certification);
                        } else {
                            holder.ivCertification.setVisibility(View.GONE);
                        }

                        // An empty or null name is written as an empty string instead of being
                        // skipped, so a recycled row never keeps the previous author's name.
                        if (TextUtils.isEmpty(list.get(position).getData().getUser().getUserName())) {
                            holder.tvName.setText("");
                        } else {
                            holder.tvName.setText(list.get(position).getData().getUser().getUserName());
                        }

                        // The publish time is turned into display text by CommonUtils.getTimeDiff.
                        // The data-null branch below writes an empty string instead.
                        holder.tvTime.setText(CommonUtils.getTimeDiff(list.get(position).getData().getPublishTime()));

                        //所在区域或者为空
                        if (TextUtils.isEmpty(list.get(position).getData().getCity())) {
                            //不显示地址
                            holder.tvAddress.setVisibility(View.GONE);
                        } else {
                            //显示地址
                            holder.tvAddress.setVisibility(View.VISIBLE);
                            holder.tvAddress.setText(list.get(position).getData().getCity());
                        }

                        //main content or message
                        //讨论区或者消息，为空不显示，不为空显示
                        if (TextUtils.isEmpty(list.get(position).getData().getTitle())) {
                            //不显示内容
                            holder.tvContent.setVisibility(View.GONE);
                        } else {
                            //显示内容
                            holder.tvContent.setVisibility(View.VISIBLE);
                            holder.tvContent.setText(list.get(position).getData().getTitle());
                        }

                        //photos
                        if (TextUtils.isEmpty(list.get(position).getData().getPreviewPicUrls())) {
                            //preview_pic_urls为空
                            if (TextUtils.isEmpty(list.get(position).getData().getPreviewPicUrl())) {
                                //preview_pic_urls为空 且 preview_pic_url为空 不显示圖片
                                holder.recyclerView.setVisibility(View.GONE);
                                // Neither url field has a value, so both containers are hidden.
                                // When there is at least one url, the photo block shows exactly
                                // one of the card and the grid.
                                holder.cardView.setVisibility(View.GONE);
                            } else {
                                //preview_pic_url不为空 显示图片
                                holder.recyclerView.setVisibility(View.GONE);
                                holder.cardView.setVisibility(View.VISIBLE);

                                // Equal wide and high values make the card square, width by width.
                                // Any other pair gets a fixed 3:4 portrait box, whatever the real
                                // ratio.
                                if (list.get(position).getData().getWide() == list.get(position).getData().getHigh()) {
                                    //正方形
                                    ViewGroup.LayoutParams layoutParams = holder.ivPhoto.getLayoutParams();
                                    layoutParams.width = width;
                                    layoutParams.height = width;
                                    holder.ivPhoto.setLayoutParams(layoutParams);
                                } else {
                                    //长方形
                                    ViewGroup.LayoutParams layoutParams = holder.ivPhoto.getLayoutParams();
                                    layoutParams.width = width;
                                    // Division happens before multiplication, so width 328 gives
                                    // 109 * 4 = 436 px, not 437.
                                    layoutParams.height = (width / 3) * 4;
                                    holder.ivPhoto.setLayoutParams(layoutParams);
                                }

                                // Loads the single preview url into the sized card image. In the
                                // urls branch below, the first split element is loaded instead.
                                GlideUtil.loadImageWithRounder(context, list.get(position).getData().getPreviewPicUrl(), holder.ivPhoto, 6);
                                // Opens the picture viewer with a one-entry url list. The intent
                                // also carries this row's adapter position as the position extra.
                                holder.ivPhoto.setOnClickListener(view -> {
                                    // This local list shadows the field, so the next line reaches
                                    // the adapter data through this.list.
                                    ArrayList<String> list = new ArrayList<>();
                                    list.add(this.list.get(position).getData().getPreviewPicUrl());

                                    Intent intent = new Intent();
                                    intent.setClass(context, ShowPictureActivity.class);
                                    intent.putExtra("position", position);
                                    intent.putStringArrayListExtra("url", list);
                                    context.startActivity(intent);
                                });
                            }
                        } else {
                            //preview_pic_urls不为空
                            String[] picUrls = list.get(position).getData().getPreviewPicUrls().split("\\,");
                            // The url string is split on a literal comma, escaped for the regex.
                            // Java's split drops trailing empty pieces, so "a.jpg," gives one
                            // element and takes this single-image path, while "a.jpg,b.jpg" gives
                            // two and goes to the grid.
                            if (picUrls.length == 1) {
                                //显示图片
                                holder.recyclerView.setVisibility(View.GONE);
                                holder.cardView.setVisibility(View.VISIBLE);

                                if (list.get(position).getData().getWide() == list.get(position).getData().getHigh()) {
                                    //正方形
                                    ViewGroup.LayoutParams layoutParams = holder.ivPhoto.getLayoutParams();
                                    layoutParams.width = width;
                                    layoutParams.height = width;
                                    holder.ivPhoto.setLayoutParams(layoutParams);
                                } else {
                                    //长方形
                                    ViewGroup.LayoutParams layoutParams = holder.ivPhoto.getLayoutParams();
                                    layoutParams.width = width;
                                    layoutParams.height = (width / 3) * 4;
                                    holder.ivPhoto.setLayoutParams(layoutParams);
                                }

                                GlideUtil.loadImageWithRounder(context, picUrls[0], holder.ivPhoto, 6);

                                holder.ivPhoto.setOnClickListener(view -> {
                                    ArrayList<String> list = new ArrayList<>();
                                    list.add(picUrls[0]);

                                    Intent intent = new Intent();
                                    intent.setClass(context, ShowPictureActivity.class);
                                    intent.putExtra("position", position);
                                    intent.putStringArrayListExtra("url", list);
                                    context.startActivity(intent);
                                });
                            } else {
                                //显示图片
                                holder.recyclerView.setVisibility(View.VISIBLE);
                                // Two or more urls are shown in a nested three-column grid, which
                                // gets a new PhotoAdapter on every bind.
                                holder.cardView.setVisibility(View.GONE);

                                // Vertical scrolling is turned off so vertical drags inside the
                                // grid are left to the outer list.
                                GridLayoutManager layoutManager = new GridLayoutManager(context, 3) {
                                    @Override
                                    public boolean canScrollVertically() {
                                        return false;
                                    }
                                };
                                holder.recyclerView.setLayoutManager(layoutManager);
                                // Arrays.asList wraps the split array as a fixed-size list that
                                // PhotoAdapter receives as it is.
                                PhotoAdapter photoAdapter = new PhotoAdapter(context, Arrays.asList(picUrls));
                                holder.recyclerView.setAdapter(photoAdapter);
                            }
                        }

                        // Tag text appears only when it is non-empty. Otherwise the label is
                        // hidden, so a recycled row can't keep an old tag.
                        if (TextUtils.isEmpty(list.get(position).getData().getTag())) {
                            //不显示label
                            holder.tvLabel.setVisibility(View.GONE);
                        } else {
                            //显示label
                            holder.tvLabel.setVisibility(View.VISIBLE);
                            holder.tvLabel.setText(list.get(position).getData().getTag());
                        }

                        //0或者有个数
                        holder.tvComment.setText(String.valueOf(list.get(position).getData().getCommentNum()));

                        // isLike == 1 gives the liked icon and the liked text color, and any other
                        // value gives the unliked pair. After a successful like call, setAnim
                        // changes the same views in place.
                        if (list.get(position).getData().getIsLike() == 1) {
                            holder.ivLike.setImageResource(R.mipmap.icon_liked);
                            holder.tvLike.setTextColor(Color.parseColor("#FF5555"));
                        } else {
                            holder.ivLike.setImageResource(R.mipmap.icon_unlike);
                            holder.tvLike.setTextColor(Color.parseColor("#222222"));
                        }

                        //0或者有个数
                        holder.tvLike.setText(String.valueOf(list.get(position).getData().getLikeNum()));
                    } else {
                        // The author is missing, so the avatar, badge and name are reset. Time,
                        // address, title, photos, tag and counts are still bound from data exactly
                        // as in the branch above.
                        holder.ivAvator.setImageResource(R.mipmap.icon_default_avatar);
                        holder.ivCertification.setVisibility(View.GONE);
                        holder.tvName.setText("");
                        holder.tvTime.setText(CommonUtils.getTimeDiff(list.get(position).getData().getPublishTime()));

                        //所在区域或者为空
                        if (TextUtils.isEmpty(list.get(position).getData().getCity())) {
                            //不显示地址
                            holder.tvAddress.setVisibility(View.GONE);
                        } else {
                            //显示地址
                            holder.tvAddress.setVisibility(View.VISIBLE);
                            holder.tvAddress.setText(list.get(position).getData().getCity());
                        }

                        //main content or message
                        //讨论区或者消息，为空不显示，不为空显示
                        if (TextUtils.isEmpty(list.get(position).getData().getTitle())) {
                            //不显示内容
                            holder.tvContent.setVisibility(View.GONE);
                        } else {
                            //显示内容
                            holder.tvContent.setVisibility(View.VISIBLE);
                            holder.tvContent.setText(list.get(position).getData().getTitle());
                        }

                        //photos
                        if (TextUtils.isEmpty(list.get(position).getData().getPreviewPicUrls())) {
                            //preview_pic_urls为空
                            if (TextUtils.isEmpty(list.get(position).getData().getPreviewPicUrl())) {
                                //preview_pic_urls为空 且 preview_pic_url为空 不显示圖片
                                holder.recyclerView.setVisibility(View.GONE);
                                holder.cardView.setVisibility(View.GONE);
                            } else {
                                //preview_pic_url不为空 显示图片
                                holder.recyclerView.setVisibility(View.GONE);
                                holder.cardView.setVisibility(View.VISIBLE);

                                if (list.get(position).getData().getWide() == list.get(position).getData().getHigh()) {
                                    //正方形
                                    ViewGroup.LayoutParams layoutParams = holder.ivPhoto.getLayoutParams();
                                    layoutParams.width = width;
                                    layoutParams.height = width;
                                    holder.ivPhoto.setLayoutParams(layoutParams);
                                } else {
                                    //长方形
                                    ViewGroup.LayoutParams layoutParams = holder.ivPhoto.getLayoutParams();
                                    layoutParams.width = width;
                                    layoutParams.height = (width / 3) * 4;
                                    holder.ivPhoto.setLayoutParams(layoutParams);
                                }

                                GlideUtil.loadImageWithRounder(context, list.get(position).getData().getPreviewPicUrl(), holder.ivPhoto, 6);
                                holder.ivPhoto.setOnClickListener(view -> {
                                    ArrayList<String> list = new ArrayList<>();
                                    list.add(this.list.get(position).getData().getPreviewPicUrl());

                                    Intent intent = new Intent();
                                    intent.setClass(context, ShowPictureActivity.class);
                                    intent.putExtra("position", position);
                                    intent.putStringArrayListExtra("url", list);
                                    context.startActivity(intent);
                                });
                            }
                        } else {
                            //preview_pic_urls不为空
                            String[] picUrls = list.get(position).getData().getPreviewPicUrls().split("\\,");
                            if (picUrls.length == 1) {
                                //显示图片
                                holder.recyclerView.setVisibility(View.GONE);
                                holder.cardView.setVisibility(View.VISIBLE);

                                if (list.get(position).getData().getWide() == list.get(position).getData().getHigh()) {
                                    //正方形
                                    ViewGroup.LayoutParams layoutParams = holder.ivPhoto.getLayoutParams();
                                    layoutParams.width = width;
                                    layoutParams.height = width;
                                    holder.ivPhoto.setLayoutParams(layoutParams);
                                } else {
                                    //长方形
                                    ViewGroup.LayoutParams layoutParams = holder.ivPhoto.getLayoutParams();
                                    layoutParams.width = width;
                                    layoutParams.height = (width / 3) * 4;
                                    holder.ivPhoto.setLayoutParams(layoutParams);
                                }

                                GlideUtil.loadImageWithRounder(context, picUrls[0], holder.ivPhoto, 6);

                                holder.ivPhoto.setOnClickListener(view -> {
                                    ArrayList<String> list = new ArrayList<>();
                                    list.add(picUrls[0]);

                                    Intent intent = new Intent();
                                    intent.setClass(context, ShowPictureActivity.class);
                                    intent.putExtra("position", position);
                                    intent.putStringArrayListExtra("url", list);
                                    context.startActivity(intent);
                                });
                            } else {
                                //显示图片
                                holder.recyclerView.setVisibility(View.VISIBLE);
                                holder.cardView.setVisibility(View.GONE);

                                GridLayoutManager layoutManager = new GridLayoutManager(context, 3) {
                                    @Override
                                    public boolean canScrollVertically() {
                                        return false;
                                    }
                                };
                                holder.recyclerView.setLayoutManager(layoutManager);
                                PhotoAdapter photoAdapter = new PhotoAdapter(context, Arrays.asList(picUrls));
                                holder.recyclerView.setAdapter(photoAdapter);
                            }
                        }

                        if (TextUtils.isEmpty(list.get(position).getData().getTag())) {
                            //不显示label
                            holder.tvLabel.setVisibility(View.GONE);
                        } else {
                            //显示label
                            holder.tvLabel.setVisibility(View.VISIBLE);
                            holder.tvLabel.setText(list.get(position).getData().getTag());
                        }

                        //0或者有个数
                        holder.tvComment.setText(String.valueOf(list.get(position).getData().getCommentNum()));

                        if (list.get(position).getData().getIsLike() == 1) {
                            holder.ivLike.setImageResource(R.mipmap.icon_liked);
                            holder.tvLike.setTextColor(Color.parseColor("#FF5555"));
                        } else {
                            holder.ivLike.setImageResource(R.mipmap.icon_unlike);
                            holder.tvLike.setTextColor(Color.parseColor("#222222"));
                        }

                        //0或者有个数
                        holder.tvLike.setText(String.valueOf(list.get(position).getData().getLikeNum()));
                    }
                } else {
                    // There is no data at all, so each field is reset to its blank state and both
                    // counts show 0, leaving nothing from a recycled row.
                    holder.ivAvator.setImageResource(R.mipmap.icon_default_avatar);
                    holder.ivCertification.setVisibility(View.GONE);
                    holder.tvName.setText("");
                    holder.tvTime.setText("");
                    holder.tvAddress.setVisibility(View.GONE);
                    holder.tvContent.setVisibility(View.GONE);
                    holder.recyclerView.setVisibility(View.GONE);
                    holder.cardView.setVisibility(View.GONE);
                    holder.tvLabel.setVisibility(View.GONE);
                    holder.tvComment.setText("0");
                    holder.ivLike.setImageResource(R.mipmap.icon_unlike);
                    holder.tvLike.setText("0");
                }

                //options
                holder.frMore.setOnClickListener(view -> {
                    // A new dialog is built on each click. Its text reads follow when the viewer
                    // is logged out or not following, and unfollow only when the viewer is logged
                    // in and the author's isAttention is 1. The state is read when the click
                    // happens, not when the row was bound.
                    OptionDialog dialog = new OptionDialog(context);

                    if (TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
                        dialog.setText("关注");
                    } else {
                        if (list.get(position).getData() != null && list.get(position).getData().getUser() != null
                                && list.get(position).getData().getUser().getIsAttention() == 1) {
                            dialog.setText("取消关注");
                        } else {
                            dialog.setText("关注");
                        }
                    }

                    dialog.setOnClickListener(new OptionDialog.OnClickListener() {
                        // The choice lands here whichever text the dialog shows. Logged-out users
                        // are sent to login. Otherwise the author's visit token, when present,
                        // goes to doAttention; a missing data, user or token shows the
                        // unfollow-failed toast and sends no request.
                        @Override
                        public void onCancelAttentionClickListener() {
                            //取消关注
                            if (TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
                                Intent intent = new Intent();
                                intent.setClass(context, LoginActivity.class);
                                context.startActivity(intent);
                            } else {
                                if (list.get(position).getData() != null) {
                                    if (list.get(position).getData().getUser() != null) {
                                        if (TextUtils.isEmpty(list.get(position).getData().getUser().getVisittoken())) {
                                            CommonUtils.showShortToast(SolveTroApplication.getContext(), "取消关注失败");
                                        } else {
                                            doAttention(list.get(position).getData().getUser().getVisittoken());
                                        }
                                    } else {
                                        CommonUtils.showShortToast(SolveTroApplication.getContext(), "取消关注失败");
                                    }
                                } else {
                                    CommonUtils.showShortToast(SolveTroApplication.getContext(), "取消关注失败");
                                }
                            }
                        }

                        // Runs the same chain of checks as above, then calls blockUser with the
                        // author's token. Any missing link shows the block-failed toast and sends
                        // no request.
                        @Override
                        public void onBlockClickListener() {
                            //拉黑
                            if (TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
                                Intent intent = new Intent();
                                intent.setClass(context, LoginActivity.class);
                                context.startActivity(intent);
                            } else {
                                if (list.get(position).getData() != null) {
                                    if (list.get(position).getData().getUser() != null) {
                                        if (TextUtils.isEmpty(list.get(position).getData().getUser().getVisittoken())) {
                                            CommonUtils.showShortToast(SolveTroApplication.getContext(), "拉黑失败");
                                        } else {
                                            blockUser(list.get(position).getData().getUser().getVisittoken());
                                        }
                                    } else {
                                        CommonUtils.showShortToast(SolveTroApplication.getContext(), "拉黑失败");
                                    }
                                } else {
                                    CommonUtils.showShortToast(SolveTroApplication.getContext(), "拉黑失败");
                                }
                            }
                        }
                    });
                    dialog.show();
                });

                //like
                holder.llLike.setOnClickListener(view -> {
                    //get visit token
                    if (TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
                        // A like needs a visit token. Without one, the tap opens login and sends
                        // nothing.
                        Intent intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        context.startActivity(intent);
                    } else {
                        // Routes the tap to the like call for the row's category; the matching
                        // local change happens only through setAnim after success. Unknown
                        // dataType values do nothing.
                        switch (list.get(position).getDataType()) {
                            case 1: {
                                //笔记
                                //调笔记的点赞
                                noteLike(holder.ivLike, holder.tvLike, position);
                            }
                            break;
                            case 2: {
                                //同城服务
                                //调同城服务的点赞
                                cityLike(holder.ivLike, holder.tvLike, position);
                            }
                            break;
                            case 3: {
                                //二手市场
                                //调二手市场的点赞
                                usedLike(holder.ivLike, holder.tvLike, position);
                            }
                            break;
                            case 4: {
                                //问答
                                //调问答的点赞
                                qaLike(holder.ivLike, holder.tvLike, position);
                            }
                            break;
                            default: {

                            }
                            break;
                        }
                    }
                });

                //父布局监听
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    // A row tap only reports the bound position to the listener; what happens next
                    // is up to the listener.
                    @Override
                    public void onClick(View v) {
                        if (onParentLayoutClickListener != null) {
                            onParentLayoutClickListener.onParentLayoutClickListener(position);
                        }
                    }
                });
            }
            break;
        }
    }

    /**
     * Returns the list size, or 1 for a null or empty list so that one placeholder row appears;
     * getItemViewType gives that row the type -1.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (list != null && list.size() > 0) {
            count = list.size();
        } else {
            // For example, after blockUser removes the last entries the size drops to 0 and the
            // count becomes 1, so the placeholder replaces the feed on the next refresh.
            count = 1;
        }
        return count;
    }

    /**
     * Must agree with getItemCount: whenever the count is the placeholder 1, that position must
     * map to -1. That is why the type depends only on the list being null or empty.
     */
    @Override
    public int getItemViewType(int position) {
        if (list == null) {
            //empty view
            return -1;
        } else {
            if (list.size() > 0) {
                //data view
                return 1;
            } else {
                //empty view
                return -1;
            }
        }
    }

    //空视图
    class EmptyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the placeholder layout, which has no child views to look up.
         */
        EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    //数据视图
    class DataViewHolder extends RecyclerView.ViewHolder {
        /**
         * Root of the post layout; its click is forwarded through onParentLayoutClickListener.
         */
        LinearLayout layout;
        //header
        ImageView ivAvator, ivCertification;
        TextView tvName, tvType, tvTime, tvAddress;
        FrameLayout frMore;
        ImageView ivOption;
        //content
        TextView tvPrice, tvContent;
        RecyclerView recyclerView;
        CardView cardView;
        ImageView ivPhoto;
        TextView tvLabel;
        //bottom
        TextView tvComment;
        LinearLayout llLike;
        ImageView ivLike;
        TextView tvLike;

        /**
         * Looks up each child view once per inflated row, so binds don't repeat findViewById. An
         * id missing from the inflated layout would leave its field null.
         */
        DataViewHolder(@NonNull View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.layout);

            ivAvator = itemView.findViewById(R.id.avator);
            ivCertification = itemView.findViewById(R.id.certification);
            tvName = itemView.findViewById(R.id.name);
            tvType = itemView.findViewById(R.id.type);
            tvTime = itemView.findViewById(R.id.time);
            tvAddress = itemView.findViewById(R.id.address);
            frMore = itemView.findViewById(R.id.more);
            ivOption = itemView.findViewById(R.id.option);

            tvPrice = itemView.findViewById(R.id.price);
            tvContent = itemView.findViewById(R.id.content);
            recyclerView = itemView.findViewById(R.id.photos);
            cardView = itemView.findViewById(R.id.card);
            ivPhoto = itemView.findViewById(R.id.photo);
            tvLabel = itemView.findViewById(R.id.label);

            tvComment = itemView.findViewById(R.id.tv_comment);
            llLike = itemView.findViewById(R.id.ll_like);
            ivLike = itemView.findViewById(R.id.iv_like);
            tvLike = itemView.findViewById(R.id.tv_like);
        }
    }

    /**
     * 取消关注
     *
     * @param visitToken
     */
    protected void doAttention(String visitToken) {
        // Checks login again through isUserLogin, separately from the visit-token check done
        // before the dialog, and opens login with no request when that check fails.
        if (!SolveTroApplication.isUserLogin()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }

        // Shows a loading dialog that touches outside can't dismiss. Both callbacks cancel it, so
        // it stays up until the request ends either way.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();

        FollowUserParam followUserParam = new FollowUserParam();
        followUserParam.setVisittoken(visitToken);
        // The sign is computed after the token is set, so whatever CommonUtils.getMapParams
        // derives from the object includes the token.
        followUserParam.setSign(CommonUtils.getMapParams(followUserParam));
        // Posts the parameter map to msg/userAttention; ApiObserver routes the outcome to
        // onSucceed or onFailed.
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().post("msg/userAttention", CommonUtils
                .getPostMap(followUserParam)), new ApiObserver<>(new ApiObserver
                .RequestCallback() {
            @Override
            public void onSucceed(Object data) {
                // One author can own several rows, so every entry whose user token equals the one
                // sent is updated, not only the tapped row. The flag is set to 0, which turns
                // those rows' icons back to recommend after the refresh. The callers pass only
                // non-empty tokens, so equals is called on a non-null string.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getData() != null && list.get(i).getData().getUser() != null
                            && visitToken.equals(list.get(i).getData().getUser().getVisittoken())) {
                        list.get(i).getData().getUser().setIsAttention(0);
                    }
                }
                // Uses a full refresh because any number of rows may have changed.
                notifyDataSetChanged();
                loadingDialog.cancel();
            }

            @Override
            public void onFailed(Throwable e, int errCode) {
                // Failure leaves the list as it was, so the icons still show the old state.
                loadingDialog.cancel();
                CommonUtils.showShortToast(SolveTroApplication.getContext(), "取消关注失败");
            }
        }));
    }

    /**
     * 拉黑用户
     *
     * @param visitToken
     */
    private void blockUser(String visitToken) {
        // Uses the same isUserLogin guard as doAttention: logged-out users go to login and no
        // request is sent.
        if (!SolveTroApplication.isUserLogin()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }

        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();

        BlockUserParam blockUserParam = new BlockUserParam();
        blockUserParam.setVisittoken(visitToken);
        blockUserParam.setSign(CommonUtils.getMapParams(blockUserParam));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().blockUser(CommonUtils
                .getPostMap(blockUserParam)), new ApiObserver<>(new ApiObserver
                .RequestCallback() {
            @Override
            public void onSucceed(Object data) {
                // Removes every row posted by the blocked user. After list.remove(i) the next
                // element shifts into index i, so i-- makes the loop check that index again. For
                // example, with tokens [A, A, B] and A blocked, index 0 is removed twice and B is
                // kept, leaving [B].
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getData() != null && list.get(i).getData().getUser() != null
                            && visitToken.equals(list.get(i).getData().getUser().getVisittoken())) {
                        list.remove(i);
                        i--;
                    }
                }
                // If every row was removed, getItemCount falls back to 1 and the placeholder
                // shows.
                notifyDataSetChanged();
                loadingDialog.cancel();
            }

            @Override
            public void onFailed(Throwable e, int errCode) {
                loadingDialog.cancel();
                CommonUtils.showShortToast(SolveTroApplication.getContext(), "拉黑失败");
            }
        }));
    }

    /**
     * 笔记点赞
     *
     * @param ivLike
     * @param tvLike
     */
    private void noteLike(ImageView ivLike, TextView tvLike, int position) {
        // Sends the note id to note/like. The same request is sent whether the note is liked or
        // not. The local flag and count change only in setAnim on success, so a failed call leaves
        // the row as it was.
        BaseDetailsParam noteDetailsParam = new BaseDetailsParam();
        noteDetailsParam.setNote_id(list.get(position).getData().getId());
        noteDetailsParam.setSign(CommonUtils.getMapParams(noteDetailsParam));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData("note/like", CommonUtils.getPostMap
                (noteDetailsParam)), new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object data) {
                setAnim(ivLike, tvLike, position);
            }

            @Override
            public void onFailed(Throwable e, int errCode) {
                // Nothing changed on failure, so the flag still holds the value from before the
                // tap. isLike == 1 therefore means an unlike attempt failed and picks the
                // unlike-failed toast.
                if (list.get(position).getData().getIsLike() == 1) {
                    CommonUtils.showShortToast(SolveTroApplication.getContext(), "取消点赞失败");
                } else {
                    CommonUtils.showShortToast(SolveTroApplication.getContext(), "点赞失败");
                }
            }
        }));
    }

    /**
     * 同城服务点赞
     *
     * @param ivLike
     * @param tvLike
     * @param position
     */
    private void cityLike(ImageView ivLike, TextView tvLike, int position) {
        // Maps the same-city subtype to its id setter and endpoint; for example, subtype 4 sets
        // the park id and posts to park/like. Subtypes without a case leave suffix null. getData()
        // is read without a check here, so this expects the tapped row to have data.
        BaseDetailsParam baseDetailsParam = new BaseDetailsParam();
        long id = list.get(position).getData().getId();
        String suffix = null;
        switch (list.get(position).getType()) {
            case 1: {
                //本地服务
                baseDetailsParam.setService_id(id);
                suffix = "localservice/like";
            }
            break;
            case 2: {
                //房屋租赁
                baseDetailsParam.setHouseRentId(id);
                suffix = "houserent/like";
            }
            break;
            case 3: {
                //房屋求租
                baseDetailsParam.setHouseNeedId(id);
                suffix = "houseneed/like";
            }
            break;
            case 4: {
                //停车位
                baseDetailsParam.setParkId(id);
                suffix = "park/like";
            }
            break;
            case 5: {
                //活动
                baseDetailsParam.setActivityId(id);
                suffix = "activity/like";
            }
            break;
            case 6: {
                //生意合作
                baseDetailsParam.setBusinessId(id);
                suffix = "business/like";
            }
            break;
            case 7: {
                //招聘
                baseDetailsParam.setJobId(id);
                suffix = "job/like";
            }
            break;
            case 9: {
                //其它服务
                baseDetailsParam.setOtherserviceId(id);
                suffix = "otherservice/like";
            }
            break;
            default: {
                //none
            }
            break;
        }

        // There is no endpoint for this subtype, so a toast is shown and no request is sent; the
        // toast's wording follows the current like state.
        if (TextUtils.isEmpty(suffix)) {
            if (list.get(position).getData().getIsLike() == 1) {
                CommonUtils.showShortToast(SolveTroApplication.getContext(), "无法取消点赞");
            } else {
                CommonUtils.showShortToast(SolveTroApplication.getContext(), "无法点赞");
            }
        } else {
            // Signed only after the id setter in the switch above has run, so the sign is built
            // from an object that already holds the id.
            baseDetailsParam.setSign(CommonUtils.getMapParams(baseDetailsParam));
            ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData(suffix, CommonUtils.getPostMap
                    (baseDetailsParam)), new ApiObserver<>(new ApiObserver.RequestCallback() {
                @Override
                public void onSucceed(Object data) {
                    setAnim(ivLike, tvLike, position);
                }

                @Override
                public void onFailed(Throwable e, int errCode) {
                    if (list.get(position).getData().getIsLike() == 1) {
                        CommonUtils.showShortToast(SolveTroApplication.getContext(), "取消点赞失败");
                    } else {
                        CommonUtils.showShortToast(SolveTroApplication.getContext(), "点赞失败");
                    }
                }
            }));
        }
    }

    /**
     * 二手市场点赞
     *
     * @param ivLike
     * @param tvLike
     * @param position
     */
    private void usedLike(ImageView ivLike, TextView tvLike, int position) {
        // Follows the same pattern for market subtypes: 1 plain goods posts to market/like, 2 used
        // car to secondcar/like and 3 motorbike to motor/like. Any other subtype gets the
        // cannot-like toast.
        BaseDetailsParam baseDetailsParam = new BaseDetailsParam();
        long id = list.get(position).getData().getId();
        String suffix = null;
        switch (list.get(position).getType()) {
            case 1: {
                //普通闲置
                baseDetailsParam.setGoods_id(id);
                suffix = "market/like";
            }
            break;
            case 2: {
                //二手车
                baseDetailsParam.setSecondCarId(id);
                suffix = "secondcar/like";
            }
            break;
            case 3: {
                //摩托车
                baseDetailsParam.setMotor_id(id);
                suffix = "motor/like";
            }
            break;
            default: {
                //none
            }
            break;
        }

        if (TextUtils.isEmpty(suffix)) {
            if (list.get(position).getData().getIsLike() == 1) {
                CommonUtils.showShortToast(SolveTroApplication.getContext(), "无法取消点赞");
            } else {
                CommonUtils.showShortToast(SolveTroApplication.getContext(), "无法点赞");
            }
        } else {
            baseDetailsParam.setSign(CommonUtils.getMapParams(baseDetailsParam));
            ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData(suffix, CommonUtils.getPostMap
                    (baseDetailsParam)), new ApiObserver<>(new ApiObserver.RequestCallback() {
                @Override
                public void onSucceed(Object data) {
                    setAnim(ivLike, tvLike, position);
                }

                @Override
                public void onFailed(Throwable e, int errCode) {
                    if (list.get(position).getData().getIsLike() == 1) {
                        CommonUtils.showShortToast(SolveTroApplication.getContext(), "取消点赞失败");
                    } else {
                        CommonUtils.showShortToast(SolveTroApplication.getContext(), "点赞失败");
                    }
                }
            }));
        }
    }

    /**
     * 问答点赞
     *
     * @param ivLike
     * @param tvLike
     * @param position
     */
    private void qaLike(ImageView ivLike, TextView tvLike, int position) {
        // A Q&A like sends the question id to question/questionLike; success and failure are
        // handled as in noteLike.
        BaseDetailsParam qaDetailsParam = new BaseDetailsParam();
        qaDetailsParam.setQuestion_id(list.get(position).getData().getId());
        qaDetailsParam.setSign(CommonUtils.getMapParams(qaDetailsParam));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData("question/questionLike", CommonUtils.getPostMap
                (qaDetailsParam)), new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object data) {
                setAnim(ivLike, tvLike, position);
            }

            @Override
            public void onFailed(Throwable e, int errCode) {
                if (list.get(position).getData().getIsLike() == 1) {
                    CommonUtils.showShortToast(SolveTroApplication.getContext(), "取消点赞失败");
                } else {
                    CommonUtils.showShortToast(SolveTroApplication.getContext(), "点赞失败");
                }
            }
        }));
    }

    /**
     * 点赞Anim
     *
     * @param ivLike
     * @param tvLike
     * @param position
     */
    private void setAnim(ImageView ivLike, TextView tvLike, int position) {
        // Applies a successful like toggle to the views and the model. The liked icon is set first
        // in both directions, so an unlike animates the liked icon and switches to the unliked one
        // only when the animation ends.
        ivLike.setImageResource(R.mipmap.icon_liked);

        Animation animation;
        // Captured before the flag is flipped. It picks the animation and the count change, and
        // decides whether onAnimationEnd switches the icon.
        final boolean wasLiked = list.get(position).getData().getIsLike() == 1;
        if (wasLiked) {
            //点过
            animation = AnimationUtils.loadAnimation(context, R.anim.like_cancel);
        } else {
            //没点过
            animation = AnimationUtils.loadAnimation(context, R.anim.like);
        }

        // The model changes now, before the animation, so a quick second tap or a rebind reads
        // the toggled state. Only the unlike icon waits for the animation to end.
        if (wasLiked) {
            list.get(position).getData().setIsLike(0);
            // On unlike the count stays at 0 or above: 0 stays 0 and 5 becomes 4. A like adds 1
            // with no upper limit.
            if (list.get(position).getData().getLikeNum() > 0) {
                list.get(position).getData().setLikeNum(list.get(position).getData().getLikeNum() - 1);
            }
            tvLike.setTextColor(Color.parseColor("#222222"));
        } else {
            list.get(position).getData().setIsLike(1);
            list.get(position).getData().setLikeNum(list.get(position).getData().getLikeNum() + 1);
            tvLike.setTextColor(Color.parseColor("#FF5555"));
        }

        // The text is written from the updated model, so it matches what a later rebind of this
        // row would show.
        tvLike.setText(String.valueOf(list.get(position).getData().getLikeNum()));

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only an unlike switches the icon here; a like already shows the liked icon from
                // the first line of the method.
                if (wasLiked) {
                    ivLike.setImageResource(R.mipmap.icon_unlike);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Runs the chosen animation on the icon view passed in, which is the holder view captured
        // when the like tap was handled.
        ivLike.startAnimation(animation);
    }

    /**
     * add items
     *
     * @param list
     */
    public void addItems(List<HomePageAttentionDetailBean> list) {
        // Appends to the shared list, so this.list must be non-null and mutable. Adding to an
        // empty list switches from the placeholder to data rows on the refresh.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 更新数据
     *
     * @param list
     */
    public void updateData(List<HomePageAttentionDetailBean> list) {
        // Replaces the contents in place instead of swapping the reference, so the caller's list
        // object remains the one the adapter reads.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }
}
