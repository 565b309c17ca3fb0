/*
 * Lists a room's dispatch records page by page, filtered by a start time, an end time and the
 * search box text, which is sent as uid. Every request carries token, room_id, timeStart, timeEnd,
 * uid and page. Page 1 goes through refreshList (on start, on swipe, on a search tap and after an
 * end-time pick), and later pages go through loadMoreList. The refresh callbacks replace the
 * adapter data or show the empty view, while the load-more callbacks append, end, or roll the page
 * number back.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.adapter.SingleLogAdapter;
import com.callenix.peiwan.mvp.chatroom.bean.SingleRecordBean;
import com.callenix.peiwan.mvp.chatroom.contract.SingleLogContract;
import com.callenix.peiwan.mvp.chatroom.presenter.SingleLogPresenter;
import com.callenix.peiwan.util.Divider;
import com.callenix.peiwan.util.LoginUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 主持派单记录
 **/
public class SingleRecordActivity extends BaseMvpActivity<SingleLogPresenter> implements SingleLogContract.View
        , BaseQuickAdapter.RequestLoadMoreListener {

    private SingleLogAdapter adapter;
    private List<SingleRecordBean> listHost;

    /**
     * Page of the last request: reset to 1 on every refresh path, raised by onLoadMoreRequested
     * and lowered again by loadMoreFail.
     */
    private int page = 1;

    /**
     * Both start empty, so the first request has no time filter; they are assigned only in
     * setTime2, from the text of both time views.
     */
    private String starttime = "";
    private String endtime = "";
    private String uid = "";
    private String type = "";
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.ll_starttime)
    RelativeLayout llStarttime;
    @BindView(R.id.ll_endtime)
    RelativeLayout llEndtime;
    @BindView(R.id.tv_starttime)
    TextView tvStarttime;
    @BindView(R.id.tv_endtime)
    TextView tvEndtime;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private String roomid;

    @Override
    public void initData() {
        mTitleBar.setTitle("主持派单记录");
        // The room id is read from the roomInfo extra.
        roomid = getIntent().getStringExtra("roomInfo");
        listHost = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new Divider(SizeUtils.dp2px(1), Color.parseColor("#f7f7f7"), false, SizeUtils.dp2px(0), 0, 0, 0));
        adapter = new SingleLogAdapter(listHost);

        // Registers this activity as the load-more listener, so onLoadMoreRequested runs when the
        // list scrolls to its end.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        String s = etSearch.getText().toString().trim();
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(s);
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("room_id", roomid);
        map.put("timeStart", starttime);
        map.put("timeEnd", endtime);
        // The trimmed search text is sent as uid; an empty box sends an empty string.
        map.put("uid", s);
        map.put("page", page + "");
        mPresenter.refreshList(map);
    }

    @Override
    public void initListener() {
        swipeContainer.setColorSchemeResources(R.color.colorTheme);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling to refresh restarts at page 1 with the stored time filters and the
                // current search text.
                page = 1;
                String s = etSearch.getText().toString().trim();
                String regEx = "[\\u4e00-\\u9fa5]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(s);
                Map<String, String> map = new HashMap<>();
                map.put("token", LoginUtils.getToken());
                map.put("room_id", roomid);
                map.put("timeStart", starttime);
                map.put("timeEnd", endtime);
                map.put("uid", s);
                map.put("page", page + "");
                mPresenter.refreshList(map);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_singlerecord;
    }

    @OnClick({R.id.img_search, R.id.ll_starttime, R.id.ll_endtime})
    public void onClick(View view) {
        String s = etSearch.getText().toString().trim();
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(s);
        Map<String, String> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.img_search:
                // Search restarts at page 1 using the stored starttime and endtime fields, not the
                // text views, so a start time takes effect only after an end time has also been
                // picked.
                page = 1;
                map.put("token", LoginUtils.getToken());
                map.put("room_id", roomid);
                map.put("timeStart", starttime);
                map.put("timeEnd", endtime);
                map.put("uid", s);
                map.put("page", page + "");
                mPresenter.refreshList(map);
                break;
            case R.id.ll_starttime:
                setTime1(tvStarttime);
                break;
            case R.id.ll_endtime:
                setTime2(tvEndtime);
                break;
        }
    }

    /**
     * Only writes the picked date into the given view; starttime itself is read from that view
     * later, in setTime2.
     */
    public void setTime1(final TextView textView) {
        Calendar selectedDate = Calendar.getInstance();
        // The six true flags show year, month, day, hour, minute and second columns, matching the
        // yyyy-MM-dd HH:mm:ss text written to the view.
        TimePickerView timePickerView = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                textView.setText(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)));
            }
        }).setType(new boolean[]{true, true, true, true, true, true}).build();
        // The picker opens at the current time.
        timePickerView.setDate(selectedDate);
        timePickerView.show();
    }

    public void setTime2(final TextView textView) {
        Calendar selectedDate = Calendar.getInstance();
        TimePickerView timePickerView = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Picking an end time copies both time views into the filters and refreshes at
                // once from page 1 with the current search text.
                textView.setText(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)));
                String s = etSearch.getText().toString().trim();
                starttime = tvStarttime.getText().toString();
                endtime = tvEndtime.getText().toString();
                page = 1;
                String regEx = "[\\u4e00-\\u9fa5]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(s);
                Map<String, String> map = new HashMap<>();
                map.put("token", LoginUtils.getToken());
                map.put("room_id", roomid);
                map.put("timeStart", starttime);
                map.put("timeEnd", endtime);
                map.put("uid", s);
                map.put("page", page + "");
                mPresenter.refreshList(map);
            }
        }).setType(new boolean[]{true, true, true, true, true, true}).build();
        timePickerView.setDate(selectedDate);
        timePickerView.show();
    }

    @Override
    protected SingleLogPresenter createPresenter() {
        return new SingleLogPresenter(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request so the next page is fetched, e.g. 1 becomes 2.
        page += 1;
        String s = etSearch.getText().toString().trim();
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(s);
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("room_id", roomid);
        map.put("timeStart", starttime);
        map.put("timeEnd", endtime);
        map.put("uid", s);
        map.put("page", page + "");
        mPresenter.loadMoreList(map);
    }

    @Override
    public void refreshSuccess(List<SingleRecordBean> singleRecordBeanList) {
        // setNewData replaces the rows the adapter shows with this fresh first page.
        listHost.addAll(singleRecordBeanList);
        swipeContainer.setRefreshing(false);
        adapter.setNewData(singleRecordBeanList);
    }

    @Override
    public void refreshNoData() {
        // The data is cleared to null before the empty view is set, so only the empty layout is
        // shown.
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.empty_view_common);
        swipeContainer.setRefreshing(false);
    }

    @Override
    public void refreshFail(ApiException e) {
        swipeContainer.setRefreshing(false);
    }

    @Override
    public void loadMoreSuccess(List<SingleRecordBean> singleRecordBeanList) {
        // Appends the page and finishes this load, so a later scroll can request the next page.
        adapter.addData(singleRecordBeanList);
        adapter.loadMoreComplete();
    }

    @Override
    public void loadMoreEnd() {
        // Puts the list in its end state, so no further load-more requests are made.
        adapter.loadMoreEnd();
    }

    @Override
    public void loadMoreFail(ApiException e) {
        // Rolls the page back so a retry asks for the same page: if loading page 3 fails, page
        // returns to 2 and the next request asks for 3 again.
        page -= 1;
        adapter.loadMoreFail();
    }
}
