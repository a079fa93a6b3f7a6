// Stand-in for a Play services internal: the null check that names what may not be null.
package com.google.android.gms.common.internal;

public final class t {
    public static <T> T a(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
