/*
 * Renders the wallpaper scene with OpenGL ES 2 each frame. It advances five phase clocks and a
 * SwipeTransition camera animation, derives the view and projection matrices, then draws traces,
 * terrain, scrolling meshes, the sun, flat meshes, two orbiting planes, clouds and blended trails,
 * plus an overlay quad in preview. In mode 1 the camera runs the current airline's CameraPath back
 * and forth; setMode(2) flies a short SwitchingPath to the next plane, and finishing it returns to
 * mode 1. The clock's period picks the colour scheme and ramp texture, and the airline picks the
 * lighting material. The shared tempMatrix and mvpMatrix are overwritten by every draw, so each
 * upload must directly follow its own matrix build.
 */
package app.scene;

import texture.TextureFilter;

import daytime.PlaneConfig;

import gl.ShaderProgram;
import gl.VertexAttribute;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.service.wallpaper.WallpaperService;
import android.text.format.Time;
import android.util.Log;

import gl.Shader;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import util.PngColorTypes;

import org.nortavo.livewallpaper.airport.R;
import org.nortavo.nativeopengles.NativeGLES;

import wallpaper.ContextHolder;
import wallpaper.FrameSync;
import wallpaper.FullModel;
import wallpaper.PhaseClock;
import wallpaper.Vector3;

import config.ColorScheme;
import config.PlaneSets;
import config.PlaneSettings;
import config.SceneMaterial;
import config.SceneMaterials;
import config.SwitchingPath;

import app.shader.BrightnessShader;
import app.shader.ColorShader;
import app.shader.NoiseShader;
import app.shader.PlaneBodyLitShader;

import animation.CameraPath;
import animation.SwipeTransition;

public final class SceneRenderer extends wallpaper.BaseRenderer {
    /**
     * Holds the animator's reverse flag while a switching flight runs, so setMode can restore the
     * travel direction when mode 1 resumes.
     */
    public boolean wasPaused;
    /**
     * 1 while the camera loops along the current plane's path, 2 during the switching flight to
     * the next plane; only the 1→2 and 2→1 changes in setMode do any work.
     */
    public int mode;
    /**
     * Index into PlaneSets.byAirline for the current airline; resetAnimation indexes with it
     * directly, so it must stay below that set's length.
     */
    public int planeIndex;
    public final SettingsOverlay overlay;
    public final NativeGLES gles;
    /**
     * Eases back toward ±1 on each frame and is held within ±30; see onDrawFrame.
     */
    public float speedFactor;
    public ShaderProgram planeTraceShader;
    public ShaderProgram traceShader;
    public ColorShader flatShader;
    public NoiseShader cloudShader;
    public PlaneBodyLitShader terrainShader;
    public ShaderProgram overlayShader;
    public FullModel cloudMesh;
    public FullModel sunMesh;
    public FullModel tracesMesh;
    public FullModel traceMesh;
    public FullModel colorMesh;
    public FullModel shadowMesh;
    public FullModel flatMesh;
    public FullModel groundMesh;
    public FullModel cloudPuffMesh;
    public FullModel planeTraceMesh;
    public FullModel colorSurfaceMesh;
    public BrightnessShader sunShader;
    /**
     * Multiplier from the speed preference, applied to the first two clock periods on every frame.
     */
    public float speed;
    /**
     * When TRUE at surface creation, the GL cache is dropped once and the flag is cleared.
     */
    public Boolean resetPending;
    /**
     * Attribute layouts keyed by attribute location, handed to draw calls; all three maps are
     * created empty here.
     */
    public final HashMap traceAttribs;
    public final HashMap colorAttribs;
    public final HashMap tracesAttribs;
    /**
     * Raised by the preference listener when the time mode or the plane changes.
     */
    public boolean needsReload;
    /**
     * Holds -1 until a texture name is stored; it is bound for the sun pass.
     */
    public int sunTexture;
    public final int[] rampTextures;
    public final Vector3 cameraPos;
    /**
     * viewDir and upVec feed glowStrength in updateCamera; upVec matches the +Z up axis passed to
     * setLookAtM.
     */
    public final float[] viewDir;
    public final float[] upVec;
    public final PhaseClock cycleTimer;
    public final PhaseClock orbitTimer;
    public final PhaseClock pulseTimer;
    public final PhaseClock cloudTimer;
    public final PhaseClock scrollTimer;
    /**
     * Time-of-day state; its period selects the colour scheme and the ramp texture, and it is
     * updated once per frame.
     */
    public final PlaneConfig clock;
    public final SwipeTransition animator;
    /**
     * Dot product of the unit eye-minus-target vector with +Z, in the range -1 to 1; positive
     * values enlarge the sun.
     */
    public float glowStrength;
    public final TextureFilter rampFilter;

