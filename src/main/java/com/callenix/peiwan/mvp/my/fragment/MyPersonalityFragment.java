/*
 * Shows one category of the user's owned dress-up items in a three-column grid, taken from
 * MyPersonalityActivity.myPersonalityList at the index passed in the "tag" argument. Tapping an
 * item makes it the only selection, passes its path to
 * PersonalityDressUpActivity.personalityDressupFl.setFrame or plays the mount animation, and
 * records what the action button should send. The button asks the presenter to cancel or apply,
 * depending on isCancel. The presenter's success callbacks then update local storage and the
 * WebSocket, and post a PersonalityUpdataBean carrying the tag on EventBus. The fields carry state
 * from the click listener to onViewClicked and then to the success callbacks, so an item must be
 * selected before the button does anything.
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
import com.callenix.peiwan.mvp.my.adapter.MyPersonalityAdapter;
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

public class MyPersonalityFragment extends BaseMvpFragment<PersonalityDressFragmentPresenter> implements PersonalityDressFragmentContract.PersonalityDressFragmentView {

    /**
     * Assigned by MyPersonalityFragment_ViewBinding and null until binding has run.
     */
    RelativeLayout itemMyPersonalityEmptyRl;
    RecyclerView itemPersonalityRv;
    TextView itemPersonalitysentv;
    //当前第几个装备
    private int tag = 0;
    /**
     * Type and alias of the selected item, sent as request parameters; when both are empty,
     * onViewClicked treats it as nothing selected.
     */
    private String prop_type = "";
    private String prop_alias = "";
    /**
     * Path of the last tapped avatar_frame, chat or chat_frame item, stored in SPUtils only when
     * the category being applied is avatar_frame.
     */
    private String avatar_frame = "";
    /**
     * Value stored locally and sent over the socket on apply: the path for chat_frame items, the
     * alias for other types, and "" when an item already in use is tapped.
     */
    private String setValue = "";
    /**
     * True means the button is in cancel mode, so onViewClicked calls cancelPersonality instead of
     * savePersonalityInfo.
     */
    private boolean isCancel = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_personality;
    }

    /**
     * Called by the presenter after a save request succeeds; local state is written first, then
     * listeners get the tag so they can refresh that category.
     */
    @Override
    public void savePersonalityInfoSuccess() {//装扮
        setEditUserInfo();
        PersonalityUpdataBean personalityListBean = new PersonalityUpdataBean();
        personalityListBean.setTag(tag);
        EventBus.getDefault().post(personalityListBean);
    }

    /**
     * Called by the presenter after a cancel request succeeds, in the same order as the save path.
     */
    @Override
    public void cancelPersonalitySuccess() {//取消
        canselUserInfo();
        PersonalityUpdataBean personalityListBean = new PersonalityUpdataBean();
        personalityListBean.setTag(tag);
        EventBus.getDefault().post(personalityListBean);
    }

    @Override
    protected PersonalityDressFragmentPresenter createPresenter() {
        return new PersonalityDressFragmentPresenter(this);
    }

    @Override
    protected void initData() {
        // getArguments() must be non-null, and tag must be a valid index into myPersonalityList,
        // which has to be filled before this runs.
        tag = getArguments().getInt("tag");
        final List<PersonalityListBean> list = MyPersonalityActivity.myPersonalityList.get(tag).getData();
        // An empty category only shows the empty layout; no layout manager or adapter is attached.
        if (list.size()>0) {
            for (int i = 0; i < list.size(); i++) {
                // Items already in use start selected and put the button in cancel mode; if
                // several have use_status 1, the last one decides prop_type and prop_alias.
                // setValue is not touched here and stays "" until a tap.
                if (list.get(i).getUse_status() == 1) {
                    list.get(i).setIsselect(1);
                    itemPersonalitysentv.setBackgroundResource(R.drawable.personality_sen_delete_bg);
                    itemPersonalitysentv.setText("取消装扮");
                    prop_type = list.get(i).getProp_type();
                    prop_alias = list.get(i).getAlias();
                    isCancel = true;
                }
            }
            // Three columns per row.
            itemPersonalityRv.setLayoutManager(new GridLayoutManager(mContext, 3));
            final MyPersonalityAdapter personalityListAdapter = new MyPersonalityAdapter(list);
            itemPersonalityRv.setAdapter(personalityListAdapter);
            personalityListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                    // Cleared first so the values always match the item tapped in this call.
                    prop_type = "";
                    prop_alias = "";
                    // Single selection: every flag is reset, only the tapped item is set, and
                    // setNewData with the same list redraws the grid.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setIsselect(0);
                    }
                    list.get(position).setIsselect(1);
                    quickAdapter.setNewData(list);
                    // A tapped item that is in use switches to cancel mode; any other item
                    // switches to apply mode and sets the value to send.
                    if (list.get(position).getUse_status() == 1) {
                        isCancel = true;
                        itemPersonalitysentv.setText("取消装扮");
                        itemPersonalitysentv.setBackgroundResource(R.drawable.personality_sen_delete_bg);
                        setValue = "";
                    } else {
                        isCancel = false;
                        itemPersonalitysentv.setText("立即装扮");
                        itemPersonalitysentv.setBackgroundResource(R.drawable.personality_sen_bg);
                        // Example: a chat_frame item not in use sets setValue to its path, while a
                        // medal or mounts item sets setValue to its alias.
                        if (list.get(position).getProp_type().equals("chat_frame")) {
                            setValue = list.get(position).getPath();
                        } else {
                            setValue = list.get(position).getAlias();
                        }
                    }
                    // These three types take a frame preview; avatar_frame is reset and then set
                    // to the tapped item's path.
                    if (list.get(position).getProp_type().equals("avatar_frame") || list.get(position).getProp_type().equals("chat") || list.get(position).getProp_type().equals("chat_frame")) {
                        avatar_frame = "";
                        PersonalityDressUpActivity.personalityDressupFl.setFrame(list.get(position).getPath());
                        avatar_frame = list.get(position).getPath();
                    }
                    // Mounts play their animation using the item alias and the current user's
                    // name.
                    if (list.get(position).getProp_type().equals("mounts")) {
                        MountsAnim.PersonalityMountsationAnim(mActivity, list.get(position).getAlias(), LoginUtils.getName());
                    }
                    prop_type = list.get(position).getProp_type();
                    prop_alias = list.get(position).getAlias();
                }
            });
        }else {
            itemMyPersonalityEmptyRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * Reached through the debounced click listeners set up in MyPersonalityFragment_ViewBinding
     * for the two bound ids.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_personality_sen_tv:
                // The toast shows only when both values are empty. Otherwise a map of token,
                // prop_type and prop_alias is built; the only difference between the two branches
                // is which presenter call receives it.
                if (prop_type.equals("") && prop_alias.equals("")) {
                    msgToast("请先选择装扮哟");
                } else {
                    if (isCancel) {
                        Map<String, String> map = new HashMap<>();
                        map.put("token", LoginUtils.getToken(mContext));
                        map.put("prop_type", prop_type);
                        map.put("prop_alias", prop_alias);
                        mPresenter.cancelPersonality(map);
                    } else {
                        Map<String, String> map = new HashMap<>();
                        map.put("token", LoginUtils.getToken(mContext));
                        map.put("prop_type", prop_type);
                        map.put("prop_alias", prop_alias);
                        mPresenter.savePersonalityInfo(map);
                    }
                }
                break;
            // The empty-state button opens SweetheartCatActivity.
            case R.id.item_my_personality_empty_tv:
                startActivity(new Intent(mContext, SweetheartCatActivity.class));
                break;
        }
    }

    /**
     * 设置装备属性状态
     */
    private void setEditUserInfo() {
        // Chooses a branch by the category's type, not by the item's prop_type. avatar_frame is
        // only saved to SPUtils. medal, mounts, chat_frame and chat each update LoginUtils and
        // send an edit_user_info socket request with their own field name. Any other type changes
        // nothing.
        if (MyPersonalityActivity.myPersonalityList.get(tag).getType().equals("avatar_frame")) {//头像框
            SPUtils.getInstance().put("avatar_frame", avatar_frame);
        } else if (MyPersonalityActivity.myPersonalityList.get(tag).getType().equals("medal")) {//徽章
            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("edit_user_info", new EditUserInfoBean("medal", setValue)));
            LoginUtils.setMedal(setValue);
        } else if (MyPersonalityActivity.myPersonalityList.get(tag).getType().equals("mounts")) {//坐骑
            LoginUtils.setMounts(setValue);
            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("edit_user_info", new EditUserInfoBean("mounts_alias", setValue)));
        } else if (MyPersonalityActivity.myPersonalityList.get(tag).getType().equals("chat_frame")) {//座位
            LoginUtils.setZuowei(setValue);
            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("edit_user_info", new EditUserInfoBean("zuowei", setValue)));
        } else if (MyPersonalityActivity.myPersonalityList.get(tag).getType().equals("chat")) {//聊天框
            LoginUtils.setSpeak(setValue);
            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("edit_user_info", new EditUserInfoBean("speak", setValue)));
        }
    }

    /**
     * 清空装备问题
     */
    private void canselUserInfo() {
        // avatar_frame is reset to "" in SPUtils. For the other four types, the socket request
        // sends "1" as the field value, while LoginUtils receives the current setValue, which is
        // "" after an in-use item was tapped or when no item was tapped.
        if (MyPersonalityActivity.myPersonalityList.get(tag).getType().equals("avatar_frame")) {//头像框
            SPUtils.getInstance().put("avatar_frame", "");
        } else if (MyPersonalityActivity.myPersonalityList.get(tag).getType().equals("medal")) {//徽章
            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("edit_user_info", new EditUserInfoBean("medal", "1")));
            LoginUtils.setMedal(setValue);
        } else if (MyPersonalityActivity.myPersonalityList.get(tag).getType().equals("mounts")) {//坐骑
            LoginUtils.setMounts(setValue);
            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("edit_user_info", new EditUserInfoBean("mounts_alias", "1")));
        } else if (MyPersonalityActivity.myPersonalityList.get(tag).getType().equals("chat_frame")) {//座位
            LoginUtils.setZuowei(setValue);
            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("edit_user_info", new EditUserInfoBean("zuowei", "1")));
        } else if (MyPersonalityActivity.myPersonalityList.get(tag).getType().equals("chat")) {//聊天框
            LoginUtils.setSpeak(setValue);
            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("edit_user_info", new EditUserInfoBean("speak", "1")));
        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
