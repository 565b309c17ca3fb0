// Stand-in for BadgeView (q.rorbin.badgeview), written from this app's calls.
package q.rorbin.badgeview;

import android.view.View;

/**
 * A small count drawn over a target view.
 */
public interface Badge {
    Badge bindTarget(View targetView);

    Badge setBadgeNumber(int badgeNum);

    Badge setBadgeText(String badgeText);

    Badge setBadgeGravity(int gravity);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    void hide(boolean animate);
}
