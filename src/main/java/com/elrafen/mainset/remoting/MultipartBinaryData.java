package com.elrafen.mainset.remoting;

/**
 * One file part of a multipart request: the form field name and the binary source, a File or a
 * content Uri.
 */
public class MultipartBinaryData {
    private final String fieldName;
    private final Object binaryFile;

    public MultipartBinaryData(String fieldName, Object binaryFile) {
        this.fieldName = fieldName;
        this.binaryFile = binaryFile;
    }

    public String getFieldName() {
        return fieldName;
    }

    public Object getBinaryFile() {
        return binaryFile;
    }
}
