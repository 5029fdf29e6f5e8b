/*
 * Keeps two parallel arrays read by the same item index: filters[i] names an item and configs[i]
 * is its rule, so both must keep eight entries in the same order.
 */
package app.util;

/**
 * The filters of FilterPanel, one per item, and each one's rule for the GL filter library; item 0
 * is no filter.
 */
public class FilterPresets {
    public static final String[] filters = {"NONE", "FILTER1", "FILTER2", "FILTER3", "FILTER4", "FILTER5", "FILTER6", "FILTER7"};

    public static final String[] configs = {
            "",
            "@adjust saturation 0",
            "@adjust brightness 0.2",
            "@adjust contrast 1.5",
            "@adjust hue 90",
            "@adjust exposure 0.5",
            "@adjust saturation 1.8",
            "@curve RGB(0, 0)(128, 160)(255, 255)"
    };
}
