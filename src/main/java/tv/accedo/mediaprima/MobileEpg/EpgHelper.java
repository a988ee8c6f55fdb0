/*
 * Converts date strings between the picker form dd/MM/yyyy, display forms with weekday or month
 * names, and yyyy-MM-dd. It uses SimpleDateFormat with the device's default locale, so day and
 * month names follow that locale. Most methods parse with one formatter and then switch it to the
 * output pattern with applyPattern. Parsing is lenient, so out-of-range fields roll over into the
 * next month or year instead of failing.
 */
package tv.accedo.mediaprima.MobileEpg;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import tv.accedo.mediaprima.utilities.Logger;

public class EpgHelper {
    public static String dateFromPicker(String x){
        SimpleDateFormat newDateFormat = new SimpleDateFormat("dd/MM/yyyy");

        Date MyDate = null;
        try {
            MyDate = newDateFormat.parse(x);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reusing the formatter is fine because parsing is already done, and applyPattern only
        // changes what format emits.
        newDateFormat.applyPattern("MMM d, yyyy");
        return newDateFormat.format(MyDate);
    }

    public static Date getDateFromPicker(String x){
        SimpleDateFormat newDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date MyDate = null;
        try {
            MyDate = newDateFormat.parse(x);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Returns null when the text cannot be parsed, because the exception is only printed.
        return MyDate;
    }

    public static String getScheduledateFromPicker(String x){
        SimpleDateFormat newDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date MyDate = null;
        try {
            MyDate = newDateFormat.parse(x);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        newDateFormat.applyPattern("EEEE, d MMM");
        return newDateFormat.format(MyDate);
    }
    public static String getScheduledateFromPickerWithYear(String x){
        SimpleDateFormat newDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date MyDate = null;
        try {
            MyDate = newDateFormat.parse(x);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Keeps the year, which gives exactly the form that getScheduledateFormattedPicker parses
        // back into yyyy-MM-dd.
        newDateFormat.applyPattern("EEEE, d MMM yyyy");

        return newDateFormat.format(MyDate);
    }

    /**
     * Unlike the other methods, a parse failure here reaches the caller instead of being printed.
     * Weekday and month names must be in the default locale.
     */
    public static String getScheduledateFormattedPicker(String parsedate) throws ParseException {
        SimpleDateFormat originalFormat = new SimpleDateFormat("EEEE, d MMM yyyy");
        SimpleDateFormat convertDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = originalFormat.parse(parsedate);
        String formattedDate = convertDateFormat.format(date);
        Logger.d("formattedDate", "formattedDate--> "+ formattedDate);
        return formattedDate;
    }

    public static String getdefaultdate(String x){
        // Reads the yyyy-MM-dd form that getScheduledateFormattedPicker produces and renders it
        // without the year, as getScheduledateFromPicker does.
        SimpleDateFormat newDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date MyDate = null;
        try {
            MyDate = newDateFormat.parse(x);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        newDateFormat.applyPattern("EEEE, d MMM");
        return newDateFormat.format(MyDate);
    }
}
