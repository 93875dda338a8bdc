package model;

/**
 * The game-file settings of one platform: the document tree chosen for its files (null when none)
 * and the key of the chosen player in the platform's playerList (null when none).
 */
public final class FolderEntry {
    public final String platformId;
    public final String uriString;
    public final String playerKey;

    public FolderEntry(String platformId, String uriString, String playerKey) {
        this.platformId = platformId;
        this.uriString = uriString;
        this.playerKey = playerKey;
    }
}
