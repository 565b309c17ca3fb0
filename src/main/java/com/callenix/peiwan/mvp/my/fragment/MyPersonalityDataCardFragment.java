/*
 * Shows one category of the user's owned dress-up items in a two-column grid, lets the user pick
 * one, and then equips or unequips it through the presenter. initData reads a category index from
 * the arguments and takes that category's items from the shared
 * MyPersonalityActivity.myPersonalityList. Item clicks record the choice in prop_type, prop_alias,
 * setValue, avatar_frame and isCancel, and preview frames or mount animations. The action button
 * sends prop_type and prop_alias to savePersonalityInfo or cancelPersonality, and the matching
 * success callback updates local storage and the websocket, then posts a PersonalityUpdataBean
 * carrying the tag on EventBus.
 */
package com.callenix.peiwan.mvp.my.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.base.BaseMvpFragment;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.MountsAnim;
import com.callenix.peiwan.mvp.my.adapter.MyPersonalityDataCardAdapter;
import com.callenix.peiwan.mvp.my.bean.PersonalityListBean;
import com.callenix.peiwan.mvp.my.contract.PersonalityDressFragmentContract;
import com.callenix.peiwan.mvp.my.presenter.PersonalityDressFragmentPresenter;
import com.callenix.peiwan.mvp.my.ui.MyPersonalityActivity;
import com.callenix.peiwan.mvp.my.ui.PersonalityDressUpActivity;
import com.callenix.peiwan.mvp.personinfo.bean.EditUserInfoBean;
import com.callenix.peiwan.mvp.personinfo.bean.PersonalityUpdataBean;
import com.callenix.peiwan.mvp.sweet.SweetheartCatActivity;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.socket.request.BaseSocketRequest;
import com.callenix.peiwan.util.LoginUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyPersonalityDataCardFragment extends BaseMvpFragment<PersonalityDressFragmentPresenter> implements PersonalityDressFragmentContract.PersonalityDressFragmentView {


    TextView itemMyPersonalityDataCardSenTv;
    RecyclerView itemMypersonalityDataCardRv;
    RelativeLayout itemMyPersonalityDataCardEmptyRl;

    /**
     * Index into MyPersonalityActivity.myPersonalityList, read from the arguments; it picks the
     * category shown here and goes into every update event.
     */
    private int tag = 0;

    /**
     * prop_type and prop_alias both empty means nothing is selected yet; onViewClicked checks
     * exactly this before calling the presenter.
     */
    private String prop_type = "";
    private String prop_alias = "";
    private String avatar_frame = "";
    /**
     * Value stored locally and sent over the websocket by setEditUserInfo: the item path for
     * chat_frame items, the alias for others, and empty when the clicked item is already in use.
     */
    private String setValue = "";
    private boolean isCancel = false;//是否取消装扮

    @Override
    public void savePersonalityInfoSuccess() {
        // Runs after the server accepts a save: the stored selection is applied locally and over
        // the socket first, then the event tells subscribers which category (tag) changed.
        setEditUserInfo();
        PersonalityUpdataBean personalityUpdataBean = new PersonalityUpdataBean();
        personalityUpdataBean.setTag(tag);
        EventBus.getDefault().post(personalityUpdataBean);
    }

    @Override
    public void cancelPersonalitySuccess() {
        // Cancel counterpart of savePersonalityInfoSuccess; the event is identical, so subscribers
        // cannot tell a save from a cancel by the event alone.
        canselUserInfo();
        PersonalityUpdataBean personalityUpdataBean = new PersonalityUpdataBean();
        personalityUpdataBean.setTag(tag);
        EventBus.getDefault().post(personalityUpdataBean);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected PersonalityDressFragmentPresenter createPresenter() {
        return new PersonalityDressFragmentPresenter(this);
    }

    @Override
    protected void initData() {
        // Bundle.getInt returns 0 when "tag" is absent, so a missing argument shows the first
        // category; a null arguments bundle would throw here.
        tag = getArguments().getInt("tag");
        // The list is the activity's own data, so the isselect flags set below change what the
        // activity holds.
        List<PersonalityListBean> list = MyPersonalityActivity.myPersonalityList.get(tag).getData();
        if (list.size() > 0) {
            //进入页面判断使用状态
            for (int i = 0; i < list.size(); i++) {
                // Items already in use start selected and put the button into cancel mode; if
                // several are in use, the last one's type and alias win, and setValue stays empty.
                if (list.get(i).getUse_status() == 1) {
                    list.get(i).setIsselect(1);
                    itemMyPersonalityDataCardSenTv.setBackgroundResource(R.drawable.personality_sen_delete_bg);
                    itemMyPersonalityDataCardSenTv.setText("取消装扮");
                    prop_type = list.get(i).getProp_type();
                    prop_alias = list.get(i).getAlias();
                    isCancel = true;
                }
            }

            // Two items per row.
            itemMypersonalityDataCardRv.setLayoutManager(new GridLayoutManager(mContext, 2));
            MyPersonalityDataCardAdapter myPersonalityDataCardAdapter = new MyPersonalityDataCardAdapter(list);
            itemMypersonalityDataCardRv.setAdapter(myPersonalityDataCardAdapter);

            myPersonalityDataCardAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Selection is reset first, so the fields hold only the item clicked now.
                    prop_type = "";
                    prop_alias = "";
                    // Single selection: every flag is cleared, the clicked item is flagged, and
                    // setNewData redraws the grid with the new highlight.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setIsselect(0);
                    }
                    list.get(position).setIsselect(1);
                    adapter.setNewData(list);
                    //判断是否使用状态
                    if (list.get(position).getUse_status() == 1) {
                        //取消装扮
                        isCancel = true;
                        itemMyPersonalityDataCardSenTv.setText("取消装扮");
                        itemMyPersonalityDataCardSenTv.setBackgroundResource(R.drawable.personality_sen_delete_bg);
                        setValue = "";
                    } else {
                        isCancel = false;
                        itemMyPersonalityDataCardSenTv.setText("立即装扮");
                        itemMyPersonalityDataCardSenTv.setBackgroundResource(R.drawable.personality_sen_bg);
                        // For example, a chat_frame item stores its path in setValue, while a
                        // mounts item stores its alias.
                        if (list.get(position).getProp_type().equals("chat_frame")){
                            setValue = list.get(position).getPath();
                        }else {
                            setValue = list.get(position).getAlias();
                        }
                    }

                    // Frame-like items are previewed on the static personalityDressupFl of
                    // PersonalityDressUpActivity, and the path is kept in avatar_frame for
                    // setEditUserInfo to save.
                    if (list.get(position).getProp_type().equals("avatar_frame") || list.get(position).getProp_type().equals("chat") || list.get(position).getProp_type().equals("chat_frame")) {
                        //头像边框气泡皮肤
                        avatar_frame = "";
                        PersonalityDressUpActivity.personalityDressupFl.setFrame(list.get(position).getPath());
                        avatar_frame = list.get(position).getPath();
                    }
                    // Mount items play their animation right away, using the item alias and the
                    // logged-in user's name.
                    if (list.get(position).getProp_type().equals("mounts")) {
                        //座驾动画
                        MountsAnim.PersonalityMountsationAnim(mActivity, list.get(position).getAlias(), LoginUtils.getName());
                    }
                    prop_type = list.get(position).getProp_type();
                    prop_alias = list.get(position).getAlias();
                }
            });
        } else {
            itemMyPersonalityDataCardEmptyRl.setVisibility(View.VISIBLE);
        }
    }

    private void setEditUserInfo() {

        // Branches on the category type, not the clicked item's prop_type; avatar_frame is only
        // saved to SPUtils, the other four types update LoginUtils and send edit_user_info, and
        // any other type does nothing.
        if (MyPersonalityActivity.myPersonalityList.get(tag).getType().equals("avatar_frame")) {
            //头像边框
            SPUtils.getInstance().put("avatar_frame", avatar_frame);
        } else if (MyPersonalityActivity.myPersonalityList.get(tag).getType().equals("medal")) {
            //后台头饰
            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("edit_user_info", new EditUserInfoBean("medal", setValue)));
            LoginUtils.setMedal(setValue);
        } else if (MyPersonalityActivity.myPersonalityList.get(tag).getType().equals("mounts")) {
            //座驾
            LoginUtils.setMounts(setValue);
            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("edit_user_info", new EditUserInfoBean("mounts_alias", setValue)));
        } else if (MyPersonalityActivity.myPersonalityList.get(tag).getType().equals("chat_frame")) {
            //座位
            LoginUtils.setZuowei(setValue);
            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("edit_user_info", new EditUserInfoBean("zuowei", setValue)));
        } else if (MyPersonalityActivity.myPersonalityList.get(tag).getType().equals("chat")) {
            //语聊气泡
            LoginUtils.setSpeak(setValue);
            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("edit_user_info", new EditUserInfoBean("speak", setValue)));
        }
    }

    private void canselUserInfo() {
        // Mirrors setEditUserInfo, but the socket messages carry the literal "1" while the
        // LoginUtils setters receive setValue.
        if (MyPersonalityActivity.myPersonalityList.get(tag).getType().equals("avatar_frame")) {
            //头像边框
            SPUtils.getInstance().put("avatar_frame", "");
        } else if (MyPersonalityActivity.myPersonalityList.get(tag).getType().equals("medal")) {
            //后台头饰
            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("edit_user_info", new EditUserInfoBean("medal", "1")));
            LoginUtils.setMedal(setValue);
        } else if (MyPersonalityActivity.myPersonalityList.get(tag).getType().equals("mounts")) {
            //座驾
            LoginUtils.setMounts(setValue);
            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("edit_user_info", new EditUserInfoBean("mounts_alias", "1")));
        } else if (MyPersonalityActivity.myPersonalityList.get(tag).getType().equals("chat_frame")) {
            //座位
            LoginUtils.setZuowei(setValue);
            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("edit_user_info", new EditUserInfoBean("zuowei", "1")));
        } else if (MyPersonalityActivity.myPersonalityList.get(tag).getType().equals("chat")) {
            //语聊气泡
            LoginUtils.setSpeak(setValue);
            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("edit_user_info", new EditUserInfoBean("speak", "1")));
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_personality_data_card;
    }

    /**
     * Called by the debounced click listeners attached in
     * MyPersonalityDataCardFragment_ViewBinding.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_my_personality_data_card_sen_tv:
                // Both fields empty means no item was pre-selected or clicked, so only a toast is
                // shown.
                if (prop_type.equals("") && prop_alias.equals("")) {
                    msgToast("请先选择装扮哟");
                } else {
                    // isCancel decides between the two requests; both send the same token,
                    // prop_type and prop_alias parameters.
                    if (isCancel) {
                        Map<String, String> params = new HashMap<>();
                        params.put("token", LoginUtils.getToken(mContext));
                        params.put("prop_type", prop_type);
                        params.put("prop_alias", prop_alias);
                        mPresenter.cancelPersonality(params);
                    } else {
                        Map<String, String> params = new HashMap<>();
                        params.put("token", LoginUtils.getToken(mContext));
                        params.put("prop_type", prop_type);
                        params.put("prop_alias", prop_alias);
                        mPresenter.savePersonalityInfo(params);
                    }
                }
                break;
            case R.id.item_my_personality_data_card_empty_tv:
                // The empty-state text opens SweetheartCatActivity.
                startActivity(new Intent(mContext, SweetheartCatActivity.class));
                break;
        }
    }
}
