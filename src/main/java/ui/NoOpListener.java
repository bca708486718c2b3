package ui;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import model.ParkingData;

/**
 * Shared default listener that ignores every click.
 */
final class NoOpListener extends Lambda implements Function1 {

    public static final NoOpListener INSTANCE = new NoOpListener();

    NoOpListener() {
        super(1);
    }

    public final void accept(Pair<? extends RecordAction, ParkingData> it) {
        // Clicks are ignored until a listener is set.
    }

    @Override
    public Object invoke(Object value) {
        // The cast fails with ClassCastException for anything that is not a Pair, even though
        // accept ignores its argument.
        accept((Pair<? extends RecordAction, ParkingData>) value);
        return Unit.INSTANCE;
    }

}
