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

import androidx.core.content.a_2;

import app.ui.binding.ActivityDetailMapBinding;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.jalrarex.carfinder.R;

import model.RecordDisplayModel;

import mvp.RecordRepository;

import util.LocalStorage;
import util.Utils;

/**
 * Shows one saved record's car position, lets the user share or delete it, and reports a deletion
 * back to the launching activity.
 */
public class DetailMapOnlyActivity
    extends mvp.MvpActivity<DetailMapOnlyPresenter>
    implements DetailMapOnlyView {

  private u5.c_2 map;
  private LatLng carPosition;
  private LatLng detectedLocation = null;
  private t5.b_2 locationClient;
  private RecordDisplayModel record;

  /**
   * Only the first fix is stored and centered on; later results are ignored.
   */
  private final t5.d_2 locationCallback = new t5.d_2() {
    @Override
    public void b(LocationResult locationResult) {
      super.b(locationResult);
      if (detectedLocation == null) {
        detectedLocation = new LatLng(locationResult.f().getLatitude(),
            locationResult.f().getLongitude());
        centerOnDetected();
      }
    }
  };

  LatLng getDetectedLocation() {
    if (a_2.a(this,
        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        || a_2.a(this,
        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
      return detectedLocation;
    }
    return null;
  }

  /**
   * Runs once the map is ready. Lacking both location permissions closes the screen, so the marker
   * and camera setup below never run.
   */
  private void setupMapView() {
    if (a_2.a(this,
        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        || a_2.a(this,
        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
      map.e(true);
      map.c().a(false);
      map.c().b(true);
    } else {
      showMessage(R.string.need_gps_permission);
      finish();
      return;
    }

    // add my car marker
    w5.e_2 marker = new w5.e_2().X(carPosition);
    marker.Y(getString(R.string.my_car));
    map.a(marker);

    // set default camera update
    u5.a_2 update = u5.b_2.a(carPosition, 18f);
    map.d(update);
  }

  private static final String EXTRA_RECORD = "record";

  private void centerOnRecord() {
    u5.a_2 update = u5.b_2.a(carPosition, 18f);
    map.b(update);
  }

  private void centerOnDetected() {
    LatLng position = getDetectedLocation();
    if (position != null) {
      u5.a_2 update = u5.b_2.a(position, 18f);
      map.b(update);
    } else {
      showMessage(R.string.has_not_detected_location_yet);
    }
  }

  private void showDeleteDialog() {
    AlertDialog.Builder builder =
        new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
    builder.setMessage(R.string.delete_record);

    builder.setPositiveButton(R.string.delete, deleteListener);
    builder.setNegativeButton(R.string.cancel, null);

    builder.show();
  }

  /**
   * RESULT_OK tells the caller the record was deleted; cancelling the dialog leaves the default
   * RESULT_CANCELED.
   */
  private DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialog, int which) {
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

  private void onMapReady(u5.c_2 googleMap) {
    map = googleMap;
    setupMapView();
  }

  /**
   * The caller gets the result under requestCode. The record must be non-null, because onCreate
   * reads its coordinates directly.
   */
  public static void launch(Activity activity, RecordDisplayModel record, int requestCode) {
    Intent intent = new Intent(activity, DetailMapOnlyActivity.class);
    intent.putExtra(EXTRA_RECORD, record);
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
    // Request code 0 is passed for this dialog.
    a5.e_2.n().k(this, errorCode, 0).show();
  }

  @Override
  protected DetailMapOnlyPresenter createPresenter() {
    return new DetailMapOnlyPresenter(this, new RecordRepository(new LocalStorage(this)));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityDetailMapBinding binding = ActivityDetailMapBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    record = (RecordDisplayModel) getIntent().getSerializableExtra(EXTRA_RECORD);
    presenter.checkPlayServices();
    locationClient = t5.e_2.a(this);
    binding.toolbar.setNavigationOnClickListener(this::onBackClicked);
    carPosition = new LatLng(record.getLatitude(), record.getLongitude());

    // A disabled GPS only opens the settings screen; setup continues without waiting for the user.
    if (!Utils.isGpsEnabled(this)) {
      showMessage(R.string.please_enable_gps);
      Intent settingsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
      startActivity(settingsIntent);
    }

    ((SupportMapFragment) L().g0(R.id.map))
        .R1(this::onMapReady);

    binding.btnDelete.setOnClickListener(this::onDeleteClicked);
    binding.carPosition.setOnClickListener(this::onCenterViewClicked);
    binding.myPosition.setOnClickListener(this::onLocateClicked);
  }

  /**
   * The shared text is the localized prefix followed by a maps link whose daddr holds
   * carPosition's two values separated by a comma.
   */
  public void share(View x) {
    StringBuilder builder = new StringBuilder();
    builder.append(getString(R.string.share_location))
        .append(" http://maps.google.com/maps?daddr=")
        .append(String.format("%s,%s", carPosition.o, carPosition.p));
    Utils.shareText(this, builder.toString());
  }

  private void stopLocationUpdates() {
    locationClient.c(locationCallback);
  }

  /**
   * With both permissions missing no updates are requested, so the locate button keeps reporting
   * no location.
   */
  private void startLocationUpdates() {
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
