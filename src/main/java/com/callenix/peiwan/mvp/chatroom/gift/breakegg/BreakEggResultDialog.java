/*
 * Shows the outcome of an egg-smashing round as a grid of won prizes, with a button to repeat the
 * same number of smashes. newInstance packs the prize list and repeat count into the fragment
 * arguments, and onCreate reads them back so they survive recreation. onActivityCreated then fills
 * the grid and labels or hides the repeat button. setPrizeList lets a caller reuse one dialog: it
 * redraws at once if the dialog is visible, or else rewrites the arguments for the next onCreate.
 * The repeat click dismisses the dialog and posts a plain string event on the default EventBus.
 */
package com.callenix.peiwan.mvp.chatroom.gift.breakegg;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.util.dialog.FixNiceDialog;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BreakEggResultDialog extends FixNiceDialog {
    public static final String ARG_NUM = "arg_num";
    private static final String ARG_PRIZE_LIST = "arg_prize_list";
    /**
     * rvEgg and btRepeat are package-private so the view binding can assign them; they are null
     * before binding and after unbind.
     */
    RecyclerView rvEgg;
    Button btRepeat;
    private List<BreakEggPresenter.Prize> prizeList;
    /**
     * Smash count offered for repeating; 0 hides the repeat button.
     */
    private int num;

    public static BreakEggResultDialog newInstance(List<BreakEggPresenter.Prize> prizeList,int num) {
        BreakEggResultDialog breakEggResultDialog = new BreakEggResultDialog();
        breakEggResultDialog.setArguments(prizeList,num);
        return breakEggResultDialog;
    }


    public BreakEggResultDialog() {
        setDimAmount(0.9f);
        setMargin(20);
    }

    private void setArguments(List<BreakEggPresenter.Prize> prizeList,int num) {
        Bundle arguments = new Bundle();
        // The cast requires the caller's list to be a Serializable implementation such as
        // ArrayList, or it throws ClassCastException.
        arguments.putSerializable(ARG_PRIZE_LIST, (Serializable) prizeList);
        arguments.putInt(ARG_NUM, num);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        prizeList = (List<BreakEggPresenter.Prize>) arguments.getSerializable(ARG_PRIZE_LIST);
        num = arguments.getInt(ARG_NUM);
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_break_egg_result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showBreakEggResult();
    }

    private void showBreakEggResult() {
        int spanCount = 3;

        // More than two prizes use three columns, otherwise one column per prize, e.g. two prizes
        // give a two-column row.
        if (prizeList.size() > 2) {
            spanCount = 3;
        }else {
            spanCount = prizeList.size();
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), spanCount) {
            @Override
            public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
                super.setMeasuredDimension(childrenBounds, wSpec, hSpec);

                // After the normal measure, the height is clamped to 330dp so a long prize list
                // scrolls inside the dialog instead of growing it.
                int height = rvEgg.getMeasuredHeight();
                int maxHeight = SizeUtils.dp2px(330);
                if (height > maxHeight) {
                    height = maxHeight;
                }

                setMeasuredDimension(rvEgg.getMeasuredWidth(), height);
            }
        };
        rvEgg.setLayoutManager(gridLayoutManager);
        PrizeAdapter prize = new PrizeAdapter(prizeList);
        rvEgg.setAdapter(prize);
        showRepeatNum();
    }

    private void showRepeatNum() {
        if (num != 0) {
            String text;
            // 1 and 10 have their own labels; any other nonzero count gets the hundred-smash
            // label.
            switch (num) {
                case 1:
                    text = "再砸一次";
                    break;
                case 10:
                    text = "再砸十次";
                    break;
                default:
                    text = "再砸一百次";
            }
            btRepeat.setText(text);
        } else {
            btRepeat.setVisibility(View.GONE);
        }
    }

    public void setPrizeList(List<BreakEggPresenter.Prize> prizeList, int num) {
        this.prizeList = prizeList;
        this.num = num;
        // A visible dialog is re-rendered in place; a hidden one stores the new data in its
        // arguments so onCreate picks it up when shown again.
        if (isVisible()) {
            showBreakEggResult();
        } else {
            setArguments(prizeList,num);
        }
    }

    void clickClose() {
        dismiss();
    }

    void clickRepeat() {
        dismiss();
        // The dialog is dismissed before the event goes out, so the subscriber that starts the
        // next round never sees this dialog still open.
        EventBus.getDefault().post("action_repeat");
    }


    class PrizeAdapter extends BaseQuickAdapter<BreakEggPresenter.Prize, BaseViewHolder> {

        public PrizeAdapter(List<BreakEggPresenter.Prize> data) {
            super(R.layout.item_break_egg, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BreakEggPresenter.Prize item) {
            // Each cell shows the prize icon, its name and its count prefixed with "X".
            DFImage.getInstance().display((ImageView) helper.getView(R.id.iv_prize), item.getIcon_path());
            helper.setText(R.id.tv_prize, item.getName());
            helper.setText(R.id.tv_number, "X  " + item.getTotal_num());
        }
    }
}
