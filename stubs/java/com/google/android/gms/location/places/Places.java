// Stand-in for Google Places (com.google.android.gms.location.places): hands out the two Places clients.
package com.google.android.gms.location.places;

import android.content.Context;

public class Places {

    private Places() {
    }

    public static GeoDataClient getGeoDataClient(Context context) {
        return new GeoDataClient();
    }

    public static PlaceDetectionClient getPlaceDetectionClient(Context context) {
        return new PlaceDetectionClient();
    }
}
