/*
 * Builds five star ImageViews in a horizontal row and keeps them in stars. Every change of
 * countSelected or direction goes through updateStars, which gives each star a new StarDrawable in
 * the selected or unselected colour. A tap turns the star's index into a count according to
 * direction, clamps it through setCountSelected and then tells the listener. Setting the count
 * from code tells no one.
 */
package com.callenix.peiwan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of five stars. Tapping a star selects it and all before it (when editing is allowed);
 * the listener hears the new count.
 */
public class XLHRatingBar extends LinearLayout {

    /** Stars fill from the left. */
    public static final int DIRECTION_LEFT_TO_RIGHT = 0;
    /** Stars fill from the right. */
    public static final int DIRECTION_RIGHT_TO_LEFT = 1;

    private static final int STAR_COUNT = 5;
    private static final int COLOR_SELECTED = Color.parseColor("#FFB400");
    private static final int COLOR_UNSELECTED = Color.parseColor("#DDDDDD");

    private final ImageView[] stars = new ImageView[STAR_COUNT];
    private int countSelected;
    private int direction = DIRECTION_LEFT_TO_RIGHT;
    private boolean canEdit = true;
    private OnRatingChangeListener listener;

    public XLHRatingBar(Context context) {
        this(context, null);
    }

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Stars are 18 dp square, with a 4 dp gap before each star but the first. At density 2
        // that is 36 px and 8 px.
        int size = dp(18);
        int gap = dp(4);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int index = i;
            ImageView star = new ImageView(context);
            LayoutParams params = new LayoutParams(size, size);
            if (i > 0) {
                params.leftMargin = gap;
            }
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked here as well as through setClickable, because a performClick called
                    // from code reaches this listener whatever the clickable flag.
                    if (!canEdit) {
                        return;
                    }
                    // Tapping index 1 gives a count of 2 from the left, or 5 - 1 = 4 from the
                    // right, since that star is fourth from the right edge.
                    int count = direction == DIRECTION_RIGHT_TO_LEFT ? STAR_COUNT - index : index + 1;
                    setCountSelected(count);
                    if (listener != null) {
                        listener.onChange(countSelected);
                    }
                }
            });
            stars[i] = star;
            addView(star, params);
        }
        updateStars();
    }

    public void setCountSelected(int count) {
        // Clamped to 0..5, so 7 becomes 5 and -1 becomes 0.
        countSelected = Math.max(0, Math.min(STAR_COUNT, count));
        updateStars();
    }

    public int getCountSelected() {
        return countSelected;
    }

    /**
     * {@link #DIRECTION_LEFT_TO_RIGHT} or {@link #DIRECTION_RIGHT_TO_LEFT}.
     */
    public void setDirection(int direction) {
        // Only DIRECTION_RIGHT_TO_LEFT is tested for, so any other value behaves as left to right.
        this.direction = direction;
        updateStars();
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
        for (ImageView star : stars) {
            star.setClickable(canEdit);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    private void updateStars() {
        for (int i = 0; i < STAR_COUNT; i++) {
            // Mirrors the index for right to left. With countSelected 2, stars 4 and 3 get
            // positions 0 and 1 and are lit, and the left three stay grey.
            int position = direction == DIRECTION_RIGHT_TO_LEFT ? STAR_COUNT - 1 - i : i;
            boolean selected = position < countSelected;
            stars[i].setImageDrawable(new StarDrawable(selected ? COLOR_SELECTED : COLOR_UNSELECTED));
        }
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    public interface OnRatingChangeListener {
        void onChange(int countSelected);
    }

    /**
     * A filled five-pointed star that fits its bounds.
     */
    private static final class StarDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        StarDrawable(int color) {
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            // The path is built only here, so the drawable draws nothing until it is given bounds.
            path.reset();
            float cx = bounds.exactCenterX();
            // Ten points alternate between the outer radius and 0.4 of it, 36 degrees apart,
            // starting from the top tip. The centre moves down 5% because the lower tips reach
            // only about 0.81 of the radius. On a 36 px square this gives outer 18, inner 7.2 and
            // cy 19.8, with the top tip at 1.8 and the lower tips near 34.4.
            float cy = bounds.exactCenterY() + bounds.height() * 0.05f;
            float outer = Math.min(bounds.width(), bounds.height()) / 2f;
            float inner = outer * 0.4f;
            for (int i = 0; i < 10; i++) {
                double angle = Math.PI / 5 * i - Math.PI / 2;
                float radius = i % 2 == 0 ? outer : inner;
                float x = (float) (cx + radius * Math.cos(angle));
                float y = (float) (cy + radius * Math.sin(angle));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the area around the star stays transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
