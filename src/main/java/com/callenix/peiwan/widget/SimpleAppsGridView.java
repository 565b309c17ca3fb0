package com.callenix.peiwan.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The chat keyboard's "+" panel: photo album, camera, call and gift, in that order (the positions
 * the listener gets).
 */
public class SimpleAppsGridView extends FrameLayout {

    private static final String[] NAMES = {"相册", "拍照", "语音通话", "礼物"};
    private static final int[] ICONS = {
            android.R.drawable.ic_menu_gallery,
            android.R.drawable.ic_menu_camera,
            android.R.drawable.ic_menu_call,
            android.R.drawable.btn_star_big_on,
    };

    private OnFuncItemClickListener listener;

    public SimpleAppsGridView(Context context) {
        super(context);
        GridView grid = new GridView(context);
        grid.setNumColumns(4);
        grid.setGravity(Gravity.CENTER);
        grid.setVerticalSpacing(dp(16));
        grid.setPadding(dp(12), dp(20), dp(12), dp(12));
        grid.setSelector(android.R.color.transparent);
        grid.setAdapter(new AppsAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnItemClickListener(OnFuncItemClickListener listener) {
        this.listener = listener;
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    public interface OnFuncItemClickListener {
        void onItemClick(int position);
    }

    private class AppsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return NAMES.length;
        }

        @Override
        public Object getItem(int position) {
            return NAMES[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout item = new LinearLayout(parent.getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(parent.getContext());
            icon.setImageResource(ICONS[position]);
            icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            icon.setBackgroundColor(Color.WHITE);
            item.addView(icon, new LinearLayout.LayoutParams(dp(54), dp(54)));
            TextView name = new TextView(parent.getContext());
            name.setText(NAMES[position]);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            name.setTextColor(Color.parseColor("#666666"));
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            nameParams.topMargin = dp(6);
            item.addView(name, nameParams);
            return item;
        }
    }
}
