// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), written from this app's calls.
package com.bigkoo.pickerview.listener;

/**
 * Told when a WheelView comes to rest on another item.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
