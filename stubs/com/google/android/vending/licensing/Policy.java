/*
 * Stand-in for the Play Licensing library, which no registry serves: only the members this game
 * calls. It stands for a licensing service that cannot be reached here, so it always refuses.
 */
package com.google.android.vending.licensing;

public interface Policy
{
	int NOT_LICENSED = 1;
}
