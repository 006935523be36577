/*
 * Links one activity to its layout consumer and keeps the last layout info delivered, which later
 * registrations for the same activity reuse.
 */
package window;

import D3.a_2;

import E.d_2;

import S4.j_2;

import android.app.Activity;

public final class ActivityLayoutRecord {
    public final Activity activity;
    public final d_2 consumer;
    public j_2 lastLayoutInfo;

    public ActivityLayoutRecord(Activity activity, a_2 layoutOptions, d_2 windowLayoutConsumer) {
        this.activity = activity;
        this.consumer = windowLayoutConsumer;
    }
}
