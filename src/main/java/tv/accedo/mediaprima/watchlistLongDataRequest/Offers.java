/*
 * Holds one offer entry read from a JSON object, with getters and setters for each field. The
 * constructor reads every key with the lenient opt* accessors of org.json, so a missing key never
 * throws. "labels" and "embed_codes" may arrive either as an array or as a single value, and both
 * shapes end up as a list of strings.
 */
package tv.accedo.mediaprima.watchlistLongDataRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Offers {

    private  String productId ;
    private  String hash ;
    private ArrayList<String> labels ;
    private ArrayList<String> embedCodes ;
    private  String endTimestamp ;
    private  String title ;
    private  String startTimestamp ;
    private  String productType ;

    /**
     * Leaves every field null, lists included, for callers that fill the object through the
     * setters.
     */
    public Offers(){

    }

    /**
     * Expects a non-null object; a string field whose key is absent gets the empty string, which
     * is optString's default.
     */
    public Offers(JSONObject obj) {
        
        productId = obj.optString("product_id");
        	

        hash = obj.optString("hash");
        	

        labels = new ArrayList<>();
        // optJSONArray gives null both when the key is missing and when its value is not an array,
        // so either case takes the else branch.
        JSONArray labelsArray = obj.optJSONArray("labels");
        if (labelsArray != null) {
          int len = labelsArray.length();
          for (int i=0;i<len;i++){
            // Number and other non-string elements are kept in their string form, and JSON null
            // elements become empty strings.
            String temp = labelsArray.optString(i);
            if (temp != null) {
              labels.add(temp);
            }
          }
         
        }else{
          // A single non-array value becomes a one-element list; for a missing key optString
          // returns the empty string, so {} still yields a list holding one empty string.
          String temp = obj.optString("labels");
          if (temp != null) {
            labels.add(temp);
          }
        }

        embedCodes = new ArrayList<>();
        // Handled the same way as labels: ["a","b"] gives two entries and the plain string "a"
        // gives one.
        JSONArray embedCodesArray = obj.optJSONArray("embed_codes");
        if (embedCodesArray != null) {
          int len = embedCodesArray.length();
          for (int i=0;i<len;i++){
            String temp = embedCodesArray.optString(i);
            if (temp != null) {
              embedCodes.add(temp);
            }
          }
         
        
        }else{
          String temp = obj.optString("embed_codes");
          if (temp != null) {
            embedCodes.add(temp);
          }
        }

        endTimestamp = obj.optString("end_timestamp");
        	

        title = obj.optString("title");
        	

        startTimestamp = obj.optString("start_timestamp");
        	

        productType = obj.optString("product_type");
        	
    }

    

    //------------------------------------------------------
    // Getters & Setters
    //------------------------------------------------------

    

    public String getProductId() {
        return this.productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
    

    public String getHash() {
        return this.hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }
    

    /**
     * Returns the list this object holds, not a copy, so changes made by the caller show up here.
     */
    public ArrayList<String> getLabels() {
        return this.labels;
    }

    public void setLabels(ArrayList<String> labels) {
        this.labels = labels;
    }
    

    public ArrayList<String> getEmbedCodes() {
        return this.embedCodes;
    }

    public void setEmbedCodes(ArrayList<String> embedCodes) {
        this.embedCodes = embedCodes;
    }
    

    public String getEndTimestamp() {
        return this.endTimestamp;
    }

    public void setEndTimestamp(String endTimestamp) {
        this.endTimestamp = endTimestamp;
    }
    

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    

    public String getStartTimestamp() {
        return this.startTimestamp;
    }

    public void setStartTimestamp(String startTimestamp) {
        this.startTimestamp = startTimestamp;
    }
    

    public String getProductType() {
        return this.productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }
    

}
