/*
 * Hosts a tabbed pager filled by RecordTabsAdapter, with a toolbar delete menu shown only on the
 * second page and a MainViewModel resolved lazily through Koin. Results from activities started
 * for a result arrive in onActivityResult, which routes them by request code into the view model:
 * a picked location, a list of picture paths, or a history deletion. The view model can also move
 * the pager to the second page by emitting on its switchToHistory LiveData.
 */
package com.jalrarex.carfinder.page.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.GoogleApiAvailability;

import base.BaseActivity;

import app.ui.binding.ActivityMainBinding;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.maps.model.LatLng;
import com.jalrarex.carfinder.R;

import kotlin.jvm.functions.Function1;

import home.MainViewModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import ui.RecordTabsAdapter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

/**
 * Main screen of the app, showing its pages in tabs.
 */
public final class MainActivity extends BaseActivity {
    public static final Companion Companion = new Companion(null);

    private ActivityMainBinding binding;
    private RecordTabsAdapter pagerAdapter;
    /**
     * Resolved on the first getViewModel call, not at construction, because the initializer needs
     * this activity as its lifecycle owner.
     */
    private final Lazy viewModel = LazyKt.lazy(new MainViewModelInitializer(this, null, null));

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * checkNotNullParameter throws on a null context before any intent is built.
         */
        public final void start(Context pContext) {
            Intrinsics.checkNotNullParameter(pContext, "context");
            pContext.startActivity(new Intent(pContext, MainActivity.class));
        }
    }

    // Gets the view model for this activity.
    @Override
    protected MainViewModel getViewModel() {
        return (MainViewModel) viewModel.getValue();
    }

    @Override
    protected void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
        super.onActivityResult(pRequestCode, pResultCode, pData);
        // Only RESULT_OK and RESULT_CANCELED are handled, and any other result code is ignored.
        switch (pResultCode) {
            case Activity.RESULT_OK:
                switch (pRequestCode) {
                    case 100:
                        if (pData == null) return;
                        Bundle bundle = pData.getExtras();
                        if (bundle == null) return;
                        double latitude = bundle.getDouble("key_latitude", 0);
                        double longitude = bundle.getDouble("key_longitude", 0);
                        // A missing key reads as 0, so zero in either coordinate ends handling
                        // without updating the location; for example latitude 48.1 with no
                        // longitude stops here.
                        if (latitude == 0 || longitude == 0) return;
                        getViewModel().updateLocation(new LatLng(latitude, longitude));
                        break;
                    case 110:
                        if (pData == null) return;
                        Bundle extras = pData.getExtras();
                        if (extras == null) return;
                        ArrayList<String> pathList = extras.getStringArrayList("key_pictures");
                        // A missing key_pictures list is replaced with an empty list, so the view
                        // model always gets a non-null list.
                        getViewModel().updatePictures(pathList != null ? pathList : new ArrayList<>());
                        break;
                    // Request 111 needs no data: the view model is told the history was deleted
                    // and a success toast is shown.
                    case 111:
                        getViewModel().onHistoryDeleted();
                        Toast toast = Toast.makeText(MainActivity.this, R.string.delete_success, Toast.LENGTH_SHORT);
                        toast.show();
                        break;
                }
                break;
            case Activity.RESULT_CANCELED:
                if (pRequestCode == 100) {
                    if (pData == null) return;
                    // On a cancelled request 100, the int under "Error" is passed to Google Play
                    // services; getErrorDialog returns null for errors it cannot resolve, hence
                    // the null check.
                    int errorCode = pData.getExtras().getInt("Error");
                    Dialog errorDialog = GoogleApiAvailability.getInstance().getErrorDialog(this, errorCode, 0);
                    if (errorDialog != null) errorDialog.show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        pagerAdapter = new RecordTabsAdapter(getSupportFragmentManager(), this);
        binding.container.setAdapter(pagerAdapter);
        binding.tabs.setupWithViewPager(binding.container);

        binding.container.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page index 1 gets the delete menu inflated, and every other page clears the
                // toolbar menu.
                if (position == 1) {
                    binding.toolbar.inflateMenu(R.menu.delete);
                } else {
                    binding.toolbar.getMenu().clear();
                }
            }
        });
        // Every menu item click refreshes the adapter's history and returns false, leaving the
        // event unconsumed.
        binding.toolbar.setOnMenuItemClickListener(item -> {
            pagerAdapter.refreshHistory();
            return false;
        });

        // Starts the Mobile Ads SDK with a completion callback that does nothing.
        MobileAds.initialize(this, status -> {
        });

        getViewModel().getSwitchToHistory().observe(this, new FunctionObserver(new Function1() {
            @Override
            public Object invoke(Object o) {
                switchToHistory((Boolean) o);
                return Unit.INSTANCE;
            }

            public final void switchToHistory(Boolean value) {
                // The emitted value is ignored, so both true and false switch the pager to page 1.
                binding.container.setCurrentItem(1);
            }
        }));

    }
}
