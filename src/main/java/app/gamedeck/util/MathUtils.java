package app.gamedeck.util;

import androidx.fragment.app.Fragment;

public final class MathUtils {
    private MathUtils() {}

    /**
     * A dimension resource of the fragment's context, in pixels.
     */
    public static float resolveDimension(Fragment fragment, int resId) {
        return fragment.requireContext().getResources().getDimension(resId);
    }
}
