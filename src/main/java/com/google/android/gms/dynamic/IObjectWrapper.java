/*
 * Binder interface whose Stub registers itself under the descriptor string and turns an IBinder
 * back into an IObjectWrapper; a null binder gives null.
 */
package com.google.android.gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.ub;

public interface IObjectWrapper extends IInterface {

  public static class Stub extends ub implements IObjectWrapper {

    public Stub() {
      attachInterface(this, "com.google.android.gms.dynamic.IObjectWrapper");
    }

    public static IObjectWrapper asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface queryLocalInterface =
          binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
      // Because the Stub constructor attached itself under the same descriptor, a Stub in this
      // process comes back as itself; any other binder is wrapped in b.
      if ((queryLocalInterface instanceof IObjectWrapper)) {
        return (IObjectWrapper) queryLocalInterface;
      }
      return new b(binder);
    }
  }
}
