/*
 * Builds SplashViewModel through Koin for the given lifecycle owner, as a zero-argument function
 * that SplashActivity wraps in a lazy so the lookup runs on first access. The qualifier and
 * parameters go to Koin unchanged, and SplashActivity supplies null for both.
 */
package com.jalrarex.carfinder.page.splash;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;
import org.koin.core.qualifier.Qualifier;

import launch.SplashViewModel;

public final class SplashViewModelInitializer extends Lambda implements Function0 {
    final LifecycleOwner owner;
    final Qualifier qualifier;
    final Function0 parameters;

    public SplashViewModelInitializer(LifecycleOwner owner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        // Koin's lookup takes a KClass, so the Java class is converted first.
        return LifecycleOwnerExtKt.getViewModel(this.owner, Reflection.getOrCreateKotlinClass(SplashViewModel.class), this.qualifier, this.parameters);
    }
}
