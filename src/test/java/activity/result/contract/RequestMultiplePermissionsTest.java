/*
 * Checks the permission-request contract and the start-for-result contract against the Robolectric
 * application context, where the shadow application grants permissions. The first test covers the
 * immediate answer that skips launching, the second builds the request intent and parses hand-made
 * answers to it, and the third checks that the activity-result contract launches its input intent
 * and wraps the result code and data.
 */
package activity.result.contract;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import com.jalrarex.carfinder.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestMultiplePermissionsTest extends AppTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    private final RequestMultiplePermissions contract = new RequestMultiplePermissions();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void answersAtOnceOnlyForNoPermissionsOrAllGranted() {
        // An empty request needs no dialog, so an immediate result exists and it holds an empty
        // map.
        assertEquals(Collections.emptyMap(), contract.getSynchronousResult(context, new String[0]).getValue());
        // Neither permission is granted yet, so null means the request has to be launched.
        assertNull(contract.getSynchronousResult(context, new String[]{CAMERA, FINE}));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, FINE);
        Map<String, Boolean> granted = new LinkedHashMap<>();
        granted.put(CAMERA, true);
        granted.put(FINE, true);
        // With both permissions granted the answer is immediate, and the repeated CAMERA collapses
        // into a single key, which leaves two entries.
        assertEquals(granted, contract.getSynchronousResult(context, new String[]{CAMERA, FINE, CAMERA}).getValue());
    }

    @Test
    public void parsesTheGrantResultsByPositionAndNothingFromAFailedRequest() {
        Intent request = contract.createIntent(context, new String[]{CAMERA, FINE});
        assertEquals("androidx.activity.result.contract.action.REQUEST_PERMISSIONS", request.getAction());
        String[] asked = request.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        assertArrayEquals(new String[]{CAMERA, FINE}, asked);

        // The grant results line up with the asked names by index: 0 (granted) goes to CAMERA and
        // -1 (denied) goes to FINE.
        Intent answer = new Intent().putExtra("androidx.activity.result.contract.extra.PERMISSIONS", asked)
                .putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS", new int[]{0, -1});
        Map<String, Boolean> parsed = contract.parseResult(Activity.RESULT_OK, answer);
        assertEquals(Boolean.TRUE, parsed.get(CAMERA));
        assertEquals(Boolean.FALSE, parsed.get(FINE));

        // A non-OK result code, a null intent, and an intent without the extras each parse to an
        // empty map rather than failing.
        assertEquals(Collections.emptyMap(), contract.parseResult(Activity.RESULT_CANCELED, answer));
        assertEquals(Collections.emptyMap(), contract.parseResult(Activity.RESULT_OK, null));
        assertEquals(Collections.emptyMap(), contract.parseResult(Activity.RESULT_OK, new Intent()));
    }

    @Test
    public void startActivityForResultLaunchesTheIntentAndWrapsTheResult() {
        Intent intent = new Intent("x");
        StartActivityForResult start = new StartActivityForResult();
        // The input intent is what gets launched, so createIntent returns an intent equal to it.
        assertEquals(intent, start.createIntent(context, intent));
        ActivityResult result = start.parseResult(Activity.RESULT_OK, intent);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals(intent, result.getData());
    }
}
