/*
 * Holds one changelog item: the title and body are fixed at construction, and selected is the only
 * mutable state, which the adapter and click listener flip to expand or collapse the body.
 */
package app.gamedeck.changelog;

public final class ChangelogEntry {
    public final String title;

    public final String body;

    /**
     * Starts false for every entry; ChangelogAdapter's constructors set it true for the first
     * entry only.
     */
    public boolean selected = false;

    public ChangelogEntry() {
        this.title = "📢 v1.0.0-beta1: First release";
        this.body = "Our first app release 🎉\n\nThis app is dedicated to improving the experience " +
                "of mobile gamers by organizing their game " +
                "collection, offering appearance customization " +
                "and providing tools to get the best out of their device.\n\n" +
                "More awesome themes and tools are on the way!";
    }

    public ChangelogEntry(String title, String body) {
        this.title = title;
        this.body = body;
    }
}
