/*
 * Carries the description of one model that an article fits, for the list of such models.
 */
package net.garvazo.vehicle;

/**
 * A model an article fits. position is the index of its vehicle list in usedInVehiclesVehicles.
 */
public class UsedInVehicleModell {
	public String modelDesc;
	public int position;
	public boolean showHeader = false;
}
