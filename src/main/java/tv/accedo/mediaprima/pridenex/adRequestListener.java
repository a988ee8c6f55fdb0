package tv.accedo.mediaprima.pridenex;

/**
 * Callbacks from PridenexPlugin. onStopPlayback fires before each ad request; onStart, onResume
 * or onFinish fires when a pre-, mid- or post-roll break ends.
 */
public interface adRequestListener {
	public void onStartPlayback();

	public void onFinishPlayback();

	public void onPausePlayback();

	public void onResumePlayBack();
	
	public void onStopPlayback();
}
