/*
 * Reads and writes the saved records' JSON text in a private SharedPreferences file, opened lazily
 * on first use.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the saved records, as one JSON text, in the app's SharedPreferences.
 */
public class AppContext {
    private static final String PREFERENCES = "car_finder";
    private static final String KEY_RECORDS = "records";

    private final Context context;
    private SharedPreferences preferences;

    public AppContext(Context context) {
        this.context = context;
    }

    /**
     * Idempotent: only the first call opens the preferences, and later calls reuse the same
     * instance.
     */
    public void open() {
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        }
    }

    public String getRecords() {
        open();
        // The default "[]" lets an empty store parse as an empty array.
        return preferences.getString(KEY_RECORDS, "[]");
    }

    public void setRecords(String records) {
        open();
        // apply updates the in-memory preferences at once and writes to disk later, so the next
        // getRecords already sees this value.
        preferences.edit().putString(KEY_RECORDS, records).apply();
    }
}
