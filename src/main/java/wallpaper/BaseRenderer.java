/*
 * Gathers what every draw shares: scratch and result matrices that the helpers fill in place
 * without allocating, frame and surface timing, and the preference flags. onSurfaceCreated runs on
 * each new GL context and must finish before any frame. It builds a fresh resource loader and
 * compiles every shader. Only then does it reload or create each mesh, rebuild the vertex layouts
 * from the new shaders' handles and load the textures. onSurfaceChanged then sets the viewport and
 * the aspect ratio that projections use.
 */
package wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.service.wallpaper.WallpaperService;

import java.util.Calendar;
import java.util.HashMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.scene.Scene;
import app.scene.SceneRenderer;
import app.shader.BrightnessShader;
import app.shader.ColorShader;
import app.shader.NoiseShader;
import app.shader.PlaneBodyLitShader;
import gl.ShaderProgram;
import gl.VertexAttribute;

/**
 * Renderer base of the wallpaper and the dream: the matrices, flags and preferences that the
 * scene, its shaders, the engine and the views share, and the GL resources that a new surface
 * needs. Its one subclass is app.scene.SceneRenderer, which onSurfaceCreated loads into.
 */
public abstract class BaseRenderer implements GLSurfaceView.Renderer, Scene {
    public long frameTime;
    public boolean debugLog;
    public boolean fboEnabled;
    public float renderScale;
    public float[] mvpMatrix;
    public float[] projectionMatrix;
    public float[] orthoMatrix;
    public float[] tempMatrix;
    public float[] viewMatrix;
    /**
     * Needs at least 32 floats: applyRotation keeps the rotation in the first 16 and the product
     * in the second 16.
     */
    public float[] rotateMatrix;
    /** The limitfps preference: frame pacing and the coarser shading rate. */
    public boolean limitFps;
    /** The system's power-save mode: 30 fps pacing and the coarser shading rate. */
    public boolean powerSave;
    public float zoom;
    public ContextHolder host;
    public boolean aepEnabled;
    public int surfaceWidth;
    public int surfaceHeight;
    /**
     * Width over height of the current surface, set in onSurfaceChanged; for 1080 x 1920 it is
     * 0.5625.
     */
    public float aspectRatio;
    public WallpaperService.Engine engine;
    public long lastFrameStart;
    public long lastUpdate;
    public long surfaceChangeTime;
    public GlResourceLoader glCache;
    public Calendar calendar;
    public SharedPreferences preferences;
    public Resources resources;
    /** The random preference: a new plane each day. */
    public boolean randomPlane;

    /** Rotates m in place by degrees about (x, y, z); rotateMatrix holds the work. */
    public final void applyRotation(float[] m, float degrees, float x, float y, float z) {
        Matrix.setRotateM(this.rotateMatrix, 0, degrees, x, y, z);
        // The product m · R goes into the second half of rotateMatrix because multiplyMM's result
        // must not overlap either operand.
        Matrix.multiplyMM(this.rotateMatrix, 16, m, 0, this.rotateMatrix, 0);
        // Copying back makes the rotation act in m's own frame, as Matrix.rotateM does, with no
        // temporary array.
        System.arraycopy(this.rotateMatrix, 16, m, 0, 16);
    }

    public final void setPerspectiveFrustum(float[] m, float fovDegrees, float aspect) {
        // Near and far planes are fixed at 50 and 500000, so anything closer than 50 units or
        // beyond 500000 is clipped; fovDegrees is the vertical field of view that
        // Matrix.perspectiveM takes.
        Matrix.perspectiveM(m, 0, fovDegrees, aspect, 50.0f, 500000.0f);
    }

    public final void bindTexture2D(int texture, int samplerHandle) {
        // Always uses texture unit 0, so a second call replaces the earlier texture, and the
        // sampler is pointed at unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        // glUniform1i sets the uniform of the program in use, so the caller must have called
        // glUseProgram with the matching program first.
        GLES20.glUniform1i(samplerHandle, 0);
    }

    /**
     * Keeps the model (moved by x and y, turned by angle radians about z, scaled by sx and sy) in
     * tempMatrix and projection · view · model in mvpMatrix.
     */
    public final void updateModelMatrix(float x, float y, float angle, float sx, float sy) {
        Matrix.setIdentityM(this.tempMatrix, 0);
        Matrix.translateM(this.tempMatrix, 0, x, y, 0.0f);
        // angle is in radians, and Matrix.rotateM takes degrees. With translate, then rotate, then
        // scale, a vertex is scaled first, then turned, then moved: for x = 10, y = 0, angle = π/2
        // and sx = 2, vertex (1, 0) becomes (2, 0), then (0, 2), then (10, 2).
        Matrix.rotateM(this.tempMatrix, 0, (float) Math.toDegrees(angle), 0.0f, 0.0f, 1.0f);
        Matrix.scaleM(this.tempMatrix, 0, sx, sy, 1.0f);
        Matrix.multiplyMM(this.mvpMatrix, 0, this.viewMatrix, 0, this.tempMatrix, 0);
        Matrix.multiplyMM(this.mvpMatrix, 0, this.projectionMatrix, 0, this.mvpMatrix, 0);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Throws ClassCastException unless this object is a SceneRenderer.
        SceneRenderer scene = (SceneRenderer) this;
        Context context = this.host.getContext();
        // A new loader each time: a new EGL context starts with no textures, so the streamCache
        // and textureIds maps start empty and keep no ids from the lost context.
        GlResourceLoader loader = new GlResourceLoader();
        loader.context = context;
        loader.streamCache = new HashMap();
        loader.textureIds = new HashMap();
        this.glCache = loader;
        // GL state belongs to the context, so depth testing is enabled again on every new surface.
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);

