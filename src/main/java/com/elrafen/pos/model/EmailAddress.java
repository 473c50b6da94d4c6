/*
 * Email recipient holding the address, a name and a full name; it derives a short display name and
 * compares recipients by address together with a name.
 */
package com.elrafen.pos.model;

import android.text.TextUtils;

import com.elrafen.ondeck.entities.ODObject;

public class EmailAddress extends ODObject {
    private String email;
    private String name;
    private String fullName;
    public String getAddress() {
        return email;
    }

    public void setAddress(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The name starts as an empty string, not null, so two addresses built here with the same
     * email compare equal through the name test.
     */
    public EmailAddress(String email) {
        this.email = email;
        this.name = "";
    }

    public String getFullName() {
        return fullName;
    }

    /**
     * Falls back to the address when fullName is null or empty. Otherwise fullName is split on
     * runs of spaces: a single word gets a trailing dot ("First" -> "First."), and longer names
     * keep the first word plus the second word's initial ("First Middle Last" -> "First M.").
     */
    public String getSortFullName(){
        if (TextUtils.isEmpty(getFullName())){
            return getAddress();
        }
        String[] fullName = getFullName().split(" +");
        if (fullName.length == 1){
            return getFullName()+".";
        }else
            return fullName[0] + " " +fullName[1].toCharArray()[0]+ ".";
    }

    /**
     * Equal only when the email strings match and then either both names or both full names match,
     * ignoring case; when either side's value is null, that test is skipped.
     */
    @Override
    public boolean equals(Object obj) {
        boolean retVal = false;

        if (obj instanceof  EmailAddress){
            EmailAddress other = (EmailAddress)obj;

            if (this.email.equals(other.email)){
                if (this.name !=null && other.name !=null && this.name.equalsIgnoreCase(other.name)){
                    retVal = true;
                }else if (fullName != null && other.fullName != null && fullName.equalsIgnoreCase(other.fullName)){
                    retVal = true;
                }
            }
        }
        return retVal;
    }
}
