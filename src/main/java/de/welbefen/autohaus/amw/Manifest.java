/*
 * Holds the app's custom maps-receive permission name as a string constant.
 */
package de.welbefen.autohaus.amw;

public final class Manifest {
	public static final class permission {
		public static final String MAPS_RECEIVE="de.welbefen.autohaus.amw.permission.MAPS_RECEIVE";
	}
}
