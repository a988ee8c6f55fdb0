/*
 * Carries two string values, both null until set, each with its own getter and setter.
 */
package tv.accedo.mediaprima.bus;

public class SubscriptionStatusEvent {

    /**
     * Both fields are package-private, so code in this package can also read and write them
     * directly.
     */
    String UserName;
    String subSatus;

    public String getSubSatus() {
        return subSatus;
    }

    public void setSubSatus(String subSatus) {
        this.subSatus = subSatus;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

}
