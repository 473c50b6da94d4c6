package com.elrafen.ondeck.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A request to fill the USA Swimming registration forms of some members (year, fees, where to
 * mail and who to pay) and the server's reply: the name of the zip file made.
 */
public class USASRegForm implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<String> memberIds;
    private int year;
    private float lscFee;
    private float usaFee;
    private String mailAndSendTo;
    private String payableTo;
    private String zipFileName;

    public List<String> getMemberIds() {
        return memberIds;
    }

    public void setMemberIds(List<String> memberIds) {
        this.memberIds = memberIds;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public float getLscFee() {
        return lscFee;
    }

    public void setLscFee(float lscFee) {
        this.lscFee = lscFee;
    }

    public float getUsaFee() {
        return usaFee;
    }

    public void setUsaFee(float usaFee) {
        this.usaFee = usaFee;
    }

    public String getMailAndSendTo() {
        return mailAndSendTo;
    }

    public void setMailAndSendTo(String mailAndSendTo) {
        this.mailAndSendTo = mailAndSendTo;
    }

    public String getPayableTo() {
        return payableTo;
    }

    public void setPayableTo(String payableTo) {
        this.payableTo = payableTo;
    }

    public String getZipFileName() {
        return zipFileName;
    }
}
