/*
 * Base type of the click actions paired with a parking record.
 */
package ui;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class RecordAction {

    private RecordAction() {}

    public RecordAction(DefaultConstructorMarker marker) {
        this();
    }

}
