/*
 * Shows category tiles, each a quarter of the screen wide with an icon and a name from a
 * HomeClassifyBean, and turns a tap into an activity launch chosen by the bean's numeric type. For
 * most types, an empty related-content value opens the category's list screen and passes the image
 * of the first pics entry with the same type. A non-empty value is parsed as a long id and opens
 * that item's detail screen. Type 13 instead opens a web screen with the related content as its
 * url, and any type outside 1 to 14 opens nothing. The list, pics and tile width are held from
 * construction and read again on every bind and tap.
 */
package com.solvetro.activity.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.activity.common.WebActivity;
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
import com.solvetro.activity.home.subclass.MarketActivity;
import com.solvetro.activity.home.subclass.MotorbikeActivity;
import com.solvetro.activity.home.subclass.NoteActivity;
import com.solvetro.activity.home.subclass.OtherServiceActivity;
import com.solvetro.activity.home.subclass.PublicActivity;
import com.solvetro.activity.home.subclass.QAActivity;
import com.solvetro.activity.home.subclass.RentalActivity;
import com.solvetro.activity.home.subclass.UsedCarActivity;
import com.solvetro.bean.home.HomeClassifyBean;
import com.solvetro.bean.home.SubclassTitleImageDetailBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.DensityUtils;
import com.solvetro.utils.GlideUtil;

import java.util.List;

public class HomePageTypeAdapter extends RecyclerView.Adapter<HomePageTypeAdapter.ViewHolder> {

    /**
     * Entries shown, one tile per element; a null list makes getItemCount report zero, so no bind
     * ever reads it.
     */
    private List<HomeClassifyBean> list;
    private Context context;
    /**
     * Header images per category: on a list-screen launch, the first entry whose type equals the
     * tapped tile's type supplies the "image" extra. A null or empty list means no extra is added.
     */
    private List<SubclassTitleImageDetailBean> pics;
    /**
     * Tile width in pixels, a quarter of the screen width by integer division; for example, 1080
     * gives 270, and so does 1083.
     */
    private int width;

