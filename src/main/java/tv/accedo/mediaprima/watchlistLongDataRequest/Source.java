/*
 * Maps one content item from a JSON object onto plain fields with getters and setters. The
 * constructor walks the keys in a fixed order, reading scalars with optString and optBoolean and
 * building a list for each repeated key. Both the string lists and the lists of nested entries
 * (Ratings, AdditionalMetadata, LocalizableTitles, Videos) accept either a JSON array or a single
 * value, so a lone item still yields a one-element list. Each nested entry is built by passing its
 * JSON object to that type's own constructor, so the Videos entries, and the ratings inside them,
 * are parsed while the Source is being built.
 */
package tv.accedo.mediaprima.watchlistLongDataRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Source {

    private  String status ;
    /**
     * Filled from "ratings" with only the elements that were JSON objects, in array order.
     */
    private ArrayList<Ratings> ratings ;
    private ArrayList<String> tags ;
    /**
     * Kept as plain strings, not as Offers entries; optString stores each element in its string
     * form, objects included.
     */
    private ArrayList<String> offers ;
    private  String showType ;
    private  boolean isSeasonPremiere ;
    private  boolean isSeasonFinale ;
    private ArrayList<String> images ;
    private  String countryOfOrigin ;
    private  String providerQaContact ;
    /**
     * Unlike the list fields, which the constructor always creates, this can still be null after
     * parsing.
     */
    private Masthead masthead ;
    private  String year ;
    private ArrayList<AdditionalMetadata> additionalMetadata ;
    private ArrayList<LocalizableTitles> localizableTitles ;
    private  String internalId ;
    private  String externalId ;
    private ArrayList<String> genres ;
    private ArrayList<String> collections ;
    private  String provider ;
    private ArrayList<Videos> videos ;
    private  boolean isClosedCaptioning ;

    /**
     * Leaves all reference fields null and the three flags false, for callers that fill the object
     * through the setters.
     */
    public Source(){

    }

    /**
     * Expects a non-null object; absent string keys give empty strings and absent boolean keys
     * give false, so a missing key never throws here.
     */
    public Source(JSONObject obj) {
        
        status = obj.optString("status");
        	

        ratings = new ArrayList<>();
        // optJSONArray is null when "ratings" is missing or is not an array, and the else branch
        // then tries to read it as a single object.
        JSONArray ratingsArray = obj.optJSONArray("ratings");
        if (ratingsArray != null) {
          int len = ratingsArray.length();
          for (int i=0;i<len;i++){
            // Elements that are not JSON objects give null here and are skipped, so the list can
            // be shorter than the array: [{...}, 5] yields one Ratings.
            JSONObject temp = ratingsArray.optJSONObject(i);
            if (temp != null) {
              ratings.add(new Ratings(temp));
            }
          }
         
        
        }else{
          // A single object becomes a one-element list; a missing or non-object value leaves the
          // list empty, whereas the string lists below get an entry even for a missing key.
          JSONObject temp = obj.optJSONObject("ratings");
          if (temp != null) {
            ratings.add(new Ratings(temp));
          }
        }

        tags = new ArrayList<>();
        JSONArray tagsArray = obj.optJSONArray("tags");
        if (tagsArray != null) {
          int len = tagsArray.length();
          for (int i=0;i<len;i++){
            String temp = tagsArray.optString(i);
            if (temp != null) {
              tags.add(temp);
            }
          }
         
        
        }else{
          // For a non-array value its string form is stored as the one tag; a missing key still
          // adds one entry, the empty string that optString returns.
          String temp = obj.optString("tags");
          if (temp != null) {
            tags.add(temp);
          }
        }

        offers = new ArrayList<>();
        JSONArray offersArray = obj.optJSONArray("offers");
        if (offersArray != null) {
          int len = offersArray.length();
          for (int i=0;i<len;i++){
            String temp = offersArray.optString(i);
            if (temp != null) {
              offers.add(temp);
            }
          }
         
        
        }else{
          String temp = obj.optString("offers");
          if (temp != null) {
            offers.add(temp);
          }
        }

        showType = obj.optString("show_type");
        	

        // optBoolean gives false when the key is missing or its value cannot be read as a boolean.
        isSeasonPremiere = obj.optBoolean("is_season_premiere");
        	

        isSeasonFinale = obj.optBoolean("is_season_finale");
        	

        images = new ArrayList<>();
        JSONArray imagesArray = obj.optJSONArray("images");
        if (imagesArray != null) {
          int len = imagesArray.length();
          for (int i=0;i<len;i++){
            String temp = imagesArray.optString(i);
            if (temp != null) {
              images.add(temp);
            }
          }
         
        
        }else{
          String temp = obj.optString("images");
          if (temp != null) {
            images.add(temp);
          }
        }

        countryOfOrigin = obj.optString("country_of_origin");
        	

        providerQaContact = obj.optString("provider_qa_contact");
        	

        // optJSONObject gives null when "masthead" is missing or not an object, and then the
        // masthead is left null.
        JSONObject mastheadObj = obj.optJSONObject("masthead");
        masthead = mastheadObj != null ? new Masthead(mastheadObj) : null;
        	

        // Kept as text even when the JSON holds a number; optString stores the number's decimal
        // form.
        year = obj.optString("year");
        	

        additionalMetadata = new ArrayList<>();
        JSONArray additionalMetadataArray = obj.optJSONArray("additional_metadata");
        if (additionalMetadataArray != null) {
          int len = additionalMetadataArray.length();
          for (int i=0;i<len;i++){
            // Each object element is handed to the AdditionalMetadata constructor, and elements of
            // other types are dropped.
            JSONObject temp = additionalMetadataArray.optJSONObject(i);
            if (temp != null) {
              additionalMetadata.add(new AdditionalMetadata(temp));
            }
          }
         
        
        }else{
          JSONObject temp = obj.optJSONObject("additional_metadata");
          if (temp != null) {
            additionalMetadata.add(new AdditionalMetadata(temp));
          }
        }

        localizableTitles = new ArrayList<>();
        JSONArray localizableTitlesArray = obj.optJSONArray("localizable_titles");
        if (localizableTitlesArray != null) {
          int len = localizableTitlesArray.length();
          for (int i=0;i<len;i++){
            JSONObject temp = localizableTitlesArray.optJSONObject(i);
            if (temp != null) {
              localizableTitles.add(new LocalizableTitles(temp));
            }
          }
         
        
        }else{
          // Same single-object fallback as ratings: one object gives one entry, anything else
          // leaves the list empty.
          JSONObject temp = obj.optJSONObject("localizable_titles");
          if (temp != null) {
            localizableTitles.add(new LocalizableTitles(temp));
          }
        }

        internalId = obj.optString("internal_id");
        	

        externalId = obj.optString("external_id");
        	

        genres = new ArrayList<>();
        JSONArray genresArray = obj.optJSONArray("genres");
        if (genresArray != null) {
          int len = genresArray.length();
          for (int i=0;i<len;i++){
            String temp = genresArray.optString(i);
            if (temp != null) {
              genres.add(temp);
            }
          }
         
        
        }else{
          String temp = obj.optString("genres");
          if (temp != null) {
            genres.add(temp);
          }
        }

        collections = new ArrayList<>();
        JSONArray collectionsArray = obj.optJSONArray("collections");
        if (collectionsArray != null) {
          int len = collectionsArray.length();
          for (int i=0;i<len;i++){
            String temp = collectionsArray.optString(i);
            if (temp != null) {
              collections.add(temp);
            }
          }
         
        
        }else{
          String temp = obj.optString("collections");
          if (temp != null) {
            collections.add(temp);
          }
        }

        provider = obj.optString("provider");
        	

        videos = new ArrayList<>();
        JSONArray videosArray = obj.optJSONArray("videos");
        if (videosArray != null) {
          int len = videosArray.length();
          for (int i=0;i<len;i++){
            // Each video object is parsed by the Videos constructor, which in turn reads its own
            // ratings and cue points, so those nested entries are built here too.
            JSONObject temp = videosArray.optJSONObject(i);
            if (temp != null) {
              videos.add(new Videos(temp));
            }
          }
         
        
        }else{
          JSONObject temp = obj.optJSONObject("videos");
          if (temp != null) {
            videos.add(new Videos(temp));
          }
        }

        isClosedCaptioning = obj.optBoolean("is_closed_captioning");
        	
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
    

    /**
     * Returns the list held by this object, so a caller that adds to it or clears it changes this
     * Source.
     */
    public ArrayList<Ratings> getRatings() {
        return this.ratings;
    }

    /**
     * Stores the given reference as is, so passing null makes later getRatings calls return null.
     */
    public void setRatings(ArrayList<Ratings> ratings) {
        this.ratings = ratings;
    }
    

    public ArrayList<String> getTags() {
        return this.tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }
    

    public ArrayList<String> getOffers() {
        return this.offers;
    }

    public void setOffers(ArrayList<String> offers) {
        this.offers = offers;
    }
    

    public String getShowType() {
        return this.showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }
    

    public boolean getIsSeasonPremiere() {
        return this.isSeasonPremiere;
    }

    public void setIsSeasonPremiere(boolean isSeasonPremiere) {
        this.isSeasonPremiere = isSeasonPremiere;
    }
    

    public boolean getIsSeasonFinale() {
        return this.isSeasonFinale;
    }

    public void setIsSeasonFinale(boolean isSeasonFinale) {
        this.isSeasonFinale = isSeasonFinale;
    }
    

    public ArrayList<String> getImages() {
        return this.images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }
    

    public String getCountryOfOrigin() {
        return this.countryOfOrigin;
    }

    public void setCountryOfOrigin(String countryOfOrigin) {
        this.countryOfOrigin = countryOfOrigin;
    }
    

    public String getProviderQaContact() {
        return this.providerQaContact;
    }

    public void setProviderQaContact(String providerQaContact) {
        this.providerQaContact = providerQaContact;
    }
    

    /**
     * May return null when the parsed JSON had no "masthead" object.
     */
    public Masthead getMasthead() {
        return this.masthead;
    }

    public void setMasthead(Masthead masthead) {
        this.masthead = masthead;
    }
    

    public String getYear() {
        return this.year;
    }

    public void setYear(String year) {
        this.year = year;
    }
    

    public ArrayList<AdditionalMetadata> getAdditionalMetadata() {
        return this.additionalMetadata;
    }

    public void setAdditionalMetadata(ArrayList<AdditionalMetadata> additionalMetadata) {
        this.additionalMetadata = additionalMetadata;
    }
    

    public ArrayList<LocalizableTitles> getLocalizableTitles() {
        return this.localizableTitles;
    }

    public void setLocalizableTitles(ArrayList<LocalizableTitles> localizableTitles) {
        this.localizableTitles = localizableTitles;
    }
    

    public String getInternalId() {
        return this.internalId;
    }

    public void setInternalId(String internalId) {
        this.internalId = internalId;
    }
    

    public String getExternalId() {
        return this.externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }
    

    public ArrayList<String> getGenres() {
        return this.genres;
    }

    public void setGenres(ArrayList<String> genres) {
        this.genres = genres;
    }
    

    public ArrayList<String> getCollections() {
        return this.collections;
    }

    public void setCollections(ArrayList<String> collections) {
        this.collections = collections;
    }
    

    public String getProvider() {
        return this.provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }
    

    public ArrayList<Videos> getVideos() {
        return this.videos;
    }

    public void setVideos(ArrayList<Videos> videos) {
        this.videos = videos;
    }
    

    /**
     * Returns false both when the key held false and when it was absent, so the two cases cannot
     * be told apart after parsing.
     */
    public boolean getIsClosedCaptioning() {
        return this.isClosedCaptioning;
    }

    public void setIsClosedCaptioning(boolean isClosedCaptioning) {
        this.isClosedCaptioning = isClosedCaptioning;
    }
    

}
