/*
 * Describes a named attribution entry with studio include and exclude lists and a nested list of
 * entries of the same type, so the data can form a tree.
 */
package tv.accedo.mediaprima.models.appgrid;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProgrammerAttribution {

    public ArrayList<ProgrammerAttribution> getContentProvider() {
        return contentProvider;
    }

    public void setContentProvider(ArrayList<ProgrammerAttribution> contentProvider) {
        this.contentProvider = contentProvider;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getStudioIncludeList() {
        return studioIncludeList;
    }

    public void setStudioIncludeList(ArrayList<String> studioIncludeList) {
        this.studioIncludeList = studioIncludeList;
    }

    public ArrayList<String> getStudio_ExcludeList() {
        return studio_ExcludeList;
    }

    public void setStudio_ExcludeList(ArrayList<String> studio_ExcludeList) {
        this.studio_ExcludeList = studio_ExcludeList;
    }

    @SerializedName("name")
    private String name;

    @SerializedName("studio_includelist")
    private ArrayList<String> studioIncludeList;

    @SerializedName("studio_excludelist")
    private ArrayList<String> studio_ExcludeList;

    /**
     * Recursive: each child can hold its own content_provider list; null when the key is absent.
     */
    @SerializedName("content_provider")
    private ArrayList<ProgrammerAttribution> contentProvider;
}
