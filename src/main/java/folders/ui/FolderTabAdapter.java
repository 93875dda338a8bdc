/*
 * Shows folder names as a row of selectable tabs. The adapter holds the name list and the selected
 * index, and onBindViewHolder colors and raises the selected tab. selectTab, or a tap through
 * FolderTabClickListener, moves the selection and redraws the old and new positions. It then
 * stores the chosen name as folder_last_selected_folder and notifies the TabFolderView's
 * folderChangeListener. host pairs the FeaturePrefs (first) with that TabFolderView (second).
 */
package folders.ui;

import android.graphics.Color;
import android.widget.TextView;

import app.gamedeck.R;
import app.data.FeaturePrefs;
import androidx.core.util.Pair;
import app.gamedeck.features.accessories.folders.TabFolderView;
import app.gamedeck.purchase.ViewUtils;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class FolderTabAdapter extends RecyclerView.Adapter {
    public final Pair host;
    public final ArrayList items;
    /**
     * Starts at the first tab. It is only range-checked when selectTab changes it.
     */
    public int selectedIndex = 0;

    public FolderTabAdapter(ArrayList items, Pair host) {
        this.items = items;
        this.host = host;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderTabViewHolder tabHolder = (FolderTabViewHolder) holder;
        TextView label = tabHolder.label;
        int defaultColor = tabHolder.defaultTextColor;
        label.setText((CharSequence) this.items.get(position));
        boolean selected = position == this.selectedIndex;

        int accent = com.bumptech.glide.CompatUtils.resolveThemeValue(tabHolder.itemView.getContext(), R.attr.folderTabAccent);

        // Contrast ratio between the default text color and the accent, in the WCAG form (L1 +
        // 0.05) / (L2 + 0.05) with the lighter luminance on top. For example, luminances 1.0 and
        // 0.2 give 1.05 / 0.25 = 4.2.
        double defaultLuminance = ViewUtils.getRelativeLuminance(defaultColor);
        double accentLuminance = ViewUtils.getRelativeLuminance(accent);
        double lighter = Math.max(defaultLuminance, accentLuminance);
        double darker = Math.min(defaultLuminance, accentLuminance);
        double canvasLum = 0.05d;
        double ratio = (lighter + canvasLum) / (darker + canvasLum);

        // The selected tab sits on the accent; with a contrast ratio below 4.5 it gets the inverted
        // text color.
        int textColor;
        if (selected && ratio < 4.5d) {
            // Each channel is flipped: a default of 0xFF202020 becomes rgb(223, 223, 223).
            // Color.rgb makes the result fully opaque.
            int r = 255 - ((defaultColor >> 16) & 0xFF);
            int g = 255 - ((defaultColor >> 8) & 0xFF);
            int b = 255 - (defaultColor & 0xFF);
            textColor = Color.rgb(r, g, b);
        } else {
            textColor = defaultColor;
        }

        label.setTextColor(textColor);
        label.setSelected(selected);

        // The selected tab is raised by 2 in both elevation and translationZ. Other tabs are set
        // back to 0, because holders are reused.
        label.setElevation(selected ? 2f : 0f);
        label.setTranslationZ(selected ? 2f : 0f);
        label.setOnClickListener(new FolderTabClickListener(this, tabHolder));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        android.view.View view = android.view.LayoutInflater.from(parent.getContext()).inflate(2131492950, parent, false);
        FolderTabViewHolder holder = new FolderTabViewHolder(view);
        holder.label = view.findViewById(R.id.NAME);
        // The color is read once at creation, before any bind recolors the label, so it stays the
        // layout's original color on every reuse.
        holder.defaultTextColor = holder.label.getCurrentTextColor();
        return holder;
    }

    public void selectTab(int index, boolean save) {
        // Out-of-range indices and reselecting the current tab are ignored, so nothing is stored
        // and no listener fires.
        if (index >= 0 && index < this.items.size() && index != this.selectedIndex) {
            int oldIndex = this.selectedIndex;
            this.selectedIndex = index;
            notifyItemChanged(oldIndex);
            notifyItemChanged(this.selectedIndex);
            Pair host = this.host;
            // With save false, only the display changes. The preference and the listener are left
            // untouched.
            if (host != null && save) {
                String folder = (String) this.items.get(this.selectedIndex);
                FeaturePrefs prefs = (FeaturePrefs) host.first;
                TabFolderView tabView = (TabFolderView) host.second;
                prefs.putString(tabView.getContext(), "gamedeck_lifetime_license", "folder_last_selected_folder", folder);
                OnFolderChangeListener listener = tabView.folderChangeListener;
                if (listener != null) {
                    listener.onChanged();
                }
            }
        }
    }
}
