/*
 * Loads images into ImageViews with Glide through the generated GlideApp entry point, from either
 * a URL string or a local File. Every method builds one request chain: bind to the Context, set
 * the source, add options such as a circle crop, a fixed size, a placeholder or rounded corners,
 * then start the load into the view. Each chain uses DiskCacheStrategy.RESOURCE, so the disk cache
 * keeps the decoded, transformed result rather than the source data. The methods share no state
 * and can be called in any order.
 */
package com.solvetro.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.solvetro.GlideApp;
import com.solvetro.R;

import java.io.File;

/**
 *  Glide API based on Image Loading Utils
 */

public class GlideUtil {

    /**
     * With no override given, Glide sizes the image to the ImageView's own layout size.
     */
    public static void loadImage(Context context, String url, ImageView imageView){
        GlideApp.with(context)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .into(imageView);
    }

    public static void loadImage(Context context, File file, ImageView imageView){
        GlideApp.with(context)
                .load(file)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * circleCrop scales the image to fill a square and crops it to a circle, so the view shows a
     * round image whatever the source shape.
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        GlideApp.with(context)
                .load(url)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    public static void loadCircleImage(Context context, File file, ImageView imageView) {
        GlideApp.with(context)
                .load(file)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * override asks Glide for width by height pixels instead of waiting for the view to be
     * measured.
     */
    public static void loadImageWithSize(Context context, String url, ImageView imageView, int width, int height){
        GlideApp.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(width,height)
                .into(imageView);
    }

    public static void loadImageWithSize(Context context, File file, ImageView imageView, int width, int height){
        GlideApp.with(context)
                .load(file)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(width,height)
                .into(imageView);
    }

    /**
     * The placeholder resource id is drawn in the view while the request runs.
     */
    public static void loadImageWithPlaceholder(Context context,String url, int placeholder, ImageView imageView){
        GlideApp.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(placeholder)
                .into(imageView);
    }

    public static void loadImageWithPlaceholder(Context context, File file, int placeholder, ImageView imageView){
        GlideApp.with(context)
                .load(file)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(placeholder)
                .into(imageView);
    }

    /**
     * Combines circleCrop with a placeholder; the placeholder is drawn as given, since Glide
     * applies transformations only to the loaded image.
     */
    public static void loadCircleImageWithPlaceholder(Context context,String url, int placeholder, ImageView imageView){
        GlideApp.with(context)
                .load(url)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(placeholder)
                .into(imageView);
    }

    public static void loadCircleImageWithPlaceholder(Context context, File file, int placeholder, ImageView imageView){
        GlideApp.with(context)
                .load(file)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(placeholder)
                .into(imageView);
    }

    public static void loadImageWithPlaceholderWithSize(Context context,String url, int placeholder, ImageView imageView, int width, int height){
        GlideApp.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(placeholder)
                .override(width,height)
                .into(imageView);
    }

    public static void loadImageWithPlaceholderWithSize(Context context, File file, int placeholder, ImageView imageView, int width, int height){
        GlideApp.with(context)
                .load(file)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(placeholder)
                .override(width,height)
                .into(imageView);
    }

    public static void loadImageWithRounder(Context context, String url, ImageView imageView, int rounder){
        // The rounder argument goes through DensityUtils.dp2px before RoundedCorners is built, so
        // the radius passed to Glide is the converted value, not the raw argument.
        RoundedCorners roundedCorners= new RoundedCorners(DensityUtils.dp2px(context, rounder));
        RequestOptions options=new RequestOptions().transforms(roundedCorners);


        // error shows R.mipmap.ic_def_rounded_avatar when the load fails and placeholder shows
        // R.mipmap.icon_load_picture_failure while it runs; the rounded-corner options are applied
        // last through apply.
        GlideApp.with(context)
            .load(url)
            .error(R.mipmap.ic_def_rounded_avatar)
            .placeholder(R.mipmap.icon_load_picture_failure)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .apply(options)
            .into(imageView);
    }

}
