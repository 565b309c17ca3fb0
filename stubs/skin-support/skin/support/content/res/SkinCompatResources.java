// Stand-in for skin-support (skin.support.content.res.SkinCompatResources), written from this app's calls: answers a resource id from the loaded skin package (same type and name), else from the app's own resources.
package skin.support.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;

public class SkinCompatResources {

    /**
     * A loaded skin: its resources and the package name its ids are looked up in.
     */
    public static final class Skin {
        final Resources resources;
        final String packageName;

        public Skin(Resources resources, String packageName) {
            this.resources = resources;
            this.packageName = packageName;
        }
    }

    private static SkinCompatResources instance;

    private final Context appContext;
    private volatile Skin skin;

    private SkinCompatResources(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Called by SkinCompatManager.init.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new SkinCompatResources(context);
        }
    }

    public static SkinCompatResources getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SkinCompatManager.withoutActivity(application) was not called");
        }
        return instance;
    }

    /**
     * null puts the app's own resources back.
     */
    public void setSkin(Skin skin) {
        this.skin = skin;
    }

    public boolean isDefaultSkin() {
        return skin == null;
    }

    public int getColor(int resId) {
        Skin s = skin;
        int id = skinId(s, resId);
        if (id != 0) {
            return ResourcesCompat.getColor(s.resources, id, null);
        }
        return ContextCompat.getColor(appContext, resId);
    }

    public ColorStateList getColorStateList(int resId) {
        Skin s = skin;
        int id = skinId(s, resId);
        if (id != 0) {
            return ResourcesCompat.getColorStateList(s.resources, id, null);
        }
        return ContextCompat.getColorStateList(appContext, resId);
    }

    public Drawable getDrawable(int resId) {
        Skin s = skin;
        int id = skinId(s, resId);
        if (id != 0) {
            return ResourcesCompat.getDrawable(s.resources, id, null);
        }
        return ContextCompat.getDrawable(appContext, resId);
    }

    /**
     * The skin's id for the app resource's type and name, or 0 when there is no skin or it lacks
     * that resource.
     */
    private int skinId(Skin s, int resId) {
        if (s == null) {
            return 0;
        }
        try {
            Resources own = appContext.getResources();
            String name = own.getResourceEntryName(resId);
            String type = own.getResourceTypeName(resId);
            return s.resources.getIdentifier(name, type, s.packageName);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }
}
