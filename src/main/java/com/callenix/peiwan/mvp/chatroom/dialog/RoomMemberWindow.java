/*
 * Shows the room's member list in a popup anchored to the right edge, and offers measurements of
 * the navigation bar and the physical display. Tapping another member opens their detail screen
 * with that member, their position and the current user's own entry, then closes the popup;
 * tapping yourself does nothing. The size helpers share two static caches, one per orientation,
 * filled on first use from doGetRealScreenSize.
 */
package com.callenix.peiwan.mvp.chatroom.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.mvp.chatroom.ui.RoomUserDetailDialogActivity;
import com.callenix.peiwan.util.DisplayUtil;
import com.callenix.peiwan.util.LevelUtils;
import com.callenix.peiwan.util.LoginUtils;

import java.util.List;

public class RoomMemberWindow {


    public static void createWindow(Context context, View parent, List<MemberInfo> mData) {
        View view = View.inflate(context, R.layout.dialog_room_viewer, null);
        // The popup takes 70% of the screen width and the full height; for a 1080 px wide screen
        // that is (int)(1080 * 0.7f) = 756 px.
        final PopupWindow popupWindow = new PopupWindow(view, (int) (DisplayUtil.getScreenWidth(context) * 0.7f),
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable together with focus lets the popup receive the back key and
        // outside touches that dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.RoomMemberAnimation);
        RecyclerView contributionRecycler = (RecyclerView) view.findViewById(R.id.recycler_member);
        contributionRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        final MemberRecyclerAdapter mAdapter = new MemberRecyclerAdapter(mData);
        contributionRecycler.setAdapter(mAdapter);
        // With clipping disabled the window may extend beyond the screen edges.
        popupWindow.setClippingEnabled(false);
        popupWindow.showAtLocation(parent, Gravity.RIGHT, 0, 0);
        //点击用户查看资料
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int index) {
                MemberInfo info = mData.get(index);
                if (!info.uid.equals(LoginUtils.getUid())) {
                    Intent intent = new Intent(context, RoomUserDetailDialogActivity.class);
                    intent.putExtra("memberinfo", info);
                    intent.putExtra("idenity", 2);
                    // pos is one-based: tapping the third row (index 2) sends 3.
                    intent.putExtra("pos", index + 1);
                    intent.putExtra("type", 1);
                    intent.putExtra("mold", 1);
                    // The whole list is scanned for the current user's entry. If several entries
                    // match, the last one wins; if none does, the extra is left out.
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i).uid.equals(LoginUtils.getUid())) {
                            intent.putExtra("userself", mData.get(i));
                        }
                    }
                    context.startActivity(intent);
                    popupWindow.dismiss();
                }
            }
        });
    }

    static class MemberRecyclerAdapter extends BaseQuickAdapter<MemberInfo, BaseViewHolder> {
        public MemberRecyclerAdapter(@Nullable List<MemberInfo> data) {
            super(R.layout.item_dialog_room_viewer, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MemberInfo item) {
            // Any sex value other than "1" gets the second icon; sex and uid are dereferenced
            // directly, so neither may be null.
            if (item.sex.equals("1")) {
                helper.setImageResource(R.id.img_member_sex, R.mipmap.nan_youse);
            } else {
                helper.setImageResource(R.id.img_member_sex, R.mipmap.nv_youse);
            }
            if (item.uid.equals(LoginUtils.getUid())) {
                //给自己添加自己标记
                helper.setText(R.id.tv_member_name, item.nickname + "(我)");
            } else {
                helper.setText(R.id.tv_member_name, item.nickname);
            }
            DFImage.getInstance().displayCircleImg((ImageView) helper.getView(R.id.img_member_avatar), item.avatar);
            helper.setImageResource(R.id.img_member_level, LevelUtils.getJueDrawable(item.noble_id));
        }
    }

    /**
     * Returns 0 when isNavMenuExist reports no bar. Otherwise it returns the system dimension if
     * that resolves, and only failing that the real screen height minus DisplayUtil's screen
     * height, e.g. 2340 - 2214 = 126.
     */
    public static int getNavMenuHeight(Context context) {
        if (!isNavMenuExist(context)) {
            return 0;
        }

        int navMenuHeight = getResourceNavHeight(context);
        // getResourceNavHeight yields -1 only when the dimension is not found, so a found value of
        // 0 is still returned as it is.
        if (navMenuHeight >= 0) {
            return navMenuHeight;
        }

        return getRealScreenSize(context)[1] - DisplayUtil.getScreenHeight(context);
    }

    private static int getResourceNavHeight(Context context) {
        int h = -1;
        // getIdentifier returns 0 when the platform dimension does not exist, which leaves h at
        // -1.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0) {
            h = context.getResources().getDimensionPixelSize(id);
        }
        return h;
    }

    /**
     * A bar is assumed present unless the device reports a permanent menu key or a hardware back
     * key.
     */
    public static boolean isNavMenuExist(Context context) {
        boolean menuExist = true;
        // 是否有menu
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        // 是否有返回
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        if (hasMenuKey || hasBackKey) {
            menuExist = false;
        }
        return menuExist;
    }

    /**
     * Filled lazily and kept for the life of the process. getRealScreenSize hands out these same
     * arrays, so callers must not modify them.
     */
    private static int[] sLandscapeRealSizeCache;
    private static int[] sPortraitRealSizeCache;

    public static int[] getRealScreenSize(Context context) {
        int[] size;
        // On devices whose brand contains "essential", at API 26 or newer, the size is measured on
        // every call and never cached.
        if (Build.BRAND.contains("essential") && Build.VERSION.SDK_INT >= 26) {
            size = doGetRealScreenSize(context);
        } else {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (sLandscapeRealSizeCache == null) {
                    sLandscapeRealSizeCache = doGetRealScreenSize(context);
                }
                size = sLandscapeRealSizeCache;
            } else {
                if (sPortraitRealSizeCache == null) {
                    sPortraitRealSizeCache = doGetRealScreenSize(context);
                }
                size = sPortraitRealSizeCache;
            }
        }
        return size;
    }

    private static int[] doGetRealScreenSize(Context context) {
        int[] size = new int[2];
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;

        // Each later source overrides the earlier one when it succeeds; a failing reflective call
        // is ignored and leaves the previous values in place.
        try {
            widthPixels = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
            heightPixels = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
        } catch (Exception ignored) {
        }

        // getRealSize, available from API 17, reports the full display including system
        // decorations, and it has the final say.
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                Point realSize = new Point();
                display.getRealSize(realSize);
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                widthPixels = realSize.x;
                heightPixels = realSize.y;
            } catch (Exception ignored) {
            }
        }

        size[0] = widthPixels;
        size[1] = heightPixels;

        return size;
    }
}
