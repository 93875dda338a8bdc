/*
 * Saves the chosen sort order under the key given at construction, favorites or collection, then
 * has the host reload and redraw. The three radio ids map to "default", "last_installed_dt" and
 * "last_played_dt", the values GameEditFragment reads back.
 */
package app.gamedeck.collection;

import android.widget.RadioGroup;

import app.gamedeck.MainActivity;
import app.gamedeck.R;

import app.data.FeaturePrefs;

public final class SortChangeListener implements RadioGroup.OnCheckedChangeListener
{
    public final GameEditFragment owner;
	public final FeaturePrefs settings;
	public final String sortKey;

	public SortChangeListener(GameEditFragment owner, FeaturePrefs settings, String sortKey)
	{
        this.owner = owner;
		this.settings = settings;
		this.sortKey = sortKey;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// An unknown id writes nothing but still triggers the reload.
		switch(checkedId)
		{
			case R.id.sort_by_criteria_name_radio_btn:
				settings.putString(owner.getContext(), "gamedeck_item_freeware", sortKey, "default");
				break;

			case R.id.sort_by_criteria_installation_date_radio_btn:
				settings.putString(owner.getContext(), "gamedeck_item_freeware", sortKey, "last_installed_dt");
				break;

			case R.id.sort_by_criteria_play_time_radio_btn:
				settings.putString(owner.getContext(), "gamedeck_item_freeware", sortKey, "last_played_dt");
				break;
		}

		// A null host only saves the preference; a non-null host must be a MainActivity.
		if(owner.host != null)
		{
			((MainActivity) owner.host).reloadGames();
			((MainActivity) owner.host).updateViews();
		}
	}
}
