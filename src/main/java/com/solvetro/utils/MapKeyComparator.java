/*
 * Sorts string keys ascending by String.compareTo; a null key throws NullPointerException.
 */
package com.solvetro.utils;

import java.util.Comparator;

public class MapKeyComparator implements Comparator<String> {
    @Override
    public int compare(String o1, String o2) {
        // 升序排列
        return o1.compareTo(o2);
    }
}
