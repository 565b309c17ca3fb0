// Stand-in for NiceDialog (com.othershe.nicedialog), written from this app's calls.
package com.othershe.nicedialog;

/**
 * Fills the view of a NiceDialog once it is inflated.
 */
public abstract class ViewConvertListener {
    protected abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
