/*
 * Writes a prepared text string to the USAS registration package cost table file, and holds a
 * helper that left-pads text with spaces.
 */
package com.elrafen.ondeck.utilities;

import android.content.Context;
import android.util.Log;

import com.elrafen.ondeck.entities.USASRegPackage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PDFWriterHelper {
    private static final int PAGE_SIZE = 15;
    private static final int MAX_CHAR_TOTAL_LENGTH = 14;
    private static final int MAX_CHAR_MEMBER_LENGTH = 13;
    private static final int MAX_CHAR_FEE_LENGTH = 11;
    private static final int MAX_BIGCHAR_TOTAL_LENGTH = 14;
    private static final int MAX_BIGCHAR_MEMBER_LENGTH = 14;



    /**
     * Encodes content with the named charset and writes it to the file from Utils, replacing any
     * earlier content; nothing happens when that path is null. An unknown encoding name throws an
     * IOException subclass, which the outer catch logs as a warning.
     */
    public static void createPDFFile(final Context c, String content, String encoding) {
        File file = Utils.getUSASRegistrationPackageCostTableFilePath(c);
        if (file != null) {
            Log.i("PDF", "Writing file to " + file);
            try {
                // createNewFile returns false without error if the file already exists, and
                // FileOutputStream then truncates it.
                file.createNewFile();
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(content.getBytes(encoding));

                    fos.close();
                } catch (FileNotFoundException e) {
                    Log.w("PDF", e);
                }
            } catch (IOException e) {
                Log.w("PDF", e);
            }
        }
    }

    public static String generateUSASRegistrationPackageContent(USASRegPackage regPackage) {
        return "";
    }


    /**
     * Left-pads s with spaces up to min characters: min 5 and "12" give "   12". A string already
     * at or past min comes back unchanged.
     */
    private static String addMorePrefixSpace(int min, String s) {
        int nSpace = min - s.length();
        String prefix = s;
        if (nSpace > 0) {
            while (nSpace-- > 0) {
                prefix = " " + prefix;
            }
        }
        return prefix;
    }

}
