// Stand-in for Google Places (com.google.android.gms.location.places): the places looked up by id.
package com.google.android.gms.location.places;

public class PlaceBufferResponse extends ResultBuffer<Place> {

    PlaceBufferResponse() {
    }
}
