package ui;

public final class WithPhotosAction extends RecordAction {
    /**
     * Single shared instance, the action for a record that has photos.
     */
    public static final WithPhotosAction INSTANCE = new WithPhotosAction();

    private WithPhotosAction() {
        super(null);
    }
}
