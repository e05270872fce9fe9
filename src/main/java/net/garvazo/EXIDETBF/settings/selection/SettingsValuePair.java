/*
 * One list row: shown name, stored value, and whether it starts a section.
 */
package net.garvazo.EXIDETBF.settings.selection;

public class SettingsValuePair {
	public String name;
	public String value;
	public boolean showHeader = false;
}
