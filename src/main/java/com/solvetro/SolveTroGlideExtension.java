/*
 * Defines app-specific request options for Glide's annotation processor, which exposes each
 * @GlideOption static method as a chainable option on the generated options and request types.
 * Each method changes the passed options in place, setting placeholder and error images and circle
 * or rounded cropping.
 */
package com.solvetro;

import com.bumptech.glide.annotation.GlideExtension;
import com.bumptech.glide.annotation.GlideOption;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

/**
 * @desc : 自定义Glide扩展
 */
@GlideExtension
public class SolveTroGlideExtension {

    /**
     * Prevents instances; only the static option methods are used.
     */
    private SolveTroGlideExtension() {
    }

    @GlideOption
    public static void asAvatar(RequestOptions options) {
        options.placeholder(R.mipmap.img_def_avatar)
                .error(R.mipmap.img_def_avatar)
                .circleCrop();
    }

    @GlideOption
    public static void asRoundedImage(RequestOptions options) {
        // CenterCrop runs before the rounding, so the corners are cut from the already cropped
        // bitmap. The dimension resource's pixel size goes to the single-argument constructor,
        // which passes it through dip2px.
        options.placeholder(R.mipmap.ic_def_rounded_avatar)
                .error(R.mipmap.ic_def_rounded_avatar)
                .centerCrop()
                .transform(new MultiTransformation<>(new CenterCrop(),
                        new GlideRoundedTransformation(SolveTroApplication.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.line_space_extra_mid))));
    }

    @GlideOption
    public static void roundedCrop(RequestOptions options) {
        options.transform(new GlideRoundedTransformation());
    }

    /**
     * The radius is taken in dip and converted to pixels by the transformation's constructor.
     */
    @GlideOption
    public static void roundedCrop(RequestOptions options, int radius) {
        options.transform(new GlideRoundedTransformation(radius));

    }

    @GlideOption
    public static void defaultAvatar(RequestOptions options) {
        options.placeholder(R.mipmap.img_def_avatar)
                .error(R.mipmap.img_def_avatar);
    }

    @GlideOption
    public static void defaultRoundedAvatar(RequestOptions options) {
        options.placeholder(R.mipmap.ic_def_rounded_avatar)
                .error(R.mipmap.ic_def_rounded_avatar);
    }

    @GlideOption
    public static void imageLoading(RequestOptions options) {
        options.placeholder(R.mipmap.img_def_loading)
                .error(R.mipmap.img_def_loading);
    }

    @GlideOption
    public static void headLoading(RequestOptions options) {
        options.placeholder(R.mipmap.img_def_avatar)
                .error(R.mipmap.img_def_avatar);
    }


}
