// Stand-in for a Play services internal: the ads error log.
package com.google.android.gms.internal;

import android.util.Log;

public final class it {
    public static void b(String message, Throwable thrown) {
        Log.e("Ads", message, thrown);
    }
}
