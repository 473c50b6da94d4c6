/*
 * Keeps a coach's deck pass record where most values sit in small wrappers whose readers decide
 * what a missing value means. Field hands back its raw value, DateField lets callers test for a
 * missing date, and BooleanField and IntField swap a missing value for false or 0. Each wrapper
 * field starts as an empty wrapper, so a record built with the no-argument constructor gives back
 * wrappers rather than null.
 */
package com.elrafen.ondeck.entities;

import java.io.Serializable;
import java.util.Date;

/**
 * A YMCA coach's deck pass record: name, YMCA and association number, approval status, and for
 * each credential (lifeguard, online safety training, first aid, CPR, child protection,
 * principles) its expiration date and whether its file was verified. Each value comes wrapped in
 * an object with a "value" member.
 */
public class YMCACoach implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * One value of the record.
     */
    public static class Field<T> implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Protected so the subclasses read the raw value and pick their own default; null stands
         * for a missing value.
         */
        protected T value;

        public T getValue() {
            return value;
        }
    }

    /**
     * A date value, which may be missing.
     */
    public static class DateField extends Field<Date> {
        private static final long serialVersionUID = 1L;

        /**
         * Call this before getDateValue, which hands back null for a missing date.
         */
        public boolean hasValue() {
            return value != null;
        }

        public Date getDateValue() {
            return value;
        }
    }

    /**
     * A yes/no value; a missing one reads as false.
     */
    public static class BooleanField extends Field<Boolean> {
        private static final long serialVersionUID = 1L;

        @Override
        public Boolean getValue() {
            // The null check runs first because unboxing a null Boolean throws
            // NullPointerException: null gives false, TRUE gives true.
            return value != null && value;
        }
    }

    /**
     * A number; a missing one reads as 0.
     */
    public static class IntField extends Field<Integer> {
        private static final long serialVersionUID = 1L;

        @Override
        public Integer getValue() {
            // A missing number and a stored 0 both read as 0 here, so callers cannot tell them
            // apart through getValue.
            return value == null ? 0 : value;
        }
    }

    /**
     * The only plain value of the record, so it can be null when absent.
     */
    private String fullName;
    /**
     * Plain Field wrappers, so getValue gives null when the name or number is missing.
     */
    private Field<String> ymcaName = new Field<>();
    private Field<String> clubNumber = new Field<>();
    /**
     * Missing approval status reads as 0 through IntField.
     */
    private IntField approvalStatus = new IntField();

    /**
     * Each expiration pairs by name with the verified flag of the same credential below.
     */
    private DateField lifeguardExpiration = new DateField();
    private DateField onlineSafetyTrainingExpiration = new DateField();
    private DateField firstAidExpiration = new DateField();
    private DateField cprExpiration = new DateField();
    private DateField childProtectionExpiration = new DateField();
    private DateField principlesExpiration = new DateField();

    /**
     * A missing verified flag reads as false, so an unverified and an unknown file look the same.
     */
    private BooleanField lifeguardFileIDVerified = new BooleanField();
    private BooleanField onlineSafetyTrainingFileIDVerified = new BooleanField();
    private BooleanField firstAidFileIDVerified = new BooleanField();
    private BooleanField cprFileIDVerified = new BooleanField();
    private BooleanField childProtectionFileIDVerified = new BooleanField();
    private BooleanField principlesFileIDVerified = new BooleanField();

    public String getFullName() {
        return fullName;
    }

    public Field<String> getYmcaName() {
        return ymcaName;
    }

    public Field<String> getClubNumber() {
        return clubNumber;
    }

    public IntField getApprovalStatus() {
        return approvalStatus;
    }

    public DateField getLifeguardExpiration() {
        return lifeguardExpiration;
    }

    public DateField getOnlineSafetyTrainingExpiration() {
        return onlineSafetyTrainingExpiration;
    }

    public DateField getFirstAidExpiration() {
        return firstAidExpiration;
    }

    public DateField getCprExpiration() {
        return cprExpiration;
    }

    public DateField getChildProtectionExpiration() {
        return childProtectionExpiration;
    }

    public DateField getPrinciplesExpiration() {
        return principlesExpiration;
    }

    public BooleanField getLifeguardFileIDVerified() {
        return lifeguardFileIDVerified;
    }

    public BooleanField getOnlineSafetyTrainingFileIDVerified() {
        return onlineSafetyTrainingFileIDVerified;
    }

    public BooleanField getFirstAidFileIDVerified() {
        return firstAidFileIDVerified;
    }

    public BooleanField getCprFileIDVerified() {
        return cprFileIDVerified;
    }

    public BooleanField getChildProtectionFileIDVerified() {
        return childProtectionFileIDVerified;
    }

    public BooleanField getPrinciplesFileIDVerified() {
        return principlesFileIDVerified;
    }
}
