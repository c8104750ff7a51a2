/*
 * Splash screen that only tells its base class which layout to show.
 */
package com.belratix.kingdoms12;

import com.belratix.base.Storm8Splash;

public class Splash extends Storm8Splash {

	@Override
	public int getSplashLayoutId() {
		return R.layout.splash;
	}

}
