/*
 * Builds two popup windows for a list screen: a sort menu and a filter panel with three tag
 * groups. Each popup is inflated from a layout, its clicks are wired to callbacks, and the
 * PopupWindow is returned for the caller to show. A sort pick goes through
 * PopSortHolder.singleCheck, which moves the highlight and dismisses the popup, then reaches
 * OnSelectListener as a key and a label. Filter picks are held in sexSelect, gameSelect and the
 * distance adapter's selectPosition until the confirm button reports all three to
 * OnFilterListener. Listeners are read from fields at click time, so they must be set before the
 * user taps.
 */
package com.callenix.peiwan.util;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callenix.peiwan.R;
import com.callenix.peiwan.bean.FlowBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Arrays;
import java.util.List;

/**
 * 排序和筛选的popwindow
 */

public class PopWindowUtils {

    /**
     * Created by sortBuild. setListener writes into it, so it is null until sortBuild has run.
     */
    private PopSortHolder popSortHolder;
    private OnSelectListener listener;
    /**
     * The filter tag groups, found in filterBuild. Their click handlers call back into them to
     * redraw the group.
     */
    private TagFlowLayout flowSex, flowGame, flowDistance;
    private OnFilterListener filterListener;
    /**
     * Indexes into sexList and gameList of the chosen tag. Both start at 0, so the first tag of
     * each group shows as chosen until another one is tapped.
     */
    private int sexSelect = 0, gameSelect = 0;

    private List<FlowBean> sexList, gameList;

    /**
     * Returns a new object on every call, so each caller gets its own selection state and
     * listeners.
     */
    public static PopWindowUtils getInstance() {
        return new PopWindowUtils();
    }

