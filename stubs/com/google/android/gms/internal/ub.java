// Stand-in for a Play services internal: the binder base of a local AIDL stub.
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class ub extends Binder implements IInterface {
    public IBinder asBinder() {
        return this;
    }
}
