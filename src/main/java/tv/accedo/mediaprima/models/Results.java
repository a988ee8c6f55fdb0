/*
 * Maps a JSON node whose keys are Count, Results and Title, capitalised exactly so, and skips
 * unknown keys. Results holds a list of further Results objects, so the same class describes every
 * level of the nested tree.
 */
package tv.accedo.mediaprima.models;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Results {
	/**
	 * Count is kept as text, so a numeric JSON count arrives in its string form.
	 */
	@JsonProperty("Count")
	private String Count;

	@JsonProperty("Results")
	private ArrayList<Results> resultContent;
	
	/**
	 * Title here is the Title type from this package, not the mediaprima.Title used by MainMenu.
	 */
	@JsonProperty("Title")
	private Title title;


	public String getCount() {
		return Count;
	}

	public void setCount(String count) {
		Count = count;
	}

	public ArrayList<Results> getResultContent() {
		return resultContent;
	}

	public void setResultContent(ArrayList<Results> resultContent) {
		this.resultContent = resultContent;
	}


	public Title getTitle() {
		return title;
	}

	public void setTitle(Title title) {
		this.title = title;
	}

}
