package com.contrarywind.interfaces;

/**
 * Stand-in for the Android-PickerView library: an item that a picker wheel shows by its text.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
