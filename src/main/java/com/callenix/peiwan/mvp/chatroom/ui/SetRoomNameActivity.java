/*
 * Edits one text setting of a chat room, chosen by the integer type extra, which defaults to 1.
 * initData sets the title and hint for that type. The confirm button sends the trimmed text, the
 * login token and the room id through the presenter. When the presenter reports success,
 * settingSuccess broadcasts a change_room_info message over the WebSocket with the same type code
 * and text, then clears the field and closes the screen.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.contract.RoomSettingContract;
import com.callenix.peiwan.mvp.chatroom.presenter.RoomSettingPresenter;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.socket.request.BaseSocketRequest;
import com.callenix.peiwan.socket.requestbean.RoomNameBean;
import com.callenix.peiwan.socket.requestbean.RoomNoticBean;
import com.callenix.peiwan.util.LoginUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改房间名称
 */
public class SetRoomNameActivity extends BaseMvpActivity<RoomSettingPresenter> implements RoomSettingContract.RoomSettingView {
    @BindView(R.id.tv_btnok)
    TextView tvBtnok;
    @BindView(R.id.et_title)
    EditText etTitle;
    private String roomid;
    private int type;//1 房间名称 2房间公告 3房间欢迎语
    /**
     * These hold the text last submitted for each type, so settingSuccess broadcasts exactly what
     * was sent and not whatever the field holds later.
     */
    private String room_name = "";
    private String notice = "";
    private String room_greeting = "";

    @Override
    protected RoomSettingPresenter createPresenter() {
        return new RoomSettingPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        roomid = getIntent().getStringExtra("roomInfo");
        // A missing extra falls back to 1, the room-name mode. Values outside 1 to 3 leave the
        // default title and hint untouched.
        type = getIntent().getIntExtra("type", 1);

        if (type == 1) {
            mTitleBar.setTitle("房间名称");
            etTitle.setHint("请输入房间名称");
        } else if (type == 2) {
            mTitleBar.setTitle("房间公告");
            etTitle.setHint("请输入房间公告");
        } else if (type == 3) {
            mTitleBar.setTitle("房间欢迎语");
            etTitle.setHint("请输入房间欢迎语");
        }
    }

    @Override
    public void initListener() {
        tvBtnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("token", LoginUtils.getToken());
                map.put("room_id", roomid);
                // Only the key for the current type is added, so one request updates one setting.
                // For a type outside 1 to 3, the map holds just token and room_id.
                if (type == 1) {
                    room_name = etTitle.getText().toString().trim();
                    map.put("room_name", room_name);
                } else if (type == 2) {
                    notice = etTitle.getText().toString().trim();
                    map.put("notice", notice);
                } else if (type == 3) {
                    room_greeting = etTitle.getText().toString().trim();
                    map.put("room_greeting", room_greeting);
                }
                mPresenter.settingRoom(map);
            }
        });
    }

    @Override
    public void settingSuccess() {
        if (type == 1) {
            // The third argument repeats the type as a string code, from "1" to "3". Type 3 also
            // uses RoomNoticBean, with code "3".
            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("user_defined", new RoomNameBean
                    (roomid,"change_room_info","1",room_name)));
        } else if (type == 2) {
            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("user_defined", new RoomNoticBean
                    (roomid,"change_room_info","2",notice)));
        }else if(type == 3){
            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("user_defined", new RoomNoticBean
                    (roomid,"change_room_info","3",room_greeting)));
        }
        etTitle.setText("");
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setroomname;
    }
}
