/*
 * Stand-in for Fabric (io.fabric.sdk.android), a crash-reporting service that no registry serves.
 * It starts nothing and reports nothing; it only lets the app's start-up call run.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

	public static Fabric with(Context context, Kit... kits) {
		return new Fabric();
	}
}
