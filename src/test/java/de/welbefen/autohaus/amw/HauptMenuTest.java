/*
 * Walks the main menu row by row. Each row index must open the screen class at the same position
 * in the expected array. Leaving that screen must put HauptMenu back on top.
 */
package de.welbefen.autohaus.amw;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main menu opens each of its screens, and Back from each returns to it. */
@RunWith(RobolectricTestRunner.class)
public class HauptMenuTest {

	@Test
	public void menuOpensEachScreenAndBackReturns() throws Exception {
		Phone phone = Phone.menu(true);
		Class<?>[] screens = { MeinAutohaus.class, MeinTeam.class, Termine.class, Service.class, Verkauf.class,
				Mietwagenanfrage.class, Unfall_Panne.class, Infotainment.class, P4News.class, QrCode.class,
				Allgemein.class, Einstellungen.class, Update.class, App_info.class };
		// Row i must open screens[i], so row 7 must open Infotainment and row 13 App_info. The
		// array order is therefore the menu order.
		for (int i = 0; i < screens.length; i++) {
			phone.step("row:" + i);
			Activity screen = phone.top();
			assertEquals(screens[i], screen.getClass());
			// Update is left with the restart step rather than back. Every other screen is left
			// with back.
			phone.step(screen instanceof Update ? "restart" : "back");
			assertEquals(HauptMenu.class, phone.top().getClass());
		}
	}
}
