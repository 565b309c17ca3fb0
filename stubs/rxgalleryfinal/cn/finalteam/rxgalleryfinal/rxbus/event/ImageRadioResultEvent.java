// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent), written from this app's calls: the one file picked in radio mode.
package cn.finalteam.rxgalleryfinal.rxbus.event;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

public class ImageRadioResultEvent extends BaseResultEvent {

    private final MediaBean result;

    public ImageRadioResultEvent(MediaBean result) {
        this.result = result;
    }

    public MediaBean getResult() {
        return result;
    }
}
