/*
 * Draws a gift image and a count badge over a room member's avatar. It places a FrameLayout
 * overlay at the avatar's on-screen position inside the activity's gift cover layer. showCover
 * finds the member's avatar: the host image when the uid is the room's preside, otherwise a seat
 * cell found by searching the adapters across three seat grids. It builds or reuses a CoverHolder
 * and fills in the image and count. Holders are kept per uid in coverMap. downMike removes only
 * the overlay views and keeps the last image and count, so a later upMike can rebuild the cover at
 * the seat's current position. A count of zero or less drops the uid's entry entirely.
 */
package com.callenix.peiwan.mvp.chatroom.gift;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.util.LogUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.AvatarGiftInfo;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.mvp.chatroom.bean.RoomBean;
import com.callenix.peiwan.util.DrawableUtils;
import com.callenix.peiwan.widget.AvatarFrameView;
import com.callenix.peiwan.widget.GridViewNoScroll;

import java.util.HashMap;
import java.util.Map;

public class GiftCoverDecorator {
    private FrameLayout layoutRoot;

    /**
     * Searched in array order, and the first adapter that yields a matching seat wins. Their items
     * are cast to MemberInfo.
     */
    private BaseAdapter[] adapterArray;
    private RoomBean roomBean;
    private Activity activity;

    /**
     * Entries outlive their views, which downMike clears. An entry is removed only when a count of
     * zero or less arrives.
     */
    private Map<String, CoverHolder> coverMap = new HashMap<>();

    public GiftCoverDecorator(Activity activity, RoomBean roomBean, BaseAdapter... adapterArray) {
        this.activity = activity;
        this.roomBean = roomBean;
        this.adapterArray = adapterArray;
        layoutRoot = activity.findViewById(R.id.layout_gift_cover);
    }

    public void showCover(AvatarGiftInfo icon) {
        String uid = icon.getUid();
        int num = icon.getNum();
        String giftImg = icon.getPath();
        showCover(uid, giftImg, num);
    }

    /**
     * A non-positive count takes the overlay down and forgets the uid, so a later upMike for it
     * does nothing.
     */
    private void showCover(String uid, String giftImg, int num) {
        if (num <= 0) {
            downMike(uid);
            coverMap.remove(uid);
            return;
        }
        View seatView = null;
        // The host is not in the seat grids and uses the iv_host view instead.
        if (!uid.equals(roomBean.preside)) {
            for (int i = 0; i < adapterArray.length; i++) {
                seatView = getSeatView(activity, uid, adapterArray[i]);
                if (seatView != null) {
                    break;
                }
            }
        } else {
            seatView = activity.findViewById(R.id.iv_host);
            // For an AvatarFrameView, its first child is used for geometry, so the overlay matches
            // the avatar itself rather than its frame.
            if (seatView instanceof AvatarFrameView) {
                seatView = ((AvatarFrameView) seatView).getChildAt(0);
            }
        }

        // Nothing is stored in this case, so a gift for a member who is not seated is not
        // remembered for a later upMike.
        if (seatView == null) {
            LogUtils.w("礼物覆盖uid不在座位上！");
            return;
        }

        CoverHolder holder = coverMap.get(uid);
        // A holder whose views were cleared by downMike is rebuilt, so the new overlay is measured
        // and positioned at the seat's current place.
        if (holder == null || holder.layoutCover == null) {
            holder = buildCoverViewHolder(seatView, num);
            coverMap.put(uid, holder);
        }
        holder.setData(giftImg, num);
    }

