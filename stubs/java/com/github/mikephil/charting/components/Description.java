// Stand-in for MPAndroidChart's chart description (not served by a registry here).
package com.github.mikephil.charting.components;

public class Description {
    private String text;

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Null until set, unlike MPAndroidChart's default label.
     */
    public String getText() {
        return text;
    }
}
