/* Stand-in for Google Play services' connection result (stubs/). */
package com.google.android.gms.common;

public class ConnectionResult {
}
