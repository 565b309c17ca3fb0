/*
 * Sets up an 8-yuan trial offer. On start the screen asks the presenter whether a setting already
 * exists, and the view callbacks decide what follows. checkYes fills a read-only panel with the
 * saved times and game names, while checkNo requests the service list, which getSuccess shows as
 * tags the user can toggle. The user picks a start time, which also sets an end time five hours
 * later, and onSubmit sends both with the chosen class ids. The checks list holds positions into
 * listService and is the selection state shared by the tag adapter, the click listener and
 * onSubmit.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.bean.EightBean;
import com.callenix.peiwan.mvp.my.bean.ServiceBean;
import com.callenix.peiwan.mvp.my.contract.EightContract;
import com.callenix.peiwan.mvp.my.presenter.EightPresenter;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.dialog.DialogUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EightFragment extends BaseActivity implements EightContract.EightView{

    private EightPresenter presenter;

    /**
     * Service list from the last non-null getSuccess; the positions in checks index into it.
     */
    private List<ServiceBean> listService;

    /**
     * Positions of selected tags in listService, in the order they were tapped; onSubmit joins
     * their class ids in that same order.
     */
    private List<Integer> checks;

    TagFlowLayout flowlayout;

    TextView tvNull;
    TextView tvBegin;
    TextView tvEnd;
    TextView tvSubmit;

    LinearLayout llEdit;
    TagFlowLayout flowlayoutShow;
    TextView tvBeginShow;
    TextView tvEndShow;
    LinearLayout llShow;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_eight_yuan;
    }

    public EightFragment() {
        presenter = new EightPresenter(this);
        // Starts empty, so onSubmit rejects a submit made before any tag is chosen.
        checks =new ArrayList<>();
    }


    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        mTitleBar.setTitle("8元体验设置");
        Map<String, String> map =new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        presenter.check(map);
    }

    public void onViewClicked() {
        setBegin();
    }

    public void onSubmit(){
        // The start text stays empty until a time is picked in setBegin, and tvEnd is filled in
        // the same step, so checking tvBegin covers both fields.
        if(tvBegin.getText().toString().equals("")){
            ToastUtils.show("请选择时间");
            return;
        }
        if(checks.size()>0){
        }else{
            ToastUtils.show("请选择游戏");
            return;
        }
        Map<String, String> map =new HashMap<>();
        map.put("is_add", "1");
        map.put("token", LoginUtils.getToken(mContext));
        map.put("begin",tvBegin.getText().toString());
        map.put("end",tvEnd.getText().toString());
        // Builds a comma-separated list: for checks [2, 0], where position 2 has class_id 7 and
        // position 0 has class_id 3, the result is "7,3".
        String ids ="";
        for (int i = 0; i < checks.size(); i++) {
            if(ids.equals("")){
                ids=ids+listService.get(checks.get(i)).class_id;
            }else{
                ids=ids+","+listService.get(checks.get(i)).class_id;
            }
        }
        map.put("class_id",ids);
        presenter.submit(map);
    }

    public void setBegin(){
        // start of the selectable range
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(new Date());//系统当前时间
        // end of the selectable range: ten days from now
        Calendar endDate = Calendar.getInstance();
        // Ten days is 864,000,000 ms, which still fits in an int, so the product does not overflow
        // before it is added to the long time.
        endDate.setTime(new Date(System.currentTimeMillis()+1000*60*60*24*10));
        // A new picker is built on each tap. It covers now to ten days ahead, hides seconds and
        // opens at the current time.
        TimePickerView pvBookTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                // The range includes the current minute, so a moment already past can be picked;
                // such a pick is rejected and leaves both fields unchanged.
                if(date.getTime() <new Date().getTime()){
                    ToastUtils.show("请选择正确的时间");
                    return;
                }
                tvBegin.setText(TimeUtils.date2String(date,new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)));
                // The end is always five hours (18,000,000 ms) after the start, so a start of
                // 14:00 gives an end of 19:00.
                tvEnd.setText(TimeUtils.date2String(new Date(date.getTime()+1000*60*60*5),new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)));
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setRangDate(selectedDate,endDate)
                .build();
        pvBookTime.setDate(selectedDate);
        pvBookTime.show();
    }

    @Override
    public void checkYes(EightBean bean) {
        llEdit.setVisibility(View.GONE);
        llShow.setVisibility(View.VISIBLE);
        // stimer and etimer are read as seconds since the epoch and multiplied by 1000 for Date; a
        // non-numeric value makes Long.valueOf throw NumberFormatException.
        tvBeginShow.setText(TimeUtils.date2String(new Date(Long.valueOf(bean.stimer)*1000),new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)));
        tvEndShow.setText(TimeUtils.date2String(new Date(Long.valueOf(bean.etimer)*1000),new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)));
        // Saved names show as plain black text with no background and no selection icon, unlike
        // the tags in the edit panel.
        flowlayoutShow.setAdapter(new TagAdapter<String>(bean.names) {

            @Override
            public View getView(FlowLayout parent, int i, String s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.flow_item, parent, false);
                tv.setTextColor(getResources().getColor(R.color.black_word));
                tv.setTextSize(14);
                tv.setBackgroundResource(0);
                tv.setText(s);
                return tv;
            }
        });
    }

    @Override
    public void checkNo() {
        Map<String, String> map =new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        presenter.getService(map);
    }

    @Override
    public void checkFail() {
        ToastUtils.show("网络连接超时，请稍后再试");
    }

    @Override
    public void getSuccess(List<ServiceBean> list) {
        // A null list leaves the previous list, selection and tags as they were.
        if(list!=null){
            listService=list;
            if(listService.size()==0){
                flowlayout.setVisibility(View.GONE);
                tvNull.setVisibility(View.VISIBLE);
            }else{
                flowlayout.setVisibility(View.VISIBLE);
                tvNull.setVisibility(View.GONE);
                // The selection is reset with each new list, so positions from an earlier list
                // cannot point at different services.
                checks = new ArrayList<>();
                flowlayout.setAdapter(new TagAdapter<ServiceBean>(list) {
                    @Override
                    public View getView(FlowLayout parent, int i, ServiceBean serviceBean) {
                        // With no context no tag view can be inflated, so null is returned.
                        if(mContext==null){
                            return null;
                        }
                        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.flow_item_service, parent, false);
                        tv.setText(serviceBean.name);
                        Drawable drawable = getResources().getDrawable(R.mipmap.zhekougouxuan_grzx);
                        Drawable drawable2 = getResources().getDrawable(R.mipmap.zhekouweigouxuan_grzx);
                        /// 这一步必须要做,否则不会显示.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                        // The first drawable marks selected positions and the second marks
                        // unselected ones.
                        if(checks.contains(i)){
                            tv.setCompoundDrawables(drawable, null, null, null); // 设置左图标
                        }else{
                            tv.setCompoundDrawables(drawable2, null, null, null); // 设置左图标
                        }
                        return tv;
                    }
                });

                flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        if(checks.contains(position)){
                            // The cast to Integer makes remove match by value. remove(int) would
                            // delete by index, so with checks [3] a tap on position 3 would go out
                            // of range.
                            checks.remove((Integer) position);
                        }else{
                            checks.add(position);
                        }
                        // Redraws every tag through getView so each icon matches the updated
                        // checks.
                        flowlayout.onChanged();
                        return false;
                    }
                });
            }
        }
    }

    @Override
    public void getFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void submitSuccess(String msg) {
        ToastUtils.show(msg);
        // Closes the hosting activity once the setting is saved.
        mActivity.finish();
    }

    @Override
    public void submitFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showProgress() {
        DialogUtils.progressShow();
    }

    @Override
    public void hideProgress() {
        DialogUtils.progressHide();
    }

}
