/*
 * Adds three chainable calls to Glide's RequestBuilder. Each one creates a fresh GlideOptions,
 * lets the matching static method of SolveTroGlideExtension fill it in, and applies it to this
 * request. The result is cast back to GlideRequest, so further chained calls keep the app's type.
 */
package com.solvetro;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request builder of the app's Glide API, in the form Glide's annotation processor generates:
 * the options of SolveTroGlideExtension can be chained after any load call.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so only code in com.solvetro can create instances directly.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * @see SolveTroGlideExtension#asAvatar(RequestOptions)
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> asAvatar() {
        // A new options object is built on each call, so settings from one call never carry over
        // to another.
        RequestOptions options = new GlideOptions();
        SolveTroGlideExtension.asAvatar(options);
        // The cast is needed because apply is declared on RequestBuilder; it turns the builder
        // back into GlideRequest for chaining.
        return (GlideRequest<TranscodeType>) apply(options);
    }

    /**
     * @see SolveTroGlideExtension#asRoundedImage(RequestOptions)
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> asRoundedImage() {
        RequestOptions options = new GlideOptions();
        // Same pattern as asAvatar, but filled in by the extension's asRoundedImage.
        SolveTroGlideExtension.asRoundedImage(options);
        return (GlideRequest<TranscodeType>) apply(options);
    }

    /**
     * @see SolveTroGlideExtension#imageLoading(RequestOptions)
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> imageLoading() {
        RequestOptions options = new GlideOptions();
        // Same pattern again, filled in by the extension's imageLoading.
        SolveTroGlideExtension.imageLoading(options);
        return (GlideRequest<TranscodeType>) apply(options);
    }
}
