package com.jalrarex.carfinder.page.splash;

import androidx.lifecycle.g0_2;
import androidx.lifecycle.m;

import hb.a_2;

import ib.n_2;
import ib.w_2;

import ic.b_2;

import launch.SplashViewModel;

/**
 * Supplies SplashViewModel for owner, passing the qualifier and parameters through as given;
 * SplashActivity gives null for both.
 */
public final class SplashViewModelInitializer extends n_2 implements a_2 {
    final m owner;
    final rc.a_2 owner$delegate;
    final a_2 parameters;

    public SplashViewModelInitializer(m owner, rc.a_2 qualifier, a_2 parameters) {
        super(0);
        this.owner = owner;
        this.owner$delegate = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final g0_2 a() {
        return b_2.b(this.owner, w_2.b(SplashViewModel.class), this.owner$delegate, this.parameters);
    }
}
