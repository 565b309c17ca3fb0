/*
 * Screen where the user turns custom order discounts on or off and enters up to three values,
 * exchanged with DiscountPresenter as one comma-separated string of three parts. initData asks the
 * presenter for the current setting. getSuccess splits the reply and checks the matching boxes,
 * and onViewClicked joins the three fields back, using 0 for blank ones. The checkbox listeners
 * keep the form consistent: the master box shows or hides the content and clears the three boxes,
 * and each box enables its field or disables and empties it.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.contract.DiscountContract;
import com.callenix.peiwan.mvp.my.presenter.DiscountPresenter;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.dialog.DialogUtils;

import java.util.HashMap;
import java.util.Map;

public class DiscountFragment extends BaseActivity implements DiscountContract.DiscountView {


    CheckBox cbAll;
    CheckBox cbDiscount1;
    EditText etHour1;
    CheckBox cbDiscount2;
    EditText etHour2;
    CheckBox cbDiscount3;
    EditText etHour3;
    TextView tvSubmit;
    LinearLayout llContent;
    TextView tvTip;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_custom_discount;
    }

    @Override
    public void initListener() {

        // Unchecking the master box unchecks all three sub-boxes, whose own listeners then empty
        // their fields, so a later submit sends 0,0,0.
        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llContent.setVisibility(View.VISIBLE);
                } else {
                    llContent.setVisibility(View.GONE);
                    cbDiscount1.setChecked(false);
                    cbDiscount2.setChecked(false);
                    cbDiscount3.setChecked(false);
                }
            }
        });

        // Emptying the field on uncheck makes onViewClicked send 0 for that slot.
        cbDiscount1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etHour1.setEnabled(true);
                } else {
                    etHour1.setEnabled(false);
                    etHour1.setText("");
                }
            }
        });

        cbDiscount2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etHour2.setEnabled(true);
                } else {
                    etHour2.setEnabled(false);
                    etHour2.setText("");
                }
            }
        });

        cbDiscount3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etHour3.setEnabled(true);
                } else {
                    etHour3.setEnabled(false);
                    etHour3.setText("");
                }
            }
        });
    }

    @Override
    public void initData() {
        mTitleBar.setTitle("自定义订单折扣");
        // Listeners are attached before the request, so the checks applied later in getSuccess
        // also enable the matching fields before their text is set.
        initListener();
        //折扣 格式："discount":"0,0,0"
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        presenter.get(map);
    }

    public void onViewClicked() {
        Map<String, String> map = new HashMap<>();
        // Blank fields become 0, and other text is sent as typed. For example, etHour1 = 8 with
        // the other two empty gives discount 8,0,0.
        String hour1 = etHour1.getText().toString().equals("") ? "0" : etHour1.getText().toString();
        String hour2 = etHour2.getText().toString().equals("") ? "0" : etHour2.getText().toString();
        String hour3 = etHour3.getText().toString().equals("") ? "0" : etHour3.getText().toString();
        map.put("token", LoginUtils.getToken(mContext));
        map.put("discount", (hour1 + "," + hour2 + "," + hour3));
        presenter.set(map);
        Log.i("cyk","discount===" +map.get("discount"));

    }

    /**
     * Created with this activity as its view when the activity is constructed, before any views
     * are bound.
     */
    private DiscountPresenter presenter = new DiscountPresenter(this);

    @Override
    public void getSuccess(String message, Boolean shouldTip) {
        // Only the exact string 0,0,0 leaves the master box unchecked. Any other value checks it
        // and shows the content.
        if (message.equals("0,0,0")) {
            cbAll.setChecked(false);
        } else {
            cbAll.setChecked(true);
        }
        // Reads indexes 0 to 2, so message must have at least three comma-separated parts. Slots
        // equal to 0 are left as they are, not unchecked. For 0,5,0 only cbDiscount2 is checked,
        // its listener enables etHour2, and the field then shows 5.
        String[] restr = message.split(",");
        if (!restr[0].equals("0")) {
            cbDiscount1.setChecked(true);
            etHour1.setText(restr[0]);
        }
        if (!restr[1].equals("0")) {
            cbDiscount2.setChecked(true);
            etHour2.setText(restr[1]);
        }
        if (!restr[2].equals("0")) {
            cbDiscount3.setChecked(true);
            etHour3.setText(restr[2]);
        }

        // shouldTip true hides tvTip, and false shows it.
        if (shouldTip) {
            tvTip.setVisibility(View.GONE);
        } else {
            tvTip.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void getFail(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void setSuccess(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void setFail(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void showProgress() {
        DialogUtils.progressShow();
    }

    @Override
    public void hideProgress() {
        DialogUtils.progressHide();
    }
}
