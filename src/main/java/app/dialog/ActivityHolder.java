/*
 * Wraps a MainActivity in an ActivityCallback and keeps it in a public final field.
 */
package app.dialog;

import callback.ActivityCallback;

import app.gamedeck.MainActivity;

public final class ActivityHolder implements ActivityCallback {
   public final MainActivity activity;

   public ActivityHolder(MainActivity activity) {
      this.activity = activity;
   }
}
