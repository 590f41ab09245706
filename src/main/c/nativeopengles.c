/* JNI side of org.nortavo.nativeopengles.NativeGLES: finds the GPU's fragment shading-rate
 * entry points at run time, so the library links and loads where the GPU has none. */
#include <jni.h>
#include <dlfcn.h>
#include <stddef.h>

typedef void (*shading_rate_fn)(unsigned int rate);

static shading_rate_fn rate_ext;
static shading_rate_fn rate_qcom;

static shading_rate_fn lookup(const char *name) {
    void *gles = dlopen("libGLESv2.so", RTLD_LAZY | RTLD_LOCAL);
    return gles ? (shading_rate_fn) dlsym(gles, name) : NULL;
}

JNIEXPORT void JNICALL Java_org_nortavo_nativeopengles_NativeGLES_initialize(JNIEnv *env, jobject self) {
    jclass cls = (*env)->GetObjectClass(env, self);
    rate_ext = lookup("glShadingRateEXT");
    rate_qcom = lookup("glShadingRateQCOM");
    (*env)->SetBooleanField(env, self, (*env)->GetFieldID(env, cls, "ready", "Z"), rate_ext != NULL);
    (*env)->SetBooleanField(env, self, (*env)->GetFieldID(env, cls, "enabled", "Z"), rate_qcom != NULL);
}

JNIEXPORT void JNICALL Java_org_nortavo_nativeopengles_NativeGLES_glShadingRateEXT(JNIEnv *env, jobject self, jint rate) {
    if (rate_ext != NULL) rate_ext((unsigned int) rate);
}

JNIEXPORT void JNICALL Java_org_nortavo_nativeopengles_NativeGLES_glShadingRateQCOM(JNIEnv *env, jobject self, jint rate) {
    if (rate_qcom != NULL) rate_qcom((unsigned int) rate);
}
