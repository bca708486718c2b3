package activity.result.contract;

import android.content.Context;
import android.content.Intent;

/**
 * Describes how to build the intent for an input and how to turn an activity's result into an output.
 */
public abstract class ActivityResultContract<I, O> {
    /**
     * Creates intent for given input
     *
     * @param context Context of the calling application.
     * @param input   Input that can be used to create the intent.
     * @return Intent to launch
     */
    public abstract Intent createIntent(Context context, I input);

    /**
     * Convert result obtained from an activity into an output.
     *
     * @param resultCode The integer result code returned by the launched activity
     * @param intent     The intent returned by the launched activity
     */
    public abstract O parseResult(int resultCode, Intent intent);

    /**
     * Optional method to inspect the inputs and create the result immediately
     * without launching the activity.
     * <p>
     * Returns null when the activity has to be launched.
     *
     * @param context Context of the calling application.
     * @param input   Input that can be used to create the intent.
     */
    public Output<O> getSynchronousResult(Context context, I input) {
        // The default never answers early, so the activity is always launched.
        return null;
    }

    /**
     * This wrapper lets a non-null Output holding a null value mean "answered immediately", as
     * distinct from a null Output, which means "launch".
     */
    public final static class Output<T> {
        private final T value;

        public Output(T value) {
            this.value = value;
        }

        public final T getValue() {
            return value;
        }
    }
}
