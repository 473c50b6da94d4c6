/*
 * A number pad that turns each button press into a NumpadInput and pushes it to every registered
 * observer, with this view as the source. Digit keys are found among the container's TextView
 * children by a digits-only tag. Delete, the Next/Done label and dismissal produce the other kinds
 * of input. isDoneMode decides whether the label moves observers to the next field or closes the
 * pad. dismissPad sends a finished input, hides the view and calls the NumPadViewListener.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.entities.INumpadViewObservrable;
import com.elrafen.ondeck.ui.entities.IObserver;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class NumPadView extends BaseView implements INumpadViewObservrable {
    /**
     * TIME, the default, ties the label text to done mode and resets done mode on delete; SIMPLE
     * changes only the flag.
     */
    public enum INPUT_IME {
        SIMPLE,
        TIME
    }
    /**
     * Created in initVariables; addObserver, removeObserver and notifyObservers need it to exist.
     */
    private List<IObserver> observers;
    private View ltDismiss;

    private ViewGroup container;
    private TextView lblNext;
    private View btnDelete;

    private boolean isDoneMode;
    /**
     * The latest input, which notifyObservers sends to every observer.
     */
    protected NumpadInput inputNumber;
    private NumPadViewListener numPadViewListener;
    protected INPUT_IME inputIme = INPUT_IME.TIME;

    public NumPadView(Context context) {
        super(context);
    }

    public NumPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Subclasses can supply another layout, which must still hold every id looked up in
     * inflateContentView.
     */
    protected int getResourceLayout() {
        return R.layout.num_pad_view;
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        View contentView = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(getResourceLayout(), this);

        container = contentView.findViewById(R.id.container);

        btnDelete = contentView.findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View sender) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        onDeleteClicked(sender);
                    }
                });
            }
        });

        lblNext = contentView.findViewById(R.id.lblNext);

        lblNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        // In done mode the press closes the pad; otherwise observers get a Next
                        // input and the pad stays open.
                        if (isDoneMode == true) {
                            dismissPad();
                        } else {
                            inputNumber = NumpadInput.makeNextInput();
                            notifyObservers();
                        }
                    }
                });
            }
        });

        View.OnClickListener numberButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View sender) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        onNumberClicked(sender);
                    }
                });
            }
        };

        // Only direct TextView children of container whose tag is all digits become number keys; a
        // button tagged "7" sends makeValueInput(7). Other children get no listener here.
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if (view instanceof TextView == false)
                continue;

            if (view.getTag() != null &&
                    TextUtils.isDigitsOnly(view.getTag().toString())) {
                view.setOnClickListener(numberButtonClickListener);
            }
        }

        ltDismiss = contentView.findViewById(R.id.ltDismiss);
        ltDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPad();
            }
        });
        // Called last, after ltDismiss has been found, because it writes to that view.
        makeDismissBackgroundTransparent();
        return contentView;
    }

    public NumPadViewListener getNumPadViewListener() {
        return numPadViewListener;
    }

    public void setNumPadViewListener(NumPadViewListener list) {
        this.numPadViewListener = list;
    }

    private void onNumberClicked(View sender) {
        String value = sender.getTag().toString();
        int number = Integer.parseInt(value);
        inputNumber = NumpadInput.makeValueInput(number);

        notifyObservers();
    }

    protected void onDeleteClicked(View sender) {
        // In TIME mode, a delete returns the label to Next before observers see the delete.
        if (this.inputIme == INPUT_IME.TIME)
            setDoneMode(false);
        inputNumber = NumpadInput.makeDeleteInput();
        notifyObservers();
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void show() {
    }


    @Override
    public void initVariables() {
        observers = new ArrayList<IObserver>();
    }

    public void makeDismissBackgroundTransparent() {
        ltDismiss.setBackgroundColor(UIHelper.getResourceColor(android.R.color.transparent));
    }

    public boolean isOpening() {
        return getVisibility() == VISIBLE;
    }

    public void dismissPad() {
        // Observers get the finished input before the view hides and before the listener's
        // onDismiss runs.
        inputNumber = NumpadInput.makeFinishedInput();
        notifyObservers();

        setVisibility(View.GONE);
        if (getNumPadViewListener() != null)
            getNumPadViewListener().onDismiss();
    }

    public void setDoneMode(boolean isDoneMode) {
        this.isDoneMode = isDoneMode;

        // In SIMPLE mode only the flag changes, and the label keeps its text.
        if (this.inputIme == INPUT_IME.TIME)
            lblNext.setText(UIHelper.getResourceString(getContext(), isDoneMode ? R.string.label_done : R.string.label_next));
    }

    /**
     * Changes appearance only: the label reads Done, but clicks still branch on isDoneMode. The
     * dismiss area is hidden, so taps outside the container no longer close the pad.
     */
    public void setupViewForAddLane() {
        ltDismiss.setVisibility(GONE);
        lblNext.setBackgroundResource(R.drawable.rounded_numpad_button_white);
        lblNext.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color));
        lblNext.setText(getContext().getResources().getString(R.string.label_done));

    }

    @Override
    public void removeObserver(IObserver o) {
        observers.remove(o);
    }

    @Override
    public void addObserver(IObserver o) {
        observers.add(o);
    }

    @Override
    public void notifyObservers() {
        for (IObserver o : observers) {
            o.update(this, inputNumber);
        }
    }

    @Override
    public void display(IObserver observer, boolean isDoneMode) {
        if (getVisibility() != View.VISIBLE)
            setVisibility(View.VISIBLE);
        // Shows the pad if it is hidden and sets the label mode for the field being edited.
        setDoneMode(isDoneMode);
    }

    @Override
    public void doLayout(int top, int left) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        // A negative left means centred: margin 0 plus CENTER_HORIZONTAL, where -1 is
        // RelativeLayout.TRUE. doLayout(80, -1) gives margins (0, 80, 0, 0), centred; doLayout(80,
        // 40) gives (40, 80, 0, 0).
        params.setMargins(left >= 0 ? left : 0, top, 0, 0);
        if (left < 0)
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        container.setLayoutParams(params);
    }

    /**
     * Each factory sets one kind of input: delete, next, finished or a digit value. value is
     * meaningful only when all three flags are false, since the other factories leave it 0.
     */
    public static class NumpadInput {
        private boolean isDeleted;
        private boolean isNext;
        private boolean isFinished;
        private int value;

        public static NumpadInput makeDeleteInput() {
            NumpadInput input = new NumpadInput();
            input.isDeleted = true;
            return input;
        }

        public static NumpadInput makeNextInput() {
            NumpadInput input = new NumpadInput();
            input.isNext = true;
            return input;
        }

        public static NumpadInput makeFinishedInput() {
            NumpadInput input = new NumpadInput();
            input.isFinished = true;
            return input;
        }

        public static NumpadInput makeValueInput(int value) {
            NumpadInput input = new NumpadInput();
            input.value = value;
            return input;
        }

        public boolean isDeleted() {
            return this.isDeleted;
        }

        public boolean isNext() {
            return this.isNext;
        }

        public boolean isFinished() {
            return this.isFinished;
        }

        public int getValue() {
            return this.value;
        }
    }

    public interface NumPadViewListener {
        void onDismiss();
    }

    public void setInputFormat(INPUT_IME inputIme) {
        this.inputIme = inputIme;
    }
}
