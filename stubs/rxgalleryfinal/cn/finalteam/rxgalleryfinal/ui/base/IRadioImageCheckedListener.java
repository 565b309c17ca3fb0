// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener), written from this app's calls.
package cn.finalteam.rxgalleryfinal.ui.base;

public interface IRadioImageCheckedListener {
    /**
     * Gets the cropped file's path (toString gives the path).
     */
    void cropAfter(Object t);

    /**
     * True to close the picker after cropAfter.
     */
    boolean isActivityFinish();
}
