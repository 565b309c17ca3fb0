/*
 * Edits one text field of the user's profile, chosen by the intent's "type" extra: 1 for the
 * nickname, 2 for the QQ number. initData fills the title, the hint text and the edit box from the
 * intent's PreviewInfoBean and wires the save action. That action posts the token plus the
 * matching key to the presenter's SaveInfo. On success the presenter calls SaveInfoSuccess, which
 * also announces a nickname change over the web socket before closing the screen.
 */
package com.callenix.peiwan.mvp.personinfo.ui;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.personinfo.bean.EditUserInfoBean;
import com.callenix.peiwan.mvp.personinfo.bean.PreviewInfoBean;
import com.callenix.peiwan.mvp.personinfo.contract.UpdataInfoContract;
import com.callenix.peiwan.mvp.personinfo.presenter.UpdataInfoPresenter;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.socket.request.BaseSocketRequest;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.baselibrary.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class UpdataInfoActivity extends BaseMvpActivity<UpdataInfoPresenter> implements UpdataInfoContract.UpdataInfoView {
    private PreviewInfoBean bean;
    @BindView(R.id.updata_info_et)
    EditText updataInfoEt;
    @BindView(R.id.updata_info_tv)
    TextView updataInfoTv;
    /**
     * Defaults to 1 and is overwritten from the intent. Any value other than 1 or 2 leaves the
     * title and edit box empty, and saving then sends a request holding only the token.
     */
    private int type = 1;

    @Override
    protected UpdataInfoPresenter createPresenter() {
        return new UpdataInfoPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_updata_info;
    }

    @Override
    public void initData() {
        type = getIntent().getIntExtra("type", 1);
        bean = (PreviewInfoBean) getIntent().getSerializableExtra("bean");
        String title = "";
        String info = "";
        if (type == 1) {
            info = bean.getNickname();
            title = "昵称";
            updataInfoTv.setText("请输入新的昵称");
        } else if (type == 2) {
            info = bean.getQq();
            title = "QQ";
            updataInfoTv.setText("请输入新的QQ");
            // The number keyboard applies only to the QQ case; the nickname keeps the layout's
            // input type.
            updataInfoEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        updataInfoEt.setText(info);
        mTitleBar.setTitle(title);
        mTitleBar.setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects an empty box before any request is built. Text made only of spaces still
                // passes.
                if (updataInfoEt.getText().toString().isEmpty()) {
                    ToastUtils.show("输入信息不能为空");
                    return;
                }
                Map<String, String> parameters = new HashMap<>();
                parameters.put("token", LoginUtils.getToken(mContext));
                if (type == 1) {
                    parameters.put("nickname", updataInfoEt.getText().toString());
                } else if (type == 2) {
                    parameters.put("qq", updataInfoEt.getText().toString());
                }
                mPresenter.SaveInfo(parameters);
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void SaveInfoSuccess(String msg) {
        ToastUtils.show(msg);
        // Only a nickname change is pushed to the socket, as an edit_user_info request built from
        // the text still in the edit box. A QQ change is not sent.
        if (type == 1) {
            // This local bean shadows the field of the same name; the field is left unchanged.
            BaseSocketRequest bean = new BaseSocketRequest("edit_user_info", new EditUserInfoBean("nickname", updataInfoEt.getText().toString()));
            WebSocketManage.getInstance(mContext).send(bean);
        }
        finish();
    }
}
