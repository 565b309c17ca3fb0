/*
 * Glide passes each decoded bitmap to transform, which cuts a centred square, paints it through a
 * shader as a filled circle onto a pooled or new ARGB_8888 bitmap, and then strokes a ring over
 * its edge when a border is set. The border settings are fixed at construction, and getId folds
 * them into Glide's cache key, so each width and colour gets its own cached result. The
 * one-argument constructor gives no border.
 */
package com.callenix.baselibrary.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Crops the middle square of the bitmap into a circle, optionally ringed by a border whose width
 * is given in dp.
 */
public class GlideCircleTransform extends BitmapTransformation {

    private final float borderWidth;
    private final int borderColor;

    public GlideCircleTransform(Context context) {
        this(context, 0, 0);
    }

    public GlideCircleTransform(Context context, int borderWidth, int borderColor) {
        super(context);
        // The dp width becomes pixels here: 2dp at density 3 gives 6px. A width of 0 leaves
        // borderWidth at 0, which skips the ring.
        this.borderWidth = borderWidth * context.getResources().getDisplayMetrics().density;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        // For a 300x200 bitmap, size is 200, x is 50 and y is 0, so the square spans columns 50 to
        // 249 of every row.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);

        // When the pool has no bitmap of that size and config, a new one is made.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // A radius of half the side makes the circle touch all four edges: a 200px square gives r
        // = 100.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        if (borderWidth > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            // The stroke is centred on the path, so it is drawn half its width inside the edge.
            canvas.drawCircle(r, r, r - borderWidth / 2f, borderPaint);
        }
        // When the square is the whole bitmap, createBitmap can hand back the source itself, which
        // Glide still owns, so only a separate copy is recycled.
        if (squared != toTransform) {
            squared.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        // The border is stored in pixels, so 6px and a colour c give the class name followed by
        // "6_" and c.
        return getClass().getName() + Math.round(borderWidth) + "_" + borderColor;
    }
}
