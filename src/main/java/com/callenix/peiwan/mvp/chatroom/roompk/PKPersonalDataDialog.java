/*
 * Shows one player's PK statistics in a fixed-size dialog. The data travels as a Serializable in
 * the fragment arguments: newInstance stores it, onCreate reads it back, and onActivityCreated
 * fills the bound views from it. setPkPersonalData replaces the data later, either redrawing at
 * once or rewriting the arguments for the next creation.
 */
package com.callenix.peiwan.mvp.chatroom.roompk;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.util.LevelUtils;
import com.callenix.peiwan.util.dialog.FixNiceDialog;

import de.hdodenhof.circleimageview.CircleImageView;

public class PKPersonalDataDialog extends FixNiceDialog {

  private static final String ARG_PK_PERSONAL_DATA = "arg_pk_personal_data";

  private PKPersonalData pkPersonalData;

  @BindView(R.id.iv_avatar) CircleImageView ivAvatar;
  @BindView(R.id.iv_level) ImageView ivLevel;
  @BindView(R.id.tv_nickname) TextView tvNickname;
  @BindView(R.id.tv_pk_capacity) TextView tvPKCapacity;
  @BindView(R.id.tv_win_rate) TextView tvWinRate;
  @BindView(R.id.tv_win_num) TextView tvWinNum;
  @BindView(R.id.tv_rank) TextView tvRank;
  @BindView(R.id.tv_total_pk_capacity) TextView tvTotalPKCapacity;

  public static PKPersonalDataDialog newInstance(PKPersonalData pkPersonalData) {
    PKPersonalDataDialog dialog = new PKPersonalDataDialog();
    dialog.buildArguments(pkPersonalData);
    return dialog;
  }

  private void buildArguments(PKPersonalData pkPersonalData) {
    Bundle args = new Bundle();
    args.putSerializable(ARG_PK_PERSONAL_DATA, pkPersonalData);
    setArguments(args);
  }

  /**
   * The height and margin are fixed in the constructor, so every instance gets the same size
   * before any arguments exist.
   */
  public PKPersonalDataDialog() {
    setHeight(293);
    setMargin(25);
  }

  @Override public int intLayoutId() {
    return R.layout.dialog_chatroom_pk_personal_data;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The arguments must already be set, through newInstance or setPkPersonalData, before onCreate
    // runs; the cast expects a PKPersonalData under this key.
    pkPersonalData = (PKPersonalData) getArguments().getSerializable(ARG_PK_PERSONAL_DATA);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Filling the views waits until now because the bound views and getActivity, used for the
    // colour lookup, are only ready at this point.
    showPersonData();
  }

  private void showPersonData() {
    DFImage.getInstance().display(ivAvatar, pkPersonalData.getAvatar());
    ivLevel.setImageResource(LevelUtils.getDrawable(pkPersonalData.getNoble()));
    tvNickname.setText(pkPersonalData.getNickname());
    boolean is_join = pkPersonalData.isIs_join();
    // Joining decides both the colour and the text: with is_join true the current fight value
    // shows in black_word, and with false a fixed prompt shows in silvery_2.
    int colorRes = is_join ? R.color.black_word : R.color.silvery_2;
    tvPKCapacity.setTextColor(ContextCompat.getColor(getActivity(), colorRes));
    String tvPkText = is_join ? pkPersonalData.getCurrentFightVal() : "请先加入战队";
    tvPKCapacity.setText(tvPkText);
    // The win rate is shown as stored with a percent sign appended, so 62 displays as "62%".
    tvWinRate.setText(pkPersonalData.getWinRate() + "%");
    tvWinNum.setText(String.valueOf(pkPersonalData.getWin()));
    tvRank.setText(pkPersonalData.getRankNo());
    tvTotalPKCapacity.setText(pkPersonalData.getTotalFightVal());
  }

  @OnClick(R.id.ib_close) void clickClose() {
    dismiss();
  }

  public void setPkPersonalData(PKPersonalData pkPersonalData) {
    this.pkPersonalData = pkPersonalData;
    // While visible, the views are refreshed at once and the existing arguments updated in place;
    // otherwise the arguments are rewritten so the next onCreate reads the new data.
    if (isVisible()) {
      getArguments().putSerializable(ARG_PK_PERSONAL_DATA, pkPersonalData);
      showPersonData();
    } else {
      buildArguments(pkPersonalData);
    }
  }
}
