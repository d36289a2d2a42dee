// Stand-in for Google Places (com.google.android.gms.location.places): the places a query found; Google's Places server is not there, so it is always empty.
package com.google.android.gms.location.places;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

abstract class ResultBuffer<T> implements Iterable<T> {
    private final List<T> items = new ArrayList<>();

    public T get(int index) {
        return items.get(index);
    }

    public void release() {
        items.clear();
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }
}
