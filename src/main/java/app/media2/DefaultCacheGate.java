/*
 * Singleton gate with a size test that treats dimensions other than a_2 as unbounded, and a
 * throttled disk check whose verdict sits in static fields guarded by a shared lock.
 */
package app.media2;

import Dc.l;

import I5.i_2;

import R5.a_2;
import R5.e_2;

import android.os.SystemClock;

public final class DefaultCacheGate implements CacheGate {
    public static i_2 diskCache;
    public static final DefaultCacheGate instance = new DefaultCacheGate();

    @Override // app.media2.CacheGate
    public boolean isOversized(e_2 windowSize) {
        // Each dimension counts as Integer.MAX_VALUE unless it is an a_2, so the result is true
        // only when both exceed 100; for example, a width a_2 of 50 gives false, while two non-a_2
        // dimensions give true.
        int i;
        l dimensionValue = windowSize.a;
        int i2 = Integer.MAX_VALUE;
        if (dimensionValue instanceof a_2) {
            i = ((a_2) dimensionValue).c;
        } else {
            i = Integer.MAX_VALUE;
        }
        if (i > 100) {
            l dimensionValue2 = windowSize.b;
            if (dimensionValue2 instanceof a_2) {
                i2 = ((a_2) dimensionValue2).c;
            }
            if (i2 > 100) {
                return true;
            }
        }
        return false;
    }

    @Override // app.media2.CacheGate
    public boolean isDiskUsageOk() {
        boolean z;
        synchronized (UnsupportedStateException.lock) {
            int i = UnsupportedStateException.checkCount;
            UnsupportedStateException.checkCount = i + 1;
            // The directory is listed again only when the counter has reached 30 or 30 seconds
            // have passed since the last listing; other calls just return the stored verdict.
            if (i >= 30 || SystemClock.uptimeMillis() > UnsupportedStateException.lastCheckMillis + 30000) {
                UnsupportedStateException.checkCount = 0;
                UnsupportedStateException.lastCheckMillis = SystemClock.uptimeMillis();
                String[] list = UnsupportedStateException.directory.list();
                if (list == null) {
                    list = new String[0];
                }
                // A null listing counts as empty and yields true, while 800 or more entries yields
                // false.
                UnsupportedStateException.usageOk = list.length < 800;
            }
            z = UnsupportedStateException.usageOk;
        }
        return z;
    }
}
