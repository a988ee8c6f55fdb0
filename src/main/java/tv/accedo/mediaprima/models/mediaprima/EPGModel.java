/*
 * Jackson 1.x model for program-guide responses, reused at every level of nesting: the envelope
 * (responseStatus, responseContent), the channel lists ("channels", "items"), each channel's
 * "programs" and the programs themselves are all EPGModel instances. One object therefore carries
 * both channel fields (name, live stream asset id, entitlements) and program fields (times,
 * titles, durations), leaving whichever it does not use null. Start and end times are kept as the
 * received UTC strings and converted to the device's zone on every read. Keys with no matching
 * member go into additionalProperties and are written back out when the object is serialized.
 */
package tv.accedo.mediaprima.models.mediaprima;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.codehaus.jackson.annotate.JsonAnyGetter;
import org.codehaus.jackson.annotate.JsonAnySetter;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.utilities.Logger;

@JsonIgnoreProperties(ignoreUnknown=true)
public class EPGModel {

    /**
     * Maps the "channels" array; each element is itself an EPGModel standing for one channel.
     */
    @JsonProperty("channels")
    private ArrayList<EPGModel> ItemsHolder;

    @JsonProperty("items")
    private ArrayList<EPGModel> items;

    /**
     * Boxed so an absent key stays null instead of 0; the same holds for the length and duration
     * Integers below.
     */
    @JsonProperty("responseStatus")
    private Integer responseStatus;

    @JsonProperty("programs")
    private ArrayList<EPGModel> programs;

    /**
     * The nested envelope body is again an EPGModel, so a response is unwrapped by reading
     * getResponseContent and then its channel or item list.
     */
    @JsonProperty("responseContent")
    private EPGModel responseContent;

    @JsonProperty("completeRowLength")
    private Integer completeRowLength;

    @JsonProperty("external_id")
    private String external_id;

    @JsonProperty("status")
    private String status;

    @JsonProperty("broadcast_status")
    private String broadcastStatus;

    @JsonProperty("description")
    private String description;

    @JsonProperty("created_at")
    private String createdAt;

    @JsonProperty("updated_at")
    private String updatedAt;

    @JsonProperty("programDetailsInOneLine")
    private String programDetailsInOneLine;

    @JsonProperty("channel_id")
    private String channelId;

    @JsonProperty("start_time")
    private String startTime;

    @JsonProperty("end_time")
    private String endTime;

    @JsonProperty("track_id")
    private String trackId;

    /**
     * Defaults to false when the key is absent; an explicit JSON null overwrites it with null
     * through the setter, so callers unboxing it must allow for that.
     */
    @JsonProperty("isProgramMissing")
    private Boolean isProgramMissing = false;

    /**
     * Starts as an empty list, so an absent key never leaves it null.
     */
    @JsonProperty("max_time_slot")
    private ArrayList<String> maxTimeSlot = new ArrayList<String>();

    @JsonProperty("durationInSec")
    private Integer durationInSec;

    @JsonProperty("durationInMin")
    private Integer durationInMin;

    @JsonProperty("durationInPixel")
    private Integer durationInPixel;

    @JsonProperty("virtual_asset")
    private VirtualAsset virtualAsset;

    @JsonProperty("error")
    private String error;

    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("live_stream_asset_id")
    private String liveStreamAssetId;

    @JsonProperty("long_title")
    private String longTitle;

    @JsonProperty("image_url")
    private String imageUrl;

    @JsonProperty("image_url")
    private String preview_image_url;

    /**
     * Excluded from normal binding; it is filled and exposed only through the any-setter and
     * any-getter below.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * The fields from here on carry no JSON annotation; they are set from code through their
     * accessors, or by Jackson under names inferred from those accessors.
     */
    private String isNowPlaying;
    private String isNextPlaying;
    private String short_title;
    private String program_type;

    private String channelEmbedCode;
    private ArrayList<EPGModel> channelEntitlements;
    /**
     * Starts true, so a model on which setHasEntitlements was never called reports that it has
     * entitlements.
     */
    private Boolean hasEntitlements = true;

