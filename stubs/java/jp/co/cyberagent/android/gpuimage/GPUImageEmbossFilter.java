/*
 * Stand-in for GPUImage's GPUImageEmbossFilter (the GPU renderer cannot run here): makes edges look
 * raised, lit from the top left, with a 3x3 convolution on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageEmbossFilter extends GPUImage3x3ConvolutionFilter {

    private float intensity = 1f;

    /** 0 leaves the picture alone; larger values give deeper relief. */
    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    @Override
    protected float[] kernel() {
        float i = intensity;
        return new float[]{-2 * i, -i, 0, -i, 1, i, 0, i, 2 * i};
    }
}
