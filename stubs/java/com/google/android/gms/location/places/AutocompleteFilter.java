// Stand-in for Google Places (com.google.android.gms.location.places): restricts an autocomplete query; the app passes none.
package com.google.android.gms.location.places;

public final class AutocompleteFilter {

    private AutocompleteFilter() {
    }
}
