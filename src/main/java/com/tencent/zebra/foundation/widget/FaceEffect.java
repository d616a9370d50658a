/*
 * Four face watermark styles; FaceWatermarkView picks one from the watermark label.
 */
package com.tencent.zebra.foundation.widget;

enum FaceEffect
{
	charm, happy, faceTag, faceHorseLucky;
}
