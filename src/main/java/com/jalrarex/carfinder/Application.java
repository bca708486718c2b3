package com.jalrarex.carfinder;

import android.annotation.SuppressLint;

import di.AppModule;
import di.DataModule;
import di.UiModule;

import hb.l_2;

import ib.m;

import jc.b_2;

import wa.u_2;

/**
 * Holds the process-wide Application reference and registers the app's modules at startup;
 * getInstance() returns null until onCreate runs.
 */
public final class Application extends android.app.Application {

  @SuppressLint("StaticFieldLeak")
  private static android.app.Application instance = null;

  public static final    Companion companion = new Companion();

  /**
   * Private constructor keeps the static companion field the only instance.
   */
  public static final class Companion {

    private Companion() {
    }

    public final android.app.Application getRequiredInstance() {
      android.app.Application application = Application.getInstance();
      m.c(application);
      return application;
    }
  }

  public static final android.app.Application getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // Assigned first so getInstance() is non-null for everything that runs after this point.
    instance = this;
    // start Koin with the application context and the app's modules
    kc.b_2.a(new l_2() {
      @Override
      public Object i(Object o) {
        configureKoin((b_2) o);
        return u_2.a;
      }

      public final void configureKoin(b_2 koinApplication) {
        fc.a_2.a(koinApplication, Application.this);

        koinApplication.g(xa.l_2.e(new pc.a_2[]{AppModule.getModule(), DataModule.getModule(), UiModule.getModule()}));
      }
    });
  }
}
