/*
 * Draws one or more line series over a shared row of x labels. Both setters replace their list and
 * request a redraw. onDraw scans every series for the overall minimum and maximum, draws the axes
 * with those two values as y labels, spaces the x labels evenly across the width, and plots each
 * series as dots joined by lines, taking colours from COLORS in turn.
 */
package com.fenbenor.kongfushanghu.activity.homepage.yulibao;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图：x 轴为 titleXList 的刻度说明，每条折线一组 y 值（与刻度一一对应）
 */
public class CommonChartView extends View {
    /**
     * Series l gets COLORS[l % 3], so a fourth series reuses the first colour.
     */
    private static final int[] COLORS = {0xFF1E7CF0, 0xFFF08C1E, 0xFF2BB24C};
    private List<String> titleXList = new ArrayList<>();
    /**
     * Each inner list is one series, and its value i is drawn above x label i.
     */
    private List<List<Float>> pointList = new ArrayList<>();
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CommonChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Line widths and text size are multiplied by density so they keep the same dp size on
        // every screen.
        float density = getResources().getDisplayMetrics().density;
        axisPaint.setColor(Color.LTGRAY);
        axisPaint.setStrokeWidth(density);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setStrokeWidth(2 * density);
    }

    public void setTitleXList(List<String> titleXList) {
        this.titleXList = titleXList;
        invalidate();
    }

    public void setPointList(List<List<Float>> pointList) {
        this.pointList = pointList;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (List<Float> line : pointList) {
            for (Float y : line) {
                min = Math.min(min, y);
                max = Math.max(max, y);
            }
        }
        int n = titleXList.size();
        // Nothing is drawn when there are no labels, or when no series holds a value, because min
        // then stays above max.
        if (n == 0 || min > max) {
            return;
        }
        // Margins follow the text size: with 10dp text, 40dp are left for the y labels and 20dp on
        // the other sides.
        float pad = textPaint.getTextSize() * 4;
        float left = pad;
        float right = getWidth() - pad / 2;
        float top = pad / 2;
        float bottom = getHeight() - pad / 2;
        // A flat dataset gets range 1 so the division below stays finite, and all of its points
        // sit on the bottom axis.
        float range = max > min ? max - min : 1;
        // With one label, step is 0 and every point lands on the y axis; with five labels across
        // 400px, points are 100px apart.
        float step = n > 1 ? (right - left) / (n - 1) : 0;
        canvas.drawLine(left, bottom, right, bottom, axisPaint);
        canvas.drawLine(left, top, left, bottom, axisPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // The y labels are right-aligned just left of the axis; alignment is set back to centre
        // before the x labels are drawn.
        canvas.drawText(String.format("%.4f", max), left - 4, top + textPaint.getTextSize() / 2, textPaint);
        canvas.drawText(String.format("%.4f", min), left - 4, bottom, textPaint);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < n; i++) {
            canvas.drawText(titleXList.get(i), left + i * step, bottom + textPaint.getTextSize() * 1.5f, textPaint);
        }
        for (int l = 0; l < pointList.size(); l++) {
            List<Float> line = pointList.get(l);
            linePaint.setColor(COLORS[l % COLORS.length]);
            float px = 0;
            float py = 0;
            // Values beyond the label count are skipped, and a series shorter than the labels
            // simply ends early.
            for (int i = 0; i < line.size() && i < n; i++) {
                float x = left + i * step;
                // Values are scaled so that min maps to bottom and max to top; with min 2 and max
                // 4, a value of 3 lands halfway.
                float y = bottom - (line.get(i) - min) / range * (bottom - top);
                if (i > 0) {
                    canvas.drawLine(px, py, x, y, linePaint);
                }
                // The dot radius is 1.5 times the line width, which comes to 3dp.
                canvas.drawCircle(x, y, linePaint.getStrokeWidth() * 1.5f, linePaint);
                px = x;
                py = y;
            }
        }
    }
}
