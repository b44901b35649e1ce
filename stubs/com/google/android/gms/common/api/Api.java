/* Stand-in for a Google Play services API name (stubs/). */
package com.google.android.gms.common.api;

public class Api {
}
