/*
 * Stand-in for GPUImage's Rotation (the GPU renderer cannot run here): the clockwise quarter
 * turns GPUImage can give its picture before filtering, in order of 90 degree steps.
 */
package jp.co.cyberagent.android.gpuimage;

/**
 * GPUImage's asInt and fromInt are absent here.
 */
public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
