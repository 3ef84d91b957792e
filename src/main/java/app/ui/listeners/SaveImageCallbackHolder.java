/*
 * Holds a SaveImageActivity reference while implementing b_2, and declares no methods of its own.
 */
package app.ui.listeners;

import best.app.screenshotcapture.activities.SaveImageActivity;

import f.a.a.q.b_2;

public class SaveImageCallbackHolder implements b_2 {
    public final SaveImageActivity activity;

    public SaveImageCallbackHolder(SaveImageActivity activity) {
        this.activity = activity;
    }
}
