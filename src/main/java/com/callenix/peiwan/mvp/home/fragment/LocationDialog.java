/*
 * Shows a dialog built from dialog_location that points the user to the system location settings.
 * The open button launches those settings and closes the dialog; the cancel button only closes it.
 * Both buttons reach clickOpen and clickCancel through LocationDialog_ViewBinding, which is
 * attached in convertView.
 */
package com.callenix.peiwan.mvp.home.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import butterknife.ButterKnife;

import com.callenix.peiwan.R;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;

//指引开启权限的弹窗
public class LocationDialog extends BaseNiceDialog {
    public LocationDialog() {
        super();
        setWidth(-1);
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_location;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        ButterKnife.bind(this, holder.getConvertView());
    }

    void clickOpen() {
        gotoLocationSetting(getActivity());
        dismiss();
    }

    void clickCancel() {
        dismiss();
    }

    public static void gotoLocationSetting(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
        // NEW_TASK lets this static helper start the settings screen from any Context, not only
        // from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Falls back to the general settings screen when no activity handles the location
            // action; if that also fails, the error is only printed.
            intent.setAction("android.settings.SETTINGS");

            try {
                context.startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }
}
