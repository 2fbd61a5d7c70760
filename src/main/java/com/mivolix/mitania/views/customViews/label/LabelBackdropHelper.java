/*
 * Paints a rounded, gradient-filled backdrop behind the lines of a text Layout. drawLabelBackDrop
 * splits the layout into groups of consecutive non-empty lines. For each group it builds an
 * outline from per-line left and right corner points pushed outward by fixed offsets, evens those
 * points out so neighbouring lines join in clean steps, and fills the resulting path. setMetadata
 * must be called first: until it sets a box mode, drawing returns at once, and it supplies the
 * gradient colours the draw reads. The shader is cached and rebuilt only when the size passed in
 * changes.
 */
package com.mivolix.mitania.views.customViews.label;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.Layout;

import com.mivolix.mitania.helpers.ExtensionsKt;
import com.mivolix.mitania.views.createVideo.LabelEditFragment;
import com.mivolix.mitania.views.label.LabelConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LabelBackdropHelper {
    /**
     * Outward padding in pixels around each line; left and right share one value and top and
     * bottom another, as set in the constructor.
     */
    private final int mLeftOffset, mTopOffset, mRightOffset, mBottomOffset;
    /**
     * Largest horizontal gap, in pixels, between neighbouring line edges that still gets merged
     * into one straight edge.
     */
    private final int mMergeThreshold;
    private final int mEdgeRadius;
    private String boxMode = "";
    private Paint bubblePaint;
    /**
     * Size the cached gradient was built for; starting at 0 makes the first real draw rebuild it.
     */
    private int width = 0;
    private int height = 0;
    private Shader linearGradient = null;
    private LabelConstants.GradientColor gradientColor;

    /**
     * Defaults are 8dp side padding, 3dp vertical padding, an 8dp merge threshold and an 8dp
     * corner radius, each converted through getDpToPx.
     */
    public LabelBackdropHelper() {
        this(ExtensionsKt.getDpToPx(8F),
                ExtensionsKt.getDpToPx(3F),
                ExtensionsKt.getDpToPx(8F),
                ExtensionsKt.getDpToPx(8F));
    }

    public LabelBackdropHelper(int hOffset, int vOffset,
                               int mergeThreshold,
                               int edgeRadius) {
        mLeftOffset = mRightOffset = hOffset;
        mTopOffset = mBottomOffset = vOffset;
        mMergeThreshold = mergeThreshold;
        mEdgeRadius = edgeRadius;
        initPaint();
    }

    private void initPaint() {
        bubblePaint = new Paint();
        bubblePaint.setAntiAlias(true);
        bubblePaint.setDither(false);
        bubblePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The corner effect rounds every corner of the stepped outline built in drawLabelBackDrop
        // by mEdgeRadius, and FILL_AND_STROKE fills it.
        PathEffect cornerPathEffect = new CornerPathEffect(mEdgeRadius);
        bubblePaint.setPathEffect(cornerPathEffect);
    }

    /**
     * Points come in pairs per line (top, then bottom), so index 2i+1 is line i's bottom and 2i+2
     * is line i+1's top. When their x values differ by less than mergeThreshold, both are removed
     * and the outer points share the smaller x, reaching out to the wider line. i-- re-checks the
     * same position against the next line, and the bound is recomputed as the list shrinks.
     * Example with threshold 8: edges at 2 and 6 merge to 2, while 2 and 22 stay a step.
     */
    private List<PointF> normalizeLeftEdges(PointF[] leftPoints, float
            mergeThreshold) {
        List<PointF> list = new ArrayList<>();
        Collections.addAll(list, leftPoints);

        for (int i = 0; i < (list.size() / 2) - 1; i++) {
            PointF p1 = list.get(i * 2);
            PointF p2 = list.get((i * 2) + 1);
            PointF p3 = list.get((i * 2) + 2);
            PointF p4 = list.get((i * 2) + 3);

            if (Math.abs(p2.x - p3.x) < mergeThreshold) {
                list.remove(p2);
                list.remove(p3);
                p1.x = Math.min(p1.x, p4.x);
                p4.x = p1.x;
                i--;
            }
        }

        return list;
    }

    /**
     * Mirror of normalizeLeftEdges for the right side: a merged run takes the larger x, so the
     * edge moves out to the wider line.
     */
    private List<PointF> normalizeRightEdges(PointF[] rightPoints, float
            mergeThreshold) {
        List<PointF> list = new ArrayList<>();
        Collections.addAll(list, rightPoints);

        for (int i = 0; i < (list.size() / 2) - 1; i++) {
            PointF p1 = list.get(i * 2);
            PointF p2 = list.get((i * 2) + 1);
            PointF p3 = list.get((i * 2) + 2);
            PointF p4 = list.get((i * 2) + 3);

            if (Math.abs(p2.x - p3.x) < mergeThreshold) {
                list.remove(p2);
                list.remove(p3);
                p1.x = Math.max(p1.x, p4.x);
                p4.x = p1.x;

                i--;
            }
        }

        return list;
    }

    /**
     * Layout lines touch, so line i's padded bottom and line i+1's padded top overlap by twice the
     * vertical offset. This pass moves the step to the wider line's y. If the next point lies
     * further right, the earlier point takes its y, which is the wider line's top. If it lies
     * further left, it takes the earlier y, which is the wider line's bottom. Equal x values are
     * left alone, and points change in place.
     */
    private PointF[] normalizeRightYPoints(PointF[] list) {
        for (int i = 1; i < list.length; i++) {
            PointF current = list[i];
            PointF previous = list[i - 1];

            if (current.x > previous.x) {
                previous.y = current.y;
            } else if (current.x < previous.x) {
                current.y = previous.y;
            }
        }

        return list;
    }

    private PointF[] normalizeleftYPoints(PointF[] list) {
        for (int i = 1; i < list.length; i++) {
            PointF current = list[i];
            PointF previous = list[i - 1];

            if (current.x > previous.x) {
                current.y = previous.y;
            } else if (current.x < previous.x) {
                previous.y = current.y;
            }
        }

        return list;
    }

    public void drawLabelBackDrop(Layout layout, Canvas canvas, int width, int height) {

        // An empty mode (the default before setMetadata) or NONE draws nothing and never reads
        // gradientColor.
        if (boxMode.isEmpty() || boxMode.equals(LabelEditFragment.BoxMode.NONE.name())) {
            return;
        }

        if (boxMode.equals(LabelEditFragment.BoxMode.SEMI_FILL.name())) {
            // 127 of 255 makes SEMI_FILL about half opaque; every other mode is fully opaque.
            bubblePaint.setAlpha(127);
        } else {
            bubblePaint.setAlpha(255);

        }

        // The gradient runs diagonally from (0,0) to (width,height), so it only needs rebuilding
        // when the size changes.
        if (this.width != width || this.height != height) {
            linearGradient = new LinearGradient(0f, 0f, width, height,
                    Color.parseColor(gradientColor.getStartColor()),
                    Color.parseColor(gradientColor.getEndColor()),
                    Shader.TileMode.CLAMP);
            this.width = width;
            this.height = height;
        }

        bubblePaint.setShader(linearGradient);

        List<List<RectF>> rectFGroups = new ArrayList<>();
        List<RectF> currentGroup = new ArrayList<>();

        int linesCount = layout.getLineCount();
        for (int i = 0; i < linesCount; i++) {
            RectF lineRect = new RectF(layout.getLineLeft(i),
                    layout.getLineTop(i),
                    layout.getLineRight(i),
                    layout.getLineBottom(i));

            // Empty lines have zero width, so one ends the current group; blank lines split the
            // backdrop, and consecutive blank lines add no empty groups.
            if (lineRect.width() > 0) {
                currentGroup.add(lineRect);
            } else if (!currentGroup.isEmpty()) {
                rectFGroups.add(currentGroup);
                currentGroup = new ArrayList<>();
            }
        }

        if (!currentGroup.isEmpty()) {
            rectFGroups.add(currentGroup);
        }

        List<Path> pathsList = new ArrayList<>();
        for (int i = 0; i < rectFGroups.size(); i++) {
            List<RectF> rectFList = rectFGroups.get(i);
            final int ptNum = rectFList.size();

            Path path = new Path();
            // Two points per line on each side: index 2j is the padded top corner and 2j+1 the
            // padded bottom corner.
            PointF[] lPts = new PointF[ptNum * 2];
            PointF[] rPts = new PointF[ptNum * 2];

            for (int j = 0; j <= ptNum - 1; j++) {

                RectF lineRect = rectFList.get(j);
                int ind = j * 2;

                lPts[ind] = new PointF(lineRect.left - mLeftOffset, lineRect.top - mTopOffset);
                lPts[ind + 1] = new PointF(lineRect.left - mLeftOffset, lineRect.bottom + mBottomOffset);

                rPts[ind] = new PointF(lineRect.right + mRightOffset, lineRect.top - mTopOffset);
                rPts[ind + 1] = new PointF(lineRect.right + mRightOffset, lineRect.bottom + mBottomOffset);
            }

            // Both passes mutate the PointF objects in place and return the same arrays.
            lPts = normalizeleftYPoints(lPts);
            rPts = normalizeRightYPoints(rPts);

            List<PointF> lPtsNormalizedList = normalizeLeftEdges(lPts, mMergeThreshold);
            List<PointF> rPtsNormalizedList = normalizeRightEdges(rPts, mMergeThreshold);

            //draw bubble path
            path.moveTo(rPtsNormalizedList.get(0).x, rPtsNormalizedList.get(0).y);
            // The outline runs down the right points from the first line's top to the last line's
            // bottom, then back up the left points in reverse, and close() joins the last left
            // point to the start.
            for (int j = 1; j < rPtsNormalizedList.size(); j++) {
                path.lineTo(rPtsNormalizedList.get(j).x, rPtsNormalizedList.get(j).y);
            }

            for (int j = lPtsNormalizedList.size() - 1; j >= 0; j--) {
                path.lineTo(lPtsNormalizedList.get(j).x, lPtsNormalizedList.get(j).y);
            }

            path.close();

            pathsList.add(path);
        }

        // Each group is its own path, so text split by a blank line gets separate bubbles sharing
        // one paint.
        for (int i = 0; i < pathsList.size(); i++) {
            canvas.drawPath(pathsList.get(i), bubblePaint);
        }
    }

    /**
     * The gradient is rebuilt right away with the stored size, which is 0 before the first draw;
     * the draw rebuilds it again when its size differs. Color.parseColor throws
     * IllegalArgumentException for colour strings it cannot parse.
     */
    public void setMetadata(String boxMode, LabelConstants.GradientColor gradientColor) {
        this.boxMode = boxMode;
        this.gradientColor = gradientColor;
        linearGradient = new LinearGradient(0f, 0f, width, height,
                Color.parseColor(this.gradientColor.getStartColor()),
                Color.parseColor(this.gradientColor.getEndColor()),
                Shader.TileMode.CLAMP);
    }
}
