/*
 * Relays platform memory callbacks to a weakly held cache owner and tears itself down once that
 * owner has been collected. At construction it builds a network monitor, using the connectivity
 * service only when the service exists and the network-state permission is granted, and falling
 * back to a D_2 otherwise. shutdown unregisters the callbacks and stops the monitor at most once,
 * guarded by an atomic flag.
 */
package app.media2;

import Db.A_2;

import F5.l;

import G8.D_2;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MemoryPressureListener implements ComponentCallbacks2 {
    public final Context context;
    public volatile boolean connected;
    public final P5.e_2 networkMonitor;
    public final WeakReference ownerRef;
    public final AtomicBoolean shutdownFlag;

    public MemoryPressureListener(l memoryCacheHolder, Context context) {
        P5.e_2 networkMonitor;
        this.context = context;
        // The weak reference lets the owner be collected while this listener is still registered
        // with the context.
        this.ownerRef = new WeakReference(memoryCacheHolder);
        ConnectivityManager connectivityManager = o2.h_2.getSystemService(context, ConnectivityManager.class);
        if (connectivityManager != null && o2.h_2.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE") == 0) {
            try {
                networkMonitor = new A4.e_2(connectivityManager, this);
            } catch (Exception unused) {
                networkMonitor = new D_2(21);
            }
        } else {
            networkMonitor = new D_2(21);
        }
        this.networkMonitor = networkMonitor;
        this.connected = networkMonitor.d();
        this.shutdownFlag = new AtomicBoolean(false);
    }

    @Override // android.content.ComponentCallbacks
    public final void onConfigurationChanged(Configuration configuration) {
        l memoryCacheHolder = (l) this.ownerRef.get();
        if (memoryCacheHolder == null) {
            shutdown();
        }
    }

    @Override // android.content.ComponentCallbacks
    public final void onLowMemory() {
        // Maps low memory to trim level 80, the platform's most severe level.
        onTrimMemory(80);
    }

    @Override // android.content.ComponentCallbacks2
    public final void onTrimMemory(int i) {
        l memoryCacheHolder = (l) this.ownerRef.get();
        A_2 unit = null;
        if (memoryCacheHolder != null) {
            O5.c_2 value = (O5.c_2) memoryCacheHolder.b.getValue();
            if (value != null) {
                value.a.a(i);
                N9.l cacheLock = value.b;
                synchronized (cacheLock) {
                    // With the platform's trim levels, 10 is running-low and 20 is UI-hidden, so d
                    // runs for running-low and higher levels, except the UI-hidden level alone.
                    if (i >= 10 && i != 20) {
                        cacheLock.d();
                    }
                }
            }
            // unit stays null only when the owner is gone, so an owner whose value is null still
            // counts as alive and no shutdown follows.
            unit = A_2.a;
        }
        if (unit == null) {
            shutdown();
        }
    }

    public final void shutdown() {
        if (!this.shutdownFlag.getAndSet(true)) {
            this.context.unregisterComponentCallbacks(this);
            this.networkMonitor.shutdown();
        }
    }
}
