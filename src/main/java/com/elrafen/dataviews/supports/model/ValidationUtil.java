/*
 * Static helpers for blank checks on strings, collections, arrays and maps, plus guards that throw
 * a caller-supplied exception when a condition holds. It also has tolerance-based zero-price
 * checks and null-aware equality. A string counts as empty when it is null or only whitespace, and
 * the string helpers build on that rule.
 */
package com.elrafen.dataviews.supports.model;

import java.util.Collection;
import java.util.Map;

public class ValidationUtil {
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public  static Boolean containsText(String s) {
		if (s != null && s.trim().length() > 0) {
			return true;
		}
		return false;
	}

	public static String trim(String s) {
		// Blank input yields "" rather than null. Otherwise only leading and trailing whitespace
		// runs are removed, so "  a b  " becomes "a b".
		return isNullOrEmpty(s) ? "" : s.replaceAll("\\s+$", "").replaceAll("^\\s+", "");
	}

	/**
	 * Splits the lowercased second argument into words and returns true if any word occurs as a
	 * substring of the lowercased first. For example, ("Blue Ocean", "red ocean") matches on
	 * "ocean". If either argument is blank the result is false.
	 */
	public static Boolean containsKeywords(String containedString, String containerString) {
		if (containedString != null && containedString.trim().length() > 0 && containerString != null
				&& containerString.trim().length() > 0) {
			containerString = trim(containerString.toLowerCase());
			String[] keywords = containerString.split("\\s+");
			for (String keyword : keywords) {
				if (containedString.toLowerCase().indexOf(keyword) >= 0) {
					return true;
				}
			}
		}
		return false;
	}

    /******************
     * work with Collection<T>
     ****************/
    public static boolean isNullOrEmpty(Collection<?> collection) {
        return  (collection == null || collection.isEmpty());
    }

    /******************
     * work with T[]
     ****************/
    public static <T> boolean isNullOrEmpty(T[] collection) {
        return  (collection == null || collection.length == 0);
    }

    public static boolean isNullOrEmpty(Map<?, ?> map) {
        return  (map == null || map.isEmpty());
    }

    public static void throwIfNotNull(Object object, RuntimeException exception) {
        if (object != null) {
            throw exception;
        }
    }

    public static void throwIfTrue(boolean condition, RuntimeException exception) {
        if (condition) {
            throw exception;
        }
    }

    public static void throwIfNull(Object object, RuntimeException exception) {
        if (object == null) {
            throw exception;
        }
    }

    public static void throwIfNullOrEmpty(String str, RuntimeException exception) {
        if (isNullOrEmpty(str)) {
            throw exception;
        }
    }

    /**
     * Any value within 0.1 of zero counts as zero, so 0.05 and -0.09 are zero but 0.1 is not.
     */
    public static boolean isZeroPrice(float price) {
        return Math.abs(price) < 0.1F;
    }

    public static boolean isZeroPrice(double price) {
        return Math.abs(price) < 0.1;
    }

    public static <T extends Exception> void throwIfNull(Object object, T exception) throws T {
        if (object == null) {
            throw exception;
        }
    }

    public static <T extends Exception> void throwIfNotNull(Object object, T exception) throws T {
        if (object != null) {
            throw exception;
        }
    }

    public static <T extends Exception> void throwIfNullOrEmpty(String str, T exception) throws T {
        if (str == null || str.trim().length() == 0) {
            throw exception;
        }
    }

    /**
     * All blank values count as equal, so null, "" and " " match each other. A non-blank first
     * value needs an exact, case-sensitive equals, so "a" and "a " differ.
     */
    public static boolean sameText(String text1, String text2) {
        if (isNullOrEmpty(text1)) {
            return isNullOrEmpty(text2);
        }
        return text1.equals(text2);
    }

    public static <T> boolean same(T object1, T object2) {
        if (object1 == null) {
            return object2 == null;
        }
        if (object2 == null) {
            return false;
        }
        return object1.equals(object2);
    }
}
