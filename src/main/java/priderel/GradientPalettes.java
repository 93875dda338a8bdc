package priderel;

import java.util.Arrays;
import java.util.List;

/**
 * The edge-LED colour gradients, chosen by index (edge_led_color_index). Index 0 means no LED:
 * the picker shows a fixed "off" swatch there and the overlay is not started, so its entry is
 * never drawn. Each gradient repeats along the strip, so it starts and ends on the same colour.
 */
public final class GradientPalettes {
    public static final List<int[]> palettes = Arrays.asList(
            new int[]{0xFFFFFFFF, 0xFFFFFFFF},
            // 1 rainbow
            new int[]{0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000},
            // 2 white pulse
            new int[]{0xFFFFFFFF, 0x00FFFFFF, 0xFFFFFFFF},
            // 3 red
            new int[]{0xFFFF1744, 0xFF7F0000, 0xFFFF1744},
            // 4 orange fire
            new int[]{0xFFFF3D00, 0xFFFFC400, 0xFFFF3D00},
            // 5 yellow
            new int[]{0xFFFFEA00, 0xFF8D6E00, 0xFFFFEA00},
            // 6 green
            new int[]{0xFF00E676, 0xFF1B5E20, 0xFF00E676},
            // 7 cyan
            new int[]{0xFF00E5FF, 0xFF006064, 0xFF00E5FF},
            // 8 blue
            new int[]{0xFF2979FF, 0xFF0D47A1, 0xFF2979FF},
            // 9 violet
            new int[]{0xFFD500F9, 0xFF4A148C, 0xFFD500F9},
            // 10 pink
            new int[]{0xFFFF4081, 0xFF880E4F, 0xFFFF4081},
            // 11 ocean
            new int[]{0xFF00B0FF, 0xFF1DE9B6, 0xFF00B0FF},
            // 12 sunset
            new int[]{0xFFFF6D00, 0xFFD500F9, 0xFFFF6D00},
            // 13 aurora
            new int[]{0xFF00E676, 0xFF00B0FF, 0xFFD500F9, 0xFF00E676},
            // 14 orion: deep blue to cyan
            new int[]{0xFF304FFE, 0xFF00E5FF, 0xFF304FFE},
            // 15 cyberpunk
            new int[]{0xFFFF00FF, 0xFF00FFFF, 0xFFFF00FF});

    private GradientPalettes() {
    }
}
