/*
 * Jackson 1.x model of one entry in an MPCDNResponse "items" array, describing a media asset by
 * its name, timing, image and id fields. Every value, including duration and the timestamps, is
 * kept as the raw JSON string, and unknown keys are ignored. Only the fields carry @JsonProperty;
 * Jackson links each annotated field to its same-named getter and setter, so the snake_case key
 * governs both reading and writing.
 */
package tv.accedo.mediaprima.models.mediaprima;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class CDNItem {

	/**
	 * Camel-case fields like this one get their snake_case key only from this annotation; without
	 * it Jackson would look for "assetType" instead.
	 */
	@JsonProperty("asset_type")
	private String assetType;

	/**
	 * creation time
	 */

	@JsonProperty("created_at")
	private String createdAt;

	/**
	 * asset description
	 */

	@JsonProperty("description")
	private String description;

	/**
	 * asset duration
	 */

	@JsonProperty("duration")
	private String duration;

	/**
	 * Kept as a string with no format check, so an id of any shape passes through unchanged.
	 */
	@JsonProperty("external_id")
	private String externalId;

	/**
	 * asset name
	 */

	@JsonProperty("name")
	private String name;

	/**
	 * Stays snake_case in Java too, so its accessors are getEmbed_code and setEmbed_code, whose
	 * inferred property name already matches the key.
	 */
	@JsonProperty("embed_code")
	private String embed_code;

	/**
	 * preview image URL
	 */

	@JsonProperty("preview_image_url")
	private String previewImageUrl;

	/**
	 * A plain string rather than an enum, so whatever status value the server sends is accepted as
	 * is.
	 */
	@JsonProperty("status")
	private String status;

	/**
	 * applied time restrictions
	 */

	@JsonProperty("time_restrictions")
	private String timeRestrictions;

	/**
	 * update time
	 */

	@JsonProperty("updated_at")
	private String updatedAt;

	@JsonProperty("hosted_at")
	private String hostedAt;

	/**
	 * original file name
	 */

	@JsonProperty("original_file_name")
	private String originalFileName;

	/**
	 * the id of the publishing rule
	 */

	@JsonProperty("publishing_rule_id")
	private String publishingRuleId;

	/**
	 * These ids are passed through as received; nothing in this class resolves them to other
	 * objects.
	 */
	@JsonProperty("ad_set_id")
	private String adSetId;

	@JsonProperty("player_id")
	private String playerId;


	public String getAssetType() {
		return assetType;
	}

	public void setAssetType(String assetType) {
		this.assetType = assetType;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getExternalId() {
		return externalId;
	}

	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPreviewImageUrl() {
		return previewImageUrl;
	}

	public void setPreviewImageUrl(String previewImageUrl) {
		this.previewImageUrl = previewImageUrl;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTimeRestrictions() {
		return timeRestrictions;
	}

	public void setTimeRestrictions(String timeRestrictions) {
		this.timeRestrictions = timeRestrictions;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

	public String getHostedAt() {
		return hostedAt;
	}

	public void setHostedAt(String hostedAt) {
		this.hostedAt = hostedAt;
	}

	public String getOriginalFileName() {
		return originalFileName;
	}

	public void setOriginalFileName(String originalFileName) {
		this.originalFileName = originalFileName;
	}

	public String getPublishingRuleId() {
		return publishingRuleId;
	}

	public void setPublishingRuleId(String publishingRuleId) {
		this.publishingRuleId = publishingRuleId;
	}

	public String getAdSetId() {
		return adSetId;
	}

	public void setAdSetId(String adSetId) {
		this.adSetId = adSetId;
	}

	public String getPlayerId() {
		return playerId;
	}

	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

	/**
	 * Bound like the other members, through the embed_code field annotation.
	 */
	public String getEmbed_code() {
		return embed_code;
	}

	public void setEmbed_code(String embed_code) {
		this.embed_code = embed_code;
	}
}
