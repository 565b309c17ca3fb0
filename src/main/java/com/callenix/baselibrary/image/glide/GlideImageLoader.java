/*
 * Loads images into ImageViews through Glide, from path strings or resource ids, as plain,
 * circular, bordered-circular or rounded-corner images. Each display method first resolves a
 * Context by unwrapping the view's context towards its Activity and returns early if that is null.
 * It then builds the request with loadImage, which uses applyBuilder to add placeholder and error
 * drawables and the optional custom IRequestBuilder. Finally it adds any transformations and calls
 * into(). Exceptions from a load are printed and swallowed. The loadingId and errorId fields set
 * by the setters are used only by displayRoundImg(view, path, dp).
 */
package com.callenix.baselibrary.image.glide;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.callenix.baselibrary.R;
import com.callenix.baselibrary.image.IRequestBuilder;
import com.callenix.baselibrary.image.ImageLoader;

/**
 * 默认{@link ImageLoader}实现类
 *
 */
public class GlideImageLoader implements ImageLoader<DrawableRequestBuilder> {

    private int loadingId;
    private int errorId;

    private IRequestBuilder<DrawableRequestBuilder> builder;

    /**
     * A value of 0 means that drawable is skipped. For example, loadingId 0 with errorId
     * R.drawable.preload_default sets only the error drawable. The custom builder runs last, so
     * its settings are applied after these.
     */
    private DrawableRequestBuilder applyBuilder(DrawableRequestBuilder builder, int loadingId, int errorId) {
        if (loadingId != 0) {
            builder.placeholder(loadingId);
        }

        if (errorId != 0) {
            builder.error((errorId));
        }

        if (this.builder != null) {
            return this.builder.applyBuilder(builder);
        }

        return builder;
    }


    /**
     * 经元素找到Activity上下文
     * 先通过view引用来获取其 context,然后从该 context 中寻找 Activity ，一旦找到，即可使用 Activity 实例。
     * 逐层取baseContext，直到找到Activity或不再是ContextWrapper
     *
     * @param view
     */
    public static Context getContextByActivity(View view) {
        //先通过view引用来获取其 context
        Context context = view.getContext();
        //如果还是一层层嵌套的ContextWrapper就往下走
        while (context instanceof ContextWrapper) {
            //如果是Activity就返回
            if (context instanceof Activity) {
                // For a view inside a ContextThemeWrapper around an Activity, the first pass sees
                // the wrapper and unwraps it, and the second pass returns the Activity. If the
                // chain ends at a non-wrapper context, that context is returned instead.
                return (Activity) context;
            }
            //将继承层级一层层返回
            context = ((ContextWrapper) context).getBaseContext();
        }
        //否则返回得到的context
        return context;
    }

    /**
     *
     * 实现了生命周期监控的
     *
     * @param context
     * @param path
     * @param loadingId
     * @param errorId
     */
    private DrawableRequestBuilder loadImage(Context context, String path, int loadingId, int errorId) {
        // Passing an Activity to Glide.with ties the request to that Activity's lifecycle.
        return applyBuilder(Glide.with(context).load(path), loadingId, errorId);
    }


    /**
     * 实现了生命周期监控的
     *
     * @param context
     * @param resourceId
     * @param loadingId
     * @param errorId
     */
    private DrawableRequestBuilder loadImage(Context context, int resourceId, int loadingId, int errorId) {
        return applyBuilder(Glide.with(context).load(resourceId), loadingId, errorId);
    }

    @Override
    public void display(ImageView imageView, String path) {
        // Uses the same default drawable for loading and error.
        display(imageView, path, R.drawable.preload_default, R.drawable.preload_default);
    }

