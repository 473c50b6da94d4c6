/*
 * Decides which person fields are hidden for a data view, based on the list of fields it may
 * display. Certain fields are shown only when one of two swimmer-info entries is displayed. Other
 * names are first mapped to their column name through ClientModuleData. The getVisibility methods
 * return a fixed hidden value for a hidden field and only otherwise read the person's value
 * through the given function.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.dataviews.models.ClientModuleData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

public class DataViewAMAInfo extends ODObject implements IAMAData {
	/**
	 * These fields skip the normal column check; their visibility depends only on whether a
	 * swimmer-info entry is in the display list.
	 */
	public static List<String> bypassedFields = Arrays.asList("swimmer_identity"
			,"dt_last_registered","dt_last_reg_gen","season","reg_status","disability"
			,"disabilities","ethnic","ethnicity","hs_graduation","citizen","bnewsletter");

	public static List<String> lessonOnlyFields = Arrays.asList("account_status","admin_type"
			,"tum_admin","touchpad_admin","account_status_id");

	private List<String> displayFields = new ArrayList<String>();

	private List<Integer> displayGroupFields = new ArrayList<>();

	private MetaData metadata;
	private MetaItem errors;

	/**
	 * An empty or null display list hides nothing; otherwise a name with no mapped column is
	 * checked as it stands, so with display list ["email"] the field "email" is shown and "phone"
	 * is hidden.
	 */
	@Override
	public boolean isHiddenField(String fieldName) {
		if (displayFields == null || displayFields.size() == 0) {
			return false;
		}

		if (bypassedFields.contains(fieldName)) {
			return !(displayFields.contains("us_swimmer_info") || displayFields.contains("uk_swimmer_info"));
		}

		String myField = ClientModuleData.getMissMatchColumn(fieldName);

		if (myField == null) {
			myField = fieldName;
		}

		return !displayFields.contains(myField);
	}

	/**
	 * The method is not called for a hidden field, so the person's getter never runs in that case.
	 */
	public String getVisibilityString(String field, Person person, Function<Person, String> method) {
		if (this.isHiddenField(field)) {
			return Constants.HIDDEN_STRING_VALUE;
		}
		return method.apply(person);
	}

	public Integer getVisibilityInteger(String field, Person person, Function<Person, Integer> method) {
		if (this.isHiddenField(field)) {
			return Constants.HIDDEN_INT_VALUE;
		}
		return method.apply(person);
	}

	public Long getVisibilityLong(String field, Person person, Function<Person, Long> method) {
		if (this.isHiddenField(field)) {
			return Constants.HIDDEN_LONG_VALUE;
		}
		return method.apply(person);
	}

	public List<String> getDisplayFields() {
		return displayFields;
	}

	public List<Integer> getDisplayGroupFields() {
		return displayGroupFields;
	}

	public void setDisplayGroupFields(List<Integer> displayGroupFields) {
		this.displayGroupFields = displayGroupFields;
	}

	public MetaData getMetadata() {
		return metadata;
	}

	public void setMetadata(MetaData metadata) {
		this.metadata = metadata;
	}

	public MetaItem getErrors() {
		return errors;
	}

	public void setErrors(MetaItem errors) {
		this.errors = errors;
	}


}
