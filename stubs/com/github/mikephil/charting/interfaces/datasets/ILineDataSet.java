// Stand-in for MPAndroidChart (com.github.mikephil.charting.interfaces.datasets): what LineChart reads
// of a data set to draw it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {

    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor();

    /**
     * In dp; 0 draws nothing.
     */
    float getLineWidth();
}
