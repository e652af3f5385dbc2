/*
 * Stand-in for GPUImage's GPUImageRGBFilter (the GPU renderer cannot run here): scales the red,
 * green and blue channels separately with a colour matrix on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageRGBFilter extends GPUImageColorMatrixFilter {

    private float red = 1f, green = 1f, blue = 1f;

    /** Factor for the red channel; 1 leaves it alone. */
    public void setRed(float red) {
        this.red = red;
    }

    public void setGreen(float green) {
        this.green = green;
    }

    public void setBlue(float blue) {
        this.blue = blue;
    }

    @Override
    protected ColorMatrix colorMatrix() {
        ColorMatrix m = new ColorMatrix();
        m.setScale(red, green, blue, 1);
        return m;
    }
}
