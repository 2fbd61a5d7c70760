/*
 * Applies per-channel tone curves on the GPU by turning control points into a 256-entry lookup
 * texture. Points come from a stream read in the constructor or from the setters; each set is
 * sorted, scaled to 0..255, interpolated with a natural cubic spline and turned into signed
 * offsets from the identity line. Texture uploads are queued as runnables and run only when initGl
 * or onPreDraw drains the queue. initGl creates the texture before draining, so uploads queued
 * earlier run once the texture exists.
 */
package com.raltaren;

import android.graphics.Point;
import android.graphics.PointF;
import android.opengl.GLES20;

import com.camera.filter.GlPreviewRenderer;
import com.nexus.math.AppUtilsKt;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;

public class ToneCurveFilter extends GlPreviewRenderer {
	/**
	 * Each curve list holds one offset per input value, normally 256, or null when its points were
	 * null or empty.
	 */
	public ArrayList<Float> blueCurve;
	public PointF[] bluePoints;
	/**
	 * Byte 4i is red, 4i+1 green, 4i+2 blue for input i, and alpha is 255; this stays null until
	 * an upload has run.
	 */
	public byte[] curveBytes;
	/**
	 * FIFO queue of GL work, guarded by its own monitor in queueAction and runPendingActions.
	 */
	public final LinkedList<Runnable> pendingActions;
	public ArrayList<Float> greenCurve;
	public PointF[] greenPoints;
	public ArrayList<Float> redCurve;
	public PointF[] redPoints;
	public ArrayList<Float> rgbCurve;
	public PointF[] rgbPoints;
	public int[] textureIds = new int[1];

	// Offsets of the interpolated curve from the identity line for each input value 0..255.
	public final ArrayList<Float> buildCurveValues(PointF[] curvePoints) {
		// Null or empty points give null, which the setters store as the channel curve.
		if ((curvePoints != null) && (curvePoints.length > 0)) {
			// Sorting a clone leaves the caller's array order unchanged; the spline code needs x
			// ascending.
			PointF[] sortedPoints = curvePoints.clone();
			Arrays.sort(sortedPoints, new Comparator<PointF>() {
				@Override
				public int compare(PointF first, PointF second) {
					if (first.x < second.x) {
						return -1;
					}
					if (first.x > second.x) {
						return 1;
					}
					return 0;
				}
			});
			Point[] scaledPoints = new Point[sortedPoints.length];
			for (int i = 0; i < curvePoints.length; i++) {
				PointF point = sortedPoints[i];
				// Coordinates are scaled and truncated, e.g. 0.5 becomes 127 and 1.0 becomes 255.
				scaledPoints[i] = new Point((int) (255.0F * point.x), (int) (255.0F * point.y));
			}
			Object curve = interpolateCurvePoints(scaledPoints);
			int j = ((Point) ((ArrayList) curve).get(0)).x;
			Object curvePoint;
			int k;
			// Inputs below the first control x are padded with output 0, so the list starts at x =
			// 0.
			if (j > 0) {
				for (k = j - 1; k >= 0; k--) {
					Point startPoint = new Point(k, 0);
					((ArrayList) curve).add(0, startPoint);
				}
			}
			int m = ((Point) ((ArrayList) curve).get(-1 + ((ArrayList) curve).size())).x;
			// Inputs after the last listed x are padded with output 255, so the list ends at x =
			// 255.
			if (m < 255) {
				for (int n = m + 1; n <= 255; n++) {
					Point endPoint = new Point(n, 255);
					((ArrayList) curve).add(endPoint);
				}
			}
			int size = ((ArrayList) curve).size();
			ArrayList offsets = new ArrayList(size);
			for (Iterator iterator = ((ArrayList) curve).iterator(); iterator.hasNext(); ) {
				curvePoint = (Point) iterator.next();
				int x = ((Point) curvePoint).x;
				Point diagonalPoint = new Point(x, x);
				// The distance from (x, x) to (x, y) is |y - x|, negated when y is below x, so
				// each offset equals y - x; e.g. (64, 80) gives 16 and (64, 40) gives -24.
				float f = (float) Math.sqrt(Math.pow(diagonalPoint.x - ((Point) curvePoint).x, 2.0D) + Math.pow(diagonalPoint.y
						- ((Point) curvePoint).y, 2.0D));
				if (diagonalPoint.y > ((Point) curvePoint).y) {
					f = -f;
				}
				offsets.add(Float.valueOf(f));
			}
			return offsets;
		}
		return null;
	}

