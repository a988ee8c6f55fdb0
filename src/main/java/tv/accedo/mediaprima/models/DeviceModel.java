/*
 * Holds four string-to-string maps, one each for tablet and phone at high and low, read from JSON
 * keys of the same names; unknown keys are ignored.
 */
package tv.accedo.mediaprima.models;

import java.util.HashMap;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceModel {
    @JsonProperty("tabletHigh")
    private HashMap<String,String> tabletHigh;

    public HashMap<String, String> getTabletLow() {
        return tabletLow;
    }

    public HashMap<String, String> getPhoneLow() {
        return phoneLow;
    }

    public HashMap<String, String> getTabletHigh() {
        return tabletHigh;
    }

    public HashMap<String, String> getPhoneHigh() {
        return phoneHigh;
    }

    @JsonProperty("tabletLow")
    private HashMap<String,String>  tabletLow;
    @JsonProperty("phoneHigh")
    private HashMap<String,String> phoneHigh;
    @JsonProperty("phoneLow")
    private HashMap<String,String> phoneLow;

    /**
     * Stores the four maps by reference with no copy or null check. The getters return those same
     * instances, so a later change by the caller shows up here.
     */
    public DeviceModel(HashMap<String,String> tabletHigh,HashMap<String,String> tabletLow,HashMap<String,String> phoneHigh,HashMap<String,String> phoneLow){
        this.tabletHigh=tabletHigh;
        this.tabletLow=tabletLow;
        this.phoneHigh=phoneHigh;
        this.phoneLow=phoneLow;

    }
}
