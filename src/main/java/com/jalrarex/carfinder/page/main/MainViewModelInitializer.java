package com.jalrarex.carfinder.page.main;

import androidx.lifecycle.g0_2;
import androidx.lifecycle.m;

import hb.a_2;

import home.MainViewModel;

import ib.n_2;
import ib.w_2;

import ic.b_2;

/**
 * Supplies MainViewModel for owner, passing the qualifier and parameters through as given;
 * MainActivity gives null for both.
 */
public final class MainViewModelInitializer extends n_2 implements a_2 {
    final m owner;
    final rc.a_2 owner$delegate;
    final a_2 parameters;

    public MainViewModelInitializer(m owner, rc.a_2 qualifier, a_2 parameters) {
        super(0);
        this.owner = owner;
        this.owner$delegate = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final g0_2 a() {
        return b_2.b(this.owner, w_2.b(MainViewModel.class), this.owner$delegate, this.parameters);
    }
}
