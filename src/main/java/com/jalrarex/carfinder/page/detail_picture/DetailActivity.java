/*
 * Shows one saved parking record, which arrives as the "parkingData" extra: a pager of its photos
 * with arrow buttons and dots, its date, an optional note, an address once the presenter resolves
 * one, and a native ad. Map and share buttons appear only when the record has a location. The map
 * button first checks location permission and opens the map-in-picture screen once coarse or fine
 * access is granted. Delete asks for confirmation, then deletes through the presenter and finishes
 * with RESULT_OK for the caller that used start(). The presenter looks up the address on every
 * resume and is released in onDestroy, where the loaded ad is also destroyed.
 */
package com.jalrarex.carfinder.page.detail_picture;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import base.BaseActivity;
import base.ParkingDataInteractor;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jalrarex.carfinder.R;
import com.jalrarex.carfinder.page.detail_map_in_picture.DetailMapInPictureActivity;

import app.ui.binding.ActivityDetailBinding;

import java.util.Map;
import java.util.Set;

import logging.CrashLogger;

import model.ParkingData;

import ui.PreviewPhotoPagerAdapter;

import util.AppContext;
import util.AppUtils;

public class DetailActivity extends BaseActivity<DetailPresenter> implements DetailView {

    /**
     * Record on display, set once in onCreate from the launching intent and read by every handler
     * after that.
     */
    private ParkingData parkingData;
    /**
     * Ad last handed to populateNativeAd, kept so onDestroy can destroy it; null until an ad
     * loads.
     */
    private NativeAd nativeAd = null;
    PreviewPhotoPagerAdapter adapter;
    /**
     * Request code that onActivityResult matches for results coming back from the photo preview
     * screen.
     */
    private static final int REQUEST_PREVIEW_PHOTO = 101;

    private ActivityDetailBinding binding;
    /**
     * Positive button of the delete dialog: deletes through the presenter, then sets RESULT_OK
     * before finishing so the caller learns the record is gone.
     */
    private final DialogInterface.OnClickListener deleteListener = (dialog, which) -> {
        presenter.deleteRecord(parkingData);
        setResult(Activity.RESULT_OK);
        finish();
    };

