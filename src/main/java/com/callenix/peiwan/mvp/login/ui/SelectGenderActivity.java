/*
 * Collects a nickname and a gender and submits both, with the token from the passed LoginBean,
 * through SelectGendPresenter. The next button is enabled only while a nickname is present and a
 * gender is chosen. nickName and selectType are updated by the text watcher and the gender clicks,
 * and both paths re-check the button. On success the bean is saved, posted on EventBus and two of
 * its values are stored in preferences before the screen closes.
 */
package com.callenix.peiwan.mvp.login.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.home.presenter.SelectGendPresenter;
import com.callenix.peiwan.mvp.login.bean.LoginBean;
import com.callenix.peiwan.mvp.login.contract.SelectGenderContract;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.SharedPreferencesUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 性别、昵称选择
 */
public class SelectGenderActivity extends BaseMvpActivity<SelectGendPresenter> implements SelectGenderContract.SelectGenderView {


    /**
     * Assigned by SelectGenderActivity_ViewBinding.
     */
    ImageView genderBoy;
    ImageView ivBoySelcet;
    ImageView genderGirl;
    ImageView ivGirlSelect;
    TextView tvNext;
    EditText etNickName;

    /**
     * LoginBean taken from the launching intent; editUserNickName reads its token, so the intent
     * must carry it.
     */
    private LoginBean bean;
    /**
     * 0 means no gender chosen yet, which keeps the next button disabled.
     */
    private int selectType = 0; //性别：1 男，2 女
    private String nickName = "";//用户昵称

    @Override
    protected SelectGendPresenter createPresenter() {
        return new SelectGendPresenter(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_select_gender;
    }

    @Override
    protected Boolean isHeader() {
        return false;
    }

    @Override
    public void initData() {
        // Prefills the nickname when the intent supplies one and moves the cursor to the end.
        nickName = getIntent().getStringExtra("nickname");
        bean = (LoginBean) getIntent().getSerializableExtra("loginbean");
        if (nickName!=null){
            etNickName.setText(nickName);
            etNickName.setSelection(etNickName.length());
        }
        etNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the nickname at 8 characters. Typing a ninth character after 'abcdefgh'
                // shows a toast and resets the text to 'abcdefgh'. That setText fires the watcher
                // again with length 8, so the truncation stops there.
                if (s.toString().length() > 8) {
                    ToastUtils.show("昵称过长");
                    etNickName.setText(s.toString().substring(0, 8));
                    etNickName.setSelection(etNickName.length());
                }
            }
        });

    }

    @Override
    public void initListener() {

    }

    /**
     * Called by the binding's text watcher on every edit, keeping nickName in step with the field.
     */
    public void onNickNameChange(CharSequence s, int start, int before, int count) {
        nickName = s.toString();
        changeNext();
    }

    private void changeNext() {
        // enable is true when the button should be disabled. For example, nickname 'Tom' with
        // selectType 0 disables it, and choosing either gender then enables it.
        boolean enable = TextUtils.isEmpty(nickName)||selectType==0;
        tvNext.setEnabled(!enable);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_gender_boy://gender_boy
                // Choosing a gender swaps both images so only one shows its selected state, then
                // updates the check icons and the button.
                selectType = 1;
                genderBoy.setImageResource(R.mipmap.gender_boy_select);
                genderGirl.setImageResource(R.mipmap.gender_girls);
                showSelectIcon();
                changeNext();
                break;
            case R.id.layout_gender_girl://gender_girl
                selectType = 2;
                genderGirl.setImageResource(R.mipmap.gender_girls_select);
                genderBoy.setImageResource(R.mipmap.gender_boy);
                showSelectIcon();
                changeNext();
                break;
            case R.id.tv_next:
                editUserNickName(nickName, selectType);
                break;
        }
    }

    /**
     * Shows the check mark only for the selected gender; with selectType 0 both are hidden.
     */
    private void showSelectIcon() {
        ivBoySelcet.setVisibility(selectType == 1 ? View.VISIBLE : View.GONE);
        ivGirlSelect.setVisibility(selectType == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void SelectGendSuccess(String message) {
        com.callenix.baselibrary.util.ToastUtils.show(message);
        // The bean is saved and connected only after the server accepts the gender and nickname.
        LoginUtils.putLoginInfo(this, bean);//保存登陆信息
        LoginUtils.connect();
        EventBus.getDefault().post(bean);
        SharedPreferencesUtils.getInstance(mContext).put("free_seniority",bean.free_seniority);
        SharedPreferencesUtils.getInstance(mContext).put("hot_room_id",bean.hot_room_id);
        finish();
    }

    //修改昵称
    public void editUserNickName(String name, int sex) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", bean.token);
        params.put("sex", String.valueOf(sex));
        params.put("nickname", name);
        // sex is sent as the text of selectType, so '1' or '2' once a gender has been chosen.
        params.put("check_len", "1");
        mPresenter.setGender(params);
    }

    @Override
    public void SelectGendError(String message) {
        com.callenix.baselibrary.util.ToastUtils.show(message);
    }


}
