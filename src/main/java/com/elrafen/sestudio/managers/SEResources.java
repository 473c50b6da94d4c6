/*
 * Resources that rewrite the text they return and redirect two icon ids. Text getters run their
 * result through changeImpl, and value getters rewrite the string of the TypedValue they fill.
 * Drawable and resource-name lookups first map the id through changeDrawableIdImpl, while the
 * parseBundle overrides only delegate. getStringWithoutChangeByLocator is the one way to read a
 * string unchanged, and changeImpl is static so other code can apply the same rewriting.
 */
package com.elrafen.sestudio.managers;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.elrafen.gomotion.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class SEResources extends Resources {
	public SEResources(AssetManager assets, DisplayMetrics metrics, Configuration config) {
		super(assets, metrics, config);
	}

	@Override
	public void parseBundleExtras(XmlResourceParser parser, Bundle outBundle) throws XmlPullParserException, IOException {
		super.parseBundleExtras(parser, outBundle);
	}

	@Override
	public Drawable getDrawable(int id) throws NotFoundException {
		return super.getDrawable(changeDrawableIdImpl(id));
	}

	@Override
	public String getResourcePackageName(int resid) throws NotFoundException {
		// Name lookups use the remapped id too, so the two generic icons report the names of
		// icon_parent.
		return super.getResourcePackageName(changeDrawableIdImpl(resid));
	}

	@Override
	public String getResourceTypeName(int resid) throws NotFoundException {
		return super.getResourceTypeName(changeDrawableIdImpl(resid));
	}

	@Override
	public String getResourceEntryName(int resid) throws NotFoundException {
		return super.getResourceEntryName(changeDrawableIdImpl(resid));
	}

	@Override
	public Drawable getDrawable(int id, Theme theme) throws NotFoundException {
		int drbleId = changeDrawableIdImpl(id);
		return super.getDrawable(drbleId, theme);
	}

	@Override
	public void parseBundleExtra(String tagName, AttributeSet attrs, Bundle outBundle) throws XmlPullParserException {
		super.parseBundleExtra(tagName, attrs, outBundle);
	}

	@Override
	public String getString(int id) throws NotFoundException {
		return changeImpl(super.getString(id));
	}

	/**
	 * Plain super.getString, skipping changeImpl, for callers that need the resource text as
	 * stored.
	 */
	public String getStringWithoutChangeByLocator(int id) {
		return super.getString(id);
	}

	@Override
	public String getString(int id, Object... formatArgs) throws NotFoundException {
		return changeImpl(super.getString(id, formatArgs));
	}

	@Override
	public void getValue(int id, TypedValue outValue, boolean resolveRefs) throws NotFoundException {
		super.getValue(id, outValue, resolveRefs);
		changeTypedValue(outValue);
	}

	private void changeTypedValue(TypedValue typedValue) {
		// The string is rewritten in place after super fills it. A value with no string, such as a
		// colour or integer, keeps null, and a styled string loses its spans through toString.
		typedValue.string = changeImpl(typedValue.string == null ? null : typedValue.string.toString());
	}

	@Override
	public void getValue(String name, TypedValue outValue, boolean resolveRefs) throws NotFoundException {
		super.getValue(name, outValue, resolveRefs);
		changeTypedValue(outValue);
	}

	@Override
	public void getValueForDensity(int id, int density, TypedValue outValue,
								   boolean resolveRefs) throws NotFoundException {
		super.getValueForDensity(id, density, outValue, resolveRefs);
		changeTypedValue(outValue);
	}

	@Override
	public CharSequence getQuantityText(int id, int quantity) throws NotFoundException {
		return changeImpl(super.getQuantityText(id, quantity).toString());
	}

	@Override
	public CharSequence getText(int id) throws NotFoundException {
		// Text is flattened with toString before rewriting, so this returns a plain String without
		// styling.
		return changeImpl(super.getText(id).toString());
	}

	@Override
	public CharSequence[] getTextArray(int id) throws NotFoundException {
		CharSequence[] values = super.getTextArray(id);
		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				// Each element is replaced in the array super returned, and that same array is
				// returned.
				values[i] = changeImpl(values[i].toString());
			}
		}
		return values;
	}

	@Override
	public String[] getStringArray(int id) throws NotFoundException {
		String[] values = super.getStringArray(id);
		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				values[i] = changeImpl(values[i]);
			}
		}
		return values;
	}

	@Override
	public Drawable getDrawableForDensity(int id, int density, Theme theme) {
		return super.getDrawableForDensity(changeDrawableIdImpl(id), density, theme);
	}

	@Override
	public String getQuantityString(int id, int quantity, Object... formatArgs) throws NotFoundException {
		return changeImpl(super.getQuantityString(id, quantity, formatArgs));
	}

	@Override
	public String getQuantityString(int id, int quantity) throws NotFoundException {
		return changeImpl(super.getQuantityString(id, quantity));
	}

	@Override
	public CharSequence getText(int id, CharSequence def) {
		return changeImpl(super.getText(id, def).toString());
	}

	// Swaps the generic app icons for this app's own icon.
	private int changeDrawableIdImpl(int drawableId) {
		if(drawableId == (R.drawable.mainset_app_small_icon)
				|| drawableId == R.drawable.gm_mainset_app_icon ){
			return R.drawable.icon_parent;
		}
		return drawableId;
	}

	// Rewrites swim-specific wording in resource text into generic member/group terms.
	public static String changeImpl(String value) {
		if (value == null) return null;

		// Paths of file-based resources start with res/ and are returned untouched so file names
		// are not renamed.
		if (value.startsWith("res/")) return value;

		// Each replaceAll takes a regular expression and is case-sensitive, so every
		// capitalisation has its own line, and a replacement also applies inside longer words.
		String string = new String(value);
		// Because the singular forms are replaced first, plurals are already rewritten here:
		// "Swimmers" becomes "Members" on this line.
		string = string.replaceAll("Swimmer", "Member");
		string = string.replaceAll("SWIMMER", "MEMBER");
		string = string.replaceAll("swimmer", "member");
		string = string.replaceAll("Swimmers:", "Members:");
		string = string.replaceAll("[^-_]Swimmer", "$1Member");
		string = string.replaceAll("[^-_]swimmer", "$1member");
		string = string.replaceAll("[^-_]Swimmers", "$1Members");
		string = string.replaceAll("[^-_]swimmers", "$1members");
		string = string.replaceAll("Swimmers", "Members");
		string = string.replaceAll("SWIMMERS", "MEMBERS");
		string = string.replaceAll("swimmers", "members");
		// The roster group phrases go first so that "Roster Group" becomes "Member Group" rather
		// than "Group Group" via the Roster line below.
		string = string.replaceAll("Roster Group", "Member Group");
		string = string.replaceAll("Roster group", "Member group");
		string = string.replaceAll("roster group", "member group");
		string = string.replaceAll("ROSTER GROUP", "MEMBER GROUP");
		string = string.replaceAll("[^-_]roster group", "member group");
		string = string.replaceAll("Roster", "Group");
		string = string.replaceAll("ROSTER", "GROUP");
		// Lower-case roster changes only when followed by a space and not by "group", so "edit
		// roster now" becomes "edit group now" while "roster." stays as it is.
		string =  string.replaceAll("roster (?!group)", "group ");
		string = string.replaceAll("Rosters", "Groups");
		string = string.replaceAll("ROSTERS", "GROUPS");
		// Same rule for the plural: "rosters list" becomes "groups list", but "rosters" at the end
		// of the text is left unchanged.
		string = string.replaceAll("rosters (?!group)", "groups ");
		string = string.replaceAll("selectedsquad", "selected member");
		// Both spellings of the old app name are replaced with the new product name wherever they
		// occur.
		string = string.replaceAll("OnDeck", "SportsEngine Motion");
		string = string.replaceAll("Ondeck", "SportsEngine Motion");
		string = string.replaceAll("[^-_]OnDeck", "$1SE Studio");
		string = string.replaceAll("[^-_]Ondeck", "$1SE Studio");
		return string;
	}
}
