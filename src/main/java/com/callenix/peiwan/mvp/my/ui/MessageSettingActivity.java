/*
 * Edits the user's automatic chat greeting. initData sets a hint built from two string resources
 * around the user's name and wires a save button, then asks the presenter for the current
 * greeting. An empty field is saved as the hint text. A text watcher from the binding class keeps
 * a character counter in step with the field.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.bean.MessageInfoBean;
import com.callenix.peiwan.mvp.my.contract.MessageSettingContract;
import com.callenix.peiwan.mvp.my.presenter.MessageSettingPresenter;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.baselibrary.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息自动回复
 */
public class MessageSettingActivity extends BaseMvpActivity<MessageSettingPresenter> implements MessageSettingContract.MessageSettingView {
    EditText messageSettingsEt;
    TextView idEditorDetailFontCount;
    /**
     * Set at 79 characters and cleared at 80 by editTextDetailChange.
     */
    private boolean islMaxCount = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_setting2;
    }

    @Override
    public void initData() {
        mTitleBar.setTitle("消息自动回复");
        // The hint doubles as the default greeting, because the save handler falls back to it.
        messageSettingsEt.setHint(getString(R.string.messageinfo1) + LoginUtils.getName() + getString(R.string.messageinfo2));
        mTitleBar.setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = messageSettingsEt.getText().toString().trim();
                Log.i("cyk", "message===" + message);
                // Saving with an empty field sends the hint, so the server always receives a
                // non-empty greeting.
                if (message.equals("")) {
                    message = messageSettingsEt.getHint().toString().trim();
                }
                Map<String, String> dataMap = new HashMap<String, String>();
                dataMap.put("token", LoginUtils.getToken(mContext));
                dataMap.put("welcome", message);
                Log.i("cyk", "message===" + dataMap.toString());
                mPresenter.setMessage(dataMap);
            }
        });
        // The fetch starts after the save button is wired; getMessageInfoSuccess fills the field
        // when it returns.
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("token", LoginUtils.getToken(mContext));
        mPresenter.getMessageInfo(dataMap);
    }

    @Override
    public void initListener() {

    }

    @Override
    protected MessageSettingPresenter createPresenter() {
        return new MessageSettingPresenter(this);
    }

    /**
     * Called after every text change via the binding's watcher. It shows the current length
     * against 80, e.g. 12 characters gives "12/80".
     */
    public void editTextDetailChange(Editable editable) {
        int count = messageSettingsEt.length();
        idEditorDetailFontCount.setText(count + "/" + "80");
        if (count == 79) {
            islMaxCount = true;
        }
        if (count == 80 && islMaxCount == true) {
            islMaxCount = false;
        }
    }

    @Override
    public void getMessageInfoSuccess(MessageInfoBean messageInfoBean) {
        // A null or empty server greeting leaves the field empty, so the hint still shows and is
        // what a save would send.
        if (messageInfoBean.getWelcome() != null && !messageInfoBean.getWelcome().equals("")) {
            messageSettingsEt.setText(messageInfoBean.getWelcome());
            // Moves the cursor to the end of the loaded text; setText has already fired the
            // watcher, so the counter is current.
            messageSettingsEt.setSelection(messageInfoBean.getWelcome().length());
        }
    }

    @Override
    public void getMessageInfoError(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void setMessageSuccess(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void setMessageError(String message) {
        ToastUtils.show(message);
    }
}
