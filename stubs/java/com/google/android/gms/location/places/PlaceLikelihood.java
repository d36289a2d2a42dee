// Stand-in for Google Places (com.google.android.gms.location.places): a place that the device is likely at.
package com.google.android.gms.location.places;

public interface PlaceLikelihood {
    Place getPlace();
}
