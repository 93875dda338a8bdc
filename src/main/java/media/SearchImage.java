package media;

/**
 * One artwork result of a SteamGridDB search: the thumbnail address and the full image address.
 */
public final class SearchImage {
    public final String thumb;
    public final String url;

    public SearchImage(String thumb, String url) {
        this.thumb = thumb;
        this.url = url;
    }
}
