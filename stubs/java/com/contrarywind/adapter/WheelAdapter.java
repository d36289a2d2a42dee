// Stand-in for Android-WheelView (com.contrarywind.adapter): the items a WheelView shows.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    /** The item at index; the wheel shows its toString(). */
    T getItem(int index);
}
