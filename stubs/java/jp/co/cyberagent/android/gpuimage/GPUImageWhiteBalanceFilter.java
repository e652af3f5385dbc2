/*
 * Stand-in for GPUImage's GPUImageWhiteBalanceFilter (the GPU renderer cannot run here): warms or
 * cools the picture by scaling red against blue with a colour matrix on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageWhiteBalanceFilter extends GPUImageColorMatrixFilter {

    private float temperature = 5000f;

    /** Colour temperature in kelvin: 5000 leaves the picture alone, higher warms, lower cools. */
    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    @Override
    protected ColorMatrix colorMatrix() {
        // GPUImage instead blends towards a warm overlay, while this linear scale stops changing
        // below 2000 and above 8000 kelvin.
        float t = Math.max(-1f, Math.min(1f, (temperature - 5000f) / 3000f));
        ColorMatrix m = new ColorMatrix();
        m.setScale(1 + 0.25f * t, 1 + 0.05f * t, 1 - 0.25f * t, 1);
        return m;
    }
}
