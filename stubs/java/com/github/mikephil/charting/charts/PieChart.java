// Stand-in for MPAndroidChart's PieChart (not served by a registry here): a view that keeps the
// description, legend and data it is given, and draws them as lines of text, not slices.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends View {
    private Description description;
    private final Legend legend = new Legend();
    private PieData data;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public PieData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
        float line = paint.getTextSize() * 1.4f;
        float y = line;
        // The description and legend are never drawn.
        if (data != null) {
            canvas.drawText(data.getDataSet().getLabel(), line, y, paint);
            for (PieEntry entry : data.getDataSet().getValues()) {
                y += line;
                canvas.drawText(entry.getLabel() + ": " + (int) entry.getValue(), line, y, paint);
            }
        }
    }

    /**
     * The four setters below ignore their values, which MPAndroidChart applies to rotation, hole
     * radius, transparent circle and centre text.
     */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setHoleRadius(float percent) {
    }

    public void setTransparentCircleAlpha(int alpha) {
    }

    public void setCenterTextSize(float size) {
    }
}
