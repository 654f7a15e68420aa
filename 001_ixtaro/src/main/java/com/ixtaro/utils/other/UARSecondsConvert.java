/*
 * Turns a number of seconds into text made of hours, minutes and seconds. The unit words and the
 * separator come from static fields on UltimateAutoRestart. Parts equal to zero are left out, and
 * each unit is singular only when its count is exactly 1. For example, 3661 gives "1 hour", the
 * splitter, "1 minute", the splitter and "1 second". Zero or negative input gives an empty string.
 */
package com.ixtaro.utils.other;

import com.ixtaro.UltimateAutoRestart;

import java.util.concurrent.TimeUnit;

public class UARSecondsConvert {

    public static String convert(int seconds) {
        long hoursParsed = TimeUnit.SECONDS.toHours(seconds);
        // Minutes left over after whole hours: 3661 gives 61 - 60 = 1.
        long minutesParsed = TimeUnit.SECONDS.toMinutes(seconds) - (hoursParsed*60);
        // Seconds left over after whole minutes: 3661 gives 3661 - 61*60 = 1.
        long secondsParsed = TimeUnit.SECONDS.toSeconds(seconds) - (TimeUnit.SECONDS.toMinutes(seconds)*60);
        StringBuilder stringBuilder = new StringBuilder();
        if (hoursParsed > 0) {
            stringBuilder.append(hoursParsed).append(" ");
            if (hoursParsed > 1) {
				stringBuilder.append(UltimateAutoRestart.hours);			
            } else {
            	stringBuilder.append(UltimateAutoRestart.hour);
            }
        }
        if (minutesParsed > 0) {
            // The splitter is added only between parts that are present, so 120 gives "2 minutes"
            // with nothing before it.
            if (hoursParsed > 0) stringBuilder.append(UltimateAutoRestart.splitter);
            stringBuilder.append(minutesParsed).append(" ");
            if (minutesParsed > 1) {
            	stringBuilder.append(UltimateAutoRestart.minutes);			
            } else {
            	stringBuilder.append(UltimateAutoRestart.minute);
            }
        }
        if (secondsParsed > 0) {
            if (minutesParsed > 0 || hoursParsed > 0) stringBuilder.append(UltimateAutoRestart.splitter);
            stringBuilder.append(secondsParsed).append(" ");
            if (secondsParsed > 1) {
            	stringBuilder.append(UltimateAutoRestart.seconds);
            } else {
            	stringBuilder.append(UltimateAutoRestart.second);
            }
        }
        String conversion = stringBuilder.toString().trim();
        // After trimming, a trailing comma is removed from the joined text.
        if (conversion.endsWith(",")) conversion = conversion.substring(0, conversion.length() - 1);
        return conversion;
    }
}
