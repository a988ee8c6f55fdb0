package tv.accedo.mediaprima.download.utils;

/**
 * Used to parse various types of data
 *
 */
public class Parser {
    /**
     * Returns defaultValue for null, non-numeric or out-of-range text, e.g. "42" gives 42 and "4x"
     * gives defaultValue.
     */
    public static long tryParseLong(String value,long defaultValue) {
        try{
            defaultValue = Long.parseLong(value);
        }catch (Exception e){
            //do nothing
        }
        return defaultValue;
    }
}
