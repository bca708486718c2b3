/*
 * One parking record, with its date text, note, photo paths and optional position, plus a checked
 * flag for selection. Everything except checked is fixed at construction.
 */
package model;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One parking record: when, a note, the photos' paths and, when one was picked, the position.
 */
public class ParkingData implements Serializable {
    private final String date;
    private final String note;
    private final ArrayList<String> photos;
    private final Double latitude;
    private final Double longitude;
    /**
     * ParkingDataInteractor does not encode this flag, so it is false in every record read back
     * from the store.
     */
    private boolean checked;

    /**
     * The photos list is stored as the reference passed in, so later changes to that list show in
     * this record.
     */
    public ParkingData(String date, String note, ArrayList<String> photos, Double latitude, Double longitude) {
        this.date = date;
        this.note = note;
        this.photos = photos;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getDate() {
        return date;
    }

    public String getNote() {
        return note;
    }

    public ArrayList<String> getPhotos() {
        return photos;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    // Null for a record saved without a position.
    public LatLng getLocation() {
        // A record with either coordinate null has no position, so this gives null rather than a
        // LatLng.
        return latitude == null || longitude == null ? null : new LatLng(latitude, longitude);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
