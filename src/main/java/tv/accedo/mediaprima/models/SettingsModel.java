/*
 * Pairs a MainMenu entry with a flag for whether it is selected, which callers can toggle through
 * setSelected.
 */
package tv.accedo.mediaprima.models;

public class SettingsModel {

    public SettingsModel(MainMenu mainMenu, boolean isSelected) {
        this.mainMenu = mainMenu;
        this.isSelected = isSelected;
    }

    public MainMenu getMainMenu() {
        return mainMenu;
    }

    public void setMainMenu(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    private MainMenu mainMenu;
    /**
     * The constructor's argument always overwrites this false default.
     */
    private boolean isSelected = false;
}
