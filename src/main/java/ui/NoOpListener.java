package ui;

import functions.UnaryFunction;
import lang.NoResult;
import lang.ValuePair;
import model.CarRecord;
import runtime.LambdaBase;

/**
 * Shared default listener that ignores every click.
 */
final class NoOpListener extends LambdaBase implements UnaryFunction {

    public static final NoOpListener INSTANCE = new NoOpListener();

    NoOpListener() {
        super(1);
    }

    public final void accept(ValuePair<? extends RecordAction, CarRecord> it) {
        // Clicks are ignored until a listener is set.
    }

    @Override
    public Object invoke(Object value) {
        // The cast fails with ClassCastException for anything that is not a ValuePair, even though
        // accept ignores its argument.
        accept((ValuePair<? extends RecordAction, CarRecord>) value);
        return NoResult.INSTANCE;
    }

}
