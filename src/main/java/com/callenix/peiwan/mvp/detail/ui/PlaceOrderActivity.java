/*
 * Screen where the user orders a service from another user, prices it, and pays or sends an
 * invitation. initData reads the intent and calls presenter.loadInfo. loadSuccess then fills in
 * the services, profile and coupons and asks for a price with presenter.firstCount. The same price
 * request is sent again whenever the service, count or coupon changes, and each reply is stored in
 * orderMoneyBean. On submit, a "newinvite" order is sent directly, while any other order needs
 * orderMoneyBean and opens the pay sheet. A placed order may then go to Alipay, WeChat Pay or a
 * browser page.
 */
package com.callenix.peiwan.mvp.detail.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.BaseHeaderActivity;
import com.callenix.peiwan.mvp.chatsocket.ui.ChattingActivity;
import com.callenix.peiwan.mvp.detail.DiscountAdapter;
import com.callenix.peiwan.mvp.detail.OrderPayUtils;
import com.callenix.peiwan.mvp.detail.bean.CouponsBean;
import com.callenix.peiwan.mvp.detail.bean.OrderMoneyBean;
import com.callenix.peiwan.mvp.detail.bean.PlaceOrderBean;
import com.callenix.peiwan.mvp.detail.bean.ServiceBean;
import com.callenix.peiwan.mvp.detail.contract.PlaceOrderContract;
import com.callenix.peiwan.mvp.detail.presenter.PlaceOrderPresenter;
import com.callenix.peiwan.mvp.home.bean.InviteOrderBean;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.SharedPreferencesUtils;
import com.callenix.peiwan.util.SoftKeyBoardListener;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.dialog.ActionSheet;
import com.callenix.peiwan.util.dialog.DialogUtils;
import com.callenix.peiwan.util.pay.Alipay;
import com.callenix.peiwan.util.pay.WXPay;
import com.callenix.peiwan.widget.NumberButton;
import com.callenix.peiwan.widget.statuslayoutManager.StatusLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下单界面
 */

