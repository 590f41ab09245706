package app.scene;

/**
 * What the shaders draw into. The only scene is the renderer, which each shader's draw casts it to.
 */
public interface Scene {
}
