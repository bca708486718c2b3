package launch;

import androidx.lifecycle.ViewModel;

import util.AppContext;

public class SplashViewModel extends ViewModel {
    private final AppContext appContext;

    public SplashViewModel(AppContext appContext) {
        this.appContext = appContext;
    }

    // Opens the record store before the first screen needs it.
    public void initialize() {
        appContext.open();
    }
}
