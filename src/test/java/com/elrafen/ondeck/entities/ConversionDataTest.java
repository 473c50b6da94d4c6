/*
 * Checks ConversionData's lookup of pool conversions by key and stroke, and a Calculation's
 * add-then-multiply arithmetic on times in hundredths of a second. A table is built through the
 * nested setters and addStrokeConversion before any query.
 */
package com.elrafen.ondeck.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** The time converter's table of pool conversions. */
public class ConversionDataTest {

    private static ConversionData.Conversion conversion(String from, String to, ConversionData.Calculation c) {
        ConversionData.Conversion conversion = new ConversionData.Conversion();
        conversion.setFromPoolSize(from);
        conversion.setToPoolSize(to);
        conversion.setCalculation(c);
        return conversion;
    }

    /**
     * One table under key 1 with one stroke whose two conversions start from SCY and SCM, so the
     * available pools come out in list order: SCY, then SCM.
     */
    private static ConversionData data() {
        ConversionData.StrokeConversion free = new ConversionData.StrokeConversion();
        free.setStroke("Freestyle 50/100");
        free.setPoolConversionList(Arrays.asList(
                conversion("SCY", "LCM", new ConversionData.Calculation(0.5f, 1.1f, true)),
                conversion("SCM", "LCM", new ConversionData.Calculation(0.5f, 1.1f))));
        ConversionData data = new ConversionData();
        data.addStrokeConversion(1, Collections.singletonList(free));
        return data;
    }

    @Test
    public void poolsAndConversionsComeFromTheFirstMatchingStroke() {
        ConversionData data = data();
        assertEquals(Arrays.asList("SCY", "SCM"), data.getAvailablePools(1, "Freestyle"));
        assertEquals(1, data.getConversions(1, "Freestyle", "SCM").size());
        assertEquals("LCM", data.getConversions(1, "Freestyle", "SCM").get(0).getToPoolSize());
        // Key 2 was never added and no stroke answers Butterfly, so both lookups give empty lists
        // rather than failing.
        assertTrue(data.getAvailablePools(2, "Freestyle").isEmpty());
        assertTrue(data.getConversions(1, "Butterfly", "SCY").isEmpty());
    }

    @Test
    public void calculationAddsBeforeOrAfterMultiplying() {
        // 0.5 counts as 50 hundredths. Added first, (6000 + 50) × 1.1 = 6655; multiplied first,
        // 6000 × 1.1 + 50 = 6650. A fresh Conversion's calculation leaves 6000 unchanged.
        assertEquals(6655, new ConversionData.Calculation(0.5f, 1.1f, true).calculate(6000));
        assertEquals(6650, new ConversionData.Calculation(0.5f, 1.1f).calculate(6000));
        assertEquals(6000, new ConversionData.Conversion().getCalculation().calculate(6000));
    }
}
