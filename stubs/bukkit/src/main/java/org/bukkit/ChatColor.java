// Stand-in for Bukkit's ChatColor: the '&'-code translation.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    /**
     * No colour constants are defined here, unlike Bukkit's ChatColor.
     */
    ;

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9A-FK-ORa-fk-or])", "\u00a7");
    }
}