    /**
     * The quotes make T and Z literal characters, so no zone is read from the text; the parser's
     * own zone setting decides how the time is interpreted.
     */
    final String DATE_TIMESTAMP = "yyyy-MM-dd'T'HH:mm:ss'Z'";   // for UTC time


    public EPGModel() {
    }

    public ArrayList<EPGModel> getItemsHolder() {
        return ItemsHolder;
    }
    public void setItemsHolder(ArrayList<EPGModel> ItemsHolder) {
        this.ItemsHolder = ItemsHolder;
    }

    @JsonProperty("items")
    public ArrayList<EPGModel> getItems() {
        return items;
    }
    @JsonProperty("responseContent")
    public EPGModel getResponseContent() {
        return responseContent;
    }
    @JsonProperty("items")
    public void setItems(ArrayList<EPGModel> items) {
        this.items = items;
    }

    public String getExternal_id() {
        return external_id;
    }

    public void setExternal_id(String external_id) {
        this.external_id = external_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBroadcastStatus() { return broadcastStatus; }

    public void setBroadcastStatus(String broadcastStatus) { this.broadcastStatus = broadcastStatus; }

    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {this.description = description;}

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getProgramDetailsInOneLine() {
        return programDetailsInOneLine;
    }

    public void setProgramDetailsInOneLine(String programDetailsInOneLine) {
        this.programDetailsInOneLine = programDetailsInOneLine;
    }

    /**
     * Returns the "error" key, which is filled through the field annotation because there is no
     * annotated setter.
     */
    public String getEpgError() {
        return error;
    }

    @JsonProperty("channel_id")
    public String getChannelId() {
        return channelId;
    }

    @JsonProperty("channel_id")
    public void setChannelId(String channel_id) {
        this.channelId= channel_id;
    }

    @JsonProperty("programs")
    public ArrayList<EPGModel> getPrograms() {
        return programs;
    }
    @JsonProperty("programs")
    public void setPrograms(ArrayList<EPGModel> programs) {
        this.programs = programs;
    }


    /**
     * Keys collected by setAdditionalProperty are emitted back as top-level keys when this object
     * is serialized.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Jackson calls this for each key with no matching property, taking precedence over
     * ignoreUnknown; a repeated key keeps its last value because HashMap.put replaces it.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public void setChannelEmbedCode(String embedCode) {
        this.channelEmbedCode = embedCode;
    }

    @JsonProperty("start_time")
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Converts on every call rather than once, so setStartTime stores the UTC text and each read
     * reflects whatever device zone is current at that moment.
     */
    public String getStartTime() {
        return convertUTCtoLocalTimeZone(startTime);
    }

    /**
     * Applies the same conversion as getStartTime to the stored end_time string.
     */
    public String getEndTime() {
        return convertUTCtoLocalTimeZone(endTime);
    }

    @JsonProperty("end_time")
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Input must match DATE_TIMESTAMP exactly. A string that fails to parse is logged and given
     * back unchanged. For example, T14:00:00Z becomes T22:00:00Z on a UTC+8 device, and past
     * midnight the date moves forward a day. The result uses the same pattern, so it still ends in
     * a literal Z although the time is local.
     */
    private String convertUTCtoLocalTimeZone(String utcTime){
        String utcDate=utcTime;
        Logger.d("", "convertUTCtoLocalTimeZone before>> "+ utcDate);
        SimpleDateFormat utcDateformat = new SimpleDateFormat(DATE_TIMESTAMP, Locale.getDefault());
        // Parsing in UTC makes the digits be read as UTC time, because the quoted Z in the pattern
        // carries no zone of its own.
        utcDateformat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date serverDateUTC = null;
        try {
            serverDateUTC = utcDateformat.parse(utcDate);
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the untouched input is returned, so callers receive the UTC text
            // instead of an exception.
            return utcTime;
        }
        SimpleDateFormat sdfUTC = new SimpleDateFormat(DATE_TIMESTAMP);
        // Calendar.getInstance() supplies the device's default zone at call time, so a zone change
        // takes effect on the next read.
        TimeZone tz = Calendar.getInstance().getTimeZone();
        sdfUTC.setTimeZone(tz);
        // getTime passes epoch milliseconds, which DateFormat.format accepts as a Number.
        String localTime = sdfUTC.format(serverDateUTC.getTime());
        Logger.d("", "convertUTCtoLocalTimeZone after>> "+ localTime);
        return localTime;
    }


    @JsonProperty("isProgramMissing")
    public Boolean getIsProgramMissing() {
        return isProgramMissing;
    }

    @JsonProperty("isProgramMissing")
    public void setIsProgramMissing(Boolean isProgramMissing) {
        this.isProgramMissing = isProgramMissing;
    }
    /**
     * All three durations are stored as sent; nothing here derives minutes from seconds or pixels
     * from minutes, so the three can disagree if the server sends them that way.
     */
    @JsonProperty("durationInSec")
    public Integer getDurationInSec() {
        return durationInSec;
    }

    @JsonProperty("durationInSec")
    public void setDurationInSec(Integer durationInSec) {
        this.durationInSec = durationInSec;
    }

    @JsonProperty("durationInMin")
    public Integer getDurationInMin() {
        return durationInMin;
    }

    @JsonProperty("durationInMin")
    public void setDurationInMin(Integer durationInMin) {
        this.durationInMin = durationInMin;
    }

    @JsonProperty("durationInPixel")
    public Integer getDurationInPixel() {
        return durationInPixel;
    }

    @JsonProperty("durationInPixel")
    public void setDurationInPixel(Integer durationInPixel) {
        this.durationInPixel = durationInPixel;
    }

    public String getIsNowPlaying() {
        return isNowPlaying;
    }

    public void setIsNowPlaying(String isNowPlaying) {
        this.isNowPlaying = isNowPlaying;
    }

    public String getIsNextPlaying() {
        return isNextPlaying;
    }

    public void setIsNextPlaying(String isNextPlaying) {
        this.isNextPlaying = isNextPlaying;
    }

    public VirtualAsset getVirtualAsset() {
        return virtualAsset;
    }
    public void setVirtualAsset(VirtualAsset virtualAsset) {
        this.virtualAsset = virtualAsset;
    }

    @JsonProperty("long_title")
    public String getLongTitle() {
        return longTitle;
    }

    @JsonProperty("long_title")
    public void setLongTitle(String longTitle) {
        this.longTitle = longTitle;
    }

    public String getShort_title() {
        return short_title;
    }

    public void setShort_title(String short_title) {
        this.short_title = short_title;
    }

    public String getProgram_type() {
        return program_type;
    }

    public void setProgram_type(String program_type) {
        this.program_type = program_type;
    }

    /**
     * hasEntitlements is a separate flag and is not derived from this list.
     */
    public ArrayList<EPGModel> getChannelEntitlements(){
        return channelEntitlements;

    }

    public void setChannelEntitlements(ArrayList<EPGModel> channelEntitlements){
        this.channelEntitlements = channelEntitlements;
    }

    public void setHasEntitlements(Boolean hasEntitlements){
        this.hasEntitlements = hasEntitlements;
    }

    public Boolean getHasEntitlements(){
        return hasEntitlements;
    }
    public String getChannelEmbedCode() {
        L.e("","liveStreamAssetId" + liveStreamAssetId);
        return liveStreamAssetId;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }
    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("image_url")
    public String getPreview_image_url() {
        return imageUrl;
    }
    @JsonProperty("image_url")
    public void setPreview_image_url(String imageUrl) {this.imageUrl = imageUrl;}

    @JsonProperty("id")
    public String getId() {
        return id;
    }
    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("live_stream_asset_id")
    public void setLiveStreamAssetId(String liveStreamAssetId) {
        this.liveStreamAssetId = liveStreamAssetId;
    }

    @JsonProperty("live_stream_asset_id")
    public String getLiveStreamAssetId() {
        return liveStreamAssetId;
    }
}
