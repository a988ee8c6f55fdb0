/*
 * Holds one page of asset items from a paged response, and can be read by Gson or by Jackson. Gson
 * binds the annotated fields by their snake_case keys. Jackson goes through the annotated
 * accessors and sends any key it does not recognise to setAdditionalProperty. timeStamp carries no
 * annotation, so each library uses its plain name.
 */
package tv.accedo.mediaprima.services.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonAnyGetter;
import org.codehaus.jackson.annotate.JsonAnySetter;
import org.codehaus.jackson.annotate.JsonProperty;

public class DetailResponseModel implements Serializable {
    @SerializedName("number_of_items")
    @Expose
    private Integer number_of_items;

    @SerializedName("page_size")
    @Expose
    private Integer page_size;

    @SerializedName("page_number")
    @Expose
    private Integer page_number;


    @SerializedName("items")
    @Expose
    private List<AssetItem> items = new ArrayList();
    /**
     * Filled only through Jackson's any-setter. Keys are kept as sent, and a repeated key
     * overwrites the earlier value.
     */
    private Map<String, Object> additionalProperties = new HashMap();

    /**
     * No JSON key is declared for this field, so its value comes from whatever calls setTimeStamp.
     * Otherwise a parser finds it under the literal name "timeStamp".
     */
    private Long timeStamp;


    @JsonProperty("number_of_items")
    public Integer getNumberOfItems() {
        return number_of_items;
    }

    @JsonProperty("number_of_items")
    public void setNumberOfItems(Integer numberOfItems) {
        this.number_of_items = numberOfItems;
    }

    @JsonProperty("page_size")
    public Integer getPageSize() {
        return page_size;
    }

    @JsonProperty("page_size")
    public void setPageSize(Integer pageSize) {
        this.page_size = pageSize;
    }

    @JsonProperty("page_number")
    public Integer getPageNumber() {
        return page_number;
    }

    @JsonProperty("page_number")
    public void setPageNumber(Integer pageNumber) {
        this.page_number = pageNumber;
    }

    @JsonProperty("items")
    public List<AssetItem> getItems() {
        return items;
    }

    @JsonProperty("items")
    public void setItems(List<AssetItem> items) {
        this.items = items;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

}
