package com.callenix.peiwan.util;

import com.callenix.peiwan.R;

/**
 * Badges of the two ranks a user has.
 * <ul>
 * <li>User level (经验等级), 1 and up: one badge per band of ten levels, 1-10, 11-20 ... 91-100;
 * levels above 100 keep the last band.</li>
 * <li>Noble rank (贵族), by noble_id: 1 is a commoner (平民) without a badge, 2 to 9 run from
 * knight up to emperor.</li>
 * </ul>
 * A missing badge is 0, which callers treat as "no image".
 */
public class LevelUtils {

    private static final int[] LEVEL_BANDS = {
            R.mipmap.level_1_10, R.mipmap.level_11_20, R.mipmap.level_21_30, R.mipmap.level_31_40,
            R.mipmap.level_41_50, R.mipmap.level_51_60, R.mipmap.level_61_70, R.mipmap.level_71_80,
            R.mipmap.level_81_90, R.mipmap.level_91_100};

    /** Noble ids 2..9, in order. */
    private static final String[] NOBLE_NAMES = {"骑士", "男爵", "子爵", "伯爵", "侯爵", "公爵", "国王", "皇帝"};
    private static final int[] NOBLE_DRAWABLES = {
            R.mipmap.noble_qishi, R.mipmap.noble_nanjue, R.mipmap.noble_zijue, R.mipmap.noble_bojue,
            R.mipmap.noble_houjue, R.mipmap.noble_gongjue, R.mipmap.noble_guowang, R.mipmap.noble_huangdi};
    private static final int FIRST_NOBLE_ID = 2;
    private static final String COMMONER = "平民";

    /**
     * Badge of a user level ("12") or of a noble rank given by its name ("伯爵").
     */
    public static int getDrawable(String levelOrNoble) {
        if (levelOrNoble == null) {
            return 0;
        }
        String value = levelOrNoble.trim();
        if (MatcherUtils.isNumeric(value)) {
            return getLevelDrawable(value);
        }
        for (int i = 0; i < NOBLE_NAMES.length; i++) {
            if (NOBLE_NAMES[i].equals(value)) {
                return NOBLE_DRAWABLES[i];
            }
        }
        return 0;
    }

    /**
     * Badge of a user level; 0 for level 0 or text that is no number.
     */
    public static int getLevelDrawable(String level) {
        int value = parse(level);
        if (value < 1) {
            return 0;
        }
        int band = Math.min((value - 1) / 10, LEVEL_BANDS.length - 1);
        return LEVEL_BANDS[band];
    }

    /**
     * Badge of a noble rank (爵位) by noble_id; 0 for commoners and unknown ids.
     */
    public static int getJueDrawable(String nobleId) {
        int index = parse(nobleId) - FIRST_NOBLE_ID;
        if (index < 0 || index >= NOBLE_DRAWABLES.length) {
            return 0;
        }
        return NOBLE_DRAWABLES[index];
    }

    /**
     * Name of a noble rank by noble_id: "平民" for 1, "" for unknown ids.
     */
    public static String getNolbeName(String nobleId) {
        int id = parse(nobleId);
        if (id == 1) {
            return COMMONER;
        }
        int index = id - FIRST_NOBLE_ID;
        if (index < 0 || index >= NOBLE_NAMES.length) {
            return "";
        }
        return NOBLE_NAMES[index];
    }

    private static int parse(String number) {
        if (number == null) {
            return 0;
        }
        try {
            return Integer.parseInt(number.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