        // The shader objects are made new and all compiled before the meshes and the attribute
        // maps below, which read the shaders' handles after this step.
        scene.traceShader = new ShaderProgram(0);
        scene.planeTraceShader = new ShaderProgram(1);
        scene.overlayShader = new ShaderProgram(2);
        scene.terrainShader = new PlaneBodyLitShader(3);
        scene.sunShader = new BrightnessShader(3);
        scene.flatShader = new ColorShader();
        scene.cloudShader = new NoiseShader();
        scene.traceShader.compile();
        scene.planeTraceShader.compile();
        scene.overlayShader.compile();
        scene.terrainShader.compile();
        scene.sunShader.compile();
        scene.flatShader.compile();
        scene.cloudShader.compile();

        // reloadOrCreate receives the mesh held so far, which is null on the first surface, and
        // its result is stored back into the same field.
        scene.groundMesh = FullModel.reloadOrCreate(scene.groundMesh, context, "ground");
        scene.cloudPuffMesh = FullModel.reloadOrCreate(scene.cloudPuffMesh, context, "hill");
        scene.shadowMesh = FullModel.reloadOrCreate(scene.shadowMesh, context, "shadow");
        scene.tracesMesh = FullModel.reloadOrCreate(scene.tracesMesh, context, "runway");
        scene.traceMesh = FullModel.reloadOrCreate(scene.traceMesh, context, "taxiway");
        scene.sunMesh = FullModel.reloadOrCreate(scene.sunMesh, context, "sun");
        scene.colorMesh = FullModel.reloadOrCreate(scene.colorMesh, context, "horizon");
        scene.flatMesh = FullModel.reloadOrCreate(scene.flatMesh, context, "plain");
        scene.cloudMesh = FullModel.reloadOrCreate(scene.cloudMesh, context, "clouds");
        scene.planeTraceMesh = FullModel.reloadOrCreate(scene.planeTraceMesh, context, "trail");
        scene.colorSurfaceMesh = FullModel.reloadOrCreate(scene.colorSurfaceMesh, context, "plane");

        // Both trace meshes are 3 floats of position and 2 of texture coordinate, 20 bytes a
        // vertex; the plane body is 3 floats of position.
        VertexAttribute position = new VertexAttribute(3, GLES20.GL_FLOAT, false, 20, 0);
        VertexAttribute texCoord = new VertexAttribute(2, GLES20.GL_FLOAT, false, 20, 12);
        // The maps are cleared and refilled rather than replaced, so the same map objects now
        // carry this context's handles.
        scene.traceAttribs.clear();
        scene.traceAttribs.put(scene.traceShader.positionHandle, position);
        scene.traceAttribs.put(scene.traceShader.texCoordHandle, texCoord);
        scene.tracesAttribs.clear();
        // tracesAttribs copies traceAttribs' entries, so both maps are keyed on traceShader's
        // handles.
        scene.tracesAttribs.putAll(scene.traceAttribs);
        scene.colorAttribs.clear();
        // Stride 12 bytes is 3 floats of 4 bytes each, starting at offset 0.
        scene.colorAttribs.put(scene.flatShader.vertexHandle, new VertexAttribute(3, GLES20.GL_FLOAT, false, 12, 0));

        // One colour ramp per colour scheme, in the order of PlaneSettings.colorSchemes.
        String[] ramps = {"ramp_day.png", "ramp_night.png", "ramp_dawn.png", "ramp_dusk.png"};
        // i indexes rampTextures, so that array must hold at least four entries. rampFilter
        // applies to the ramps only, and the sun and overlay textures pass null.
        for (int i = 0; i < ramps.length; i++) {
            scene.rampTextures[i] = loader.loadTexture(ramps[i], scene.rampFilter);
        }
        scene.sunTexture = loader.loadTexture("sun.png", null);
        scene.overlay.texture = loader.loadTexture("settings.png", null);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // A zero height would divide by zero and give infinity, or NaN for 0 x 0, so 1 is used
        // instead.
        this.aspectRatio = height > 0 ? (float) width / height : 1.0f;
    }
}
