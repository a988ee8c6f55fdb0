package tv.accedo.mediaprima.roviEpg.schedule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.json.JSONObject;

import tv.accedo.mediaprima.utilities.Logger;

/**
 * The Class Airings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Airings {

    /** The start. */
    @JsonProperty("start")
    private String          start;

    /** The showing. */
    private String          showing;

    /** The start date. */
    @JsonProperty("start_date")
    private String          startDate;

    /** The in. */
    private String          in;

    /** The caption. */
    private String          caption;

    /** The hours. */
    private double          hours;

    /** The end date. */
    @JsonProperty("end_date")
    private String          endDate;

    /** The category. */
    private String          category;

    /** The ratings. */
    private Ratings         ratings;

    /** The audio. */
    private String          audio;

    /** The type. */
    private String          type;

    /** The title. */
    private String          title;

    /** The is hd. */
    private boolean         isHd;

    /** The image. */
    private Image           image;

    /** The end. */
    @JsonProperty("end")
    private String          end;

    /** The minutes. */
    private double          minutes;

    /** The ref. */
    private Ref             ref;

    /** The content. */
    private Content         content;

    /**
     * Instantiates a new airings.
     */
    public Airings() {
        // No-arg form for Jackson binding, which fills fields through the annotated names and the
        // setters. Unknown keys are ignored because of the class annotation.
    }

    /**
     * Builds an airing from org.json data. A missing string becomes "", missing hours and minutes
     * become NaN, and a missing isHd becomes false. "ratings" and "content" must be present as
     * objects, because the Ratings and Content constructors read from their argument directly.
     */
    public Airings(final JSONObject json) {
        start = json.optString("start");
        showing = json.optString("showing");
        // start_date and end_date are stored as received, in UTC. Conversion to local time happens
        // only in the getters.
        startDate = json.optString("start_date");
        in = json.optString("in");
        caption = json.optString("caption");
        hours = json.optDouble("hours");
        endDate = json.optString("end_date");
        category = json.optString("category");
        ratings = new Ratings(json.optJSONObject("ratings"));
        audio = json.optString("audio");
        type = json.optString("type");
        title = json.optString("title");
        isHd = json.optBoolean("isHd");
        image = new Image(json.optJSONObject("image"));
        end = json.optString("end");
        minutes = json.optDouble("minutes");
        ref = new Ref(json.optJSONObject("ref"));
        content = new Content(json.optJSONObject("content"));
    }

    /**
     * Gets the start.
     *
     * @return the start
     */
    public String getStart() {
        return start;
    }

    /**
     * Sets the start.
     *
     * @param start
     *            the new start
     */
    public void setStart(String start) {
        this.start = start;
    }

    /**
     * Gets the showing.
     *
     * @return the showing
     */
    public String getShowing() {
        return showing;
    }

    /**
     * Sets the showing.
     *
     * @param showing
     *            the new showing
     */
    public void setShowing(String showing) {
        this.showing = showing;
    }

    /**
     * Gets the start date.
     *
     * @return the start date
     */
    public String getStartDate() {
        // Converts from the stored UTC value on every call, so the result is in device-local time.
        // Passing it back to setStartDate would shift it a second time.
        return convertUTCtoLocalTimeZone(startDate);

    }

    /**
     * Sets the start date.
     *
     * @param startDate
     *            the new start date
     */
    public void setStartDate(String startDate) {
        // Expects UTC in yyyy-MM-dd HH:mm:ss, which is the form getStartDate converts from.
        this.startDate = startDate;
    }

    /**
     * Gets the in.
     *
     * @return the in
     */
    public String getIn() {
        return in;
    }

    /**
     * Sets the in.
     *
     * @param in
     *            the new in
     */
    public void setIn(String in) {
        this.in = in;
    }

    /**
     * Gets the caption.
     *
     * @return the caption
     */
    public String getCaption() {
        return caption;
    }

    /**
     * Sets the caption.
     *
     * @param caption
     *            the new caption
     */
    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * Gets the hours.
     *
     * @return the hours
     */
    public double getHours() {
        return hours;
    }

    /**
     * Sets the hours.
     *
     * @param hours
     *            the new hours
     */
    public void setHours(double hours) {
        this.hours = hours;
    }

    /**
     * Gets the end date.
     *
     * @return the end date
     */
    public String getEndDate() {
        // Same conversion as getStartDate. The stored endDate stays in UTC.
        return convertUTCtoLocalTimeZone(endDate);
    }

    /**
     * Sets the end date.
     *
     * @param endDate
     *            the new end date
     */
    public void setEndDate(String endDate) {
        // Expects UTC, as setStartDate does.
        this.endDate = endDate;
    }

    /**
     * Gets the category.
     *
     * @return the category
     */
    public String getCategory() {
        return category;
    }

    /**
     * Sets the category.
     *
     * @param category
     *            the new category
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Gets the ratings.
     *
     * @return the ratings
     */
    public Ratings getRatings() {
        return ratings;
    }

    /**
     * Sets the ratings.
     *
     * @param ratings
     *            the new ratings
     */
    public void setRatings(Ratings ratings) {
        this.ratings = ratings;
    }

    /**
     * Gets the audio.
     *
     * @return the audio
     */
    public String getAudio() {
        return audio;
    }

    /**
     * Sets the audio.
     *
     * @param audio
     *            the new audio
     */
    public void setAudio(String audio) {
        this.audio = audio;
    }

    /**
     * Gets the type.
     *
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the type.
     *
     * @param type
     *            the new type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Gets the title.
     *
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the title.
     *
     * @param title
     *            the new title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Checks if is hd.
     *
     * @return true, if is hd
     */
    public boolean getIsHd() {
        return isHd;
    }

    /**
     * Sets the checks if is hd.
     *
     * @param isHd
     *            the new checks if is hd
     */
    public void setIsHd(boolean isHd) {
        this.isHd = isHd;
    }

    /**
     * Gets the image.
     *
     * @return the image
     */
    public Image getImage() {
        return image;
    }

    /**
     * Sets the image.
     *
     * @param image
     *            the new image
     */
    public void setImage(Image image) {
        this.image = image;
    }

    /**
     * Gets the end.
     *
     * @return the end
     */
    public String getEnd() {
        return end;
    }

    /**
     * Sets the end.
     *
     * @param end
     *            the new end
     */
    public void setEnd(String end) {
        this.end = end;
    }

    /**
     * Gets the minutes.
     *
     * @return the minutes
     */
    public double getMinutes() {
        return minutes;
    }

    /**
     * Sets the minutes.
     *
     * @param minutes
     *            the new minutes
     */
    public void setMinutes(double minutes) {
        this.minutes = minutes;
    }

    /**
     * Gets the ref.
     *
     * @return the ref
     */
    public Ref getRef() {
        return ref;
    }

    /**
     * Sets the ref.
     *
     * @param ref
     *            the new ref
     */
    public void setRef(Ref ref) {
        this.ref = ref;
    }

    /**
     * Gets the content.
     *
     * @return the content
     */
    public Content getContent() {
        return content;
    }

    /**
     * Sets the content.
     *
     * @param content
     *            the new content
     */
    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Method to convert UTC time string to local time string.
     *
     * @param date
     *            - Date in UTC Time format (Ex: 2014-05-20 06:36:26)
     * @return formated date string
     */
    private String convertUTCtoLocalTimeZone(final String date) {
        String utcDate = date;
        Logger.d("", "convertUTCtoLocalTimeZone before>> " + utcDate);

        // Input is read as UTC. Parsing starts at the beginning of the text and is lenient, so
        // trailing text after the pattern is ignored rather than rejected.
        SimpleDateFormat utcDateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        utcDateformat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date serverDateUTC = null;
        try {
            serverDateUTC = utcDate == null ? null : utcDateformat.parse(utcDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Unparseable input, including the empty value stored for a missing key, is returned
        // unchanged rather than converted.
        if (serverDateUTC == null) {
            return utcDate;
        }

        // No time zone is set, so this formats in the default zone. For example, 2014-05-20
        // 06:36:26 UTC in a UTC+8 zone gives 2014-05-20 14:36:26.
        SimpleDateFormat sdfUTC = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        System.out.println(sdfUTC.format(serverDateUTC));
        Logger.d("", "convertUTCtoLocalTimeZone after>> " + sdfUTC.format(serverDateUTC));
        return sdfUTC.format(serverDateUTC);
    }
}