	// Solves the tridiagonal system for the second derivatives of a natural cubic spline.
	public final ArrayList<Double> computeSplineDerivatives(Point[] points) {
		int i = points.length;
		// Fewer than two points return null.
		if (i <= 1) {
			return null;
		}
		// Columns 0, 1 and 2 of each row hold the sub-diagonal, diagonal and super-diagonal.
		double[][] matrix = (double[][]) Array.newInstance(Double.TYPE, new int[]{i, 3});
		double[] values = new double[i];
		// The first and last rows have diagonal 1 and right side 0, so the end second derivatives
		// are 0.
		matrix[0][1] = 1.0D;
		matrix[0][0] = 0.0D;
		matrix[0][2] = 0.0D;
		for (int j = 1; j < i - 1; j++) {
			Point previous = points[(j - 1)];
			Point current = points[j];
			Point next = points[(j + 1)];
			matrix[j][0] = ((current.x - previous.x) / 6.0D);
			matrix[j][1] = ((next.x - previous.x) / 3.0D);
			matrix[j][2] = ((next.x - current.x) / 6.0D);
			// The right side is the change of slope at point j; collinear points give 0
			// everywhere, so every result is 0 and the spline is a straight line, as with the
			// default identity points.
			values[j] = ((double) (next.y - current.y) / (next.x - current.x) - (double) (current.y
					- previous.y) / (current.x - previous.x));
		}
		values[0] = 0.0D;
		values[(i - 1)] = 0.0D;
		matrix[(i - 1)][1] = 1.0D;
		matrix[(i - 1)][0] = 0.0D;
		matrix[(i - 1)][2] = 0.0D;
		// The forward pass clears the sub-diagonal row by row.
		for (int k = 1; k < i; k++) {
			double factor = matrix[k][0] / matrix[(k - 1)][1];
			double[] row = matrix[k];
			row[1] -= factor * matrix[(k - 1)][2];
			matrix[k][0] = 0.0D;
			values[k] -= factor * values[(k - 1)];
		}
		// The backward pass clears the super-diagonal, leaving a diagonal system solved by one
		// division per row.
		for (int m = i - 2; m >= 0; m--) {
			double factor = matrix[m][2] / matrix[(m + 1)][1];
			double[] row = matrix[m];
			row[1] -= factor * matrix[(m + 1)][0];
			matrix[m][2] = 0.0D;
			values[m] -= factor * values[(m + 1)];
		}
		ArrayList derivatives = new ArrayList(i);
		for (int n = 0; n < i; n++) {
			double diagonal = matrix[n][1];
			Double derivative = Double.valueOf(values[n] / diagonal);
			derivatives.add(derivative);
		}
		return derivatives;
	}

	/**
	 * Samples the spline at each integer x from the first point's x up to, not including, the last
	 * point's x, rounding y after clamping it to 0..255; points must be sorted by x. The last
	 * point is appended only when exactly 255 samples result, as when x runs from 0 to 255, so the
	 * default points yield 256 entries.
	 */
	public final ArrayList<Point> interpolateCurvePoints(Point[] points) {
		ArrayList derivatives = computeSplineDerivatives(points);
		int i = derivatives.size();
		if (i < 1) {
			return null;
		}
		double[] derivativeValues = new double[i];
		for (int j = 0; j < i; j++) {
			derivativeValues[j] = ((Double) derivatives.get(j)).doubleValue();
		}
		ArrayList curve = new ArrayList(i + 1);
		int k = 0;
		while (k < i - 1) {
			Point start = points[k];
			Point end = points[(k + 1)];
			int m = start.x;
			while (m < end.x) {
				// t is the position inside the segment; y blends the endpoints linearly and adds
				// cubic terms weighted by the second derivatives at both ends, scaled by the
				// squared segment width over 6.
				double t = (double) (m - start.x) / (end.x - start.x);
				double inverse = 1.0D - t;
				double y = t * end.y + inverse * start.y + (inverse * (inverse * inverse - 1.0D) * derivativeValues[k] + t
						* (t * t - 1.0D) * derivativeValues[(k + 1)]) * ((end.x - start.x) * (end.x - start.x) / 6.0D);
				if (y > 255.0D) {
					y = 255.0D;
				} else if (y < 0.0D) {
					y = 0.0D;
				}
				curve.add(new Point(m, (int) Math.round(y)));
				m++;
			}
			k++;
		}
		if (curve.size() == 255) {
			curve.add(points[(points.length - 1)]);
		}
		return curve;
	}

