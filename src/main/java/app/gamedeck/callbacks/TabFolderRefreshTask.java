/*
 * Refreshes the fragment's tab folder view from its feature preferences. It binds the view with a
 * flag that is true only when the features are unlocked and the fragment's target class is
 * FolderSettingsFragment, and it hides the folder in favorites mode. All fields are read at run
 * time, so the state the fragment holds at that moment is what gets applied.
 */
package app.gamedeck.callbacks;

import android.view.View;

import app.data.FeaturePrefs;
import app.gamedeck.features.accessories.folders.TabFolderView;
import folders.ui.FolderSettingsFragment;

public final class TabFolderRefreshTask implements Runnable {
    /**
     * Selects a branch, but every branch, including default, runs the same steps.
     */
    public final int kind;
    /**
     * Read on each run rather than captured, so later changes to its prefs, targetClass or
     * favoritesMode are picked up.
     */
    public final GameCollectionFragment fragment;

    public TabFolderRefreshTask(GameCollectionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                GameCollectionFragment gameCollectionFragment = this.fragment;
                // tabFolder and prefs are used without null checks and must be set before this
                // runs.
                TabFolderView tabFolderView = gameCollectionFragment.tabFolder;
                FeaturePrefs featurePrefs = gameCollectionFragment.prefs;
                // Example: unlocked true with targetClass FolderSettingsFragment.class gives true.
                // unlocked false gives false without comparing the class. A null targetClass gives
                // false, because equals is called on the class literal.
                tabFolderView.bind(featurePrefs, featurePrefs.unlocked && FolderSettingsFragment.class.equals(gameCollectionFragment.targetClass));
                // Only hides the folder. Outside favorites mode visibility is left as it was, so
                // an earlier GONE is not undone here.
                if (gameCollectionFragment.favoritesMode) {
                    gameCollectionFragment.tabFolder.setVisibility(View.GONE);
                    return;
                }
                return;
            case 1:
                GameCollectionFragment gameCollectionFragment2 = this.fragment;
                TabFolderView tabFolderView2 = gameCollectionFragment2.tabFolder;
                FeaturePrefs featurePrefs2 = gameCollectionFragment2.prefs;
                tabFolderView2.bind(featurePrefs2, featurePrefs2.unlocked && FolderSettingsFragment.class.equals(gameCollectionFragment2.targetClass));
                if (gameCollectionFragment2.favoritesMode) {
                    gameCollectionFragment2.tabFolder.setVisibility(View.GONE);
                    return;
                }
                return;
            case 2:
                GameCollectionFragment gameCollectionFragment3 = this.fragment;
                TabFolderView tabFolderView3 = gameCollectionFragment3.tabFolder;
                FeaturePrefs featurePrefs3 = gameCollectionFragment3.prefs;
                tabFolderView3.bind(featurePrefs3, featurePrefs3.unlocked && FolderSettingsFragment.class.equals(gameCollectionFragment3.targetClass));
                if (gameCollectionFragment3.favoritesMode) {
                    gameCollectionFragment3.tabFolder.setVisibility(View.GONE);
                    return;
                }
                return;
            case 3:
                GameCollectionFragment gameCollectionFragment4 = this.fragment;
                TabFolderView tabFolderView4 = gameCollectionFragment4.tabFolder;
                FeaturePrefs featurePrefs4 = gameCollectionFragment4.prefs;
                tabFolderView4.bind(featurePrefs4, featurePrefs4.unlocked && FolderSettingsFragment.class.equals(gameCollectionFragment4.targetClass));
                if (gameCollectionFragment4.favoritesMode) {
                    gameCollectionFragment4.tabFolder.setVisibility(View.GONE);
                    return;
                }
                return;
            case 4:
                GameCollectionFragment gameCollectionFragment5 = this.fragment;
                TabFolderView tabFolderView5 = gameCollectionFragment5.tabFolder;
                FeaturePrefs featurePrefs5 = gameCollectionFragment5.prefs;
                tabFolderView5.bind(featurePrefs5, featurePrefs5.unlocked && FolderSettingsFragment.class.equals(gameCollectionFragment5.targetClass));
                if (gameCollectionFragment5.favoritesMode) {
                    gameCollectionFragment5.tabFolder.setVisibility(View.GONE);
                    return;
                }
                return;
            case 5:
                GameCollectionFragment gameCollectionFragment6 = this.fragment;
                TabFolderView tabFolderView6 = gameCollectionFragment6.tabFolder;
                FeaturePrefs featurePrefs6 = gameCollectionFragment6.prefs;
                tabFolderView6.bind(featurePrefs6, featurePrefs6.unlocked && FolderSettingsFragment.class.equals(gameCollectionFragment6.targetClass));
                if (gameCollectionFragment6.favoritesMode) {
                    gameCollectionFragment6.tabFolder.setVisibility(View.GONE);
                    return;
                }
                return;
            // Any kind outside 0 to 5 ends up here with identical behaviour.
            default:
                GameCollectionFragment gameCollectionFragment7 = this.fragment;
                TabFolderView tabFolderView7 = gameCollectionFragment7.tabFolder;
                FeaturePrefs featurePrefs7 = gameCollectionFragment7.prefs;
                tabFolderView7.bind(featurePrefs7, featurePrefs7.unlocked && FolderSettingsFragment.class.equals(gameCollectionFragment7.targetClass));
                if (gameCollectionFragment7.favoritesMode) {
                    gameCollectionFragment7.tabFolder.setVisibility(View.GONE);
                    return;
                }
                return;
        }
    }
}
