package tv.accedo.mediaprima.models;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The "menu_drawer" object of a main menu entry. The app reads none of its fields, so all of
 * them are skipped when binding.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MenuDrawer {
}
