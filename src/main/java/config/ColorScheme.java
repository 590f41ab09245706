/*
 * Groups the nine colours of one time of day as three-float RGB arrays, stored by reference, so
 * the arrays passed in are shared with the caller and every reader.
 */
package config;

/**
 * The colours of one time of day, as RGB triples.
 */
public final class ColorScheme {
    public final float[] planeColor;
    public final float[] traceColor;
    public final float[] backgroundColor;
    public final float[] ambientColor;
    public final float[] sunColor1;
    public final float[] sunColor2;
    public final float[] diffuseColor;
    public final float[] flatColor;
    public final float[] fogColor;

    /**
     * Arguments go in field order; PlaneSettings.colorSchemes builds each entry by position, so
     * reordering the parameters would swap colours there.
     */
    public ColorScheme(float[] planeColor, float[] traceColor, float[] backgroundColor, float[] ambientColor, float[] sunColor1,
            float[] sunColor2, float[] diffuseColor, float[] flatColor, float[] fogColor) {
        this.planeColor = planeColor;
        this.traceColor = traceColor;
        this.backgroundColor = backgroundColor;
        this.ambientColor = ambientColor;
        this.sunColor1 = sunColor1;
        this.sunColor2 = sunColor2;
        this.diffuseColor = diffuseColor;
        this.flatColor = flatColor;
        this.fogColor = fogColor;
    }
}
