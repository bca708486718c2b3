/*
 * Lets the user pick a parking location on a map and returns it to the caller. While resumed with
 * location permission, it requests fused location updates; the first fix centers the camera, stops
 * updates and becomes currentLocation. Tapping the map drops one draggable marker whose position,
 * also after drags, becomes markedLocation, and tapping that marker offers to remove it. The
 * submit menu item and back return the chosen point as latitude and longitude extras with
 * RESULT_OK, or show a message when no point is known yet. Permissions are only checked here;
 * without fine or coarse access, map controls and updates are not set up.
 */
package com.jalrarex.carfinder.page.detect_location;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;

import base.BaseActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalrarex.carfinder.R;
import com.jalrarex.carfinder.page.main.MainActivity;

import app.ui.binding.DialogMapBinding;

import util.AppUtils;

public class DetectLocationActivity extends BaseActivity<DetectLocationPresenter> implements DetectLocationView {

    /**
     * Null until the getMapAsync callback runs; moveCamera checks for this.
     */
    private GoogleMap googleMap;
    private FusedLocationProviderClient locationClient;
    /**
     * currentLocation comes from the first fix; markedLocation comes from the user's marker and is
     * null while there is none.
     */
    private LatLng currentLocation, markedLocation;
    private DialogMapBinding binding;

    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            super.onLocationResult(result);
            // Uses the batch's last location, which is the most recent fix.
            currentLocation = new LatLng(result.getLastLocation().getLatitude(), result.getLastLocation().getLongitude());
            moveCamera(currentLocation);
            // Stops after the first fix, so later movement does not recenter the map until the
            // next resume.
            stopLocationUpdates();
            binding.gpsRemind.setText(getString(R.string.gps_hint_details));
        }
    };

    @Override
    protected DetectLocationPresenter createPresenter() {
        return new DetectLocationPresenter(this);
    }

    @Override
    public void onBackPressed() {
        // With a location, confirmLocation sets the result and finishes; without one it shows the
        // message, and super then still closes the screen.
        confirmLocation();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogMapBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.toolbar.setNavigationOnClickListener(this::onBackClicked);
        binding.toolbar.inflateMenu(R.menu.submit);
        binding.toolbar.setOnMenuItemClickListener(this::onMenuItemClicked);

        // Shows the Play services error dialog when needed, and setup continues either way.
        checkPlayServices();

        // With GPS off, opens location settings; updates restart in onResume when the user
        // returns.
        if (!AppUtils.isGpsEnabled(this)) {
            showMessage(getString(R.string.please_enable_gps));
            startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }

        locationClient = LocationServices.getFusedLocationProviderClient(this);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this::onMapReady);
    }

    @Override
    protected void onPause() {
        // Updates run only between onResume and onPause, that is, only while the screen is in the
        // foreground.
        stopLocationUpdates();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startLocationUpdates();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private boolean onMenuItemClicked(MenuItem item) {
        confirmLocation();
        // Returns false, reporting the item as not handled.
        return false;
    }

    private void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        setupMap();
    }

    private void setupMap() {
        // Without either permission, the click and drag listeners below are never set, so no
        // marker can be placed.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        googleMap.setMyLocationEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.setOnMapClickListener(this::onMapClicked);
        googleMap.setOnMarkerClickListener(this::onMarkerClicked);
        googleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragEnd(Marker marker) {
                // Only the end of a drag updates markedLocation.
                markedLocation = marker.getPosition();
            }

            @Override
            public void onMarkerDrag(Marker marker) {
            }

            @Override
            public void onMarkerDragStart(Marker marker) {
            }
        });
    }

    private boolean onMarkerClicked(Marker marker) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setMessage(R.string.remove_marker);
        builder.setPositiveButton(getString(R.string.remove), (dialog, which) -> {
            marker.remove();
            // Clearing markedLocation lets the next map tap place a new marker and makes
            // getSelectedLocation fall back to currentLocation.
            markedLocation = null;
            binding.gpsRemind.setText(getString(R.string.gps_hint));
        });
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.show();
        // Returning false lets the map's default marker-click behaviour run as well.
        return false;
    }

    private void onMapClicked(LatLng latLng) {
        // A new marker is added only while none is set, so at most one exists at a time.
        if (markedLocation == null) {
            googleMap.addMarker(new MarkerOptions().position(latLng)
                                             .draggable(true).title(getString(R.string.my_location)));
            markedLocation = latLng;
            binding.gpsRemind.setText(getString(R.string.drag_marker));
        }
    }

    public static void start(Activity activity, int requestCode) {
        Intent i = new Intent(activity, DetectLocationActivity.class);
        activity.startActivityForResult(i, requestCode);
    }

    private void confirmLocation() {
        if (getSelectedLocation() != null) {
            Intent i = new Intent(this, MainActivity.class);
            // Coordinates go back as double extras under key_latitude and key_longitude.
            i.putExtra("key_latitude", getSelectedLocation().latitude);
            i.putExtra("key_longitude", getSelectedLocation().longitude);
            setResult(Activity.RESULT_OK, i);
            finish();
        } else showMessage(R.string.has_not_detected_location_yet);
    }

    private void startLocationUpdates() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationRequest locationRequest = LocationRequest.create()
                                                         .setInterval(100L)
                                                         .setFastestInterval(3000L)
                                                         .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                                                         .setMaxWaitTime(100L);
        // Callbacks run on the main looper, so locationCallback can update views directly.
        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }

    private void stopLocationUpdates() {
        locationClient.removeLocationUpdates(locationCallback);
    }

    // A marker placed by the user wins over the detected position.
    public LatLng getSelectedLocation() {
        if (markedLocation != null) return markedLocation;
        if (currentLocation != null) return currentLocation;
        return null;
    }

    private void checkPlayServices() {
        GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
        int playServicesState = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (playServicesState != ConnectionResult.SUCCESS) {
            // Passes request code 0 to the error dialog.
            instance.showErrorDialogFragment(this, playServicesState, 0);
        }
    }

    private void moveCamera(LatLng location) {
        if (googleMap == null) {
            return;
        }
        // Centers on the point at zoom level 18.
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(location, 18.0F);
        googleMap.moveCamera(update);
    }
}
