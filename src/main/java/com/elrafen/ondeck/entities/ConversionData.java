/*
 * Looks up pool-size conversions by stroke id and stroke text, and turns an integer value into its
 * converted form. A map from stroke id to StrokeConversion entries is filled through
 * addStrokeConversion. Lookups take the first entry whose stroke text contains the given value,
 * then either list its source pool sizes or filter its Conversion items by a pool tag. Each
 * Conversion carries a Calculation that applies an addend and a multiplier in a chosen order.
 */
package com.elrafen.ondeck.entities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversionData {

	private Map<Integer, List<StrokeConversion>> conversionMap;

	public ConversionData() {
		super();
		setConversionMap(new HashMap<Integer, List<StrokeConversion>>());
	}

	public Map<Integer, List<StrokeConversion>> getConversionMap() {
		return conversionMap;
	}

	public void setConversionMap(Map<Integer, List<StrokeConversion>> conversionMap) {
		this.conversionMap = conversionMap;
	}

	/**
	 * Replaces any list already stored under the same key rather than merging with it.
	 */
	public void addStrokeConversion(int key, List<StrokeConversion> strokeConvertions) {
		conversionMap.put(key, strokeConvertions);
	}

	/**
	 * Only the first StrokeConversion whose stroke text contains the value is used, even if later
	 * entries also match; an unknown stroke id or no match gives a new empty list.
	 */
	public List<String> getAvailablePools(int strokeId, String eventStrokeDataValue) {
		List<StrokeConversion> strokeConversions = conversionMap.get(strokeId);
		if (strokeConversions != null) {
			for (StrokeConversion strokeConversion : strokeConversions) {
				if (strokeConversion.getStroke().indexOf(eventStrokeDataValue) >= 0) {
					return strokeConversion.getPools();
				}
			}
		}
		return new ArrayList<String>();
	}

	/**
	 * Uses the same first-match rule as getAvailablePools, then filters that entry's conversions
	 * by pool tag; with no match the result is a new empty list.
	 */
	public List<Conversion> getConversions(int strokeId, String eventStrokeDataValue, String fromPoolTag) {
		List<StrokeConversion> strokeConversions = conversionMap.get(strokeId);
		if (strokeConversions != null) {
			for (StrokeConversion strokeConversion : strokeConversions) {
				if (strokeConversion.getStroke().contains(eventStrokeDataValue)) {
					return strokeConversion.getConversions(fromPoolTag);
				}
			}
		}
		return new ArrayList<ConversionData.Conversion>();
	}



	public static class StrokeConversion {
		private String stroke;
		private List<Conversion> poolConversionList;


		public StrokeConversion() {
			setPoolConversionList(new ArrayList<ConversionData.Conversion>());
		}

		public String getStroke() {
			return stroke;
		}

		public void setStroke(String stroke) {
			this.stroke = stroke;
		}

		public List<Conversion> getPoolConversionList() {
			return poolConversionList;
		}

		public void setPoolConversionList(List<Conversion> poolConversionList) {
			this.poolConversionList = poolConversionList;
		}

		/**
		 * Returns the source pool size of every conversion in list order, so duplicates stay.
		 */
		public List<String> getPools() {
			List<String> pools = new ArrayList<String>();
			for (Conversion conversion : poolConversionList) {
				pools.add(conversion.getFromPoolSize());
			}
			return pools;
		}

		/**
		 * Matches by substring, so a tag matches every source pool size that contains it, and an
		 * empty tag matches all of them.
		 */
		public List<Conversion> getConversions(String fromPoolTag) {
			List<Conversion> conversions = new ArrayList<ConversionData.Conversion>();
			for (Conversion conversion : poolConversionList) {
				if (conversion.getFromPoolSize().contains(fromPoolTag)) {
					conversions.add(conversion);
				}
			}
			return conversions;
		}

	}

	public static class Conversion {
		private String fromPoolSize = "";
		private String toPoolSize = "";
		/**
		 * The default addend 0 and multiplier 1 give back the input value unchanged.
		 */
		private Calculation calculation = new Calculation(0, 1);

		public String getFromPoolSize() {
			return fromPoolSize;
		}
		public void setFromPoolSize(String fromPoolSize) {
			this.fromPoolSize = fromPoolSize;
		}
		public String getToPoolSize() {
			return toPoolSize;
		}
		public void setToPoolSize(String toPoolSize) {
			this.toPoolSize = toPoolSize;
		}
		public Calculation getCalculation() {
			return calculation;
		}
		public void setCalculation(Calculation calculation) {
			this.calculation = calculation;
		}

	}

	public static class Calculation {
		private float plusValue = 0;
		private float multipleValue = 1;
		private boolean isPlusFirst = false;

		public Calculation(float plusValue, float multipleValue) {
			super();
			this.plusValue = plusValue;
			this.multipleValue = multipleValue;
			isPlusFirst = false;
		}
		public Calculation(float plusValue, float multipleValue, boolean isPlusFirst) {
			super();
			this.plusValue = plusValue;
			this.multipleValue = multipleValue;
			this.isPlusFirst = isPlusFirst;
		}
		/**
		 * With value 3000, plus 1.5 and multiple 1.1, the default order gives round(3000*1.1 +
		 * 150) = 3450, while plus-first gives round((3000 + 150)*1.1) = 3465.
		 */
		public int calculate(int instantValue) {
			// plusValue is scaled by 100 before it is applied
			if (isPlusFirst) {
				return Math.round((instantValue + plusValue*100)*multipleValue);
			} else {
				return Math.round(instantValue*multipleValue + plusValue*100);
			}
		}
	}


}
