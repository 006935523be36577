/*
 * Binder interface receiving an array of names; DESCRIPTOR is the token CallbackProxy writes
 * before each call.
 */
package app.invalidation;

import android.os.IInterface;
import android.os.RemoteException;

public interface InvalidationCallback extends IInterface {
    public static final String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

    void notifyInvalidated(String[] strArr) throws RemoteException;
}
