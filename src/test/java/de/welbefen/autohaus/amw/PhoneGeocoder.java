/*
 * Stands in for Android's Geocoder under Robolectric. It reads the semicolon-separated place file
 * on each call and returns at most one Address: the nearest place closer than 0.02 degrees of
 * latitude, which is about 2.2 km.
 */
package de.welbefen.autohaus.amw;

import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's geocoder service (registered in robolectric.properties): the address of the place in
 * stubs/data/orte.txt nearest to the position, if one lies within about 2 km.
 */
@Implements(Geocoder.class)
public class PhoneGeocoder {

	@Implementation
	protected List<Address> getFromLocation(double lat, double lng, int max) throws IOException {
		List<Address> found = new ArrayList<>();
		double best = 0.02;
		for (String line : Files.readAllLines(Paths.get(System.getProperty("stubs.data", "stubs/data"), "orte.txt"), StandardCharsets.UTF_8)) {
			String[] f = line.split(";");
			if (line.startsWith("#") || f.length < 5) {
				continue;
			}
			// Flat-earth distance in degrees: the longitude gap is scaled by cos(lat). At latitude
			// 60, cos is 0.5, so a gap of 0.02 degrees of longitude counts as 0.01.
			double d = Math.hypot(Double.parseDouble(f[0]) - lat, (Double.parseDouble(f[1]) - lng) * Math.cos(Math.toRadians(lat)));
			if (d < best && max > 0) {
				best = d;
				Address address = new Address(Locale.getDefault());
				address.setLatitude(Double.parseDouble(f[0]));
				address.setLongitude(Double.parseDouble(f[1]));
				address.setAddressLine(0, f[2]);
				address.setAddressLine(1, f[3]);
				address.setCountryName(f[4]);
				// A nearer place replaces the earlier one. Because the test is strict <, a tie
				// keeps the place listed first, and max <= 0 always gives an empty list.
				found.clear();
				found.add(address);
			}
		}
		return found;
	}
}
