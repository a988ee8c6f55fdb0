/*
 * Holds one video entry of a content item, parsed from a JSON object by its constructor and
 * exposed through getters and setters. Scalar keys are read with optString, so missing ones become
 * empty strings. Ratings and cue points are nested entries, each built by its own constructor from
 * every JSON object found, while subtitle and dubbed languages are lists of strings. All four
 * lists accept an array or a lone value, in the same way Source reads its lists.
 */
package tv.accedo.mediaprima.watchlistLongDataRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Videos {

    private  String status ;
    private  String uriId ;
    private ArrayList<Ratings> ratings ;
    private ArrayList<CuePoints> cuePoints ;
    private ArrayList<String> subtitleLanguages ;
    private  String duration ;
    private ArrayList<String> dubbedLanguages ;
    private  String embedCode ;
    private  String videoType ;
    private  String url ;

    /**
     * Leaves every field null, lists included, until the setters fill them.
     */
    public Videos(){

    }

    /**
     * Expects a non-null object; Source calls it for each element of "videos" that is a JSON
     * object.
     */
    public Videos(JSONObject obj) {
        
        status = obj.optString("status");
        	

        uriId = obj.optString("uri_id");
        	

        ratings = new ArrayList<>();
        JSONArray ratingsArray = obj.optJSONArray("ratings");
        if (ratingsArray != null) {
          int len = ratingsArray.length();
          for (int i=0;i<len;i++){
            // Non-object elements give null and are skipped, so [{...}, "x"] yields a single
            // Ratings.
            JSONObject temp = ratingsArray.optJSONObject(i);
            if (temp != null) {
              ratings.add(new Ratings(temp));
            }
          }
         
        
        }else{
          JSONObject temp = obj.optJSONObject("ratings");
          if (temp != null) {
            ratings.add(new Ratings(temp));
          }
        }

        cuePoints = new ArrayList<>();
        // The result is a list of zero or more CuePoints, built from an array of objects, from a
        // single object, or from nothing.
        JSONArray cuePointsArray = obj.optJSONArray("cue_points");
        if (cuePointsArray != null) {
          int len = cuePointsArray.length();
          for (int i=0;i<len;i++){
            JSONObject temp = cuePointsArray.optJSONObject(i);
            if (temp != null) {
              cuePoints.add(new CuePoints(temp));
            }
          }
         
        
        }else{
          // A single object becomes a one-element list; a missing or non-object value leaves the
          // list empty.
          JSONObject temp = obj.optJSONObject("cue_points");
          if (temp != null) {
            cuePoints.add(new CuePoints(temp));
          }
        }

        subtitleLanguages = new ArrayList<>();
        JSONArray subtitleLanguagesArray = obj.optJSONArray("subtitle_languages");
        if (subtitleLanguagesArray != null) {
          int len = subtitleLanguagesArray.length();
          for (int i=0;i<len;i++){
            // Non-string elements are stored in their string form, and JSON null elements become
            // empty strings.
            String temp = subtitleLanguagesArray.optString(i);
            if (temp != null) {
              subtitleLanguages.add(temp);
            }
          }
         
        
        }else{
          // A non-array value is stored as the one entry, and a missing key adds one entry holding
          // the empty string.
          String temp = obj.optString("subtitle_languages");
          if (temp != null) {
            subtitleLanguages.add(temp);
          }
        }

        // Kept as text: a numeric duration is stored in its string form with no unit conversion.
        duration = obj.optString("duration");
        	

        dubbedLanguages = new ArrayList<>();
        JSONArray dubbedLanguagesArray = obj.optJSONArray("dubbed_languages");
        if (dubbedLanguagesArray != null) {
          int len = dubbedLanguagesArray.length();
          for (int i=0;i<len;i++){
            String temp = dubbedLanguagesArray.optString(i);
            if (temp != null) {
              dubbedLanguages.add(temp);
            }
          }
         
        
        }else{
          // Same fallback as subtitle_languages: the string form of a lone value, or one
          // empty-string entry when the key is missing.
          String temp = obj.optString("dubbed_languages");
          if (temp != null) {
            dubbedLanguages.add(temp);
          }
        }

        embedCode = obj.optString("embed_code");
        	

        videoType = obj.optString("video_type");
        	

        url = obj.optString("url");
        	
    }

    

    //------------------------------------------------------
    // Getters & Setters
    //------------------------------------------------------

    

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    

    public String getUriId() {
        return this.uriId;
    }

    public void setUriId(String uriId) {
        this.uriId = uriId;
    }
    

    /**
     * Returns the live list, so edits made by the caller change this object.
     */
    public ArrayList<Ratings> getRatings() {
        return this.ratings;
    }

    public void setRatings(ArrayList<Ratings> ratings) {
        this.ratings = ratings;
    }
    

    public ArrayList<CuePoints> getCuePoints() {
        return this.cuePoints;
    }

    public void setCuePoints(ArrayList<CuePoints> cuePoints) {
        this.cuePoints = cuePoints;
    }
    

    public ArrayList<String> getSubtitleLanguages() {
        return this.subtitleLanguages;
    }

    public void setSubtitleLanguages(ArrayList<String> subtitleLanguages) {
        this.subtitleLanguages = subtitleLanguages;
    }
    

    public String getDuration() {
        return this.duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
    

    public ArrayList<String> getDubbedLanguages() {
        return this.dubbedLanguages;
    }

    public void setDubbedLanguages(ArrayList<String> dubbedLanguages) {
        this.dubbedLanguages = dubbedLanguages;
    }
    

    public String getEmbedCode() {
        return this.embedCode;
    }

    public void setEmbedCode(String embedCode) {
        this.embedCode = embedCode;
    }
    

    public String getVideoType() {
        return this.videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }
    

    public String getUrl() {
        return this.url;
    }

    /**
     * Stores the value as given, null included; the constructor, by contrast, always stores a
     * string.
     */
    public void setUrl(String url) {
        this.url = url;
    }
    

}
