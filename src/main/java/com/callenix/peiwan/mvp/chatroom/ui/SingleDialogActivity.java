/*
 * Full-screen dialog-style activity for a room's dispatch order. It first asks the presenter for
 * the room's existing order, and showOrderSuccess and showOrderFail both then request the tab
 * list, which getTab turns into one tab and one empty GiftFragment per game or recreation entry.
 * Tab selection sets class_id and the radio group sets sex, and the submit button sends both with
 * the remark. The cancel and ok buttons instead send a status change for the stored showOrderBean.
 * A successful send or modify posts a SendOrderSuccessEvent and finishes; a send also pushes a
 * socket message to the returned uids.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.baselibrary.util.statusbar.StatusBarCompat;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.SendOrderBean;
import com.callenix.peiwan.mvp.chatroom.bean.SendOrderSuccessEvent;
import com.callenix.peiwan.mvp.chatroom.bean.ServiceBean;
import com.callenix.peiwan.mvp.chatroom.bean.ShowOrderBean;
import com.callenix.peiwan.mvp.chatroom.bean.TabEntity;
import com.callenix.peiwan.mvp.chatroom.contract.SingleDialogContract;
import com.callenix.peiwan.mvp.chatroom.presenter.SingleDialogPresenter;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.socket.request.BaseSocketRequest;
import com.callenix.peiwan.socket.requestbean.SendOrdersMsgBean;
import com.callenix.peiwan.util.LoginUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 单点弹框
 **/
