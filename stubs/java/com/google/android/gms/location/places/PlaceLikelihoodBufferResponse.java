// Stand-in for Google Places (com.google.android.gms.location.places): the places likely at the device's position.
package com.google.android.gms.location.places;

public class PlaceLikelihoodBufferResponse extends ResultBuffer<PlaceLikelihood> {

    PlaceLikelihoodBufferResponse() {
    }
}
