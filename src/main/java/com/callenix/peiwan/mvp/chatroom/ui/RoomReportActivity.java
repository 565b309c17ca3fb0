/*
 * Shows the room report layout only, with no presenter, bound views or listeners.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.callenix.peiwan.R;

public class RoomReportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roomreport);
    }
}
