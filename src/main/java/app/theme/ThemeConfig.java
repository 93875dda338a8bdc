package app.theme;

/**
 * Display settings for one theme. All fields are final and set once in a constructor.
 */
public final class ThemeConfig {
	/** game_layout (carousel, list, card, flow, deck ...). */
	public final String gameLayout;

	/** dock_type. */
	public final String dockType;

	/** dock_position. */
	public final String dockPosition;

	public final boolean coverRounded;

	/** A dimen resource id. */
	public final int coverHeightRes;

	public final float coverAspectRatio;

	/** font_style index (FontStyles). */
	public final int fontStyle;

	/** font_uppercase. */
	public final boolean fontUppercase;

	/**
	 * This form fixes the cover as rounded, its height dimen and aspect ratio, and the font as not
	 * uppercase.
	 */
	public ThemeConfig(String gameLayout, String dockType, String dockPosition, int fontStyle) {
		this.fontUppercase = false;
		this.gameLayout = gameLayout;
		this.dockType = dockType;
		this.dockPosition = dockPosition;
		this.coverRounded = true;
		this.coverHeightRes = 2131099817;
		this.coverAspectRatio = 0.6866485F;
		this.fontStyle = fontStyle;
	}

	/**
	 * This form always uses dockType "modern" and dockPosition "top".
	 */
	public ThemeConfig(String gameLayout, boolean coverRounded, int coverHeightRes, float coverAspectRatio, int fontStyle, boolean fontUppercase) {
		this.gameLayout = gameLayout;
		this.dockType = "modern";
		this.dockPosition = "top";
		this.coverRounded = coverRounded;
		this.coverHeightRes = coverHeightRes;
		this.coverAspectRatio = coverAspectRatio;
		this.fontStyle = fontStyle;
		this.fontUppercase = fontUppercase;
	}
}
