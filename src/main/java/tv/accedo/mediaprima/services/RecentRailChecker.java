/*
 * Holds process-wide rail state in one lazily created instance: a subscribed flag, a rail position
 * and an updated flag. Callers write these values and later read them back through the same
 * instance.
 */
package tv.accedo.mediaprima.services;

public class RecentRailChecker {
	static private RecentRailChecker thisObj;
	/**
	 * Creates the instance on first call and returns that same object on later calls. The creation
	 * is not synchronized.
	 */
	public static RecentRailChecker GetRecentPlaylist() {
		if (thisObj == null) {
			thisObj = new RecentRailChecker();
		}
		return thisObj;
	}

	private boolean inSubscribed = false;
	
	

	public boolean isInSubscribed() {
		return inSubscribed;
	}

	public void setInSubscribed(boolean inSubscribed) {
		this.inSubscribed = inSubscribed;
	}

	private int railPosition = 0;

	private boolean isUpdated = false;

	public boolean isUpdated() {
		return isUpdated;
	}

	public void setIsUpdated(boolean isupdated) {
		this.isUpdated = isupdated;
	}
	
	

	public int getRailPosition() {
		return railPosition;
	}

	public void setRailPosition(int railPosition) {
		this.railPosition = railPosition;
	}

}
