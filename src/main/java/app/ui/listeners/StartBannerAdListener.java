/*
 * Subclasses b_2, overriding only a(int) with an empty body. The constructor discards its activity
 * argument.
 */
package app.ui.listeners;

import best.app.screenshotcapture.activities.Start_Activity_BestApps2020;

import e.c.b.a.a.b_2;

public class StartBannerAdListener extends b_2 {

        public StartBannerAdListener(Start_Activity_BestApps2020 activity) {

        }

        @Override
        public void a(int errorCode) {

        }
    }
