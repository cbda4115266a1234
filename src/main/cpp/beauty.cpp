#include <jni.h>
#include <opencv2/imgproc.hpp>

// Smooths the RGBA picture at input (the "beauty" part), then sets out = in * alpha + beta,
// saturated, on its colour channels; the alpha channel is kept. An OpenCV error, such as an empty
// picture, is thrown to Java as a CvException, as OpenCV's own Java calls do.
static void makeBeauty(JNIEnv *env, jlong matAddrInput, jlong matAddrOutput, jdouble alpha, jint beta) {
	try {
		cv::Mat &input = *(cv::Mat *) matAddrInput;
		cv::Mat &output = *(cv::Mat *) matAddrOutput;
		cv::Mat rgb, smooth;
		cv::cvtColor(input, rgb, cv::COLOR_RGBA2RGB);
		cv::bilateralFilter(rgb, smooth, 9, 30, 30);
		smooth.convertTo(smooth, -1, alpha, beta);
		input.copyTo(output);
		int fromTo[] = {0, 0, 1, 1, 2, 2};
		cv::mixChannels(&smooth, 1, &output, 1, fromTo, 3);
	} catch (const cv::Exception &e) {
		env->ThrowNew(env->FindClass("org/opencv/core/CvException"), e.what());
	}
}

extern "C" {

JNIEXPORT void JNICALL Java_com_a2_tool_beauty_free_CameraBeauty_makeBeauty(JNIEnv *env, jobject,
		jlong matAddrInput, jlong matAddrOutput, jdouble alpha, jint beta) {
	makeBeauty(env, matAddrInput, matAddrOutput, alpha, beta);
}

JNIEXPORT void JNICALL Java_com_a2_tool_beauty_free_CaptureBeauty_makeBeauty(JNIEnv *env, jobject,
		jlong matAddrInput, jlong matAddrOutput, jdouble alpha, jint beta) {
	makeBeauty(env, matAddrInput, matAddrOutput, alpha, beta);
}

}
