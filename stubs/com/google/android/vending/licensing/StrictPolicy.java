/*
 * Stand-in for the Play Licensing library's strict policy: a policy the checker is given. The
 * stand-in checker never asks it, since its answer is always a refusal.
 */
package com.google.android.vending.licensing;

public class StrictPolicy implements Policy
{
}
