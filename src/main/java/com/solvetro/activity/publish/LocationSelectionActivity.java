/*
 * Lets the user pick a place and hands it back to the caller under the "extra" key with RESULT_OK:
 * either the tapped LocationBean, with city, district and street split from its description, or
 * the plain string "London". The cancel menu item returns RESULT_CANCELED instead. On start it
 * reads the device's last location, stores it in SolveTroApplication and then lists nearby likely
 * places. Alongside that it either searches the address passed in or reverse-geocodes the stored
 * position to a locality and searches that. Searches are Places autocomplete queries biased to a
 * box anchored at the stored position, and each result's coordinates are filled in later by a
 * separate place lookup.
 */
package com.solvetro.activity.publish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBufferResponse;
import com.google.android.gms.location.places.GeoDataClient;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBufferResponse;
import com.google.android.gms.location.places.PlaceDetectionClient;
import com.google.android.gms.location.places.PlaceLikelihood;
import com.google.android.gms.location.places.PlaceLikelihoodBufferResponse;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.publish.adapter.LocationRecyclerAdapter;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.publish.LocationBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.PermissionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationSelectionActivity extends BaseActivity {
    /**
     * Lookup kinds stored in permissionType, so the permission callback knows which request to run
     * again after the user grants location access.
     */
    private static final int TYPE_FUSEDLOCATION = 1;
    private static final int TYPE_SEARCH = 2;
    private static final int TYPE_LIKELIHOOD = 3;

    @BindView( R.id.location_rv )
    RecyclerView rvLocations;

    @BindView( R.id.location_editor )
    EditText editor;

    @BindView( R.id.location_tv_search )
    LinearLayout tvSearch;

    private LocationRecyclerAdapter mAdapter;
    /**
     * Nearby likely places; loadLikelyPlaces appends to it on each success, and nothing in this
     * class clears it.
     */
    private List<LocationBean> locationList;
    /**
     * Autocomplete results; each successful search clears and refills it, then hands it to the
     * adapter.
     */
    private List<LocationBean>searchResultList;
    private GeoDataClient mGeoDataClient;
    private PlaceDetectionClient mPlaceDetectionClient;
    private FusedLocationProviderClient mFuseLocationClient;
    /**
     * Coordinates of the most recently resolved autocomplete place; each getLatLngById callback
     * overwrites it, so with several lookups in flight the last to finish wins.
     */
    private LatLng mSelectedLatLng;
    /**
     * Starts as the "extra" string passed in and is replaced by the locality found in
     * loadCurrentPlace; it is the fallback query when Enter is pressed on an empty editor.
     */
    private String mAddress;
    /**
     * Set just before a permission request, to TYPE_FUSEDLOCATION or TYPE_LIKELIHOOD.
     */
    private int permissionType;

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_location_picker;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if ( intent != null ) {
            // Stays null when the extra is absent; searchLocation then returns at its empty-text
            // check.
            mAddress = intent.getStringExtra( "extra" );
        }
    }

    @Override
    protected void initView( Bundle savedInstanceState ) {
        rvLocations.setLayoutManager( new LinearLayoutManager( this, LinearLayoutManager.VERTICAL, false ) );
        locationList = new ArrayList<>();
        searchResultList=new ArrayList<>();
        mAdapter = new LocationRecyclerAdapter( this );
        rvLocations.setAdapter( mAdapter );
        mPlaceDetectionClient = Places.getPlaceDetectionClient( this );
        // Asynchronous: the stored position is updated only when the last-location task completes.
        // The search below reads SolveTroApplication.getLatLng() right away, so it uses any earlier
        // stored position or skips for a null one.
        getFuseLocation();
        editor.clearFocus();
        // When mAddress equals the location_failed text it is not searched, and the locality of
        // the stored position is looked up instead. Example: with no extra, mAddress is null, so
        // the test passes, searchLocation(null) returns at once, and only the likely-places list
        // from getFuseLocation fills the screen.
        if ( !getResources().getString( R.string.location_failed ).equals( mAddress ) ) {
            searchLocation( mAddress );
        } else {
            loadCurrentPlace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        getMenuInflater().inflate( R.menu.menu_cancel, menu );
        return super.onCreateOptionsMenu( menu );
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        if ( item.getItemId() == R.id.menu_item_cancel ) {
            // Cancel ends the screen with no data; the item is still passed on to super.
            setResult( Activity.RESULT_CANCELED );
            finish();
        }
        return super.onOptionsItemSelected( item );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults ) {
        super.onRequestPermissionsResult( requestCode, permissions, grantResults );
        // 73: location permission request. Once granted, the lookup recorded in permissionType
        // runs again.
        if ( requestCode == 73 && PermissionUtils.getInstance().isPermissionPermitted( permissions, grantResults ) ) {
            if ( permissionType == TYPE_FUSEDLOCATION ) {
                getFuseLocation();
            } else if ( permissionType == TYPE_LIKELIHOOD ) {
                loadLikelyPlaces();
            }
        }
    }

    @Override
    protected void addListener() {
        tvSearch.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // The editor is made focusable here before requestFocus, so the overlay tap can
                // move focus into it.
                editor.setFocusableInTouchMode( true );
                editor.setFocusable( true );
                editor.requestFocus();
                SolveTroApplication.showKeyboard( editor );
                tvSearch.setVisibility( View.GONE );
            }
        } );
        editor.setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                // Only the key-down of Enter is consumed; the matching key-up falls through with
                // false.
                if ( event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER ) {
                    if ( editor.getText().length() > 0 ) {
                        searchLocation( editor.getText().toString().trim() );
                    } else if ( !getResources().getString( R.string.location_failed ).equals( mAddress ) ) {
                        searchLocation( mAddress );
                    }
                    SolveTroApplication.hideIme( editor );
                    editor.clearFocus();
                    return true;
                }
                return false;
            }
        } );
        editor.setOnFocusChangeListener( new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange( View v, boolean hasFocus ) {
                // The overlay returns only when the editor loses focus while empty, so typed text
                // stays visible.
                if ( !hasFocus ) {
                    if ( editor.getText().length() <= 0 ) {
                        tvSearch.setVisibility( View.VISIBLE );
                    }
                } else {
                    tvSearch.setVisibility( View.GONE );
                }

            }
        } );
        mAdapter.setOnItemClickListener( new BaseRecyclerAdapter.OnItemClickListener<LocationBean>() {
            @Override
            public void onItemClick( LocationBean locationResultBean, int position ) {
                // Fills city, district and street into the bean before it goes into the result.
                // Its LatLng may still be null if getLatLngById for this row has not finished or
                // was skipped.
                handleLocationAddress( locationResultBean );
                Intent intent = new Intent();
                intent.putExtra( "extra", locationResultBean );
                setResult( Activity.RESULT_OK, intent );
                finish();
            }
        } );

    }

    @OnClick( {
            R.id.location_tv_no_address,R.id.location_tv_london
    } )
    protected void onViewClick( View v ) {
        // Only the London view has a case. It returns the String "London" under the same "extra"
        // key where a list tap puts a LocationBean, so the result extra can hold either type.
        switch ( v.getId() ) {
            case R.id.location_tv_london:
                Intent intent = new Intent();
                intent.putExtra("extra","London");
                setResult(Activity.RESULT_OK,intent);
                finish();
                break;
        }
    }

    /**
     * 获取附近可能的位置
     */
    @SuppressLint( "MissingPermission" )
    private void loadLikelyPlaces(){
        // Without Play Services an error dialog is shown and nothing is loaded.
        if ( GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable( SolveTroApplication.getContext() ) != ConnectionResult.SUCCESS ) {
            GoogleApiAvailability.getInstance().showErrorDialogFragment( this, GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable( SolveTroApplication.getContext() ), 0 );
            return;
        }
        // Missing permission: request it and remember this lookup, so onRequestPermissionsResult
        // can call back here once it is granted.
        if ( !PermissionUtils.getInstance().hasLocationPermission( this ) ) {
            PermissionUtils.getInstance().requestLocation( this );
            permissionType=TYPE_LIKELIHOOD;
        }else {
            mPlaceDetectionClient = Places.getPlaceDetectionClient( this ) ;
            // A null filter asks for every likely place around the device.
            mPlaceDetectionClient.getCurrentPlace( null )
                    .addOnSuccessListener( new OnSuccessListener<PlaceLikelihoodBufferResponse>() {
                @Override
                public void onSuccess( PlaceLikelihoodBufferResponse likelyPlaces ) {
                    if ( likelyPlaces != null ){
                        // Each candidate is copied into a LocationBean as plain strings and a
                        // LatLng before the buffer is released, because buffer entries must not be
                        // read after release.
                        for ( PlaceLikelihood placeLikelihood : likelyPlaces ){
                            LocationBean bean = new LocationBean();
                            bean.setName( placeLikelihood.getPlace().getName().toString() );
                            bean.setDescription( placeLikelihood.getPlace().getAddress().toString() );
                            bean.setLatLng( placeLikelihood.getPlace().getLatLng() );
                            bean.setLocationId( placeLikelihood.getPlace().getId() );
                            locationList.add( bean );
                        }
                    }
                    likelyPlaces.release();
                    // The adapter receives the whole accumulated list, including entries from
                    // earlier calls.
                    mAdapter.updateData( locationList );
                }
            } ).addOnFailureListener( new OnFailureListener() {
                @Override
                public void onFailure( @NonNull Exception e ) {

                }
            } );
        }
    }

    /**
     * 获取当前位置
     */
    @SuppressLint( "MissingPermission" )
    private void getFuseLocation(){
        if ( GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable( SolveTroApplication.getContext() ) != ConnectionResult.SUCCESS ) {
            GoogleApiAvailability.getInstance().showErrorDialogFragment( this, GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable( SolveTroApplication.getContext() ), 0 );
            return;
        }
        if ( !PermissionUtils.getInstance().hasLocationPermission( this ) ) {
            PermissionUtils.getInstance().requestLocation( this );
            permissionType=TYPE_FUSEDLOCATION;
        }
        else {
            mFuseLocationClient = LocationServices.getFusedLocationProviderClient( this );
            // A complete listener runs on both success and failure, so every outcome reaches
            // loadLikelyPlaces. A failed task, or a device with no cached fix, yields null and
            // stores no position.
            mFuseLocationClient.getLastLocation().addOnCompleteListener( new OnCompleteListener<Location>() {
                @Override
                public void onComplete( @NonNull Task<Location> task ) {
                    Location lastLocation = task.isSuccessful() ? task.getResult() : null;
                    if ( lastLocation != null ) {
                        // searchLocation and loadCurrentPlace read this stored position later; a
                        // fix with a zero coordinate is stored as well.
                        SolveTroApplication.setLatLng( lastLocation.getLatitude(), lastLocation.getLongitude() );
                        if ( lastLocation.getLatitude() != 0 && lastLocation.getLongitude() != 0 ) {
                            loadLikelyPlaces();
                        } else {
                            loadLikelyPlaces();
                        }
                    } else {
                        loadLikelyPlaces();
                    }
                }
            } ).addOnFailureListener( new OnFailureListener() {
                @Override
                public void onFailure( @NonNull Exception e ) {
                }
            } );
        }
    }

    /**
     *搜索位置
     */
    private void searchLocation( String text ){
        if ( GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable( SolveTroApplication.getContext() ) != ConnectionResult.SUCCESS ) {
            GoogleApiAvailability.getInstance().getErrorDialog( this, GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable( SolveTroApplication.getContext() ), 0 );
            return;
        }
        // Null or empty text ends the search before any client work.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        mGeoDataClient = Places.getGeoDataClient( this );
        // The bounds need the stored position; without one nothing is searched and no loading
        // dialog appears.
        if ( SolveTroApplication.getLatLng() == null ) {
            return;
        }
        showLoadingDialog();
        // The stored point is the south-west corner and the box reaches 0.3 degrees further north
        // and east. Example: stored (51.5, -0.1) gives a box from (51.5, -0.1) to about (51.8,
        // 0.2), which biases predictions toward that area.
        LatLngBounds mLatLngBounds = new LatLngBounds( SolveTroApplication.getLatLng(), new LatLng( SolveTroApplication.getLatLng().latitude + 0.3f, SolveTroApplication.getLatLng().longitude + 0.3f ) );
        mGeoDataClient.getAutocompletePredictions( text, mLatLngBounds, null )
                .addOnCompleteListener( new OnCompleteListener<AutocompletePredictionBufferResponse>() {
                    @Override
                    public void onComplete( @NonNull Task<AutocompletePredictionBufferResponse> task ) {
                        // An unsuccessful task is left to the failure listener, which hides the
                        // loading dialog.
                        if ( task.isSuccessful() ) {
                            AutocompletePredictionBufferResponse autocompletePredictions = task.getResult();
                            if (autocompletePredictions!=null){
                                searchResultList.clear();
                                for (AutocompletePrediction prediction:autocompletePredictions){
                                    LocationBean bean = new LocationBean();
                                    bean.setName(prediction.getPrimaryText(null).toString());
                                    bean.setDescription(prediction.getSecondaryText(null).toString());
                                    bean.setLocationId(prediction.getPlaceId());
                                    // Starts an asynchronous lookup that sets this bean's LatLng
                                    // later; the bean is added and shown before that lookup
                                    // finishes.
                                    getLatLngById(bean,prediction.getPlaceId());
                                    searchResultList.add(bean);
                                }
                            }
                            mAdapter.updateData(searchResultList);
                            // The text fields were copied into beans above, so the buffer can be
                            // released after the adapter update.
                            autocompletePredictions.release();
                            hideLoadingDialog();
                        }
                    }
                } ).addOnFailureListener( new OnFailureListener() {
            @Override
            public void onFailure( @NonNull Exception e ) {
                hideLoadingDialog();
            }
        });
    }

    /***
     * 加载无需关键字的地址
     *
     */
    protected void loadCurrentPlace() {
        // Needs location services and permission; otherwise it returns silently, without a prompt.
        if ( !CommonUtils.isLocationServiceEnabled( this ) || !PermissionUtils.getInstance().hasLocationPermission( this ) ) {
            return;
        }
        if ( GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable( SolveTroApplication.getContext() ) != ConnectionResult.SUCCESS ) {
            GoogleApiAvailability.getInstance().getErrorDialog( this, GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable( SolveTroApplication.getContext() ), 0 );
            return;
        }
        // Geocoder does blocking work, so it runs on the io scheduler and results are delivered on
        // the main thread.
        Observable.create( new ObservableOnSubscribe<List<Address>>() {
            @Override
            public void subscribe( ObservableEmitter<List<Address>> emitter ) throws Exception {
                Geocoder geocoder = new Geocoder( LocationSelectionActivity.this, Locale.getDefault() );
                // If this repeated check fails on the io thread, nothing is emitted and no
                // observer callback runs.
                if ( GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable( SolveTroApplication.getContext() ) == ConnectionResult.SUCCESS ) {
                    try {
                        // Asks for at most one address at the stored position. An IOException or
                        // an empty result ends in onError.
                        List<Address> list = geocoder.getFromLocation( SolveTroApplication.getLatLng().latitude, SolveTroApplication.getLatLng().longitude, 1 );
                        if ( list != null && !list.isEmpty() ) {
                            emitter.onNext( list );
                            emitter.onComplete();
                        } else {
                            emitter.onError( new Throwable( "定位失败" ) );
                        }
                    } catch ( IOException e ) {
                        emitter.onError( e );
                    }
                }
            }
        } )
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .unsubscribeOn( Schedulers.io() )
                .subscribe( new Observer<List<Address>>() {
                    @Override
                    public void onSubscribe( Disposable d ) {

                    }

                    @Override
                    public void onNext( List<Address> addresses ) {
                        if ( addresses != null ) {
                            if ( addresses.size() > 0 ) {
                                // The locality becomes both mAddress and the query, so a later
                                // Enter on an empty editor repeats this search.
                                mAddress = addresses.get( 0 ).getLocality();
                                searchLocation( mAddress );
                            }
                        }
                    }

                    @Override
                    public void onError( Throwable e ) {
                        // Geocoder failures and empty results both end here with a short toast.
                        CommonUtils.showShortToast( LocationSelectionActivity.this, "无搜索结果" );
                    }

                    @Override
                    public void onComplete() {

                    }
                } );
    }

    /**
     * 获取经纬度，封装到LocationBean
     */
    private void getLatLngById( final LocationBean bean, String place_id ){
        // Returns silently when location services or permission are missing, leaving the bean's
        // LatLng unset.
        if ( !CommonUtils.isLocationServiceEnabled( this ) || !PermissionUtils.getInstance().hasLocationPermission( this ) ) {
            return;
        }
        if ( GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable( SolveTroApplication.getContext() ) != ConnectionResult.SUCCESS ) {
            GoogleApiAvailability.getInstance().getErrorDialog( this, GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable( SolveTroApplication.getContext() ), 0 );
            return;
        }
        GeoDataClient geoDataClient = Places.getGeoDataClient( this );
        Task<PlaceBufferResponse> task = geoDataClient.getPlaceById( place_id );
        task.addOnSuccessListener( new OnSuccessListener<PlaceBufferResponse>() {
            @Override
            public void onSuccess( PlaceBufferResponse places ) {
                if ( places != null ){
                    // Only the first place in the buffer is read. Its LatLng is written into the
                    // bean the adapter already holds, so the row's data changes in place without
                    // an adapter update.
                    Place place = places.get( 0 );
                    if ( place != null ){
                        mSelectedLatLng = place.getLatLng();
                        bean.setLatLng(mSelectedLatLng);
                        Log.i( "LocationAA", place.getAddress().toString() );
                    }
                    places.release();
                }
            }
        } ).addOnFailureListener( new OnFailureListener() {
            @Override
            public void onFailure( @NonNull Exception e ) {

            }
        } );
    }

    /**
     * 从逗号分隔的描述中拆出城市、区和街道
     */
    private void handleLocationAddress( LocationBean locationResultBean ) {
        String address = locationResultBean.getDescription();
        if ( TextUtils.isEmpty( address ) ) {
            return;
        }
        // Text without a comma leaves city, district and street unset.
        if ( !address.contains( "," ) ) {
            return;
        }
        // Index 0 is ignored, and the pieces keep any space that follows a comma. Example: "A, B,
        // C" gives city " B", district " C" and no street.
        String[] strArr = address.split( "," );
        if ( strArr.length >= 2 ) {
            locationResultBean.setCity( strArr[ 1 ] );
        }
        if ( strArr.length >= 3 ) {
            locationResultBean.setDistrict( strArr[ 2 ] );
        }
        if ( strArr.length >= 4 ) {
            locationResultBean.setStreet( strArr[ 3 ] );
        }
    }
}
