/*
 * Pop-up number pad for entering a heat/lane pair, one field at a time. show(heat, lane) fills
 * both fields and starts on heat in insert mode. Digit keys, Delete and Next then change the field
 * in focus through onNumberClicked, onDeleteClicked and the Next handler, and each one redraws the
 * label through displayHeatLane. Done sends the pair to the listener only if it differs from the
 * preset or the entry started as scratch, and otherwise dismisses. Scratch sends the scratch
 * marker for both fields. Call enableScratchButton before show, because show reads that flag.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;

/**
 * Number pad for entering a heat and lane.
 */
public class HeatLaneNumPadView extends BaseView {

    /**
     * True until the first digit is typed into the current field. While it is true, a digit
     * replaces the field's value instead of being appended to it.
     */
    private boolean isInInsertMode;
    private boolean isEditingHeat = true;
    /**
     * Values being edited. Zero or less is drawn as "__", so 0 stands for an empty field.
     */
    private int heat, lane;
    private HeatLaneNumPadViewListener numPadViewListener;
    private TextView lblHeatLane;

    private View ltDismiss, lblScratch, lblDone, lblNext, btnDelete;
    /**
     * Values passed to show, raised to zero if negative. Done compares against them to tell
     * whether anything changed.
     */
    private int presetHeat, presetLane;
    /**
     * isSCROriginally is true when the pad opened on the scratch pair with scratch enabled, so
     * Done reports it even if the digits are unchanged. isEnableScratch is set only by
     * enableScratchButton.
     */
    private boolean isSCROriginally, isEnableScratch;

    public HeatLaneNumPadView(Context context) {
        super(context);
    }

