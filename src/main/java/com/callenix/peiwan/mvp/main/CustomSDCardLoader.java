/*
 * Loads skin packages by name from a skin folder inside the app's files directory, where
 * SkinResourceManager saves its downloads, and reports Integer.MAX_VALUE as its loader type.
 */
package com.callenix.peiwan.mvp.main;

import android.content.Context;

import skin.support.load.SkinSDCardLoader;

public class CustomSDCardLoader extends SkinSDCardLoader {

    public static final int SKIN_LOADER_STRATEGY_SDCARD = Integer.MAX_VALUE;

    @Override
    protected String getSkinPath(Context context, String skinName) {
        return context.getFilesDir().getAbsolutePath() + "/skin/" + skinName;
    }

    @Override
    public int getType() {
        return SKIN_LOADER_STRATEGY_SDCARD;
    }
}
