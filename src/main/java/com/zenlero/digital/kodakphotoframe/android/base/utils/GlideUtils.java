/*
 * Each method starts a Glide request tied to the lifecycle of the given context and loads url into
 * imageView. The longer overloads add a placeholder, shown while loading, and a drawable for
 * failures, and loadCircleImage also crops the result to a circle.
 */
package com.zenlero.digital.kodakphotoframe.android.base.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide; a null url shows the error image.
 */
public class GlideUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImage(Context context, String url, int placeholderResId, int errorResId, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholderResId).error(errorResId).into(imageView);
    }

    public static void loadCircleImage(Context context, String url, int placeholderResId, int errorResId, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholderResId).error(errorResId)
                .apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