	// Reads a big-endian 16-bit value.
	public final short readShort(InputStream inputStream) throws IOException {
		// End of stream throws EOFException. For example, bytes 0x01 0x02 give 258.
		int high = inputStream.read();
		int low = inputStream.read();
		if ((high | low) < 0) {
			throw new EOFException();
		}
		// The cast keeps the sign, so bytes 0xFF 0xFF give -1 and any value of 0x8000 or more is
		// negative.
		return (short) (low | (high << 8));
	}

	/**
	 * Reads a discarded first value, a curve count, then per curve a point count and that many
	 * pairs; the first value of each pair becomes y and the second x, both divided by 255. Curves
	 * 0 to 3 go to rgb, red, green and blue, and any further curves are ignored. An IOException,
	 * including an early end of stream, is printed and leaves the fields unchanged, while fewer
	 * than four curves or a negative count throws an unchecked exception after finally closes the
	 * stream.
	 */
	public final void readCurves(InputStream inputStream) {
		try {
			readShort(inputStream);
			short curveCount = readShort(inputStream);
			ArrayList curves = new ArrayList(curveCount);
			for (int i = 0; i < curveCount; i++) {
				short pointsCount = readShort(inputStream);
				PointF[] points = new PointF[pointsCount];
				for (int m = 0; m < pointsCount; m++) {
					short y = readShort(inputStream);
					int x = readShort(inputStream);
					// Stored values are in 0..255; 0.003921569 is 1/255.
					PointF point = new PointF(x * 0.003921569F, 0.003921569F * y);
					points[m] = point;
				}
				curves.add(points);
			}
			this.rgbPoints = ((PointF[]) curves.get(0));
			this.redPoints = ((PointF[]) curves.get(1));
			this.greenPoints = ((PointF[]) curves.get(2));
			this.bluePoints = ((PointF[]) curves.get(3));
			return;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each of the four setters stores its points, rebuilds that channel's offsets and queues an
	 * upload; the upload reads whatever curves are set when it runs, not when it was queued.
	 */
	public final void setBluePoints(PointF[] points) {
		this.bluePoints = points;
		this.blueCurve = buildCurveValues(points);
		uploadCurveTexture();
	}

	public final void setGreenPoints(PointF[] points) {
		this.greenPoints = points;
		this.greenCurve = buildCurveValues(points);
		uploadCurveTexture();
	}

	public final void setRedPoints(PointF[] points) {
		this.redPoints = points;
		this.redCurve = buildCurveValues(points);
		uploadCurveTexture();
	}

	public final void setRgbPoints(PointF[] points) {
		this.rgbPoints = points;
		this.rgbCurve = buildCurveValues(points);
		uploadCurveTexture();
	}

	/**
	 * Queues a rebuild of curveBytes and its upload into the lookup texture.
	 */
	public final void uploadCurveTexture() {
		queueAction(new Runnable() {
			public void run() {
				// Unit 1 is active here while onPreDraw samples from unit 3; the upload only needs
				// the texture bound.
				GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ToneCurveFilter.this.textureIds[0]);
				// The bytes are rebuilt only when every channel has a full 256-entry curve.
				if ((ToneCurveFilter.this.redCurve.size() >= 256) && (ToneCurveFilter.this.greenCurve.size() >= 256)
						&& (ToneCurveFilter.this.blueCurve.size() >= 256) && (ToneCurveFilter.this.rgbCurve.size() >= 256)) {
					// Sized for 256 texels of four bytes each.
					ToneCurveFilter.this.curveBytes = new byte['Ѐ'];
					for (int i = 0; i < 256; i++) {
						int j = 4 * i;
						// Each channel is input plus its own offset plus the shared rgb offset,
						// clamped to 0..255; e.g. i = 100 with blue offset -10 and rgb offset 20
						// gives 110, and i = 250 with offsets 10 and 10 gives 255.
						ToneCurveFilter.this.curveBytes[(j + 2)] = ((byte) (0xFF
								&
								(int) Math.min(
										Math.max(i + ToneCurveFilter.this.blueCurve.get(i).floatValue() + ToneCurveFilter.this.rgbCurve.get(i).floatValue(), 0.0F), 255.0F)));
						ToneCurveFilter.this.curveBytes[(j + 1)] = ((byte) (0xFF & (int) Math.min(Math.max(i + ToneCurveFilter.this.greenCurve.get(i).floatValue()
								+ ToneCurveFilter.this.rgbCurve.get(i).floatValue(), 0.0F), 255.0F)));
						ToneCurveFilter.this.curveBytes[j] = ((byte) (0xFF & (int) Math.min(Math.max(i + ToneCurveFilter.this.redCurve.get(i).floatValue() + ToneCurveFilter.this.rgbCurve.get(i).floatValue(), 0.0F), 255.0F)));
						// -1 is the signed form of alpha 255.
						ToneCurveFilter.this.curveBytes[(j + 3)] = -1;
					}
					GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 256, 1, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(ToneCurveFilter.this.curveBytes));
				}
			}
		});
	}

