/*
 * Holds one menu entry and, through its children list, a whole tree of entries. Jackson fills it
 * from JSON and skips keys it does not know, or the five-argument constructor builds it directly.
 * The isSelected flag starts false and changes only through setSelected. The title field uses the
 * Title type from the mediaprima subpackage.
 */
package tv.accedo.mediaprima.models;

import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MainMenu{
	private String action;
	/**
	 * Binds the JSON key actionID to this field. getActionId reads it, and this class has no
	 * setter for it.
	 */
	@JsonProperty("actionID")
	private String actionID;
	private tv.accedo.mediaprima.models.mediaprima.Title title;
	/**
	 * Stays null unless a non-null list is passed to the constructor, so callers of getChildren
	 * must allow null for leaf entries.
	 */
	private ArrayList<MainMenu> children = null;
	private JSONObject path;
	private HashMap<String, String> titles;
	private String id;
	private String menu_text;
	private String header_logo;
	private String app_id;
	private MenuDrawer menu_drawer;
	private boolean isSelected = false;

	public String getAction() {
		return action;
	}

	public String getActionId() {return actionID; };

	public tv.accedo.mediaprima.models.mediaprima.Title getTitle() {
		return title;
	} 

	/**
	 * Returns the stored list itself, not a copy, so adding to or removing from it changes this
	 * entry's children.
	 */
	public ArrayList<MainMenu> getChildren() {
		return children;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public MainMenu(){}
	/**
	 * Sets only action, actionID, children, path and titles. The title, id, menu text, header
	 * logo, app id and drawer stay null until their setters run.
	 */
	public MainMenu(String action, String actionId, ArrayList<MainMenu> children, HashMap<String, String> titles, JSONObject path){
		this.action=action;
		this.actionID=actionId;
		if(children!=null)
			this.children=children;
		this.path=path;
		this.titles=titles;		
	}

	public JSONObject getPath(){
		return path;
	}

	public void setPath(JSONObject path) {
		this.path = path;
	}

	public HashMap<String, String> getTitles() {
		return titles;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMenu_text() {
		return menu_text;
	}

	public void setMenu_text(String menu_text) {
		this.menu_text = menu_text;
	}

	public String getHeader_logo() {
		return this.header_logo;
	}

	public void setHeader_logo(String header_logo) {
		this.header_logo = header_logo;
	}

	public String getApp_id() {
		return app_id;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	public MenuDrawer getMenu_drawer() {
		return menu_drawer;
	}

	public void setMenu_drawer(MenuDrawer menu_drawer) {
		this.menu_drawer = menu_drawer;
	}
}
