/*
 * Binder interface marker whose DESCRIPTOR names the multi-instance invalidation service.
 */
package app.invalidation;

import android.os.IInterface;

public interface InvalidationService extends IInterface {
    public static final String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationService".replace('$', '.');
}
