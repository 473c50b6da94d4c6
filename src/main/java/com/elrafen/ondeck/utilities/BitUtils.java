/*
 * Splits an int into the place value of each of its binary digits, most significant first; for
 * example 5 gives "101", which becomes [4, 0, 1].
 */
package com.elrafen.ondeck.utilities;

public class BitUtils {

    public static int[] convertToBit(int decimalNum) {
        // Zero yields an empty array rather than [0].
        if(decimalNum == 0)
            return new int[0];

        String binaryStr = Integer.toBinaryString(decimalNum);
        int[] result = new int[binaryStr.length()];

        for (int i = 0; i < result.length; i++) {
            char ch = binaryStr.charAt(i);
            int tmp = Integer.parseInt(String.valueOf(ch));
            if(tmp != 0){
                tmp = tmp << ((binaryStr.length()-1) - i);
                result[i] = tmp;
            }
        }
        return result;
    }
}
