/*
 * Stores the parking records as one JSON array held as text by AppContext. Every call parses the
 * whole text afresh and each change writes the whole text back, so no copy is kept between calls.
 * Records pass through toJson and fromJson both ways, and a JSON error comes out as an unchecked
 * IllegalStateException.
 */
package base;

import model.ParkingData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import util.AppContext;

/**
 * The record store: lists, adds and deletes the saved records.
 */
public class ParkingDataInteractor {
    private final AppContext appContext;

    public ParkingDataInteractor(AppContext appContext) {
        this.appContext = appContext;
    }

    public List<ParkingData> getAll() {
        try {
            // An empty store reads as "[]", so this returns an empty list rather than failing.
            JSONArray array = new JSONArray(appContext.getRecords());
            List<ParkingData> records = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                records.add(fromJson(array.getJSONObject(i)));
            }
            return records;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void add(ParkingData data) {
        try {
            // Read, append and write back the whole array; the appended record goes last, so
            // getAll lists records in the order they were added.
            JSONArray array = new JSONArray(appContext.getRecords());
            array.put(toJson(data));
            appContext.setRecords(array.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Removes the first stored record with the same date, note, photos and position.
     */
    public void delete(ParkingData data) {
        try {
            // The checked flag is not encoded, so a record matches whether or not it is checked.
            String wanted = toJson(data).toString();
            JSONArray array = new JSONArray(appContext.getRecords());
            for (int i = 0; i < array.length(); i++) {
                // The stored entry is decoded and encoded again so both strings come from the same
                // toJson path and can be compared as text.
                if (toJson(fromJson(array.getJSONObject(i))).toString().equals(wanted)) {
                    // Only the first match goes, so two identical records need two calls to remove
                    // both.
                    array.remove(i);
                    // The store is written only on a match; when nothing matches, the stored text
                    // stays as it was.
                    appContext.setRecords(array.toString());
                    return;
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject toJson(ParkingData data) throws JSONException {
        // A null note, latitude or longitude removes that key, because org.json's put drops a key
        // given a null value; fromJson then reads the absent key back as null.
        return new JSONObject()
                .put("date", data.getDate())
                .put("note", data.getNote())
                .put("photos", new JSONArray(data.getPhotos()))
                .put("latitude", data.getLatitude())
                .put("longitude", data.getLongitude());
    }

    private static ParkingData fromJson(JSONObject json) throws JSONException {
        JSONArray photoArray = json.getJSONArray("photos");
        ArrayList<String> photos = new ArrayList<>(photoArray.length());
        for (int i = 0; i < photoArray.length(); i++) {
            photos.add(photoArray.getString(i));
        }
        return new ParkingData(json.getString("date"), json.optString("note", null), photos,
                json.has("latitude") ? json.getDouble("latitude") : null,
                json.has("longitude") ? json.getDouble("longitude") : null);
    }
}
