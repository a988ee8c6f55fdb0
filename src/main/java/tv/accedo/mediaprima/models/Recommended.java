/*
 * Maps one recommended video from JSON. Each key named in an annotation binds to the field below
 * it, and any other key is skipped. Every scalar, including duration, score and created_at, is
 * kept as a String, so callers parse them as needed. Localized names arrive as a list of holder
 * objects. Jackson needs the no-argument constructor. The embed-code constructor builds an entry
 * for code that has only an embed code to hand.
 */
package tv.accedo.mediaprima.models;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import tv.accedo.mediaprima.models.view.metadata.LongMetaDataLocalizableTitleHolder;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Recommended {
	@JsonProperty("id")
	private String id;

	@JsonProperty("name")
	private String name;
	@JsonProperty("description")
	private String description;
	/**
	 * created_at is stored as the raw text the feed sends, and no date parsing happens here.
	 */
	@JsonProperty("created_at")
	private String createdAt;
	/**
	 * The key here is hostedAtURL in camel case, unlike the snake_case keys around it. Jackson
	 * matches keys case-sensitively, so the feed must use this exact spelling.
	 */
	@JsonProperty("hostedAtURL")
	private String hostedAtUrl;
	/**
	 * Kept as text. Jackson 1.x stores a numeric JSON value in a String field as its textual form,
	 * so 120 arrives as "120".
	 */
	@JsonProperty("duration")
	private String duration;
	@JsonProperty("preview_image_url")
	private String previewImgUrl;
	@JsonProperty("embed_code")
	private String embedCode;
	@JsonProperty("external_id")
	private String externalId;
	@JsonProperty("publishing_rule_id")
	private String publishingRuleId;
	@JsonProperty("content_type")
	private String contentType;
	@JsonProperty("preview_images")
	private String previewImages;
	@JsonProperty("bucket_info")
	private String bucketInfo;
	/**
	 * The score is stored as text too. Callers comparing scores must parse them and handle null
	 * when the key is absent.
	 */
	@JsonProperty("score")
	private String score;
	@JsonProperty("reason")
	private String reason;

	/**
	 * Stays null when the key is absent from the JSON, so callers of getLocalizableTitlesList must
	 * allow null.
	 */
	@JsonProperty("localized_names")
	private ArrayList<LongMetaDataLocalizableTitleHolder> localizableTitlesList;

	public ArrayList<LongMetaDataLocalizableTitleHolder> getLocalizableTitlesList() {
		return localizableTitlesList;
	}

	public void setLocalizableTitlesList(ArrayList<LongMetaDataLocalizableTitleHolder> localizableTitlesList) {
		this.localizableTitlesList = localizableTitlesList;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Recommended(){}
	/**
	 * Sets only embedCode. Every other field, including id and the localized names list, stays
	 * null until a setter or Jackson fills it.
	 */
	public Recommended(String embedCode){
		this.embedCode=embedCode;
	}



	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public String getHostedAtUrl() {
		return hostedAtUrl;
	}

	public void setHostedAtUrl(String hostedAtUrl) {
		this.hostedAtUrl = hostedAtUrl;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getPreviewImgUrl() {
		return previewImgUrl;
	}

	public void setPreviewImgUrl(String previewImgUrl) {
		this.previewImgUrl = previewImgUrl;
	}

	public String getEmbedCode() {
		return embedCode;
	}

	public void setEmbedCode(String embedCode) {
		this.embedCode = embedCode;
	}

	public String getExternalId() {
		return externalId;
	}

	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}

	public String getPublishingRuleId() {
		return publishingRuleId;
	}

	public void setPublishingRuleId(String publishingRuleId) {
		this.publishingRuleId = publishingRuleId;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getPreviewImages() {
		return previewImages;
	}

	public void setPreviewImages(String previewImages) {
		this.previewImages = previewImages;
	}

	public String getBucketInfo() {
		return bucketInfo;
	}

	public void setBucketInfo(String bucketInfo) {
		this.bucketInfo = bucketInfo;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
