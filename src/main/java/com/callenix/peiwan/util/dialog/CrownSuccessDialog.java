/*
 * Shows a closable confirmation dialog with an icon loaded from the "iconUrl" argument. A single
 * button dismisses it.
 */
package com.callenix.peiwan.util.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;

/**
 * 送出皇冠成功
 */

public class CrownSuccessDialog extends DialogFragment {

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private String iconUrl;

    /**
     * The returned fragment has an empty bundle, so callers must call setArguments with "iconUrl",
     * as CrownDialog does, or iconUrl stays null.
     */
    public static CrownSuccessDialog newInstance() {
        Bundle bundle = new Bundle();
        CrownSuccessDialog fragment = new CrownSuccessDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        iconUrl = bundle.getString("iconUrl");
        View view = inflater.inflate(R.layout.dialog_crown_success, container, false);
        // Binding must happen before init, which uses ivIcon.
        ButterKnife.bind(this, view);
        init();
        inintListener();
        return view;
    }

    private void init() {
        DFImage.getInstance().display(ivIcon,iconUrl);
    }


    @Override
    public void onStart() {
        super.onStart();
        // The transparent window background shows only the layout's own shape, and back or an
        // outside tap closes the dialog.
        Dialog dialog = getDialog();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    private void inintListener() {
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
