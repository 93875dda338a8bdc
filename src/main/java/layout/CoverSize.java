package layout;

/**
 * Cover size in pixels from ViewUtils.getCoverSize: height, width = height * aspectRatio.
 */
public class CoverSize {
    public float width;
    public float height;
    public float aspectRatio;
}