	@Override
	public void onPreDraw() {
		// Draining first lets queued uploads land before this draw's texture and sampler are set.
		runPendingActions();
		int location = getLocation("toneCurveTexture");
		GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureIds[0]);
		// curveBytes is uploaded again every frame, so an upload must have run before the first
		// draw to make it non-null.
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 256, 1, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(this.curveBytes));
		// The sampler uniform names unit 3, matching the active unit above.
		GLES20.glUniform1i(location, 3);
		GLES20.glUniform1f(getLocation("filterIntensity"), this.getPreviewScale());
	}

	public ToneCurveFilter(InputStream inputStream, boolean flag) {
		super("precision mediump float;\nprecision mediump int;\nuniform mat4 uMVPMatrix;\nattribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = uMVPMatrix * aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n",
				AppUtilsKt.loadShaderSource("shaders/video_filters/tonecurve.glsl"),
				flag
		);
		// Identity points by default; all four channels share one array until readCurves or a
		// setter replaces it.
		this.rgbPoints = new PointF[]{new PointF(0.0F, 0.0F), new PointF(0.5F, 0.5F), new PointF(1.0F, 1.0F)};
		this.redPoints = this.rgbPoints;
		this.greenPoints = this.rgbPoints;
		this.bluePoints = this.rgbPoints;
		// The queue must exist before the setters below queue their uploads.
		this.pendingActions = new LinkedList<>();
		// Stream values replace the defaults; after an IOException the defaults remain.
		readCurves(inputStream);
		// Computes all four curves and queues four uploads, which run when initGl drains the queue
		// after creating the texture.
		setRgbPoints(this.rgbPoints);
		setRedPoints(this.redPoints);
		setGreenPoints(this.greenPoints);
		setBluePoints(this.bluePoints);
	}

	@Override
	public void initGl() {
		super.initGl();
		// textureIds[0] is 0 until this call, so the queue is drained only after it.
		GLES20.glGenTextures(1, this.textureIds, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureIds[0]);
		// Linear filtering with clamp-to-edge keeps lookups near the 0 and 1 ends from blending
		// with the opposite end.
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		getLocation("filterIntensity");
		// Runs the uploads queued by the constructor now that the texture exists.
		runPendingActions();
	}

	/**
	 * Runs queued actions in FIFO order while holding the queue lock, so queueAction on another
	 * thread waits for the drain to finish, and an action queued by a running action on this
	 * thread runs in the same drain.
	 */
	private void runPendingActions() {
		synchronized (this.pendingActions) {
			while (!this.pendingActions.isEmpty()) {
				((Runnable) this.pendingActions.removeFirst()).run();
			}
		}
	}

	/**
	 * Appends under the same lock; nothing runs until the next drain.
	 */
	public final void queueAction(Runnable runnable) {
		synchronized (this.pendingActions) {
			this.pendingActions.addLast(runnable);
			return;
		}
	}
}
