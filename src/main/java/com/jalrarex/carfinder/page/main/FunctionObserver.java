package com.jalrarex.carfinder.page.main;

import androidx.lifecycle.u_2;

import hb.l_2;

import ib.h_2;
import ib.m;

import wa.c_2;

/**
 * Observer that hands each value to the wrapped function.
 */
final class FunctionObserver implements u_2, ib.h_2 {
    private final l_2 function;

    FunctionObserver(l_2 function) {
        m.f(function, "function");
        this.function = function;
    }

    @Override
    public final c_2<?> a() {
        return function;
    }

    @Override
    public final void b(Object obj) {
        function.i(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        return ((obj instanceof u_2) && (obj instanceof ib.h_2))
                ? m.a(a(), ((ib.h_2) obj).a()) : false;
    }

    @Override
    public final int hashCode() {
        return a().hashCode();
    }
}
