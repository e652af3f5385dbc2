/*
 * Creates GPUImage filters for FilterType values and drives each filter's single setting from a
 * 0–100 slider value. createFilterForType builds the filter in newFilter, attaching a lookup image
 * or the shared blend bitmap where the type needs one. It then runs the filter through a
 * FilterAdjuster at 50. FilterAdjuster picks a lambda once, in its constructor, from the filter's
 * runtime class. adjust clamps the value, and the lambda maps it linearly through range onto that
 * filter's own parameter span.
 */
package com.quarorio.splashit.utils;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.quarorio.splashit.R;
import com.quarorio.splashit.models.FilterType;

import jp.co.cyberagent.android.gpuimage.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageChromaKeyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHalftoneFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLuminosityBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMixBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSourceOverBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSubtractBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * Builds the GPUImage filter for each FilterType, and maps a 0–100 seek bar value onto the one
 * setting of a filter.
 */
public class GPUImageFilterTools {

    /**
     * Returns a new filter set at the middle of its setting, where the editor puts the bar when a
     * filter is picked. Blend filters get Const.mBlendBitmap as their second picture, read now;
     * while it is null the blend leaves the picture unchanged.
     */
    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        // The adjuster made here is thrown away; a caller that moves the bar later builds its own
        // FilterAdjuster on the returned filter.
        GPUImageFilter filter = newFilter(context, type);
        // For example, brightness gets range(50, -1, 1) = 0, sepia intensity 1, white balance 5000
        // and hue 180; filters without a setting pass through unchanged.
        new FilterAdjuster(filter).adjust(50);
        return filter;
    }

    /**
     * Each case returns a fresh instance, so two calls never share filter state.
     */
    private static GPUImageFilter newFilter(Context context, FilterType type) {
        switch (type) {
            case VIGNETTE:
                return new GPUImageVignetteFilter();
            case GAMMA:
                return new GPUImageGammaFilter();
            case SEPIA:
                return new GPUImageSepiaFilter();
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case SHARPEN:
                return new GPUImageSharpenFilter();
            case EMBOSS:
                return new GPUImageEmbossFilter();
            case POSTERIZE:
                return new GPUImagePosterizeFilter();
            case MONOCHROME:
                return new GPUImageMonochromeFilter();
            case LOOKUP_AMATORKA:
                // The lookup image is decoded from resources on every call; this is the only case
                // that uses the context.
                GPUImageLookupFilter lookup = new GPUImageLookupFilter();
                lookup.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.lookup_amatorka));
                return lookup;
            case SKETCH:
                return new GPUImageSketchFilter();
            case HALFTONE:
                return new GPUImageHalftoneFilter();
            case FALSE_COLOR:
                return new GPUImageFalseColorFilter();

            case BRIGHTNESS:
                return new GPUImageBrightnessFilter();
            case CONTRAST:
                return new GPUImageContrastFilter();
            case WHITE_BALANCE:
                return new GPUImageWhiteBalanceFilter();
            case COLOR_BALANCE:
                return new GPUImageColorBalanceFilter();
            case HUE:
                return new GPUImageHueFilter();
            case SATURATION:
                return new GPUImageSaturationFilter();
            case RED:
                // Each of the three channel types gets its own subclass instance, since
                // adjusterFor matches on these classes.
                return new RedFilter();
            case GREEN:
                return new GreenFilter();
            case BLUE:
                return new BlueFilter();
            case HIGHLIGHT_SHADOW:
                return new GPUImageHighlightShadowFilter();

            case BLEND_NORMAL:
                // Every blend case passes its new two-input filter through blend, which attaches
                // the shared second picture.
                return blend(new GPUImageNormalBlendFilter());
            case BLEND_DIFFERENCE:
                return blend(new GPUImageDifferenceBlendFilter());
            case BLEND_SOURCE_OVER:
                return blend(new GPUImageSourceOverBlendFilter());
            case BLEND_COLOR_BURN:
                return blend(new GPUImageColorBurnBlendFilter());
            case BLEND_COLOR_DODGE:
                return blend(new GPUImageColorDodgeBlendFilter());
            case BLEND_DARKEN:
                return blend(new GPUImageDarkenBlendFilter());
            case BLEND_DISSOLVE:
                return blend(new GPUImageDissolveBlendFilter());
            case BLEND_EXCLUSION:
                return blend(new GPUImageExclusionBlendFilter());
            case BLEND_HARD_LIGHT:
                return blend(new GPUImageHardLightBlendFilter());
            case BLEND_LIGHTEN:
                return blend(new GPUImageLightenBlendFilter());
            case BLEND_ADD:
                return blend(new GPUImageAddBlendFilter());
            case BLEND_DIVIDE:
                return blend(new GPUImageDivideBlendFilter());
            case BLEND_MULTIPLY:
                return blend(new GPUImageMultiplyBlendFilter());
            case BLEND_OVERLAY:
                return blend(new GPUImageOverlayBlendFilter());
            case BLEND_SCREEN:
                return blend(new GPUImageScreenBlendFilter());
            case BLEND_ALPHA:
                return blend(new GPUImageAlphaBlendFilter());
            case BLEND_COLOR:
                return blend(new GPUImageColorBlendFilter());
            case BLEND_HUE:
                return blend(new GPUImageHueBlendFilter());
            case BLEND_SATURATION:
                return blend(new GPUImageSaturationBlendFilter());
            case BLEND_LUMINOSITY:
                return blend(new GPUImageLuminosityBlendFilter());
            case BLEND_LINEAR_BURN:
                return blend(new GPUImageLinearBurnBlendFilter());
            case BLEND_SOFT_LIGHT:
                return blend(new GPUImageSoftLightBlendFilter());
            case BLEND_SUBTRACT:
                return blend(new GPUImageSubtractBlendFilter());
            case BLEND_CHROMA_KEY:
                return blend(new GPUImageChromaKeyBlendFilter());

            default:
                // Any FilterType without a case fails here when the filter is created, so the
                // method never returns null.
                throw new IllegalStateException("No filter of type " + type);
        }
    }

    /**
     * Takes the two-input base class so that every blend subclass can share it; returns the same
     * instance it was given.
     */
    private static GPUImageFilter blend(GPUImageTwoInputFilter filter) {
        filter.setBitmap(Const.mBlendBitmap);
        return filter;
    }

    /*
     * One RGB filter class per channel, so the adjuster knows which channel its bar drives, and
     * so RED, GREEN and BLUE filters are told apart by class, as PhotoEditActivity.switchFilterTo
     * does.
     */
    private static class RedFilter extends GPUImageRGBFilter {
    }

    private static class GreenFilter extends GPUImageRGBFilter {
    }

    private static class BlueFilter extends GPUImageRGBFilter {
    }

    /**
     * Drives the one setting of a filter from a 0–100 value. Filters without a setting (for
     * example grayscale, sketch, false colour and the blends other than dissolve and alpha) give
     * canAdjust() false, and adjust does nothing for them.
     */
    public static class FilterAdjuster {

        /**
         * One lambda per kind of filter; it always receives a value already clamped to 0–100.
         */
        private interface Adjuster {
            void adjust(int percentage);
        }

        /**
         * Null when the filter's class matched no branch in adjusterFor; canAdjust reports exactly
         * this.
         */
        private final Adjuster adjuster;

        public FilterAdjuster(GPUImageFilter filter) {
            // Only the runtime class at construction time counts; the chosen lambda keeps the
            // filter and changes it in place on every adjust.
            adjuster = adjusterFor(filter);
        }

        public boolean canAdjust() {
            return adjuster != null;
        }

        /**
         * Values outside 0–100 are clamped first.
         */
        public void adjust(int percentage) {
            if (adjuster != null) {
                // For example, -20 becomes 0 and 130 becomes 100 before the lambda sees it.
                adjuster.adjust(Math.max(0, Math.min(100, percentage)));
            }
        }

        /**
         * The first matching branch wins. GPUImageMixBlendFilter is tested last, so every blend
         * that extends it, such as dissolve and alpha, is caught there; the other blends match
         * nothing and get null.
         */
        private static Adjuster adjusterFor(GPUImageFilter filter) {
            if (filter instanceof GPUImageVignetteFilter) {
                GPUImageVignetteFilter f = (GPUImageVignetteFilter) filter;
                // Vignette start runs from 0 to 0.7; 50 gives 0.35.
                return p -> f.setVignetteStart(range(p, 0f, 0.7f));
            } else if (filter instanceof GPUImageGammaFilter) {
                GPUImageGammaFilter f = (GPUImageGammaFilter) filter;
                // Gamma runs from 0 to 3; 50 gives 1.5.
                return p -> f.setGamma(range(p, 0f, 3f));
            } else if (filter instanceof GPUImageSepiaFilter) {
                GPUImageSepiaFilter f = (GPUImageSepiaFilter) filter;
                // Sepia intensity runs from 0 to 2; 50 gives 1.
                return p -> f.setIntensity(range(p, 0f, 2f));
            } else if (filter instanceof GPUImageSharpenFilter) {
                GPUImageSharpenFilter f = (GPUImageSharpenFilter) filter;
                // Sharpness runs from 0 to 4; 50 gives 2.
                return p -> f.setSharpness(range(p, 0f, 4f));
            } else if (filter instanceof GPUImageEmbossFilter) {
                GPUImageEmbossFilter f = (GPUImageEmbossFilter) filter;
                // Emboss intensity runs from 0 to 4; 50 gives 2.
                return p -> f.setIntensity(range(p, 0f, 4f));
            } else if (filter instanceof GPUImagePosterizeFilter) {
                GPUImagePosterizeFilter f = (GPUImagePosterizeFilter) filter;
                // Colour levels run from 1 to 50 and are rounded to an int; 50 gives round(25.5) =
                // 26, and 0 still leaves 1 level.
                return p -> f.setColorLevels(Math.round(range(p, 1f, 50f)));
            } else if (filter instanceof GPUImageMonochromeFilter) {
                GPUImageMonochromeFilter f = (GPUImageMonochromeFilter) filter;
                // Monochrome intensity runs from 0 to 1; 50 gives 0.5.
                return p -> f.setIntensity(range(p, 0f, 1f));
            } else if (filter instanceof GPUImageLookupFilter) {
                GPUImageLookupFilter f = (GPUImageLookupFilter) filter;
                // Lookup intensity runs from 0 to 1; 50 gives 0.5.
                return p -> f.setIntensity(range(p, 0f, 1f));
            } else if (filter instanceof GPUImageHalftoneFilter) {
                GPUImageHalftoneFilter f = (GPUImageHalftoneFilter) filter;
                // The dot size runs from 0.01 to 0.05 of the picture width; 50 gives 0.03.
                return p -> f.setFractionalWidthOfAPixel(range(p, 0.01f, 0.05f));
            } else if (filter instanceof GPUImageBrightnessFilter) {
                GPUImageBrightnessFilter f = (GPUImageBrightnessFilter) filter;
                // The range is symmetric, so 50 maps to 0 and leaves brightness as it is; 0 gives
                // -1 and 100 gives 1.
                return p -> f.setBrightness(range(p, -1f, 1f));
            } else if (filter instanceof GPUImageContrastFilter) {
                GPUImageContrastFilter f = (GPUImageContrastFilter) filter;
                // Contrast runs from 0 to 2; 50 gives 1.
                return p -> f.setContrast(range(p, 0f, 2f));
            } else if (filter instanceof GPUImageWhiteBalanceFilter) {
                GPUImageWhiteBalanceFilter f = (GPUImageWhiteBalanceFilter) filter;
                // Temperature runs from 2000 to 8000; 50 gives 5000, and 25 gives 3500.
                return p -> f.setTemperature(range(p, 2000f, 8000f));
            } else if (filter instanceof GPUImageColorBalanceFilter) {
                // From a green cast through neutral at 50 to a magenta cast.
                GPUImageColorBalanceFilter f = (GPUImageColorBalanceFilter) filter;
                return p -> {
                    float s = range(p, -1f, 1f);
                    // Red and blue get s and green gets -s; at 25, s = -0.5 gives {-0.5, 0.5,
                    // -0.5}.
                    f.setMidtones(new float[]{s, -s, s});
                };
            } else if (filter instanceof GPUImageHueFilter) {
                GPUImageHueFilter f = (GPUImageHueFilter) filter;
                // The hue angle runs from 0 to 360 degrees; 50 turns it by 180.
                return p -> f.setHue(range(p, 0f, 360f));
            } else if (filter instanceof GPUImageSaturationFilter) {
                GPUImageSaturationFilter f = (GPUImageSaturationFilter) filter;
                // Saturation runs from 0 to 2; 0 gives grey and 50 gives 1.
                return p -> f.setSaturation(range(p, 0f, 2f));
            } else if (filter instanceof RedFilter) {
                GPUImageRGBFilter f = (GPUImageRGBFilter) filter;
                // The red multiplier runs from 0 to 1 only, so the bar can weaken the channel but
                // never raise it; 50 gives 0.5.
                return p -> f.setRed(range(p, 0f, 1f));
            } else if (filter instanceof GreenFilter) {
                GPUImageRGBFilter f = (GPUImageRGBFilter) filter;
                // The same 0–1 range as red, applied to the green channel only.
                return p -> f.setGreen(range(p, 0f, 1f));
            } else if (filter instanceof BlueFilter) {
                GPUImageRGBFilter f = (GPUImageRGBFilter) filter;
                // The same 0–1 range as red, applied to the blue channel only.
                return p -> f.setBlue(range(p, 0f, 1f));
            } else if (filter instanceof GPUImageHighlightShadowFilter) {
                // Below 50 the highlights are pulled down, above 50 the shadows are lifted; 50
                // leaves the picture alone.
                GPUImageHighlightShadowFilter f = (GPUImageHighlightShadowFilter) filter;
                return p -> {
                    // For example, 25 gives highlights 0.5 and shadows 0, and 75 gives highlights
                    // 1 and shadows 0.5.
                    f.setHighlights(p < 50 ? p / 50f : 1f);
                    f.setShadows(p > 50 ? (p - 50) / 50f : 0f);
                };
            } else if (filter instanceof GPUImageMixBlendFilter) {
                GPUImageMixBlendFilter f = (GPUImageMixBlendFilter) filter;
                // Mix runs from 0 to 1; 50 blends the second picture in at 0.5.
                return p -> f.setMix(range(p, 0f, 1f));
            }
            // This also covers a plain GPUImageRGBFilter built without one of the three channel
            // subclasses, which has no single setting to drive.
            return null;
        }

        private static float range(int percentage, float start, float end) {
            // A linear map where 0 gives start and 100 gives end; for example, range(30, -1, 1) =
            // -1 + 2 * 30 / 100 = -0.4, computed in float because of the 100f.
            return start + (end - start) * percentage / 100f;
        }
    }
}
