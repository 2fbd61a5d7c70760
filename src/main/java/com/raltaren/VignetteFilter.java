/*
 * Sets up a preview renderer with a vignette fragment shader loaded from assets, and in onPreDraw
 * sends the center, color, start, end and preview-scale values as uniforms, so field changes take
 * effect on the next draw.
 */
package com.raltaren;

import android.opengl.GLES20;

import com.camera.filter.GlPreviewRenderer;
import com.nexus.math.AppUtilsKt;

public class VignetteFilter extends GlPreviewRenderer {
	public float vignetteCenterX = 0.5F;
	public float vignetteCenterY = 0.5F;
	/**
	 * glUniform3fv reads three floats from index 0, so this array needs at least three entries;
	 * the default is black.
	 */
	public float[] vignetteColor = new float[]{0.0F, 0.0F, 0.0F};
	public float vignetteEnd = 0.85F;
	public float vignetteStart = 0.2F;

	@Override
	public void onPreDraw() {
		GLES20.glUniform2f(getLocation("vignetteCenter"), this.vignetteCenterX, this.vignetteCenterY);
		GLES20.glUniform3fv(getLocation("vignetteColor"), 1, this.vignetteColor, 0);
		GLES20.glUniform1f(getLocation("vignetteStart"), this.vignetteStart);
		GLES20.glUniform1f(getLocation("vignetteEnd"), this.vignetteEnd);
		GLES20.glUniform1f(getLocation("filterIntensity"), this.getPreviewScale());
	}

	public VignetteFilter(boolean flag) {
		super("precision mediump float;\nprecision mediump int;\nuniform mat4 uMVPMatrix;\nattribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = uMVPMatrix * aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", AppUtilsKt.loadShaderSource("shaders/video_filters/vignette" + ".glsl"),
				flag);
	}

	@Override
	public void initGl() {
		super.initGl();
		getLocation("filterIntensity");
	}
}
