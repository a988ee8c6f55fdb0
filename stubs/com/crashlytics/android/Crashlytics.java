// Stand-in for Crashlytics (crash reporting SDK, not served): the kit MPApplication hands to Fabric.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
