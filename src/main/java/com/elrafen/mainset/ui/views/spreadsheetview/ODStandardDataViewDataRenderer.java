/*
 * Turns field values into cell text by trying a fixed chain of renderers in order: a date renderer
 * first, then a catch-all renderer. The first non-null result is used, and if every renderer
 * returns null the result is an empty string. Both renderers are given the cell's view, because
 * the date renderer reads its output format from a tag on that view.
 */
package com.elrafen.mainset.ui.views.spreadsheetview;

import android.text.TextUtils;
import android.view.View;

import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.widgets.CustomDataRenderers;
import com.elrafen.dataviews.widgets.IDataRenderer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ODStandardDataViewDataRenderer extends CustomDataRenderers.CustomDataRenderer {
	/**
	 * A single shared instance holds the renderer chain that the static entry points use.
	 */
	private static final ODStandardDataViewDataRenderer instance = new ODStandardDataViewDataRenderer();
	private List<IDataRenderer> renderers;
	private ODStandardDataViewDataRenderer() {
		renderers = new ArrayList<>();
		// The order matters because the catch-all renderer matches every field. A Date value must
		// reach the date renderer first.
		renderers.add(new DateTimeStandardDataRenderer());
		renderers.add(new StandardDataRender());
	}
	private String renderString(String field, Object value, View view) {
		for (IDataRenderer renderer : renderers) {
			// DateTimeStandardDataRenderer extends StandardDataRender, so this check passes for
			// both renderers and each one gets the view.
			if (renderer instanceof StandardDataRender) {
				((StandardDataRender) renderer).setCurrentView(view);
			}
			String renderValue = renderer.render(field, value, null);
			if (renderValue != null) {
				return renderValue;
			}
		}
		return "";
	}

	public static String getValueOfField(String fieldName, Object mainObject) {
		return "";
	}
	/**
	 * Renders the field value through the registered renderers; returns an empty string
	 * when isFreezeTable is false.
	 */
	public static String getValueFieldName(String fieldName, Object fieldValue, View currentView
			, DataTableViewSpecification spec, boolean isFreezeTable){
		if(!isFreezeTable) { return "";}
		return instance.renderString(fieldName, fieldValue, currentView);
	}

	private class StandardDataRender extends CustomDataRenderers.CustomDataRenderer {
		private View currentView;

		@Override
		protected boolean isMatch(String field) {
			return true;
		}

		public void setCurrentView(View currentView) {
			this.currentView = currentView;
		}

		protected String formatValue(Object value) {
            if (value == null) {
                return getEmptyValue();
            }
			return String.valueOf(value);
		}
		protected String getEmptyValue() {
            return "NA";
        }

		protected boolean isMatchDataType(Object value) {
			return value == null || value instanceof String;
		}

		@Override
		protected String getValue(String objectValue, Object entity, DataTableViewSpecification dataPageSpecification) {
			// Null and String values are formatted here, so null shows as "NA". Any other type is
			// left to the base renderer.
			return isMatchDataType(entity) ? formatValue(entity) : super.getValue(objectValue, entity, dataPageSpecification);
		}

		protected String getDataFormat() {
			// this will fail if multiple threads call this.
	    	Object format = currentView.getTag(R.id.tag_output_format);
	    	if (format instanceof  String) {
	    		return (String) format;
			}
	    	return null;
		}

	}

	private class DateTimeStandardDataRenderer extends StandardDataRender {

		private String defaulOutputFormat = "dd/MM/yyyy";
		@Override
		protected boolean isMatchDataType(Object value) {
			return value instanceof Date;
		}

		@Override
		protected String formatValue(Object value) {
			Date dateValue = (Date) value;
			String provideFormat = getDataFormat();
			// Falls back to "dd/MM/yyyy" when the view has no format tag or its tag is empty.
			provideFormat = TextUtils.isEmpty(provideFormat) ? defaulOutputFormat : provideFormat;
			return DateFormatUtils.Companion.dateToString(dateValue, provideFormat);
		}
	}

	public static class ObjectDataRender extends CustomDataRenderers.CustomDataRenderer {

		@Override
		protected boolean isMatch(String fieldName) {
			return true;
		}

		@Override
		protected boolean isHiddenField(String fieldName, Object object,
				DataTableViewSpecification dataPageSpecification) {
			return false;
		}
	}
}
