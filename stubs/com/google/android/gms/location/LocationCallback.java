// Stand-in for Play services' LocationCallback (the Play services app is absent here).
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
