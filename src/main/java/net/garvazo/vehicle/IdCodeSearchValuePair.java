/*
 * Pairs a key system's display name and type code with the flag and number plate images shown for
 * it.
 */
package net.garvazo.vehicle;

import android.graphics.drawable.Drawable;

/**
 * One key system of the ID code search. numberplate may be null.
 */
public class IdCodeSearchValuePair {
	public String name;
	public int keySystemType;
	public Drawable flag;
	public Drawable numberplate;
}
