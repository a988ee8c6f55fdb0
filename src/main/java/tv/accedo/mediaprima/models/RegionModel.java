/*
 * Describes one selectable region or language row: a display title, a language key, an action, an
 * optional action id and a selected flag. The four-argument constructor leaves actionId null, and
 * the five-argument one also sets it.
 */
package tv.accedo.mediaprima.models;

public class RegionModel {
	private String title;
	private String action;
	private boolean selection;
	private String languageKey;


	public String getActionId() {
		return actionId;
	}

	public void setActionId(String actionId) {
		this.actionId = actionId;
	}

	/**
	 * This field is public as well as exposed through getActionId and setActionId, so code can
	 * change it directly without the setter.
	 */
	public String actionId;

	/**
	 * The lang argument is stored as languageKey.
	 */
	public RegionModel(String title, boolean selection, String lang, String action){
		this.title = title;
		this.selection = selection;
		this.languageKey = lang;
		this.action = action;
	}

	public RegionModel(String title, boolean selection, String lang, String action, String id) {
		this.title = title;
		this.selection = selection;
		this.languageKey = lang;
		this.action = action;
		this.actionId = id;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public boolean isSelection() {
		return selection;
	}
	public void setSelection(boolean selection) {
		this.selection = selection;
	}
	public String getLanguageKey() {
		return languageKey;
	}
	public void setLanguageKey(String languageKey) {
		this.languageKey = languageKey;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}


}
