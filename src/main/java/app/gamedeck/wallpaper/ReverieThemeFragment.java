/*
 * Theme screen stored under the "gamedeck_item_reverie_theme" key. It inflates its layout through
 * BaseThemeFragment, plays a bundled video resource in a looping VideoView, and stops that
 * playback when the view is destroyed. putDefaultSettings writes its values over the base
 * defaults. Layout, dock type, dock position and font style come from the theme's ThemeConfig; the
 * other values are fixed, and blur is the only wallpaper effect turned on. The same string serves
 * as both settings key and theme name.
 */
package app.gamedeck.wallpaper;

import app.data.FeaturePrefs;
import app.theme.BaseThemeFragment;
import app.theme.ThemeConfig;
import app.theme.ThemeRegistry;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import org.json.JSONException;
import org.json.JSONObject;

public class ReverieThemeFragment extends BaseThemeFragment {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the fragment
     * has a view. LoopingVideoPreparedListener reads it to start playback.
     */
    public VideoView videoView;

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this.videoView != null) {
            // stopPlayback releases the VideoView's media player before the reference is dropped,
            // so playback does not outlive the view.
            this.videoView.stopPlayback();
            this.videoView = null;
        }
    }

    @Override // app.theme.BaseThemeFragment
    public final void putDefaultSettings(FeaturePrefs prefs) {
        // The base defaults are written first, so any key written below replaces the value the
        // base method set for this theme.
        super.putDefaultSettings(prefs);
        // findThemeConfig must return a config for this id, because its fields are read with no
        // null check.
        ThemeConfig config = ThemeRegistry.findThemeConfig("gamedeck_item_reverie_theme");
        prefs.putString(requireContext(), "gamedeck_item_reverie_theme", "game_layout", config.gameLayout);
        prefs.putString(requireContext(), "gamedeck_item_reverie_theme", "dock_type", config.dockType);
        prefs.putString(requireContext(), "gamedeck_item_reverie_theme", "dock_position", config.dockPosition);
        prefs.putString(requireContext(), "gamedeck_item_reverie_theme", "dock_alignment", "middle");
        prefs.putString(requireContext(), "gamedeck_item_reverie_theme", "wallpaper_image", "default_wallpaper");
        // getDimension returns these sizes already converted to pixels for the current display
        // density.
        float coverHeight = requireContext().getResources().getDimension(2131099817);
        float coverWidth = requireContext().getResources().getDimension(2131099819);
        prefs.putFloat(requireContext(), "gamedeck_item_reverie_theme", "game_cover_height", coverHeight);
        prefs.putFloat(requireContext(), "gamedeck_item_reverie_theme", "game_cover_width", coverWidth);
        prefs.putString(requireContext(), "gamedeck_item_reverie_theme", "game_cover_aspect_ratio", "game_cover_aspect_ratio_default");
        prefs.putBoolean(requireContext(), "gamedeck_item_reverie_theme", "game_cover_radius", true);
        prefs.putInt(requireContext(), "gamedeck_item_reverie_theme", "font_style", config.fontStyle);
        prefs.putBoolean(requireContext(), "gamedeck_item_reverie_theme", "wallpaper_banner", true);
        // A JSONException from parsing or editing is caught and dropped. That leaves
        // wallpaper_effects unchanged, while every default written above stays in place.
        try {
            // The stored effects object is read with an all-disabled object as the default. Only
            // its blur entry is enabled before it is written back, so the other effects keep
            // whatever state getJson returned.
            JSONObject json = prefs.getJson(requireContext(), "gamedeck_item_reverie_theme", "wallpaper_effects", new JSONObject("{bottom_shadow: {    \"enable\": false  },scan_lines: {    \"enable\": false  },pixelated: {    \"enable\": false  },blur: {    \"enable\": false  },rect_vignette: {    \"enable\": false  },oval_vignette: {    \"enable\": false  },overlay: {    \"enable\": false  }}"));
            // getJSONObject throws JSONException if no "blur" object exists, which skips the write
            // below.
            json.getJSONObject("blur").put("enable", true);
            prefs.putJson(requireContext(), "gamedeck_item_reverie_theme", "wallpaper_effects", json, new JSONObject("{bottom_shadow: {    \"enable\": false  },scan_lines: {    \"enable\": false  },pixelated: {    \"enable\": false  },blur: {    \"enable\": false  },rect_vignette: {    \"enable\": false  },oval_vignette: {    \"enable\": false  },overlay: {    \"enable\": false  }}"));
        } catch (JSONException e) {
        }
    }

    @Override // app.theme.BaseThemeFragment
    public final String getSettingsKey() {
        return "gamedeck_item_reverie_theme";
    }

    @Override // app.theme.BaseThemeFragment
    public final int getLayoutResId() {
        return 2131492942;
    }

    @Override // app.theme.BaseThemeFragment
    public final String getThemeName() {
        return "gamedeck_item_reverie_theme";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.videoView = (VideoView) view.findViewById(2131297041);
        // The URI names a raw resource by numeric id inside this app's own package, in the
        // android.resource form that VideoView can open.
        Uri videoUri = Uri.parse("android.resource://" + requireContext().getPackageName() + "/2131755010");
        this.videoView.setVideoURI(videoUri);
        // Playback is started by LoopingVideoPreparedListener, which also turns on looping once
        // the video is prepared.
        this.videoView.setOnPreparedListener(new LoopingVideoPreparedListener(this));
        return view;
    }
}
