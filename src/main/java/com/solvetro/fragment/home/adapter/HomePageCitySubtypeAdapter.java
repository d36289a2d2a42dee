/*
 * A RecyclerView adapter that shows home-page city categories as cards with a picture and name.
 * Clicking a card opens a list screen chosen by the category's type string. The type is passed as
 * an int extra, together with a header image URL looked up in a second list of title images. Both
 * lists are kept by reference from construction. The category list drives item count and binding,
 * while the image list is only consulted at click time.
 */
package com.solvetro.fragment.home.adapter;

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
import com.solvetro.activity.home.subclass.OtherServiceActivity;
import com.solvetro.activity.home.subclass.PublicActivity;
import com.solvetro.activity.home.subclass.RentalActivity;
import com.solvetro.bean.home.HomePageCityClassifysBean;
import com.solvetro.bean.home.SubclassTitleImageDetailBean;
import com.solvetro.utils.GlideUtil;

import java.util.List;

public class HomePageCitySubtypeAdapter extends RecyclerView.Adapter<HomePageCitySubtypeAdapter.ViewHolder> {

    /**
     * Used both for image loading and for starting the list activities from the click listener.
     */
    private Context context;

    /**
     * One card per entry; a null list yields zero items instead of an error.
     */
    private List<HomePageCityClassifysBean> list;

    /**
     * Title images are searched by integer type when a card is clicked; if this is null or empty,
     * no "image" extra is added.
     */
    private List<SubclassTitleImageDetailBean> pics;

    /**
     * Only references are stored, so later changes to either list are seen the next time a card is
     * bound or clicked.
     */
    public HomePageCitySubtypeAdapter(Context context, List<HomePageCityClassifysBean> list, List<SubclassTitleImageDetailBean> pics) {
        this.context = context;
        this.list = list;
        this.pics = pics;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated without a parent ViewGroup, so layout attributes that depend on a
        // parent's LayoutParams are not applied at inflation time.
        View view = View.inflate(parent.getContext(), R.layout.item_city_subtype, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // position indexes straight into list, so it must stay within getItemCount for the current
        // data.
        GlideUtil.loadImageWithPlaceholder(context, list.get(position).getPicUrl(), R.mipmap.icon_load_picture_failure, holder.imageView);
        // Clearing an empty name explicitly keeps a recycled holder from showing the previous
        // category's text.
        if (TextUtils.isEmpty(list.get(position).getName())) {
            holder.tvName.setText("");
        } else {
            holder.tvName.setText(list.get(position).getName());
        }
        // The listener is replaced on each bind. It reads list.get(position) when clicked, using
        // the position from bind time, so it sees the list contents at click time.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // intent stays null for any type string without a case, and the null check after
                // the switch turns such clicks into no-ops.
                Intent intent = null;
                // open the list page for the category, with the first title image of the same type
                switch (list.get(position).getType()) {
                    // "4", "6", "7" and "9" open PublicActivity; "8", "10" and "11" open
                    // RentalActivity; "12" opens OtherServiceActivity. Every case takes the first
                    // pic whose int type equals the case number. For example, category "8" with
                    // pics of types [4, 8, 8] passes the URL of the first type-8 entry and stops
                    // scanning.
                    case "4":
                        intent = new Intent();
                        intent.setClass(context, PublicActivity.class);
                        if (pics != null && pics.size() > 0) {
                            for (SubclassTitleImageDetailBean pic : pics) {
                                if (pic.getType() == 4) {
                                    intent.putExtra("image", pic.getPicUrl());
                                    break;
                                }
                            }
                        }
                        // The type extra is the int form of the case string, so receivers read an
                        // int, while the bean itself carries a String.
                        intent.putExtra("type", 4);
                        break;
                    case "6":
                        intent = new Intent();
                        intent.setClass(context, PublicActivity.class);
                        if (pics != null && pics.size() > 0) {
                            for (SubclassTitleImageDetailBean pic : pics) {
                                if (pic.getType() == 6) {
                                    intent.putExtra("image", pic.getPicUrl());
                                    break;
                                }
                            }
                        }
                        intent.putExtra("type", 6);
                        break;
                    case "7":
                        intent = new Intent();
                        intent.setClass(context, PublicActivity.class);
                        if (pics != null && pics.size() > 0) {
                            for (SubclassTitleImageDetailBean pic : pics) {
                                if (pic.getType() == 7) {
                                    intent.putExtra("image", pic.getPicUrl());
                                    break;
                                }
                            }
                        }
                        intent.putExtra("type", 7);
                        break;
                    case "8":
                        intent = new Intent();
                        intent.setClass(context, RentalActivity.class);
                        if (pics != null && pics.size() > 0) {
                            for (SubclassTitleImageDetailBean pic : pics) {
                                if (pic.getType() == 8) {
                                    intent.putExtra("image", pic.getPicUrl());
                                    break;
                                }
                            }
                        }
                        intent.putExtra("type", 8);
                        break;
                    case "9":
                        intent = new Intent();
                        intent.setClass(context, PublicActivity.class);
                        if (pics != null && pics.size() > 0) {
                            for (SubclassTitleImageDetailBean pic : pics) {
                                if (pic.getType() == 9) {
                                    intent.putExtra("image", pic.getPicUrl());
                                    break;
                                }
                            }
                        }
                        intent.putExtra("type", 9);
                        break;
                    case "10":
                        intent = new Intent();
                        intent.setClass(context, RentalActivity.class);
                        if (pics != null && pics.size() > 0) {
                            for (SubclassTitleImageDetailBean pic : pics) {
                                if (pic.getType() == 10) {
                                    intent.putExtra("image", pic.getPicUrl());
                                    break;
                                }
                            }
                        }
                        intent.putExtra("type", 10);
                        break;
                    case "11":
                        intent = new Intent();
                        intent.setClass(context, RentalActivity.class);
                        if (pics != null && pics.size() > 0) {
                            for (SubclassTitleImageDetailBean pic : pics) {
                                if (pic.getType() == 11) {
                                    intent.putExtra("image", pic.getPicUrl());
                                    break;
                                }
                            }
                        }
                        intent.putExtra("type", 11);
                        break;
                    case "12":
                        intent = new Intent();
                        intent.setClass(context, OtherServiceActivity.class);
                        if (pics != null && pics.size() > 0) {
                            for (SubclassTitleImageDetailBean pic : pics) {
                                if (pic.getType() == 12) {
                                    intent.putExtra("image", pic.getPicUrl());
                                    break;
                                }
                            }
                        }
                        // Case "12" adds only the optional image; it puts no "type" extra on the
                        // intent.
                        break;
                }
                if (intent != null) {
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView simply shows nothing.
        return list != null ? list.size() : 0;
    }

    /**
     * Caches the card, image and name views once per inflated item, so binding does no
     * findViewById lookups. As an inner class, it can reach the adapter's fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView imageView;
        TextView tvName;
        public ViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.card);
            imageView = view.findViewById(R.id.image);
            tvName = view.findViewById(R.id.name);
        }
    }
}
