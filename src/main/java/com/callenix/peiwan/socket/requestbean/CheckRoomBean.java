/*
 * Holds a room id and room terminal type read from a JSON object; optString turns a missing key
 * into an empty string instead of throwing.
 */
package com.callenix.peiwan.socket.requestbean;

import com.callenix.peiwan.base.BaseEvent;

import org.json.JSONObject;

public class CheckRoomBean extends BaseEvent {
    //{"room_id":"12200003","room_termtyp":"android"}
    public String room_id;
    public String room_termtyp;

    public CheckRoomBean( JSONObject json ) {
        room_id = json.optString("room_id");
        room_termtyp = json.optString("room_termtyp");
    }
}