    public HomePageTypeAdapter(Context context, List<HomeClassifyBean> list, List<SubclassTitleImageDetailBean> pics) {
        this.context = context;
        this.list = list;
        this.pics = pics;
        // Computed once here rather than on each bind, so every tile shares the same width.
        width = DensityUtils.getScreenWidth(context) / 4;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the root gets no RecyclerView layout params; the tile's
        // width is instead forced on the inner layout in onBindViewHolder.
        View view = View.inflate(viewGroup.getContext(), R.layout.item_home_page_type, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {

        // Sets the inner layout to the precomputed quarter width on every bind, since a recycled
        // holder keeps whatever params it had before.
        ViewGroup.LayoutParams params = viewHolder.layout.getLayoutParams();
        params.width = width;
        viewHolder.layout.setLayoutParams(params);

        GlideUtil.loadImage(context, list.get(i).getPicUrl(), viewHolder.imageView);
        // An empty or null name clears the text explicitly, so a recycled holder does not keep the
        // previous tile's label.
        if (TextUtils.isEmpty(list.get(i).getClassifyName())) {
            viewHolder.textView.setText("");
        } else {
            viewHolder.textView.setText(list.get(i).getClassifyName());
        }
        // The handler reads list.get(i) when tapped, not at bind time. Each case chooses between a
        // list screen and a detail screen by whether getRelativeContent is empty.
        viewHolder.layout.setOnClickListener(v -> {
            // Stays null for any type not listed below, which makes the final check skip starting
            // an activity.
            Intent intent = null;
            switch (list.get(i).getType()) {
                // Type 1: empty related content opens NoteActivity with the matching image;
                // otherwise NoteDetailsActivity gets the content parsed as a long "id".
                case 1:
                    // Created up front so the list branch can set its class on it; the detail
                    // branch replaces it with a new explicit Intent.
                    intent = new Intent();
                    if (TextUtils.isEmpty(list.get(i).getRelativeContent())) {
                        intent.setClass(context, NoteActivity.class);

                        // Only the first pics entry with type 1 is used; if none matches, no
                        // "image" extra is put and the list screen receives none.
                        if (pics != null && pics.size() > 0) {
                            for (SubclassTitleImageDetailBean pic : pics) {
                                if (pic.getType() == 1) {
                                    intent.putExtra("image", pic.getPicUrl());
                                    break;
                                }
                            }
                        }
                    } else {
                        intent = new Intent(context, NoteDetailsActivity.class);
                        // The related content is treated as a numeric id string; for example, "42"
                        // becomes 42L through CommonUtils.pasrLong.
                        intent.putExtra("id", CommonUtils.pasrLong(list.get(i).getRelativeContent()));
                    }
                    break;

                // Type 2 follows the same pattern, with MarketActivity for the list and
                // MarketDetailsActivity for a single item.
                case 2:
                    intent = new Intent();
                    if (TextUtils.isEmpty(list.get(i).getRelativeContent())) {
                        intent.setClass(context, MarketActivity.class);

                        if (pics != null && pics.size() > 0) {
                            for (SubclassTitleImageDetailBean pic : pics) {
                                if (pic.getType() == 2) {
                                    intent.putExtra("image", pic.getPicUrl());
                                    break;
                                }
                            }
                        }

                    } else {
                        intent = new Intent(context, MarketDetailsActivity.class);
                        intent.putExtra("id", CommonUtils.pasrLong(list.get(i).getRelativeContent()));
                    }
                    break;

                // Type 3 pairs QAActivity for the list with QuestionDetailsActivity for a single
                // question; no "type" extra is passed.
                case 3:
                    intent = new Intent();
                    if (TextUtils.isEmpty(list.get(i).getRelativeContent())) {
                        intent.setClass(context, QAActivity.class);
                        if (pics != null && pics.size() > 0) {
                            for (SubclassTitleImageDetailBean pic : pics) {
                                if (pic.getType() == 3) {
                                    intent.putExtra("image", pic.getPicUrl());
                                    break;
                                }
                            }
                        }
                    } else {
                        intent = new Intent(context, QuestionDetailsActivity.class);
                        intent.putExtra("id", CommonUtils.pasrLong(list.get(i).getRelativeContent()));
                    }
                    break;

                // Types 4, 6, 7 and 9 all use PublicActivity as their list screen, so the "type"
                // extra is what tells them apart. Type 4's detail screen is
                // LocalServiceDetailsActivity.
                case 4:
                    intent = new Intent();
                    if (TextUtils.isEmpty(list.get(i).getRelativeContent())) {
                        intent.setClass(context, PublicActivity.class);
                        // Distinguishes this category from the other PublicActivity launches,
                        // which pass 6, 7 or 9.
                        intent.putExtra("type", 4);

                        if (pics != null && pics.size() > 0) {
                            for (SubclassTitleImageDetailBean pic : pics) {
                                if (pic.getType() == 4) {
                                    intent.putExtra("image", pic.getPicUrl());
                                    break;
                                }
                            }
                        }

                    } else {
                        intent = new Intent(context, LocalServiceDetailsActivity.class);
                        intent.putExtra("id", CommonUtils.pasrLong(list.get(i).getRelativeContent()));
                    }
                    break;

                // Type 5 pairs UsedCarActivity with CarDetailActivity and passes no "type" extra.
                case 5:
                    intent = new Intent();
                    if (TextUtils.isEmpty(list.get(i).getRelativeContent())) {
                        intent.setClass(context, UsedCarActivity.class);
                        if (pics != null && pics.size() > 0) {
                            for (SubclassTitleImageDetailBean pic : pics) {
                                if (pic.getType() == 5) {
                                    intent.putExtra("image", pic.getPicUrl());
                                    break;
                                }
                            }
                        }
                    } else {
                        intent = new Intent(context, CarDetailActivity.class);
                        intent.putExtra("id", CommonUtils.pasrLong(list.get(i).getRelativeContent()));
                    }
                    break;

                // Type 6 uses PublicActivity with "type" 6 and opens ActivitiesDetailActivity for
                // a single item.
                case 6:
                    intent = new Intent();
                    if (TextUtils.isEmpty(list.get(i).getRelativeContent())) {
                        intent.setClass(context, PublicActivity.class);
                        intent.putExtra("type", 6);

                        if (pics != null && pics.size() > 0) {
                            for (SubclassTitleImageDetailBean pic : pics) {
                                if (pic.getType() == 6) {
                                    intent.putExtra("image", pic.getPicUrl());
                                    break;
                                }
                            }
                        }

                    } else {
                        intent = new Intent(context, ActivitiesDetailActivity.class);
                        intent.putExtra("id", CommonUtils.pasrLong(list.get(i).getRelativeContent()));
                    }
                    break;

                // Type 7 uses PublicActivity with "type" 7 and opens BusinessDetailActivity for a
                // single item.
                case 7:
                    intent = new Intent();
                    if (TextUtils.isEmpty(list.get(i).getRelativeContent())) {
                        intent.setClass(context, PublicActivity.class);
                        intent.putExtra("type", 7);

                        if (pics != null && pics.size() > 0) {
                            for (SubclassTitleImageDetailBean pic : pics) {
                                if (pic.getType() == 7) {
                                    intent.putExtra("image", pic.getPicUrl());
                                    break;
                                }
                            }
                        }

                    } else {
                        intent = new Intent(context, BusinessDetailActivity.class);
                        intent.putExtra("id", CommonUtils.pasrLong(list.get(i).getRelativeContent()));
                    }
                    break;

                // Types 8, 10 and 11 all list through RentalActivity, told apart by the "type"
                // extra; type 8 opens ParkingDetailActivity for a single item.
                case 8:
                    intent = new Intent();
                    if (TextUtils.isEmpty(list.get(i).getRelativeContent())) {
                        intent.setClass(context, RentalActivity.class);
                        intent.putExtra("type", 8);
                        if (pics != null && pics.size() > 0) {
                            for (SubclassTitleImageDetailBean pic : pics) {
                                if (pic.getType() == 8) {
                                    intent.putExtra("image", pic.getPicUrl());
                                    break;
                                }
                            }
                        }
                    } else {
                        intent = new Intent(context, ParkingDetailActivity.class);
                        intent.putExtra("id", CommonUtils.pasrLong(list.get(i).getRelativeContent()));
                    }
                    break;

                // Type 9 uses PublicActivity with "type" 9 and opens JobDetailActivity for a
                // single item.
                case 9:
                    intent = new Intent();
                    if (TextUtils.isEmpty(list.get(i).getRelativeContent())) {
                        intent.setClass(context, PublicActivity.class);
                        intent.putExtra("type", 9);
                        if (pics != null && pics.size() > 0) {
                            for (SubclassTitleImageDetailBean pic : pics) {
                                if (pic.getType() == 9) {
                                    intent.putExtra("image", pic.getPicUrl());
                                    break;
                                }
                            }
                        }
                    } else {
                        intent = new Intent(context, JobDetailActivity.class);
                        intent.putExtra("id", CommonUtils.pasrLong(list.get(i).getRelativeContent()));
                    }
                    break;

                // Type 10 uses RentalActivity with "type" 10 and opens HouseRentDetailActivity for
                // a single item.
                case 10:
                    intent = new Intent();
                    if (TextUtils.isEmpty(list.get(i).getRelativeContent())) {
                        intent.setClass(context, RentalActivity.class);
                        intent.putExtra("type", 10);
                        if (pics != null && pics.size() > 0) {
                            for (SubclassTitleImageDetailBean pic : pics) {
                                if (pic.getType() == 10) {
                                    intent.putExtra("image", pic.getPicUrl());
                                    break;
                                }
                            }
                        }
                    } else {
                        intent = new Intent(context, HouseRentDetailActivity.class);
                        intent.putExtra("id", CommonUtils.pasrLong(list.get(i).getRelativeContent()));
                    }
                    break;

                // Type 11 uses RentalActivity with "type" 11 and opens HouseNeedDetailActivity for
                // a single item.
                case 11:
                    intent = new Intent();
                    if (TextUtils.isEmpty(list.get(i).getRelativeContent())) {
                        intent.setClass(context, RentalActivity.class);
                        intent.putExtra("type", 11);
                        if (pics != null && pics.size() > 0) {
                            for (SubclassTitleImageDetailBean pic : pics) {
                                if (pic.getType() == 11) {
                                    intent.putExtra("image", pic.getPicUrl());
                                    break;
                                }
                            }
                        }
                    } else {
                        intent = new Intent(context, HouseNeedDetailActivity.class);
                        intent.putExtra("id", CommonUtils.pasrLong(list.get(i).getRelativeContent()));
                    }
                    break;

                // Type 12 pairs OtherServiceActivity with OtherServiceDetailsActivity and passes
                // no "type" extra.
                case 12:
                    intent = new Intent();
                    if (TextUtils.isEmpty(list.get(i).getRelativeContent())) {
                        intent.setClass(context, OtherServiceActivity.class);
                        if (pics != null && pics.size() > 0) {
                            for (SubclassTitleImageDetailBean pic : pics) {
                                if (pic.getType() == 12) {
                                    intent.putExtra("image", pic.getPicUrl());
                                    break;
                                }
                            }
                        }
                    } else {
                        intent = new Intent(context, OtherServiceDetailsActivity.class);
                        intent.putExtra("id", CommonUtils.pasrLong(list.get(i).getRelativeContent()));
                    }
                    break;

                // Type 13 has no list screen: the related content is passed unparsed as the "url"
                // extra to WebActivity, even when it is empty.
                case 13:
                    intent = new Intent();
                    intent.setClass(context, WebActivity.class);
                    intent.putExtra("url", list.get(i).getRelativeContent());
                    break;

                // Type 14 pairs MotorbikeActivity with MotoDetailActivity; any other value, such
                // as 0 or 15, falls through with intent still null.
                case 14:
                    intent = new Intent();
                    if (TextUtils.isEmpty(list.get(i).getRelativeContent())) {
                        intent.setClass(context, MotorbikeActivity.class);
                        if (pics != null && pics.size() > 0) {
                            for (SubclassTitleImageDetailBean pic : pics) {
                                if (pic.getType() == 14) {
                                    intent.putExtra("image", pic.getPicUrl());
                                    break;
                                }
                            }
                        }
                    } else {
                        intent = new Intent(context, MotoDetailActivity.class);
                        intent.putExtra("id", CommonUtils.pasrLong(list.get(i).getRelativeContent()));
                    }
                    break;
            }
            // Covers the unmatched-type case, where intent was never assigned and no activity is
            // started.
            if (intent != null) context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so onBindViewHolder is never called against it.
        return list != null ? list.size() : 0;
    }

    /**
     * Holds the tile's clickable layout, icon and label, looked up once per inflated view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;
        ImageView imageView;
        TextView textView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            imageView = itemView.findViewById(R.id.image);
            textView = itemView.findViewById(R.id.name);
        }
    }

}
