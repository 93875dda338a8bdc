/*
 * Renders a preview of the home screen from a given FeaturePrefs. It applies the font theme, sizes
 * the host container's gl_container to the screen, builds the dock, wallpaper and decorations from
 * the same settings, and places a GameCollectionFragment for targetClass as a child. It answers
 * the GameListView calls with no-ops, except setItems, which forwards to its navigation view.
 * newInstance sets the fields onCreateView needs.
 */
package app.gamedeck.listeners;

import app.gamedeck.callbacks.GameCollectionFragment;
import app.gamedeck.async.PlatformHelper;
import app.gamedeck.collection.GameListView;
import app.data.FeaturePrefs;
import app.gamedeck.purchase.ViewUtils;
import app.base.BaseActivity;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.gamedeck.R;
import app.gamedeck.components.basic.NeonGlowView;
import app.gamedeck.components.console.DPADNavigation;
import app.gamedeck.icons.IntCallback;

import java.util.List;

/**
 * Passes itself as the GameListView to the child collection fragment, so that fragment's calls
 * land in the methods below.
 */
public class AppearancePreviewFragment extends Fragment implements GameListView {
    public DPADNavigation navigation;
    /**
     * Passed unchanged to GameCollectionFragment.newInstance.
     */
    public Class targetClass;

    public FeaturePrefs settings;

    /**
     * Target class and settings are set on fields. With a null settings, onCreateView returns
     * only the inflated layout.
     */
    public static AppearancePreviewFragment newInstance(Class target, FeaturePrefs settings) {
        AppearancePreviewFragment fragment = new AppearancePreviewFragment();
        fragment.targetClass = target;
        fragment.settings = settings;
        return fragment;
    }

    /**
     * Does nothing here.
     */
    @Override
    public final void refresh() {}

    @Override
    public final void onDestroyView() {
        // Hides the glow view before the view is destroyed. This is skipped when there is no view.
        if (getView() != null) {
            NeonGlowView neonGlowView = getView().findViewById(R.id.background_frame);
            if (neonGlowView != null) neonGlowView.setVisibility(View.GONE);
        }
        super.onDestroyView();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131492953, container, false);
        // Both the container and the settings must be present: gl_container is looked up in the
        // container, not in this fragment's layout.
        if (container != null && settings != null) {
            FontStyles.applyFontTheme((BaseActivity) getActivity(), settings);

            FrameLayout glContainer = container.findViewById(R.id.gl_container);
            ViewGroup.LayoutParams layoutParams = glContainer.getLayoutParams();
            Point screenSize = PlatformHelper.getRealScreenSize(getActivity());
            // A zero or negative size falls back to 1920x1080.
            int width = screenSize.x > 0 ? screenSize.x : 1920;
            int height = screenSize.y > 0 ? screenSize.y : 1080;
            float screenRatio = width / (float) height;
            layoutParams.width = width;
            // The height is width divided by the ratio, which gives the screen height again. For
            // 1920x1080 the ratio is about 1.778, and the result rounds back to 1080.
            layoutParams.height = Math.round(width / screenRatio);

            navigation = rootView.findViewById(R.id.navigation);
            // Builds the docked view from these settings and selects tab 1.
            com.bumptech.glide.CompatUtils.createDockedView((BaseActivity) getActivity(), settings, rootView, null).selectTab(1);

            FrameLayout dockViewContainer = rootView.findViewById(R.id.game_collection);
            RelativeLayout.LayoutParams dockViewLayoutParams = (RelativeLayout.LayoutParams) dockViewContainer.getLayoutParams();
            String gameLayout = settings.getString(requireContext(), "gamedeck_item_custom_appearance", "game_layout", "carousel");
            // Grid drops the ABOVE rule so the collection is not bounded by lout; every other
            // layout is placed above lout.
            if (gameLayout.equals("grid")) {
                dockViewLayoutParams.removeRule(RelativeLayout.ABOVE);
            } else {
                dockViewLayoutParams.addRule(RelativeLayout.ABOVE, R.id.lout);
            }

            ViewUtils.applyWallpaper(requireContext(), rootView, settings);
            com.bumptech.glide.LauncherUtils.applyHomeDecorations(requireContext(), rootView, settings);

            // Any failure while adding the child fragment is swallowed, so the preview still
            // appears without the collection.
            try {
                FragmentManager fragmentManager = getChildFragmentManager();
                GameCollectionFragment gameCollectionFragment = GameCollectionFragment.newInstance(targetClass, rootView, settings, false, null, this);
                fragmentManager.beginTransaction().replace(R.id.game_collection, gameCollectionFragment).commit();
            } catch (Exception e) {}

            // The container is made visible only after all setup is done.
            container.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @Override
    public final void setItems(List buttons, IntCallback callback) {
        // Ignored until onCreateView has found the navigation view.
        if (navigation != null) navigation.populate(buttons, false, false, callback);
    }
    @Override
    public final void reset() {}
    @Override
    public final void notifyChanged() {}
}
