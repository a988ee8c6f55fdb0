/*
 * Keeps one process-wide subscription flag on a shared instance that GetStaus creates on first
 * use; callers set and read the flag through that instance.
 */
package tv.accedo.mediaprima.services;

public class TelcoSubscriptionChecker {
    private static TelcoSubscriptionChecker thisObj;
    private boolean inSubscribed = false;

    public boolean isInSubscribed()
    {
        return inSubscribed;
    }
    public void setInSubscribed(boolean inSubscribed) {
        this.inSubscribed = inSubscribed;
    }
    public static TelcoSubscriptionChecker GetStaus()
    {
        if (thisObj==null)
            thisObj = new TelcoSubscriptionChecker();
        return thisObj;
    }
}
