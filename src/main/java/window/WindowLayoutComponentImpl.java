/*
 * Tracks which activities want window layout updates and registers each activity with the sidecar
 * bridge once, however many consumers it has. Records live in a copy-on-write list, and this class
 * changes that list only under one static lock shared by all instances. a adds a consumer and
 * either registers its activity or replays the activity's latest layout info; b removes a
 * consumer's records and unregisters activities left without any. With no bridge, a only ever
 * sends an empty layout.
 */
package window;

import Db.A_2;

import Eb.v_2;

import E.d_2;

import S4.j_2;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public final class WindowLayoutComponentImpl implements T4.a_2 {
    public static final ReentrantLock lock = new ReentrantLock();
    public static volatile WindowLayoutComponentImpl instance;
    public final CopyOnWriteArrayList activityRecords;
    public final SidecarBridge sidecar;

    public WindowLayoutComponentImpl(SidecarBridgeImpl sidecarBridgeImpl) {
        this.sidecar = sidecarBridgeImpl;
        this.activityRecords = new CopyOnWriteArrayList();
        if (sidecarBridgeImpl != null) {
            sidecarBridgeImpl.setCallback(new Q2.a_2(this, 5));
        }
    }

    @Override // T4.a_2
    public final void a(Context context, D3.a_2 layoutOptions, d_2 windowLayoutConsumer) {
        A_2 unit;
        IBinder windowToken;
        Activity activity;
        // Only an Activity can be tracked; any other context skips the lock and gets the empty
        // layout at the end.
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = null;
        }
        v_2 emptyFeatures = v_2.a;
        if (activity != null) {
            ReentrantLock reentrantLock = lock;
            reentrantLock.lock();
            try {
                SidecarBridge sidecarBridge = this.sidecar;
                if (sidecarBridge == null) {
                    windowLayoutConsumer.accept(new j_2(emptyFeatures));
                } else {
                    CopyOnWriteArrayList copyOnWriteArrayList = this.activityRecords;
                    boolean z = false;
                    // An empty list skips the scan, so the flag stays false and the activity is
                    // treated as new.
                    if (copyOnWriteArrayList == null || !copyOnWriteArrayList.isEmpty()) {
                        Iterator it = copyOnWriteArrayList.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            } else if (((ActivityLayoutRecord) it.next()).activity.equals(activity)) {
                                z = true;
                                break;
                            }
                        }
                    }
                    ActivityLayoutRecord activityLayoutRecord = new ActivityLayoutRecord(activity, layoutOptions, windowLayoutConsumer);
                    // The new record is appended before the lookup below, so that lookup finds the
                    // oldest record for the activity rather than the new one.
                    copyOnWriteArrayList.add(activityLayoutRecord);
                    if (z) {
                        Iterator it2 = copyOnWriteArrayList.iterator();
                        ActivityLayoutRecord existingRecord;
                        while (true) {
                            if (!it2.hasNext()) {
                                existingRecord = null;
                                break;
                            }
                            Object next = it2.next();
                            if (activity.equals(((ActivityLayoutRecord) next).activity)) {
                                existingRecord = (ActivityLayoutRecord) next;
                                break;
                            }
                        }
                        j_2 windowLayoutInfo;
                        if (existingRecord != null) {
                            windowLayoutInfo = existingRecord.lastLayoutInfo;
                        } else {
                            windowLayoutInfo = null;
                        }
                        // The stored info is replayed to the new consumer only when an earlier
                        // record has already received some; otherwise nothing is sent here.
                        if (windowLayoutInfo != null) {
                            activityLayoutRecord.lastLayoutInfo = windowLayoutInfo;
                            activityLayoutRecord.consumer.accept(windowLayoutInfo);
                        }
                    } else {
                        // First registration for this activity: with a window token it is
                        // registered with the bridge now; without one, a DecorAttachListener
                        // holding the bridge and activity is added to the decor view instead.
                        SidecarBridgeImpl impl = (SidecarBridgeImpl) sidecarBridge;
                        Window window = activity.getWindow();
                        if (window != null) {
                            WindowManager.LayoutParams attributes = window.getAttributes();
                            if (attributes != null) {
                                windowToken = attributes.token;
                            } else {
                                windowToken = null;
                            }
                        } else {
                            windowToken = null;
                        }
                        if (windowToken != null) {
                            IBinder iBinder2 = windowToken;
                            impl.registerActivity(iBinder2, activity);
                        } else {
                            DecorAttachListener decorAttachListener = new DecorAttachListener(impl, activity);
                            activity.getWindow().getDecorView().addOnAttachStateChangeListener(decorAttachListener);
                        }
                    }
                }
                unit = A_2.a;
            } finally {
                reentrantLock.unlock();
            }
        } else {
            unit = null;
        }
        // unit is null only for non-Activity contexts, so the empty layout is sent outside the
        // lock.
        if (unit == null) {
            windowLayoutConsumer.accept(new j_2(emptyFeatures));
        }
    }

    @Override // T4.a_2
    public final void b(d_2 windowLayoutConsumer) {
        // The finally block releases the lock on every path, including the early return when there
        // is no bridge.
        lock.lock();
        try {
            if (this.sidecar == null) {
                return;
            }
            ArrayList arrayList = new ArrayList();
            for (Object obj : this.activityRecords) {
                // Matching uses identity, so only records for this exact consumer object are
                // removed, possibly across several activities.
                if (((ActivityLayoutRecord) obj).consumer == windowLayoutConsumer) {
                    arrayList.add(obj);
                }
            }
            CopyOnWriteArrayList copyOnWriteArrayList = this.activityRecords;
            copyOnWriteArrayList.removeAll(arrayList);
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Activity activity = ((ActivityLayoutRecord) it.next()).activity;
                boolean stillRegistered = false;
                if (copyOnWriteArrayList == null || !copyOnWriteArrayList.isEmpty()) {
                    for (Object obj : copyOnWriteArrayList) {
                        if (((ActivityLayoutRecord) obj).activity.equals(activity)) {
                            stillRegistered = true;
                            break;
                        }
                    }
                }
                // An activity is unregistered from the bridge only when no record for it remains,
                // so its other consumers stay registered.
                if (!stillRegistered) {
                    SidecarBridge sidecarBridge = this.sidecar;
                    if (sidecarBridge != null) {
                        ((SidecarBridgeImpl) sidecarBridge).unregisterActivity(activity);
                    }
                }
            }
        } finally {
            lock.unlock();
        }
    }
}
