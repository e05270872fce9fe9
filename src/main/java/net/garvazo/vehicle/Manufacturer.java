/*
 * Holds a manufacturer's id and name, as kept in the sorted, letter-indexed manufacturer lists.
 */
package net.garvazo.vehicle;

/**
 * A vehicle manufacturer from the catalog. showHeader marks the first entry of each initial letter.
 */
public class Manufacturer {
	public int manuId;
	public String manuName;
	public boolean showHeader = false;
}
