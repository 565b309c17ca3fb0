/*
 * Binds each service row on the service management screen from a ServiceManageBean. Action views
 * are registered for child clicks so the host screen handles them. The more button instead opens
 * and closes a panel inside the row and keeps that state in the item, so it survives rebinding.
 * status picks one of four layouts by showing or hiding controls, and the two order flags set
 * their check boxes.
 */
package com.callenix.peiwan.mvp.my;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.bean.ServiceManageBean;

import java.util.List;

/**
 * des:陪玩服务管理
 */
public class ServiceManageAdapter extends BaseQuickAdapter<ServiceManageBean, BaseViewHolder> {

    public ServiceManageAdapter(List<ServiceManageBean> data) {
        super(R.layout.item_service_manage, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ServiceManageBean item) {

        // Taps on these views go to the host's OnItemChildClickListener. manage_game_more is not
        // in the list and is handled by its own listener below.
        helper.addOnClickListener(R.id.manage_game_delete)
                .addOnClickListener(R.id.manage_game_rule)
                .addOnClickListener(R.id.manage_game_more_update_ll)
                .addOnClickListener(R.id.manage_game_more_delete_ll)
                .addOnClickListener(R.id.manage_game_set_price)
                .addOnClickListener(R.id.manage_game_state_rl)
                .addOnClickListener(R.id.delivery_order_rl)
                .addOnClickListener(R.id.delivery_rob_order_rl);
        helper.setText(R.id.tv_name, item.name);
        LinearLayout manage_game_ll = helper.getView(R.id.manage_game_ll);
        ImageView manage_game_more = helper.getView(R.id.manage_game_more);
        ImageView icon = helper.getView(R.id.manage_game_photo);
        DFImage.getInstance().displayRoundImg(icon, item.icon_path);
        CheckBox manageGameStateCb = helper.getView(R.id.manage_game_state_cb);
        CheckBox deliveryOrderStateCb = helper.getView(R.id.delivery_order_state_cb);
        CheckBox deliveryRobOrderStateCb = helper.getView(R.id.delivery_rob_order_state_cb);
        helper.setText(R.id.receipt_number_tv, item.order_num);
        TextView tv_desc = helper.getView(R.id.tv_desc);
        // In this holder, setGone(id, true) shows the view and false hides it. The panel follows
        // the item's isMore flag, so a recycled row opens only if its own item was left open.
        if (item.isMore()) {
            helper.setGone(R.id.manage_game_more_ll, true);
        } else {
            helper.setGone(R.id.manage_game_more_ll, false);
        }
        // A new listener is set on each bind and captures this row's item and holder. Closing just
        // hides the panel, while opening shows it and also sets the item's UporDown flag to false.
        manage_game_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.isMore()) {
                    helper.setGone(R.id.manage_game_more_ll, false);
                    item.setMore(false);
                } else {
                    helper.setGone(R.id.manage_game_more_ll, true);
                    item.setMore(true);
                    item.setUporDown(false);
                }
            }
        });
        // Only the exact string "1" checks the box, and any other value unchecks it. The same rule
        // applies to app_flash_order below.
        if (item.app_send_order.equals("1")) {
            deliveryOrderStateCb.setChecked(true);
        } else {
            deliveryOrderStateCb.setChecked(false);
        }
        if (item.app_flash_order.equals("1")) {
            deliveryRobOrderStateCb.setChecked(true);
        } else {
            deliveryRobOrderStateCb.setChecked(false);
        }
        // Status values other than these four match no case and leave these views as the recycled
        // row last had them.
        switch (item.status) {
            // Under review: only delete and the 审核中 badge on pwmanager_bg2 show, and the button
            // reads 修改服务. The state, send-order and grab-order rows stay hidden.
            case "1":
                manage_game_more.setVisibility(View.GONE);
                manage_game_ll.setVisibility(View.VISIBLE);
                helper.setGone(R.id.manage_game_state_rl, false);
                helper.setGone(R.id.delivery_order_rl, false);
                helper.setGone(R.id.delivery_rob_order_rl, false);
                helper.setGone(R.id.manage_game_delete, true);
                helper.setGone(R.id.manage_game_rule, false);
                tv_desc.setVisibility(View.GONE);
                helper.setGone(R.id.tv_examine_fail, true);
                helper.setText(R.id.manage_game_set_price, "修改服务");
                helper.setText(R.id.tv_examine_fail, "审核中");
                helper.setBackgroundRes(R.id.tv_examine_fail, R.drawable.pwmanager_bg2);
                break;
            case "2"://下架
                // The more button, rule and state row show, and the state box is unchecked. Both
                // order rows and the badge are hidden, and the button reads 修改价格.
                tv_desc.setVisibility(View.GONE);
                manage_game_more.setVisibility(View.VISIBLE);
                manageGameStateCb.setChecked(false);
                helper.setText(R.id.manage_game_set_price, "修改价格");
                manage_game_ll.setVisibility(View.VISIBLE);
                helper.setGone(R.id.manage_game_delete, false);
                helper.setGone(R.id.manage_game_rule, true);
                helper.setGone(R.id.manage_game_state_rl, true);
                helper.setGone(R.id.delivery_order_rl, false);
                helper.setGone(R.id.delivery_rob_order_rl, false);
                helper.setGone(R.id.tv_examine_fail, false);
                break;
            case "3"://审核通过
                // The state box is checked and, unlike the other statuses, both order rows show.
                // The more button and badge are hidden.
                tv_desc.setVisibility(View.GONE);
                manage_game_more.setVisibility(View.GONE);
                helper.setText(R.id.manage_game_set_price, "修改价格");
                manageGameStateCb.setChecked(true);
                manage_game_ll.setVisibility(View.VISIBLE);
                helper.setGone(R.id.manage_game_delete, false);
                helper.setGone(R.id.manage_game_rule, true);
                helper.setGone(R.id.manage_game_state_rl, true);
                helper.setGone(R.id.delivery_order_rl, true);
                helper.setGone(R.id.delivery_rob_order_rl, true);
                helper.setGone(R.id.tv_examine_fail, false);
                break;
            case "4":
                // Review failed: delete and the 审核未通过 badge on pwmanager_bg1 show, and tv_desc
                // shows the item's note after a reason prefix.
                tv_desc.setVisibility(View.VISIBLE);
                manage_game_more.setVisibility(View.GONE);
                manage_game_ll.setVisibility(View.VISIBLE);
                helper.setGone(R.id.manage_game_delete, true);
                helper.setGone(R.id.manage_game_rule, false);
                helper.setGone(R.id.manage_game_state_rl, false);
                helper.setGone(R.id.delivery_order_rl, false);
                helper.setGone(R.id.delivery_rob_order_rl, false);
                helper.setGone(R.id.tv_examine_fail, true);
                helper.setText(R.id.tv_examine_fail, "审核未通过");
                helper.setText(R.id.manage_game_set_price, "修改服务");
                helper.setBackgroundRes(R.id.tv_examine_fail, R.drawable.pwmanager_bg1);
                helper.setText(R.id.tv_desc, "未通过原因： " + item.note);
                break;

        }
        // Set after the switch, so price is filled for every status, including values no case
        // matches.
        helper.setText(R.id.manage_game_price, item.price);

    }

}
