/*
 * Subclasses a_2 with an empty a() override. The constructor discards its argument.
 */
package app.ui.listeners;

import best.app.screenshotcapture.activities.Start_Activity_BestApps2020;

import e.c.b.a.a.j.a_2;

public class StartNativeAdListener extends a_2 {

    public StartNativeAdListener(Start_Activity_BestApps2020 activity) {

    }

    @Override
    public void a() {
    }
}
