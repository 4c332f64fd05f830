package com.application.anachid_islamia_atfal;

import android.app.Application;

/**
 * The application: holds the count of exits from the player screens, shared by all of them.
 */
public class Globalv extends Application {

	/**
	 * Starts at zero and lasts as long as the process, not one screen.
	 */
	private int exitCount;

	public int getExitCount() {
		return exitCount;
	}

	public void setExitCount(int exitCount) {
		this.exitCount = exitCount;
	}
}
