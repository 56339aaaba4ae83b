// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview, not served by any registry): only the members this app calls.
package com.bigkoo.pickerview.listener;

/**
 * Told the index of the item that the wheel settled on.
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
