/*
 * Adapts a Kotlin one-argument function into a LiveData Observer by handing each changed value to
 * that function and discarding its Unit result. Equality and hash code come from the wrapped
 * function, so two observers built around equal functions count as the same observer.
 */
package com.jalrarex.carfinder.page.main;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class FunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    FunctionObserver(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return function;
    }

    @Override
    public final void onChanged(Object obj) {
        function.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal only to an object that is both an Observer and a FunctionAdapter and whose
        // delegate equals this one's delegate; null and any other type compare unequal.
        return ((obj instanceof Observer) && (obj instanceof FunctionAdapter))
                ? Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate()) : false;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