    @Override
    public void display(ImageView imageView, int resourceId) {
        Context context = getContextByActivity(imageView);
        if (context == null) {
            return;
        }
        try {
            loadImage(getContextByActivity(imageView), resourceId, R.drawable.preload_default, R.drawable.preload_default)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void display(ImageView imageView, String path, int loadingId, int errorId) {
        Context context = getContextByActivity(imageView);
        if (context == null) {
            return;
        }
        try {
            loadImage(getContextByActivity(imageView), path, loadingId, errorId)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void displayCircleImg(ImageView imageView, String path) {
        displayCircleImg(imageView, path, R.drawable.preload_default, R.drawable.preload_default);
    }

    @Override
    public void displayCircleImg(ImageView imageView, int resource) {
        Context context = getContextByActivity(imageView);
        if (context == null) {
            return;
        }
        Context context1 = getContextByActivity(imageView);
        try {
            loadImage(context1, resource, R.drawable.preload_default, R.drawable.preload_default)
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(context1)})
                    .into(imageView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void displayCircleImg(ImageView imageView, String path, int loadingId, int errorId) {
        Context context = getContextByActivity(imageView);
        if (context == null) {
            return;
        }
        Context context1 = getContextByActivity(imageView);
        try {
            loadImage(context1, path, loadingId, errorId)
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(context1)})
                    .into(imageView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void displayCircleImgBorder(ImageView imageView, String path, int borderWidth, int borderColor) {
        Context context = getContextByActivity(imageView);
        if (context == null) {
            return;
        }
        Context context1 = getContextByActivity(imageView);
        try {
            // Passing 0 for both ids means no placeholder or error drawable; a custom builder set
            // through setBuilder is still applied.
            loadImage(context1, path, 0, 0)
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(context1, borderWidth, borderColor)})
                    .into(imageView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void displayRoundImg(ImageView imageView, String path) {
        // A corner value of 4 is passed as the dp argument.
        displayRoundImg(imageView, path, 4);

    }

    @Override
    public void displayRoundImg(ImageView imageView, String path, int dp) {
        // Uses the fields, which stay 0 until setloadingId or setErrorId is called, so by default
        // there is no placeholder or error drawable.
        displayRoundImg(imageView, path, dp, loadingId, errorId);
    }

    @Override
    public void displayRoundImg(ImageView imageView, String path, int loadingId, int errorId) {
        displayRoundImg(imageView, path, 4, loadingId, errorId);
    }

    @Override
    public void displayRoundImg(ImageView imageView, int resource) {
        displayRoundImg(imageView, resource, 4);
    }

    @Override
    public void displayRoundImg(ImageView imageView, int resource, int dp) {
        Context context = getContextByActivity(imageView);
        if (context == null) {
            return;
        }
        Context context1 = getContextByActivity(imageView);
        try {
            loadImage(context1, resource, R.drawable.preload_default, R.drawable.preload_default)
                    .transform(new BitmapTransformation[]{new CenterCrop(context1), new GlideRoundTransform(context1, dp)})
                    .thumbnail(1.0f)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void displayRoundImg(ImageView imageView, String path, int dp, int loadingId, int errorId) {
        Context context = getContextByActivity(imageView);
        if (context == null) {
            return;
        }
        Context context1 = getContextByActivity(imageView);
        try {
            loadImage(context1, path, loadingId, errorId)
                    .transform(new BitmapTransformation[]{new CenterCrop(context1), new GlideRoundTransform(context1, dp)})
                    .thumbnail(1.0f)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setloadingId(int loadingId) {
        // Read only by displayRoundImg(view, path, dp); every other display method passes its own
        // ids.
        this.loadingId = loadingId;
    }

    @Override
    public void setErrorId(int errorId) {
        this.errorId = errorId;
    }

    @Override
    public void setBuilder(IRequestBuilder<DrawableRequestBuilder> builder) {
        // Each later request passes through this builder after the placeholder and error drawables
        // are set; null disables it.
        this.builder = builder;
    }

    /**
     * 清除内存缓存
     * 仅在主线程中执行
     *
     * @param context
     */
    @Override
    public void clearMemoryCache(Context context) {
        // Glide clears the memory cache only on the main thread, so a call from another thread
        // does nothing.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
        }
    }

    /**
     * 清除磁盘缓存
     * 仅在子线程中执行
     *
     * @param context
     */
    @Override
    public void clearDiskCache(Context context) {
        // Disk clearing runs only off the main thread; a call on the main thread silently does
        // nothing.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Glide.get(context).clearDiskCache();
        }
    }
}
