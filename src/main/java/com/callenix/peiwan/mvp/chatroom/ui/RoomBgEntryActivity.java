/*
 * Previews one candidate room background and applies it when the user confirms. initData reads the
 * background list, the chosen index and the room id from the intent, then decodes that entry's
 * file into the preview. OK sends the entry's own pos value to the presenter as the
 * room_backgroundimg setting. settingSuccess reuses that same pos to broadcast the change over the
 * socket, then closes this screen and the background list screen. The pos field is what carries
 * the choice from the click to the success callback.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ImageUtils;
import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.BgMapBean;
import com.callenix.peiwan.mvp.chatroom.contract.RoomSettingContract;
import com.callenix.peiwan.mvp.chatroom.presenter.RoomSettingPresenter;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.socket.request.BaseSocketRequest;
import com.callenix.peiwan.socket.requestbean.RoomBgBean;
import com.callenix.peiwan.util.LoginUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 房间背景选择
 */
public class RoomBgEntryActivity extends BaseMvpActivity<RoomSettingPresenter> implements RoomSettingContract.RoomSettingView{

    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.img_bg)
    ImageView imgBg;
    private List<BgMapBean> listbg;
    private int position;
    private String roomid;

    /**
     * The default of 1 is overwritten in the OK handler before any request is sent, so
     * settingSuccess always reports the value that was last submitted.
     */
    private int pos = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_roombgentry;
    }

    @Override
    public void initData() {
        mTitleBar.setTitle("背景图预览");
        // Unchecked cast of the "pic" extra; the list and the index must come from the same
        // caller, or listbg.get(position) goes out of range.
        listbg = (List<BgMapBean>) getIntent().getExtras().get("pic");
        // A missing "pos" extra falls back to 0, which previews the first entry.
        position = getIntent().getIntExtra("pos",0);
        roomid = getIntent().getStringExtra("roomid");
        // ImageUtils.getBitmap decodes the local file synchronously on the UI thread before it is
        // shown.
        imgBg.setImageBitmap(ImageUtils.getBitmap(listbg.get(position).getFile()));
    }

    @Override
    public void initListener() {
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomBgEntryActivity.this.finish();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置房间背景图
                pos = listbg.get(position).getPos();
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("token", LoginUtils.getToken());
                paramsMap.put("room_id", roomid);
                // The bean's pos is sent rather than the list index, converted to text by
                // concatenation; for example pos 3 becomes "3".
                paramsMap.put("room_backgroundimg", pos+"");
                mPresenter.settingRoom(paramsMap);
            }
        });

    }

    @Override
    protected RoomSettingPresenter createPresenter() {
        return new RoomSettingPresenter(this);
    }

    @Override
    public void settingSuccess() {
        // Sent only after the presenter reports success, so the socket change follows a saved
        // setting and uses the same pos string as the request.
        WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("user_defined",new RoomBgBean(roomid,"change_room_info","5",pos+"")));
        finish();
        // Also closes the background list screen through its static instance, so the user lands
        // back on room settings; the instance is cleared once that screen is destroyed.
        if (SetBgMapActivity.instance != null) {
            SetBgMapActivity.instance.finish();
        }
    }
}
