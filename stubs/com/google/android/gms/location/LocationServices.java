/* Stand-in for Google Play services' location services (stubs/): only the API name. */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public class LocationServices {
    public static final Api API = new Api();
}
