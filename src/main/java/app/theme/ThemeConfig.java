package app.theme;

/**
 * Display settings for one theme. All fields are final and set once in a constructor.
 */
public final class ThemeConfig {
	public final String name;

	public final String layout;

	public final String alignment;

	public final boolean animated;

	public final int colorRes;

	public final float scale;

	public final int columns;

	public final boolean highlighted;

	/**
	 * This form fixes animated as true, the colour and the scale, and is never highlighted.
	 */
	public ThemeConfig(String name, String layout, String alignment, int columns) {
		this.highlighted = false;
		this.name = name;
		this.layout = layout;
		this.alignment = alignment;
		this.animated = true;
		this.colorRes = 2131099817;
		this.scale = 0.6866485F;
		this.columns = columns;
	}

	/**
	 * This form always uses layout "modern" and alignment "top".
	 */
	public ThemeConfig(String name, boolean animated, int colorRes, float scale, int columns, boolean highlighted) {
		this.name = name;
		this.layout = "modern";
		this.alignment = "top";
		this.animated = animated;
		this.colorRes = colorRes;
		this.scale = scale;
		this.columns = columns;
		this.highlighted = highlighted;
	}
}