    /**
     * Registered in a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires; results go to onPermissionResult.
     */
    private final ActivityResultLauncher<String[]> locationPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionResult);

    @Override
    protected DetailPresenter createPresenter() {
        // The presenter gets this activity as its view and an interactor built over an AppContext
        // wrapping this activity.
        return new DetailPresenter(this, new ParkingDataInteractor(new AppContext(this)));
    }

    @Override
    public void showAddress(String address) {
        // Address text and its title are made visible together, so the title is not shown here
        // without its text.
        binding.detailAddress.setText(address);
        binding.detailAddress.setVisibility(View.VISIBLE);
        binding.detailAddressTitle.setVisibility(View.VISIBLE);
    }

    private void openMapInPicture() {
        DetailMapInPictureActivity.launch(this, parkingData);
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Counts the granted entries, so one permission is enough: coarse granted and fine denied
     * gives granted = 1 and the map opens. Only when both are denied does the dialog leading to
     * app settings appear.
     */
    private void onPermissionResult(Map<String, Boolean> result) {
        int granted = 0;
        Set<Map.Entry<String, Boolean>> entries = result.entrySet();
        for (Map.Entry<String, Boolean> entry : entries) {
            if (entry.getValue()) granted++;
        }
        if (granted == 0) showPermissionDialog(R.string.need_gps_permission);
        else {
            openMapInPicture();
        }
    }

    /**
     * Moves the pager to the photo the preview screen reported back. A missing "position"
     * extra falls back to the first photo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PREVIEW_PHOTO) {
            int position = data.getIntExtra("position", 0);
            binding.pager.setCurrentItem(position);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The extra must be present and hold a ParkingData, or this line throws; start() puts it
        // under this key.
        parkingData = (ParkingData) getIntent().getExtras().getSerializable("parkingData");

        binding.toolbar.setNavigationOnClickListener(this::onBackClicked);
        // Map and share both need a location, so both buttons hide when getLocation() is null.
        binding.mapButton.setVisibility(parkingData.getLocation() != null ? View.VISIBLE : View.GONE);
        binding.shareButton.setVisibility(parkingData.getLocation() != null ? View.VISIBLE : View.GONE);
        binding.detailDate.setText(parkingData.getDate());
        // The note and its title appear only for a non-empty note; TextUtils.isEmpty treats null
        // as empty too.
        if (!TextUtils.isEmpty(parkingData.getNote())) {
            binding.detailNote.setText(parkingData.getNote());
            binding.detailNote.setVisibility(View.VISIBLE);
            binding.detailNoteTitle.setVisibility(View.VISIBLE);
        }

        adapter = new PreviewPhotoPagerAdapter(this, parkingData.getPhotos());
        binding.pager.setAdapter(adapter);
        // Arrows are refreshed on every page change, so swipes update them as well as arrow taps.
        binding.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePageButtons();
            }
        });
        // The listener stays registered and runs before every draw; it returns true so drawing
        // goes ahead.
        binding.pager.getViewTreeObserver().addOnPreDrawListener(this::adjustPagerHeight);
        // Dots appear only for two or more photos; a single photo has nothing to page through.
        if (parkingData.getPhotos().size() > 1) {
            binding.dotsIndicator.setViewPager(binding.pager);
            binding.dotsIndicator.setVisibility(View.VISIBLE);
        }
        // Sets the arrow state for the starting page before any page change has happened.
        updatePageButtons();

        binding.mapButton.setOnClickListener(this::onLocationClicked);
        binding.shareButton.setOnClickListener(this::onShareClicked);
        binding.deleteButton.setOnClickListener(this::onDeleteClicked);
        binding.leftArrow.setOnClickListener(this::onPreviousClicked);
        binding.rightArrow.setOnClickListener(this::onNextClicked);

        loadNativeAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lookup runs on each resume, so coming back to this screen repeats it.
        presenter.loadAddress(parkingData);
    }

    @Override
    protected void onDestroy() {
        // Clearing pending lookups first keeps a late result from calling showAddress after
        // teardown.
        presenter.release();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    private void onBackClicked(View view) {
        finish();
    }

    // Keeps the pager square: its height follows its measured width.
    private boolean adjustPagerHeight() {
        ViewGroup.LayoutParams params = binding.pager.getLayoutParams();
        params.height = binding.pager.getMeasuredWidth();
        return true;
    }

    private void onLocationClicked(View view) {
        requestLocationPermission();
    }

    private void onShareClicked(View view) {
        shareLocation();
    }

    private void onDeleteClicked(View view) {
        confirmDelete();
    }

    private void onPreviousClicked(View view) {
        // Previous and next move one page; updatePageButtons hides each arrow at its end of the
        // list.
        binding.pager.setCurrentItem(binding.pager.getCurrentItem() - 1);
    }

    private void onNextClicked(View view) {
        binding.pager.setCurrentItem(binding.pager.getCurrentItem() + 1);
    }

    private void onSettingsClicked(DialogInterface dialog, int which) {
        openAppSettings();
    }

    private void loadNativeAd() {
        // The ad unit id comes from a string resource.
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_ad));

        builder.forNativeAd(this::populateNativeAd)
               .withAdListener(new AdListener() {
                   @Override
                   public void onAdFailedToLoad(LoadAdError loadAdError) {
                       super.onAdFailedToLoad(loadAdError);
                       // A failed load is only logged, and the ad container is left unchanged.
                       CrashLogger.logMessage(loadAdError.getMessage());
                   }
               })
               .build()
               .loadAd(new AdRequest.Builder().build());
    }

    private void populateNativeAd(NativeAd nativeAd) {
        // Inflated without a parent; it is attached to layoutAd further down.
        NativeAdView adView = (NativeAdView) LayoutInflater.from(this).inflate(R.layout.ad_content, null);
        TextView headline = adView.findViewById(R.id.ad_headline);
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        View advertiserLayout = adView.findViewById(R.id.layout_advertiser);
        TextView advertiserView = adView.findViewById(R.id.ad_advertiser);
        ImageView logoView = adView.findViewById(R.id.ad_logo);
        TextView bodyView = adView.findViewById(R.id.ad_body);
        TextView callToActionView = adView.findViewById(R.id.ad_call_to_action);

        // Registers each asset view with the NativeAdView so the SDK can tie clicks and
        // impressions to them.
        adView.setHeadlineView(headline);
        adView.setMediaView(mediaView);
        adView.setAdvertiserView(advertiserView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(callToActionView);
        adView.setIconView(logoView);

        headline.setText(nativeAd.getHeadline());
        // Media, advertiser and icon are optional. Their views are filled only when the ad
        // supplies them, and the icon is set only when an advertiser is present too.
        if (nativeAd.getMediaContent() != null) {
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.setMediaContent(nativeAd.getMediaContent());
            mediaView.setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() != null) {
            advertiserLayout.setVisibility(View.VISIBLE);
            advertiserView.setText(nativeAd.getAdvertiser());
            if (nativeAd.getIcon() != null) {
                logoView.setImageDrawable(nativeAd.getIcon().getDrawable());
            }
        }
        bodyView.setText(nativeAd.getBody());
        callToActionView.setText(nativeAd.getCallToAction());

        // Removes any earlier ad view before adding the new one, so the container holds a single
        // ad.
        binding.layoutAd.removeAllViews();
        binding.layoutAd.addView(adView);
        binding.layoutAd.setVisibility(View.VISIBLE);
        // Called after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);

        // Stored so that onDestroy can destroy it.
        this.nativeAd = nativeAd;
    }

    private void shareLocation() {
        // The localized prefix is followed by a maps query whose daddr parameter holds latitude
        // and longitude; for example, 10.5 and 20.25 give "10.5,20.25".
        String text = getString(R.string.share_location).concat(
                String.format("http://maps.google.com/maps?daddr=%s,%s",
                              parkingData.getLatitude().toString(), parkingData.getLongitude().toString()));
        AppUtils.shareText(this, text);
    }

    private void confirmDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setMessage(R.string.delete_record);
        builder.setPositiveButton(R.string.delete, deleteListener);
        // A null listener means Cancel only dismisses the dialog.
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    private void showPermissionDialog(int message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogStyle);
        builder.setMessage(message);
        // Settings opens this app's details page, where location permission can be granted by
        // hand.
        builder.setPositiveButton(R.string.settings, this::onSettingsClicked);
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * Opens the screen for a result, with the record as a serializable extra; the caller receives
     * RESULT_OK under requestCode after a delete.
     */
    public static void start(Activity activity, ParkingData data, int requestCode) {
        Intent i = new Intent(activity, DetailActivity.class);
        i.putExtra("parkingData", data);
        activity.startActivityForResult(i, requestCode);
    }

    private void updatePageButtons() {
        binding.leftArrow.setVisibility(View.GONE);
        binding.rightArrow.setVisibility(View.GONE);
        // Right shows while the index is below size - 1, left while it is above 0. With 3 photos,
        // index 1 shows both, index 2 only left; a single photo shows neither.
        binding.rightArrow.setVisibility(binding.pager.getCurrentItem() < parkingData.getPhotos().size() - 1 ? View.VISIBLE : View.GONE);
        binding.leftArrow.setVisibility(binding.pager.getCurrentItem() > 0 ? View.VISIBLE : View.GONE);
    }

    private void requestLocationPermission() {
        // Either permission is enough to open the map directly; otherwise both are requested
        // together.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            openMapInPicture();
        } else {
            locationPermissionLauncher.launch(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
        }
    }
}
