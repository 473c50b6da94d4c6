/*
 * Turns a swim time entered for one distance into the same pace over other distances. The user
 * types a time on the NumPadView, which feeds ttvSourceTime. When the pad closes,
 * onSourceTimeChanged divides that time by the selected distance and stores the result as the
 * per-unit pace in averagePercentages. Each distance button then sets a new destination distance
 * and calls convert. convert rescales the source time to that distance and fills the 25, 50 and
 * 100 split averages, while displayAverageControls shows only the splits no longer than the
 * distance. reset returns everything to 25 m with zero pace, both on start and when reload is
 * tapped.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.views.NumPadView;
import com.elrafen.ondeck.ui.views.ObservrableTimeView;
import com.elrafen.ondeck.ui.views.TimeTickerView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class PaceCalculatorFragment extends BaseFragment {

	/**
	 * Unit of a swim distance
	 */
	public enum DISTANCE_UNIT {
		METER,
		YARD,
	}

	/**
	 * reset replaces these values in onStart, so the starting values here only apply before the
	 * first start.
	 */
	private int sourceDistance = 0;
	private int destinationDistance = 25;

	private DISTANCE_UNIT sourceUnit = DISTANCE_UNIT.METER;
	private DISTANCE_UNIT destinationUnit = DISTANCE_UNIT.METER;

	private SplitTime selectedSplitTime;
	/**
	 * Time for a single distance unit, in whatever units SplitTime.toPercentages returns;
	 * multiplying it by a distance gives the time for that distance. It stays zero until a time is
	 * entered.
	 */
	private float averagePercentages;

	// NumPad View
	private NumPadView numPadView;

	// UI Controls
	private ObservrableTimeView ttvSourceTime;
	private TimeTickerView ttvAvg25, ttvAvg50, ttvAvg100;
	private ToggleButton btn25, btn50, btn100, btn200, btn400, btn500, btn800, btn1000,  btn1500, btn1650;

	/**
	 * Default constructor
	 */
	public PaceCalculatorFragment() {
		this.viewName = PaceCalculatorFragment.class.getSimpleName();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pace_calculator_fm, container, false);
		initUIControls(view);

		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so coming back to the fragment clears any entered time and distance
		// selection.
		reset();
	}

	@Override
	protected void initUIControls(View parentView) {
		super.initUIControls(parentView);
		numPadView = parentView.findViewById(R.id.numPadView);

		ttvSourceTime = parentView.findViewById(R.id.ttvSourceTime);
		// Registers the time view as an observer of the pad and gives it the pad as its source, so
		// typed digits reach ttvSourceTime.
		numPadView.addObserver(ttvSourceTime);
		ttvSourceTime.setObservrable(numPadView);

		ttvAvg25 = parentView.findViewById(R.id.ttvAvg25);
		ttvAvg50 = parentView.findViewById(R.id.ttvAvg50);
		ttvAvg100 = parentView.findViewById(R.id.ttvAvg100);

		btn25 = (ToggleButton)parentView.findViewById(R.id.btn25);
		btn50 = (ToggleButton)parentView.findViewById(R.id.btn50);
		btn100 = (ToggleButton)parentView.findViewById(R.id.btn100);
		btn200 = (ToggleButton)parentView.findViewById(R.id.btn200);
		btn400 = (ToggleButton)parentView.findViewById(R.id.btn400);
		btn500 = (ToggleButton)parentView.findViewById(R.id.btn500);
		btn800 = (ToggleButton)parentView.findViewById(R.id.btn800);
		btn1000 = (ToggleButton)parentView.findViewById(R.id.btn1000);
		btn1500 = (ToggleButton)parentView.findViewById(R.id.btn1500);
		btn1650 = (ToggleButton)parentView.findViewById(R.id.btn1650);

		numPadView.setNumPadViewListener(new NumPadView.NumPadViewListener() {
			@Override
			public void onDismiss() {
				// The pace is recomputed only when the pad closes, using the last split the time
				// view holds.
				onSourceTimeChanged(ttvSourceTime.getLastSplitTime());
			}
		});

		ttvSourceTime.setDigitsWrapContent();
		ttvAvg25.setDigitsWrapContent();
		ttvAvg50.setDigitsWrapContent();
		ttvAvg100.setDigitsWrapContent();

		parentView.findViewById(R.id.btnReload).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reset();
			}
		});

		// Each distance button follows the same steps: clear all toggles, check itself, store its
		// distance and unit, update which splits show, then recompute from the current pace. This
		// order matters because displayAverageControls and convert both read the
		// destinationDistance set just before them.
		btn100.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetToggleButtons();

				btn100.setChecked(true);

				// set destination values
				setDistanceValues(100, DISTANCE_UNIT.METER);
				displayAverageControls();
				convert();
			}
		});

		// The 500, 1000 and 1650 buttons store yards; all the other buttons store meters.
		btn1000.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetToggleButtons();

				btn1000.setChecked(true);

				// set destination values
				setDistanceValues(1000, DISTANCE_UNIT.YARD);
				displayAverageControls();
				convert();
			}
		});

		btn1500.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetToggleButtons();

				btn1500.setChecked(true);

				// set destination values
				setDistanceValues(1500, DISTANCE_UNIT.METER);
				displayAverageControls();
				convert();
			}
		});

		btn1650.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetToggleButtons();

				btn1650.setChecked(true);

				// set destination values
				setDistanceValues(1650, DISTANCE_UNIT.YARD);
				displayAverageControls();
				convert();
			}
		});

		btn200.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetToggleButtons();

				btn200.setChecked(true);

				// set destination values
				setDistanceValues(200, DISTANCE_UNIT.METER);
				displayAverageControls();
				convert();
			}
		});

		btn25.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetToggleButtons();

				btn25.setChecked(true);

				// set destination values
				setDistanceValues(25, DISTANCE_UNIT.METER);
				displayAverageControls();
				convert();
			}
		});

		btn400.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetToggleButtons();

				btn400.setChecked(true);

				// set destination values
				setDistanceValues(400, DISTANCE_UNIT.METER);
				displayAverageControls();
				convert();
			}
		});

		btn50.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetToggleButtons();

				btn50.setChecked(true);

				// set destination values
				setDistanceValues(50, DISTANCE_UNIT.METER);
				displayAverageControls();
				convert();
			}
		});

		btn500.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetToggleButtons();

				btn500.setChecked(true);

				// set destination values
				setDistanceValues(500, DISTANCE_UNIT.YARD);
				displayAverageControls();
				convert();
			}
		});

		btn800.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetToggleButtons();

				btn800.setChecked(true);

				// set destination values
				setDistanceValues(800, DISTANCE_UNIT.METER);
				displayAverageControls();
				convert();
			}
		});
	}

	/**
	 * Restores a 25 m selection with zero pace: a new SplitTime, btn25 checked, every time view
	 * cleared, and only the 25 split visible, which matches what displayAverageControls gives for
	 * 25.
	 */
	protected void reset() {
		sourceDistance = 25;
		sourceUnit = DISTANCE_UNIT.METER;

		destinationDistance = 25;
		destinationUnit = DISTANCE_UNIT.METER;

		selectedSplitTime = new SplitTime();
		averagePercentages = 0.0F;

		resetToggleButtons();
		btn25.setChecked(true);

		ttvSourceTime.reset();
		ttvAvg25.reset();
		ttvAvg25.setVisibility(View.VISIBLE);
		ttvAvg50.reset();
		ttvAvg50.setVisibility(View.GONE);
		ttvAvg100.reset();
		ttvAvg100.setVisibility(View.GONE);
	}

	private void resetToggleButtons() {
		btn100.setChecked(false);
		btn1000.setChecked(false);
		btn1500.setChecked(false);
		btn1650.setChecked(false);
		btn200.setChecked(false);
		btn25.setChecked(false);
		btn400.setChecked(false);
		btn50.setChecked(false);
		btn500.setChecked(false);
		btn800.setChecked(false);
	}

	private void convert() {
		// An analytics action is sent on every conversion, including each distance tap.
		sendGoogleAnalyticsActionTracking("CoolTools", "paceCalc");

		// set source time
		ttvSourceTime.setTime(new SplitTime(roundTime(averagePercentages * destinationDistance)));

		// set 25 average time
		ttvAvg25.setTime(new SplitTime(roundTime(averagePercentages * 25)));

		// Example: a source time whose toPercentages is 6000, entered at 100, gives a pace of 60.
		// Tapping 200 then sets the source to 12000 and the splits to 1500, 3000 and 6000. Longer
		// splits are set only when the distance exceeds them, matching the visible views; hidden
		// views keep their old values.
		if (destinationDistance > 25) {
			// set 50 average time
			ttvAvg50.setTime(new SplitTime(roundTime(averagePercentages * 50)));

			if (destinationDistance > 50) {
				// set 100 average time
				ttvAvg100.setTime(new SplitTime(roundTime(averagePercentages * 100)));
			}
		}
	}

	/**
	 * Example: at 50 the 25 and 50 splits are shown and 100 is hidden; at 25 only the 25 split is
	 * shown.
	 */
	private void displayAverageControls() {
		ttvAvg25.setVisibility(View.VISIBLE);

		ttvAvg50.setVisibility(View.GONE);
		ttvAvg100.setVisibility(View.GONE);

		if (destinationDistance > 25) {
			ttvAvg50.setVisibility(View.VISIBLE);
		}

		if (destinationDistance > 50) {
			ttvAvg100.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The source distance and unit follow the destination only while sourceDistance is zero or the
	 * selected time gives zero from toPercentages. Otherwise they keep their earlier values.
	 */
	private void setDistanceValues(int distance, DISTANCE_UNIT distanceUnit) {
		destinationDistance = distance;
		destinationUnit = distanceUnit;

		if (sourceDistance == 0 || selectedSplitTime.toPercentages() == 0) {
			sourceDistance = distance;
			sourceUnit = distanceUnit;
		}
	}

	/**
	 * Rounds to a whole number and sends values whose float text ends in ".5" upward, so 12.5
	 * returns 13. DecimalFormat "##" rounds half-even by default, which would give 12. Other
	 * values go through the formatter, so 12.6 gives 13 and 12.4 gives 12. Locale.US keeps "." as
	 * the decimal separator so the text parses back.
	 */
	private int roundTime(float time) {
		DecimalFormat df = new DecimalFormat("##", DecimalFormatSymbols.getInstance(Locale.US));
		String  timeString = String.valueOf(time);

		if(timeString.endsWith(".5")){
			return (int)time + 1;
		}

		time = Float.parseFloat(df.format(time));
		return (int)time;
	}

	/**
	 * destinationDistance is only ever 25 or a button distance, so it is at least 25 and the
	 * division never divides by zero. The 1.0f factor keeps the fractional part, so 6000 at 100
	 * gives 60.0.
	 */
	private void onSourceTimeChanged(SplitTime tempSplitTime) {
		selectedSplitTime = tempSplitTime;
		averagePercentages = 1.0f * selectedSplitTime.toPercentages() / destinationDistance;
		convert();
	}

	@Override
	public boolean handleBackPressed() {
		// Back closes an open number pad and is consumed; otherwise false lets normal back
		// handling run.
		if(numPadView.isOpening()) {
			numPadView.dismissPad();
			return true;
		}
		return false;
	}

	@Override
	public void viewFirstShown() {
		super.viewFirstShown();
		// Screen tracking starts only when the view is first shown, after the parent's first-show
		// handling.
		startGoogleAnalyticsScreenTracking("PaceCalculator");
	}
}