    /**
     * Inflates the sort layout and binds the holder so its four annotated rows are set. The three
     * rows found here by id are wired directly, and the holder rows are wired through
     * initListener. tv_sort starts as the checked row.
     */
    public PopupWindow sortBuild(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_sort, null);
        final PopupWindow popSort = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popSortHolder = new PopSortHolder(context, popSort);
        ButterKnife.bind(popSortHolder, view);
        TextView tv_sort = (TextView) view.findViewById(R.id.tv_sort);
        TextView tv_more = (TextView) view.findViewById(R.id.tv_more);
        TextView tv_high = (TextView) view.findViewById(R.id.tv_high);
        final ImageView iv_sort = (ImageView) view.findViewById(R.id.iv_sort);
        final ImageView iv_more = (ImageView) view.findViewById(R.id.iv_more);
        final ImageView iv_high = (ImageView) view.findViewById(R.id.iv_high);
        ImageView ivOutside = (ImageView) view.findViewById(R.id.iv_outside);
        popSortHolder.lastCheckTV = tv_sort;
        popSortHolder.lastCheckIV = iv_sort;
        ivOutside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popSort.dismiss();
            }
        });
        // Each of the three direct handlers recolors all three texts and toggles their check
        // marks. It then lets singleCheck update the holder's last-checked state and dismiss the
        // popup. Finally it sends the key to listener: empty for the default row, "orders" for
        // tv_more, or "scoring" for tv_high, paired with the row's own text.
        tv_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_sort.setTextColor(context.getResources().getColor(R.color.black_word));
                tv_more.setTextColor(context.getResources().getColor(R.color.light_black));
                tv_high.setTextColor(context.getResources().getColor(R.color.light_black));
                iv_sort.setVisibility(View.VISIBLE);
                iv_more.setVisibility(View.GONE);
                iv_high.setVisibility(View.GONE);
                popSortHolder.singleCheck(tv_sort, iv_sort);
                listener.onSeclec("", tv_sort.getText().toString());
            }
        });
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_more.setTextColor(context.getResources().getColor(R.color.black_word));
                tv_sort.setTextColor(context.getResources().getColor(R.color.light_black));
                tv_high.setTextColor(context.getResources().getColor(R.color.light_black));
                iv_more.setVisibility(View.VISIBLE);
                iv_sort.setVisibility(View.GONE);
                iv_high.setVisibility(View.GONE);
                popSortHolder.singleCheck(tv_more, iv_more);
                listener.onSeclec("orders", tv_more.getText().toString());
            }
        });
        tv_high.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_high.setTextColor(context.getResources().getColor(R.color.black_word));
                tv_more.setTextColor(context.getResources().getColor(R.color.light_black));
                tv_sort.setTextColor(context.getResources().getColor(R.color.light_black));
                iv_sort.setVisibility(View.GONE);
                iv_more.setVisibility(View.GONE);
                iv_high.setVisibility(View.VISIBLE);
                popSortHolder.singleCheck(tv_high, iv_high);
                listener.onSeclec("scoring", tv_high.getText().toString());
            }
        });
        // Must follow ButterKnife.bind, because initListener dereferences the bound row fields.
        popSortHolder.initListener();
        popSort.setContentView(view);
        return popSort;
    }

    /**
     * Also copies the listener into the holder, so both the direct rows and the holder rows report
     * to the same callback. popSortHolder is dereferenced here, so sortBuild must be called first.
     */
    public void setListener(OnSelectListener listener) {
        this.listener = listener;
        this.popSortHolder.onSelectListener = listener;
    }

    /**
     * Keeps both lists as fields, inflates the filter layout and attaches one adapter and tap
     * handler per group. The lists must stay indexable by the stored selections until confirm.
     */
    public PopupWindow filterBuild(final Context context,List<FlowBean> sexList,List<FlowBean> gameList){
        this.sexList = sexList;
        this.gameList = gameList;
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_filter, null);
        ButterKnife.bind(this, view);
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
        final PopupWindow popSort = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flowSex = (TagFlowLayout) view.findViewById(R.id.flow_sex);
        flowGame = (TagFlowLayout) view.findViewById(R.id.flow_game);
        flowDistance = (TagFlowLayout) view.findViewById(R.id.flow_distance);
        ImageView ivOutside = (ImageView) view.findViewById(R.id.iv_outside);
        ivOutside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popSort.dismiss();
            }
        });
        //性别
        flowSex.setAdapter(new TagAdapter<FlowBean>(sexList) {
            @Override
            public View getView(FlowLayout parent, int position, FlowBean s) {
                TextView tv = (TextView) LayoutInflater.from(context)
                        .inflate(R.layout.flow_item, parent, false);
                tv.setText(s.name);
                // Only the tag at sexSelect gets the selected background and color. Every other
                // tag keeps the flow_item look, because each getView call inflates a fresh view.
                if (position == sexSelect) {
                    tv.setBackgroundResource(R.drawable.flow_select);
                    tv.setTextColor(Color.parseColor("#FB638F"));
                }
                return tv;
            }
        });
        flowSex.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Records the tapped index and asks the group to re-render, so getView moves the
                // highlight to the new tag.
                sexSelect = position;
                flowSex.onChanged();
                return false;
            }
        });
        //游戏
        flowGame.setAdapter(new TagAdapter<FlowBean>(gameList) {
            @Override
            public View getView(FlowLayout parent, int position, FlowBean s) {
                TextView tv = (TextView) LayoutInflater.from(context)
                        .inflate(R.layout.flow_item, flowGame, false);
                tv.setText(s.name);
                if (position == gameSelect) {
                    tv.setBackgroundResource(R.drawable.flow_select);
                    tv.setTextColor(Color.parseColor("#FB638F"));
                }
                return tv;
            }

        });
        flowGame.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Same pattern as the sex group, with the index kept in gameSelect.
                gameSelect = position;
                flowGame.onChanged();
                return false;
            }
        });

        //距离
       final List<FlowBean> flowDataList =  Arrays.asList(new FlowBean("0", "不限"), new FlowBean("10", "<10km"), new FlowBean("60", "<60km"),
                new FlowBean("100", "<100km"), new FlowBean("300", "<300km"));
        // The distance group uses a fixed list of five options. Its selection lives in the
        // adapter, and selectPosition starts at 0, so the first option is chosen by default.
        final FlowAdapter adapter = new FlowAdapter(flowDataList,context);
        flowDistance.setAdapter(adapter);
        flowDistance.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                adapter.selectPosition = position;
                adapter.notifyDataChanged();
                return false;
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads all three selections at confirm time. For example, tapping the second sex
                // tag and the third game tag reports sexList.get(1) and gameList.get(2). With an
                // empty list, index 0 is still looked up and get throws. filterListener must be
                // set by then.
                filterListener.onSelect(sexList.get(sexSelect),gameList.get(gameSelect),adapter.getSelectData());
                popSort.dismiss();
            }
        });
        popSort.setContentView(view);
        return popSort;
    }

    public void setFilterListener(OnFilterListener filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * Receives the chosen bean of each filter group, one per group, when the confirm button is
     * pressed.
     */
    public interface OnFilterListener{
        void onSelect(FlowBean sexBean, FlowBean gameBean, FlowBean distance);
    }
    /**
     * sort is a key ("", orders, scoring, orders7, orders30, newer or price), and name is its
     * display label.
     */
    public interface OnSelectListener{
        void onSeclec(String sort,String name);
    }
    /**
     * Holds the four ButterKnife-bound rows and tracks which text and check mark are highlighted,
     * so each pick only changes the old and the new row.
     */
    static class PopSortHolder{

        /**
         * Set by sortBuild before any click can happen. singleCheck dereferences both, so they
         * must never be null.
         */
        TextView lastCheckTV;
        ImageView lastCheckIV;
        @BindView(R.id.iv_new)
        ImageView ivNew;
        @BindView(R.id.tv_new)
        TextView tvNew;
        @BindView(R.id.iv_seven_day)
        ImageView ivSevenDay;
        @BindView(R.id.tv_seven_day)
        TextView tvSevenDay;
        @BindView(R.id.iv_thirty_day)
        ImageView ivThirtyDay;
        @BindView(R.id.tv_thirty_day)
        TextView tvThirtyDay;
        @BindView(R.id.iv_low_price)
        ImageView ivLowPrice;
        @BindView(R.id.tv_low_price)
        TextView tvLowPrice;
        OnSelectListener onSelectListener;
        private Context context;
        private PopupWindow popupWindow;
        public PopSortHolder(Context context, PopupWindow popupWindow) {
            this.context = context;
            this.popupWindow = popupWindow;
        }

        /**
         * Turns the new text accent and the old one light black, and swaps check-mark visibility.
         * Either half is skipped when the tapped view is already the checked one, and the popup is
         * dismissed in every case. Example: with tvNew checked, tapping tvSevenDay colors
         * tvSevenDay accent and tvNew grey, then shows ivSevenDay and hides ivNew.
         */
        void singleCheck(TextView tvNew, ImageView iv) {
            if (tvNew != lastCheckTV) {
                tvNew.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                lastCheckTV.setTextColor(ContextCompat.getColor(context, R.color.light_black));
                lastCheckTV = tvNew;
            }
            if (iv != lastCheckIV) {
                iv.setVisibility(View.VISIBLE);
                lastCheckIV.setVisibility(View.GONE);
                lastCheckIV = iv;
            }
            popupWindow.dismiss();
        }
        /**
         * Each of the four rows sends a fixed key and label rather than reading its view text.
         * onSelectListener comes from setListener, which must run before a tap.
         */
        void initListener(){
            tvSevenDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    singleCheck(tvSevenDay, ivSevenDay);
                    onSelectListener.onSeclec("orders7","7日榜单");
                }
            });
            tvThirtyDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    singleCheck(tvThirtyDay, ivThirtyDay);
                    onSelectListener.onSeclec("orders30","30日榜单");
                }
            });
            tvNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    singleCheck(tvNew, ivNew);
                    onSelectListener.onSeclec("newer","新人优先");
                }
            });
            tvLowPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    singleCheck(tvLowPrice, ivLowPrice);
                    onSelectListener.onSeclec("price","低价优先");
                }
            });
        }
    }

    /**
     * Adapter for the distance group that keeps its own selected index, so getSelectData can
     * return the chosen bean. It is an inner class, so it needs an outer PopWindowUtils instance.
     */
    public class FlowAdapter extends TagAdapter<FlowBean>{
        Context context;
        int selectPosition;
        List<FlowBean> datas;
        public FlowAdapter(List<FlowBean> datas,Context context) {
            super(datas);
            this.datas = datas;
            this.context = context;
        }

        @Override
        public View getView(FlowLayout parent, int position, FlowBean s) {
            TextView tv = (TextView) LayoutInflater.from(context)
                    .inflate(R.layout.flow_item, parent, false);
            tv.setText(s.name);
            if (position == selectPosition) {
                tv.setBackgroundResource(R.drawable.flow_select);
                tv.setTextColor(Color.parseColor("#FB638F"));
            }
            return tv;
        }
        /**
         * Returns the bean at selectPosition. Under the default of 0, this is the first option in
         * datas.
         */
        FlowBean getSelectData(){
            return datas.get(selectPosition);
        }
    }
}
