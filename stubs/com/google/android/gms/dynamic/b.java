// Stand-in for a Play services internal: the IObjectWrapper proxy around a binder of another
// process.
package com.google.android.gms.dynamic;

import android.os.IBinder;

public class b implements IObjectWrapper {
    private final IBinder remote;

    public b(IBinder remote) {
        this.remote = remote;
    }

    public IBinder asBinder() {
        return remote;
    }
}
