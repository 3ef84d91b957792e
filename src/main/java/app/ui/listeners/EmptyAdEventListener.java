/*
 * Overrides a() with an empty body; the constructor discards its activity argument.
 */
package app.ui.listeners;

import best.app.screenshotcapture.activities.MainActivity;

public class EmptyAdEventListener extends e.c.b.a.a.j.a_2 {
    public EmptyAdEventListener(MainActivity activity) {

    }

    @Override
    public void a() {
    }
}
