/*
 * Renames the library entry on each text change and keeps the in-memory title in step, marking the
 * fragment dirty for onResult.
 */
package app.gamedeck.collection;

import app.gamedeck.async.PlatformHelper;

import android.text.Editable;
import android.text.TextWatcher;

public final class TitleWatcher implements TextWatcher
{
    public final GameEditFragment owner;

    public TitleWatcher(GameEditFragment owner) {
        this.owner = owner;
    }

	@Override
	public void afterTextChanged(Editable s)
	{
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
        GameEditFragment fragment = this.owner; 
		try
		{
			// Any failure here, such as a null game, skips both the title and the dirty update,
			// because they follow in the same try.
			PlatformHelper.updateLibraryEntryName(fragment.getContext(), fragment.game.id, s.toString());
			
			fragment.game.title = s.toString();
			
			fragment.dirty = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
}
