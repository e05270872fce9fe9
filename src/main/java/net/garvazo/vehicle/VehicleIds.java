/*
 * Holds only a vehicle's carId, in a list that runs parallel to vehicles.
 */
package net.garvazo.vehicle;

public class VehicleIds {
	public int carId;
}
