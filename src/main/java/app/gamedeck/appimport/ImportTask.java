/*
 * Runs on the main thread, appends entries from MenuItemsConfig and from stored accessories to the
 * AppsFragment adapters, and then makes each list's parent visible. The second branch also posts a
 * fixed import entry and one entry per kept accessory to the fourth list's RecyclerView. Those
 * appends happen after run returns, in posting order.
 */
package app.gamedeck.appimport;

import app.gamedeck.async.PlatformHelper;
import app.gamedeck.menu.MenuItemsConfig;
import app.gamedeck.purchase.ViewUtils;

import android.content.Context;
import android.view.View;

import app.gamedeck.model.AppEntry;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Fills the lists of the AppsFragment held in owner; kind 0 fills the first two lists, any other
 * kind the third and fourth.
 */
public final class ImportTask implements Runnable {
  public final int kind;
  public final AppsFragment owner;

  public ImportTask(AppsFragment owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void run() {
    switch(this.kind) {
      case 0:
        AppsFragment menuFragment = (AppsFragment) owner;
        // setItems may give the first list focus; requestFocus below asks again once the parent is
        // shown.
        menuFragment.firstListAdapter.setItems(MenuItemsConfig.mainItems);
        ((View) menuFragment.firstList.getParent()).setVisibility(View.VISIBLE);
        menuFragment.firstList.requestFocus();
        ((AppsFragment) owner).secondListAdapter.setItems(MenuItemsConfig.settingsItems);
        ((View) ((AppsFragment) owner).secondList.getParent()).setVisibility(View.VISIBLE);
        break;
      default:
        AppsFragment importFragment = (AppsFragment) this.owner;
        importFragment.thirdListAdapter.setItems(MenuItemsConfig.secondaryItems);
        ((View) importFragment.thirdList.getParent()).setVisibility(View.VISIBLE);
        Context context = importFragment.requireContext();
        AppAdapter adapter = importFragment.fourthAdapter;
        if (adapter != null) {
          // Entry that opens the app import screen
          AppEntry item = new AppEntry("android", 0, "com.gamedeck.IMPORT_APPS", null, null, true);
          item.titleRes = 2131820598;
          item.packageName = "com.gamedeck.IMPORT_APPS";
          item.iconRes = 2131165475;
          item.category = "gamedeck_item_freeware";
          adapter.recyclerView.post(() -> adapter.setItems(Collections.singletonList(item)));
          // Adds the previously imported apps; entries of uninstalled apps are removed
          try {
            ArrayList list = ViewUtils.loadAccessories(context);
            int index = 0;
            while (true) {
              if (index < list.size()) {
                AppEntry entry = (AppEntry) list.get(index);
                // Kind 2 entries are kept only where the system supports shortcut requests;
                // otherwise they are skipped but not deleted.
                if (entry.kind == 2) {
                  boolean isSupported = PlatformHelper.isShortcutRequestSupported(context);
                  if (isSupported) {
                    String origin = entry.origin;
                    String title = entry.title;
                    String packageName = entry.packageName;
                    boolean enabled = entry.enabled;
                    AppEntry shortcut = new AppEntry(origin, 2, title, packageName, enabled);
                    adapter.recyclerView.post(() -> adapter.setItems(Collections.singletonList(shortcut)));
                  }
                } else if (com.bumptech.glide.LauncherUtils.isPackageInstalled(context, entry.packageName)) {
                  boolean isFreeware = entry.enabled;
                  // Installed apps whose enabled flag is false are neither listed nor deleted.
                  if (isFreeware) {
                    String title = entry.title;
                    String packageName = entry.packageName;
                    AppEntry installed = new AppEntry("android", 0, packageName, title, null, isFreeware);
                    // titleRes 0 makes AppAdapter show the stored title, and the freeware category
                    // hides the subtitle.
                    installed.titleRes = 0;
                    installed.iconRes = 0;
                    installed.packageName = packageName;
                    installed.category = "gamedeck_item_freeware";
                    adapter.recyclerView.post(() -> adapter.setItems(Collections.singletonList(installed)));
                  }
                } else {
                  // Deletion is keyed by entryText, not by the package name.
                  PlatformHelper.deleteLibraryEntry(context, entry.entryText);
                }
                index++;
                continue;
              }
              break;
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        ((View) ((AppsFragment) this.owner).fourthList.getParent()).setVisibility(View.VISIBLE);
        break;
    }
  }
}
