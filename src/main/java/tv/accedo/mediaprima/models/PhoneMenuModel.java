/*
 * Holds one phone menu row: a title, action, action id, path and image resource id. The
 * five-argument constructor sets title, action, actionid and path. imageId stays 0 until
 * setImageId is called.
 */
package tv.accedo.mediaprima.models;

public class PhoneMenuModel {

	private int imageId;
	private String title;
	private String action;
	private String actionid;
	private String path;

	public String getPath() {
		return path;
	}

	public String getActionid() {
		return actionid;
	}

	public void setActionid(String actionid) {
		this.actionid = actionid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAction() {
		return action;
	}

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}


	/**
	 * Arguments come in the order title, actionid, action, path, so the action id comes before the
	 * action, unlike the field order.
	 */
	public PhoneMenuModel(String title, String actionid,
			String action, String path, int id) {
		this.title = title;
		this.action = action;
		this.actionid = actionid;
		this.path = path;
	}
	public PhoneMenuModel() {
		
	}

}
