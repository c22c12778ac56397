// The configuration URL for SplashScreen: the setting config.url (a Java system property), or ""
// when it is not set. No URL is held here.
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_landaro_ringtone_maker_activity_SplashScreen_stringFromJNI(JNIEnv *env, jobject thiz) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, "config.url"), (*env)->NewStringUTF(env, ""));
}
