/*
 * Stand-in for the Play Licensing library's callback: how the checker answers.
 */
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback
{
	void allow(int reason);

	void dontAllow(int reason);

	void applicationError(int errorCode);
}
