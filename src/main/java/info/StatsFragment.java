/*
 * Builds its text by reading all games once each time the view is created, counting favourites and
 * played games, and tracking the game with the latest lastPlayed.
 */
package info;

import android.content.Context;
import android.text.format.DateFormat;

import app.gamedeck.R;
import app.gamedeck.model.GameEntry;
import app.gamedeck.provider.GameListProvider;

import java.util.ArrayList;

/** Counts from the library: games, favourites, games played and the one played last. */
public class StatsFragment extends InfoFragment {
    @Override
    public int titleRes() {
        return 2131820603;
    }

    @Override
    public CharSequence text(Context context) {
        ArrayList<GameEntry> games = GameListProvider.getAllGames(context, 0);
        int favourites = 0;
        int played = 0;
        GameEntry last = null;
        for (GameEntry game : games) {
            if (game.favorite) {
                favourites++;
            }
            if (game.lastPlayed != null) {
                played++;
                // after is strict, so when two dates are equal the game earlier in the list stays
                // as the last played.
                if (last == null || game.lastPlayed.after(last.lastPlayed)) {
                    last = game;
                }
            }
        }
        // "-" when no game has a date. Otherwise the text is the title plus the date in the
        // device's short date format.
        String lastText = last == null ? "-" : last.title + " (" + DateFormat.getDateFormat(context).format(last.lastPlayed) + ")";
        return context.getString(R.string.info_stats_text, games.size(), favourites, played, lastText);
    }
}
