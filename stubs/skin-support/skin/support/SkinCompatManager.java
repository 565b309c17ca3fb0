// Stand-in for skin-support (skin.support.SkinCompatManager), written from this app's calls: loads skins through registered loader strategies, switches SkinCompatResources and tells the skin-aware activities to update.
package skin.support;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import skin.support.content.res.SkinCompatResources;
import skin.support.utils.SkinPreference;

public class SkinCompatManager {

    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }

    /**
     * Finds and opens a skin by name; runs off the main thread.
     */
    public interface SkinLoaderStrategy {
        SkinCompatResources.Skin loadSkinInBackground(Context context, String skinName) throws Exception;

        int getType();
    }

    /**
     * Something showing skinned resources that must refresh when the skin changes.
     */
    public interface SkinObserver {
        void updateSkin();
    }

    private static SkinCompatManager instance;
    private static final Set<SkinObserver> observers = new LinkedHashSet<>();

    private final Context appContext;
    private final SparseArray<SkinLoaderStrategy> strategies = new SparseArray<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    /** Bumped by every switch, so a load that finishes after a newer switch is dropped. */
    private int generation;

    private SkinCompatManager(Context context) {
        appContext = context.getApplicationContext();
        SkinPreference.init(appContext);
        SkinCompatResources.init(appContext);
    }

    public static synchronized SkinCompatManager init(Context context) {
        if (instance == null) {
            instance = new SkinCompatManager(context);
        }
        return instance;
    }

    /**
     * Only initializes the manager here; skin-support's withoutActivity also registers activity
     * lifecycle callbacks so each activity is skinned without extending a base class.
     */
    public static SkinCompatManager withoutActivity(Application application) {
        return init(application);
    }

    /**
     * Throws when init has not run; skin-support's getInstance just returns its static instance,
     * which is null in that case.
     */
    public static SkinCompatManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SkinCompatManager.withoutActivity(application) was not called");
        }
        return instance;
    }

    public static void addObserver(SkinObserver observer) {
        synchronized (observers) {
            observers.add(observer);
        }
    }

    public static void removeObserver(SkinObserver observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    public SkinCompatManager addStrategy(SkinLoaderStrategy strategy) {
        strategies.put(strategy.getType(), strategy);
        return this;
    }

    /**
     * Loads the skin remembered from the last run, if any.
     */
    public void loadSkin() {
        SkinPreference pref = SkinPreference.getInstance();
        String name = pref.getSkinName();
        if (!name.isEmpty()) {
            loadSkin(name, null, pref.getSkinStrategy());
        }
    }

    /**
     * onStart is called at once; onSuccess or onFailed follow on the main thread once the skin
     * file has been opened.
     */
    public void loadSkin(final String skinName, final SkinLoaderListener listener, final int strategy) {
        if (listener != null) {
            listener.onStart();
        }
        final SkinLoaderStrategy loader = strategies.get(strategy);
        if (loader == null) {
            if (listener != null) {
                listener.onFailed("no skin loader for strategy " + strategy);
            }
            return;
        }
        final int started = ++generation;
        new Thread(new Runnable() {
            @Override
            public void run() {
                SkinCompatResources.Skin skin = null;
                String error = null;
                try {
                    skin = loader.loadSkinInBackground(appContext, skinName);
                } catch (Exception e) {
                    error = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                final SkinCompatResources.Skin loaded = skin;
                final String failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded == null) {
                            if (listener != null) {
                                listener.onFailed(failure);
                            }
                            return;
                        }
                        if (started != generation) {
                            if (listener != null) {
                                listener.onFailed("superseded by a later skin change");
                            }
                            return;
                        }
                        SkinCompatResources.getInstance().setSkin(loaded);
                        SkinPreference.getInstance().setSkin(skinName, strategy);
                        notifyUpdateSkin();
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                });
            }
        }, "skin-loader").start();
    }

    /**
     * Back to the app's own resources.
     */
    public void restoreDefaultTheme() {
        generation++;
        SkinCompatResources.getInstance().setSkin(null);
        SkinPreference.getInstance().setSkin("", -1);
        notifyUpdateSkin();
    }

    private void notifyUpdateSkin() {
        List<SkinObserver> copy;
        synchronized (observers) {
            copy = new ArrayList<>(observers);
        }
        for (SkinObserver observer : copy) {
            observer.updateSkin();
        }
    }
}
