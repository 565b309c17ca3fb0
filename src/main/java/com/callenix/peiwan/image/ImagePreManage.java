package com.callenix.peiwan.image;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.View;

import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the full-screen image preview for one image or a list of images, from the view that was
 * tapped (its on-screen bounds are handed to the preview as where the images come from).
 */
public class ImagePreManage {

    private final Context context;
    private final View view;

    private ImagePreManage(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    public static ImagePreManage with(Context context, View view) {
        return new ImagePreManage(context, view);
    }

    /**
     * Previews the single image at this url.
     */
    public void startImagePre(String url) {
        List<ImageBean> list = new ArrayList<>();
        list.add(new ImageBean(url));
        startImagesPre(list, 0);
    }

    /**
     * Previews the images, opened at position.
     */
    public void startImagesPre(List<ImageBean> list, int position) {
        Activity activity = findActivity(context);
        if (activity == null || list == null || list.isEmpty()) {
            return;
        }
        Rect bounds = new Rect();
        if (view != null) {
            view.getGlobalVisibleRect(bounds);
        }
        for (ImageBean bean : list) {
            bean.setBounds(bounds);
        }
        int index = Math.max(0, Math.min(position, list.size() - 1));
        GPreviewBuilder.from(activity)
                .setData(list)
                .setCurrentIndex(index)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Dot)
                .start();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
