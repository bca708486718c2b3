/*
 * Maps an array of permission names to a granted flag for each name. createIntent hands the array
 * to Companion, which packs it into a REQUEST_PERMISSIONS action intent. getSynchronousResult
 * skips the launch when the input is empty or every permission is already held. Otherwise
 * parseResult pairs the returned names with their grant codes.
 */
package activity.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.collections.MapsKt;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

/**
 * An {@link ActivityResultContract} to request permissions.
 */
public final class RequestMultiplePermissions
        extends ActivityResultContract<String[], Map<String, Boolean>> {
    /**
     * Shared stateless instance; createIntent delegates to it, and the intent it builds needs no
     * Context.
     */
    public static final Companion companion = new Companion();

    @Override
    public Intent createIntent(Context context, String[] input) {
        return companion.createIntent(input);
    }

    @Override
    public ActivityResultContract.Output<Map<String, Boolean>> getSynchronousResult(Context context, String[] input) {
        // Stays null when at least one permission is missing, which tells the caller to launch the
        // request.
        Output result = null;
        if (input.length == 0) {
            result = new Output<>(MapsKt.emptyMap());
        } else {
            boolean isAllGranted = true;
            // Stops at the first permission not granted; for [CAMERA, STORAGE] with STORAGE
            // denied, isAllGranted ends false and no map is built.
            for (String it : input) {
                if (ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED) {
                    continue;
                } else {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                // Takes the MapsKt.mapCapacity value for the input length, raised to at least 16.
                int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(input.length), 16);
                // LinkedHashMap keeps the input order; a repeated name collapses to one entry.
                Map<String, Boolean> map = new LinkedHashMap<>(capacity);
                for (String it : input) {
                    Pair<String, Boolean> pair = TuplesKt.to(it, true);
                    map.put(pair.getFirst(), pair.getSecond());
                }
                result = new Output<>(map);
            }
        }
        return result;
    }

    @Override
    public Map<String, Boolean> parseResult(int resultCode, Intent intent) {
        Map<String,Boolean> result;
        // A cancelled request, a missing intent or a missing extra each yields the
        // MapsKt.emptyMap() result instead of null.
        if (resultCode != Activity.RESULT_OK) result = MapsKt.emptyMap();
        else {
            if (intent == null) result =MapsKt.emptyMap();
            else {
                String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
                int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
                if (grantResults == null || permissions == null) result = MapsKt.emptyMap();
                else {
                    ArrayList<Boolean> resultList = new ArrayList<>(grantResults.length);
                    // A code of 0 equals PackageManager.PERMISSION_GRANTED, so only that code
                    // becomes true.
                    for (int i:grantResults){
                        resultList.add(i==0);
                    }

                    // zip pairs by index and stops at the shorter list, so names [A, B] with codes
                    // [0, -1] give A→true and B→false, and a name without a code is dropped.
                    result=MapsKt.toMap(CollectionsKt.zip(ArraysKt.toList(permissions),resultList));
                }
            }
        }
        return result;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Create an intent that can be used to request the {@code permissions}.
         *
         * @param input An array of permissions.
         */
        public final Intent createIntent(String[] input) {
            // This extra key is the same one parseResult reads the permission names from.
            Intent intent = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra(
                    "androidx.activity.result.contract.extra.PERMISSIONS", input);
            return intent;
        }
    }
}
