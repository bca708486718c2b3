package ui;

import runtime.ConstructorMarker;

public abstract class RecordAction {

    private RecordAction() {}

    /**
     * The marker is ignored; this only delegates to the private constructor.
     */
    public RecordAction(ConstructorMarker marker) {
        this();
    }

}
