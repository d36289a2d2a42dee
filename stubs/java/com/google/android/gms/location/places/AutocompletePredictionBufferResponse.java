// Stand-in for Google Places (com.google.android.gms.location.places): the predictions of an autocomplete query.
package com.google.android.gms.location.places;

public class AutocompletePredictionBufferResponse extends ResultBuffer<AutocompletePrediction> {

    AutocompletePredictionBufferResponse() {
    }
}
