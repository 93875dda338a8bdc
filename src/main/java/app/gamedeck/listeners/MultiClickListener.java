/*
 * Routes a view click to one of fourteen actions chosen by kind, with target and argument holding
 * whatever objects that action casts them to. Cases 1, 2, 3 and 6 follow the same picker pattern:
 * redraw the old row, move the selected index to the clicked holder, save the choice, update the
 * preview, close the popup, flag the owning screen and redraw the new row. The other cases cover
 * opening the font popup, centring or launching covers, starting or closing a purchase, forwarding
 * a navigation key, toggling a radio group, resetting a game entry to its installed app, launching
 * a game and launching an imported app.
 */
package app.gamedeck.listeners;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.gamedeck.collection.PickCallback;

import app.data.FeaturePrefs;
import app.compat.LanguageManager;
import app.compat.LanguageName;
import app.gamedeck.MainActivity;
import app.gamedeck.WelcomeActivity;
import app.gamedeck.billing.OfferProductsView;
import app.gamedeck.components.basic.CustomRecyclerView;
import app.gamedeck.purchase.KeysetData;
import app.gamedeck.fonts.FontPreview;
import app.gamedeck.purchase.PurchaseCallback;
import app.gamedeck.purchase.ViewUtils;
import app.gamedeck.async.PlatformHelper;
import app.gamedeck.callbacks.CardLayoutListener;
import app.gamedeck.callbacks.CarouselLayoutListener;
import app.gamedeck.covercarousel.CoverCarouselAdapter;
import app.gamedeck.covercarousel.CoverViewHolder;
import app.gamedeck.icons.IntCallback;
import app.gamedeck.icons.NavButton;
import app.gamedeck.collection.MillimetreLabelFormatter;
import app.gamedeck.collection.GameEditFragment;
import app.gamedeck.collection.CollectionHost;
import app.gamedeck.appimport.AppAdapter;
import app.gamedeck.appimport.AppsFragment;
import app.gamedeck.model.AppEntry;
import app.gamedeck.model.GameEntry;
import app.gamelist.GameCoverAdapter;
/* out of the build: first-commit code that no job reaches
import app.gamelist.GameCoverViewHolder;
*/
import app.ui.picker.FlagAdapter;
import app.ui.picker.FlagViewHolder;
import app.ui.picker.GradientViewHolder;
import app.ui.picker.PickerAdapter;
import settings.SettingsFragment;
import language.LanguageViewHolder;
import app.gamedeck.fonts.FontPicker;
import app.gamedeck.fonts.FontViewHolder;
import app.gamedeck.typeface.FontStyle;
import priderel.FenreViaFragment;
import priderel.GradientPalettes;
import priderel.PreviewTarget;
import app.gamedeck.popup.Listener;
import app.gamedeck.provider.GameListProvider;
import app.gamedeck.ui.OnClickDispatcher;
import shape.ShapeDrawable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class MultiClickListener implements View.OnClickListener {

    // Selects which of the click actions below this instance performs.
    public final int kind;
    /**
     * The main object for the chosen kind, such as a fragment, adapter, picker or activity.
     */
    public final Object target;
    /**
     * The second object for the chosen kind, usually the clicked view holder, a button or a
     * callback.
     */
    public final Object argument;

    public MultiClickListener(Object target, int kind, Object argument) { this.kind = kind; this.target = target; this.argument = argument; }

    /**
     * Builds a kind 9 listener and stores the parameters swapped: the callback goes into argument
     * and the nav item into target.
     */
    public MultiClickListener(IntCallback onSelect, NavButton item) { this.kind = 9; this.argument = onSelect; this.target = item; }

    @Override
    public final void onClick(android.view.View v) {
        switch (kind) {
            case 0: {
                AppearanceFragment fragment = (AppearanceFragment) this.target;
                // The button passed in argument is handed to show together with the fragment's
                // activity.
                fragment.fontPicker.show(fragment.getActivity(), (Button) this.argument);
                break;
            }
            case 1: {
                FontPicker picker = (FontPicker) this.target;
                // If no preview is bound, the click does nothing and the selection is left
                // unchanged.
                if (picker.preview != null) {
                    // Redraws the previously selected row before the index moves, so that row
                    // loses its selected state; the call at the end redraws the new row.
                    picker.refreshItem(picker.selectedIndex);
                    picker.selectedIndex = ((FontViewHolder) this.argument).getPosition();
                    // The clicked FontStyle supplies the key saved as font_style, the style
                    // resource applied to the preview text and the label shown next to it.
                    FontStyle style = (FontStyle) picker.items.get(picker.selectedIndex);
                    picker.selected = style;
                    FontPreview holder = picker.preview;
                    AppearanceFragment fragment = (AppearanceFragment) holder.fragment;
                    fragment.appearanceSettings.putInt(fragment.requireContext(), "gamedeck_item_custom_appearance", "font_style", style.key);
                    ((TextView) holder.preview).setTextAppearance(style.styleRes);
                    ((TextView) holder.label).setText(style.label);
                    Listener listener = fragment.fontPicker;
                    if (listener != null) {
                        android.widget.PopupWindow popup = listener.window;
                        if (popup != null) popup.dismiss();
                    }
                    fragment.pendingChange = true;
                    fragment.pendingFont = true;
                    fragment.scheduleRefresh();
                    picker.refreshItem(picker.selectedIndex);
                }
                break;
            }
            case 2: {
                PickerAdapter picker = (PickerAdapter) this.target;
                if ((PreviewTarget) picker.items != null) {
                    // Same two-step redraw as the font picker: the old row is redrawn here and the
                    // new row after the selection is saved.
                    picker.notifyItemChanged(picker.selected);
                    int position = ((GradientViewHolder) this.argument).getPosition();
                    picker.selected = position;
                    PreviewTarget preview = (PreviewTarget) picker.items;
                    int[] gradient = (int[]) ((List) picker.data).get(position);
                    android.view.View previewView = preview.view;
                    FenreViaFragment owner = preview.owner;
                    // The index is saved with putFloat, so for example position 3 is stored as 3.0
                    // under edge_led_color_index.
                    owner.settings.putFloat(owner.requireContext(), "gamedeck_item_edge_led", "edge_led_color_index", position);
                    // Position 0 gets a fixed background resource. Any later position takes its
                    // colour stops from GradientPalettes and draws them as a left-to-right
                    // gradient; type 0 is GradientDrawable's linear type.
                    if (position > 0) {
                        int[] stops = (int[]) GradientPalettes.palettes.get(position);
                        android.graphics.drawable.GradientDrawable drawable = new android.graphics.drawable.GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT, stops);
                        drawable.setGradientType(0);
                        previewView.setBackground(drawable);
                    } else {
                        previewView.setBackgroundResource(2131165411);
                    }
                    Listener listener = owner.leftPicker;
                    if (listener != null) {
                        android.widget.PopupWindow popup = listener.window;
                        if (popup != null) popup.dismiss();
                    }
                    owner.dirty = true;
                    FenreViaFragment.scheduleRefresh(owner);
                    picker.notifyItemChanged(picker.selected);
                }
                break;
            }
            case 3: {
                FlagAdapter picker = (FlagAdapter) this.target;
                if (picker.preview != null) {
                    picker.notifyItemChanged(picker.selected);
                    picker.selected = ((FlagViewHolder) this.argument).getPosition();
                    // If no shape is built for the chosen index, nothing is saved and the popup
                    // stays open, even though selected has already moved and the old row has been
                    // redrawn.
                    ShapeDrawable shape = PlatformHelper.createShape(picker.context, picker.style, picker.selected);
                    if (shape != null) {
                        PreviewTarget preview = picker.preview;
                        int position = picker.selected;
                        android.graphics.drawable.BitmapDrawable drawable = shape.toDrawable(picker.context);
                        FenreViaFragment owner = preview.owner;
                        owner.settings.putFloat(owner.requireContext(), "gamedeck_item_edge_led", "edge_led_strip_pattern_index", position);
                        preview.view.setImageDrawable(drawable);
                        Listener listener = owner.rightPicker;
                        if (listener != null) {
                            android.widget.PopupWindow popup = listener.window;
                            if (popup != null) popup.dismiss();
                        }
                        owner.dirty = true;
                        FenreViaFragment.scheduleRefresh(owner);
                        picker.notifyItemChanged(picker.selected);
                    }
                }
                break;
            }
            case 4: {
                GameCoverAdapter adapter = (GameCoverAdapter) this.target;
                app.gamelist.CoverViewHolder holder = (app.gamelist.CoverViewHolder) this.argument;
                CardLayoutListener listener = adapter.listener;
                // The click is ignored while the list has no laid-out children; otherwise the
                // clicked cover is scrolled to the centre.
                if (adapter.recyclerView.getChildAt(0) != null) {
                    ((CustomRecyclerView) adapter.recyclerView).centerOnView(holder.itemView);
                    if (listener != null) {
                        // selectedIndex is updated only when a listener is attached.
                        adapter.selectedIndex = holder.getPosition();
                        GameEntry game = (GameEntry) adapter.store.getItem(holder.getPosition());
                        listener.getClass();
                    }
                }
                break;
            }
            case 5: {
                CoverCarouselAdapter adapter = (CoverCarouselAdapter) this.target;
                CoverViewHolder holder = (CoverViewHolder) this.argument;
                CarouselLayoutListener listener = adapter.listener;
                if (adapter.recyclerView.getChildAt(0) != null) {
                    ((CustomRecyclerView) adapter.recyclerView).centerOnView(holder.itemView);
                    if (listener != null) {
                        adapter.selectedIndex = holder.getPosition();
                        // In the carousel, a click on a cover reports that game to the listener as
                        // launched.
                        listener.onGameLaunched((GameEntry) adapter.store.getItem(holder.getPosition()));
                    }
                }
                break;
            }
            case 6: {
                PickerAdapter picker = (PickerAdapter) this.target;
                LanguageViewHolder holder = (LanguageViewHolder) this.argument;
                // For the language list, the adapter's data field holds the pick callback and its
                // items field holds the language codes.
                PickCallback fragment = (PickCallback) picker.data;
                if (fragment != null) {
                    picker.notifyItemChanged(picker.selected);
                    picker.selected = holder.getPosition();
                    String code = (String) ((ArrayList) picker.items).get(picker.selected);
                    String label;
                    // Row 0 takes its label from a fixed string resource. Every other row looks
                    // its code up in LanguageManager.languages, and requireNonNull throws
                    // NullPointerException if the code is not there.
                    if (picker.selected != 0) {
                        LanguageName language = (LanguageName) LanguageManager.languages.get(code);
                        Objects.requireNonNull(language);
                        label = language.displayName;
                    } else {
                        label = ViewUtils.getStringOrNull(holder.itemView.getContext(), 2131821022);
                    }
                    OnClickDispatcher disp = (OnClickDispatcher) fragment.owner;
                    FeaturePrefs prefs = (FeaturePrefs) disp.second;
                    SettingsFragment settingsFragment = (SettingsFragment) disp.fragment;
                    // The row's code, including the row 0 code, is saved as general_language
                    // before the button label changes.
                    prefs.putString(settingsFragment.requireContext(), "gamedeck_item_freeware", "general_language", code);
                    ((Button) disp.third).setText(label);
                    android.widget.PopupWindow popup = ((Listener) fragment.target).window;
                    if (popup != null) popup.dismiss();
                    // Sets needsRestart on the settings fragment after the new language is saved.
                    settingsFragment.needsRestart = true;
                    picker.notifyItemChanged(picker.selected);
                }
                break;
            }
            case 7: {
                KeysetData host = (KeysetData) this.argument;
                // Looks up the lifetime licence product by its id and starts the purchase with the
                // welcome activity.
                host.launchPurchase((WelcomeActivity) this.target, host.findProduct("gamedeck_lifetime_license"));
                break;
            }
            case 8: {
                PurchaseCallback callback = (PurchaseCallback) this.argument;
                ((OfferProductsView) this.target).setPanelHidden(true);
                callback.onComplete();
                break;
            }
            case 9: {
                IntCallback onIcon = (IntCallback) this.argument;
                NavButton item = (NavButton) this.target;
                // A null callback makes the click do nothing; otherwise the item's keyCode is
                // passed on.
                if (onIcon != null) onIcon.onResult(item.keyCode);
                break;
            }
            case 10: {
                android.widget.RadioGroup group = (android.widget.RadioGroup) this.target;
                // The click toggles visibility, and the arrow icon is chosen from the visibility
                // after the toggle.
                group.setVisibility(group.getVisibility() == android.view.View.GONE ? android.view.View.VISIBLE : android.view.View.GONE);
                ((Button) this.argument).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                    group.getVisibility() == android.view.View.GONE ? 2131165349 : 2131165352, 0);
                break;
            }
            case 11: {
                // Resets the entry to the installed app's label and icon, dropping custom artwork
                com.google.android.material.textfield.TextInputEditText titleEdit = (com.google.android.material.textfield.TextInputEditText) this.argument;
                GameEditFragment fragment = (GameEditFragment) this.target;
                // Hides the keyboard first, because the title field is about to be replaced.
                ViewUtils.hideKeyboard(fragment.getActivity());
                Context context = fragment.requireContext();
                String packageName = fragment.game.id;
                android.content.pm.PackageManager pm = context.getPackageManager();
                String newName;
                try {
                    android.content.pm.ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
                    // Falls back to "Unknown" when the package can't be resolved; for example,
                    // getApplicationInfo throws NameNotFoundException for an uninstalled app.
                    newName = info != null ? pm.getApplicationLabel(info).toString() : "Unknown";
                } catch (Exception e) {
                    newName = "Unknown";
                }
                try {
                    // If renaming the library entry throws, the outer catch skips every later
                    // step, leaving the title, artwork and views as they were.
                    PlatformHelper.updateLibraryEntryName(fragment.requireContext(), fragment.game.id, newName);
                    fragment.game.title = newName;
                    Context context2 = fragment.requireContext();
                    String id = fragment.game.id;
                    // Clears the stored cover, banner and icon paths by setting each to null; each
                    // call has its own catch, so one failure does not stop the others.
                    if (context2 != null) { try { GameListProvider.setCoverPath(context2, id, null); } catch (Exception e) { e.printStackTrace(); } }
                    Context context3 = fragment.requireContext();
                    String id2 = fragment.game.id;
                    if (context3 != null) { try { GameListProvider.setBannerPath(context3, id2, null); } catch (Exception e) { e.printStackTrace(); } }
                    Context context4 = fragment.requireContext();
                    String id3 = fragment.game.id;
                    if (context4 != null) { try { GameListProvider.setIconPath(context4, id3, null); } catch (Exception e) { e.printStackTrace(); } }
                    // Removes the custom logo file if it exists; any error here is ignored and the
                    // reset continues.
                    String iconPath = fragment.game.logoPath;
                    try {
                        java.io.File customIcon = new java.io.File(iconPath);
                        if (customIcon.exists()) customIcon.delete();
                    } catch (Exception e) {}
                    // The watcher is removed while the new title is set in code, so it does not
                    // treat this as a user edit, and is then added back.
                    titleEdit.removeTextChangedListener(fragment.titleWatcher);
                    titleEdit.setText(newName);
                    titleEdit.addTextChangedListener(fragment.titleWatcher);
                    ImageView coverView = fragment.coverView;
                    Context context5 = fragment.requireContext();
                    String pkg = fragment.game.id;
                    Drawable appIcon;
                    // Cover and banner both show the installed app icon, or a bundled drawable
                    // when the package's icon can't be loaded, each passed through
                    // applyBackground.
                    try {
                        appIcon = context5.getPackageManager().getApplicationIcon(pkg);
                    } catch (Exception e) {
                        appIcon = context5.getDrawable(2131165413);
                    }
                    coverView.setImageDrawable(ViewUtils.applyBackground(context5, appIcon, true));
                    ImageView bannerView = fragment.bannerView;
                    Context context6 = fragment.requireContext();
                    String pkg2 = fragment.game.id;
                    Drawable appIcon2;
                    try {
                        appIcon2 = context6.getPackageManager().getApplicationIcon(pkg2);
                    } catch (Exception e) {
                        appIcon2 = context6.getDrawable(2131165413);
                    }
                    bannerView.setImageDrawable(ViewUtils.applyBackground(context6, appIcon2, true));
                    fragment.iconView.setImageDrawable(null);
                    // dirty marks the edit screen as changed after the reset, and the toast
                    // confirms it with a string resource.
                    fragment.dirty = true;
                    android.widget.Toast.makeText(fragment.requireContext(), ViewUtils.getStringOrNull(fragment.requireContext(), 2131820687), android.widget.Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 12: {
                GameEditFragment fragment = (GameEditFragment) this.target;
                GameEntry game = fragment.game;
                // A null game or the entry whose id is com.gamedeck.IMPORT_APPS is not launched.
                if (game != null && !game.id.equals("com.gamedeck.IMPORT_APPS")) {
                    if (!"last_played_dt".equals((String) this.argument)) MillimetreLabelFormatter.getDefault().getClass();
                    com.bumptech.glide.LauncherUtils.launchEntry(fragment.getActivity(), fragment.game);
                    CollectionHost host = fragment.host;
                    // host must be a MainActivity; after the launch it refreshes the library.
                    if (host != null) ((MainActivity) host).refreshLibrary();
                }
                break;
            }
            default: {
                // Every kind other than 0 to 12 lands here, and argument must be an AppEntry.
                AppAdapter adapter = (AppAdapter) this.target;
                AppsFragment fragment = adapter.fragment;
                if (fragment != null) {
                    // The clicked entry is remembered and launched only while the adapter has a
                    // fragment.
                    adapter.selectedItem = (AppEntry) this.argument;
                    fragment.launchItem(adapter.selectedItem);
                }
                break;
            }
        }
    }
}
