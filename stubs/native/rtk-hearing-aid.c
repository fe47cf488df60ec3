/*
 * Stand-in for Realtek's native library "rtk-hearing-aid" (not the vendor's code).
 * - TypeN payload codecs: each effect object field is one byte of a 4-byte payload, in the
 *   order listed in CODECS (booleans 0/1, levels as unsigned bytes); parse(generate(x)) == x.
 * - PureTonePlayer: keeps the tone state (frequency, channel, volume, play state); no audio.
 * - H2dParamGenerator: frames payloads as [type][u16 LE length][payload] into caller buffers.
 */
#include <jni.h>
#include <string.h>

#define PKG "com/realsil/sdk/audioconnect/hearingaid/algorithm/"
#define ALG(name) Java_com_realsil_sdk_audioconnect_hearingaid_algorithm_##name
#define PLAYER(name) Java_com_realsil_sdk_audioconnect_hearingaid_hearing_PureTonePlayer_##name
#define PAYLOAD_LEN 4

/* A field is named with its JNI type letter first: "Z" boolean, "I" int. */
typedef struct {
    const char *cls;
    const char *fields[3];
} codec;

static const codec NR = {PKG "NoiseReductionEffect", {"ZmOn", "ImMode", "ImLevel"}};
static const codec OVP = {PKG "OwnVoiceReduction", {"ZmOn", "ImLevel"}};
static const codec BF = {PKG "BeamformingEffect", {"ZmOn"}};
static const codec WNR = {PKG "WindNoiseReduction", {"ZmOn"}};
static const codec INR = {PKG "ImpulseNoiseReduction", {"ZmOn", "ImIntensity", "ImSensitivity"}};
static const codec RNS = {PKG "RealNaturalSound", {"ZmEnable"}};

static jbyteArray generate(JNIEnv *env, jobject obj, const codec *c) {
    jbyte out[PAYLOAD_LEN] = {0};
    if (obj == NULL) return NULL;
    jclass cls = (*env)->GetObjectClass(env, obj);
    for (int i = 0; i < 3 && c->fields[i]; i++) {
        char sig[2] = {c->fields[i][0], 0};
        jfieldID id = (*env)->GetFieldID(env, cls, c->fields[i] + 1, sig);
        if (id == NULL) return NULL;
        out[i] = sig[0] == 'Z' ? (*env)->GetBooleanField(env, obj, id)
                               : (jbyte) (*env)->GetIntField(env, obj, id);
    }
    jbyteArray arr = (*env)->NewByteArray(env, PAYLOAD_LEN);
    if (arr != NULL) (*env)->SetByteArrayRegion(env, arr, 0, PAYLOAD_LEN, out);
    return arr;
}

static jobject parse(JNIEnv *env, jbyteArray payload, const codec *c) {
    jbyte in[PAYLOAD_LEN];
    if (payload == NULL || (*env)->GetArrayLength(env, payload) < PAYLOAD_LEN) return NULL;
    (*env)->GetByteArrayRegion(env, payload, 0, PAYLOAD_LEN, in);
    jclass cls = (*env)->FindClass(env, c->cls);
    if (cls == NULL) return NULL;
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "()V");
    jobject obj = ctor ? (*env)->NewObject(env, cls, ctor) : NULL;
    for (int i = 0; obj != NULL && i < 3 && c->fields[i]; i++) {
        char sig[2] = {c->fields[i][0], 0};
        jfieldID id = (*env)->GetFieldID(env, cls, c->fields[i] + 1, sig);
        if (id == NULL) return NULL;
        if (sig[0] == 'Z') (*env)->SetBooleanField(env, obj, id, in[i] != 0);
        else (*env)->SetIntField(env, obj, id, in[i] & 0xFF);
    }
    return obj;
}

#define CODEC(N, C) \
    JNIEXPORT jbyteArray JNICALL ALG(Type##N##PayloadGenerator_native_1generate_1type##N##_1payload)( \
            JNIEnv *env, jclass clazz, jobject obj) { return generate(env, obj, &C); } \
    JNIEXPORT jobject JNICALL ALG(Type##N##PayloadGenerator_native_1parse_1type##N##_1payload)( \
            JNIEnv *env, jclass clazz, jbyteArray payload) { return parse(env, payload, &C); }

CODEC(4, NR)
CODEC(5, OVP)
CODEC(6, BF)
CODEC(11, WNR)
CODEC(12, INR)
CODEC(14, RNS)

