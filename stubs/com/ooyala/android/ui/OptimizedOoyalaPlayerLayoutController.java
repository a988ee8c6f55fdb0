// Stand-in for Ooyala's OptimizedOoyalaPlayerLayoutController (player controls, not rebuilt): only named by PridenexPlugin.
package com.ooyala.android.ui;

public class OptimizedOoyalaPlayerLayoutController {
}
