// Stand-in for MPAndroidChart (com.github.mikephil.charting.components): a line at a value of an axis;
// kept and not drawn.
package com.github.mikephil.charting.components;

public class LimitLine {

    private final float limit;
    private final String label;
    private float lineWidth = 2f;
    private int lineColor;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    public void setLineColor(int color) {
        this.lineColor = color;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
    }
}
