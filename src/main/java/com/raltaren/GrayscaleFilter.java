/*
 * Sets up a preview renderer that pairs a pass-through vertex shader with a grayscale fragment
 * shader loaded from assets, and sends the renderer's preview scale as filterIntensity in
 * onPreDraw.
 */
package com.raltaren;

import android.opengl.GLES20;

import com.camera.filter.GlPreviewRenderer;
import com.nexus.math.AppUtilsKt;

public class GrayscaleFilter extends GlPreviewRenderer {
	@Override
	public void onPreDraw() {
		GLES20.glUniform1f(getLocation("filterIntensity"),
				getPreviewScale()
		);
	}

	public GrayscaleFilter(Boolean flag) {
		// The Boolean is unboxed, so a null argument throws NullPointerException here.
		super("precision mediump float;\nprecision mediump int;\nuniform mat4 uMVPMatrix;\nattribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = uMVPMatrix * aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", AppUtilsKt.loadShaderSource
				("shaders/video_filters/grayscale.glsl"), flag.booleanValue());
	}

	@Override
	public void initGl() {
		super.initGl();
		getLocation("filterIntensity");
	}
}
