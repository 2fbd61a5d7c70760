/*
 * Sets up a preview renderer with a monochrome fragment shader loaded from assets, and in
 * onPreDraw sends the preview scale as filterIntensity and the tint array as filterColor.
 */
package com.raltaren;

import android.opengl.GLES20;

import com.camera.filter.GlPreviewRenderer;
import com.nexus.math.AppUtilsKt;

public class MonochromeFilter extends GlPreviewRenderer {
	/**
	 * The tint is read on every onPreDraw, so edits apply from the next draw; glUniform3fv reads
	 * three floats from index 0, so it needs at least three values.
	 */
	public float[] monochromeColor = new float[]{0.6F, 0.45F, 0.3F};

	@Override
	public void onPreDraw() {
		GLES20.glUniform1f(getLocation("filterIntensity"), this.getPreviewScale());
		GLES20.glUniform3fv(getLocation("filterColor"), 1, this.monochromeColor, 0);
	}

	public MonochromeFilter(boolean flag) {
		super("precision mediump float;\nprecision mediump int;\nuniform mat4 uMVPMatrix;\nattribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = uMVPMatrix * aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n",
				AppUtilsKt.loadShaderSource("shaders/video_filters/monochrome.glsl"),
				flag
		);
	}

	@Override
	public void initGl() {
		super.initGl();
		getLocation("filterIntensity");
	}
}
