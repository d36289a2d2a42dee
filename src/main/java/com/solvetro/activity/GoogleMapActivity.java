/*
 * Lets the user pick a point on a map and returns that point's coordinates and geocoded address to
 * the caller as an activity result. onCreate asks the map fragment for the map asynchronously and
 * builds a location API client; onStart connects it and onStop disconnects it. setUpMap needs both
 * the map and a connected client, so whichever of onMapReady and onConnected comes second runs it.
 * setUpMap asks for fine location permission when it is missing, and the answer comes back through
 * onRequestPermissionsResult. A tap on the map or a marker goes to getAddress, which sets
 * RESULT_OK and finishes, while the application-wide stored LatLng is read when the map is ready
 * and written whenever a location is found.
 */
package com.solvetro.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.utils.CommonUtils;

import java.io.IOException;
import java.util.List;

/**
 * <p>谷歌地图</p>
 */

public class GoogleMapActivity extends AppCompatActivity implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, GoogleMap.OnMarkerClickListener,
        LocationListener {
    /**
     * Request code sent by requestPermissions in setUpMap and matched again in
     * onRequestPermissionsResult.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;

    /**
     * Built once per activity instance in onCreate, connected in onStart and disconnected in
     * onStop.
     */
    private GoogleApiClient client;
    /**
     * Null until onMapReady; callers of setUpMap check it first because setUpMap dereferences it.
     */
    private GoogleMap map;
    /**
     * Written only by setUpMap, from the fused provider's last known fix.
     */
    private Location mLastLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_map);


        // When the layout has no fragment with id R.id.map, getMapAsync is never called, so map
        // stays null and setUpMap is never reached.
        if (getSupportFragmentManager() != null && getSupportFragmentManager().findFragmentById(R.id.map) != null) {
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            if (mapFragment != null) {
                mapFragment.getMapAsync(this);
            }
        }

        if (client == null) {
            client = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connecting leads to onConnected or onConnectionFailed.
        client.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnects only a live connection, so stopping while a connect is still pending does
        // nothing here.
        if (client != null && client.isConnected()) {
            client.disconnect();
        }
    }

    /**
     * Each successful connection runs setUpMap once the map is ready; if it is not, onMapReady
     * runs setUpMap instead.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (map != null) {
            setUpMap();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // A toast appears only when the result carries a message; no retry follows.
        if (connectionResult.getErrorMessage() != null) {
            CommonUtils.showShortToast(this, connectionResult.getErrorMessage());
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Stores the new fix application-wide before moving the camera there at zoom level 12.
        if (location != null) {
            SolveTroApplication.setLatLng(location.getLatitude(), location.getLongitude());
            LatLng lng = new LatLng(location.getLatitude(), location.getLongitude());
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(lng, 12));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes the click, so the map's default marker handling does not run and
        // the activity finishes with that marker's address.
        if (marker != null) {
            getAddress(marker.getPosition());
            return true;
        }
        return false;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;

        this.map.getUiSettings().setZoomControlsEnabled(true);
        map.setOnMarkerClickListener(this);

        // A position stored by an earlier lookup centres the camera at once, without animation, at
        // zoom 12.
        if (SolveTroApplication.getLatLng() != null) {
            map.moveCamera(CameraUpdateFactory.newLatLng(SolveTroApplication.getLatLng()));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(SolveTroApplication.getLatLng(), 12));
        }

        // Any tap on the map ends the picker with the tapped point.
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (latLng != null) {
                    getAddress(latLng);
                }
            }
        });
        map.setOnMarkerClickListener(this);

        // Covers the case where the client connected before the map was ready, when onConnected
        // skipped setUpMap.
        if (client != null && client.isConnected()) {
            setUpMap();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A granted permission on a live connection runs setUpMap directly; otherwise connecting
        // makes onConnected call setUpMap, which re-checks the permission.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE && client.isConnected()) {
            // Only one permission is requested, so grantResults[0] holds its outcome.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && map != null) {
                setUpMap();
            }
        } else if (requestCode == LOCATION_PERMISSION_REQUEST_CODE && !client.isConnecting()) {
            client.connect();
        }
    }

    @SuppressWarnings("deprecation")
    private void setUpMap() {
        // Without the permission it stops here; setUpMap runs again only after a grant comes back
        // through onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_PERMISSION_REQUEST_CODE);
            return;
        }
        // Turns on the map's own my-location layer.
        map.setMyLocationEnabled(true);

        // The last location is read only while the provider reports location as available;
        // otherwise the camera stays where onMapReady put it.
        LocationAvailability locationAvailability = LocationServices.FusedLocationApi
                .getLocationAvailability(client);
        if (locationAvailability != null && locationAvailability.isLocationAvailable()) {
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(client);
            if (mLastLocation != null) {
                LatLng lng = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
                // Saving the fix lets the next map open start at this position through onMapReady.
                SolveTroApplication.setLatLng(lng.latitude, lng.longitude);
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(lng, 12));
            }
        }

    }

    private void getAddress(LatLng latLng) {
        // Stays empty when geocoding throws or finds no address, so the caller then gets "" as the
        // address.
        StringBuilder sb = new StringBuilder();
        Geocoder geocoder = new Geocoder(this);

        try {
            // Asks for at most one address at the given point.
            List<Address> addressList = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            if (addressList != null && !addressList.isEmpty()) {
                Address address = addressList.get(0);
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    sb.append(i == 0 ? address.getAddressLine(i) : " " + address.getAddressLine(i));
                }

            }
        } catch (IOException e) {
            // The exception is only printed; the coordinates are still returned below.
            e.printStackTrace();
        }

        // The caller reads the extras "address", "longitude" and "latitude".
        Intent intent = new Intent();
        intent.putExtra("address", sb.toString());
        intent.putExtra("longitude", latLng.longitude);
        intent.putExtra("latitude", latLng.latitude);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
