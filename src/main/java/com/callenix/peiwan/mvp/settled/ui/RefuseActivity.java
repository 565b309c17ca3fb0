/*
 * Shows why a game application was rejected, using the GameBean from the "game" extra for the
 * title and the reason note. The update button opens SettledEditActivity for editing and
 * resubmission.
 */
package com.callenix.peiwan.mvp.settled.ui;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.ui.SettledEditActivity;
import com.callenix.peiwan.mvp.settled.bean.GameBean;

/**
 * 审核驳回
 */

public class RefuseActivity extends BaseActivity {
    @BindView(R.id.refuse_note)
    TextView refuseNote;
    /**
     * Kept from initData so the click handler can pick the id to edit.
     */
    GameBean bean;

    @Override
    public void initData() {
        bean = (GameBean) getIntent().getSerializableExtra("game");
        mTitleBar.setTitle(bean.name);
        refuseNote.setText("对不起，您的服务申请因“" + bean.note + "”暂未通过，请修改资料重新提交");
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refuse;
    }


    @OnClick(R.id.updata_service)
    public void onViewClicked() {
        Intent intent = new Intent(mContext, SettledEditActivity.class);
        // A non-zero service_id is sent as text, for example 12 becomes "12"; zero falls back to
        // the bean's id.
        if (bean.service_id != 0) {
            intent.putExtra("id", String.valueOf(bean.service_id));
        }else{
            intent.putExtra("id", bean.id);
        }
        startActivity(intent);
    }
}
