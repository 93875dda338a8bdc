package app.gamedeck.listeners;

import app.gamedeck.callbacks.GameCollectionFragment;
import app.gamedeck.async.PlatformHelper;
import app.gamedeck.collection.GameListView;
import app.data.FeaturePrefs;
import app.gamedeck.purchase.ViewUtils;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.K_2;
import androidx.fragment.app.t_2;

import app.gamedeck.R;
import app.gamedeck.components.basic.NeonGlowView;
import app.gamedeck.components.console.DPADNavigation;
import app.gamedeck.icons.IntCallback;

import java.util.List;

/**
 * Renders a live appearance preview from a given FeaturePrefs, with the game collection nested
 * inside it.
 */
public class AppearancePreviewFragment extends t_2 implements GameListView {
    public DPADNavigation navigation;
    public Class targetClass2;

    public FeaturePrefs settings;

    /**
     * Target class and settings are set on fields. With a null settings, y returns only the
     * inflated layout.
     */
    public static AppearancePreviewFragment newInstance(Class target, FeaturePrefs settings) {
        AppearancePreviewFragment fragment = new AppearancePreviewFragment();
        fragment.targetClass2 = target;
        fragment.settings = settings;
        return fragment;
    }

    @Override
    public final void refresh() {}

    @Override
    public final void A() {
        // Hides the neon glow view before the flag is set. This is skipped when there is no view.
        if (K != null) {
            NeonGlowView neonGlowView = K.findViewById(R.id.neon);
            if (neonGlowView != null) neonGlowView.setVisibility(View.GONE);
        }
        I = true;
    }

    @Override
    public final View y(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131492953, container, false);
        // Needs both a container and settings. Otherwise the bare layout is returned and the
        // container's visibility is left unchanged.
        if (container != null && settings != null) {
            FontStyles.applyFontTheme(l(), settings);

            FrameLayout glContainer = container.findViewById(R.id.gl_container);
            ViewGroup.LayoutParams layoutParams = glContainer.getLayoutParams();
            Point screenSize = PlatformHelper.getRealScreenSize(l());
            // Falls back to 1920x1080 when the reported screen size is zero or negative.
            int width = screenSize.x > 0 ? screenSize.x : 1920;
            int height = screenSize.y > 0 ? screenSize.y : 1080;
            float screenRatio = width / (float) height;
            layoutParams.width = width;
            // Works out as width / (width / height), which is height up to float rounding. For
            // example, 1920 / 1.7777778 rounds to 1080.
            layoutParams.height = Math.round(width / screenRatio);

            navigation = rootView.findViewById(R.id.navigation);
            com.bumptech.glide.d_2.C(l(), settings, rootView, null).a(1);

            FrameLayout dockViewContainer = rootView.findViewById(R.id.game_collection);
            RelativeLayout.LayoutParams dockViewLayoutParams = (RelativeLayout.LayoutParams) dockViewContainer.getLayoutParams();
            String gameLayout = settings.getString(n(), "gamedeck_item_custom_appearance", "game_layout", "carousel");
            // Only grid lets the collection extend past R.id.lout. Every other layout keeps it
            // above that view.
            if (gameLayout.equals("grid")) {
                dockViewLayoutParams.removeRule(RelativeLayout.ABOVE);
            } else {
                dockViewLayoutParams.addRule(RelativeLayout.ABOVE, R.id.lout);
            }

            ViewUtils.applyWallpaper(n(), rootView, settings);
            com.bumptech.glide.c.a(n(), rootView, settings);

            // Adds the collection as a child fragment. If this fails, the preview still shows
            // without games.
            try {
                K_2 fragmentManager = m();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                GameCollectionFragment gameCollectionFragment = GameCollectionFragment.newInstance(targetClass2, rootView, settings, false, null, this);
                transaction.i(R.id.game_collection, gameCollectionFragment);
                transaction.d(false);
            } catch (Exception e) {}

            // The container becomes visible only after theme, wallpaper and collection are set up.
            container.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @Override
    public final void setItems(List buttons, IntCallback callback) {
        // Ignored until y has found the navigation view.
        if (navigation != null) navigation.populate(buttons, false, false, callback);
    }
    @Override
    public final void reset() {}
    @Override
    public final void update() {}
}
