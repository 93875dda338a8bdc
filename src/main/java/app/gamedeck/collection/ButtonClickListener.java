/*
 * Routes the edit screen's buttons by an action code fixed at construction. The codes open
 * settings or a game list, notify or finish the activity, open one of three image pickers, toggle
 * a favourite, open the game, uninstall or delete it, or show the system app details page. Each
 * branch reads the owning GameEditFragment, its game and its host. Several branches end by asking
 * the host, cast to MainActivity, to update its views.
 */
package app.gamedeck.collection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.gamedeck.MainActivity;
import app.gamedeck.async.PlatformHelper;
import app.library.GameListFragment;
import app.gamedeck.model.GameEntry;
import app.gamedeck.provider.GameListProvider;
import settings.SettingsFragment;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value outside 0 to 10 takes the default branch, the app
     * details page.
     */
    public final int action;
    public final GameEditFragment owner;

    public ButtonClickListener(GameEditFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        GameListView listView;
        switch (this.action) {
            case 0:
                GameEditFragment owner = this.owner;
                // Without a host there is nowhere to show the settings fragment, so the click does
                // nothing.
                if (owner.host != null) {
                    MillimetreLabelFormatter.getDefault().getClass();
                    CollectionHost host = owner.host;
                    SettingsFragment dest = new SettingsFragment();
                    ((MainActivity) host).showFragment(dest);
                    // The result of getActivity() is cast to GameListView; reset runs only when it is not
                    // null.
                    listView = (GameListView) owner.getActivity();
                    if (listView != null) {
                        listView.reset();
                        break;
                    }
                }
                break;

            case 1:
                // getActivity() is null once the fragment is detached, and notifyChanged is then
                // skipped.
                listView = (GameListView) this.owner.getActivity();
                if (listView != null) listView.notifyChanged();
                break;

            case 2:
                Activity activity = this.owner.getActivity();
                // finishAffinity closes this activity and the activities below it in the task that
                // share its affinity.
                if (activity != null) activity.finishAffinity();
                break;

            case 3:
                // Codes 3, 4 and 5 open the picker with targets 1, 2 and 3 in turn.
                GameEditFragment.openImagePicker(this.owner, 1);
                break;

            case 4:
                GameEditFragment.openImagePicker(this.owner, 2);
                break;

            case 5:
                GameEditFragment.openImagePicker(this.owner, 3);
                break;

            case 6:
                GameEditFragment owner2 = this.owner;
                GameEntry game = owner2.game;
                // The entry whose id is "com.gamedeck.IMPORT_APPS" cannot be made a
                // favourite.
                if (game != null && !game.id.equals("com.gamedeck.IMPORT_APPS")) {
                    try {
                        // The new state is the inverse of the in-memory flag. The flag is changed
                        // only when the provider reports at least one updated row, so memory
                        // follows what was stored.
                        boolean favorite = !owner2.game.favorite;
                        if (GameListProvider.setFavorite(owner2.requireContext(), owner2.game.id, favorite) > 0) {
                            owner2.game.favorite = favorite;
                        }
                        CollectionHost host = owner2.host;
                        if (host != null) {
                            // When the fragment's favorites flag is set, the game list is reloaded
                            // before the views refresh, so the list reflects the changed flag.
                            if (owner2.favorites) {
                                ((MainActivity) host).reloadGames();
                            }
                            ((MainActivity) host).updateViews();
                        }
                    } catch (Exception e) {
                        // Failures in the toggle are printed and not rethrown.
                        e.printStackTrace();
                    }
                }
                break;

            case 7:
                GameEditFragment owner3 = this.owner;
                CollectionHost host = owner3.host;
                if (host != null) {
                    GameListFragment dest = new GameListFragment();
                    // The list opens with mode 1 and autoFocus off, and it shares this fragment's
                    // host.
                    dest.autoFocus = false;
                    dest.mode = 1;
                    dest.host = host;
                    ((MainActivity) host).showFragment(dest);
                    listView = (GameListView) owner3.getActivity();
                    if (listView != null) {
                        listView.reset();
                    }
                }
                break;

            case 8:
                GameEditFragment owner4 = this.owner;
                if (owner4.game != null) {
                    MillimetreLabelFormatter.getDefault().getClass();
                    Context context = owner4.requireContext();
                    String packageName = owner4.game.id;
                    com.bumptech.glide.LauncherUtils.openLink(context, packageName);
                    CollectionHost host2 = owner4.host;
                    if (host2 != null) {
                        ((MainActivity) host2).updateViews();
                    }
                }
                break;

            case 9:
                GameEditFragment owner5 = this.owner;
                try {
                    GameEntry target = owner5.game;
                    if (target != null) {
                        // Types 0 and 1 ask the system to uninstall the package. Type 3 removes a
                        // library entry and type 2 a provider game, and both then reload the list.
                        // Other types only refresh the views.
                        int sourceType = target.type;
                        if (sourceType == 0 || sourceType == 1) {
                            MillimetreLabelFormatter.getDefault().getClass();
                            Activity activity2 = owner5.getActivity();
                            String packageName2 = owner5.game.id;
                            if (packageName2 != null) {
                                try {
                                    // The id is used as a package name. For example,
                                    // com.example.game becomes package:com.example.game, the form
                                    // ACTION_DELETE expects.
                                    Uri uri = Uri.parse("package:" + packageName2);
                                    activity2.startActivity(new Intent(Intent.ACTION_DELETE, uri));
                                } catch (Exception ignored) {
                                }
                            }
                        } else if (sourceType == 3) {
                            PlatformHelper.deleteLibraryEntry(v.getContext(), owner5.game.id);
                            ((MainActivity) owner5.host).reloadGames();
                        } else if (sourceType == 2) {
                            GameListProvider.deleteGame(v.getContext(), owner5.game.id);
                            ((MainActivity) owner5.host).reloadGames();
                        }
                        CollectionHost host3 = owner5.host;
                        if (host3 != null) {
                            ((MainActivity) host3).updateViews();
                        }
                    }
                } catch (Exception e2) {
                    // Any failure in this branch, including one from the provider calls or the
                    // casts, is printed and swallowed.
                    e2.printStackTrace();
                }
                break;

            case 10:
                GameEditFragment owner6 = this.owner;
                // Both a game and a host are needed, because the host reloads and refreshes the
                // list after the deletion.
                if (owner6.game != null && owner6.host != null) {
                    try {
                        GameListProvider.deleteGame(owner6.requireContext(), owner6.game.id);
                        ((MainActivity) owner6.host).reloadGames();
                        ((MainActivity) owner6.host).updateViews();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
                break;

            default:
                GameEditFragment owner7 = this.owner;
                if (owner7.game != null) {
                    MillimetreLabelFormatter.getDefault().getClass();
                    Context context2 = owner7.requireContext();
                    String packageName3 = owner7.game.id;
                    if (packageName3 != null) {
                        try {
                            // The details page is addressed with a package URI from Uri.fromParts,
                            // and a failure to open it is ignored.
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", packageName3, null));
                            context2.startActivity(intent);
                        } catch (Exception ignored) {
                        }
                    }
                    // The views refresh even when the details page could not be opened.
                    if (owner7.host != null) ((MainActivity) owner7.host).updateViews();
                }
                break;
        }
    }
}