public class PlaceOrderActivity extends BaseHeaderActivity implements PlaceOrderContract.View {
    /**
     * Key whose string matches the literal "class_id" that initData reads into class_id to
     * preselect a service.
     */
    public static final String EXTRA_SERVER_ID = "class_id";
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.et_qq)
    EditText etQq;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.numberButton)
    NumberButton numberButton;
    @BindView(R.id.tv_youhuiquan)
    TextView tvYouhuiquan;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.et_wechat)
    EditText etWechat;
    @BindView(R.id.tv_place_tip)
    TextView tvPlaceTip;
    @BindView(R.id.player_order_number_tv)
    TextView playerOrderNumberTv;
    @BindView(R.id.iv_price)
    TextView tvPriceIcon;
    @BindView(R.id.iv_money)
    TextView tvMoneyIcon;
    @BindView(R.id.luoxiatv)
    RelativeLayout rlYouhuiquan;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.srl_price)
    LinearLayout priceLl;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;

    @BindView(R.id.rl_discount)
    RelativeLayout rlDiscount;
    /**
     * Starts as the "no coupon" entry, so coupons_id in the price and order requests has a value
     * before the user picks a coupon; only the coupon dialog's confirm button replaces it.
     */
    private CouponsBean couponsBean = new CouponsBean("", "不使用优惠券", "0");
    private PlaceOrderPresenter presenter = new PlaceOrderPresenter(this);
    /**
     * Profile and service data from loadInfo; onViewClicked and showDiscountDialog read
     * pw_service, coupons and discount from it, so those handlers expect loadSuccess to have run
     * first.
     */
    private PlaceOrderBean bean;
    StatusLayoutManager statusLayoutManager;
    /**
     * Service currently being ordered; it comes from the intent, from the first or
     * class_id-matching entry in loadSuccess, or from the service picker, and its class_id is sent
     * as order_type.
     */
    private ServiceBean serviceBean;
    /**
     * Latest price reply from firstSuccess or countSuccess; it stays null until the first reply
     * arrives, which is why submit asks the user to wait while it is null.
     */
    private OrderMoneyBean orderMoneyBean;
    private OrderPayUtils payUtils;
    /**
     * Existing invitation order passed in the intent; when present, its count and class id replace
     * the number button and the selected service in price requests.
     */
    private InviteOrderBean orderInfo;
    /**
     * Mode from the intent: null is a normal paid order, "invite" is a paid invitation, and any
     * other value ("newinvite" is tested) is shown as free.
     */
    private String isInvite;
    private String class_id;
    /**
     * Count shown in tvNum; price callbacks copy it into the view, so it is set before each
     * firstCount request.
     */
    private int inviteOrderNum = 1;
    /**
     * Set on every number-button change and cleared after the keyboard hides, so a count typed
     * with the keyboard open is priced only once typing ends.
     */
    private boolean isNumberFocus = false;
    /**
     * Tracks soft-keyboard visibility so number changes made while typing do not each fire a price
     * request.
     */
    private boolean isKeyBoarShow = false;
    private String vipId;
    /**
     * Holds the discount tip dialog; the "know" button listener reads this field at click time, so
     * it sees the dialog assigned later in showDiscountDialog.
     */
    private Dialog mDialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_place_order;
    }

    @Override
    public void initData() {
        // Wraps the content layout so it shows a loading state until loadSuccess or loadFail
        // switches it to the content or the error view.
        statusLayoutManager = new StatusLayoutManager.Builder(findViewById(R.id.content_layout)).build();
        statusLayoutManager.showLoadingLayout();
        numberButton.setBuyMax(99);
        // The pay sheet receives both the presenter and this view, so its progress bar is driven
        // by mdProgressShow and mdProgressHide.
        payUtils = OrderPayUtils.getInstance(this, presenter, this);
        serviceBean = (ServiceBean) getIntent().getSerializableExtra("bean");
        orderInfo = (InviteOrderBean) getIntent().getSerializableExtra("order_info");
        isInvite = getIntent().getStringExtra("isinvite");
        // Any non-null mode locks the service picker and swaps the editable number button for a
        // fixed count label.
        if (isInvite != null) {
            tvService.setEnabled(false);
            tvPlaceTip.setVisibility(View.GONE);
            numberButton.setVisibility(View.GONE);
            playerOrderNumberTv.setVisibility(View.VISIBLE);
            if (orderInfo != null) {
                playerOrderNumberTv.setText(orderInfo.getNum());
                // Integer.valueOf on the invitation's count string throws NumberFormatException if
                // the text is not a whole number.
                inviteOrderNum = Integer.valueOf(orderInfo.getNum());
                tvNum.setText(inviteOrderNum + "");
                etRemark.setText(orderInfo.getRemark());
                Map<String, String> laiyuanMap = new HashMap<>();
                laiyuanMap.put("token", LoginUtils.getToken());
                laiyuanMap.put("pw_uid", getIntent().getStringExtra("uid"));
                laiyuanMap.put("order_type", orderInfo.getClass_id() + "");
                laiyuanMap.put("order_num", orderInfo.getNum() + "");
                // Prices the invitation from its own class id and count before the profile has
                // loaded; loadSuccess sends the same request again once the data arrives.
                presenter.firstCount(laiyuanMap);
            }
            tvService.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // Every mode except "invite" is presented as free: the price, unit, coupon row and
            // price row are hidden and the button reads as a free invitation.
            if (!isInvite.equals("invite")) {
                tvPrice.setText("免费");
                tvUnit.setVisibility(View.GONE);
                rlYouhuiquan.setVisibility(View.GONE);
                priceLl.setVisibility(View.GONE);
                tvSubmit.setText("免费邀约");
            }
        }
        class_id = getIntent().getStringExtra("class_id");

        vipId = getIntent().getStringExtra("vip_id");
        if (serviceBean != null) {
            tvService.setText(serviceBean.name);
            tvPrice.setText(serviceBean.price);
            tvUnit.setText("/" + serviceBean.unit);
        }

        tvId.setText(getIntent().getStringExtra("uid"));
        // tvId shows the uid by default. A vip_id other than "0" replaces it and shows the VIP
        // badge, and a vip_id of "0" hides the badge.
        if (vipId != null) {
            if (vipId.equals("0")) {
                ivVip.setVisibility(View.GONE);
            } else {
                ivVip.setVisibility(View.VISIBLE);
                tvId.setText(vipId);
            }
        }

        // The "act" extra is forwarded only when present; the same optional key is copied into
        // every price and order request below.
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(this));
        map.put("pw_uid", getIntent().getStringExtra("uid"));
        if (getIntent().getStringExtra("act") != null) {
            map.put("act", getIntent().getStringExtra("act"));
        }
        presenter.loadInfo(map);
        // This later cap of 23 is the one left in place, since it runs after the setBuyMax(99)
        // call above.
        numberButton.setBuyMax(23);
    }

    @Override
    public void initListener() {
        // With a typed count, pricing is delayed until the keyboard closes, while button taps are
        // priced at once.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isKeyBoarShow = true;
            }

            @Override
            public void keyBoardHide(int height) {
                isKeyBoarShow = false;
                if (isNumberFocus) {
                    int num = numberButton.getNumber();
                    // An empty or zero entry is treated as 1. For example, typing 0 and closing
                    // the keyboard sends order_num "1" and shows 1 in tvNum.
                    if (num == 0) num = 1;
                    inviteOrderNum = num;
                    Map<String, String> firstMap = new HashMap<>();
                    firstMap.put("token", LoginUtils.getToken());
                    firstMap.put("pw_uid", getIntent().getStringExtra("uid"));
                    if (getIntent().getStringExtra("act") != null) {
                        firstMap.put("act", getIntent().getStringExtra("act"));
                    }
                    // Reads serviceBean.class_id, so this expects a service to be selected
                    // already, either from the intent or from loadSuccess.
                    firstMap.put("order_type", serviceBean.class_id);
                    firstMap.put("order_num", num + "");
                    presenter.firstCount(firstMap);
                    isNumberFocus = false;
                }
            }
        });
        numberButton.setOnChangeListener(new NumberButton.OnChangeListener() {
            @Override
            public void onChange(int num) {
                isNumberFocus = true;
                // While the keyboard is open, only the focus flag is set and keyBoardHide sends
                // the request later; otherwise the new count is priced right away.
                if (!isKeyBoarShow) {
                    inviteOrderNum = num;
                    Map<String, String> firstMap = new HashMap<>();
                    firstMap.put("token", LoginUtils.getToken());
                    firstMap.put("pw_uid", getIntent().getStringExtra("uid"));
                    if (getIntent().getStringExtra("act") != null) {
                        firstMap.put("act", getIntent().getStringExtra("act"));
                    }
                    firstMap.put("order_type", serviceBean.class_id);
                    firstMap.put("order_num", inviteOrderNum + "");
                    presenter.firstCount(firstMap);
                }
            }
        });
    }

    @Override
    public void loadSuccess(PlaceOrderBean bean) {
        this.bean = bean;
        // An empty service list is shown as the error layout, and the method returns before
        // coupons, profile or price are touched.
        if (bean.pw_service == null || bean.pw_service.size() == 0) {
            statusLayoutManager.showErrorLayout();
            return;
        }
        statusLayoutManager.showSuccessLayout();
        // With no service in the intent, the first service in the list becomes the selection.
        if (serviceBean == null && bean.pw_service.size() > 0) {
            serviceBean = bean.pw_service.get(0);
            tvService.setText(serviceBean.name);
            tvPrice.setText(serviceBean.price);
            tvUnit.setText("/" + serviceBean.unit);
        }

        // A class_id extra overrides that choice with the matching service; if no class_id
        // matches, the earlier selection is kept.
        if (class_id != null) {
            for (int i = 0; i < bean.pw_service.size(); i++) {
                if (bean.pw_service.get(i).class_id.equals(class_id)) {
                    serviceBean = bean.pw_service.get(i);
                    // In invite modes the price label follows the same free-or-priced rule as
                    // initData, and this branch also hides the currency icon when the order is
                    // free.
                    if (isInvite != null) {
                        if (isInvite.equals("invite")) {
                            tvPrice.setText(serviceBean.price);
                            tvUnit.setText("/" + serviceBean.unit);
                        } else {
                            tvPrice.setText("免费");
                            tvUnit.setVisibility(View.GONE);
                            tvUnit.setText("");
                            tvPriceIcon.setVisibility(View.INVISIBLE);
                        }
                        tvService.setText(serviceBean.name);
                    } else {
                        tvService.setText(serviceBean.name);
                        tvPrice.setText(serviceBean.price);
                        tvUnit.setText("/" + serviceBean.unit);
                    }

                    break;
                }
            }
        }

        // Shows the coupon count, for example 3 coupons gives "3张优惠券"; selectCoupons adds an entry
        // to this list while its dialog is open and removes it on dismiss, so the count shown here
        // excludes it.
        if (bean.coupons.size() > 0) {
            tvYouhuiquan.setText(bean.coupons.size() + "张优惠券");
        } else {
            tvYouhuiquan.setText("暂无优惠券");
        }
        DFImage.getInstance().display(ivHead, bean.avatar);
        tvNick.setText(bean.nickname);
        // Any sex value other than "男" gets the second icon.
        if (bean.sex.equals("男"))
            ivSex.setImageResource(R.mipmap.nan_youse);
        else
            ivSex.setImageResource(R.mipmap.nv_youse);
        etQq.setText(bean.qq);
        etMobile.setText(bean.mobile);

        // The discount row needs at least one discount entry and is also hidden in "newinvite"
        // mode.
        if (bean.discount.size() == 0) {
            rlDiscount.setVisibility(View.GONE);
        } else {
            if (isInvite != null) {
                if (isInvite.equals("newinvite")) {
                    rlDiscount.setVisibility(View.GONE);
                } else {
                    rlDiscount.setVisibility(View.VISIBLE);
                }
            } else {
                rlDiscount.setVisibility(View.VISIBLE);
            }
        }

        // Requests the first price from the invitation's class id and count, or otherwise from the
        // selected service and the number button.
        if (orderInfo != null) {
            Map<String, String> laiyuanMap = new HashMap<>();
            laiyuanMap.put("token", LoginUtils.getToken());
            laiyuanMap.put("order_type", orderInfo.getClass_id() + "");
            laiyuanMap.put("order_num", orderInfo.getNum() + "");
            laiyuanMap.put("pw_uid", getIntent().getStringExtra("uid"));
            presenter.firstCount(laiyuanMap);
        } else {
            Map<String, String> firstMap = new HashMap<>();
            firstMap.put("token", LoginUtils.getToken(this));
            if (getIntent().getStringExtra("act") != null) {
                firstMap.put("act", getIntent().getStringExtra("act"));
            }
            firstMap.put("pw_uid", getIntent().getStringExtra("uid"));
            firstMap.put("order_type", serviceBean.class_id);
            firstMap.put("order_num", numberButton.getNumber() + "");
            presenter.firstCount(firstMap);
        }
    }

    @Override
    public void firstSuccess(OrderMoneyBean bean) {
        orderMoneyBean = bean;
        // In "newinvite" mode the total is forced to 0 and tvNum is left as set in initData; other
        // modes show the server's pay_money and the current count.
        if (isInvite != null) {
            if (isInvite.equals("newinvite")) {
                tvMoney.setText("0");
            } else {
                tvNum.setText(inviteOrderNum + "");
                tvMoney.setText(bean.pay_money);
            }
        } else {
            tvNum.setText(inviteOrderNum + "");
            tvMoney.setText(bean.pay_money);
        }

    }

    private void selectCoupons(final List<CouponsBean> list, final TextView textView) {
        // Inserts a "no coupon" choice at index 0 so the wheel always offers a way to drop a
        // coupon; the dismiss listener removes it again, leaving bean.coupons as it was.
        list.add(0, new CouponsBean("", "不使用优惠券", "0"));
        final View v = LayoutInflater.from(this).inflate(R.layout.dialog_wheelview_level, null);
        final WheelView wheelView = (WheelView) v.findViewById(R.id.wheel_view);
        TextView cancelTv = (TextView) v.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) v.findViewById(R.id.tv_sure);
        wheelView.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return list.size();
            }

            @Override
            public Object getItem(int index) {
                return list.get(index).desc;
            }

            // An unmatched description maps to index 0, the "no coupon" entry.
            @Override
            public int indexOf(Object o) {
                String money = o.toString();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).desc.equals(money)) {
                        return i;
                    }
                }
                return 0;
            }
        });
        wheelView.setCurrentItem(0);
        wheelView.setDividerType(WheelView.DividerType.FILL);
        wheelView.setCyclic(false);
        wheelView.setLineSpacingMultiplier(300);
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

            }
        });

        // Local dialog, separate from the mDialog field; it is shown full-width at the bottom of
        // the screen.
        final Dialog mDialog = new Dialog(this, R.style.custom_dialog_type);
        mDialog.setContentView(v);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为全屏
        window.setAttributes(p); // 设置生效
        window.setGravity(Gravity.BOTTOM); // 设置对话框置底部居中
        window.setWindowAnimations(R.style.comment_popwindow_anim_style);// 添加动画
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A coupon's money is its minimum order amount: with order_money "50" and a coupon
                // money of "100", 50 < 100 shows the toast and keeps the dialog open. The "no
                // coupon" entry has "0" and passes whenever the order amount is not negative. This
                // check expects orderMoneyBean to have arrived already.
                if (Double.parseDouble(orderMoneyBean.order_money) < Double.parseDouble(list.get(wheelView.getCurrentItem()).money)) {
                    ToastUtils.show("优惠券不满足要求");
                    return;
                }
                // The selection is kept only after the threshold check, and the price is then
                // requested again with coupons_id so the server applies the coupon.
                couponsBean = list.get(wheelView.getCurrentItem());
                textView.setText(couponsBean.desc);
                mDialog.dismiss();
                // For an invitation, the count, label and remark are reset from orderInfo before
                // repricing, so any edits to the remark field are overwritten.
                if (orderInfo != null) {
                    playerOrderNumberTv.setText(orderInfo.getNum());
                    inviteOrderNum = Integer.valueOf(orderInfo.getNum());
                    tvNum.setText(orderInfo.getNum());
                    etRemark.setText(orderInfo.getRemark());
                    Map<String, String> laiyuanMap = new HashMap<>();
                    laiyuanMap.put("token", LoginUtils.getToken());
                    laiyuanMap.put("pw_uid", getIntent().getStringExtra("uid"));
                    laiyuanMap.put("order_type", orderInfo.getClass_id() + "");
                    laiyuanMap.put("order_num", orderInfo.getNum() + "");
                    laiyuanMap.put("coupons_id", couponsBean.id);
                    presenter.firstCount(laiyuanMap);
                } else {
                    Map<String, String> firstMap = new HashMap<>();
                    firstMap.put("token", LoginUtils.getToken(mContext));
                    firstMap.put("pw_uid", getIntent().getStringExtra("uid"));
                    if (getIntent().getStringExtra("act") != null) {
                        firstMap.put("act", getIntent().getStringExtra("act"));
                    }
                    firstMap.put("order_type", serviceBean.class_id);
                    firstMap.put("order_num", numberButton.getNumber() + "");
                    firstMap.put("coupons_id", couponsBean.id);
                    presenter.firstCount(firstMap);
                }
            }
        });
        // Runs on confirm, cancel, back and outside taps alike, so the entry inserted at index 0
        // is removed on every path out of the dialog.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                list.remove(0);
            }
        });
        mDialog.show();
    }

    @Override
    public void firstFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void countSuccess(OrderMoneyBean bean) {
        // Unlike firstSuccess, this reply updates only the total and leaves tvNum unchanged.
        orderMoneyBean = bean;
        if (isInvite != null) {
            if (isInvite.equals("newinvite")) {
                tvMoney.setText("0");
            } else {
                tvMoney.setText(bean.pay_money);
            }
        } else {
            tvMoney.setText(bean.pay_money);
        }

    }

    @Override
    public void countFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void placeOrderSuccess(String message, String type) {
        // Any invite mode overwrites the stored invite_create_time; the two payment success
        // callbacks and invitePlaceOrderSeuccess do the same.
        if (isInvite != null) {
            SharedPreferencesUtils.getInstance(mContext).put("invite_create_time", "");
        }

        // A non-empty message is a payment payload that is handed to thirdPay with its type; an
        // empty one means the order is complete and the user goes to chat with the provider.
        if (!message.equals("")) {
            thirdPay(message, type);
        } else {
            ToastUtils.show("下单成功");
            // finish runs before startActivity, so going back from the chat screen does not return
            // to this order form.
            finish();
            Intent intent = new Intent(mContext, ChattingActivity.class);
            intent.putExtra("touid", getIntent().getStringExtra("uid"));
            startActivity(intent);
            StatService.onEvent(mContext, "placeOrder", "下单",
                    1);
        }
    }

    @Override
    public void placeOrderFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void loadFail(String msg) {
        statusLayoutManager.showErrorLayout();
        ToastUtils.show(msg);
    }

    @Override
    public void h5OrderSuccess(String data) {
        // Opens the payment page in a browser with the token and returned order id as query
        // parameters, then closes this screen.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://finance.payservice.example/mobile/app/android_order_pay?" +
                "token=" + LoginUtils.getToken() + "&order_id=" + data));
        startActivity(intent);
        finish();
    }

    @Override
    public void h5OrderFail(String msg) {
        com.callenix.baselibrary.util.ToastUtils.show(msg);
    }

    public void thirdPay(String data, String mode) {
        // Mode "2" pays with Alipay and "3" with WeChat Pay; any other mode starts no payment.
        // Both success paths close the form and open the chat with the provider.
        if (mode.equals("2")) {
            new Alipay(PlaceOrderActivity.this, data, new Alipay.AlipayResultCallBack() {
                @Override
                public void onSuccess() {
                    ToastUtils.show("支付成功");
                    if (isInvite != null) {
                        SharedPreferencesUtils.getInstance(mContext).put("invite_create_time", "");
                    }
                    finish();
                    Intent intent = new Intent(mContext, ChattingActivity.class);
                    intent.putExtra("touid", getIntent().getStringExtra("uid"));
                    startActivity(intent);
                }

                @Override
                public void onDealing() {
                    ToastUtils.show("支付处理中...");
                }

                @Override
                public void onError(int error_code) {
                    // Maps the payment helper's numeric codes to messages; any other code shows a
                    // generic error.
                    switch (error_code) {
                        case 1:
                            ToastUtils.show("支付失败:支付结果解析错误");
                            break;
                        case 2:
                            ToastUtils.show("支付错误:支付码支付失败");
                            break;
                        case 3:
                            ToastUtils.show("支付失败:网络连接错误");
                            break;
                        default:
                            ToastUtils.show("支付错误");
                            break;
                    }
                }

                @Override
                public void onCancel() {
                    ToastUtils.show("支付取消");
                }
            }).doPay();
        }
        if (mode.equals("3")) {
            WXPay.init(getApplicationContext(), "YOUR_WECHAT_APP_ID");//要在支付前调用
            WXPay.getInstance().doPay(data, new WXPay.WXPayResultCallBack() {
                @Override
                public void onSuccess() {
                    ToastUtils.show("支付成功");
                    if (isInvite != null) {
                        SharedPreferencesUtils.getInstance(mContext).put("invite_create_time", "");
                    }
                    finish();
                    Intent intent = new Intent(mContext, ChattingActivity.class);
                    intent.putExtra("touid", getIntent().getStringExtra("uid"));
                    startActivity(intent);
                }

                @Override
                public void onError(int error_code) {
                    switch (error_code) {
                        case 1:
                            ToastUtils.show("未安装微信或微信版本过低");
                            break;
                        case 2:
                            ToastUtils.show("参数错误");
                            break;
                        case 3:
                            ToastUtils.show("支付失败");
                            break;
                        // Codes other than 1 to 3 show no message.
                        default:
                            break;
                    }
                }

                @Override
                public void onCancel() {
                    ToastUtils.show("支付取消");
                }
            });
        }
    }

    /**
     * Builds the order request from the form. In any invite mode the count and type come from
     * orderInfo and the order id from the "orderid" extra, so orderInfo must be non-null here;
     * otherwise the number button and the selected service are used.
     */
    public void goPay(String type) {
        Map<String, String> map = new HashMap<>();
        if (getIntent().getStringExtra("room_id") != null) {
            map.put("room_id", getIntent().getStringExtra("room_id"));
        }
        map.put("token", LoginUtils.getToken(this));
        map.put("source", "301");
        map.put("pw_uid", getIntent().getStringExtra("uid"));
        if (isInvite != null) {
            map.put("order_id", getIntent().getStringExtra("orderid"));
            map.put("order_num", orderInfo.getNum() + "");
            map.put("order_type", orderInfo.getClass_id() + "");
        } else {
            map.put("order_num", numberButton.getNumber() + "");
            map.put("order_type", serviceBean.class_id);
        }

        map.put("pay_type", type);
        // Sends the id of the chosen coupon, or of the default "no coupon" entry if none was
        // picked.
        map.put("coupons_id", couponsBean.id);
        map.put("order_remark", etRemark.getText().toString());
        map.put("user_contact", etQq.getText().toString());
        map.put("wechat", etWechat.getText().toString());
        map.put("mobile", etMobile.getText().toString());
        if (getIntent().getStringExtra("act") != null) {
            map.put("act", getIntent().getStringExtra("act"));
        }
        presenter.placeOrder(map);
    }

    @Override
    public void showProgress() {
        DialogUtils.progressShow();
    }

    @Override
    public void hideProgress() {
        DialogUtils.progressHide();
    }

    @Override
    public void mdProgressShow() {
        // These two methods toggle the pay sheet's own progress bar; showProgress and hideProgress
        // use the shared progress dialog.
        payUtils.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void mdProgressHide() {
        payUtils.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void invitePlaceOrderSeuccess(String msg) {
        com.callenix.baselibrary.util.ToastUtils.show(msg);
        if (isInvite != null) {
            SharedPreferencesUtils.getInstance(mContext).put("invite_create_time", "");
        }
        finish();
    }

    @Override
    public void invitePlaceOrderFail(String msg) {
        com.callenix.baselibrary.util.ToastUtils.show(msg);
    }

    @Override
    public String setTitle() {
        return "下单";
    }

    @OnClick({R.id.tv_youhuiquan, R.id.tv_submit, R.id.tv_service, R.id.tv_discount})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_discount:
                showDiscountDialog();


                break;
            case R.id.tv_service:
                // Builds the picker labels in list order, so the tapped position indexes
                // pw_service directly; this needs bean from loadSuccess.
                String[] names = new String[bean.pw_service.size()];
                for (int i = 0; i < bean.pw_service.size(); i++) {
                    names[i] = bean.pw_service.get(i).name;
                }
                DialogUtils.iosBottom(this, new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(int position) {
                        serviceBean = bean.pw_service.get(position);
                        tvPrice.setText(serviceBean.price);
                        tvUnit.setText("/" + serviceBean.unit);
                        tvService.setText(serviceBean.name);
                        // With an invitation, the price is computed from the invitation's own
                        // class id, not from the service just picked, while the labels show the
                        // new service.
                        if (orderInfo != null) {
                            playerOrderNumberTv.setText(orderInfo.getNum());
                            inviteOrderNum = Integer.valueOf(orderInfo.getNum());
                            tvNum.setText(orderInfo.getNum());
                            etRemark.setText(orderInfo.getRemark());
                            Map<String, String> laiyuanMap = new HashMap<>();
                            laiyuanMap.put("token", LoginUtils.getToken());
                            laiyuanMap.put("pw_uid", getIntent().getStringExtra("uid"));
                            laiyuanMap.put("order_type", orderInfo.getClass_id() + "");
                            laiyuanMap.put("order_num", orderInfo.getNum() + "");
                            presenter.firstCount(laiyuanMap);
                        } else {
                            Map<String, String> firstMap = new HashMap<>();
                            firstMap.put("token", LoginUtils.getToken());
                            firstMap.put("pw_uid", getIntent().getStringExtra("uid"));
                            if (getIntent().getStringExtra("act") != null) {
                                firstMap.put("act", getIntent().getStringExtra("act"));
                            }
                            firstMap.put("order_type", serviceBean.class_id);
                            firstMap.put("order_num", numberButton.getNumber() + "");
                            presenter.firstCount(firstMap);
                        }
                    }
                }, names);
                break;
            case R.id.tv_youhuiquan:
                if (bean.coupons.size() == 0) {
                    ToastUtils.show("暂无优惠券");
                } else {
                    selectCoupons(bean.coupons, tvYouhuiquan);
                }
                break;
            case R.id.tv_submit:
                // Checks run in order: QQ, then mobile, then a nonzero count, and only the first
                // failure is reported.
                if (etQq.getText().toString().trim().equals("")) {
                    ToastUtils.show("请填写QQ号");
                } else if (etMobile.getText().toString().trim().equals("")) {
                    ToastUtils.show("请填写手机号");
                } else if (numberButton.getNumber() == 0) {
                    ToastUtils.show("数量不能为0");
                } else {
                    // "newinvite" skips pricing and the pay sheet and sends the invitation with
                    // orderInfo's order id; this path needs orderInfo.
                    if (isInvite != null) {
                        if (isInvite.equals("newinvite")) {
                            Map<String, String> newinviteMap = new HashMap<>();
                            newinviteMap.put("token", LoginUtils.getToken());
                            newinviteMap.put("pw_uid", getIntent().getStringExtra("uid"));
                            newinviteMap.put("mobile", etMobile.getText().toString());
                            newinviteMap.put("user_contact", etQq.getText().toString());
                            newinviteMap.put("order_id", orderInfo.getOrder_id());
                            newinviteMap.put("order_remark", etRemark.getText().toString());
                            newinviteMap.put("wechat", etWechat.getText().toString());
                            newinviteMap.put("source", playerOrderNumberTv.getText().toString());
                            presenter.invitePlaceOrder(newinviteMap);
                            return;
                        }
                    }
                    // Blocks the pay sheet until a price reply has set orderMoneyBean.
                    if (orderMoneyBean == null) {
                        ToastUtils.show("价格获取中，请稍后");
                        break;
                    }
                    // Fills the pay sheet with the amount to pay, the order amount and the balance
                    // from the latest price reply.
                    payUtils.show();
                    payUtils.setMoneyBalance(orderMoneyBean.pay_money, orderMoneyBean.money);
                    payUtils.tv_money.setText(orderMoneyBean.pay_money);
                    payUtils.tv_order_money.setText(orderMoneyBean.order_money + "元");
                    payUtils.tv_balance.setText(orderMoneyBean.money);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lists the profile's discount entries in a centered dialog; its tap targets come from
     * bean.discount, so loadSuccess must have run.
     */
    private void showDiscountDialog() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_place_order_discount_tip, null);
        TextView tv_know = (TextView) inflate.findViewById(R.id.tv_know);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DiscountAdapter discountAdapter = new DiscountAdapter(bean.discount);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(discountAdapter);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog = new Dialog(this, R.style.custom_dialog_type);
        mDialog.setContentView(inflate);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // Subtracts a fixed 150 pixels from the screen width, for example a 1080-pixel screen
        // gives a 930-pixel dialog.
        p.width = d.getWidth() - 150; // 宽度比屏幕窄150像素
        window.setAttributes(p); // 设置生效
        window.setGravity(Gravity.CENTER); // 设置对话框居中
        mDialog.show();
    }
}
