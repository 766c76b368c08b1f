/*
 * Draws a bar chart of money per month: a fixed two-entry legend at the top, dashed horizontal
 * guides, and for each ChartItem a pair of rounded bars on a shared baseline, with credits on the
 * left in the inflow colour and debits on the right in the outflow colour. Every constructor calls
 * init, which loads the colours and builds the paints once. setChartData swaps the list and
 * requests a redraw. onDraw derives every position from the current size, so no layout values are
 * kept between frames.
 */
package com.eltatro.erp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.eltatro.erp.R;
import com.eltatro.erp.data.Models;

import java.util.ArrayList;
import java.util.List;

public class CashFlowChartView extends View {
    /**
     * Never null after setChartData, which turns null into an empty list; the caller's list is
     * stored by reference, not copied, so later changes to it show on the next redraw.
     */
    public List<Models.ChartItem> chartData = new ArrayList<>();
    public Paint inflowPaint;
    public Paint outflowPaint;
    public Paint gridPaint;
    public Paint labelPaint;
    public Paint legendPaint;
    public Paint emptyPaint;
    
    /**
     * These values are only fallbacks; init overwrites all five from colour resources before any
     * paint is built.
     */
    public int inflowColor = Color.parseColor("#0F9D6B");
    public int outflowColor = Color.parseColor("#E0474C");
    public int gridColor = Color.parseColor("#E3E7EF");
    public int labelColor = Color.parseColor("#98A1B3");
    public int legendColor = Color.parseColor("#5A6478");

    public CashFlowChartView(Context context) {
        super(context);
        init();
    }

