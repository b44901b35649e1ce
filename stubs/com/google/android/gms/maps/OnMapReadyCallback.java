/* Stand-in for Google Play services' maps (stubs/): it keeps what the app gives it and renders nothing. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
