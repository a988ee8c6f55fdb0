/*
 * Holds a logout flag behind a setter and getter; the user info field has no accessors here.
 */
package tv.accedo.mediaprima.models.gigya.user;

public class UpdateUserInfo {

    private UserInfo userinfo;
    private boolean isIserLogout;

    public void setisIserLogout(boolean isIserLogout) {
        this.isIserLogout = isIserLogout;
    }

    public boolean getisIserLogout() {
        return isIserLogout;
    }
}
