/*
 * Shows a saved parking record on a Google map and lets the user centre the camera on the car or
 * on the device, share the car's position, and delete the record. launch starts it for a result; a
 * confirmed delete sets RESULT_OK and finishes so the caller can react. onCreate reads the record,
 * asks the presenter to check Play services, sends the user to location settings if GPS is off,
 * and requests the map. onMapReady configures the map, closing the screen when no location
 * permission is granted. Location updates run from onResume to onPause, and only the first fix is
 * kept.
 */
package com.jalrarex.carfinder.page.detail_map_only;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.ui.binding.ActivityDetailMapBinding;

import base.ParkingDataInteractor;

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
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalrarex.carfinder.R;

import model.ParkingData;

import util.AppContext;
import util.AppUtils;

public class DetailMapOnlyActivity
    extends base.BaseActivity<DetailMapOnlyPresenter>
    implements DetailMapOnlyView {

  /**
   * Null until onMapReady; the centring methods return early until then.
   */
  private GoogleMap map;
  private LatLng carPosition;
  private LatLng detectedLocation = null;
  private FusedLocationProviderClient locationClient;
  /**
   * Kept so the delete listener can pass the same record to the presenter.
   */
  private ParkingData record;

  private final LocationCallback locationCallback = new LocationCallback() {
    @Override
    public void onLocationResult(LocationResult locationResult) {
      super.onLocationResult(locationResult);
      // Later results are ignored once a fix is stored, so the camera centres on the device only
      // once.
      if (detectedLocation == null) {
        detectedLocation = new LatLng(locationResult.getLastLocation().getLatitude(),
            locationResult.getLastLocation().getLongitude());
        centerOnDetected();
      }
    }
  };

  /**
   * Returns null without a location permission, even if a fix was stored.
   */
  LatLng getDetectedLocation() {
    if (ContextCompat.checkSelfPermission(this,
        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        || ContextCompat.checkSelfPermission(this,
        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
      return detectedLocation;
    }
    return null;
  }

  private void setupMapView() {
    if (ContextCompat.checkSelfPermission(this,
        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        || ContextCompat.checkSelfPermission(this,
        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
      map.setMyLocationEnabled(true);
      map.getUiSettings().setMyLocationButtonEnabled(false);
      map.getUiSettings().setZoomControlsEnabled(true);
    } else {
      showMessage(R.string.need_gps_permission);
      finish();
      return;
    }

    // add my car marker
    MarkerOptions marker = new MarkerOptions().position(carPosition);
    marker.title(getString(R.string.my_car));
    map.addMarker(marker);

    // set default camera update
    CameraUpdate update = CameraUpdateFactory.newLatLngZoom(carPosition, 18f);
    // Jumps without animation to the car at zoom 18, the zoom used by every camera move here.
    map.moveCamera(update);
  }

  private static final String EXTRA_RECORD = "record";

  private void centerOnRecord() {
    if (map == null) return;
    CameraUpdate update = CameraUpdateFactory.newLatLngZoom(carPosition, 18f);
    map.animateCamera(update);
  }

  private void centerOnDetected() {
    if (map == null) return;
    LatLng position = getDetectedLocation();
    if (position != null) {
      CameraUpdate update = CameraUpdateFactory.newLatLngZoom(position, 18f);
      map.animateCamera(update);
    } else {
      // Shown when permission is missing or no fix has arrived yet.
      showMessage(R.string.has_not_detected_location_yet);
    }
  }

  private void showDeleteDialog() {
    AlertDialog.Builder builder =
        new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
    builder.setMessage(R.string.delete_record);

    builder.setPositiveButton(R.string.delete, deleteListener);
    // A null listener means cancel only dismisses the dialog.
    builder.setNegativeButton(R.string.cancel, null);

    builder.show();
  }

  private DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      // Deletion goes through the presenter; RESULT_OK then tells the launching activity that the
      // record is gone.
      presenter.deleteRecord(record);
      setResult(RESULT_OK);
      finish();
    }
  };

  private void onCenterViewClicked(View v) {
    centerOnRecord();
  }

  private void onLocateClicked(View v) {
    centerOnDetected();
  }

  private void onBackClicked(View v) {
    finish();
  }

  private void onDeleteClicked(View v) {
    showDeleteDialog();
  }

  private void onMapReady(GoogleMap googleMap) {
    map = googleMap;
    setupMapView();
  }

  public static void launch(Activity activity, ParkingData record, int requestCode) {
    Intent intent = new Intent(activity, DetailMapOnlyActivity.class);
    intent.putExtra(EXTRA_RECORD, record);
    // The request code comes back to the caller with the result set after a delete.
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onPause() {
    stopLocationUpdates();
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    startLocationUpdates();
  }

  @Override
  public void showPlayServicesError(int errorCode) {
    // Shows the Play services error dialog for a resolvable error code, using request code 0.
    GoogleApiAvailability.getInstance().getErrorDialog(this, errorCode, 0).show();
  }

  @Override
  protected DetailMapOnlyPresenter createPresenter() {
    // The presenter gets its own interactor, built on an AppContext wrapping this activity.
    return new DetailMapOnlyPresenter(this, new ParkingDataInteractor(new AppContext(this)));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityDetailMapBinding binding = ActivityDetailMapBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    // The record must be present: its coordinates are read below with no null check.
    record = (ParkingData) getIntent().getSerializableExtra(EXTRA_RECORD);
    // A failed check only shows a dialog; the rest of onCreate still runs.
    presenter.checkPlayServices();
    locationClient = LocationServices.getFusedLocationProviderClient(this);
    binding.toolbar.setNavigationOnClickListener(this::onBackClicked);
    carPosition = new LatLng(record.getLatitude(), record.getLongitude());

    // Opening settings does not stop setup; the map is still requested below.
    if (!AppUtils.isGpsEnabled(this)) {
      showMessage(R.string.please_enable_gps);
      Intent settingsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
      startActivity(settingsIntent);
    }

    ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
        .getMapAsync(this::onMapReady);

    binding.btnDelete.setOnClickListener(this::onDeleteClicked);
    binding.carPosition.setOnClickListener(this::onCenterViewClicked);
    binding.myPosition.setOnClickListener(this::onLocateClicked);
  }

  /**
   * Builds the share_location text followed by a maps directions address ending in
   * latitude,longitude; for example, 52.5 and 13.4 give "52.5,13.4".
   */
  public void share(View x) {
    StringBuilder builder = new StringBuilder();
    builder.append(getString(R.string.share_location))
        .append(" http://maps.google.com/maps?daddr=")
        .append(String.format("%s,%s", carPosition.latitude, carPosition.longitude));
    AppUtils.shareText(this, builder.toString());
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

    // The fastest interval of 3000 ms caps delivery at one result every three seconds, despite the
    // 100 ms interval.
    LocationRequest mLocationRequest =
        LocationRequest.create()
            .setInterval(100L)
            .setFastestInterval(3L * 1000)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setMaxWaitTime(100L);

    // Callbacks run on the main looper, so the callback can animate the map directly.
    locationClient.requestLocationUpdates(mLocationRequest, locationCallback, Looper.getMainLooper());
  }
}
