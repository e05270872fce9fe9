/*
 * Holds one model series. The years are boxed Integers, so a missing year stays null instead of 0.
 */
package net.garvazo.vehicle;

/**
 * A model series of a manufacturer with its years of construction.
 */
public class Modell {
	public int modelId;
	public String modelname;
	public Integer yearOfConstructionFrom;
	public Integer yearOfConstructionTo;
	public boolean showHeader = false;
}
