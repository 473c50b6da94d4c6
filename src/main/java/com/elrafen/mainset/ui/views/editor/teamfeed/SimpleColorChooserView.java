/*
 * Builds a white, vertically stacked grid of color swatches from a list of color strings, starting
 * a new horizontal row every `columns` entries, and reports taps through a string handler. Each
 * swatch is an ImageView inside a light-gray cell whose padding forms a border, and both views
 * carry the color string under the same tag. The shared click listener reads that tag back from
 * the tapped swatch and passes it to the handler. setSelectedColor then uses the map filled during
 * construction to draw a check image on the matching swatch and clear all others.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.mainset.util.IHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleColorChooserView extends LinearLayout {
    /**
     * Keyed by the exact input string, so a color listed twice keeps only its last swatch here,
     * and only that swatch can later show the check mark.
     */
    private Map<String, View> colorToViewMap = new HashMap<>();
    private IHandler<String> colorHandler = null;

    public SimpleColorChooserView(Context context, List<String> colors, int columns, IHandler<String> colorHandler) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
        int cellSize = this.getResources().getDimensionPixelSize(R.dimen.sb_text_color_cell_size);
        int cellGap = this.getResources().getDimensionPixelSize(R.dimen.sb_text_color_cell_gap);
        int cellBorder = this.getResources().getDimensionPixelSize(R.dimen.sb_text_color_cell_border);
        setPadding(cellGap, cellGap, cellGap, cellGap);
        // Reassigned whenever a row starts; because the loop begins at index 0, which gives column
        // 0, a row exists before the first cell is added to it.
        LinearLayout parent = null;
        for (int i = 0; i < colors.size(); i++) {
            String color = colors.get(i);
            // With columns = 4, index 5 gives column 1, which is the second cell of the second
            // row.
            int col  = i % columns;
            if (col == 0) {
                parent = new LinearLayout(context);
                parent.setOrientation(HORIZONTAL);
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                parent.setLayoutParams(params);
                this.addView(parent);
            }
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(HORIZONTAL);
            LayoutParams cellParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Gaps go only between cells in a row and between rows, because the outer padding of
            // cellGap already spaces the grid from its edges.
            if (col > 0) {
                cellParams.leftMargin = cellGap;
            }
            if (i >= columns) {
                cellParams.topMargin = cellGap;
            }
            cell.setLayoutParams(cellParams);
            parent.addView(cell);
            cell.setBackgroundColor(Color.LTGRAY);
            cell.setPadding(cellBorder, cellBorder, cellBorder, cellBorder);
            cell.setTag(R.id.relatedTag, color);

            ImageView colorView = new ImageView(context);
            colorView.setLayoutParams(new LayoutParams(cellSize, cellSize));
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // one bad entry aborts the whole constructor.
            colorView.setBackgroundColor(Color.parseColor(color));
            colorView.setTag(R.id.relatedTag, color);
            colorView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Integer division, so a gap of 8 px gives a 2 px inset around the check image.
            int gap = cellGap/3;
            colorView.setPadding(gap, gap, gap, gap);
            // The listener field is already set here, because field initializers run before the
            // constructor body; the handler it calls is assigned only after the loop, but clicks
            // cannot arrive before construction ends.
            colorView.setOnClickListener(onClickListener);
            colorToViewMap.put(color, colorView);
            cell.addView(colorView);

        }
        this.colorHandler = colorHandler;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String selectedColor = (String) view.getTag(R.id.relatedTag);
            colorHandler.handle(selectedColor);
        }
    };

    /**
     * Matches ignore case, so "#ffd180" selects the "#FFD180" swatch; a null or unknown color
     * clears every check mark.
     */
    public void setSelectedColor(String color) {
        for (String c : colorToViewMap.keySet())
        {
            ImageView view = (ImageView)colorToViewMap.get(c);
            if (c.equalsIgnoreCase(color)) {
                view.setImageResource(R.drawable.checked_dark_gray);
            } else {
                view.setImageDrawable(null);
            }
        }
    }
}
