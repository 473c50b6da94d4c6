// Stand-in for MPAndroidChart (PhilJay), written from the app's callers: not the library's code.
package com.github.mikephil.charting.buffer;

/** A float array that a renderer fills with the pixel-ready coordinates of one data set. */
public abstract class AbstractBuffer<T> {
    protected int index = 0;
    public float[] buffer;
    protected float phaseX = 1f;
    protected float phaseY = 1f;

    public AbstractBuffer(int size) {
        buffer = new float[Math.max(size, 0)];
    }

    public void reset() {
        index = 0;
    }

    public int size() {
        return buffer.length;
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    /** Makes room for n more floats. */
    protected void ensure(int n) {
        if (index + n > buffer.length) {
            float[] bigger = new float[index + n];
            System.arraycopy(buffer, 0, bigger, 0, index);
            buffer = bigger;
        }
    }

    public abstract void feed(T data);
}
