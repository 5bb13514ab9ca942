/*
 * Stand-in for com.hihonor.android.app.HiView, the device maker's system usage-reporting API, which no
 * registry serves. Written from its callers (utils/BigDataReporter.kt). Off the maker's devices there
 * is no reporting service: report() sends nothing anywhere and does nothing observable.
 */
package com.hihonor.android.app;

import org.json.JSONObject;

public final class HiView {
    private HiView() {
    }

    /** Builds the event; the payload has nowhere to go here and is not kept. */
    public static HiEvent byJson(int eventId, JSONObject payload) {
        return new HiEvent(eventId);
    }

    /** No reporting service exists here; the event is dropped. */
    public static void report(HiEvent event) {
    }
}
