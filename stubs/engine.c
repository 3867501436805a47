/*
 * Stand-in for the game's native engine, which is not in this repository and is not rebuilt.
 * It implements the native methods that gamewindow, input and fileloading declare, keeps plain
 * state (an option table, whether options are ready) and reports every call it receives as one line
 * "engine: ..." through the game's own log class, so that runs and tests can see what reached it.
 * It has no game: it draws nothing and takes no key.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define NUM_OPTIONS 16

static jboolean s_options[NUM_OPTIONS];
static jboolean s_optionsReady;

static const char *flag(jboolean b)
{
	return b ? "true" : "false";
}

static void report(JNIEnv *env, const char *message)
{
	char line[512];
	snprintf(line, sizeof line, "engine: %s\n", message);
	jclass logClass = (*env)->FindClass(env, "com/welnevex/finalfwy/log");
	jmethodID print = (*env)->GetStaticMethodID(env, logClass, "print", "(Ljava/lang/String;)V");
	jstring text = (*env)->NewStringUTF(env, line);
	(*env)->CallStaticVoidMethod(env, logClass, print, text);
	(*env)->DeleteLocalRef(env, text);
	(*env)->DeleteLocalRef(env, logClass);
}

#define REPORT(...) do { char m[400]; snprintf(m, sizeof m, __VA_ARGS__); report(env, m); } while (0)
#define GAMEWINDOW(name) Java_com_welnevex_finalfwy_gamewindow_##name
#define INPUT(name) Java_com_welnevex_finalfwy_input_##name
#define FILELOADING(name) Java_com_welnevex_finalfwy_fileloading_##name

/* gamewindow */

JNIEXPORT void JNICALL GAMEWINDOW(nativeInit)(JNIEnv *env, jclass cls)
{
	memset(s_options, 0, sizeof s_options);
	s_optionsReady = JNI_TRUE;
	REPORT("init");
}

JNIEXPORT void JNICALL GAMEWINDOW(nativeDone)(JNIEnv *env, jclass cls)
{
	s_optionsReady = JNI_FALSE;
	REPORT("done");
}

JNIEXPORT void JNICALL GAMEWINDOW(nativeRender)(JNIEnv *env, jclass cls, jfloat frameTimeMS)
{
	REPORT("render %.3f", frameTimeMS);
}

JNIEXPORT void JNICALL GAMEWINDOW(nativeResize)(JNIEnv *env, jclass cls, jint width, jint height)
{
	REPORT("resize %d %d", width, height);
}

JNIEXPORT void JNICALL GAMEWINDOW(nativeNewContext)(JNIEnv *env, jclass cls, jint width, jint height)
{
	REPORT("newContext %d %d", width, height);
}

JNIEXPORT jboolean JNICALL GAMEWINDOW(nativeOptionsReady)(JNIEnv *env, jclass cls)
{
	REPORT("optionsReady %s", flag(s_optionsReady));
	return s_optionsReady;
}

JNIEXPORT void JNICALL GAMEWINDOW(nativeSetOption)(JNIEnv *env, jclass cls, jint option, jboolean value)
{
	if (option >= 0 && option < NUM_OPTIONS)
		s_options[option] = value;
	REPORT("setOption %d %s", option, flag(value));
}

JNIEXPORT jboolean JNICALL GAMEWINDOW(nativeGetOption)(JNIEnv *env, jclass cls, jint option)
{
	jboolean value = (option >= 0 && option < NUM_OPTIONS) ? s_options[option] : JNI_FALSE;
	REPORT("getOption %d %s", option, flag(value));
	return value;
}

JNIEXPORT void JNICALL GAMEWINDOW(nativePauseAnimation)(JNIEnv *env, jclass cls, jboolean pause)
{
	REPORT("pauseAnimation %s", flag(pause));
}

JNIEXPORT void JNICALL GAMEWINDOW(nativePauseRendering)(JNIEnv *env, jclass cls, jboolean pause)
{
	REPORT("pauseRendering %s", flag(pause));
}

JNIEXPORT void JNICALL GAMEWINDOW(nativePauseGame)(JNIEnv *env, jclass cls)
{
	REPORT("pauseGame");
}

/* input */

JNIEXPORT void JNICALL INPUT(nativeHWConfig)(JNIEnv *env, jclass cls, jboolean haveMultiTouch, jboolean haveKeyPad, jboolean haveAccelerometer)
{
	REPORT("hwConfig %s %s %s", flag(haveMultiTouch), flag(haveKeyPad), flag(haveAccelerometer));
}

JNIEXPORT jboolean JNICALL INPUT(nativeKeyDown)(JNIEnv *env, jclass cls, jint keyCode)
{
	REPORT("keyDown %d", keyCode);
	return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL INPUT(nativeKeyUp)(JNIEnv *env, jclass cls, jint keyCode)
{
	REPORT("keyUp %d", keyCode);
	return JNI_FALSE;
}

JNIEXPORT void JNICALL INPUT(nativeTouchBegin)(JNIEnv *env, jclass cls, jint ptrId, jfloat x, jfloat y)
{
	REPORT("touchBegin %d %.1f %.1f", ptrId, x, y);
}

JNIEXPORT void JNICALL INPUT(nativeTouchMove)(JNIEnv *env, jclass cls, jint ptrId, jfloat x, jfloat y)
{
	REPORT("touchMove %d %.1f %.1f", ptrId, x, y);
}

JNIEXPORT void JNICALL INPUT(nativeTouchEnd)(JNIEnv *env, jclass cls, jint ptrId, jfloat x, jfloat y)
{
	REPORT("touchEnd %d %.1f %.1f", ptrId, x, y);
}

JNIEXPORT void JNICALL INPUT(nativeRotation)(JNIEnv *env, jclass cls, jfloat azimuth, jfloat pitch, jfloat roll)
{
	REPORT("rotation %.4f %.4f %.4f", azimuth, pitch, roll);
}

/* fileloading */

JNIEXPORT void JNICALL FILELOADING(nativeInit)(JNIEnv *env, jclass cls)
{
	REPORT("filesInit");
}

JNIEXPORT void JNICALL FILELOADING(nativeShutdown)(JNIEnv *env, jclass cls)
{
	REPORT("filesShutdown");
}

JNIEXPORT void JNICALL FILELOADING(loadFile)(JNIEnv *env, jclass cls, jstring filename, jbyteArray data, jint dataLength)
{
	const char *name = (*env)->GetStringUTFChars(env, filename, NULL);
	REPORT("loadFile %s %d bytes", name, dataLength);
	(*env)->ReleaseStringUTFChars(env, filename, name);
}

JNIEXPORT void JNICALL FILELOADING(loadPrefs)(JNIEnv *env, jclass cls, jstring filename, jstring prefsString)
{
	const char *name = (*env)->GetStringUTFChars(env, filename, NULL);
	const char *value = (*env)->GetStringUTFChars(env, prefsString, NULL);
	REPORT("loadPrefs %s %s", name, value);
	(*env)->ReleaseStringUTFChars(env, prefsString, value);
	(*env)->ReleaseStringUTFChars(env, filename, name);
}
