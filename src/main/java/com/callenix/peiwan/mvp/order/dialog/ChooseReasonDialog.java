/*
 * Bottom-sheet dialog that lets the user pick one of six reason rows and passes the choice to a
 * callback given by the caller. The constructor sets the layout, binds the views and gives every
 * row the same click listener. That listener remembers the one checked row and its position in the
 * array. The commit button reports that position plus one and closes the sheet.
 */
package com.callenix.peiwan.mvp.order.dialog;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.callenix.peiwan.R;
import com.callenix.peiwan.util.DrawableUtils;

import io.reactivex.functions.Consumer;

/**
 * 原因选择弹窗
 */
public class ChooseReasonDialog extends BottomSheetDialog {
    FrameLayout layoutReason;
    CheckedTextView tvReason1;
    CheckedTextView tvReason2;
    CheckedTextView tvReason3;
    CheckedTextView tvReason4;
    CheckedTextView tvReason5;
    CheckedTextView tvReason6;
    Button btCommit;

    private CheckedTextView checkedTextView;
    private CheckedTextView[] textViewArray;
    private int index = -1;
    private Consumer<Integer> action;

    /**
     * action may be null, in which case commit only dismisses the sheet.
     */
    public ChooseReasonDialog(Context context, Consumer<Integer> action) {
        super(context);
        setContentView(R.layout.dialog_choose_reason);
        this.action = action;
        // Binding must come after setContentView, because it looks up the rows and the button
        // among the dialog window's views.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Linear scan using equals that returns the first matching index, or -1 when nothing matches;
     * a null item throws NullPointerException. Views compare by identity, so each row finds its
     * own slot.
     */
    public static <T> int search(T[] array, T item) {
        for (int i = 0; i < array.length; i++) {
            if (item.equals(array[i]))
                return i;
        }
        return -1;
    }

    private void initView() {
        layoutReason.setBackground(DrawableUtils.buildPaintDrawable("#ffffff",15,15));
        // The array order fixes the numbering: tvReason1 is position 0 and tvReason6 is position
        // 5.
        textViewArray = new CheckedTextView[]{tvReason1, tvReason2, tvReason3, tvReason4, tvReason5, tvReason6};
        for (
                CheckedTextView checkedTextView : textViewArray) {
            checkedTextView.setOnClickListener(onReasonClickListener);
        }

    }

    private View.OnClickListener onReasonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Tapping the row that is already checked is ignored, so the selection can move to
            // another row but can never be cleared.
            if (checkedTextView == view) return;
            if (checkedTextView != null) {
                checkedTextView.setChecked(false);
            }
            checkedTextView = (CheckedTextView) view;
            checkedTextView.setChecked(true);
            // For example, tapping tvReason3 sets index to 2, which commit later reports as 3.
            index = search(textViewArray, checkedTextView);
            btCommit.setEnabled(true);
        }
    };


    void clickCommit() {
        if (action != null) {
            try {
                // Sends a 1-based reason; if no row was ever chosen, index is still -1 and 0 is
                // sent. The Consumer signature allows checked exceptions, so they are caught and
                // printed here, and the sheet still closes.
                action.accept(index + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dismiss();
    }
}
