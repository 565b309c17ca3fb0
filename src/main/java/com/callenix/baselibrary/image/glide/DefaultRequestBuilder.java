/*
 * Applies centre crop and turns off animation on any Glide drawable request passed in, returning
 * the same builder so calls can be chained.
 */
package com.callenix.baselibrary.image.glide;

import com.bumptech.glide.DrawableRequestBuilder;
import com.callenix.baselibrary.image.IRequestBuilder;

/**
 * 默认的Request builder. 居中裁剪，去掉动画
 */
public class DefaultRequestBuilder implements IRequestBuilder<DrawableRequestBuilder> {

    @Override
    public DrawableRequestBuilder applyBuilder(
            DrawableRequestBuilder builder) {

        return builder.centerCrop()
                .dontAnimate();
    }
}
