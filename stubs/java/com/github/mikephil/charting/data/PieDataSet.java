// Stand-in for MPAndroidChart's pie data set (not served by a registry here): the slices and their
// label.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {
    private final List<PieEntry> values;
    private final String label;

    public PieDataSet(List<PieEntry> values, String label) {
        this.values = values;
        this.label = label;
    }

    public List<PieEntry> getValues() {
        return values;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Ignored here; MPAndroidChart applies these styles.
     */
    public void setSliceSpace(float space) {
    }

    public void setValueTextSize(float size) {
    }

    public void setColors(List<Integer> colors) {
    }
}
