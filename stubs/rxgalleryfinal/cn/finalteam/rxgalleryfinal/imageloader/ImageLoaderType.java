// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType), written from this app's calls: the picker's thumbnails are loaded with Glide.
package cn.finalteam.rxgalleryfinal.imageloader;

public enum ImageLoaderType {
    GLIDE
}
