/*
 * Stand-in for GPUImage's GPUImageSharpenFilter (the GPU renderer cannot run here): sharpens (or,
 * below 0, softens) the picture with a 3x3 convolution on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSharpenFilter extends GPUImage3x3ConvolutionFilter {

    private float sharpness = 0f;

    /** 0 leaves the picture alone, up to 4 sharpens, down to -4 softens. */
    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }

    @Override
    protected float[] kernel() {
        // Negative amounts are scaled down so that they blur instead of ringing.
        float s = sharpness >= 0 ? sharpness : sharpness / 20f;
        return new float[]{0, -s, 0, -s, 1 + 4 * s, -s, 0, -s, 0};
    }
}
