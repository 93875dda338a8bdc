/*
 * Shows a full-screen TouchTestView built in code, after two helper calls on this activity that
 * run before the superclass onCreate.
 */
package app.gamedeck.features.accessories.touchscreentester;

import android.os.Bundle;

import com.bumptech.glide.d_2;

import d.i_2;

import m1.TouchTestView;

public class TouchScreenTesterActivity extends i_2 {
    @Override
    public final void onCreate(Bundle bundle) {
        d_2.F(this);
        d_2.p(this, false);
        super.onCreate(bundle);
        setContentView(new TouchTestView(this));
    }
}
