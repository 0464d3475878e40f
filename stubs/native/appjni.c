/*
 * Stand-in for the cocos2d-x engine's native side of AppJni (libcocos2djs). The real engine hands
 * each call to the game's script; this one only logs it through android.util.Log, tag "AppJni",
 * message "name(arg1, arg2, ...)", so that the Java side can be run and checked without the engine.
 */
#include <jni.h>
#include <stdio.h>
#include <stdarg.h>

/* Formats the arguments into "name(args)" and hands it to Log.i. */
static void logCall(JNIEnv *env, const char *name, const char *format, ...) {
    char args[8192], message[8400];
    va_list list;
    va_start(list, format);
    vsnprintf(args, sizeof args, format, list);
    va_end(list);
    snprintf(message, sizeof message, "%s(%s)", name, args);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "AppJni"),
                                (*env)->NewStringUTF(env, message));
}

#define TEXT(s) const char *s##Text = (*env)->GetStringUTFChars(env, s, NULL)
#define FREE(s) (*env)->ReleaseStringUTFChars(env, s, s##Text)
#define JNI(name) JNIEXPORT void JNICALL Java_org_cocos2dx_javascript_AppJni_##name

#define STRING_CALL(name) \
    JNI(name)(JNIEnv *env, jclass cls, jstring a) { TEXT(a); logCall(env, #name, "%s", aText); FREE(a); }
#define CODE_STRING_STRING_CALL(name) \
    JNI(name)(JNIEnv *env, jclass cls, jint code, jstring a, jstring b) { \
        TEXT(a); TEXT(b); logCall(env, #name, "%d, %s, %s", code, aText, bText); FREE(a); FREE(b); }
#define INT_INT_CALL(name) \
    JNI(name)(JNIEnv *env, jclass cls, jint a, jint b) { logCall(env, #name, "%d, %d", a, b); }

STRING_CALL(showRoomMsg)
STRING_CALL(setDeviceInfo)
STRING_CALL(setExternalOpen)
STRING_CALL(setPhoneLocation)
STRING_CALL(setPhoneDeviceInfo)
STRING_CALL(notifyCopyString)
CODE_STRING_STRING_CALL(setWxLoginCode)
CODE_STRING_STRING_CALL(setXlLoginCode)
INT_INT_CALL(otherShareCallback)
INT_INT_CALL(otherIsEnableShare)

JNI(payWxResponse)(JNIEnv *env, jclass cls, jint code) { logCall(env, "payWxResponse", "%d", code); }

JNI(setUpdatePackage)(JNIEnv *env, jclass cls, jboolean isUseNetWork) {
    logCall(env, "setUpdatePackage", "%s", isUseNetWork ? "true" : "false");
}
