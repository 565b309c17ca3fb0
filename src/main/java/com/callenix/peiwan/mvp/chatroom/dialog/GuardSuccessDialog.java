/*
 * Shows a bottom dialog confirming a guard purchase. It embeds a GuardShowFragment for the bought
 * guard type and member, with no config, and a button that closes it. The type and member travel
 * through the argument bundle from newInstance to onCreate.
 */
package com.callenix.peiwan.mvp.chatroom.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.mvp.chatroom.fragment.GuardShowFragment;
import com.callenix.peiwan.util.DrawableUtils;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;

public class GuardSuccessDialog extends BaseNiceDialog {
    @BindView(R.id.bt_know)
    Button btKnow;
    @BindView(R.id.layout_guard_success)
    LinearLayout layoutSuccess;
    private int guardType;
    private MemberInfo memberInfo;

    public static GuardSuccessDialog newInstance(int guardType, MemberInfo info){
        Bundle bundle=new Bundle();
        // These literal keys must match the ones read in onCreate.
        bundle.putInt("arg_guard_type",guardType);
        bundle.putSerializable("arg_guard_target",info);
        GuardSuccessDialog dialog=new GuardSuccessDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_guard_success;
    }

    public GuardSuccessDialog() {
        setShowBottom(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        // getInt gives 0 if the type argument is absent.
        guardType=bundle.getInt("arg_guard_type");
        memberInfo= (MemberInfo) bundle.getSerializable("arg_guard_target");
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        ButterKnife.bind(this,holder.getConvertView());
        layoutSuccess.setBackground(DrawableUtils.buildPaintDrawable("#ffffff",15,15));
        btKnow.setBackground(DrawableUtils.buildPaintDrawable("#000000",5));

        // Adds the fragment only when the container is empty, so a repeated convertView or a
        // restored child fragment manager does not stack a second copy.
        if (getChildFragmentManager().findFragmentById(R.id.layout_container) == null) {
            // commitAllowingStateLoss lets the transaction go through even if the host's state has
            // already been saved.
            getChildFragmentManager().beginTransaction().add(R.id.layout_container,GuardShowFragment.newInstance(guardType,memberInfo,null)).commitAllowingStateLoss();
        }
    }

    @OnClick(R.id.bt_know)
    void clickKnow(){
        dismiss();
    }
}
