/*
 * Called after a folder tab is selected and its name has been saved.
 */
package folders.ui;

public interface OnFolderChangeListener {

	void onChanged();

}