/* PureTonePlayer: one tone generator per process. */
static jint tone_frequency = 1000, tone_channel = 2, tone_volume, tone_state;

JNIEXPORT void JNICALL PLAYER(nativeSetFrequency)(JNIEnv *env, jobject self, jint v) { tone_frequency = v; }
JNIEXPORT void JNICALL PLAYER(nativeSetChannel)(JNIEnv *env, jobject self, jint v) { tone_channel = v; }
JNIEXPORT void JNICALL PLAYER(nativeSetVolume)(JNIEnv *env, jobject self, jint v) { tone_volume = v; }
JNIEXPORT jint JNICALL PLAYER(nativeGetVolume)(JNIEnv *env, jobject self) { return tone_volume; }
JNIEXPORT jint JNICALL PLAYER(nativeGetCurrentPlayState)(JNIEnv *env, jobject self) { return tone_state; }
JNIEXPORT void JNICALL PLAYER(nativeStopPlay)(JNIEnv *env, jobject self) { tone_state = 0; }

static jint int_field(JNIEnv *env, jobject obj, const char *name) {
    jfieldID id = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, "I");
    return id ? (*env)->GetIntField(env, obj, id) : 0;
}

JNIEXPORT jboolean JNICALL PLAYER(nativeStartPlay)(JNIEnv *env, jobject self, jobject options) {
    if (options == NULL) return JNI_FALSE;
    tone_frequency = int_field(env, options, "mFrequency");
    tone_channel = int_field(env, options, "mChannelType");
    tone_volume = int_field(env, options, "mVolume");
    tone_state = 1;
    return JNI_TRUE;
}

/* H2dParamGenerator: appends [type][u16 LE length][data] at out[*pos]; -1 if it does not fit. */
static jint put_block(JNIEnv *env, jbyteArray out, jint *pos, jint type, jbyteArray data) {
    jint len = data ? (*env)->GetArrayLength(env, data) : 0;
    if (out == NULL || *pos + 3 + len > (*env)->GetArrayLength(env, out)) return -1;
    jbyte head[3] = {(jbyte) type, (jbyte) len, (jbyte) (len >> 8)};
    (*env)->SetByteArrayRegion(env, out, *pos, 3, head);
    if (len > 0) {
        jbyte *src = (*env)->GetByteArrayElements(env, data, NULL);
        (*env)->SetByteArrayRegion(env, out, *pos + 3, len, src);
        (*env)->ReleaseByteArrayElements(env, data, src, JNI_ABORT);
    }
    *pos += 3 + len;
    return *pos;
}

JNIEXPORT jint JNICALL ALG(H2dParamGenerator_native_1generate_1h2d_1payload_1data)(
        JNIEnv *env, jclass clazz, jbyteArray vendorPayload, jint dspParamType, jbyteArray out) {
    jint pos = 0;
    return put_block(env, out, &pos, dspParamType, vendorPayload);
}

/* Vendor data goes in a block of type 0 (DSP_PARAM_TYPE_DEFAULT). */
JNIEXPORT jint JNICALL ALG(H2dParamGenerator_native_1generate_1vendor_1payload_1data)(
        JNIEnv *env, jclass clazz, jbyteArray haPayload, jbyteArray out) {
    jint pos = 0;
    return put_block(env, out, &pos, 0, haPayload);
}

/* A volume request is an empty type-0 block. */
JNIEXPORT jbyteArray JNICALL ALG(H2dParamGenerator_native_1generate_1h2d_1volume_1request_1data)(
        JNIEnv *env, jclass clazz) {
    jbyteArray out = (*env)->NewByteArray(env, 3);
    jint pos = 0;
    if (out != NULL) put_block(env, out, &pos, 0, NULL);
    return out;
}

/* All effects: the vendor, default-effect and parameter-set payloads as three blocks of the type. */
JNIEXPORT jint JNICALL ALG(H2dParamGenerator_native_1generate_1ha_1effect_1payload_1data)(
        JNIEnv *env, jclass clazz, jint type, jbyteArray vendorPayload, jbyteArray defaultEffectPayload,
        jbyteArray paramSetPayload, jbyteArray allEffectPayload) {
    jint pos = 0;
    if (put_block(env, allEffectPayload, &pos, type, vendorPayload) < 0
            || put_block(env, allEffectPayload, &pos, type, defaultEffectPayload) < 0) return -1;
    return put_block(env, allEffectPayload, &pos, type, paramSetPayload);
}
