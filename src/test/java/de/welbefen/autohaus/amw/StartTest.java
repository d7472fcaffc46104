package de.welbefen.autohaus.amw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The first start asks for the location, schedules the daily alarm and enables the boot
 * receiver; the second start goes straight to the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstStartChoosesLocationSecondStartOpensMenu() throws Exception {
		Phone phone = new Phone(System.out).host(false);
		phone.launch(StartScreen.class);
		assertEquals(Standortwahl_Amw.class, phone.top().getClass());
		Context app = phone.top().getApplicationContext();
		assertEquals(1, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, BootReceiver.class)));
		phone.step("tap:standort1").step("dialog:OK");
		assertEquals(HauptMenu.class, phone.top().getClass());
		assertEquals("67", HauptMenu.Standort);
		assertEquals("2", HauptMenu.Farbwelt);
		phone.step("restart");
		assertEquals(HauptMenu.class, phone.top().getClass());
		assertEquals("67", HauptMenu.Standort);
	}

	/** The daily alarm first goes off at the next 9:00, not at once on the start. */
	@Test
	public void dailyAlarmStartsAtNextNineOClock() throws Exception {
		Phone phone = new Phone(System.out).host(false);
		phone.launch(StartScreen.class);
		long start = shadowOf((AlarmManager) phone.top().getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm().triggerAtTime;
		assertTrue(start > System.currentTimeMillis());
		assertEquals("09:00:00.000", new SimpleDateFormat("HH:mm:ss.SSS").format(new Date(start)));
	}
}
