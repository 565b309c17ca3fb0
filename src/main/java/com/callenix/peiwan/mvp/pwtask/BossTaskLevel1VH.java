/*
 * Shows a boss-side level-1 task message as two avatars. showLevel parses the item's JSON content
 * into a map. It then hands the boss_avatar URL to DFImage for the self view and the pw_avatar URL
 * for the other view.
 */
package com.callenix.peiwan.mvp.pwtask;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BossTaskLevel1VH extends TaskLevelVH {

    @BindView(R.id.civ_avatar)
    CircleImageView ivSelf;
    @BindView(R.id.civ_avatar_other)
    CircleImageView ivOther;

    public BossTaskLevel1VH(ChatBean item, BaseViewHolder helper) {
        super(item, helper);
    }

    @Override
    public void showLevel() {
        Map<String, String> params = parseLevel1BossMsg(item.content);

        DFImage.getInstance().display(ivSelf, params.get("boss_avatar"));
        DFImage.getInstance().display(ivOther, params.get("pw_avatar"));
    }

    /**
     * optString yields an empty string for a missing key. Content that is not valid JSON is logged
     * and leaves the map empty, so get returns null for both avatars.
     */
    private Map<String, String> parseLevel1BossMsg(String content) {
        Map<String, String> params = new HashMap<>();
        try {
            JSONObject json = new JSONObject(content);
            params.put("pw_avatar", json.optString("pw_avatar"));
            params.put("boss_avatar", json.optString("boss_avatar"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

}
