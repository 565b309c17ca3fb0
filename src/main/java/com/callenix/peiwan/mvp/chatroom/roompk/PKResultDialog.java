/*
 * Shows the outcome of a PK match in a dialog: two avatars, two scores, a score bar and win, lose
 * or draw artwork. A PKResult goes into the fragment arguments through newInstance, is read back
 * in onCreate, and is drawn by showPKResult in onActivityCreated, after PKResultDialog_ViewBinding
 * has filled the view fields. The sign of the result's diffScore picks one of three layouts. Each
 * layout sets the title, both avatar frames and both result images, so a redraw replaces
 * everything the previous one set.
 */
package com.callenix.peiwan.mvp.chatroom.roompk;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.widget.PKProgressBar;
import com.callenix.peiwan.util.dialog.FixNiceDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;

public class PKResultDialog extends FixNiceDialog {

    ImageView ivTitle;
    CircleImageView ivLeftAvatar;
    ImageView ivLeftAvatarFrame;
    ImageView ivLeftText;
    TextView tvLeftText;
    CircleImageView ivRightAvatar;
    ImageView ivRightAvatarFrame;
    ImageView ivRightText;
    TextView tvRightText;
    PKProgressBar pkProgressBar;

    /**
     * The result currently shown. It is read from the arguments in onCreate, so a recreated
     * fragment gets it back from its restored Bundle.
     */
    private PKResult pkResult;
    private static final String ARG_PK_RESULT = "arg_pk_result";

    public static PKResultDialog newInstance(PKResult pkResult) {
        PKResultDialog pkResultDialog = new PKResultDialog();
        pkResultDialog.buildArguments(pkResult);
        return pkResultDialog;
    }

    /**
     * Stores the result under ARG_PK_RESULT in a fresh Bundle, replacing any earlier arguments.
     */
    private void buildArguments(PKResult pkResult) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_PK_RESULT, pkResult);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pkResult = (PKResult) getArguments().getSerializable(ARG_PK_RESULT);

    }

    public PKResultDialog() {
        setMargin(20);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Drawing starts here rather than in onCreate because the bound view fields are only set
        // once the view exists.
        showPKResult();
    }


    private void showPKResult() {
        pkProgressBar.setProgress(pkResult.leftScore, pkResult.rightScore);
        DFImage dfImage = DFImage.getInstance();
        dfImage.display(ivLeftAvatar, pkResult.leftAvatar);
        dfImage.display(ivRightAvatar, pkResult.rightAvatar);
        tvLeftText.setText(PKProgressBar.long2Str(pkResult.leftScore));
        tvRightText.setText(PKProgressBar.long2Str(pkResult.rightScore));


        // Borders are cleared on every draw, so redrawing after a draw leaves no yellow ring from
        // showEqual.
        ivLeftAvatar.setBorderWidth(0);
        ivRightAvatar.setBorderWidth(0);

        // diffScore is left minus right. For left 120 and right 80 it is 40, so showWin marks the
        // left side; for 80 and 120 it is -40, so showFail marks the right side.
        if (pkResult.diffScore == 0) {
            showEqual();
        } else if (pkResult.diffScore > 0) {
            showWin();
        } else {
            showFail();
        }

    }

    private void showFail() {
        ivTitle.setImageResource(R.mipmap.chatroom_pk_result_title_fail);
        // A resource id of 0 clears the image, so only the winning side keeps a frame.
        ivLeftAvatarFrame.setImageResource(0);
        ivRightAvatarFrame.setImageResource(R.mipmap.chatroom_pk_result_avatar_frame);

        ivLeftText.setImageResource(R.mipmap.chatroom_pk_result_fail);
        ivRightText.setImageResource(R.mipmap.chatroom_pk_result_win);

    }

    private void showWin() {
        ivTitle.setImageResource(R.mipmap.chatroom_pk_result_title);
        ivLeftAvatarFrame.setImageResource(R.mipmap.chatroom_pk_result_avatar_frame);
        ivRightAvatarFrame.setImageResource(0);

        ivLeftText.setImageResource(R.mipmap.chatroom_pk_result_win);
        ivRightText.setImageResource(R.mipmap.chatroom_pk_result_fail);

    }

    private void showEqual() {


        ivTitle.setImageResource(R.mipmap.chatroom_pk_result_title_equal);
        ivLeftAvatarFrame.setImageResource(0);
        ivRightAvatarFrame.setImageResource(0);
        ivLeftText.setImageResource(R.mipmap.chatroom_pk_result_equal);
        ivRightText.setImageResource(R.mipmap.chatroom_pk_result_equal);

        // A draw puts a 2 dp yellow ring on both avatars instead of a frame; dp2px converts this
        // to pixels for the current screen.
        int color = ContextCompat.getColor(getActivity(), R.color.yellow_2);
        int width = SizeUtils.dp2px(2);
        ivLeftAvatar.setBorderColor(color);
        ivLeftAvatar.setBorderWidth(width);
        ivRightAvatar.setBorderColor(color);
        ivRightAvatar.setBorderWidth(width);

    }


    /**
     * Runs when the close button's click listener, set up in the binding class, fires.
     */
    void clickClose() {
        dismiss();
    }


    /**
     * When the dialog is visible it redraws at once and updates its arguments in place. Otherwise
     * the arguments are rewritten so onCreate picks the result up.
     */
    public void setPkResult(PKResult pkResult) {
        this.pkResult = pkResult;
        if (isVisible()) {
            getArguments().putSerializable(ARG_PK_RESULT, pkResult);
            showPKResult();
        } else {
            buildArguments(pkResult);
        }
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_chatroom_pk_result;
    }

    /**
     * Serializable so it can be carried in the argument Bundle. diffScore is computed once in the
     * constructor, so changing a score field afterwards leaves it stale.
     */
    public static class PKResult implements Serializable {
        long leftScore;
        long rightScore;
        String leftAvatar, rightAvatar;
        long diffScore;

        public PKResult(long leftScore, long rightScore, String leftAvatar, String rightAvatar) {
            this.leftScore = leftScore;
            this.rightScore = rightScore;
            this.leftAvatar = leftAvatar;
            this.rightAvatar = rightAvatar;

            diffScore = leftScore - rightScore;
        }
    }
}
