// Stand-in for android-gif-drawable (pl.droidsonroids.gif), a renderer that shows the first frame: an ImageView that shows GIF resources as GifDrawables.
package pl.droidsonroids.gif;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

public class GifImageView extends ImageView {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applySrc(attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applySrc(attrs);
    }

    /**
     * Only android:src is read, so a GIF given as android:background is left to ImageView, whereas
     * the library's view also loads GIF backgrounds.
     */
    private void applySrc(AttributeSet attrs) {
        int src = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
        GifDrawable gif = src == 0 ? null : gifOf(src);
        if (gif != null) setImageDrawable(gif);
    }

    @Override
    public void setImageResource(int resId) {
        GifDrawable gif = gifOf(resId);
        if (gif != null) setImageDrawable(gif);
        else super.setImageResource(resId);
    }

    private GifDrawable gifOf(int resId) {
        Resources res = getResources();
        try {
            String type = res.getResourceTypeName(resId);
            if (!type.equals("drawable") && !type.equals("mipmap") && !type.equals("raw")) return null;
            return new GifDrawable(res, resId);
        } catch (Resources.NotFoundException | IOException e) {
            return null;
        }
    }
}
