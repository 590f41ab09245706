/*
 * Immutable holder of one lighting setup: two light direction vectors as three-float arrays kept
 * by reference, a diffuse factor for each, and the hasShadow flag.
 */
package config;

/**
 * How the terrain is lit for one entry of the plane preference.
 */
public final class SceneMaterial {
    public final float[] lightDir1;
    public final float[] lightDir2;
    public final float diffuseCoef;
    public final float diffuseCoef2;
    public final boolean hasShadow;

    public SceneMaterial(float[] lightDir1, float[] lightDir2, float diffuseCoef, float diffuseCoef2, boolean hasShadow) {
        this.lightDir1 = lightDir1;
        this.lightDir2 = lightDir2;
        this.diffuseCoef = diffuseCoef;
        this.diffuseCoef2 = diffuseCoef2;
        this.hasShadow = hasShadow;
    }
}
