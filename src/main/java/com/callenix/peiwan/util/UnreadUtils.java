package com.callenix.peiwan.util;

import com.callenix.peiwan.App;

/**
 * Unread counts of the message tab's notice lists (system, notice, praise, flash order), kept in
 * {@link SharedPreferencesUtils} as ints under the keys below; chat messages are counted from the
 * chat database instead.
 */
public class UnreadUtils {

    private static final String KEY_SYSTEM = "unread_system";
    private static final String KEY_NOTICE = "unread_notice";
    private static final String KEY_PRAISE = "unread_praise";
    private static final String KEY_FLASH_ORDER = "unread_flash_order";

    private static final String[] KEYS = {KEY_SYSTEM, KEY_NOTICE, KEY_PRAISE, KEY_FLASH_ORDER};

    /**
     * The sum of the notice lists' unread counts.
     */
    public static int getAllUnread() {
        SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance(App.getInstance());
        int total = 0;
        for (String key : KEYS) {
            int count = sp.get(key, 0);
            total += Math.max(count, 0);
        }
        return total;
    }
}
