/*
 * Draws bars whose entries carry a TimeStandardDetail. Bars with id 0 are padding and are painted
 * transparent. Bars with a positive id get rotated text labels inside the bar showing the standard
 * name and designator, shortened or split into words when the bar is too short. Bars with a
 * negative id are drawn in colour but get no label. Every bar entry must hold a TimeStandardDetail
 * as its data, because drawDataSet casts it without checking. The shared static fields in
 * BestTimeCombinedChart connect this renderer to the chart: SINGLE_STANDARD is read to choose
 * designator-only labels, and BAR_WIDTH is written from here.
 */
package com.elrafen.ondeck.ui.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class BestTimeBarChartRenderer extends BarChartRenderer {

    public BestTimeBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void drawValue(Canvas c, ValueFormatter formatter, float value, Entry entry, int dataSetIndex, float x, float y, int color) {
        // The value text is set to 12dp with the colour passed in for each call, and a padding bar
        // then overrides that colour with transparent so its value stays invisible. The text
        // itself comes from UIHelper.getTimeMillisecondsStringValue on the value truncated to an
        // int.
        mValuePaint.setTextSize(Utils.convertDpToPixel(12f));
        mValuePaint.setColor(color);
        //set the transparent color for padding bar
        if( entry.getData() != null && (entry.getData() instanceof TimeStandardDetail)){
            if( ((TimeStandardDetail)entry.getData()).getId() == 0){
                mValuePaint.setColor(Color.TRANSPARENT);
            }
        }
        c.drawText(UIHelper.getTimeMillisecondsStringValue((int) value), x, y, mValuePaint);
    }

    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        // A fresh white, bold, centre-aligned paint is used for the in-bar labels. Centre
        // alignment makes each label centred on the point the canvas is moved to.
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.WHITE);
        p.setTextAlign(Paint.Align.CENTER);
        p.setFakeBoldText(true);
        p.setTextSize(Utils.convertDpToPixel(14f));

        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

        mShadowPaint.setColor(dataSet.getBarShadowColor());

        mBarBorderPaint.setColor(dataSet.getBarBorderColor());
        mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));

        final boolean drawBorder = dataSet.getBarBorderWidth() > 0.f;

        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();

        // initialize the buffer
        BarBuffer buffer = mBarBuffers[index];
        buffer.setPhases(phaseX, phaseY);
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(mChart.getBarData().getBarWidth());
        buffer.feed(dataSet);
        trans.pointValuesToPixel(buffer.buffer);

        // draw the bar shadow before the values
        if (mChart.isDrawBarShadowEnabled()) {
            // Bars whose right edge is left of the viewport are skipped. The loop stops at the
            // first bar whose left edge lies past the viewport's right edge.
            for (int j = 0; j < buffer.size(); j += 4) {
                if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                    continue;
                if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                    break;
                c.drawRect(buffer.buffer[j], mViewPortHandler.contentTop(), buffer.buffer[j + 2], mViewPortHandler.contentBottom(), mShadowPaint);
            }
        }

        // With more than one colour each bar is painted with its own colour. Both branches then
        // draw the same labels and borders.
        if (dataSet.getColors().size() > 1) {
            for (int j = 0; j < buffer.size(); j += 4) {
                if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                    continue;

                if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                    break;
                // Each bar takes four buffer slots, so j / 4 gives the entry index; for example, j
                // = 8 is entry 2. That entry's data is cast to TimeStandardDetail, which fails if
                // it holds anything else.
                int dataSetEntryIndex = j / 4;
                TimeStandardDetail timeStandardDetail = (TimeStandardDetail)dataSet.getEntryForIndex(dataSetEntryIndex).getData();
                // A padding bar is painted transparent and 10 pixels shorter at the bottom, and
                // the id check further down leaves it without a label.
                if( timeStandardDetail.getId() == 0){
                    //draw the empty bar to fix the padding bar in the last
                    mRenderPaint.setColor(Color.TRANSPARENT);
                    c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3] - 10, mRenderPaint);
                }else {
                    mRenderPaint.setColor(dataSet.getColor(dataSetEntryIndex));
                    c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mRenderPaint);
                }

                String designator = timeStandardDetail.getDesignator();
                String standardName = timeStandardDetail.getStandardName();
                // Labels are drawn only for positive ids, so padding bars and bars with negative
                // ids stay unlabelled.
                if( timeStandardDetail.getId() > 0) {
                    // The save is matched by the restore after the label code, so the translate
                    // and rotate calls for this bar do not carry over to the next one.
                    c.save();
                    float textHeight = Utils.calcTextHeight(p, standardName);
                    // x is the bar's left edge plus half of the bar width plus the text height.
                    // For a bar from 100 to 160 with 20px text, x = 100 + (60 + 20) / 2 = 140.
                    int x = (int) (buffer.buffer[j] + (buffer.buffer[j + 2] - buffer.buffer[j] + textHeight) / 2);
                    float bottom = buffer.buffer[j + 3];
                    float top = buffer.buffer[j + 1];
                    float barHeight = bottom - top;
                    // The canvas is moved to x at the bar's vertical middle and rotated by -90
                    // degrees, so the label runs bottom to top and is centred along the bar.
                    if (BestTimeCombinedChart.SINGLE_STANDARD) {
                        //use the designator only
                        c.translate(x, bottom - barHeight / 2);
                        c.rotate(-90);
                        c.drawText(designator, 0, 0, p);
                    } else {
                        float textWidth = Utils.calcTextWidth(p, standardName);
                        // The pixel width of this bar is stored in the shared static field. Each
                        // labelled bar overwrites it, so it ends up holding the width of the last
                        // one drawn.
                        BestTimeCombinedChart.BAR_WIDTH = buffer.buffer[j + 2] - buffer.buffer[j];
                        // When the full name fits in the bar's height, the name is drawn 30px left
                        // of x. The canvas is then rotated back, moved 60px right, and rotated
                        // again, so the designator sits 30px right of x as a second parallel
                        // column.
                        if (barHeight > textWidth) {//enough space
                            c.translate(x - 30, bottom - barHeight / 2);
                            c.rotate(-90);
                            c.drawText(standardName, 0, 0, p);
                            c.rotate(90);
                            c.translate(60, 0);
                            c.rotate(-90);
                            c.drawText(designator, 0, 0, p);
                        } else {
                            // When the bar is at least half the name's length, the name is shown
                            // in parts split on single spaces. A shorter bar falls through to
                            // plain truncation.
                            if (barHeight >= textWidth / 2) {
                                String[] words = standardName.split(" ");
                                if (words.length == 1) {
                                    // The kept character count scales the name length by the ratio
                                    // of bar height to text width, minus 3, with a minimum of 1.
                                    // For a 20-character name 200px wide on a 150px bar, that is
                                    // 20 * 0.75 - 3 = 12 characters.
                                    int numChars = (int) (standardName.length() * barHeight / textWidth) - 3;
                                    if (numChars <= 0) {
                                        numChars = 1;
                                    }
                                    String leftText = standardName.substring(0, numChars);
                                    c.translate(x - 30, bottom - barHeight / 2);
                                    c.rotate(-90);
                                    c.drawText(leftText, 0, 0, p);
                                    c.rotate(90);
                                    c.translate(60, 0);
                                    c.rotate(-90);
                                    c.drawText(designator, 0, 0, p);
                                }else if (words.length == 2) {
                                    c.translate(x - 50, bottom - barHeight / 2);
                                    c.rotate(-90);
                                    c.drawText(words[0], 0, 0, p);
                                    c.rotate(90);
                                    c.translate(50, 0);
                                    c.rotate(-90);
                                    c.drawText(words[1], 0, 0, p);
                                    c.rotate(90);
                                    c.translate(50, 0);
                                    c.rotate(-90);
                                    c.drawText(designator, 0, 0, p);
                                } else {
                                    String leftText = "";
                                    String rightText = "";

                                    // For three or more words, the first two words go in the first
                                    // column when they fit the bar height, and the remaining
                                    // words, joined by spaces, go in the second. Otherwise the
                                    // first column gets only the first word and the second column
                                    // gets the second word followed by "...", with later words
                                    // dropped.
                                    leftText = words[0] + " " + words[1];
                                    if (barHeight  > Utils.calcTextWidth(p, leftText)) {//enough space
                                        for (int w = 2; w < words.length; w++) {
                                            rightText += words[w] + " ";
                                        }
                                        rightText = rightText.trim();
                                    } else {
                                        leftText = words[0];
                                        rightText = words[1] + "...";
                                    }
                                    c.translate(x - 50, bottom - barHeight / 2);
                                    c.rotate(-90);
                                    c.drawText(leftText, 0, 0, p);
                                    c.rotate(90);
                                    c.translate(50, 0);
                                    c.rotate(-90);
                                    c.drawText(rightText, 0, 0, p);
                                    c.rotate(90);
                                    c.translate(50, 0);
                                    c.rotate(-90);
                                    c.drawText(designator, 0, 0, p);
                                }
                            } else {
                                // A bar shorter than half the name gets the same proportional
                                // truncation as the one-word case, with the designator beside it.
                                int numChars = (int) (standardName.length() * barHeight / textWidth) - 3;
                                if (numChars <= 0) {
                                    numChars = 1;
                                }
                                String text = standardName.substring(0, numChars);
                                c.translate(x - 30, bottom - barHeight / 2);
                                c.rotate(-90);
                                c.drawText(text, 0, 0, p);
                                c.rotate(90);
                                c.translate(60, 0);
                                c.rotate(-90);
                                c.drawText(designator, 0, 0, p);
                            }
                        }
                    }
                    c.restore();
                }

                // Borders are drawn after the fill and label, and only when the data set's border
                // width is positive, so the outline sits on top.
                if (drawBorder) {
                    c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mBarBorderPaint);
                }
            }
        } else {

            // This sets a starting colour only, because each bar below sets its own colour before
            // its rectangle is drawn.
            mRenderPaint.setColor(dataSet.getColor());

            for (int j = 0; j < buffer.size(); j += 4) {
                if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                    continue;

                if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                    break;
                int dataSetEntryIndex = j / 4;
                //draw the bar
                TimeStandardDetail timeStandardDetail = (TimeStandardDetail)dataSet.getEntryForIndex(dataSetEntryIndex).getData();
                // Padding bars are transparent here too, and the id check below skips their
                // label.
                if( timeStandardDetail.getId() == 0){
                    //draw the empty bar to fix the padding bar in the last
                    mRenderPaint.setColor(Color.TRANSPARENT);
                    c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3] - 10, mRenderPaint);
                }else {
                    mRenderPaint.setColor(dataSet.getColor(dataSetEntryIndex));
                    c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mRenderPaint);
                }

                String designator = timeStandardDetail.getDesignator();
                String standardName = timeStandardDetail.getStandardName();

                //draw the standard-name to description
                if( timeStandardDetail.getId() > 0) {
                // This label code matches the multi-colour branch above, including the save and
                // restore pair and the BAR_WIDTH update.
                c.save();
                float textHeight = Utils.calcTextHeight(p, standardName);
                int x = (int) (buffer.buffer[j] + (buffer.buffer[j + 2] - buffer.buffer[j] + textHeight) / 2);
                float bottom = buffer.buffer[j + 3];
                float top = buffer.buffer[j + 1];
                float barHeight = bottom - top;
                if (BestTimeCombinedChart.SINGLE_STANDARD) {
                    //use the designator only
                    c.translate(x, bottom - barHeight / 2);
                    c.rotate(-90);
                    c.drawText(designator, 0, 0, p);
                } else {
                    float textWidth = Utils.calcTextWidth(p, standardName);
                    BestTimeCombinedChart.BAR_WIDTH = buffer.buffer[j + 2] - buffer.buffer[j];
                    if (barHeight > textWidth) {//enough space
                        c.translate(x - 30, bottom - barHeight / 2);
                        c.rotate(-90);
                        c.drawText(standardName, 0, 0, p);
                        c.rotate(90);
                        c.translate(60, 0);
                        c.rotate(-90);
                        c.drawText(designator, 0, 0, p);
                    } else {
                        if (barHeight >= textWidth / 2) {
                            String[] words = standardName.split(" ");
                            if (words.length == 1) {
                                int numChars = (int) (standardName.length() * barHeight / textWidth) - 3;
                                if (numChars <= 0) {
                                    numChars = 1;
                                }
                                String leftText = standardName.substring(0, numChars);
                                c.translate(x - 30, bottom - barHeight / 2);
                                c.rotate(-90);
                                c.drawText(leftText, 0, 0, p);
                                c.rotate(90);
                                c.translate(60, 0);
                                c.rotate(-90);
                                c.drawText(designator, 0, 0, p);
                            }else if (words.length == 2) {
                                c.translate(x - 50, bottom - barHeight / 2);
                                c.rotate(-90);
                                c.drawText(words[0], 0, 0, p);
                                c.rotate(90);
                                c.translate(50, 0);
                                c.rotate(-90);
                                c.drawText(words[1], 0, 0, p);
                                c.rotate(90);
                                c.translate(50, 0);
                                c.rotate(-90);
                                c.drawText(designator, 0, 0, p);
                            } else {
                                String leftText = "";
                                String rightText = "";

                                leftText = words[0] + " " + words[1];
                                if (barHeight > Utils.calcTextWidth(p, leftText)) {//enough space
                                    for (int w = 2; w < words.length; w++) {
                                        rightText += words[w] + " ";
                                    }
                                    rightText = rightText.trim();
                                } else {
                                    leftText = words[0];
                                    rightText = words[1] + "...";
                                }
                                c.translate(x - 50, bottom - barHeight / 2);
                                c.rotate(-90);
                                c.drawText(leftText, 0, 0, p);
                                c.rotate(90);
                                c.translate(50, 0);
                                c.rotate(-90);
                                c.drawText(rightText, 0, 0, p);
                                c.rotate(90);
                                c.translate(50, 0);
                                c.rotate(-90);
                                c.drawText(designator, 0, 0, p);
                            }
                        } else {
                            int numChars = (int) (standardName.length() * barHeight / textWidth) - 3;
                            if (numChars <= 0) {
                                numChars = 1;
                            }
                            String text = standardName.substring(0, numChars);
                            c.translate(x - 30, bottom - barHeight / 2);
                            c.rotate(-90);
                            c.drawText(text, 0, 0, p);
                            c.rotate(90);
                            c.translate(60, 0);
                            c.rotate(-90);
                            c.drawText(designator, 0, 0, p);
                        }
                    }
                }
                c.restore();
                }

                if (drawBorder) {
                    c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mBarBorderPaint);
                }
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        //disable the default highlight behavior
    }
}
