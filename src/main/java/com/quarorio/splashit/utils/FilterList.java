/*
 * Supplies the option lists for three filter menus: plain filters, adjustments with starting
 * progress values, and blend modes. Each getter clears its static list and refills it with new
 * Filter objects, so every call returns the same list instance with its contents reset to
 * defaults. Any reference taken from an earlier call sees the refill, and progress changed on old
 * entries is lost from the list.
 */
package com.quarorio.splashit.utils;

import com.quarorio.splashit.models.Filter;
import com.quarorio.splashit.models.FilterType;

import java.util.ArrayList;
import java.util.List;

public class FilterList {

    /**
     * Reused by getFilters instead of creating a new list, which is why earlier results change
     * when getFilters is called again.
     */
    private static List<Filter> filters = new ArrayList<>();
    private static List<Filter> mAdjustFilterList = new ArrayList<>();
    /**
     * Public, unlike the other two, so other code can read it directly; it stays empty until
     * getBlendFilterList runs.
     */
    public static List<Filter> mBlendFilterList = new ArrayList<>();

    /**
     * Twelve entries; none sets a progress, so each starts at 0.
     */
    public static List<Filter> getFilters() {
        filters.clear();
        filters.add(new Filter("Vignette", FilterType.VIGNETTE));
        filters.add(new Filter("Gamma", FilterType.GAMMA));
        filters.add(new Filter("Sepia", FilterType.SEPIA));
        filters.add(new Filter("Grayscale", FilterType.GRAYSCALE));
        filters.add(new Filter("Sharpness", FilterType.SHARPEN));
        filters.add(new Filter("Emboss", FilterType.EMBOSS));
        filters.add(new Filter("Posterize", FilterType.POSTERIZE));
        filters.add(new Filter("Monochrome", FilterType.MONOCHROME));
        filters.add(new Filter("Lookup (Amatorka)", FilterType.LOOKUP_AMATORKA));
        filters.add(new Filter("Sketch", FilterType.SKETCH));
        filters.add(new Filter("Halftone", FilterType.HALFTONE));
        filters.add(new Filter("False Color", FilterType.FALSE_COLOR));
        return filters;
    }

    /**
     * Nine entries with different starting progress: 50 for brightness, contrast, white balance,
     * color balance and saturation, 0 for hue, and 100 for each of red, green and blue.
     */
    public static List<Filter> getAdjustFilterList() {
        mAdjustFilterList.clear();
        mAdjustFilterList.add(new Filter("Brightness", FilterType.BRIGHTNESS, 50));
        mAdjustFilterList.add(new Filter("Contrast", FilterType.CONTRAST, 50));
        mAdjustFilterList.add(new Filter("White Balance", FilterType.WHITE_BALANCE, 50));
        mAdjustFilterList.add(new Filter("Color Balance", FilterType.COLOR_BALANCE, 50));
        mAdjustFilterList.add(new Filter("Hue", FilterType.HUE, 0));
        mAdjustFilterList.add(new Filter("Saturation", FilterType.SATURATION, 50));
        mAdjustFilterList.add(new Filter("Red", FilterType.RED, 100));
        mAdjustFilterList.add(new Filter("Green", FilterType.GREEN, 100));
        mAdjustFilterList.add(new Filter("Blue", FilterType.BLUE, 100));
        return mAdjustFilterList;
    }

    /**
     * Twenty-four blend entries, each with progress 0 from the two-argument constructor; their
     * order here is their position in the list.
     */
    public static List<Filter> getBlendFilterList() {
        mBlendFilterList.clear();
        mBlendFilterList.add(new Filter("Blend (Normal)", FilterType.BLEND_NORMAL));
        mBlendFilterList.add(new Filter("Blend (Difference)", FilterType.BLEND_DIFFERENCE));
        mBlendFilterList.add(new Filter("Blend (Source Over)", FilterType.BLEND_SOURCE_OVER));
        mBlendFilterList.add(new Filter("Blend (Color Burn)", FilterType.BLEND_COLOR_BURN));
        mBlendFilterList.add(new Filter("Blend (Color Dodge)", FilterType.BLEND_COLOR_DODGE));
        mBlendFilterList.add(new Filter("Blend (Darken)", FilterType.BLEND_DARKEN));
        mBlendFilterList.add(new Filter("Blend (Dissolve)", FilterType.BLEND_DISSOLVE));
        mBlendFilterList.add(new Filter("Blend (Exclusion)", FilterType.BLEND_EXCLUSION));
        mBlendFilterList.add(new Filter("Blend (Hard Light)", FilterType.BLEND_HARD_LIGHT));
        mBlendFilterList.add(new Filter("Blend (Lighten)", FilterType.BLEND_LIGHTEN));
        mBlendFilterList.add(new Filter("Blend (Add)", FilterType.BLEND_ADD));
        mBlendFilterList.add(new Filter("Blend (Divide)", FilterType.BLEND_DIVIDE));
        mBlendFilterList.add(new Filter("Blend (Multiply)", FilterType.BLEND_MULTIPLY));
        mBlendFilterList.add(new Filter("Blend (Overlay)", FilterType.BLEND_OVERLAY));
        mBlendFilterList.add(new Filter("Blend (Screen)", FilterType.BLEND_SCREEN));
        mBlendFilterList.add(new Filter("Blend (Alpha)", FilterType.BLEND_ALPHA));
        mBlendFilterList.add(new Filter("Blend (Color)", FilterType.BLEND_COLOR));
        mBlendFilterList.add(new Filter("Blend (Hue)", FilterType.BLEND_HUE));
        mBlendFilterList.add(new Filter("Blend (Saturation)", FilterType.BLEND_SATURATION));
        mBlendFilterList.add(new Filter("Blend (Luminosity)", FilterType.BLEND_LUMINOSITY));
        mBlendFilterList.add(new Filter("Blend (Linear Burn)", FilterType.BLEND_LINEAR_BURN));
        mBlendFilterList.add(new Filter("Blend (Soft Light)", FilterType.BLEND_SOFT_LIGHT));
        mBlendFilterList.add(new Filter("Blend (Subtract)", FilterType.BLEND_SUBTRACT));
        mBlendFilterList.add(new Filter("Blend (Chroma Key)", FilterType.BLEND_CHROMA_KEY));

        return mBlendFilterList;
    }
}
