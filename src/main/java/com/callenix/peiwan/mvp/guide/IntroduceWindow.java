/*
 * Base full-screen PopupWindow for intro overlays. It inflates the given layout, binds its views
 * with ButterKnife, and dims the host activity's window while shown. Every show method below
 * routes through showAtLocation or showAsDropDown, both of which apply the dim level. The
 * overridden setOnDismissListener wraps any listener, so dismissal always restores full alpha
 * first. Subclasses supply the layout and can change the dim level through getBackgroundLevel.
 */
package com.callenix.peiwan.mvp.guide;

import android.app.Activity;
import android.support.annotation.FloatRange;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.callenix.peiwan.R;

public class IntroduceWindow extends PopupWindow implements PopupWindow.OnDismissListener, View.OnTouchListener {

    protected Activity mActivity;

    public IntroduceWindow(Activity context, int layoutId) {
        // The content view is inflated with no parent and sized to match the screen in both
        // directions.
        super(View.inflate(context, layoutId, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mActivity = context;
        setFocusable(true);
        // All touches pass through onTouch first, so it can swallow touches outside the content.
        setTouchInterceptor(this);
        setOutsideTouchable(false);
        // This goes through the override below, so the window's own onDismiss is wrapped and
        // registered as the listener.
        setOnDismissListener(this);
        setAnimationStyle(R.style.GiftDialogAnimation);
        // Binding happens after super has set the content view, because ButterKnife looks up views
        // inside it.
        ButterKnife.bind(this, getContentView());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        View contentView = getContentView();

        if (event.getAction() == MotionEvent.ACTION_DOWN
                && (x < 0 || x >= contentView.getWidth() || y < 0 || y >= contentView.getHeight())) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            return true;
        }

        return false;
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        super.showAsDropDown(anchor, xOff, yOff, gravity);
        // The dim is applied only after super has shown the window.
        setBackGroundLevel(getBackgroundLevel());
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setBackGroundLevel(getBackgroundLevel());
    }

    /**
     * Posted so the anchor's height is measured before use. A yOff of minus that height lifts the
     * popup to the anchor's top edge, aligned to its end.
     */
    public void showAsRight(final View anchor) {
        anchor.post(new Runnable() {
            @Override
            public void run() {
                showAsDropDown(anchor, 0, -anchor.getHeight(), Gravity.END);
            }
        });
    }

    /**
     * First shows below the anchor. After layout it moves up by content height plus anchor height;
     * for example, anchor 100px and content 300px give -400, so the popup's bottom meets the
     * anchor's top.
     */
    public void showAsAbove(final View anchor) {
        showAsDropDown(anchor);
        anchor.post(new Runnable() {
            @Override
            public void run() {
                View contentView = IntroduceWindow.this.getContentView();
                // -1 keeps the current width and height
                IntroduceWindow.this.update(anchor, 0, -contentView.getHeight() - anchor.getHeight(), -1, -1);
            }
        });
    }

    /**
     * Alpha applied to the activity window while shown: 1 leaves it unchanged, smaller values dim
     * it more.
     */
    protected @FloatRange(from = 0.0f, to = 1.0f)
    float getBackgroundLevel() {
        return 0.4f;
    }

    /**
     * Changes the alpha of the whole activity window, not of the popup, so it must be reset to 1
     * on dismiss.
     */
    protected void setBackGroundLevel(float level) {
        Window window = mActivity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = level;
        window.setAttributes(params);
    }

    @Override
    public void onDismiss() {
        setBackGroundLevel(1f);
    }

    int[] getScreenLocation(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        return location;
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        // The wrapper always runs this class's onDismiss before the caller's listener, so the dim
        // is cleared no matter which listener is set.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                IntroduceWindow.this.onDismiss();
                onDismissListener.onDismiss();
            }
        });
    }
}
