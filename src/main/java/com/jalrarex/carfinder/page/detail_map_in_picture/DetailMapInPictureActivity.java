/*
 * Shows a parked car's saved position on a Google map with a marker, and lets the user move the
 * camera between the car and the device's current location. launch puts a ParkingData record in
 * the intent, and onCreate reads its location before requesting the map. When the map arrives,
 * setupMap adds the marker and the camera jumps to the car. Location updates run from onResume to
 * onPause; the first fix is stored and centred on once, and later fixes are ignored.
 */
package com.jalrarex.carfinder.page.detail_map_in_picture;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.ui.binding.ActivityMapsBinding;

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
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalrarex.carfinder.R;

import model.ParkingData;

public class DetailMapInPictureActivity
    extends base.BaseActivity<DetailMapInPicturePresenter> implements DetailMapInPictureView {

  /**
   * Null until the getMapAsync callback runs; the move methods return early until then.
   */
  private GoogleMap mapController;

  private LatLng carPosition;

  /**
   * Set from the first location result and never reset, even across pause and resume.
   */
  private LatLng detectedLocation = null;

  private FusedLocationProviderClient locationClient;

  private final LocationCallback locationCallback = new LocationCallback() {
    @Override
    public void onLocationResult(LocationResult locationResult) {
      super.onLocationResult(locationResult);

      // Once a fix is stored, further results do nothing, so the camera does not follow the user.
      if (detectedLocation == null) {
        detectedLocation = new LatLng(locationResult.getLastLocation().getLatitude(),
            locationResult.getLastLocation().getLongitude());
        moveToDetected();
      }
    }
  };

  /**
   * Intent extra key shared by launch and onCreate.
   */
  private static final String EXTRA_RECORD = "record";

  private void moveToRecord() {
    if (mapController == null) return;
    // Zoom 18 is used for every camera move on this screen.
    CameraUpdate update = CameraUpdateFactory.newLatLngZoom(carPosition, 18f);
    mapController.animateCamera(update);
  }

  private void moveToDetected() {
    if (mapController == null) return;
    LatLng position = getDetectedLocation();
    if (position != null) {
      CameraUpdate update = CameraUpdateFactory.newLatLngZoom(position, 18f);
      mapController.animateCamera(update);
    } else {
      // Shown when permission is missing or no fix has arrived yet, because getDetectedLocation
      // returns null in both cases.
      showMessage(R.string.has_not_detected_location_yet);
    }
  }

  private void setupMap() {
    // Only the my-location layer needs a location permission; the car marker is always added.
    if (ContextCompat.checkSelfPermission(this,
        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        || ContextCompat.checkSelfPermission(this,
        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
      mapController.setMyLocationEnabled(true);
      // The built-in button is off; recentring goes through the myPosition button instead.
      mapController.getUiSettings().setMyLocationButtonEnabled(false);
      mapController.getUiSettings().setZoomControlsEnabled(true);
    }

    mapController.addMarker(
        new MarkerOptions().position(carPosition).title(getString(R.string.my_car)));
  }

  private void onBackClicked(View x) {
    this.finish();
  }

  private void onRecenterClicked(View x) {
    moveToDetected();
  }

  private void onCarPositionClicked(View v) {
    moveToRecord();
  }

  /**
   * A record must be passed; onCreate casts the extra and calls getLocation on it with no null
   * check.
   */
  public static void launch(Context activity, ParkingData record) {
    Intent intent = new Intent(activity, DetailMapInPictureActivity.class);
    intent.putExtra(EXTRA_RECORD, record);
    activity.startActivity(intent);
  }

  @Override
  protected void onPause() {
    // Stops updates before pausing so no location callbacks arrive while the screen is in the
    // background.
    stopLocationUpdates();
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Requested again on every resume, but since detectedLocation stays set, later fixes never
    // move the camera.
    startLocationUpdates();
  }

  @Override
  protected DetailMapInPicturePresenter createPresenter() {
    return new DetailMapInPicturePresenter(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ActivityMapsBinding binding = ActivityMapsBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    binding.toolbar.setNavigationOnClickListener(this::onBackClicked);

    // location init
    locationClient = LocationServices.getFusedLocationProviderClient(this);
    ParkingData record = (ParkingData) getIntent().getSerializableExtra(EXTRA_RECORD);
    // carPosition must be set before the map callback runs, because setupMap and the initial
    // camera move both read it.
    carPosition = record.getLocation();

    ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(mapController -> {
      this.mapController = mapController;

      setupMap();

      // move camera to car position
      CameraUpdate update = CameraUpdateFactory.newLatLngZoom(carPosition, 18f);
      // moveCamera jumps without animation, unlike the button actions, which animate.
      this.mapController.moveCamera(update);
    });

    binding.carPosition.setOnClickListener(this::onCarPositionClicked);
    binding.myPosition.setOnClickListener(this::onRecenterClicked);
  }

  /**
   * Returns null without a location permission, even when a fix was stored earlier.
   */
  public LatLng getDetectedLocation() {
    if (ContextCompat.checkSelfPermission(this,
        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        || ContextCompat.checkSelfPermission(this,
        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
      return detectedLocation;
    }
    return null;
  }

  private void stopLocationUpdates() {
    locationClient.removeLocationUpdates(locationCallback);
  }

  private void startLocationUpdates() {
    // With neither permission granted, no updates are requested and detectedLocation stays null.
    if (ContextCompat.checkSelfPermission(this,
        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
        ContextCompat.checkSelfPermission(this,
            Manifest.permission.ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) {
      return;
    }

    // A 100 ms interval with a 3000 ms fastest interval means results arrive at most once every
    // three seconds; the 100 ms maximum wait keeps batching short.
    LocationRequest mLocationRequest =
        LocationRequest.create()
            .setInterval(100L)
            .setFastestInterval(3L * 1000)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setMaxWaitTime(100L);

    // Callbacks run on the main looper, so the callback can move the camera directly.
    locationClient.requestLocationUpdates(mLocationRequest, locationCallback, Looper.getMainLooper());
  }
}
