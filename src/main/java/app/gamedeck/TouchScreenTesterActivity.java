package app.gamedeck;

import android.os.Bundle;

import app.base.BaseActivity;

import app.gamedeck.purchase.ViewUtils;

import app.touch.TouchTesterView;

import app.theme.ThemeRegistry;

public class TouchScreenTesterActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        // Window style, screen mode and theme are applied before super.onCreate and
        // setContentView, so they are in place when the view is added.
        ViewUtils.applyWindowStyle(this);
        ViewUtils.setScreenMode(this, false);
        ThemeRegistry.applyTheme(this);
        super.onCreate(bundle);
        setContentView(new TouchTesterView(this));
    }
}
