/*
 * Shows the dialog_room_server_quit layout through BaseNiceDialog, and the dialog closes itself
 * when btn_know is tapped.
 */
package com.callenix.peiwan.mvp.chatroom.view;

import android.view.View;
import android.widget.ImageView;

import com.callenix.peiwan.R;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;

/**
 * description : 房主下线弹窗
 */

public class RoomServerQuitDialog extends BaseNiceDialog
{
    @Override
    public int intLayoutId() {
        return R.layout.dialog_room_server_quit;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
        ImageView btn_know = holder.getView(R.id.btn_know);
        btn_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is the button's only effect; no result is sent back to whoever showed
                // the dialog.
                dismiss();
            }
        });
    }
}
