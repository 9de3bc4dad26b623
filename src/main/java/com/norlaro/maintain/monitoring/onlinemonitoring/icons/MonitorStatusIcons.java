/*
 * Maps status codes and state keys to drawable resources, so screens can look up an icon from a
 * string. The public static strings name the keys. A static initializer copies each one into a
 * private map through putIcon when the class is first used, and findIconResource scans that map
 * for an exact match. There are two kinds of key: numeric codes "1" to "26" and word keys, most of
 * which come in a plain and a "_select" form.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring.icons;

import com.ershun.maintain.R;

import java.util.HashMap;
import java.util.Map;

public class MonitorStatusIcons {
    /**
     * These fields are not final. The map copies their values when the class is initialised, so
     * reassigning a field later does not change which key the map holds.
     */
    public static String code1 = "1";
    public static String code2 = "2";
    public static String code3 = "3";
    public static String code4 = "4";
    public static String code5 = "5";
    public static String code6 = "6";
    public static String code7 = "7";
    public static String code8 = "8";
    public static String code9 = "9";
    public static String code10 = "10";
    public static String code11 = "11";
    public static String code12 = "12";

    /**
     * Word keys come in pairs: a plain key and a "_select" key, each mapped to its own drawable,
     * from run/stop through heat_recovery.
     */
    public static String runKey = "run";
    public static String runSelectKey = "run_select";
    public static String stopKey = "stop";
    public static String stopSelectKey = "stop_select";
    public static String openInPlaceKey = "open_in_place";
    public static String openInPlaceSelectKey = "open_in_place_select";
    public static String offInPlaceKey = "off_in_place";
    public static String offInPlaceSelectKey = "off_in_place_select";
    public static String cryogenKey = "cryogen";
    public static String cryogenSelectKey = "cryogen_select";
    public static String heatingKey = "heating";
    public static String heatingSelectKey = "heating_select";
    public static String heatingWaterKey = "heating_water";
    public static String heatingWaterSelectKey = "heating_water_select";
    public static String heatRecoveryKey = "heat_recovery";
    public static String heatRecoverySelectKey = "heat_recovery_select";
    public static String remoteKey = "remote";
    public static String remoteSelectKey = "remote_select";
    public static String inSituKey = "in_situ";
    public static String inSituSelectKey = "in_situ_select";
    /**
     * on_line and off_line are the only word keys without a "_select" form.
     */
    public static String onLineKey = "on_line";
    public static String offLineKey = "off_line";

    /**
     * Codes 13 to 24 continue the numeric series, each with its own drawable.
     */
    public static String code13 = "13";
    public static String code14 = "14";
    public static String code15 = "15";
    public static String code16 = "16";
    public static String code17 = "17";
    public static String code18 = "18";
    public static String code19 = "19";
    public static String code20 = "20";
    public static String code21 = "21";
    public static String code22 = "22";
    public static String code23 = "23";
    public static String code24 = "24";

    /**
     * Combined modes follow the same plain/"_select" pairing as the other word keys.
     */
    public static String cryogenHeatRecoveryKey = "cryogen_heat_recovery";
    public static String cryogenHeatRecoverySelectKey = "cryogen_heat_recovery_select";
    public static String heatingHeatRecoveryKey = "heating_heat_recovery";
    public static String heatingHeatRecoverySelectKey = "heating_heat_recovery_select";

    /**
     * Codes 25 and 26 close the numeric series.
     */
    public static String code25 = "25";
    public static String code26 = "26";

    /**
     * Filled only in the static block and never changed afterwards. It holds 52 entries: 26
     * numeric codes and 26 word keys.
     */
    private final static Map<String, Integer> iconResources;

    static {
        // A HashMap has no fixed order, so iterating over it in findIconResource visits entries in
        // no set order.
        iconResources = new HashMap<>();
        // Each numeric code from "1" to "12" maps to its own drawable, in order.
        putIcon(iconResources, code1, R.drawable.monitor_device_details_first);
        putIcon(iconResources, code2, R.drawable.monitor_device_details_second);
        putIcon(iconResources, code3, R.drawable.monitor_device_details_third);
        putIcon(iconResources, code4, R.drawable.monitor_device_details_forth);
        putIcon(iconResources, code5, R.drawable.monitor_device_details_fifth);
        putIcon(iconResources, code6, R.drawable.monitor_device_details_sixth);
        putIcon(iconResources, code7, R.drawable.monitor_device_details_seventh);
        putIcon(iconResources, code8, R.drawable.monitor_device_details_eighth);
        putIcon(iconResources, code9, R.drawable.monitor_device_details_ninth);
        putIcon(iconResources, code10, R.drawable.monitor_device_details_tenth);
        putIcon(iconResources, code11, R.drawable.monitor_device_details_eleventh);
        putIcon(iconResources, code12, R.drawable.monitor_device_details_twelfth);

        // Each status has a plain drawable and a "_select" drawable, registered next to each
        // other.
        putIcon(iconResources, runKey, R.drawable.monitor_device_details_run);
        putIcon(iconResources, runSelectKey, R.drawable.monitor_device_details_run_select);
        putIcon(iconResources, stopKey, R.drawable.monitor_device_details_stop);
        putIcon(iconResources, stopSelectKey, R.drawable.monitor_device_details_stop_select);
        putIcon(iconResources, openInPlaceKey, R.drawable.monitor_device_details_open_in_place);
        putIcon(iconResources, openInPlaceSelectKey, R.drawable.monitor_device_details_open_in_place_select);
        putIcon(iconResources, offInPlaceKey, R.drawable.monitor_device_details_off_in_place);
        putIcon(iconResources, offInPlaceSelectKey, R.drawable.monitor_device_details_off_in_place_select);
        putIcon(iconResources, cryogenKey, R.drawable.monitor_device_details_cryogen);
        putIcon(iconResources, cryogenSelectKey, R.drawable.monitor_device_details_cryogen_select);
        putIcon(iconResources, heatingKey, R.drawable.monitor_device_details_heating);
        putIcon(iconResources, heatingSelectKey, R.drawable.monitor_device_details_heating_select);
        putIcon(iconResources, heatingWaterKey, R.drawable.monitor_device_details_heating_water);
        putIcon(iconResources, heatingWaterSelectKey, R.drawable.monitor_device_details_heating_water_select);
        putIcon(iconResources, heatRecoveryKey, R.drawable.monitor_device_details_heat_recovery);
        putIcon(iconResources, heatRecoverySelectKey, R.drawable.monitor_device_details_heat_recovery_select);

        // Control-mode and connection keys. Only the two connection keys lack a "_select" entry.
        putIcon(iconResources, remoteKey, R.drawable.monitor_device_details_remote);
        putIcon(iconResources, remoteSelectKey, R.drawable.monitor_device_details_remote_select);
        putIcon(iconResources, inSituKey, R.drawable.monitor_device_details_in_situ);
        putIcon(iconResources, inSituSelectKey, R.drawable.monitor_device_details_in_situ_select);
        putIcon(iconResources, onLineKey, R.drawable.monitor_device_details_on_line);
        putIcon(iconResources, offLineKey, R.drawable.monitor_device_details_off_line);

        // Registers codes 13 to 24 the same way as codes 1 to 12.
        putIcon(iconResources, code13, R.drawable.monitor_device_details_thirteenth);
        putIcon(iconResources, code14, R.drawable.monitor_device_details_fourteenth);
        putIcon(iconResources, code15, R.drawable.monitor_device_details_fifteenth);
        putIcon(iconResources, code16, R.drawable.monitor_device_details_sixteenth);
        putIcon(iconResources, code17, R.drawable.monitor_device_details_seventeenth);
        putIcon(iconResources, code18, R.drawable.monitor_device_details_eighteenth);
        putIcon(iconResources, code19, R.drawable.monitor_device_details_ninteenth);
        putIcon(iconResources, code20, R.drawable.monitor_device_details_twentieth);
        putIcon(iconResources, code21, R.drawable.monitor_device_details_twenth_first);
        putIcon(iconResources, code22, R.drawable.monitor_device_details_twenth_second);
        putIcon(iconResources, code23, R.drawable.monitor_device_details_twenth_third);
        putIcon(iconResources, code24, R.drawable.monitor_device_details_twenth_fourth);

        // The combined-mode keys, registered in plain/"_select" pairs.
        putIcon(iconResources, cryogenHeatRecoveryKey, R.drawable.cryogen_heat_recovery);
        putIcon(iconResources, cryogenHeatRecoverySelectKey, R.drawable.cryogen_heat_recovery_select);
        putIcon(iconResources, heatingHeatRecoveryKey, R.drawable.heating_heat_recovery);
        putIcon(iconResources, heatingHeatRecoverySelectKey, R.drawable.heating_heat_recovery_select);

        // Adding a new code needs both a new static field and a putIcon line here; otherwise
        // findIconResource returns -1 for it.
        putIcon(iconResources, code25, R.drawable.monitor_device_details_twenth_fifth);
        putIcon(iconResources, code26, R.drawable.monitor_device_details_twenth_sixth);
    }

    // Returns the drawable for the given status key, or -1 if none is registered.
    public static int findIconResource(CharSequence option) {
        // A linear scan rather than a map lookup, because the argument is a CharSequence.
        for (Map.Entry<String, Integer> icon : iconResources.entrySet()) {
            // String.equals matches only another String with the same characters. So "run" returns
            // the run drawable, while a StringBuilder holding "run", a null, or "0" all fall
            // through to -1.
            if (icon.getKey().equals(option))
                return icon.getValue();
        }
        // Callers must check for -1 before using the result as a resource id.
        return -1;
    }

    /**
     * Map.put overwrites, so if a key were registered twice, the later drawable would win.
     */
    private static void putIcon(Map<String, Integer> icons, String key, int icon) {
        icons.put(key, icon);
    }
}
