/*
 * Lets the user fill in the count, amount and note of a room red packet, shows the total cost
 * including a service fee, and sends it. initData registers the amount watcher and asks the
 * presenter for the wallet data; onGetMoneySuccess stores it in moneyBean, which both the fee
 * preview and checkParams need. A tap on send builds request params in checkParams and hands them
 * to the presenter. onSendSuccess then announces the packet to the room over the shared WebSocket
 * with the server's order id and closes the screen. Failures only hide the loading state and show
 * or log a message.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.bean.MoneyBean;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketSendBean;
import com.callenix.peiwan.mvp.chatroom.bean.SocketRedPacketSendBean;
import com.callenix.peiwan.mvp.chatroom.contract.SendRedPacketContract;
import com.callenix.peiwan.mvp.chatroom.presenter.SendRedPacketPresenter;
import com.callenix.peiwan.mvp.wallet.ui.BalanceActivity;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.socket.request.BaseSocketRequest;
import com.callenix.peiwan.util.LogUtil;
import com.callenix.peiwan.util.LoginUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class SendRedPacketActivity extends BaseMvpActivity<SendRedPacketPresenter> implements SendRedPacketContract.View {

    /**
     * These views are filled in by SendRedPacketActivity_ViewBinding before initData and
     * initListener use them.
     */
    @BindView(R.id.ed_red_num)
    EditText edRedNum;
    @BindView(R.id.ed_red_money)
    EditText edRedMoney;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_pay_tip)
    TextView tvPayTip;
    @BindView(R.id.ed_red_note)
    EditText edRedNote;
    @BindView(R.id.tv_red_money)
    TextView tvRedMoney;
    @BindView(R.id.tv_user_money)
    TextView tvUserMoney;
    @BindView(R.id.check_type)
    CheckBox checkType;

    /**
     * Filled lazily by getRoomId from the intent extra "roomId". onSendSuccess reads this field
     * directly and relies on checkParams having already called getRoomId.
     */
    private String roomId;

    /**
     * Null until onGetMoneySuccess runs. While it is null, the fee preview does not update and
     * checkParams refuses to send.
     */
    private MoneyBean moneyBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_red_packet;
    }

    /**
     * Balance text from the last wallet load, passed on to BalanceActivity. While null, the
     * recharge tap does nothing.
     */
    private String balance;

    @Override
    public void initData() {
        // The watcher is attached before the wallet request. An amount typed before the reply
        // arrives is not priced until the next edit.
        moneyConnectMoney();
        mPresenter.getMoney();
    }

    @Override
    public void initListener() {
        // Tapping either field moves the cursor to the end of its text.
        edRedNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edRedNum.setSelection(edRedNum.getText().length());
            }
        });
        edRedMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edRedMoney.setSelection(edRedMoney.getText().length());
            }
        });
    }

    @Override
    protected Boolean isHeader() {
        return false;
    }

    /**
     * 输入金额
     */
    private void moneyConnectMoney() {
        edRedMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    if (moneyBean != null) {
                        try {
                            // The total is amount × (ratio + 1) and the fee is amount × ratio;
                            // both are built with BigDecimal.valueOf, so the scale follows the
                            // decimal form of the doubles. For input 10 and a ratio of 0.05, the
                            // total reads "¥ 10.500", the pay field reads "10.500", and the tip
                            // shows a fee of 0.500 at a rate of 5.00%.
                            BigDecimal money = BigDecimal.valueOf(Double.valueOf(s.toString()));
                            BigDecimal radio = BigDecimal.valueOf(moneyBean.getRed_envelope_ratio()+1);
                            tvRedMoney.setText("¥ " + money.multiply(radio).toString());
                            tvPayMoney.setText("" + money.multiply(radio).toString());

                            BigDecimal radio2 = BigDecimal.valueOf(moneyBean.getRed_envelope_ratio());
                            tvPayTip.setText(String.format("红包需额外支付¥%s元服务费，(费率%s)",
                                    radio2.multiply(money).toString(), radio2.multiply(BigDecimal.valueOf(100)).toString()+"%"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Clearing the field resets the total, pay amount and tip.
                    tvRedMoney.setText("¥ 0.0");
                    tvPayMoney.setText("0");
                    tvPayTip.setText("");
                }
            }
        });
    }

    /**
     * Reached through the binding's debounced listeners for the back, recharge and send views.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_to_recharge:
                if (balance != null) {
                    startActivity(new Intent(mContext, BalanceActivity.class).putExtra("balance", balance));
                }
                break;
            case R.id.btn_send:
                // Left empty unless checkParams succeeds; only then does it reach the presenter.
                Map<String, String> params = new HashMap<>();
                if (checkParams(params)) {
                    mPresenter.sendRedPacket(params);
                }
                break;
        }
    }


    /**
     * Returns false and sends nothing when wallet data is missing, the amount is below 1 (0.5 is
     * refused, 1 passes), or the count is empty or exactly "0". An amount that fails to parse
     * returns false with only a log line and no toast.
     */
    boolean checkParams(Map<String, String> params) {

        double money = 0;
        if (moneyBean == null) {
            msgToast("数据异常，请稍后再试");
            return false;
        } else {
            try {
                money = Double.valueOf(getMoney());
                Log.e("红包","money:"+money);
                if (money <1) {
                    msgToast("红包金额金额不能少于1元！");
                    return false;
                }
            } catch (Exception e) {
                Log.e("红包","Exception:"+e.getMessage());

                return false;
            }

            try {
                if (TextUtils.isEmpty(getRedNum()) || getRedNum().equals("0")) {
                    msgToast("红包数量不能小于1个");
                    Log.e("红包","getRedNum:"+getRedNum());
                    return false;
                }
            } catch (Exception e){
                Log.e("红包","Exception:"+e.getMessage());

                return false;
            }
        }

        // Fills the request only after every check has passed; the amount and count are sent as
        // the raw text from the fields.
        params.put("token", LoginUtils.getToken());
        params.put("money", getMoney());
        params.put("red_num", getRedNum());
        params.put("note", getNote());
        params.put("pay_type", getPayType());
        params.put("room_id", getRoomId());
        // The checkbox state goes out as "1" or "0"; onSendSuccess sends the same flag again in
        // the socket message.
        params.put("is_min",checkType.isChecked() ? "1" : "0");
        return true;
    }

    @Override
    protected SendRedPacketPresenter createPresenter() {
        return new SendRedPacketPresenter(this);
    }

    @Override
    public String getMoney() {
        return edRedMoney.getText().toString();
    }

    @Override
    public String getPayType() {
        // Always "1"; this screen offers no choice of payment type.
        return "1";
    }

    @Override
    public String getRedNum() {
        return edRedNum.getText().toString();
    }

    @Override
    public String getNote() {
        // An empty note falls back to the field's hint text, so both the request and the socket
        // message carry the hint as the default note.
        return TextUtils.isEmpty(edRedNote.getText()) ? edRedNote.getHint().toString() : edRedNote.getText().toString();
    }

    @Override
    public String getRoomId() {
        if (roomId == null) {
            roomId = getIntent().getStringExtra("roomId");
        }
        return roomId;
    }

    @Override
    public void onSendSuccess(RedPacketSendBean redPacketSendBean) {
        hideLoading();
        // Broadcasts send_red_packet with the room id, the order id from the server reply, the
        // note, the amount and the flag, then leaves the screen.
        WebSocketManage.getInstance(mContext).send(new BaseSocketRequest<>("send_red_packet", new SocketRedPacketSendBean(roomId, redPacketSendBean.getOrder_id(), getNote(), getMoney(), checkType.isChecked() ? "1" : "0" )));
        onBackPressed();
    }

    @Override
    public void onSendFail(String msg) {
        hideLoading();
        LogUtil.e(msg);
        msgToast(msg);
    }

    @Override
    public void onGetMoneySuccess(MoneyBean bean) {
        moneyBean = bean;
        balance = bean.getMoney();
        tvUserMoney.setText(String.format("当前余额：%s元", bean.getMoney()));
    }

    @Override
    public void onGetMoneyFail(String msg) {
        // Only logged. moneyBean stays null, so the fee preview stays blank and checkParams keeps
        // blocking the send.
        Log.i(TAG, "onGetMoneyFail: " + msg);
    }

    @Override
    public void onBackPressed() {
        // Back and a successful send both end here, finishing the activity after any exit
        // transition.
        supportFinishAfterTransition();
    }
}
