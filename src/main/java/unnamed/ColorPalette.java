/*
 * Colors for the offer wall, as ARGB ints that its views set in code.
 */
package unnamed;

/**
 * Colors of the offer wall, which has no resources of its own.
 */
public final class ColorPalette {

    public static final int BACKGROUND = 0xFFF2F2F2;
    public static final int PRIMARY = 0xFF2E7D32;
    public static final int PRIMARY_DARK = 0xFF1B5E20;
    public static final int ACCENT = 0xFFFF8F00;
    public static final int CARD = 0xFFFFFFFF;
    public static final int TEXT_PRIMARY = 0xFF212121;
    public static final int TEXT_SECONDARY = 0xFF757575;
    public static final int TEXT_ON_PRIMARY = 0xFFFFFFFF;
    /**
     * The alpha 0xCC is 204 of 255, which is white at about 80 percent opacity.
     */
    public static final int TEXT_ON_PRIMARY_SECONDARY = 0xCCFFFFFF;
    public static final int CLOSE_COLOR = 0xFFFFFFFF;
    /**
     * This is black at alpha 0x1F, 31 of 255, or about 12 percent opacity.
     */
    public static final int DIVIDER_COLOR = 0x1F000000;

    private ColorPalette() {
    }
}
