package com.quotes.app.utils;

import android.view.animation.Interpolator;

/**
 * A damped bounce: the value swings around 1 with the given frequency while the swing decays at a
 * rate set by the amplitude.
 */
public class MyBounceInterpolator implements Interpolator {
    private final double amplitude;
    private final double frequency;

    public MyBounceInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (1 - Math.exp(-time / amplitude) * Math.cos(frequency * time));
    }
}
