/*
 * Single shared RecordAction sent with a record whose photo list is empty.
 */
package ui;

public final class NoPhotosAction extends RecordAction {
    public static final NoPhotosAction INSTANCE = new NoPhotosAction();

    private NoPhotosAction() {
        super(null);
    }
}
