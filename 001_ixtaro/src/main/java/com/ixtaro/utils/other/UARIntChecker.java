/*
 * Tells whether a string parses as an int with Integer.parseInt; null, empty, overflowing or
 * non-numeric input gives false.
 */
package com.ixtaro.utils.other;

public class UARIntChecker
{
    public static boolean isInt(String input)
    {
        try
        {
            Integer.parseInt(input);
            return true;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }
}
