/*
 * Maps theme ids to fixed colour sets packed as ARGB ints, which the overlay looks up on each
 * draw. Five themes are registered once in the static block, and get falls back to military_modern
 * for unknown or null ids.
 */
package net.sytetor.customsidebars.client;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Each component is a packed ARGB colour; background, panelShade and progressBg have alpha below
 * 255 in every theme, so they are partly transparent.
 */
public record SidebarTheme(
        int background,
        int panelShade,
        int border,
        int accent,
        int text,
        int mutedText,
        int warning,
        int critical,
        int progressBg,
        int progressFill,
        int titleText
) {
    /**
     * Filled only in the static block and read only through get after that.
     */
    private static final Map<String, SidebarTheme> THEMES = new HashMap<>();

    static {
        register("military_classic", new SidebarTheme(
                argb(210, 26, 31, 20), argb(180, 68, 77, 45), argb(255, 128, 136, 88), argb(255, 194, 181, 112),
                argb(255, 232, 231, 206), argb(255, 165, 171, 132), argb(255, 232, 181, 69), argb(255, 209, 74, 54),
                argb(180, 20, 23, 18), argb(255, 141, 173, 91), argb(255, 249, 235, 176)
        ));
        register("military_modern", new SidebarTheme(
                argb(218, 12, 16, 15), argb(170, 31, 42, 39), argb(255, 65, 83, 77), argb(255, 92, 211, 151),
                argb(255, 233, 242, 236), argb(255, 145, 159, 153), argb(255, 239, 184, 72), argb(255, 235, 83, 67),
                argb(180, 8, 11, 10), argb(255, 87, 199, 142), argb(255, 241, 248, 244)
        ));
        register("technological", new SidebarTheme(
                argb(205, 7, 15, 24), argb(150, 13, 40, 58), argb(255, 26, 110, 150), argb(255, 64, 219, 255),
                argb(255, 221, 245, 255), argb(255, 132, 178, 197), argb(255, 255, 207, 87), argb(255, 255, 82, 112),
                argb(180, 4, 13, 22), argb(255, 61, 205, 238), argb(255, 232, 250, 255)
        ));
        register("emergency_red", new SidebarTheme(
                argb(218, 24, 9, 9), argb(160, 76, 18, 16), argb(255, 154, 45, 39), argb(255, 255, 84, 68),
                argb(255, 255, 233, 225), argb(255, 199, 138, 128), argb(255, 255, 204, 75), argb(255, 255, 50, 42),
                argb(180, 20, 5, 5), argb(255, 255, 92, 67), argb(255, 255, 239, 233)
        ));
        register("rpg_souls", new SidebarTheme(
                argb(218, 15, 13, 12), argb(150, 45, 38, 29), argb(255, 122, 95, 56), argb(255, 197, 148, 74),
                argb(255, 232, 220, 193), argb(255, 154, 139, 111), argb(255, 216, 159, 67), argb(255, 164, 48, 40),
                argb(180, 10, 8, 7), argb(255, 188, 120, 52), argb(255, 244, 221, 169)
        ));
    }

    public static SidebarTheme get(String id) {
        // Ids are lower-cased with Locale.ROOT, so casing doesn't matter and no locale-specific
        // rules apply.
        SidebarTheme theme = THEMES.get(id == null ? "" : id.toLowerCase(Locale.ROOT));
        return theme == null ? THEMES.get("military_modern") : theme;
    }

    private static void register(String id, SidebarTheme theme) {
        // A repeated id would replace the earlier theme.
        THEMES.put(id, theme);
    }

    private static int argb(int alpha, int red, int green, int blue) {
        // Masks each channel to 8 bits and places alpha in the top byte, then red, green and blue;
        // argb(255, 1, 2, 3) is 0xFF010203, a negative int because the top bit is set.
        return ((alpha & 0xFF) << 24)
                | ((red & 0xFF) << 16)
                | ((green & 0xFF) << 8)
                | (blue & 0xFF);
    }
}
