/*
 * Callback reporting that the item at a given position was checked or unchecked.
 */
package com.evtarex.videodownloader.videomaker.listener;

public interface ItemCheckListener {
    void onItemChecked(int position, boolean isChecked);
}
