// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal.bean.MediaBean), written from this app's calls: one picked image or video.
package cn.finalteam.rxgalleryfinal.bean;

public class MediaBean {

    private final String originalPath;

    public MediaBean(String originalPath) {
        this.originalPath = originalPath;
    }

    /** Absolute path of the file on the device. */
    public String getOriginalPath() {
        return originalPath;
    }
}
