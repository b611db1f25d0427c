package com.telrirex.techno.apps.share.all.filetransfer.sharing.classes;

import android.view.animation.Interpolator;

/**
 * A damped bounce: starts at 0 and settles at 1. amplitude sets how slowly the bounce dies away,
 * frequency how many times it bounces.
 */
public class MyBounceInterpolator implements Interpolator {
    private double mAmplitude;
    private double mFrequency;

    public MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) * Math.cos(mFrequency * time) + 1);
    }
}
