/*
 * Lists a room's host operation log, with pull-to-refresh, paging, a search box and start and end
 * time pickers. Every query is a map of token, room_id, timeStart, timeEnd, page and either type
 * or uid, and it goes to the presenter as refreshList or loadMoreList. Text containing a Chinese
 * character is sent as type, and anything else is sent as uid. Refresh results replace the rows
 * through refreshSuccess or refreshNoData. Load-more results are appended, and a failed load-more
 * rolls the page back. The starttime and endtime fields are copied from the two labels only when
 * an end time is picked.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.callenix.peiwan.mvp.chatroom.adapter.HostOperLogAdapter;
import com.callenix.peiwan.mvp.chatroom.bean.HostOperLogBean;
import com.callenix.peiwan.mvp.chatroom.contract.HostOperLogContract;
import com.callenix.peiwan.mvp.chatroom.presenter.HostOperLogPresenter;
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
 * 主持操作记录
 */

public class HostOperRecordActivity extends BaseMvpActivity<HostOperLogPresenter> implements HostOperLogContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.tv_starttime)
    TextView tvStarttime;
    @BindView(R.id.ll_starttime)
    RelativeLayout llStarttime;
    @BindView(R.id.tv_endtime)
    TextView tvEndtime;
    @BindView(R.id.ll_endtime)
    RelativeLayout llEndtime;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    /**
     * One-based page number. Refresh and search reset it to 1, onLoadMoreRequested raises it
     * before each request, and loadMoreFail lowers it again.
     */
    private int page = 1;
    private HostOperLogAdapter adapter;
    private List<HostOperLogBean> listHost;
    /**
     * Both stay empty strings until the end-time picker copies the two labels in. Before that,
     * every query sends empty time bounds.
     */
    private String starttime = "";
    private String endtime = "";
    private String uid = "";
    private String type = "";
    /**
     * Read from the "roomInfo" intent extra and sent as room_id in every query.
     */
    private String roomid;

    @Override
    public void initData() {
        mTitleBar.setTitle("主持操作记录");
        roomid = getIntent().getStringExtra("roomInfo");
        listHost = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Vertical and not reversed. This manager is the one the list ends up using.
        LinearLayoutManager manager = new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new Divider(SizeUtils.dp2px(1), Color.parseColor("#f7f7f7"), false, SizeUtils.dp2px(0), 0, 0, 0));
        adapter = new HostOperLogAdapter(listHost);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the user scrolls
        // to the last row.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        String search = etSearch.getText().toString().trim();
        Map map = new HashMap();
        map.put("token", LoginUtils.getToken());
        map.put("room_id", roomid);
        map.put("timeStart", starttime);
        map.put("timeEnd", endtime);
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher m = p.matcher(search);
        // matches() is true only when the whole trimmed text is exactly one Chinese character. For
        // "abc测" it is false, so that text goes as uid, and an empty box sends uid as "". The
        // other query builders use find() instead.
        if (m.matches()) {
            map.put("type", search);
        } else {
            map.put("uid", search);
        }
        map.put("page", page + "");
        mPresenter.refreshList(map);
    }

    @Override
    public void initListener() {
        swipeContainer.setColorSchemeResources(R.color.colorTheme);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always starts again from the first page.
                page = 1;
                String search = etSearch.getText().toString().trim();
                Map map = new HashMap();
                map.put("token", LoginUtils.getToken());
                map.put("room_id", roomid);
                map.put("timeStart", starttime);
                map.put("timeEnd", endtime);
                Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
                Matcher m = p.matcher(search);
                // find() is true if any single character lies in the CJK range. For example,
                // "abc测" is sent as type.
                if (m.find()) {
                    map.put("type", search);
                } else {
                    map.put("uid", search);
                }
                map.put("page", page + "");
                mPresenter.refreshList(map);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hostoperrecord;
    }


    /**
     * Only the search icon sends a query. The two time rows just open pickers, even though the
     * matcher and map are built for every click.
     */
    @OnClick({R.id.img_search, R.id.ll_starttime, R.id.ll_endtime})
    public void onClick(View view) {
        //搜索框内容
        String search = etSearch.getText().toString().trim();
        //判断是否含中文的正则表达式
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher m = p.matcher(search);
        Map map = new HashMap();
        switch (view.getId()) {
            case R.id.img_search:
                // A new search restarts paging from page 1.
                page = 1;
                map.put("token", LoginUtils.getToken());
                map.put("room_id", roomid);
                map.put("timeStart", starttime);
                map.put("timeEnd", endtime);
                if (m.find()) {
                    map.put("type", search);
                } else {
                    map.put("uid", search);
                }
                map.put("page", page + "");
                mPresenter.refreshList(map);
                break;
            case R.id.ll_starttime:
                // Picking a start time only fills its label. The starttime field and the list stay
                // unchanged until an end time is picked.
                setTime1(tvStarttime);
                break;
            case R.id.ll_endtime:
                setTime2(tvEndtime);
                break;
        }
    }


    //选择开始时间
    public void setTime1(TextView tv) {
        // The picker opens at the current date and time.
        Calendar selectedDate = Calendar.getInstance();
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Writes the chosen time as "yyyy-MM-dd HH:mm:ss". The same text is later copied
                // into the query.
                tv.setText(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)));
            }
        })
                .setType(new boolean[]{true, true, true, true, true, true})// 默认全部显示
                .build();
        pvTime.setDate(selectedDate);
        pvTime.show();
    }

    //选择结束时间
    public void setTime2(TextView tv) {
        Calendar selectedDate = Calendar.getInstance();
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tv.setText(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)));

                //搜索框内容
                String search = etSearch.getText().toString().trim();
                // Copies both labels, so this query and every later refresh, search or load-more
                // use the chosen range.
                starttime = tvStarttime.getText().toString();
                endtime = tvEndtime.getText().toString();
                //判断是否含中文的正则表达式
                Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
                Matcher m = p.matcher(search);
                Map map = new HashMap();
                map.put("token", LoginUtils.getToken());
                map.put("room_id", roomid);
                map.put("timeStart", starttime);
                map.put("timeEnd", endtime);
                if (m.find()) {
                    map.put("type", search);
                } else {
                    map.put("uid", search);
                }

                // Sends the current page value without resetting it.
                map.put("page", page + "");
                mPresenter.refreshList(map);
            }
        })
                .setType(new boolean[]{true, true, true, true, true, true})// 默认全部显示
                .build();
        pvTime.setDate(selectedDate);
        pvTime.show();
    }

    @Override
    public void refreshSuccess(List<HostOperLogBean> list) {
        // Adds the rows to listHost and hands the received list to the adapter as its new data.
        listHost.addAll(list);
        swipeContainer.setRefreshing(false);
        adapter.setNewData(list);
    }

    @Override
    public void refreshNoData() {
        // Null data clears every row, so the common empty layout shows in their place.
        adapter.setNewData(null);//空布局
        adapter.setEmptyView(R.layout.empty_view_common);
        swipeContainer.setRefreshing(false);
    }

    @Override
    public void refreshFail(ApiException e) {
        // Only stops the spinner. Rows already shown stay in place.
        swipeContainer.setRefreshing(false);
    }

    @Override
    public void loadMoreSuccess(List<HostOperLogBean> list) {
        // Appends the page, and loadMoreComplete lets the adapter ask for the next page on further
        // scrolling.
        adapter.addData(list);
        adapter.loadMoreComplete();
    }

    @Override
    public void loadMoreEnd() {
        // Tells the adapter there are no more pages, so scrolling to the end stops requesting.
        adapter.loadMoreEnd();
    }

    @Override
    public void loadMoreFail(ApiException e) {
        // Undoes the increment so a retry asks for the same page. For example, a failed page 3
        // sets page to 2, and the next request raises it back to 3.
        page = page - 1;
        adapter.loadMoreFail();
    }

    @Override
    protected HostOperLogPresenter createPresenter() {
        return new HostOperLogPresenter(this);
    }


    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the map is built, so the request carries the next page number.
        page = page + 1;
        //搜索框内容
        String search = etSearch.getText().toString().trim();
        //判断是否含中文的正则表达式
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher m = p.matcher(search);
        Map map = new HashMap();
        map.put("token", LoginUtils.getToken());
        map.put("room_id", roomid);
        map.put("timeStart", starttime);
        map.put("timeEnd", endtime);
        if (m.find()) {
            map.put("type", search);
        } else {
            map.put("uid", search);
        }
        map.put("page", page + "");
        mPresenter.loadMoreList(map);
    }
}
