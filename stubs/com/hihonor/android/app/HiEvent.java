/*
 * Stand-in for com.hihonor.android.app.HiEvent, an event of the device maker's system usage-reporting
 * API (HiView), which no registry serves. Written from its callers (utils/BigDataReporter.kt): it only
 * carries an event id.
 */
package com.hihonor.android.app;

public class HiEvent {
    private final int mEventId;

    public HiEvent(int eventId) {
        mEventId = eventId;
    }
}
