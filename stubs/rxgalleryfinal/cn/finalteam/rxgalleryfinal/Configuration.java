// Stand-in for RxGalleryFinal's picker settings (cn.finalteam.rxgalleryfinal), written from this app's calls: what RxGalleryFinal / RxGalleryFinalApi set up for the picker screen.
package cn.finalteam.rxgalleryfinal;

import com.yalantis.ucrop.model.AspectRatio;

import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.BaseResultEvent;

public class Configuration {

    /** The settings of the picker being opened; one picker at a time. */
    private static Configuration current;

    boolean video;
    boolean radio = true;
    int maxSize = 9;
    boolean crop;
    int selectedRatio;
    AspectRatio[] ratios;
    boolean showCamera;
    ImageLoaderType imageLoader = ImageLoaderType.GLIDE;
    RxBusResultDisposable<? extends BaseResultEvent> subscriber;

    static void open(Configuration configuration) {
        current = configuration;
    }

    public static Configuration current() {
        return current;
    }

    public boolean isVideo() {
        return video;
    }

    public boolean isRadio() {
        return radio;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isCrop() {
        return crop;
    }

    public int getSelectedRatio() {
        return selectedRatio;
    }

    public AspectRatio[] getRatios() {
        return ratios;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    @SuppressWarnings("unchecked")
    public RxBusResultDisposable<BaseResultEvent> getSubscriber() {
        return (RxBusResultDisposable<BaseResultEvent>) subscriber;
    }
}
