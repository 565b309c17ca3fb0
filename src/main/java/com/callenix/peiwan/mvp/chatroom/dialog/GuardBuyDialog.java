/*
 * Presents a bottom sheet where the user buys a guard tier for the member passed in, with one
 * pager tab per tier. The presenter loads the tier configs and the guard records for that member's
 * uid. showGuardList stores both lists and only then builds the indicator and pager, whose adapter
 * looks up a config and a record by id for each page. Every page fragment receives the shared
 * success action, so a purchase on any tab closes the whole dialog. The status layout manager
 * switches the view between loading, success and error states.
 */
package com.callenix.peiwan.mvp.chatroom.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.GuardConfigCollection;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.mvp.chatroom.contract.GuardBuyContract;
import com.callenix.peiwan.mvp.chatroom.fragment.GuardShowFragment;
import com.callenix.peiwan.mvp.chatroom.presenter.GuardBuyPresenter;
import com.callenix.peiwan.mvp.home.ui.HomeFragmentMain;
import com.callenix.peiwan.util.DrawableUtils;
import com.callenix.peiwan.util.dialog.MvpNiceDialog;
import com.callenix.peiwan.widget.statuslayoutManager.StatusLayoutManager;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.viewpager.SViewPager;

import io.reactivex.functions.Action;

import java.util.List;

public class GuardBuyDialog extends MvpNiceDialog implements GuardBuyContract.GuardListView {
    /**
     * Bundle keys shared by newInstance and onCreate; both sides must use the same constant.
     */
    private static final String ARG_PWINFO="arg_pwinfo";
    private static final String ARG_POSITION="arg_position";
    @BindView(R.id.indicator_guard)
    FixedIndicatorView indicatorView;
    @BindView(R.id.vp_guard)
    SViewPager viewPager;
    @BindView(R.id.layout_guard_buy)
    LinearLayout layoutBuy;
    private MemberInfo info;
    /**
     * Tab to open on; 2 selects the third and last tab, and is also the fallback when the argument
     * is missing.
     */
    private int position=2;
    StatusLayoutManager statusLayoutManager;
    private List<GuardConfigCollection.GuardConfig> configList;
    private List<GuardConfigCollection.GuardRecord> guardRecordList;

    /**
     * Handed to every page fragment through setSuccess so any of them can close this dialog after
     * a purchase.
     */
    private Action success=new Action() {
        @Override
        public void run() throws Exception {
            dismiss();//购买成功后关闭弹窗
        }
    };

    /**
     * Opens on tab index 2 unless a position is given.
     */
    public static GuardBuyDialog newInstance(MemberInfo info, String room_id){
        return newInstance(info,room_id,2);
    }
    public static GuardBuyDialog newInstance(MemberInfo info, String room_id, int position){
        // This writes room_id into the caller's MemberInfo object itself before it is serialized,
        // so the caller's instance also carries the room id afterwards.
        info.room_id=room_id;
        Bundle bundle=new Bundle();
        bundle.putSerializable(ARG_PWINFO,info);
        // The position is stored as a boxed Integer, which onCreate reads back with getInt.
        bundle.putSerializable(ARG_POSITION,position);
        GuardBuyDialog dialog=new GuardBuyDialog();
        dialog.setArguments(bundle);
        return dialog;
    }
    /**
     * Height and bottom placement are fixed here, before the dialog is shown, rather than taken
     * from arguments.
     */
    public GuardBuyDialog() {
        setHeight(360);
        setShowBottom(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        info= (MemberInfo) bundle.getSerializable(ARG_PWINFO);
        position=bundle.getInt(ARG_POSITION,2);

    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        // Views are bound only here, so indicatorView, viewPager and layoutBuy stay null until the
        // dialog's view is built.
        ButterKnife.bind(this,holder.getConvertView());
        layoutBuy.setBackground(DrawableUtils.buildPaintDrawable("#ffffff",15,15));
    }

    /**
     * Must run only after showGuardList has filled configList and guardRecordList, because the
     * adapter's pages read both lists when they are created.
     */
    private void initIndicator(){
        int colorTitle= ContextCompat.getColor(getActivity(),R.color.black_content);
        indicatorView.setOnTransitionListener(new HomeFragmentMain.OnTransitionTextBoldListener().setColor(Color.BLACK,colorTitle)
                .setSize(16, 14));
        indicatorView.setSplitMethod(FixedIndicatorView.SPLITMETHOD_EQUALS);
        IndicatorViewPager indicatorVp=new IndicatorViewPager(indicatorView,viewPager);
        indicatorVp.setAdapter(new GuardVPAdapter(getChildFragmentManager()));
        // Jumps to the starting tab from the arguments without a scroll animation.
        indicatorVp.setCurrentItem(position,false);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The status manager is created before the load request, since showLoading, showGuardList
        // and showError all use it and would hit a null field otherwise.
        statusLayoutManager=new StatusLayoutManager.Builder(getView()).build();
        presenter.loadGuardList(info.uid);
    }

    @Override
    public void showGuardList(GuardConfigCollection list) {
        statusLayoutManager.showSuccessLayout();
        configList=list.getConfig();
        guardRecordList=list.getGuard();
        initIndicator();
    }

    @Override
    public void showError() {
        statusLayoutManager.showErrorLayout();
    }

    /**
     * Linear search by config id; returns null when no config matches, and that null is passed on
     * to the page fragment.
     */
    private GuardConfigCollection.GuardConfig getConfig(int id){
        for (GuardConfigCollection.GuardConfig config :configList){
            if (config.getId()==id){
                return config;
            }
        }
        return null;
    }
    /**
     * Same lookup over the guard records, matched on guard_cfg_id; null means there is no record
     * for that tier.
     */
    private GuardConfigCollection.GuardRecord getRecord(int guardCfgId){
        for (GuardConfigCollection.GuardRecord record:guardRecordList){
            if (record.getGuard_cfg_id()==guardCfgId){
                return record;
            }
        }
        return null;
    }

    /**
     * Created together with the dialog and handed to the base class through getPresenter.
     */
    private GuardBuyContract.GuardBuyPresenter presenter=new GuardBuyPresenter(this);
    @Override
    protected IBasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_radio_guard_buy;
    }

    @Override
    public void showLoading() {
        statusLayoutManager.showLoadingLayout();
    }

    class GuardVPAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter{
        String [] tab={ "黄金守护", "白银守护", "青铜守护"};

        public GuardVPAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView==null){
                TextView textView=new TextView(container.getContext());
                convertView=textView;
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                textView.setGravity(Gravity.CENTER);
            }
            ((TextView)convertView).setText(tab[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Page index and config id run in opposite order: page 0 uses config and record 3 with
            // type 1, page 1 uses 2 with type 3, and page 2 uses 1 with type 5. So the default
            // start tab 2 shows config 1 with type 5.
            switch (position){
                case 0:
                    return GuardShowFragment.newInstance(1,info,getConfig(3)).setRecord(getRecord(3)).setSuccess(success);
                case 1:
                    return GuardShowFragment.newInstance(3,info,getConfig(2)).setRecord(getRecord(2)).setSuccess(success);
                case 2:
                    return GuardShowFragment.newInstance(5,info,getConfig(1)).setRecord(getRecord(1)).setSuccess(success);
            }
            // Not reached while getCount returns the three tab titles, but keeps the method
            // returning a page for any other index.
            return new Fragment();
        }

        @Override
        public int getCount() {
            return tab.length;
        }
    }
}
