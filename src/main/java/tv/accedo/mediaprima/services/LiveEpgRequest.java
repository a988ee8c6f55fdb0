/*
 * GETs a ScheduleChannels schedule from a URL that is fixed in the constructor. The first
 * constructor builds a channel schedule URL only for EPG_TRACK_SEGMENT, and the second sets a
 * fixed track URL only for EPG_TRACKS. With any other pairing, url stays null and URI.create in
 * loadDataFromNetwork throws NullPointerException.
 */
package tv.accedo.mediaprima.services;

import android.app.Activity;

import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import tv.accedo.mediaprima.roviEpg.schedule.ScheduleChannels;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.Util;

public class LiveEpgRequest extends SpringAndroidSpiceRequest<ScheduleChannels> {

    private String sourceId = "1051142878";
    private String endDate;
    private String startDate;
    private String embedCode;
    private String TAG = "EPGTrackRequest";

    private String url;

    private Activity activity;

    private int timezone;


    public enum LiveEpgRequestType{
        EPG_TRACKS,
        EPG_TRACK_SEGMENT,
        EPG_ASSETS,
        EPG_ENTITLEMENTS,
        EPG_TRACK_IDS

    }
    /**
     * The EPG_TRACKS default is always overwritten, because both constructors assign the type
     * passed in.
     */
    private LiveEpgRequestType epgRequestType=LiveEpgRequestType.EPG_TRACKS;

    public LiveEpgRequest(Activity activity,LiveEpgRequestType epgRequestType, String sourceid, String targetdate) {
        super(ScheduleChannels.class);
        this.activity = activity;
        this.epgRequestType = epgRequestType;
        sourceId = sourceid;

        if(epgRequestType==LiveEpgRequestType.EPG_TRACK_SEGMENT){
            TimeZone tz = TimeZone.getDefault();

            // The Date is an instant, so the GMT calendar does not affect the result.
            // SimpleDateFormat formats it in the device's default zone, giving for example "+0800"
            // or "-0500".
            Date date = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("Z");
            String localTime = sdf.format(date);
            // The offset is reduced to its sign: "+0800" sends timezone=1, "-0500" sends -1, and
            // UTC's "+0000" also sends 1.
            if(localTime.contains("+")){
                url = Util.getGatewaysItem("middleware_url") + "/v0.2/channel/" + sourceid + "/schedule?targetDate="+targetdate+"&timezone="+1;
            }else{

                url = Util.getGatewaysItem("middleware_url") + "/v0.2/channel/" + sourceid + "/schedule?targetDate="+targetdate+"&timezone="+-1;
            }
            // Writes the zone's short name and its current offset in milliseconds to standard
            // output; it plays no part in the URL.
            System.out.println("TimeZone   " + tz.getDisplayName(false, TimeZone.SHORT) + " Timezon id :: " + tz.getOffset(System.currentTimeMillis()));
        }
    }


    public LiveEpgRequest(Activity activity,LiveEpgRequestType epgRequestType, String startDate, String endDate, String embedCode) {
        super(ScheduleChannels.class);
        this.activity = activity;
        this.epgRequestType = epgRequestType;
        this.startDate = startDate;
        this.endDate = endDate;
        this.embedCode = embedCode;
        if(epgRequestType==LiveEpgRequestType.EPG_TRACKS){
            url = "http://stg.streaming.example/live/getTrack";
        }
    }

    /**
     * Returns the type given at construction, so callers can tell which kind of EPG request they
     * handled.
     */
    public LiveEpgRequestType getRequestType(){
        return epgRequestType;
    }


    @Override
    public ScheduleChannels loadDataFromNetwork() throws Exception {


        // url is logged as is, so it shows "null" before the failure when no URL was set.
        Logger.i(TAG, "Url Track Request: " + url);
     return getRestTemplate().getForObject(URI.create(url), ScheduleChannels.class);

    }

    /**
     * Returns the given key unchanged.
     */
    public  String createCache(String key){
        return key;
    }
}
