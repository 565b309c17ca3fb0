// Stand-in for BadgeView (q.rorbin.badgeview), written from this app's calls.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * A red rounded badge with white text, drawn in the overlay of the target's parent and placed at
 * the gravity corner of the target (moved inwards by the offset). A number of 0 or a null text
 * hides it, a negative number shows a plain dot, numbers above 99 show "99+".
 */
public class QBadgeView extends View implements Badge {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badgeRect = new RectF();
    private View target;
    private String text;
    private int gravity = Gravity.TOP | Gravity.END;
    private float offsetX;
    private float offsetY;
    private float padding;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    place();
                }
            };

    public QBadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(Color.parseColor("#FFE84E40"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                context.getResources().getDisplayMetrics()));
        offsetX = dp(1);
        offsetY = dp(1);
        padding = dp(5);
    }

    @Override
    public Badge bindTarget(View targetView) {
        if (target != null) {
            target.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).getOverlay().remove(this);
            }
        }
        // This stub draws the badge in the overlay of the target's parent and leaves the view tree
        // as it is; the real QBadgeView wraps the target in a container that takes the target's
        // place in its parent.
        target = targetView;
        ViewGroup parent = (ViewGroup) targetView.getParent();
        if (parent == null) {
            throw new IllegalStateException("the badge target must have a parent");
        }
        parent.getOverlay().add(this);
        targetView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        place();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        if (badgeNum < 0) {
            text = "";
        } else if (badgeNum == 0) {
            text = null;
        } else if (badgeNum > 99) {
            text = "99+";
        } else {
            text = String.valueOf(badgeNum);
        }
        place();
        return this;
    }

    @Override
    public Badge setBadgeText(String badgeText) {
        text = badgeText;
        place();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        place();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? dp(offsetX) : offsetX;
        this.offsetY = isDpValue ? dp(offsetY) : offsetY;
        place();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? dp(padding) : padding;
        place();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textPaint.setTextSize(isSpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()) : size);
        place();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // The animate argument is ignored here and the badge just disappears; in the real
        // QBadgeView, hide(true) plays an explode animation before hiding.
        text = null;
        place();
    }

    /**
     * Lays this view out over the badge's place in the target's parent.
     */
    private void place() {
        if (target == null || text == null) {
            layout(0, 0, 0, 0);
            invalidate();
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = text.isEmpty() ? 0 : fm.descent - fm.ascent;
        float textWidth = text.isEmpty() ? 0 : textPaint.measureText(text);
        float height = Math.max(textHeight + padding * 2, dp(8));
        float width = Math.max(textWidth + padding * 2, height);

        int absolute = Gravity.getAbsoluteGravity(gravity, target.getLayoutDirection());
        float left;
        switch (absolute & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                left = target.getLeft() + offsetX;
                break;
            case Gravity.CENTER_HORIZONTAL:
                left = (target.getLeft() + target.getRight() - width) / 2f;
                break;
            default:
                left = target.getRight() - offsetX - width;
                break;
        }
        float top;
        switch (absolute & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                top = target.getBottom() - offsetY - height;
                break;
            case Gravity.CENTER_VERTICAL:
                top = (target.getTop() + target.getBottom() - height) / 2f;
                break;
            default:
                top = target.getTop() + offsetY;
                break;
        }
        layout(Math.round(left), Math.round(top), Math.round(left + width), Math.round(top + height));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (target == null || text == null || target.getVisibility() != VISIBLE) {
            return;
        }
        badgeRect.set(0, 0, getWidth(), getHeight());
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(badgeRect, radius, radius, backgroundPaint);
        if (!text.isEmpty()) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
