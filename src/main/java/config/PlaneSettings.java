/*
 * Holds the scene's static configuration: the chosen preference entry and four fixed colour
 * schemes. Each scheme is built by position in ColorScheme's parameter order: plane, trace,
 * background, ambient, first and second sun, diffuse, flat and fog. The arrays are shared by
 * reference with every reader, so writing into one changes that colour everywhere it is read. Only
 * indexes 0 to 3 exist.
 */
package config;

/**
 * The chosen entry of the plane preference, and the colour schemes of the times of day.
 */
public abstract class PlaneSettings {
    /**
     * Defaults to 0. The per-entry tables, such as PlaneSets.byAirline and
     * SceneMaterials.byAirline, hold three rows, so values 0 to 2 each have one.
     */
    public static int airline;

    /** Day, night, dawn and dusk, in the order SceneRenderer.currentColorScheme reads them. */
    public static final ColorScheme[] colorSchemes = {
            new ColorScheme(new float[]{0.9f, 0.9f, 0.95f}, new float[]{1.0f, 1.0f, 1.0f}, new float[]{0.55f, 0.75f, 0.95f},
                    new float[]{1.0f, 1.0f, 0.95f}, new float[]{1.0f, 1.0f, 0.85f}, new float[]{1.0f, 0.95f, 0.8f},
                    new float[]{0.6f, 0.65f, 0.6f}, new float[]{0.45f, 0.6f, 0.4f}, new float[]{0.95f, 0.95f, 1.0f}),
            new ColorScheme(new float[]{0.3f, 0.3f, 0.4f}, new float[]{0.6f, 0.6f, 0.8f}, new float[]{0.02f, 0.03f, 0.1f},
                    new float[]{0.3f, 0.35f, 0.5f}, new float[]{0.85f, 0.85f, 0.95f}, new float[]{0.2f, 0.2f, 0.35f},
                    new float[]{0.1f, 0.1f, 0.2f}, new float[]{0.05f, 0.08f, 0.12f}, new float[]{0.25f, 0.25f, 0.35f}),
            new ColorScheme(new float[]{0.85f, 0.75f, 0.75f}, new float[]{1.0f, 0.85f, 0.85f}, new float[]{0.85f, 0.6f, 0.6f},
                    new float[]{1.0f, 0.8f, 0.75f}, new float[]{1.0f, 0.9f, 0.7f}, new float[]{0.95f, 0.6f, 0.5f},
                    new float[]{0.45f, 0.4f, 0.5f}, new float[]{0.4f, 0.45f, 0.45f}, new float[]{1.0f, 0.85f, 0.85f}),
            new ColorScheme(new float[]{0.8f, 0.6f, 0.5f}, new float[]{1.0f, 0.75f, 0.55f}, new float[]{0.8f, 0.45f, 0.3f},
                    new float[]{1.0f, 0.7f, 0.45f}, new float[]{1.0f, 0.8f, 0.5f}, new float[]{0.9f, 0.4f, 0.25f},
                    new float[]{0.35f, 0.25f, 0.3f}, new float[]{0.35f, 0.3f, 0.25f}, new float[]{0.95f, 0.7f, 0.6f}),
    };
}
