package activity.result.contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

/**
 * An {@link ActivityResultContract} that launches the given {@link Intent} as is and
 * returns the result code and data as an {@link ActivityResult}.
 */
public final class StartActivityForResult extends ActivityResultContract<Intent, ActivityResult> {
    public static final Companion companion = new Companion();

    @Override
    public Intent createIntent(Context context, Intent input) {
        // The input intent is launched unchanged.
        return input;
    }

    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        // The result code is not checked, and a null intent is passed through as-is.
        return new ActivityResult(resultCode, intent);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
