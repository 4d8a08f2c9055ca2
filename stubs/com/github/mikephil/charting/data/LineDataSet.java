// Stand-in for MPAndroidChart (com.github.mikephil.charting.data): entries with a colour and line
// width, which LineChart draws as straight segments. The other styling is accepted and not used.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {

    private final List<Entry> entries;
    private final String label;
    private int color = Color.BLACK;
    private float lineWidth = 1f;

    public enum Mode {
        STEPPED,
        HORIZONTAL_BEZIER
    }

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    /**
     * Ignored: lines are always straight here, while MPAndroidChart draws STEPPED and
     * HORIZONTAL_BEZIER sets as steps and curves.
     */
    public void setMode(Mode mode) {
    }

    public void setDrawIcons(boolean enabled) {
    }

    public void setCircleColor(int color) {
    }

    public void setDrawCircleHole(boolean enabled) {
    }

    public void setCircleColorHole(int color) {
    }

    public void setCircleHoleRadius(float radius) {
    }

    public void setCircleRadius(float radius) {
    }

    public void setDrawCircles(boolean enabled) {
    }

    public void setValueTextSize(float size) {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
    }

    public void setDrawVerticalHighlightIndicator(boolean enabled) {
    }

    public void setFillDrawable(Drawable drawable) {
    }

    /**
     * Ignored in this stub; MPAndroidChart fills the area under the line when this is true.
     */
    public void setDrawFilled(boolean filled) {
    }

    public void disableDashedLine() {
    }

    public void disableDashedHighlightLine() {
    }

    @Override
    public String toString() {
        return "LineDataSet " + label + ", entries: " + entries.size();
    }
}
