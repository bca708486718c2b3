package com.jalrarex.carfinder.page.detail_map_in_picture;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.core.content.a_2;

import app.ui.binding.ActivityMapsBinding;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.jalrarex.carfinder.R;

import model.RecordDisplayModel;

/**
 * Shows a record's car position on a map alongside the device's detected location.
 */
public class DetailMapInPictureActivity
    extends mvp.MvpActivity<DetailMapInPicturePresenter> implements DetailMapInPictureView {

  /**
   * Null until the map fragment's ready callback assigns it.
   */
  private u5.c_2 mapController;

  private LatLng carPosition;

  private LatLng detectedLocation = null;

  private t5.b_2 locationClient;

  /**
   * Only the first fix is stored and centered on; later results leave detectedLocation and the
   * camera unchanged.
   */
  private final t5.d_2 locationCallback = new t5.d_2() {
    @Override
    public void b(LocationResult locationResult) {
      super.b(locationResult);

      if (detectedLocation == null) {
        detectedLocation = new LatLng(locationResult.f().getLatitude(),
            locationResult.f().getLongitude());
        moveToDetected();
      }
    }
  };

  private static final String EXTRA_RECORD = "record";

  private void moveToRecord() {
    // Zoom 18 is used for every camera move on this screen.
    u5.a_2 update = u5.b_2.a(carPosition, 18f);
    mapController.b(update);
  }

  private void moveToDetected() {
    LatLng position = getDetectedLocation();
    if (position != null) {
      u5.a_2 update = u5.b_2.a(position, 18f);
      mapController.b(update);
    } else {
      showMessage(R.string.has_not_detected_location_yet);
    }
  }

  private void setupMap() {
    // Without either location permission this returns before the car marker is added.
    if (a_2.a(this,
        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        || a_2.a(this,
        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
      mapController.e(true);
      mapController.c().a(false);
      mapController.c().b(true);
    } else {
      return;
    }

    mapController.a(
        new w5.e_2().X(carPosition).Y(getString(R.string.my_car)));
  }

  private void onBackClicked(View x) {
    this.finish();
  }

  private void onRecenterClicked(View x) {
    moveToDetected();
  }

  /**
   * Moves the camera to the car's stored position.
   */
  private void onMyLocationClicked(View v) {
    moveToRecord();
  }

  /**
   * A record must be passed; onCreate casts the extra and calls getLatLng on it with no null
   * check.
   */
  public static void launch(Context activity, RecordDisplayModel record) {
    Intent intent = new Intent(activity, DetailMapInPictureActivity.class);
    intent.putExtra(EXTRA_RECORD, record);
    activity.startActivity(intent);
  }

  @Override
  protected void onPause() {
    // Location updates run only between onResume and onPause.
    stopLocationUpdates();
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();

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
    locationClient = t5.e_2.a(this);
    RecordDisplayModel recordDisplayModel = (RecordDisplayModel) getIntent().getSerializableExtra(EXTRA_RECORD);
    carPosition = recordDisplayModel.getLatLng();

    ((SupportMapFragment) L().g0(R.id.map)).R1(mapController -> {
      this.mapController = mapController;

      setupMap();

      // move camera to car position
      u5.a_2 update = u5.b_2.a(carPosition, 18f);
      this.mapController.d(update);
    });

    binding.carPosition.setOnClickListener(this::onMyLocationClicked);
    binding.myPosition.setOnClickListener(this::onRecenterClicked);
  }

  /**
   * Returns null whenever both location permissions are missing, even if a fix was stored earlier.
   */
  public LatLng getDetectedLocation() {
    if (a_2.a(this,
        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        || a_2.a(this,
        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
      return detectedLocation;
    }
    return null;
  }

  private void stopLocationUpdates() {
    locationClient.c(locationCallback);
  }

  private void startLocationUpdates() {
    // With both permissions missing no request is made, so detectedLocation stays null.
    if (a_2.a(this,
        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
        a_2.a(this,
            Manifest.permission.ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) {
      return;
    }

    LocationRequest mLocationRequest =
        LocationRequest.f()
            .X(100L)
            .W(3L * 1000)
            .Z(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .Y(100L);

    locationClient.b(mLocationRequest, locationCallback, Looper.getMainLooper());
  }
}
