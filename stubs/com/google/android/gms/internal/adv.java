// Stand-in for a Play services internal: the wrapper that carries VideoLifecycleCallbacks to a
// video controller.
package com.google.android.gms.internal;

import com.google.android.gms.ads.VideoController;

public final class adv {
    public final VideoController.VideoLifecycleCallbacks a;

    public adv(VideoController.VideoLifecycleCallbacks callbacks) {
        this.a = callbacks;
    }
}
