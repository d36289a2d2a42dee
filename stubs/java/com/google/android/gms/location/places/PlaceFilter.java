// Stand-in for Google Places (com.google.android.gms.location.places): restricts a current-place query; the app passes none.
package com.google.android.gms.location.places;

public final class PlaceFilter {

    private PlaceFilter() {
    }
}
