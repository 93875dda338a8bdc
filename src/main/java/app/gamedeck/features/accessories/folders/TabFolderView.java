package app.gamedeck.features.accessories.folders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.data.FeaturePrefs;
import app.gamedeck.async.PlatformHelper;
import app.gamedeck.components.console.ButtonIconFactory;
import app.gamedeck.model.GameEntry;
import folders.ui.FolderTabAdapter;
import folders.ui.FolderViewClickListener;
import folders.ui.OnFolderChangeListener;

/**
 * The folder tab strip above the home list: a previous button (L2), the folder tabs and a next
 * button (R2). The tabs are "all", "apps" and "shortcuts" when their include option is on, then
 * one tab per platform in the library. The selected folder is stored as
 * folder_last_selected_folder, which the game list loads from.
 */
public class TabFolderView extends LinearLayout {
    public OnFolderChangeListener folderChangeListener;
    public final RecyclerView tabList;
    public FolderTabAdapter adapter;

    public TabFolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = PlatformHelper.dpToPixels(context, 32);
        ImageView previous = new ImageView(context);
        previous.setImageDrawable(ButtonIconFactory.createTextDrawable(context, "L2"));
        previous.setOnClickListener(new FolderViewClickListener(this, 0));
        addView(previous, new LayoutParams(size, size));
        tabList = new RecyclerView(context);
        tabList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        addView(tabList, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        ImageView next = new ImageView(context);
        next.setImageDrawable(ButtonIconFactory.createTextDrawable(context, "R2"));
        next.setOnClickListener(new FolderViewClickListener(this, 1));
        addView(next, new LayoutParams(size, size));
    }

    public void setListener(OnFolderChangeListener listener) {
        this.folderChangeListener = listener;
    }

    /**
     * Rebuilds the tabs from the folder options. The strip is hidden while folders are off. In the
     * folder settings preview the tabs take no D-pad focus, so focus stays on the settings.
     */
    public void bind(FeaturePrefs prefs, boolean preview) {
        Context context = getContext();
        if (!prefs.getBoolean2(context, "gamedeck_lifetime_license", "folder_enable", false)) {
            setVisibility(View.GONE);
            return;
        }
        ArrayList<String> folders = new ArrayList<>();
        if (prefs.getBoolean2(context, "gamedeck_lifetime_license", "folder_include_folder_all", true)) {
            folders.add("all");
        }
        if (prefs.getBoolean2(context, "gamedeck_lifetime_license", "folder_include_folder_apps", false)) {
            folders.add("apps");
        }
        if (prefs.getBoolean2(context, "gamedeck_lifetime_license", "folder_include_folder_shortcuts", false)) {
            folders.add("shortcuts");
        }
        for (Object item : PlatformHelper.getLibraryEntries(context)) {
            String platform = ((GameEntry) item).platformId;
            if (platform != null && !folders.contains(platform)) {
                folders.add(platform);
            }
        }
        adapter = new FolderTabAdapter(folders, new Pair<Object, Object>(prefs, this));
        setDescendantFocusability(preview ? FOCUS_BLOCK_DESCENDANTS : FOCUS_AFTER_DESCENDANTS);
        String selected = prefs.getString(context, "gamedeck_lifetime_license", "folder_last_selected_folder", "all");
        adapter.selectedIndex = Math.max(0, folders.indexOf(selected));
        tabList.setAdapter(adapter);
        tabList.scrollToPosition(adapter.selectedIndex);
        setVisibility(View.VISIBLE);
    }

    public void selectPrevious() {
        if (adapter != null) {
            adapter.selectTab(adapter.selectedIndex - 1, true);
            tabList.scrollToPosition(adapter.selectedIndex);
        }
    }

    public void selectNext() {
        if (adapter != null) {
            adapter.selectTab(adapter.selectedIndex + 1, true);
            tabList.scrollToPosition(adapter.selectedIndex);
        }
    }

    public void onPrimaryClick() {
        selectPrevious();
    }

    public void onSecondaryClick() {
        selectNext();
    }
}
