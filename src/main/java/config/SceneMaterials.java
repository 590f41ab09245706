/*
 * Three fixed materials, indexed 0 to 2. Only the second has hasShadow false, and its second
 * diffuse factor is exactly 1.0.
 */
package config;

/**
 * One material per entry of the plane preference.
 */
public abstract class SceneMaterials {
    public static final SceneMaterial[] byAirline = {
            new SceneMaterial(new float[]{-0.4f, 0.6f, -0.7f}, new float[]{0.5f, -0.3f, -0.8f}, 1.02f, 1.01f, true),
            new SceneMaterial(new float[]{0.3f, 0.8f, -0.5f}, new float[]{-0.6f, -0.2f, -0.8f}, 1.01f, 1.0f, false),
            new SceneMaterial(new float[]{0.0f, 0.5f, -0.9f}, new float[]{0.7f, 0.3f, -0.6f}, 1.03f, 1.02f, true),
    };
}
