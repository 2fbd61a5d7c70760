// Stands in for DiscreteScrollView's Pivot (com.yarolegovich:discrete-scrollview): sets a view's
// scale pivot on one axis. Only what the app calls: Pivot.X / Pivot.Y .CENTER.create() and setOn(view).
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class Pivot {
    public static final int AXIS_X = 0;
    public static final int AXIS_Y = 1;

    private final int axis;
    private final int pivotPoint;

    public Pivot(int axis, int pivotPoint) {
        this.axis = axis;
        this.pivotPoint = pivotPoint;
    }

    public void setOn(View view) {
        if (view == null) return;
        if (axis == AXIS_X) {
            // A pivotPoint other than centre or max gives 0 here, where the library uses it as
            // pixels: new Pivot(AXIS_X, 20) pivots at 0, not 20.
            view.setPivotX(pivotPoint == PIVOT_CENTER ? view.getWidth() * 0.5f : pivotPoint == PIVOT_MAX ? view.getWidth() : 0f);
        } else {
            view.setPivotY(pivotPoint == PIVOT_CENTER ? view.getHeight() * 0.5f : pivotPoint == PIVOT_MAX ? view.getHeight() : 0f);
        }
    }

    static final int PIVOT_CENTER = -1;
    static final int PIVOT_MAX = -2;
    static final int PIVOT_MIN = 0;

    public enum X {
        LEFT(PIVOT_MIN), CENTER(PIVOT_CENTER), RIGHT(PIVOT_MAX);

        private final int pivotPoint;

        X(int pivotPoint) {
            this.pivotPoint = pivotPoint;
        }

        public Pivot create() {
            return new Pivot(AXIS_X, pivotPoint);
        }
    }

    public enum Y {
        TOP(PIVOT_MIN), CENTER(PIVOT_CENTER), BOTTOM(PIVOT_MAX);

        private final int pivotPoint;

        Y(int pivotPoint) {
            this.pivotPoint = pivotPoint;
        }

        public Pivot create() {
            return new Pivot(AXIS_Y, pivotPoint);
        }
    }
}
