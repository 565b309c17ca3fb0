// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), written from this app's calls.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

/**
 * A vertical wheel of the adapter's items. It is dragged or flung with the finger (or an item
 * above/below the middle is tapped) and always comes to rest with one item between the two
 * divider lines: that item is the current one.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 7;

    /**
     * Only FILL exists in this stub, while the library's WheelView.DividerType also has WRAP.
     */
    public enum DividerType {
        /** Divider lines across the full width. */
        FILL
    }

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic;
    private float lineSpacingMultiplier = 1.6f;
    private DividerType dividerType = DividerType.FILL;
    private String label;
    private boolean centerLabel = true;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Scroll state in items: the item at the middle line is round(position). */
    private float position;
    private int selectedIndex;

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downY;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    /**
     * Attributes from a layout file are not read in this stub: text colours, divider colour and
     * text size always start at the fixed values set below. The library's WheelView takes these
     * from its styled attributes.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(0xFF2A2A2A);
        outerPaint.setColor(0xFFA8A8A8);
        dividerPaint.setColor(0xFFD5D5D5);
        dividerPaint.setStrokeWidth(Math.max(1f, dp(0.5f)));
        setTextSize(18);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        if (count > 0 && !cyclic) {
            selectedIndex = Math.max(0, Math.min(selectedIndex, count - 1));
        }
        scroller.forceFinished(true);
        position = selectedIndex;
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        scroller.forceFinished(true);
        selectedIndex = currentItem;
        position = currentItem;
        invalidate();
    }

    /**
     * The item at the middle line.
     */
    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return selectedIndex;
        }
        return normalize(Math.round(position), count);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    /**
     * Item height as a multiple of the text height, kept between 1 and 2.
     */
    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = Math.max(1f, Math.min(lineSpacingMultiplier, 2f));
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Text size in sp.
     */
    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        centerPaint.setTextSize(px);
        outerPaint.setTextSize(px);
        requestLayout();
        invalidate();
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    /**
     * Unit shown after the items, e.g. "年".
     */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /**
     * True: the label is shown once, beside the middle item; false: after every item.
     */
    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        if (textHeight <= 0) {
            textHeight = centerPaint.getTextSize();
        }
        return textHeight * lineSpacingMultiplier;
    }

    private static int normalize(int index, int count) {
        return ((index % count) + count) % count;
    }

    private String itemText(int index) {
        Object item = adapter.getItem(index);
        String text = item == null ? "" : item.toString();
        if (label != null && !centerLabel) {
            text += label;
        }
        return text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getItemsCount();
        float maxText = 0;
        for (int i = 0; i < count && i < 200; i++) {
            maxText = Math.max(maxText, centerPaint.measureText(itemText(i)));
        }
        if (label != null && centerLabel) {
            maxText += centerPaint.measureText(label) * 2;
        }
        int wantedWidth = (int) Math.ceil(maxText) + dp(16) + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) Math.ceil(itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        int count = getItemsCount();
        if (count > 0) {
            int base = (int) Math.floor(position);
            float fraction = position - base;
            int half = VISIBLE_ITEMS / 2 + 1;
            for (int k = -half; k <= half; k++) {
                int index = base + k;
                if (cyclic) {
                    index = normalize(index, count);
                } else if (index < 0 || index >= count) {
                    continue;
                }
                float y = centerY + (k - fraction) * itemHeight;
                Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? centerPaint : outerPaint;
                float baseline = y - (paint.descent() + paint.ascent()) / 2;
                canvas.drawText(itemText(index), centerX, baseline, paint);
            }
            if (label != null && centerLabel) {
                String middle = itemText(getCurrentItem());
                float x = centerX + centerPaint.measureText(middle) / 2 + dp(4);
                Paint.Align align = centerPaint.getTextAlign();
                centerPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label, x, centerY - (centerPaint.descent() + centerPaint.ascent()) / 2, centerPaint);
                centerPaint.setTextAlign(align);
            }
        }
        if (dividerType == DividerType.FILL) {
            float top = centerY - itemHeight / 2;
            float bottom = centerY + itemHeight / 2;
            canvas.drawLine(0, top, getWidth(), top, dividerPaint);
            canvas.drawLine(0, bottom, getWidth(), bottom, dividerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = getItemsCount();
        if (count == 0 || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                downY = lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                position -= (event.getY() - lastY) / itemHeight;
                lastY = event.getY();
                if (!cyclic) {
                    position = Math.max(0, Math.min(position, count - 1));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(event.getY() - downY) < touchSlop) {
                    // A tap: the tapped item comes to the middle.
                    int offset = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    scrollToItem(Math.round(position) + offset);
                } else if (Math.abs(velocity) > minFlingVelocity) {
                    fling(velocity, itemHeight, count);
                } else {
                    scrollToItem(Math.round(position));
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void fling(float velocity, float itemHeight, int count) {
        int start = Math.round(position * itemHeight);
        int min = cyclic ? start - (int) (itemHeight * count * 50) : 0;
        int max = cyclic ? start + (int) (itemHeight * count * 50) : Math.round((count - 1) * itemHeight);
        scroller.fling(0, start, 0, (int) -velocity, 0, 0, min, max);
        // Land exactly on an item.
        scroller.setFinalY(Math.round(Math.round(scroller.getFinalY() / itemHeight) * itemHeight));
        postInvalidateOnAnimation();
    }

    private void scrollToItem(int item) {
        int count = getItemsCount();
        if (!cyclic) {
            item = Math.max(0, Math.min(item, count - 1));
        }
        float itemHeight = itemHeight();
        int start = Math.round(position * itemHeight);
        int end = Math.round(item * itemHeight);
        if (start == end) {
            settle();
            return;
        }
        scroller.startScroll(0, start, 0, end - start, 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.isFinished()) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            position = scroller.getCurrY() / itemHeight();
            if (scroller.isFinished()) {
                settle();
            }
            postInvalidateOnAnimation();
        }
    }

    private void settle() {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int index = normalize(Math.round(position), count);
        position = index;
        invalidate();
        if (index != selectedIndex) {
            selectedIndex = index;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(index);
            }
        }
    }

    private int dp(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }
}
