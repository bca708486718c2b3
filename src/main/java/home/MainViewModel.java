package home;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import base.ParkingDataInteractor;

import com.google.android.gms.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import model.ParkingData;

/**
 * The main screen's state, shared by its two tabs: the record being made and the saved ones.
 */
public class MainViewModel extends ViewModel {
    private final ParkingDataInteractor store;
    private ArrayList<String> pictures = new ArrayList<>();
    private final MutableLiveData<LatLng> currentLocation = new MutableLiveData<>();
    private final MutableLiveData<List<String>> searchResults = new MutableLiveData<>();
    private final MutableLiveData<Boolean> clearSearchEvent = new Event<>();
    private final MutableLiveData<Boolean> switchToHistory = new Event<>();
    private final MutableLiveData<List<ParkingData>> records = new MutableLiveData<>();

    /**
     * An event of a save: each observer receives the events set after it began observing, once,
     * and never a past one.
     */
    private static class Event<T> extends MutableLiveData<T> {
        private int count;

        @Override
        public void observe(LifecycleOwner owner, Observer<? super T> observer) {
            int seen = count;
            super.observe(owner, value -> {
                if (count > seen) observer.onChanged(value);
            });
        }

        @Override
        public void setValue(T value) {
            count++;
            super.setValue(value);
        }
    }

    public MainViewModel(ParkingDataInteractor store) {
        this.store = store;
        records.setValue(store.getAll());
    }

    public ArrayList<String> getPictures() {
        return pictures;
    }

    public LiveData<LatLng> getCurrentLocation() {
        return currentLocation;
    }

    public LiveData<List<String>> getSearchResults() {
        return searchResults;
    }

    public LiveData<Boolean> getClearSearchEvent() {
        return clearSearchEvent;
    }

    public LiveData<Boolean> getSwitchToHistory() {
        return switchToHistory;
    }

    public LiveData<List<ParkingData>> getRecords() {
        return records;
    }

    public void updateLocation(LatLng location) {
        currentLocation.setValue(location);
    }

    public void updatePictures(ArrayList<String> paths) {
        pictures = paths;
        searchResults.setValue(paths);
    }

    /**
     * Saves the form as a record and starts a new one. A record needs a position or a photo, since
     * one without photos opens on its position.
     */
    public void search(String note) {
        LatLng location = currentLocation.getValue();
        if (location == null && pictures.isEmpty()) return;
        String date = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(new Date());
        store.add(new ParkingData(date, note, pictures,
                location != null ? location.latitude : null, location != null ? location.longitude : null));
        pictures = new ArrayList<>();
        currentLocation.setValue(null);
        searchResults.setValue(pictures);
        clearSearchEvent.setValue(true);
        onHistoryDeleted();
        switchToHistory.setValue(true);
    }

    public void onHistoryDeleted() {
        records.setValue(store.getAll());
    }
}
