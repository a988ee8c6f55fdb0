/*
 * Maps one search or listing response from JSON through Jackson. It holds paging numbers, results,
 * dominant genes, an errors array, continue-watching items, watchlist docs, links and a separate
 * error and message pair, each under its own key. Keys without a matching property are skipped.
 * responseType has no JSON annotation and is tagged on by callers through setResponseType. The
 * Parcelable methods write and read nothing, so an instance passed through a Parcel arrives with
 * every field at its default: zero counts, 0.0 duration and null references.
 */
package tv.accedo.mediaprima.models.view;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import tv.accedo.mediaprima.models.WatchListMovieSections;
import tv.accedo.mediaprima.services.SearchListingRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchContainer implements Parcelable, Serializable {

	
	@JsonProperty("NumOfResults")
	private int NumOfResults;
	@JsonProperty("StartIndex")
	private int StartIndex;
	@JsonProperty("PageCount")
	private int PageCount;
	@JsonProperty("SearchDuration")
	private double SearchDuration;
	@JsonProperty("Results")
	private ResultsHolder Results;
	@JsonProperty("DominantGenes")
	private DominantGenesHolder DominantGenes;
	@JsonProperty("errors")
	private ArrayList<ErrorHolder> errors;
	@JsonProperty("provider_id")
	private String providerId;
	@JsonProperty("account")
	private String account;
	/**
	 * The JSON key items fills the continue-watching list.
	 */
	@JsonProperty("items")
	private ArrayList<ContinueWatchingItems> continueWatchingItems;

	/**
	 * The JSON key docs fills this list, which getWatchListContents returns.
	 */
	@JsonProperty("docs")
	private ArrayList<WatchListMovieSections> watchListMovieSectionses;
	/**
	 * The string keys error and message are bound separately from the errors array above; a
	 * response can fill either, both or neither.
	 */
	@JsonProperty("error")
	private String error;
	@JsonProperty("message")
	private String message;

	@JsonProperty("Link")
	private ArrayList<LinkHolder> linkHolder;

	/**
	 * Not bound by any JSON annotation; it keeps its value only when a caller sets it with
	 * setResponseType.
	 */
	private SearchListingRequest.SearchTermType responseType;
	
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	

	
	public ArrayList<LinkHolder> getLinkHolder() {
		return linkHolder;
	}
	
	public void setLinkHolder(ArrayList<LinkHolder> linkHolder) {
		this.linkHolder = linkHolder;
	}

	public SearchListingRequest.SearchTermType getResponseType() {
		return responseType;
	}
	public void setResponseType(SearchListingRequest.SearchTermType respType) {
		this.responseType = respType;
	}

	public ArrayList<WatchListMovieSections> getWatchListContents() {
		return watchListMovieSectionses;
	}
	public void setWatchListMovieSectionses(ArrayList<WatchListMovieSections> watchListMovieSectionses) {
		this.watchListMovieSectionses = watchListMovieSectionses;
	}

	public int getNumOfResults() {
		return NumOfResults;
	}
	public void setNumOfResults(int numOfResults) {
		NumOfResults = numOfResults;
	}
	public int getStartIndex() {
		return StartIndex;
	}
	public void setStartIndex(int startIndex) {
		StartIndex = startIndex;
	}
	public int getPageCount() {
		return PageCount;
	}
	public void setPageCount(int pageCount) {
		PageCount = pageCount;
	}
	public double getSearchDuration() {
		return SearchDuration;
	}
	public void setSearchDuration(double searchDuration) {
		SearchDuration = searchDuration;
	}
	public ResultsHolder getResults() {
		return Results;
	}
	public void setResults(ResultsHolder results) {
		Results = results;
	}
	public DominantGenesHolder getDominantGenes() {
		return DominantGenes;
	}
	public void setDominantGenes(DominantGenesHolder dominantGenes) {
		DominantGenes = dominantGenes;
	}
	
	public ArrayList<ErrorHolder> getErrors() {
		return errors;
	}
	public void setErrors(ArrayList<ErrorHolder> errors) {
		this.errors = errors;
	}
	
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	
	public String getProviderId() {
		return providerId;
	}
	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	public ArrayList<ContinueWatchingItems> getContinueWatchingItems() {
		return continueWatchingItems;
	}

	public void setContinueWatchingItems(ArrayList<ContinueWatchingItems> continueWatchingItems) {
		this.continueWatchingItems = continueWatchingItems;
	}

	/**
	 * Jackson creates the instance through this constructor and then fills the annotated fields.
	 */
	public SearchContainer() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Reads nothing, matching writeToParcel, which writes nothing; the two stay in step only while
	 * both stay empty.
	 */
	public SearchContainer(Parcel parcel) {

	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	/**
	 * createFromParcel delegates to the Parcel constructor, so the rebuilt instance holds only
	 * default field values.
	 */
	public final static Parcelable.Creator<SearchContainer> CREATOR = new Parcelable.Creator<SearchContainer>() {

		@Override
		public SearchContainer createFromParcel(Parcel source) {
			return new SearchContainer(source);
		}

		@Override
		public SearchContainer[] newArray(int size) {
			return new SearchContainer[size];
		}
	};
}