    public CashFlowChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CashFlowChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Converts density-independent pixels to screen pixels; at density 2.0, 16dp gives 32px.
     */
    public final float dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return dp * density;
    }

    public final void init() {
        Context context = getContext();
        inflowColor = ContextCompat.getColor(context, R.color.inflow_green);
        outflowColor = ContextCompat.getColor(context, R.color.outflow_red);
        gridColor = ContextCompat.getColor(context, R.color.border_subtle);
        labelColor = ContextCompat.getColor(context, R.color.text_muted);
        legendColor = ContextCompat.getColor(context, R.color.text_secondary);

        inflowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        inflowPaint.setColor(inflowColor);
        inflowPaint.setStyle(Paint.Style.FILL);

        outflowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outflowPaint.setColor(outflowColor);
        outflowPaint.setStyle(Paint.Style.FILL);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(gridColor);
        gridPaint.setStrokeWidth(dpToPx(1f));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{dpToPx(4f), dpToPx(4f)}, 0f));

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(labelColor);
        // Text sizes use scaledDensity rather than density, so they follow the user's font-scale
        // setting as well as the screen density.
        labelPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        legendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        legendPaint.setColor(legendColor);
        legendPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        legendPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

        emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        emptyPaint.setColor(labelColor);
        emptyPaint.setTextSize(13 * getResources().getDisplayMetrics().scaledDensity);
        emptyPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setChartData(List<Models.ChartItem> data) {
        this.chartData = data != null ? data : new ArrayList<>();
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // Nothing is drawn until the view has a real size after layout.
        if (w == 0 || h == 0) return;

        // 1. Legend
        float legendY = dpToPx(16);
        float legCX = dpToPx(16);
        float legInRadius = dpToPx(5);
        canvas.drawCircle(legCX, legendY - dpToPx(4), legInRadius, inflowPaint);
        canvas.drawText("Inflow (Credits)", legCX + legInRadius + dpToPx(7), legendY, legendPaint);

        float legXSpc = dpToPx(125);
        float legCX2 = legCX + legXSpc;
        canvas.drawCircle(legCX2, legendY - dpToPx(4), legInRadius, outflowPaint);
        canvas.drawText("Outflow (Debits)", legCX2 + legInRadius + dpToPx(7), legendY, legendPaint);

        // The legend is drawn before this check, so an empty chart still shows its key above the
        // centred message.
        if (chartData == null || chartData.isEmpty()) {
            canvas.drawText("No cashflow data available", w / 2f, h / 2f, emptyPaint);
            return;
        }

        float topPad = dpToPx(38);
        float botPad = dpToPx(28);
        // The plot area leaves 38dp at the top for the legend, 28dp at the bottom for month
        // labels, and 16dp on each side.
        float chartAreaH = h - topPad - botPad;
        float chartAreaW = w - dpToPx(32);
        float chartAreaX = dpToPx(16);
        float chartAreaY = topPad;
        float chartBaseline = topPad + chartAreaH;

        // Grid lines
        int gridLines = 2;
        // Draws gridLines + 1 lines, here three: the top of the plot, its middle and the baseline.
        for (int i = 0; i <= gridLines; i++) {
            float gy = chartAreaY + (chartAreaH / gridLines) * i;
            canvas.drawLine(chartAreaX, gy, chartAreaX + chartAreaW, gy, gridPaint);
        }

        // The scale starts at 1000 and never goes below it; if every month has credits of 500 and
        // debits of 200, the bars reach only one half and one fifth of the usable height.
        double maxVal = 1000;
        for (Models.ChartItem ci : chartData) {
            if (ci.credits > maxVal) maxVal = ci.credits;
            if (ci.debits > maxVal) maxVal = ci.debits;
        }

        int count = chartData.size();
        // Each item gets an equal-width slot; count is at least one here because the empty case
        // returned above.
        float slotW = chartAreaW / count;
        // Bars are capped at 14dp but shrink to 32% of a narrow slot, and the gap is capped at 3dp
        // or 8% of the slot, so a pair of bars always fits inside its slot.
        float silversBarW = Math.min(dpToPx(14), slotW * 0.32f);
        float barGap = Math.min(dpToPx(3), slotW * 0.08f);

        // The label width is measured on a sample string; with that width at 40px, 6dp at 12px and
        // slots of 20px, skip is ceil(52 / 20) = 3, so labels appear at indexes 0, 3, 6 and so on.
        float monthLabelW = labelPaint.measureText("00 Mmm");
        // Draw only every skip-th month label so the labels don't overlap
        int skip = Math.max(1, (int) Math.ceil((monthLabelW + dpToPx(6)) / slotW));
        float radSize = dpToPx(5);

        for (int i = 0; i < count; i++) {
            Models.ChartItem ci = chartData.get(i);
            float cx = chartAreaX + (slotW * i) + (slotW / 2);

            String labelStr = ci.month != null ? ci.month : "M" + (i + 1);
            if (i % skip == 0) {
                canvas.drawText(labelStr, cx, h - dpToPx(8), labelPaint);
            } else if (i == count - 1 && (count - 1) - i / skip * skip >= skip / 2) {
                canvas.drawText(labelStr, cx, h - dpToPx(8), labelPaint);
            }

            double ratio = ci.credits / maxVal;
            // 10dp is held back so that even the tallest bar stops short of the top grid line.
            float cH = (float) (ratio * (chartAreaH - dpToPx(10)));
            // Any positive amount gets a bar of at least 2dp so tiny values stay visible; zero
            // gives a bar with no height.
            if (cH < dpToPx(2) && ci.credits > 0) cH = dpToPx(2);
            // The credit bar ends half a gap left of the slot centre and the debit bar starts half
            // a gap right of it, keeping the pair centred on cx.
            float cX = cx - silversBarW - (barGap / 2f);
            RectF inflowRect = new RectF(cX, chartBaseline - cH, cX + silversBarW, chartBaseline);
            canvas.drawRoundRect(inflowRect, radSize, radSize, inflowPaint);

            ratio = ci.debits / maxVal;
            float oH = (float) (ratio * (chartAreaH - dpToPx(10)));
            if (oH < dpToPx(2) && ci.debits > 0) oH = dpToPx(2);
            float oX = cx + (barGap / 2f);
            RectF debitRect = new RectF(oX, chartBaseline - oH, oX + silversBarW, chartBaseline);
            canvas.drawRoundRect(debitRect, radSize, radSize, outflowPaint);
        }
    }
}
