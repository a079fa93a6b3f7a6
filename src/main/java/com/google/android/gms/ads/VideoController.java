/*
 * Holds a video controller object and a lifecycle callbacks object under one lock and links them:
 * whichever of the two arrives second triggers the hand-off, so callbacks set before any
 * controller exists are forwarded once a(acq) supplies one.
 */
package com.google.android.gms.ads;

import android.os.RemoteException;

import com.google.android.gms.common.internal.t;
import com.google.android.gms.internal.acq;
import com.google.android.gms.internal.adv;
import com.google.android.gms.internal.arn;
import com.google.android.gms.internal.it;

@arn
public final class VideoController {
    /**
     * controller and callbacks are read and written only while holding lock.
     */
    private acq controller;
    private final Object lock = new Object();
    private VideoLifecycleCallbacks callbacks;

    /**
     * controller starts null, so this returns null until a(acq) has been called.
     */
    public final acq a() {
        synchronized (this.lock) {
            return this.controller;
        }
    }

    public final void setVideoLifecycleCallbacks(VideoLifecycleCallbacks videoLifecycleCallbacks) {
        t.a(videoLifecycleCallbacks, "VideoLifecycleCallbacks may not be null.");
        synchronized (this.lock) {
            this.callbacks = videoLifecycleCallbacks;
            if (this.controller == null) {
                return;
            }
            try {
                // The callbacks are wrapped in adv before being passed on; a RemoteException from
                // this call is caught and not rethrown, so the callbacks stay stored.
                this.controller.a(new adv(videoLifecycleCallbacks));
            } catch (RemoteException e) {
                it.b("Unable to call setVideoLifecycleCallbacks on video controller.", e);
            }
        }
    }

    public final void a(acq acq) {
        synchronized (this.lock) {
            this.controller = acq;
            if (this.callbacks != null) {
                // Calling setVideoLifecycleCallbacks here while already holding lock works because
                // Java monitors are reentrant; after a(null) the call only stores the callbacks
                // again.
                setVideoLifecycleCallbacks(this.callbacks);
            }
        }
    }

    public static class VideoLifecycleCallbacks {
        public void a() {
        }

        public void a(boolean z) {
        }

        public void b() {
        }

        public void c() {
        }

        public void d() {
        }
    }
}
