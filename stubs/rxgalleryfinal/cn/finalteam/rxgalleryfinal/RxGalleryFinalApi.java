// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal.RxGalleryFinalApi), written from this app's calls: shortcuts for the camera and for single image or video picking.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.widget.Toast;

import java.io.File;

import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.utils.RxGalleryFileProvider;

public class RxGalleryFinalApi {

    /** Request code of openZKCamera's result in the calling activity. */
    public static final int TAKE_IMAGE_REQUEST_CODE = 19001;

    private static final int TYPE_IMAGE = 701;
    private static final int TYPE_VIDEO = 702;
    private static final int MODE_RADIO = 1;

    /** Where the last openZKCamera photo is written; null when no camera could be opened. */
    public static File fileImagePath;

    private final RxGalleryFinal gallery;

    private RxGalleryFinalApi(Activity activity) {
        gallery = RxGalleryFinal.with(activity);
    }

    public static RxGalleryFinalApi getInstance(Activity activity) {
        return new RxGalleryFinalApi(activity);
    }

    /**
     * type 701 image / 702 video; mode 1 radio, anything else multiple.
     */
    public RxGalleryFinalApi setType(int type, int mode) {
        if (type == TYPE_VIDEO) {
            gallery.video();
        } else {
            gallery.image();
        }
        if (mode == MODE_RADIO) {
            gallery.radio();
        } else {
            gallery.multiple();
        }
        return this;
    }

    public RxGalleryFinalApi setVDRadioResultEvent(RxBusResultDisposable<ImageRadioResultEvent> subscriber) {
        gallery.subscribe(subscriber);
        return this;
    }

    public void open() {
        gallery.openGallery();
    }

    /**
     * Opens the camera app; the photo lands in fileImagePath and the result comes to the
     * activity's onActivityResult with TAKE_IMAGE_REQUEST_CODE.
     */
    public static void openZKCamera(Activity activity) {
        File file = RxGalleryFileProvider.newPhotoFile(activity);
        if (RxGalleryFileProvider.startCapture(activity, file, TAKE_IMAGE_REQUEST_CODE)) {
            fileImagePath = file;
        } else {
            fileImagePath = null;
            Toast.makeText(activity, "没有可用的相机", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Single image picker; showCamera adds a tile that takes a new photo instead.
     */
    public static void openRadioSelectImage(Activity activity, RxBusResultDisposable<ImageRadioResultEvent> subscriber,
                                            boolean showCamera) {
        RxGalleryFinal.with(activity).image().radio().showCamera(showCamera).subscribe(subscriber).openGallery();
    }
}
