/*
 * Binder proxy that sends a string array to a remote callback as a one-way transaction, tagged
 * with the callback interface token.
 */
package app.invalidation;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CallbackProxy implements InvalidationCallback {
    public IBinder remote;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override // app.invalidation.InvalidationCallback
    public final void notifyInvalidated(String[] strArr) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken("androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.'));
            parcelObtain.writeStringArray(strArr);
            // Code 1 with flag 1 (IBinder.FLAG_ONEWAY) and no reply parcel, so the call does not
            // wait for the remote side.
            this.remote.transact(1, parcelObtain, null, 1);
        } finally {
            // Recycled in finally, so the parcel goes back to the pool even when transact throws.
            parcelObtain.recycle();
        }
    }
}
