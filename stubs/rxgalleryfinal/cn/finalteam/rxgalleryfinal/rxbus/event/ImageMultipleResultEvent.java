// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent), written from this app's calls: the files picked in multiple mode, in the order they were ticked.
package cn.finalteam.rxgalleryfinal.rxbus.event;

import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

public class ImageMultipleResultEvent extends BaseResultEvent {

    private final List<MediaBean> result;

    public ImageMultipleResultEvent(List<MediaBean> result) {
        this.result = result;
    }

    public List<MediaBean> getResult() {
        return result;
    }
}