public class SingleDialogActivity extends BaseMvpActivity<SingleDialogPresenter> implements SingleDialogContract.View {
    @BindView(R.id.ll_other)
    LinearLayout llOther;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.rb_bx)
    RadioButton rbBx;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_woman)
    RadioButton rbWoman;
    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.ll_olddetails)
    LinearLayout llOlddetails;
    @BindView(R.id.sviewpage)
    SViewPager sviewpage;

    /**
     * Kept index-aligned with mTabEntities and listTab: getTab adds one fragment per tab name, and
     * MyPagerAdapter takes its count from listTab but its pages from here.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Each array holds a single icon, and getTab reads index 0 for every tab, so all tabs share
     * the same selected and unselected icon.
     */
    private int[] mIconUnselectIds = {
            R.mipmap.logo};
    private int[] mIconSelectIds = {
            R.mipmap.logo};
    private String roomid;
    /**
     * Tab titles and their class ids as strings, filled in the same order by getTab, so tab
     * position i maps to listTabid.get(i).
     */
    private List<String> listTab;
    private List<String> listTabid;
    /**
     * Stays empty until a tab is selected; the submit handler then falls back to the first id in
     * listTabid.
     */
    private String class_id = "";
    /**
     * Holds 0, 1 or 2 for rb_bx, rb_man or rb_woman, and starts at 0 to match rb_bx.
     */
    private int sex = 0;
    /**
     * Null until showOrderSuccess receives an existing order; getTab uses it to preselect that
     * order's tab, and the cancel and ok buttons read its id.
     */
    private ShowOrderBean showOrderBean;

    @Override
    protected void setStatusBar() {
        StatusBarCompat.setTranslucent(getWindow(), true);
    }

    @Override
    protected Boolean isHeader() {
        return false;
    }

    @Override
    public void initData() {
        Display display = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // Scaling by 1.0 keeps the full display size in pixels, so the window is stretched over
        // the whole screen.
        p.height = (int) (display.getHeight() * 1.0); // 高度设置为屏幕高度
        p.width = (int) (display.getWidth() * 1.0); // 宽度设置为屏幕宽度
        getWindow().setAttributes(p); // 设置生效
        // Both lists are created before any request is sent, because getTab appends to them when
        // the tab data arrives.
        listTab = new ArrayList<>();
        listTabid = new ArrayList<>();

        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("room_id", getIntent().getStringExtra("roomid"));
        // Only the token and room id are sent here; the tab list is requested later, from
        // showOrderSuccess and showOrderFail.
        mPresenter.getShowOrder(map);
    }

    @Override
    public void initListener() {
        llOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.anim_pop_bottom_enter, R.anim.anim_pop_bottom_out);
            }
        });
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The position can index listTabid directly because getTab builds the tabs and
                // listTabid in the same order.
                class_id = "" + listTabid.get(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_bx:
                        sex = 0;
                        break;
                    case R.id.rb_man:
                        sex = 1;
                        break;
                    case R.id.rb_woman:
                        sex = 2;
                        break;
                }
            }
        });
        /**
         * 提交申请
         */
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String remark = edContent.getText().toString().trim();
                // A remark is required; because it is trimmed first, a remark of only spaces is
                // rejected as well.
                if (TextUtils.isEmpty(remark)) {
                    msgToast("请填写您的备注！");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("token", LoginUtils.getToken());
                map.put("room_id", getIntent().getStringExtra("roomid"));
                // Fallback when no tab was tapped: the first tab's id is used, e.g. ids ["3","5"]
                // give class_id "3". With no tabs at all, the submit is refused.
                if ("".equals(class_id) || TextUtils.isEmpty(class_id)) {
                    if (listTabid.isEmpty()) {
                        msgToast("请选择类型！");
                        return;
                    }
                    class_id = listTabid.get(0);
                }
                map.put("class_id", class_id);
                map.put("sex", sex + "");
                map.put("remark", remark);
                mPresenter.sendOrder(map);
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> map = new HashMap<>();
                // Reads the stored order, so showOrderBean must already be set by
                // showOrderSuccess. The ok button sends the same id with status "2" instead of
                // "3".
                map.put("id", showOrderBean.getId() + "");
                map.put("status", "3");
                mPresenter.modifySendOrder(map);
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> map = new HashMap<>();
                map.put("id", showOrderBean.getId() + "");
                map.put("status", "2");
                mPresenter.modifySendOrder(map);
            }
        });
    }

    @Override
    public void getTab(ServiceBean bean) {
        // Game entries are added first and recreation entries after them, so both tabs and
        // listTabid run games first, then recreations.
        if (bean != null) {
            if (bean.getGame() != null && bean.getGame().size() > 0) {
                for (int j = 0; j < bean.getGame().size(); j++) {
                    listTab.add(bean.getGame().get(j).getName());
                    listTabid.add(bean.getGame().get(j).getId() + "");
                }
            }
            if (bean.getRecreation() != null && bean.getRecreation().size() > 0) {
                for (int j = 0; j < bean.getRecreation().size(); j++) {
                    listTab.add(bean.getRecreation().get(j).getName());
                    listTabid.add(bean.getRecreation().get(j).getId() + "");
                }
            }
        }
        // Adds one TabEntity and one GiftFragment with an empty list per title, keeping
        // mTabEntities, mFragments and listTab the same length.
        for (int i = 0; i < listTab.size(); i++) {
            mTabEntities.add(new TabEntity(listTab.get(i), mIconSelectIds[0], mIconUnselectIds[0]));
            mFragments.add(GiftFragment.newInstance(new ArrayList<>()));
        }
        // The adapter is set before setViewPager because the tab layout builds its tabs from the
        // adapter's page titles.
        sviewpage.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tablayout.setViewPager(sviewpage);
        // Preselects the tab of an existing order by parsing each id back to an int and comparing
        // it with getClassId. For example, listTabid ["3","5","9"] with class id 5 selects tab 1.
        // The loop has no break, so a duplicated id ends on its last position.
        if (showOrderBean != null) {
            for (int i = 0; i < listTabid.size(); i++) {
                if (showOrderBean.getClassId() == Integer.parseInt(listTabid.get(i))) {
                    tablayout.setCurrentTab(i);
                }
            }
        }
    }

    @Override
    public void showOrderSuccess(ShowOrderBean showOrderBean) {
        // The tab request is sent whether or not an order came back.
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        mPresenter.getTable(map);
        if (showOrderBean != null) {
            // With an existing order, the details area is shown, submit is hidden, and the form is
            // filled from the order.
            llOlddetails.setVisibility(View.VISIBLE);
            tvSubmit.setVisibility(View.GONE);
            this.showOrderBean = showOrderBean;
            edContent.setText(this.showOrderBean.getRemark());
            // getSex is a string parsed to int. Values 0, 1 and 2 check rb_bx, rb_man and
            // rb_woman, and any other value leaves the buttons unchanged. Checking a button inside
            // the group also fires the group listener, which updates the sex field.
            if (Integer.parseInt(this.showOrderBean.getSex()) == 0) {
                rbBx.setChecked(true);
                rbMan.setChecked(false);
                rbWoman.setChecked(false);
            } else if (Integer.parseInt(this.showOrderBean.getSex()) == 1) {
                rbBx.setChecked(false);
                rbMan.setChecked(true);
                rbWoman.setChecked(false);
            } else if (Integer.parseInt(this.showOrderBean.getSex()) == 2) {
                rbBx.setChecked(false);
                rbMan.setChecked(false);
                rbWoman.setChecked(true);
            }
        }
    }

    @Override
    public void showOrderFail() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        mPresenter.getTable(map);
    }

    @Override
    public void sendOrderSuccess(SendOrderBean sendOrderBean) {
        if (sendOrderBean != null) {
            List<Integer> uids = sendOrderBean.getUids();
            String sendOrderid = sendOrderBean.getSendOrderid();
            // Forwards the new order id and the returned uids over the shared web socket as a
            // send_orders_message request.
            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("send_orders_message", new SendOrdersMsgBean(sendOrderid, uids)));
            // Event code 1 marks a newly sent order; modifySendOrderSuccess posts 2 for a status
            // change.
            EventBus.getDefault().post(new SendOrderSuccessEvent(1));
            finish();
        }
    }

    @Override
    public void modifySendOrderSuccess() {
        EventBus.getDefault().post(new SendOrderSuccessEvent(2));
        finish();
    }

    @Override
    protected SingleDialogPresenter createPresenter() {
        return new SingleDialogPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_singledialog;
    }

    /**
     * Takes pages from mFragments but count and titles from listTab, so both lists must grow
     * together as they do in getTab.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return listTab.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return listTab.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
