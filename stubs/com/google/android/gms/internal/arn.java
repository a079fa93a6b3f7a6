// Stand-in for a Play services internal: a marker annotation.
package com.google.android.gms.internal;

public @interface arn {
}