    /**
     * Sets the base renderer's fields directly, then builds the animation state. resetAnimation
     * has to come after animator and planeIndex exist, and the overlay is built last because it
     * receives this renderer.
     */
    public SceneRenderer(Context context, ContextHolder host) {
        frameTime = 0L;
        debugLog = true;
        fboEnabled = false;
        renderScale = 1.0f;
        mvpMatrix = new float[16];
        projectionMatrix = new float[16];
        orthoMatrix = new float[16];
        tempMatrix = new float[16];
        viewMatrix = new float[16];
        rotateMatrix = new float[32];
        limitFps = false;
        powerSave = false;
        zoom = 0.0f;
        this.host = host;
        // Four vertices of five floats each: xyz on the plane z = -5 spanning -1..1, then uv. They
        // are copied into a native-order direct buffer.
        float[] quadCoords = {
                -1.0f, -1.0f, -5.0f, 0.0f, 0.0f,
                 1.0f, -1.0f, -5.0f, 1.0f, 0.0f,
                -1.0f,  1.0f, -5.0f, 0.0f, 1.0f,
                 1.0f,  1.0f, -5.0f, 1.0f, 1.0f,
        };
        ((Buffer) ByteBuffer.allocateDirect(quadCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
                .put(quadCoords)).position(0);
        this.speed = 1.0f;
        this.resetPending = Boolean.FALSE;
        this.traceAttribs = new HashMap();
        this.colorAttribs = new HashMap();
        this.tracesAttribs = new HashMap();
        this.needsReload = false;
        this.sunTexture = -1;
        // Four texture slots, one per colour scheme. currentRampTexture picks the slot with the
        // same period mapping as currentColorScheme.
        this.rampTextures = new int[]{-1, -1, -1, -1};
        // The camera starts 800 units above the origin; updateCamera overwrites it from the
        // animator on every frame.
        this.cameraPos = new Vector3(0.0f, 0.0f, 800.0f);
        this.viewDir = new float[]{0.0f, 0.0f, 0.0f};
        this.upVec = new float[]{0.0f, 0.0f, 1.0f};
        // The clock starts in mode 1 until the time preference supplies another mode through
        // Prefs.readTimeMode.
        PlaneConfig config = new PlaneConfig();
        config.mode = 1;
        config.time = new Time();
        this.clock = config;
        this.animator = new SwipeTransition();
        this.wasPaused = false;
        this.glowStrength = 0.0f;
        // Nearest filtering for both minification and magnification, so samples return single
        // texels without blending.
        TextureFilter filter = new TextureFilter(6);
        filter.minFilter = GLES20.GL_NEAREST;
        filter.magFilter = GLES20.GL_NEAREST;
        this.rampFilter = filter;
        this.mode = 1;
        this.planeIndex = 0;

        this.debugLog = false;

        // Records whether the device reports the OpenGL ES Android Extension Pack feature.
        this.aepEnabled = context.getPackageManager().hasSystemFeature("android.hardware.opengles.aep");
        this.gles = new NativeGLES();
        NativeGLES nativeGLES = this.gles;
        // The native bridge is initialised here; its ready and enabled flags later choose between
        // the EXT and QCOM shading-rate calls.
        nativeGLES.initialize();
        // Phase clocks; the first two scale with the speed setting.
        float timeScaleSlide = this.speed * 87000.0f;
        float timeScaleOrbit = this.speed * 82200.0f;
        this.cycleTimer = new PhaseClock(timeScaleSlide);
        this.orbitTimer = new PhaseClock(timeScaleOrbit);
        this.pulseTimer = new PhaseClock(15000.0f);
        this.cloudTimer = new PhaseClock(500000.0f);
        this.scrollTimer = new PhaseClock(60000.0f);
        // The first path runs for 18000 ms; resetAnimation then loads plane 0 of the current
        // airline.
        this.animator.maxDistance = 1000000.0f;
        this.animator.nextDuration = 18000.0f;
        resetAnimation();
        this.overlay = new SettingsOverlay(this);
    }

    // Builds the model-view-projection matrix for a plane.
    // angle = orbit angle in radians; rotates plane body to face direction of travel
    public final void buildModelMatrix(float s, float tx, float ty, float angle) {
        float[] m = this.tempMatrix;
        Matrix.setIdentityM(m, 0);
        applyRotation(this.viewMatrix, 0.0f, 1.0f, 0.0f, 0.0f);
        // Model transform: move to the plane's position, shrink to 0.4, yaw by the heading
        // converted from radians to degrees (0.0174533 is π/180), then tilt 27 degrees about X.
        Matrix.translateM(m, 0, s, tx, ty);
        Matrix.scaleM(m, 0, 0.4f, 0.4f, 0.4f);
        applyRotation(this.tempMatrix, 0.0f, 1.0f, 0.0f, 0.0f);
        applyRotation(this.tempMatrix, 0.0f, 0.0f, 1.0f, 0.0f);
        applyRotation(this.tempMatrix, angle / 0.0174533f, 0.0f, 0.0f, 1.0f);
        applyRotation(this.tempMatrix, -26.99999f, 1.0f, 0.0f, 0.0f);
        float[] mv = this.mvpMatrix;
        float[] m2 = this.tempMatrix;
        // mvp = projection × view × model, written into the shared mvpMatrix that the caller
        // uploads next.
        Matrix.multiplyMM(mv, 0, this.viewMatrix, 0, m2, 0);
        float[] mv2 = this.mvpMatrix;
        float[] proj = this.projectionMatrix;
        Matrix.multiplyMM(mv2, 0, proj, 0, mv2, 0);
    }

    // Draws an orbiting plane body with the flat ColorShader.
    public final void drawColorShader(float orbitOffset, float orbitHeight) {
        ColorScheme pc = currentColorScheme();
        // The angle makes one full turn per orbitTimer phase unit, plus the offset, on a
        // 50000-unit circle 5500 above orbitHeight. Example: phase 0.25 with offset 0 gives angle
        // π/2, so x = 50000 and y ≈ 0.
        float angleRad = (float) this.orbitTimer.phase * 3.1415927f * 2.0f + orbitOffset;
        float px = (float) (Math.sin(angleRad) * 50000.0d);
        float py = (float) (Math.cos(angleRad) * 50000.0d);
        float pz = orbitHeight + 5500.0f;
        buildModelMatrix(px, py, pz, 3.1415927f - angleRad);
        this.flatShader.use();
        float[] f = pc.planeColor;
        GLES20.glUniform4f(this.flatShader.colorHandle, f[0], f[1], f[2], 1.0f);
        ColorShader shader = this.flatShader;
        FullModel model = this.colorSurfaceMesh;
        HashMap<Integer, VertexAttribute> attribs = this.colorAttribs;
        model.bindBuffers();
        GLES20.glEnableVertexAttribArray(shader.vertexHandle);
        // With an attribute map, each entry's layout is applied by location; otherwise positions
        // are read as three floats per 12-byte vertex.
        if (attribs == null) {
            GLES20.glVertexAttribPointer(shader.vertexHandle, 3, GLES20.GL_FLOAT, false, 12, 0);
        } else {
            for (Map.Entry<Integer, VertexAttribute> entry : attribs.entrySet()) {
                VertexAttribute va = entry.getValue();
                GLES20.glVertexAttribPointer(entry.getKey(), va.size, va.type, va.normalized, va.stride, va.offset);
            }
        }
        GLES20.glUniformMatrix4fv(shader.viewProjHandle, 1, false, this.mvpMatrix, 0);
        // indexCount is scaled by 3, so it counts triangles rather than indices.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, model.indexCount * 3, GLES20.GL_UNSIGNED_SHORT, 0);
        Shader.checkGlError("glDrawElements w/o transform ColorShader");
    }

    // Draws the trail behind an orbiting plane (PlaneTracesShader).
    public final void drawPlaneTraces(float i, float oz) {
        ColorScheme pc = currentColorScheme();
        // Same orbit formula and offsets as drawColorShader, so each trail stays attached to its
        // plane.
        float f = (float) this.orbitTimer.phase * 3.1415927f * 2.0f + i;
        float px = (float) (Math.sin((double) f) * 50000.0d);
        float py = (float) (Math.cos((double) f) * 50000.0d);
        float pz = oz + 5500.0f;
        float angleRad = f;
        buildModelMatrix(px, py, pz, 3.1415927f - angleRad);
        this.planeTraceShader.use();
        float[] fArr2 = pc.traceColor;
        // The trace colour is uploaded through positionHandle.
        GLES20.glUniform4f(this.planeTraceShader.positionHandle, fArr2[0], fArr2[1], fArr2[2], 1.0f);
        ShaderProgram shaderProgram = this.planeTraceShader;
        FullModel model = this.planeTraceMesh;
        model.bindBuffers();
        GLES20.glEnableVertexAttribArray(shaderProgram.textureHandle);
        GLES20.glEnableVertexAttribArray(shaderProgram.texCoordHandle);
        // Vertices are 20 bytes: three position floats at offset 0 and two texture floats at
        // offset 12.
        GLES20.glVertexAttribPointer(shaderProgram.textureHandle, 3, GLES20.GL_FLOAT, false, 20, 0);
        GLES20.glVertexAttribPointer(shaderProgram.texCoordHandle, 2, GLES20.GL_FLOAT, false, 20, 12);
        GLES20.glUniformMatrix4fv(shaderProgram.mvpHandle, 1, false, this.mvpMatrix, 0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, model.indexCount * 3, GLES20.GL_UNSIGNED_SHORT, 0);
        Shader.checkGlError("glDrawElements w/o transform PlaneTracesShader");
    }

    public final ColorScheme currentColorScheme() {
        // Period ordinals 1, 2 and 4 map to schemes 1–3. Every other ordinal, including 0 and 3,
        // falls back to scheme 0. currentRampTexture must keep the same mapping.
        switch (PngColorTypes.ordinal(this.clock.period)) {
            case 1: return PlaneSettings.colorSchemes[1];
            case 2: return PlaneSettings.colorSchemes[2];
            case 4: return PlaneSettings.colorSchemes[3];
            default: return PlaneSettings.colorSchemes[0];
        }
    }

    /**
     * Returns the slot's stored texture name, which is -1 until one is stored.
     */
    public final int currentRampTexture() {
        switch (PngColorTypes.ordinal(this.clock.period)) {
            case 1: return this.rampTextures[1];
            case 2: return this.rampTextures[2];
            case 4: return this.rampTextures[3];
            default: return this.rampTextures[0];
        }
    }

    /**
     * Rebuilds the view matrix from the animator's eye and target with +Z up, copies the eye into
     * cameraPos and derives glowStrength. The normalisation needs eye and target to differ.
     */
    public final void updateCamera() {
        SwipeTransition transition = this.animator;
        float f = transition.eye.x;
        float f2 = transition.eye.y;
        float f3 = transition.eye.z;
        Vector3 vector3 = transition.target;
        float f4 = vector3.x;
        float f5 = vector3.y;
        float f6 = vector3.z;
        Matrix.setLookAtM(this.viewMatrix, 0, f, f2, f3, f4, f5, f6, 0.0f, 0.0f, 1.0f);
        Vector3 vector32 = this.cameraPos;
        vector32.x = f;
        vector32.y = f2;
        vector32.z = f3;
        float[] fArr = this.viewDir;
        fArr[0] = f - f4;
        fArr[1] = f2 - f5;
        fArr[2] = f3 - f6;
        // Scaling by the reciprocal length makes viewDir a unit vector. Example: eye (0,0,800)
        // looking at the origin gives (0,0,1) and glowStrength 1, the largest sun; a level view
        // gives 0.
        float f7 = 1.0f / ((float) Math.sqrt((fArr[2] * fArr[2]) + (fArr[1] * fArr[1]) + (fArr[0] * fArr[0])));
        for (int i = 0; i < fArr.length; i++) {
            fArr[i] = fArr[i] * f7;
        }
        float[] fArr2 = this.upVec;
        this.glowStrength = (fArr[0] * fArr2[0]) + (fArr[1] * fArr2[1]) + (fArr[2] * fArr2[2]);
    }

    /**
     * Only two transitions do work. 1→2 starts a 1500 ms SwitchingPath flight to the next plane;
     * 2→1 reloads that plane's own path and resumes it at the midpoint. Any other pair, including
     * a repeat of the same mode, only stores newMode.
     */
    public final void setMode(int newMode) {
        int currentMode = this.mode;
        SwipeTransition transition = this.animator;
        if (currentMode == 1 && newMode == 2) {
            // Advance to the next plane of the current set and fly over to it.
            int nextPlaneIndex = this.planeIndex + 1;
            this.planeIndex = nextPlaneIndex;
            CameraPath[] planesForAirline = PlaneSets.byAirline[PlaneSettings.airline];
            // Wraps around the set: with three planes, index 2 advances to 0.
            this.planeIndex = nextPlaneIndex % planesForAirline.length;
            CameraPath plane = planesForAirline[this.planeIndex];
            transition.nextDuration = 1500.0f;
            transition.setPath(new SwitchingPath(this, plane));
            // The current direction is saved and cleared, so the switch always plays forward from
            // 0.
            this.wasPaused = transition.reverse;
            transition.reverse = false;
            // A zero lastUpdateTime tells onDrawFrame to add no progress on the first frame, so
            // the flight starts exactly at 0.
            transition.lastUpdateTime = 0L;
            transition.rawProgress = 0.0d;
            transition.progress = 0.0f;
            transition.update();
        } else if (currentMode == 2 && newMode == 1) {
            resetAnimation();
            // Restores the direction saved before the switch and resumes at progress 0.5.
            transition.reverse = this.wasPaused;
            transition.rawProgress = 0.5d;
            transition.progress = 0.5f;
            transition.update();
        }
        this.mode = newMode;
    }

    /**
     * Field-of-view value is 25 for landscape or 55 for portrait, plus 10 per zoom unit. During a
     * switch it widens by 30·sin²(π·progress), which is 0 at both ends and 30 at the midpoint.
     * Example: landscape, zoom 0, progress 0.5 gives 55. A zero height falls back to aspect 1.
     */
    public final void updateProjection() {
        float width = (float) this.surfaceWidth;
        float height = (float) this.surfaceHeight;
        float f = 1.0f;
        if (height > 0.0f) {
            f = width / height;
        }
        float fMin = width >= height ? 25.0f : 55.0f;
        float f2 = this.zoom;
        float f3 = fMin + (f2 * 10.0f);
        if (this.mode == 2) {
            f3 += 30.0f * ((float) Math.pow(Math.sin(this.animator.progress * 3.141592653589793d), 2.0d));
        }
        setPerspectiveFrustum(this.projectionMatrix, f3, f);
    }

    /**
     * Loads the current plane's path for an 18000 ms run and restarts it at progress 0; planeIndex
     * and PlaneSettings.airline must both index valid entries.
     */
    public final void resetAnimation() {
        CameraPath plane = PlaneSets.byAirline[PlaneSettings.airline][this.planeIndex];
        SwipeTransition transition = this.animator;
        transition.nextDuration = 18000.0f;
        transition.setPath(plane);
        SwipeTransition transition2 = this.animator;
        transition2.lastUpdateTime = 0L;
        transition2.rawProgress = 0.0d;
        transition2.progress = 0.0f;
        transition2.update();
    }

    public final void setShadingRate(int force, int normal) {
        // limitFps follows the limitfps preference. With neither flag set, the first argument is
        // used.
        int rate = (this.limitFps || this.powerSave) ? normal : force;
        // The EXT call wins when the native bridge is ready; QCOM is only the fallback, and with
        // neither flag set the call does nothing.
        if (this.gles.ready) {
            this.gles.glShadingRateEXT(rate);
        } else if (this.gles.enabled) {
            this.gles.glShadingRateQCOM(rate);
        }
    }

    /**
     * Per frame: advance the clocks from the previous frame's time, step the camera animation,
     * update the time of day, the camera and the projection, draw every pass in a fixed order,
     * then store the frame time and optionally pace. Opaque passes come first, clouds draw without
     * depth writes, and trails blend over everything.
     */
    @Override // wallpaper.BaseRenderer, android.opengl.GLSurfaceView.Renderer
    public final void onDrawFrame(GL10 gl) {
        long currentTimeMillis = System.currentTimeMillis();
        // speedFactor decays toward ±1 by dt/600 per frame: at 16 ms it keeps 1 − 16/600 ≈ 0.973
        // of itself. Once its size drops under 1 it snaps to ±1 by sign; a starting 0 never
        // shrinks and so snaps to +1.
        if (this.speedFactor != 1.0f && this.speedFactor != -1.0f) {
            this.speedFactor *= 1.0f - (((float) (System.currentTimeMillis() - this.frameTime)) / 600.0f);
            if (Math.abs(this.speedFactor) < 1.0f) {
                this.speedFactor = this.speedFactor < 0.0f ? -1.0f : 1.0f;
            }
        }
        // The magnitude is capped at 30 whatever the decay did.
        if (Math.abs(this.speedFactor) > 30.0f) {
            this.speedFactor = this.speedFactor < 0.0f ? -30.0f : 30.0f;
        }

        // All five clocks measure from frameTime, the previous frame's time, which is only updated
        // at the end of the frame.
        long lastTime = this.frameTime;

        // The first two clocks run at the current speed setting, which can change at any time.
        this.cycleTimer.period = this.speed * 87000.0f;
        this.cycleTimer.advance(currentTimeMillis, lastTime);

        this.orbitTimer.period = this.speed * 82200.0f;
        this.orbitTimer.advance(currentTimeMillis, lastTime);

        PhaseClock pulseTimer = this.pulseTimer;
        long startTime = this.frameTime;
        pulseTimer.advance(currentTimeMillis, startTime);

        PhaseClock cloudTimer = this.cloudTimer;
        long startTime2 = this.frameTime;
        cloudTimer.advance(currentTimeMillis, startTime2);
        PhaseClock scrollTimer = this.scrollTimer;
        long startTime3 = this.frameTime;
        scrollTimer.advance(currentTimeMillis, startTime3);
        SwipeTransition transition = this.animator;
        // Progress grows by elapsed time over duration and is capped at 1; a zero lastUpdateTime
        // marks a fresh restart, so that frame adds nothing. Example: duration 18000 and an 18 ms
        // frame add 0.001.
        if (transition.lastUpdateTime != 0) {
            double deltaMs = (double) (currentTimeMillis - transition.lastUpdateTime);
            double d = transition.rawProgress;
            transition.rawProgress = (deltaMs / ((double) transition.duration)) + d;
            if (transition.rawProgress > 1.0d) {
                transition.rawProgress = 1.0d;
            }
        }
        transition.progress = (float) transition.rawProgress;
        transition.lastUpdateTime = currentTimeMillis;
        transition.update();
        // At the end of a run, mode 1 flips direction and restarts, so the camera runs the path
        // back and forth; mode 2 finishes the switch through setMode(1). The exact comparison
        // works because the clamp stores exactly 1.0.
        if (this.animator.progress == 1.0f) {
            if (this.mode == 1) {
                SwipeTransition transition2 = this.animator;
                transition2.reverse = !transition2.reverse;
                SwipeTransition transition3 = this.animator;
                transition3.lastUpdateTime = 0L;
                transition3.rawProgress = 0.0d;
                transition3.progress = 0.0f;
                transition3.update();
            } else {
                setMode(1);
            }
        }
        // The time of day is updated before currentColorScheme reads its period below.
        this.clock.update();
        updateCamera();
        updateProjection();
        // Sets the same rate value that the frame ends with.
        if (this.gles.ready) {
            this.gles.glShadingRateEXT(38566);
        } else if (this.gles.enabled) {
            this.gles.glShadingRateQCOM(38566);
        }
        ColorScheme planeConfig = currentColorScheme();
        float[] backgroundColor = planeConfig.backgroundColor;
        // The current scheme's background fills the default framebuffer; blending is off and back
        // faces are culled for the opaque passes.
        GLES20.glClearColor(backgroundColor[0], backgroundColor[1], backgroundColor[2], 1.0f);
        GLES20.glColorMask(true, true, true, true);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, this.surfaceWidth, this.surfaceHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glCullFace(GLES20.GL_BACK);
        updateCamera();
        updateProjection();

        // Lighting constants come from the airline's material and colours from the time-of-day
        // scheme.
        SceneMaterial sceneMats = SceneMaterials.byAirline[PlaneSettings.airline];
        ColorScheme pc = currentColorScheme();

        // Traces pass
        setShadingRate(38566, 38568);
        // Traces are textured with the ramp for the current period and drawn with the
        // tracesAttribs layout.
        traceShader.use();
        bindTexture2D(currentRampTexture(), traceShader.textureHandle);
        traceShader.draw(this, this.tracesMesh, 0.0f, 0.0f, (HashMap) this.tracesAttribs);

        // Terrain pass
        setShadingRate(38566, 38569);
        terrainShader.use();
        bindTexture2D(currentRampTexture(), terrainShader.textureHandle);
        // Two directional lights come from the material and three colours from the scheme, each
        // with a fourth component of 0.
        GLES20.glUniform4f(terrainShader.lightDir1Handle, sceneMats.lightDir1[0], sceneMats.lightDir1[1], sceneMats.lightDir1[2], 0.0f);
        GLES20.glUniform4f(terrainShader.lightDir2Handle, sceneMats.lightDir2[0], sceneMats.lightDir2[1], sceneMats.lightDir2[2], 0.0f);
        GLES20.glUniform4f(terrainShader.ambientHandle,  pc.ambientColor[0], pc.ambientColor[1], pc.ambientColor[2], 0.0f);
        GLES20.glUniform4f(terrainShader.ambient2Handle, pc.sunColor2[0], pc.sunColor2[1], pc.sunColor2[2], 0.0f);
        GLES20.glUniform4f(terrainShader.diffuseHandle,  pc.diffuseColor[0], pc.diffuseColor[1], pc.diffuseColor[2], 0.0f);
        GLES20.glUniform1f(terrainShader.diffuseCoefHandle,     sceneMats.diffuseCoef);
        GLES20.glUniform1f(terrainShader.diffuseCoef2Handle,    sceneMats.diffuseCoef2);
        GLES20.glUniform1f(terrainShader.diffuseExponentHandle, 124.0f);
        terrainShader.draw(this, this.groundMesh, 0.0f, 0.0f, null);
        // Two copies of the scrolling mesh, half a cycle apart
        terrainShader.draw(this, this.cloudPuffMesh, (float) this.scrollTimer.phase * 199605.62f + -94150.05f, 4612.632f, null);
        terrainShader.draw(this, this.cloudPuffMesh, ((float) this.scrollTimer.phase + 0.5f) % 1.0f * 199605.62f + -94150.05f, 4612.632f, null);
        // Drawn only for airlines whose material sets hasShadow.
        if (sceneMats.hasShadow) {
            terrainShader.draw(this, this.shadowMesh, 0.0f, 0.0f, null);
        }

        // Sun pass
        float[] sunColor1 = planeConfig.sunColor1;
        float[] sunColor2 = planeConfig.sunColor2;
        float[] flatColor = planeConfig.flatColor;
        float[] fogColor  = planeConfig.fogColor;
        float sunBrightnessBase = 0.51f;
        // The sun grows as the camera looks further down: glowStrength 0 or below gives 8, and 1
        // gives 68.
        float sunSize = 8.0f + Math.max(this.glowStrength, 0.0f) * 60.0f;
        setShadingRate(38574, 38574);
        sunShader.use();
        bindTexture2D(this.sunTexture, this.sunShader.textureHandle);
        GLES20.glUniform2f(this.sunShader.brightnessHandle, sunBrightnessBase, sunSize);
        GLES20.glUniform4f(this.sunShader.color1Handle, sunColor1[0], sunColor1[1], sunColor1[2], 1.0f);
        GLES20.glUniform4f(this.sunShader.color2Handle, sunColor2[0], sunColor2[1], sunColor2[2], 1.0f);
        this.sunShader.draw(this, this.sunMesh, 0.0f, 0.0f, null);

        // Color mesh + flat mesh
        this.flatShader.use();
        GLES20.glUniform4f(this.flatShader.colorHandle, sunColor2[0], sunColor2[1], sunColor2[2], 1.0f);
        // colorMesh takes the second sun colour and flatMesh the scheme's flat colour, both
        // through flatShader.
        this.flatShader.draw(this, this.colorMesh);
        GLES20.glUniform4f(this.flatShader.colorHandle, flatColor[0], flatColor[1], flatColor[2], 1.0f);
        this.flatShader.draw(this, this.flatMesh);

        // Second traces pass
        traceShader.use();
        bindTexture2D(this.currentRampTexture(), this.traceShader.textureHandle);
        traceShader.draw(this, this.traceMesh, 0.0f, 0.0f, this.traceAttribs);

        // Two planes half an orbit apart, the second 3500 units higher.
        drawColorShader(0.0f, 0.0f);
        drawColorShader(3.1415927f, 3500.0f);

        // Clouds draw without writing depth, so nothing drawn later is depth-tested against them;
        // depth writes are restored right after.
        GLES20.glDepthMask(false);
        cloudShader.use();
        GLES20.glUniform4f(cloudShader.colorHandle, fogColor[0], fogColor[1], fogColor[2], 1.0f);
        float skyPhase = (float) this.pulseTimer.phase;
        // The time uniform is sin(2π·pulse phase), swinging between −1 and 1 once per pulse cycle.
        GLES20.glUniform1f(cloudShader.timeHandle, (float) Math.sin((double) skyPhase * 6.283185307179586));
        NoiseShader noiseShader = this.cloudShader;
        FullModel cloudModel = this.cloudMesh;
        float cloudAngle = (float) this.cloudTimer.phase * 6.2831855f;
        cloudModel.bindBuffers();
        GLES20.glEnableVertexAttribArray(noiseShader.vertexHandle);
        GLES20.glEnableVertexAttribArray(noiseShader.texCoordHandle);
        // Vertices are 16 bytes: three position floats, then one unsigned byte at offset 12 read
        // as a normalised value.
        GLES20.glVertexAttribPointer(noiseShader.vertexHandle, 3, GLES20.GL_FLOAT, false, 16, 0);
        GLES20.glVertexAttribPointer(noiseShader.texCoordHandle, 1, GLES20.GL_UNSIGNED_BYTE, true, 16, 12);
        // cloudAngle makes one full turn per cloudTimer phase unit.
        updateModelMatrix(-7737.234f, -28334.416f, cloudAngle, 1.15f, 1.15f);
        GLES20.glUniformMatrix4fv(noiseShader.viewProjHandle, 1, false, this.mvpMatrix, 0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, cloudModel.indexCount * 3, GLES20.GL_UNSIGNED_SHORT, 0);
        Shader.checkGlError("glDrawElements CloudsShader");
        GLES20.glDepthMask(true);

        GLES20.glEnable(GLES20.GL_BLEND);
        // Colour blends by source alpha while destination alpha is kept, since the alpha factors
        // are ZERO and ONE.
        GLES20.glBlendFuncSeparate(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_ZERO, GLES20.GL_ONE);

        // Trails come after the clouds with blending on, so they blend over the finished scene.
        drawPlaneTraces(0.0f, 0.0f);
        drawPlaneTraces(3.1415927f, 3500.0f);

        GLES20.glDisable(GLES20.GL_BLEND);
        // Restores the default rate before the overlay and the next frame.
        if (this.gles.ready) {
            this.gles.glShadingRateEXT(38566);
        } else if (this.gles.enabled) {
            this.gles.glShadingRateQCOM(38566);
        }

        WallpaperService.Engine engine = this.engine;
        // The settings overlay is drawn only in the preview.
        if (engine != null && engine.isPreview()) {
            // Preview overlay quad
            ShaderProgram shader = this.overlayShader;
            SettingsOverlay overlay = this.overlay;
            wallpaper.BaseRenderer overlayRenderer = overlay.renderer;
            float w = overlayRenderer.aspectRatio;
            // Orthographic box spanning ±aspect across and −1.5..0.5 vertically.
            Matrix.orthoM(overlay.matrix, 0, -w, w, -1.5f, 0.5f, 2.0f, 250.0f);
            // Buffer objects are unbound because the overlay passes client-side arrays; with an
            // array buffer bound, the pointer argument would be read as an offset.
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
            shader.use();
            overlayRenderer.bindTexture2D(overlay.texture, shader.textureHandle);
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            // The quad interleaves five floats per vertex: position 0 starts the xyz attribute and
            // position 3 the uv attribute.
            overlay.quad.position(0);
            GLES20.glVertexAttribPointer(shader.positionHandle, 3, GLES20.GL_FLOAT, false, 20, overlay.quad);
            overlay.quad.position(3);
            GLES20.glEnableVertexAttribArray(shader.positionHandle);
            GLES20.glVertexAttribPointer(shader.texCoordHandle, 2, GLES20.GL_FLOAT, false, 20, overlay.quad);
            GLES20.glEnableVertexAttribArray(shader.texCoordHandle);
            GLES20.glUniformMatrix4fv(shader.mvpHandle, 1, false, overlay.matrix, 0);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glDisable(GLES20.GL_BLEND);
            // Drain pending GL errors, logging all but GL_INVALID_FRAMEBUFFER_OPERATION
            while (true) {
                int glGetError = GLES20.glGetError();
                if (glGetError == GLES20.GL_NO_ERROR) {
                    break;
                }
                if (glGetError != GLES20.GL_INVALID_FRAMEBUFFER_OPERATION) {
                    Log.e("LWP Renderer", "drawOverlay: glError " + glGetError);
                }
            }
        }
        // Frame counter since the last surface change.
        this.lastFrameStart++;
        if (this.debugLog) {
            // Every 100 frames logs the average rate as frames × 1000 over elapsed ms; for
            // example, 3000 frames in 60000 ms gives 50.
            if (this.lastFrameStart % 100 == 0) {
                this.lastUpdate = (this.lastFrameStart * 1000) / (System.currentTimeMillis() - this.surfaceChangeTime);
                Log.d("LWP Renderer", "fps: " + this.lastUpdate);
            }
        }
        // Saved here so the next frame's clock and decay deltas start from this frame.
        this.frameTime = currentTimeMillis;
        // Frame pacing applies only when one of the flags is set; powerSave uses 30, otherwise
        // 42.
        if (this.limitFps || this.powerSave) {
            if (this.powerSave) {
                FrameSync.sync(30);
            } else {
                FrameSync.sync(42);
            }
        }
    }

    /**
     * Drops the GL cache, restarts the fps count and frameTime from now, and sets an initial
     * projection with the same 25/55 rule as updateProjection but without zoom. The size fields
     * are stored after that, so updateProjection uses them from the next frame on.
     */
    @Override // wallpaper.BaseRenderer, android.opengl.GLSurfaceView.Renderer
    public final void onSurfaceChanged(GL10 gl10, int w, int h) {
        super.onSurfaceChanged(gl10, w, h);
        this.glCache = null;
        System.gc();
        this.surfaceChangeTime = System.currentTimeMillis();
        this.lastFrameStart = 0L;
        // A zero height falls back to aspect 1.
        float aspect = h > 0 ? ((float)w / h) : 1.0f;
        if (w >= h) {
            setPerspectiveFrustum(this.projectionMatrix, 25.0f, aspect);
        } else {
            setPerspectiveFrustum(this.projectionMatrix, 55.0f, aspect);
        }
        this.surfaceWidth = w;
        this.surfaceHeight = h;
        // Resetting frameTime keeps the time spent before this call out of the next frame's clock
        // delta.
        this.frameTime = System.currentTimeMillis();
    }

    /**
     * Optionally rotates the plane preference once per day, runs the base setup, clears the GL
     * cache if a reset is pending, then starts a switching flight with setMode(2).
     */
    @Override // wallpaper.BaseRenderer, android.opengl.GLSurfaceView.Renderer
    public final void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
        // randomPlane follows the "random" preference; only then does the plane change daily.
        if (this.randomPlane) {
            // Pick another plane when the day of month has changed
            Calendar today = Calendar.getInstance();
            // On the first call no day is stored, so the comparison matches and nothing changes;
            // the day is recorded at the end.
            Calendar previous = this.calendar;
            if (previous == null) {
                previous = today;
            }
            this.calendar = previous;
            if (today.get(Calendar.DAY_OF_MONTH) != this.calendar.get(Calendar.DAY_OF_MONTH)) {
                SharedPreferences preferences = this.preferences;
                Resources res = this.resources;
                Random rnd = new Random();
                SharedPreferences.Editor editor = preferences.edit();
                // string array of plane preference values
                String[] arrAirplanes = res.getStringArray(R.array.plane_values);
                String strString = preferences.getString("plane", "0");
                // iIntValue becomes one past the current entry's index, or 0 if the stored value
                // is not in the array.
                int i = 0;
                int iIntValue = 0;
                while (true) {
                    if (i >= arrAirplanes.length) {
                        break;
                    }
                    if (arrAirplanes[i].equals(strString)) {
                        iIntValue = i + 1;
                        break;
                    }
                    i++;
                }
                // New index = (iIntValue + r) mod length, with r in 0..length−3. When the current
                // entry is found, the result lands 1..length−2 steps after it, so it never repeats
                // that entry or picks the one just before it. Example: five entries with the
                // current one at 1 give 2, 3 or 4. Needs at least three entries, since nextInt
                // rejects a bound below 1.
                editor.putString("plane", arrAirplanes[(rnd.nextInt(arrAirplanes.length - 2) + iIntValue) % arrAirplanes.length]);
                // commit saves the change synchronously, before surface setup continues.
                editor.commit();
            }
            this.calendar = today;
        }
        super.onSurfaceCreated(gl10, eGLConfig);
        if (this.resetPending) {
            this.glCache = null;
            System.gc();
            this.resetPending = Boolean.FALSE;
        }
        // From mode 1 this advances to the next plane; if the mode is already 2, nothing but the
        // mode assignment happens.
        setMode(2);
    }
}
