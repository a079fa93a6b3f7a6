// Stand-in for a Play services internal: the remote video controller that takes the callbacks.
package com.google.android.gms.internal;

import android.os.RemoteException;

public interface acq {
    void a(adv callbacks) throws RemoteException;
}
