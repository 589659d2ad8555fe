// Stand-in for MPAndroidChart's chart legend (not served by a registry here).
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendForm { CIRCLE }

    public enum LegendPosition { LEFT_OF_CHART }

    /**
     * Ignored here, unlike MPAndroidChart.
     */
    public void setForm(LegendForm form) {
    }

    public void setPosition(LegendPosition position) {
    }
}
