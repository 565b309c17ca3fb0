package com.callenix.baselibrary.image;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads images into views. A path is a URL or file path; a resource is a drawable or mipmap id.
 * Round corners are given in dp.
 *
 * @param <T> the request builder type of the library behind it
 */
public interface ImageLoader<T> {

    void display(ImageView imageView, String path);

    void display(ImageView imageView, int resourceId);

    void display(ImageView imageView, String path, int loadingId, int errorId);

    void displayCircleImg(ImageView imageView, String path);

    void displayCircleImg(ImageView imageView, int resource);

    void displayCircleImg(ImageView imageView, String path, int loadingId, int errorId);

    void displayCircleImgBorder(ImageView imageView, String path, int borderWidth, int borderColor);

    void displayRoundImg(ImageView imageView, String path);

    void displayRoundImg(ImageView imageView, String path, int dp);

    void displayRoundImg(ImageView imageView, String path, int loadingId, int errorId);

    void displayRoundImg(ImageView imageView, int resource);

    void displayRoundImg(ImageView imageView, int resource, int dp);

    void displayRoundImg(ImageView imageView, String path, int dp, int loadingId, int errorId);

    void setloadingId(int loadingId);

    void setErrorId(int errorId);

    void setBuilder(IRequestBuilder<T> builder);

    void clearMemoryCache(Context context);

    void clearDiskCache(Context context);
}
