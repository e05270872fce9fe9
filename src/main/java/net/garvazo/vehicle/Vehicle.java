/*
 * Holds one vehicle type with its manufacturer and model ids, descriptions, power figures,
 * cylinder capacity and motor codes.
 */
package net.garvazo.vehicle;

/**
 * A vehicle (car type) from the catalog. The years of construction may be null.
 */
public class Vehicle {
	public int carId;
	public int manuId;
	public int modelId;
	public String manuDesc;
	public String modelDesc;
	public String carDesc;
	/**
	 * Boxed so that a missing year stays null, whereas plain ints would read 0.
	 */
	public Integer yearOfConstructionFrom;
	public Integer yearOfConstructionTo;
	public int powerKwTo;
	public int powerHpTo;
	public int cylinderCapacity;
	public String motorCodesText;
}
