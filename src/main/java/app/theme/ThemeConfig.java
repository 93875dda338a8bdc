package app.theme;

/**
 * Display settings for one theme. All fields are final and set once in a constructor.
 */
public final class ThemeConfig {
	/** game_layout (carousel, list, card, flow, deck ...). */
	public final String name;

	/** dock_type. */
	public final String layout;

	/** dock_position. */
	public final String alignment;

	public final boolean coverRounded;

	/** A dimen resource id. */
	public final int coverHeightRes;

	public final float coverAspectRatio;

	/** font_style index (FontStyles). */
	public final int columns;

	/** font_uppercase. */
	public final boolean highlighted;

	/**
	 * This form fixes the cover as rounded, its height dimen and aspect ratio, and the font as not
	 * uppercase.
	 */
	public ThemeConfig(String name, String layout, String alignment, int columns) {
		this.highlighted = false;
		this.name = name;
		this.layout = layout;
		this.alignment = alignment;
		this.coverRounded = true;
		this.coverHeightRes = 2131099817;
		this.coverAspectRatio = 0.6866485F;
		this.columns = columns;
	}

	/**
	 * This form always uses layout "modern" and alignment "top".
	 */
	public ThemeConfig(String name, boolean coverRounded, int coverHeightRes, float coverAspectRatio, int columns, boolean highlighted) {
		this.name = name;
		this.layout = "modern";
		this.alignment = "top";
		this.coverRounded = coverRounded;
		this.coverHeightRes = coverHeightRes;
		this.coverAspectRatio = coverAspectRatio;
		this.columns = columns;
		this.highlighted = highlighted;
	}
}
