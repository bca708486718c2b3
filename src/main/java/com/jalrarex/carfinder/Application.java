/*
 * Keeps a static reference to the running application object and starts Koin dependency injection
 * when the process creates it, registering the app, data and UI modules together with the Android
 * context. The reference is stored before Koin starts, so getInstance returns null only until
 * onCreate has run. Companion.getRequiredInstance wraps getInstance for callers that cannot accept
 * null.
 */
package com.jalrarex.carfinder;

import android.annotation.SuppressLint;

import di.AppModule;
import di.DataModule;
import di.UiModule;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContextKt;
import org.koin.core.module.Module;

import kotlin.Unit;

public final class Application extends android.app.Application {

  @SuppressLint("StaticFieldLeak")
  private static android.app.Application instance = null;

  public static final    Companion companion = new Companion();

  public static final class Companion {

    private Companion() {
    }

    public final android.app.Application getRequiredInstance() {
      android.app.Application application = Application.getInstance();
      // checkNotNull throws if onCreate has not yet stored the instance, so callers get a non-null
      // application or an exception.
      Intrinsics.checkNotNull(application);
      return application;
    }
  }

  public static final android.app.Application getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // Assigned before startKoin, so the instance is already available while the modules are being
    // registered.
    instance = this;
    // start Koin with the application context and the app's modules
    GlobalContextKt.startKoin(new Function1() {
      @Override
      public Object invoke(Object o) {
        configureKoin((KoinApplication) o);
        return Unit.INSTANCE;
      }

      public final void configureKoin(KoinApplication koinApplication) {
        KoinExtKt.androidContext(koinApplication, Application.this);

        koinApplication.modules(CollectionsKt.listOf(new Module[]{AppModule.getModule(), DataModule.getModule(), UiModule.getModule()}));
      }
    });
  }
}
