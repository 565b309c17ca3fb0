// Stand-in for skin-support's android.support.v7.app.SkinAppCompatDelegateImpl, written from this app's calls: an AppCompat delegate that notes the background, textColor and src resources of the views it inflates and sets them from the current skin, now and whenever the skin changes.
package android.support.v7.app;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatResources;

public class SkinAppCompatDelegateImpl extends AppCompatDelegateImpl implements SkinCompatManager.SkinObserver {

    private static final Map<Activity, SkinAppCompatDelegateImpl> delegates = new HashMap<>();
    private static final Map<String, Constructor<? extends View>> constructors = new HashMap<>();
    private static final String[] FRAMEWORK_PREFIXES = {"android.widget.", "android.view.", "android.webkit."};

    private final Activity activity;
    private final List<SkinnedView> skinnedViews = new ArrayList<>();

    private SkinAppCompatDelegateImpl(Activity activity, AppCompatCallback callback) {
        super(activity, activity.getWindow(), callback);
        this.activity = activity;
        SkinCompatManager.addObserver(this);
    }

    /**
     * One delegate per activity, kept until the activity is destroyed.
     */
    public static AppCompatDelegate get(Activity activity, AppCompatCallback callback) {
        SkinAppCompatDelegateImpl delegate = delegates.get(activity);
        if (delegate == null) {
            delegate = new SkinAppCompatDelegateImpl(activity, callback);
            delegates.put(activity, delegate);
        }
        return delegate;
    }

    @Override
    public View createView(View parent, String name, Context context, AttributeSet attrs) {
        View view = super.createView(parent, name, context, attrs);
        if (view == null) {
            view = instantiate(name, context, attrs);
        }
        if (view == null) {
            return null;
        }
        // Only the background, textColor and src resources are followed in this stub. skin-support
        // itself inflates its own skinnable view classes, such as SkinCompatTextView, which
        // re-read more attributes when the skin changes.
        SkinnedView skinned = SkinnedView.of(view, attrs);
        if (skinned != null) {
            skinnedViews.add(skinned);
            if (!SkinCompatResources.getInstance().isDefaultSkin()) {
                skinned.apply();
            }
        }
        return view;
    }

    @Override
    public void updateSkin() {
        Iterator<SkinnedView> it = skinnedViews.iterator();
        while (it.hasNext()) {
            if (!it.next().apply()) {
                it.remove();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SkinCompatManager.removeObserver(this);
        delegates.remove(activity);
        skinnedViews.clear();
    }

    /**
     * Creates views AppCompat leaves to the inflater, so their resources can be noted too. Tags
     * the inflater treats specially (fragment, ViewStub, lower-case tags) are left to it.
     */
    private static View instantiate(String name, Context context, AttributeSet attrs) {
        if (name.isEmpty() || Character.isLowerCase(name.charAt(0)) || "ViewStub".equals(name)) {
            return null;
        }
        String[] candidates = name.indexOf('.') >= 0 ? new String[]{name} : prefixed(name);
        for (String className : candidates) {
            try {
                Constructor<? extends View> constructor = constructors.get(className);
                if (constructor == null) {
                    Class<? extends View> type = Class.forName(className, false, context.getClassLoader())
                            .asSubclass(View.class);
                    constructor = type.getConstructor(Context.class, AttributeSet.class);
                    constructor.setAccessible(true);
                    constructors.put(className, constructor);
                }
                return constructor.newInstance(context, attrs);
            } catch (ClassNotFoundException | ClassCastException | NoSuchMethodException e) {
                // Try the next package, or let the inflater do it.
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    private static String[] prefixed(String name) {
        String[] names = new String[FRAMEWORK_PREFIXES.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = FRAMEWORK_PREFIXES[i] + name;
        }
        return names;
    }

    private static final class SkinnedView {
        final WeakReference<View> view;
        final int background;
        final int textColor;
        final int src;

        private SkinnedView(View view, int background, int textColor, int src) {
            this.view = new WeakReference<>(view);
            this.background = background;
            this.textColor = textColor;
            this.src = src;
        }

        /**
         * Null when the view names none of the three attributes as a resource.
         */
        static SkinnedView of(View view, AttributeSet attrs) {
            int background = 0;
            int textColor = 0;
            int src = 0;
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                int attr = attrs.getAttributeNameResource(i);
                if (attr == android.R.attr.background) {
                    background = attrs.getAttributeResourceValue(i, 0);
                } else if (attr == android.R.attr.textColor && view instanceof TextView) {
                    textColor = attrs.getAttributeResourceValue(i, 0);
                } else if (attr == android.R.attr.src && view instanceof ImageView) {
                    src = attrs.getAttributeResourceValue(i, 0);
                }
            }
            if (background == 0 && textColor == 0 && src == 0) {
                return null;
            }
            return new SkinnedView(view, background, textColor, src);
        }

        /**
         * False once the view is gone.
         */
        boolean apply() {
            View v = view.get();
            if (v == null) {
                return false;
            }
            SkinCompatResources res = SkinCompatResources.getInstance();
            try {
                if (background != 0) {
                    ViewCompat.setBackground(v, res.getDrawable(background));
                }
                if (textColor != 0) {
                    ((TextView) v).setTextColor(res.getColorStateList(textColor));
                }
                if (src != 0) {
                    ((ImageView) v).setImageDrawable(res.getDrawable(src));
                }
            } catch (RuntimeException e) {
                // A resource the app itself can't resolve (e.g. from another package) stays as
                // inflated.
            }
            return true;
        }
    }
}
