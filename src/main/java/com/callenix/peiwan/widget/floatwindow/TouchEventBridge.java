package com.callenix.peiwan.widget.floatwindow;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Ties an attached float window to an anchor window: the attached one keeps xOffset, yOffset (dp)
 * up and to the left of the anchor as the anchor moves, and dragging the attached one drags the
 * anchor.
 */
public class TouchEventBridge implements IFloatWindowImpl.Follower {

    private IFloatWindowImpl anchor;
    private IFloatWindowImpl attach;
    private float xOffset;
    private float yOffset;

    public TouchEventBridge setAnchor(IFloatWindowImpl anchor) {
        this.anchor = anchor;
        link();
        return this;
    }

    public TouchEventBridge setAttach(IFloatWindowImpl attach) {
        this.attach = attach;
        link();
        return this;
    }

    public TouchEventBridge setXOffset(float xOffsetDp) {
        this.xOffset = xOffsetDp;
        return this;
    }

    public TouchEventBridge setYOffset(float yOffsetDp) {
        this.yOffset = yOffsetDp;
        return this;
    }

    private void link() {
        if (anchor == null || attach == null) {
            return;
        }
        anchor.addFollower(this);
        attach.setDragTarget(anchor);
    }

    @Override
    public void follow(int x, int y) {
        attach.updateXY(x - px(xOffset), y - px(yOffset));
    }

    private static int px(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()));
    }
}
