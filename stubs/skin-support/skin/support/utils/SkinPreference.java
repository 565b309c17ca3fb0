// Stand-in for skin-support (skin.support.utils.SkinPreference), written from this app's calls: remembers the loaded skin's name and loader in SharedPreferences.
package skin.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SkinPreference {

    private static final String FILE = "skin_support_pref";
    private static final String KEY_NAME = "skin-name";
    private static final String KEY_STRATEGY = "skin-strategy";

    private static SkinPreference instance;

    private final SharedPreferences prefs;

    private SkinPreference(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Called by SkinCompatManager.init.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new SkinPreference(context);
        }
    }

    public static SkinPreference getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SkinCompatManager.withoutActivity(application) was not called");
        }
        return instance;
    }

    /**
     * "" while the app's own look is in use.
     */
    public String getSkinName() {
        return prefs.getString(KEY_NAME, "");
    }

    public int getSkinStrategy() {
        return prefs.getInt(KEY_STRATEGY, -1);
    }

    public void setSkin(String name, int strategy) {
        prefs.edit().putString(KEY_NAME, name).putInt(KEY_STRATEGY, strategy).apply();
    }
}
