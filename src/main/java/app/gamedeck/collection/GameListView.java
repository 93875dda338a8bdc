/*
 * Implemented by the hosting activity so the edit panel can refresh its list.
 */
package app.gamedeck.collection;

import java.util.List;

import app.gamedeck.icons.IntCallback;

public interface GameListView {
	void reset();
	void notifyChanged();
	void setItems(List items, IntCallback callback);
	void refresh();
}