    private CoverHolder buildCoverViewHolder(View seatView, int num) {
        // The value is about 0.7071. A circle of diameter d has an inscribed square of side d
        // times this value.
        double COS = Math.sin(Math.toRadians(45));
        Rect rect = new Rect();
        // The seat's global left and top become the overlay's margins inside layoutRoot, and its
        // measured size becomes the overlay's size. A seat that has not been measured yet gives a
        // zero-sized overlay.
        seatView.getGlobalVisibleRect(rect);

        int width = seatView.getMeasuredWidth();
        int height = seatView.getMeasuredHeight();
        FrameLayout layout = new FrameLayout(activity);
        FrameLayout.LayoutParams rPar = new FrameLayout.LayoutParams(width, height);
        rPar.leftMargin = rect.left;
        rPar.topMargin = rect.top;
        layout.setLayoutParams(rPar);
        layoutRoot.addView(layout);

        ImageView ivGift = new ImageView(activity);
        //图片在头像圆的内接正方形
        FrameLayout.LayoutParams ivPar = new FrameLayout.LayoutParams((int) (width * COS), (int) (height * COS));
        ivPar.gravity = Gravity.CENTER;
        ivGift.setLayoutParams(ivPar);
        layout.addView(ivGift);

        float longQ = height / 2.0f;

        TextView tvNum = new TextView(activity);
        tvNum.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvNum.setTextColor(Color.WHITE);
        int padding = SizeUtils.dp2px(5);
        tvNum.setPadding(padding, 0, padding, 0);
        tvNum.setText(num2String(num));
        tvNum.setTextSize(10);
        tvNum.setBackground(DrawableUtils.buildPaintDrawable("#66000000", 12));
        // The badge is measured with no size limit before it is attached, so its natural height is
        // known for the margin math below. (1 << 30) - 1 is the largest size a MeasureSpec can
        // hold.
        int widthSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.UNSPECIFIED);
        tvNum.measure(widthSpec, heightSpec);
        FrameLayout.LayoutParams numPar = (FrameLayout.LayoutParams) tvNum.getLayoutParams();
        // This lifts the badge's bottom edge to the bottom of the inscribed square. Example: a
        // height of 100 gives a radius of 50 and a margin of 14.
        numPar.bottomMargin = (int) (longQ * (1 - COS));
        numPar.gravity = Gravity.BOTTOM;
        double offset = tvNum.getMeasuredHeight() / 2;// 数字标签高度的一半
        // This places the badge's left edge on the circle at the height of the badge's vertical
        // centre. Example: with radius 50 and a badge 20 high, the offset is 10, so the margin is
        // 50 - sqrt(2500 - 25.36²), which is about 6.9, truncated to 6.
        numPar.leftMargin = (int) (longQ - Math.sqrt(Math.pow(longQ, 2) - Math.pow(longQ * COS - offset, 2)));
        layout.addView(tvNum);

        CoverHolder holder = new CoverHolder();
        holder.layoutCover = layout;
        holder.tvNumber = tvNum;
        holder.ivCover = ivGift;
        return holder;
    }


    /**
     * The same adapter is tried against grid_seat, then grid_left, then grid_right, and the first
     * hit is returned. The right grid is searched with an offset of 4.
     */
    private View getSeatView(Activity activity, String uid, BaseAdapter adapter) {
        View seatView = null;
        GridViewNoScroll gridView = activity.findViewById(R.id.grid_seat);
        if (gridView != null) {
            seatView = findSeat(gridView, adapter, uid, 0);
        }
        if (seatView != null) {
            return seatView;
        }

        gridView = activity.findViewById(R.id.grid_left);
        if (gridView != null) {
            seatView = findSeat(gridView, adapter, uid, 0);
        }
        if (seatView != null) {
            return seatView;
        }

        gridView = activity.findViewById(R.id.grid_right);
        if (gridView != null) {
            seatView = findSeat(gridView, adapter, uid, 4);
        }
        return seatView;
    }

    private View findSeat(GridViewNoScroll gridView, BaseAdapter adapter, String uid, int offset) {
        // Item index i maps to grid child i - offset, so the item at offset pairs with the grid's
        // first child.
        for (int i = offset; i < adapter.getCount() + offset; i++) {
            MemberInfo member = (MemberInfo) adapter.getItem(i);
            if (member == null) {
                continue;
            }
            if (member.uid.equals(uid)) {
                View view = gridView.getChildAt(i - offset).findViewById(R.id.iv_seat);
                if (view instanceof AvatarFrameView) {
                    return ((AvatarFrameView) view).getChildAt(0);
                } else {
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * Only the views are dropped. The holder keeps giftImg and number for upMike.
     */
    public void downMike(String uid) {
        CoverHolder holder = coverMap.get(uid);
        if (holder != null && holder.layoutCover != null) {
            layoutRoot.removeView(holder.layoutCover);
            holder.clearView();
        }
    }

    /**
     * Redraws a cover that downMike took down, using the last image and count. A uid with no entry
     * is ignored.
     */
    public void upMike(String uid) {
        if (coverMap.containsKey(uid)) {
            CoverHolder holder = coverMap.get(uid);
            showCover(uid, holder.giftImg, holder.number);
        }
    }

    /**
     * Caps the badge text: 99 gives "99", and 100 gives "99+".
     */
    static String num2String(int num) {
        return num <= 99 ? String.valueOf(num) : "99+";
    }


    /**
     * Keeps an overlay's views together with the last data shown, and the data survives clearView.
     */
    public static class CoverHolder {
        FrameLayout layoutCover;
        TextView tvNumber;
        ImageView ivCover;
        String giftImg;
        int number;

        void clearView() {
            layoutCover = null;
            tvNumber = null;
            ivCover = null;
        }

        /**
         * The views must be set, which showCover guarantees by building the holder first when they
         * are missing.
         */
        void setData(String giftImg, int number) {
            this.giftImg = giftImg;
            this.number = number;

            DFImage.getInstance().display(ivCover, giftImg, 0, 0);
            tvNumber.setText(num2String(number));
        }
    }

}