    public HeatLaneNumPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.heat_lane_num_pad_popup_view, this);
        View.OnClickListener onKeypadButtonTappedListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                onNumberClicked(view);
            }
        };
        ViewGroup container = (ViewGroup) view.findViewById(R.id.container);
        // Only TextView children of the container whose tag is all digits become digit keys. The
        // tag is parsed later as the key's value, so untagged views and views with non-numeric
        // tags get no handler here.
        for (int i = 0; i < container.getChildCount(); i++) {
            View v = container.getChildAt(i);
            if (v instanceof TextView) {
                if (v.getTag() == null) {
                    continue;
                }
                String tag = v.getTag().toString();
                if (TextUtils.isDigitsOnly(tag)) {
                    v.setOnClickListener(onKeypadButtonTappedListener);
                }
            }
        }
        lblScratch = view.findViewById(R.id.lblScratch);
        lblScratch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        // Sends the scratch marker as both heat and lane at once and skips the
                        // change check that Done makes.
                        getNumPadViewListener().onHeatLaneChanged(Constants.SCRATCH_HEAT_LANE, Constants.SCRATCH_HEAT_LANE);
                    }
                });
            }
        });

        lblDone = view.findViewById(R.id.lblDone);
        lblDone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        // Reports only when something changed or the entry started as scratch; an
                        // unchanged entry just closes the pad. Example: preset 3/4, the user
                        // retypes 3 and 4, so Done calls onDismiss.
                        if (isSCROriginally || presetHeat != heat || presetLane != lane) {
                            if (heat == Constants.SCRATCH_HEAT_LANE && lane == Constants.SCRATCH_HEAT_LANE) {
                                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("RunMeet", "scratch_swimmer", "");
                            }
                            getNumPadViewListener().onHeatLaneChanged(heat, lane);
                        } else {
                            getNumPadViewListener().onDismiss();
                        }
                    }
                });
            }
        });

        btnDelete = view.findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View sender) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        onDeleteClicked(sender);
                    }
                });
            }
        });

        lblNext = view.findViewById(R.id.lblNext);
        lblNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        // Next toggles between heat and lane and re-enters insert mode either
                        // way, so the first digit typed replaces the preset value of that field.
                        isEditingHeat = !isEditingHeat;
                        isInInsertMode = true;
                        displayHeatLane();
                    }
                });
            }
        });

        ltDismiss = view.findViewById(R.id.ltDismiss);
        ltDismiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getNumPadViewListener().onDismiss();
            }
        });

        lblHeatLane = (TextView) view.findViewById(R.id.lblHeatLane);
        // Placeholder until show fills in real values. Index 0 goes with the heat field and 1 with
        // the lane field, the same as in displayHeatLane.
        lblHeatLane.setText(UIHelper.getHeatLaneText("__/__", isEditingHeat ? 0 : 1), TextView.BufferType.SPANNABLE);

        return view;
    }

    @Override
    public void setTitle(String title) {
        // do nothing for this widget.
    }

    @Override
    public void show() {
        // do nothing for this widget.
    }

    /**
     * Call enableScratchButton before this, since the scratch flag is read here for
     * isSCROriginally and for the Scratch button's visibility. Each call resets the pad to editing
     * heat in insert mode.
     */
    public void show(int heat, int lane) {
        presetHeat = heat >= 0 ? heat : 0;
        presetLane = lane >= 0 ? lane : 0;
        isSCROriginally = isEnableScratch && heat == Constants.SCRATCH_HEAT_LANE && lane == Constants.SCRATCH_HEAT_LANE;
        isEditingHeat = true;
        isInInsertMode = true;
        this.heat = presetHeat;
        this.lane = presetLane;
        // Scratch appears only when scratch is enabled and neither incoming value is already the
        // scratch marker.
        lblScratch.setVisibility(isEnableScratch && heat != Constants.SCRATCH_HEAT_LANE && lane != Constants.SCRATCH_HEAT_LANE ? VISIBLE : GONE);
        displayHeatLane();
    }

    private void displayHeatLane() {
        // Example: heat 12 and lane 0 give "12/__".
        String hl = String.format("%s/%s", heat > 0 ? String.valueOf(heat) : "__", lane > 0 ? String.valueOf(lane) : "__");
        lblHeatLane.setText(UIHelper.getHeatLaneText(hl, isEditingHeat ? 0 : 1), TextView.BufferType.SPANNABLE);
    }

    public HeatLaneNumPadViewListener getNumPadViewListener() {
        return numPadViewListener;
    }

    public void setNumPadViewListener(HeatLaneNumPadViewListener numPadViewListener) {
        this.numPadViewListener = numPadViewListener;
    }

    private void onNumberClicked(View sender) {
        int number = Integer.parseInt(sender.getTag().toString());

        // The first digit after show or Next replaces the field. With a preset of 12, typing 5
        // gives 5.
        if (isInInsertMode) {
            if (isEditingHeat) {
                heat = number;
            } else {
                lane = number;
            }
            displayHeatLane();
            isInInsertMode = false;
        } else {
            // Later digits are appended while the field holds one digit, which keeps it at two
            // digits at most. Typing 3 then 5 gives 35; a third digit such as 7 starts over at 7.
            if (isEditingHeat) {
                if (heat < 10) {
                    heat = heat * 10 + number;
                } else {
                    heat = number;
                }
            } else {
                if (lane < 10) {
                    lane = lane * 10 + number;
                } else {
                    lane = number;
                }
            }
            displayHeatLane();
        }
    }

    /**
     * Removes the last digit of the field in focus: 35 becomes 3, and 3 becomes 0, drawn as "__".
     * Insert mode is left as it is.
     */
    private void onDeleteClicked(View sender) {
        if (isEditingHeat) {
            if (heat >= 10) {
                heat = heat / 10;
            } else {
                heat = 0;
            }
        } else {
            if (lane >= 10) {
                lane = lane / 10;
            } else {
                lane = 0;
            }
        }

        displayHeatLane();
    }

    /**
     * Changes only the colour of the dismiss area; tapping it still dismisses the pad.
     */
    public void makeDismissBackgroundTransparent() {
        ltDismiss.setBackgroundColor(UIHelper.getResourceColor(android.R.color.transparent));
    }

    public void enableScratchButton() {
        isEnableScratch = true;
    }

    /**
     * onHeatLaneChanged comes from Done or Scratch, and onDismiss from an unchanged Done or from
     * the dismiss area. The click handlers call the listener directly, so set one with
     * setNumPadViewListener before the pad can be tapped.
     */
    public static interface HeatLaneNumPadViewListener {
        public void onHeatLaneChanged(int heat, int lane);

        public void onDismiss();
    }
}
