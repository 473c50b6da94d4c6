package com.elrafen.mainset.service.request;

import android.text.TextUtils;

import com.elrafen.mainset.remoting.base.Exclude;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;

/**
 * The type Date rage param.
 */
public class DateRageParam {
    /**
     * The constant FROM_SERIALIZE_NAME.
     */
    public static final transient String FROM_SERIALIZE_NAME = "from";
    /**
     * The constant TO_SERIALIZE_NAME.
     */
    public static final transient String TO_SERIALIZE_NAME = "to";
    @Exclude
    private transient Date from;
    @Exclude
    private transient Date to;
    private transient String fromSerializeName = FROM_SERIALIZE_NAME;
    private transient String toSerializeName = TO_SERIALIZE_NAME;

    /**
     * Gets from.
     *
     * @return the from
     */
    public Date getFrom() {
        return from;
    }

    /**
     * Sets from.
     *
     * @param from the from
     */
    public void setFrom(Date from) {
        this.from = from;
    }

    /**
     * Gets to.
     *
     * @return the to
     */
    public Date getTo() {
        return to;
    }

    /**
     * Sets to.
     *
     * @param to the to
     */
    public void setTo(Date to) {
        this.to = to;
    }

    /**
     * Gets from serialize name.
     *
     * @return the from serialize name
     */
    public String getFromSerializeName() {
        return fromSerializeName;
    }

    /**
     * Sets from serialize name.
     *
     * @param fromSerializeName the from serialize name
     */
    public void setFromSerializeName(String fromSerializeName) {
        // A null or empty name falls back to "from", so passing "" restores the default.
        this.fromSerializeName = TextUtils.isEmpty(fromSerializeName) ? FROM_SERIALIZE_NAME : fromSerializeName;
    }

    /**
     * Gets to serialize name.
     *
     * @return the to serialize name
     */
    public String getToSerializeName() {
        return toSerializeName;
    }

    /**
     * Sets to serialize name.
     *
     * @param toSerializeName the to serialize name
     */
    public void setToSerializeName(String toSerializeName) {
        // Same fallback, to "to".
        this.toSerializeName = TextUtils.isEmpty(toSerializeName) ? TO_SERIALIZE_NAME : toSerializeName;
    }

    /**
     * Compares calendar days only, ignoring time of day and the serialize names. For example,
     * ranges starting 09:00 and 18:00 on the same day are equal. If any of the four dates is null
     * the result is false, even against itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DateRageParam)) {
            return false;
        }

        DateRageParam proposal = (DateRageParam) obj;
        return from != null && proposal.getFrom() != null && DateUtils.isSameDay(from, proposal.getFrom()) &&
                to != null && proposal.getTo() != null && DateUtils.isSameDay(to, proposal.getTo());
    }

    @Override
    public int hashCode() {
        int result = from == null ? 0 : DateUtils.truncate(from, Calendar.DAY_OF_MONTH).hashCode();
        return 31 * result + (to == null ? 0 : DateUtils.truncate(to, Calendar.DAY_OF_MONTH).hashCode());
    }

    @Override
    public String toString() {
        return String.format("DateRageParam From[%s]:%s --> To[%s]: %s", fromSerializeName, from, toSerializeName, to);
    }
}
