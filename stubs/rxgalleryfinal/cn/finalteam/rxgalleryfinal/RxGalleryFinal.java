// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal.RxGalleryFinal), written from this app's calls: sets up and opens the picker screen (ui.activity.MediaActivity) over the device's media store.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yalantis.ucrop.model.AspectRatio;

import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.BaseResultEvent;
import cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity;

public class RxGalleryFinal {

    private final Context context;
    final Configuration configuration = new Configuration();

    private RxGalleryFinal(Context context) {
        this.context = context;
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal(context);
    }

    public RxGalleryFinal image() {
        configuration.video = false;
        return this;
    }

    RxGalleryFinal video() {
        configuration.video = true;
        return this;
    }

    public RxGalleryFinal radio() {
        configuration.radio = true;
        return this;
    }

    public RxGalleryFinal multiple() {
        configuration.radio = false;
        return this;
    }

    /**
     * Most files that can be ticked in multiple mode.
     */
    public RxGalleryFinal maxSize(int maxSize) {
        configuration.maxSize = maxSize;
        return this;
    }

    /**
     * In radio mode, the picked image goes through uCrop; the crop is handed to
     * RxGalleryListener's IRadioImageCheckedListener.
     */
    public RxGalleryFinal crop() {
        configuration.crop = true;
        return this;
    }

    public RxGalleryFinal cropAspectRatioOptions(int selectedByDefault, AspectRatio... ratios) {
        configuration.selectedRatio = selectedByDefault;
        configuration.ratios = ratios;
        return this;
    }

    public RxGalleryFinal imageLoader(ImageLoaderType imageLoader) {
        configuration.imageLoader = imageLoader;
        return this;
    }

    RxGalleryFinal showCamera(boolean show) {
        configuration.showCamera = show;
        return this;
    }

    /**
     * Receives an ImageRadioResultEvent (radio) or ImageMultipleResultEvent (multiple).
     */
    public RxGalleryFinal subscribe(RxBusResultDisposable<? extends BaseResultEvent> subscriber) {
        configuration.subscriber = subscriber;
        return this;
    }

    public void openGallery() {
        Configuration.open(configuration);
        Intent intent = new Intent(context, MediaActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
