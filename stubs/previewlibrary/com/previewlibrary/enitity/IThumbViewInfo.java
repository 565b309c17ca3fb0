// Stand-in for the image preview library (com.previewlibrary), written from this app's calls.
package com.previewlibrary.enitity;

/**
 * One image to preview.
 */
public interface IThumbViewInfo {
    String getUrl();
}
