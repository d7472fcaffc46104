package de.welbefen.autohaus.amw;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J01, J05: the first start asks for the location; the second start goes straight to the menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstStartChoosesLocationSecondStartOpensMenu() throws Exception {
		Phone phone = new Phone(System.out).host(false);
		phone.launch(StartScreen.class);
		assertEquals(Standortwahl_Amw.class, phone.top().getClass());
		phone.step("tap:standort1").step("dialog:OK");
		assertEquals(HauptMenu.class, phone.top().getClass());
		assertEquals("67", HauptMenu.Standort);
		assertEquals("2", HauptMenu.Farbwelt);
		phone.step("restart");
		assertEquals(HauptMenu.class, phone.top().getClass());
		assertEquals("67", HauptMenu.Standort);
	}
}
