/*
 * Collects what one playback needs: title and series identifiers, episode and season details, the
 * player embed code, the next item's image and title, cue points, and access flags. Every field
 * starts as null or false except video_cuepoints, which starts as an empty list. Values are set
 * only through setters or by direct access from the same package. Several flags have two accessors
 * that read or write the same field.
 */
package tv.accedo.mediaprima.models;

import java.util.ArrayList;

public class PlaybackParams {
	/**
	 * These fields and the two booleans below have package access, so code in this package can
	 * read or write them without the accessors.
	 */
	String titleId;
	String series;
	String episode;
	String episodeNumber;
	String season;
	String videoPlayerEmbedCode;
	String prideNexChannelProvider;
	String year;
	String title;
	String nextImage;
	String nextTitle;
	/**
	 * Starts empty rather than null, but either cue-point setter can replace it with null.
	 * getVideo_cuepoints returns the stored list itself, so a caller's edits change it.
	 */
	private ArrayList<String> video_cuepoints = new ArrayList<String>();
	private boolean contentOffer;
	private boolean freeAsset;
	public ArrayList<String> getVideo_cuepoints() {
		return video_cuepoints;
	}

	boolean isVipAsset;
	boolean resumePlayback;


	public boolean isVipAsset() {
		return isVipAsset;
	}

	/**
	 * Both setIsVipAsset and setVipAsset write isVipAsset, so either one has the same effect.
	 */
	public void setIsVipAsset(boolean vipAsset) {
		isVipAsset = vipAsset;
	}


	public boolean isFreeAsset() {
		return freeAsset;
	}
	public boolean isResumePlayback() {
		return resumePlayback;
	}

	public void setResumePlayback(boolean resumePlayback) {
		this.resumePlayback = resumePlayback;
	}

	public String getTitleId() {
		return titleId;
	}

	public void setTitleId(String titleId) {
		this.titleId = titleId;
	}

	public String getSeries() {
		return series;
	}

	public void setSeries(String series) {
		this.series = series;
	}

	public String getEpisode() {
		return episode;
	}

	public void setEpisode(String episode) {
		this.episode = episode;
	}

	public String getSeason() {
		return season;
	}

	public void setSeason(String season) {
		this.season = season;
	}

	public String getVideoPlayerEmbedCode() {
		return videoPlayerEmbedCode;
	}

	public void setVideoPlayerEmbedCode(String videoPlayerEmbedCode) {
		this.videoPlayerEmbedCode = videoPlayerEmbedCode;
	}
	
	public String getPrideNexChannelProvider() {
		return prideNexChannelProvider;
	}

	public void setPrideNexChannelProvider(String prideNexChannelProvider) {
		this.prideNexChannelProvider = prideNexChannelProvider;
	}
	public void setContentOffer(boolean contentOffer) {
		this.contentOffer = contentOffer;

	}
	/**
	 * Both getContentOffer and isContentOffer return contentOffer.
	 */
	public boolean getContentOffer() {
		return contentOffer;
	}
	public void setFreeAsset(boolean freeAsset) {
		this.freeAsset = freeAsset;
		
	}

	/**
	 * Does the same as setVideo_cuepoints: it stores the given list itself, not a copy.
	 */
	public void setVideoCuePoints(ArrayList<String> video_cuepoints) {
		this.video_cuepoints = video_cuepoints;
	}
	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}


	public void setVideo_cuepoints(ArrayList<String> video_cuepoints) {
		this.video_cuepoints = video_cuepoints;
	}

	public void setVipAsset(boolean vipAsset) {
		isVipAsset = vipAsset;
	}
	public boolean isContentOffer() {
		return contentOffer;
	}

	public String getTitle() {
		return title;
	}


	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getEpisodeNumber() {
		return episodeNumber;
	}

	public void setEpisodeNumber(String episodeNumber) {
		this.episodeNumber = episodeNumber;
	}

	public String getNextImage() {
		return nextImage;
	}

	public void setNextImage(String nextImage) {
		this.nextImage = nextImage;
	}

	public String getNextTitle() {
		return nextTitle;
	}

	public void setNextTitle(String nextTitle) {
		this.nextTitle = nextTitle;
	}
}
