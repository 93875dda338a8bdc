/*
 * Lets callers step a deck view forward or back, or select a tab by position.
 */
package app.gamedeck.tabs;

public interface TabNavigator {
    void next();

    void previous();

    void selectTab(int position);
}
