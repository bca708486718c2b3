package base;

import android.content.Context;

/**
 * Holds the screen a presenter works for.
 */
public class BasePresenter {
    private final BaseView view;

    public BasePresenter(BaseView view) {
        this.view = view;
    }

    protected Context getContext() {
        return view.getContext();
    }
}
