// Stand-in for MPAndroidChart (com.github.mikephil.charting.components): the chart's description
// text, kept and not drawn.
package com.github.mikephil.charting.components;

public class Description {

    private String text = "";

    public void setText(String text) {
        this.text = text;
    }
}
