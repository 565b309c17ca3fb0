// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal.rxbus.event.BaseResultEvent), written from this app's calls: what the picker hands its subscriber.
package cn.finalteam.rxgalleryfinal.rxbus.event;

public abstract class BaseResultEvent {
}
