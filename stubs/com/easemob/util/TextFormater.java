// Stand-in for com.easemob.util.TextFormater of the Easemob chat SDK 2.x: a byte count as text.
package com.easemob.util;

import java.util.Locale;

public class TextFormater {

    /** e.g. 512 -> "512B", 2048 -> "2.00KB", 3145728 -> "3.00MB". */
    public static String getDataSize(long size) {
        if (size < 0) {
            size = 0;
        }
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f", value) + units[unit];
    }
}
