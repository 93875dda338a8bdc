package types;

public final class TypeCodes {
    private TypeCodes() {}

    /**
     * Maps a ViewUtils.detectImageType code (1 still image, 2 GIF, 3 video, 4 unknown) to its
     * index: 0 still image, 1 GIF, 2 video, 3 unknown.
     */
    public static int toIndex(int type) {
        return type - 1;
    }
}
