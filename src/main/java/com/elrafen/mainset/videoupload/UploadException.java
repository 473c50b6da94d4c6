/*
 * Checked exception with a message and a settable integer code, 0 unless set.
 */
package com.elrafen.mainset.videoupload;

public class UploadException extends Exception{

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    int code;

    public UploadException(String message){
        super(message);
    }

}
