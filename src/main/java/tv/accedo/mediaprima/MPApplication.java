/*
 * Holds application-wide setup and shared state. onCreate stores the application context, starts
 * Crashlytics, creates the three event buses, configures the image loader, touches
 * GoogleAnalyticsManager and starts Comscore analytics. The static getters hand these objects to
 * the rest of the app and return null until onCreate has run. Activities report their visibility
 * through activityResumed and activityPaused, which isActivityVisible reads back.
 */
package tv.accedo.mediaprima;

import android.app.Application;
import android.content.Context;

import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import io.fabric.sdk.android.Fabric;

import tv.accedo.mediaprima.bus.TontonEventBus;
import tv.accedo.mediaprima.live.bus.HorizontalScrollEventBus;
import tv.accedo.mediaprima.live.bus.LiveEpgEventBus;
import tv.accedo.mediaprima.manager.GoogleAnalyticsManager;

public class MPApplication extends Application {

	private static Context mContext;
	private static LiveEpgEventBus liveEventBus;
	private static HorizontalScrollEventBus horizontalScrollEventBus;
	private static TontonEventBus tontonEventBus;
	private static boolean activityVisible;

	private Tracker googleTracker;

	/**
	 * The tracker is built lazily on the first call from the global_tracker XML configuration.
	 * Synchronization ensures that concurrent first calls create only one tracker.
	 */
	synchronized Tracker getDefaultTracker() {
		if (googleTracker == null) {
			googleTracker = GoogleAnalytics.getInstance(this)
									.newTracker(R.xml.global_tracker);
		}
		return googleTracker;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = getApplicationContext();
		System.out.println("Package Name >> " + getPackageName());
		Fabric.with(this, new Crashlytics());
		liveEventBus = new LiveEpgEventBus();
		horizontalScrollEventBus = new HorizontalScrollEventBus();
		tontonEventBus = new TontonEventBus();
		initImageLoader(getApplicationContext());
		// The returned instance is discarded, so this call matters only for whatever getInstance
		// sets up on first use.
		GoogleAnalyticsManager.getInstance();

		PublisherConfiguration myPublisherConfig = new PublisherConfiguration.Builder()
				.publisherId("YOUR_COMSCORE_PUBLISHER_ID")
				.build();
		// The publisher client is added before Analytics.start so that collection begins with it
		// configured.
		Analytics.getConfiguration().addClient(myPublisherConfig);
		Analytics.start(getApplicationContext());

	}

	public static Context getContext() {
		return mContext;
	}

	public static void initImageLoader(Context context) {
		// This configuration tuning is custom. You can tune every option, you may tune some of them,
		// or you can create default configuration by
		//  ImageLoaderConfiguration.createDefault(this);
		// method.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(
				Thread.NORM_PRIORITY - 2)
							.denyCacheImageMultipleSizesInMemory()
							.diskCacheFileNameGenerator(new Md5FileNameGenerator())
							.diskCacheSize(100 * 1024 * 1024) // 100 Mb
							.tasksProcessingOrder(QueueProcessingType.LIFO)
							.writeDebugLogs() // Remove for release app
							.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Each getter returns the single bus created in onCreate, so all callers share the same
	 * instance.
	 */
	public static synchronized LiveEpgEventBus getBusInstance() {

		return liveEventBus;
	}

	public static synchronized HorizontalScrollEventBus getHorizontalScrollEventBusInstance() {
		return horizontalScrollEventBus;
	}

	public static synchronized TontonEventBus getTontonEventBus() {
		return tontonEventBus;
	}

	public static boolean isActivityVisible() {
		return activityVisible;
	}

	/**
	 * The flag keeps only the most recent call, so callers must pair these two methods from their
	 * own lifecycle callbacks.
	 */
	public static void activityResumed() {
		activityVisible = true;
	}

	public static void activityPaused() {
		activityVisible = false;
	}

}
