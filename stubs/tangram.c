/*
 * Stand-in for the game's native engine (libtangram.so), which draws the game and is not in this
 * repo. It holds only the natives that a Java job calls, and prints what it gets.
 */
#include <jni.h>
#include <stdio.h>

/* systools.yayoCallback: the result of a payment, 1 paid, 0 not */
JNIEXPORT void JNICALL Java_tangram_engine_tools_systools_yayoCallback(JNIEnv *env, jobject self, jint result)
{
	fprintf(stderr, "tangram: yayoCallback(%d)\n", result);
	fflush(stderr);
}
