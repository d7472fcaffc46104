package de.welbefen.autohaus.amw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Plays the phone's part around the app under Robolectric, for the start command and the tests:
 * links the app's hard-coded data path to its data dir, starts the server stand-ins, runs the
 * activities the app starts as a stack, hands Intents for other apps to the print-out, and carries
 * out a person's steps (tap, type, pick a row, answer a dialog, back, location, camera).
 */
public class Phone {

	static final Path LINK = Paths.get("/data/data/de.welbefen.autohaus.amw");
	static final Path KEPT = Paths.get("target/phone-data");

	/** One running screen and the request it was started with. */
	static class Screen {
		final ActivityController<? extends Activity> controller;
		final int requestCode;
		final Intent intent;

		Screen(ActivityController<? extends Activity> controller, int requestCode, Intent intent) {
			this.controller = controller;
			this.requestCode = requestCode;
			this.intent = intent;
		}
	}

	final List<Screen> stack = new ArrayList<>();
	/** Intents handed to other apps, in order. */
	final List<Intent> external = new ArrayList<>();
	/** Screens opened since the last print-out. */
	final List<Activity> reached = new ArrayList<>();
	final PrintStream out;
	IntentForResult camera;
	Activity cameraCaller;
	Dialog shownDialog;
	int shots;
	/** The position the phone reports (location step), again to each screen that opens, until location:off. */
	double[] position;

	public Phone(PrintStream out) {
		this.out = out;
	}

	/** Sets up the host: the data-dir link, the server stand-ins, and (keep) the data of the last run. */
	public Phone host(boolean keep) throws Exception {
		Path data = RuntimeEnvironment.getApplication().getDataDir().toPath();
		if (keep && Files.isDirectory(KEPT)) {
			copy(KEPT, data);
		}
		Files.createDirectories(LINK.getParent());
		Files.deleteIfExists(LINK);
		Files.createSymbolicLink(LINK, data);
		// The person allows what the app asks for.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE,
				android.Manifest.permission.CAMERA, android.Manifest.permission.ACCESS_FINE_LOCATION,
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		System.setProperty("vector.ftp.host", "127.0.0.1");
		// The phone's HTTP stack for URL connections (Android's own client; a POST there needs no
		// setDoOutput). The JVM takes one factory only: the first run sets it.
		try {
			java.net.URL.setURLStreamHandlerFactory(p -> "http".equals(p) ? new com.android.okhttp.HttpHandler() : null);
		} catch (Error alreadySet) {
		}
		stubs.server.Server.start();
		return this;
	}

	/** Keeps the app's data for a later start with keep. */
	public void keepData() throws Exception {
		copy(RuntimeEnvironment.getApplication().getDataDir().toPath(), KEPT);
	}

	static void copy(Path from, Path to) throws Exception {
		try (Stream<Path> files = Files.walk(from)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Path target = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(target);
				} else {
					Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	/**
	 * A first start up to the main menu with location 35 (Tübingen VW); with data, the person has
	 * entered user data and one vehicle before (rows as Benutzerstammdaten and Fahrzeugdaten write them).
	 */
	public static Phone menu(boolean data) throws Exception {
		Phone phone = new Phone(System.out).host(false);
		phone.launch(StartScreen.class);
		if (data) {
			android.database.sqlite.SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("Daten", Context.MODE_PRIVATE, null);
			db.execSQL("UPDATE Benutzerdaten SET Vorname=?, Nachname=?, Strasse=?, Plz=?, Ort=?, Telefon=?, Email=?",
					new Object[] { "Max", "Kunde", "Musterweg 1", "12345", "Musterstadt", "01234-111", "max@kunde.example" });
			db.execSQL("UPDATE Fahrzeugdaten SET Marke=?, Modell=?, Kraftstoff=?, Kennzeichen=? WHERE _id=1",
					new Object[] { "VW", "Golf", "Benzin", "MS-AB 123" });
			db.close();
		}
		return phone.step("tap:standort2").step("dialog:OK");
	}

	/** Starts an activity as the launcher does and follows what it starts. */
	public Phone launch(Class<? extends Activity> cls) {
		open(cls, new Intent(RuntimeEnvironment.getApplication(), cls), -1);
		settle();
		return this;
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
	}

	void open(Class<? extends Activity> cls, Intent intent, int requestCode) {
		if (!stack.isEmpty() && !top().isFinishing()) {
			stack.get(stack.size() - 1).controller.pause().stop();
		}
		stack.add(new Screen(Robolectric.buildActivity(cls, intent).setup(), requestCode, intent));
		reached.add(top());
		if (position != null) {
			report(position[0], position[1]);
		}
	}

	/** Lets time pass on the main thread and for background work, following started activities. */
	public void settle() {
		for (int i = 0; i < 24; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			follow();
			try {
				Thread.sleep(40);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	void follow() {
		if (stack.isEmpty()) {
			return;
		}
		IntentForResult next;
		while ((next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
			Intent intent = next.intent;
			String cls = intent.getComponent() == null ? null : intent.getComponent().getClassName();
			if (cls != null && (cls.startsWith("de.welbefen.") || cls.startsWith("com.google.zxing."))) {
				try {
					open((Class<? extends Activity>) Class.forName(cls), intent, next.requestCode);
				} catch (ClassNotFoundException e) {
					throw new RuntimeException(e);
				}
			} else {
				external.add(intent);
				if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
					camera = next;
					cameraCaller = top();
				}
				out.println(">> Intent to another app: " + describe(intent));
			}
		}
		boolean popped = false;
		while (!stack.isEmpty() && top().isFinishing()) {
			Screen done = stack.remove(stack.size() - 1);
			Activity child = done.controller.get();
			done.controller.pause().stop().destroy();
			popped = true;
			if (done.requestCode >= 0 && !stack.isEmpty()) {
				shadowOf(top()).receiveResult(done.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
			}
		}
		if (popped && !stack.isEmpty()) {
			stack.get(stack.size() - 1).controller.restart().resume();
		}
	}

	/** Carries out one step: tap:X, type:ID=TEXT, row:N, dialog:TEXT, back, location:LAT,LNG or location:off, camera:FILE, wait:S, restart. */
	public Phone step(String step) throws Exception {
		out.println("-- step " + step);
		int colon = step.indexOf(':');
		String verb = colon < 0 ? step : step.substring(0, colon);
		String arg = colon < 0 ? "" : step.substring(colon + 1);
		switch (verb) {
		case "tap":
			tap(arg);
			break;
		case "type":
			EditText field = (EditText) find(top().getWindow().getDecorView(), arg.substring(0, arg.indexOf('=')), false);
			field.setText(arg.substring(arg.indexOf('=') + 1));
			break;
		case "row":
			AbsListView list = list(top().getWindow().getDecorView());
			int n = Integer.parseInt(arg);
			tapRow(list, list.getAdapter().getView(n, null, list), n);
			break;
		case "dialog":
			dialog(arg);
			break;
		case "back":
			top().onBackPressed();
			break;
		case "location":
			if (arg.equals("off")) {
				position = null;
				LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
				shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
				shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
				shadowOf(manager).setLocationEnabled(false);
				break;
			}
			location(Double.parseDouble(arg.split(",")[0]), Double.parseDouble(arg.split(",")[1]));
			break;
		case "camera":
			camera(arg);
			break;
		case "wait":
			for (int i = 0; i < Integer.parseInt(arg); i++) {
				settle();
			}
			break;
		case "restart":
			while (!stack.isEmpty()) {
				stack.remove(stack.size() - 1).controller.pause().stop().destroy();
			}
			launch(StartScreen.class);
			break;
		default:
			throw new IllegalArgumentException("unknown step " + step);
		}
		settle();
		return this;
	}

	void tap(String what) {
		Dialog dialog = dialog();
		View root = dialog != null ? dialog.getWindow().getDecorView() : top().findViewById(android.R.id.content);
		View view = find(root, what, true);
		if (view != null) {
			view.performClick();
			return;
		}
		AbsListView list = list(root);
		if (list != null) {
			// Within a row, a view with its own click listener takes the tap, as on a touch screen; shown rows first.
			for (int i = 0; i < list.getChildCount(); i++) {
				if (clickIn(list.getChildAt(i), what)) {
					return;
				}
			}
			Adapter adapter = list.getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				View row = adapter.getView(i, null, list);
				if (clickIn(row, what)) {
					return;
				}
				if (texts(row).contains(what)) {
					tapRow(list, row, i);
					return;
				}
			}
		}
		throw new IllegalArgumentException("nothing to tap: " + what);
	}

	/** A tap on a list row: the row's own click listener where the adapter gives it one, else the list's. */
	static void tapRow(AbsListView list, View row, int n) {
		if (row.hasOnClickListeners()) {
			row.performClick();
		} else {
			list.performItemClick(row, n, list.getAdapter().getItemId(n));
		}
	}

	/** Clicks the view of a row showing this text (or its nearest enclosing one) that has a click listener. */
	static boolean clickIn(View row, String what) {
		for (View hit = find(row, what, true); hit != null; hit = hit == row ? null : (View) hit.getParent()) {
			if (hit.hasOnClickListeners()) {
				return hit.performClick();
			}
		}
		return false;
	}

	void dialog(String text) {
		Dialog dialog = dialog();
		if (dialog instanceof AlertDialog) {
			AlertDialog alert = (AlertDialog) dialog;
			CharSequence[] items = alert.getListView() == null ? null : ((ShadowAlertDialog) org.robolectric.shadow.api.Shadow.extract(alert)).getItems();
			for (int i = 0; items != null && i < items.length; i++) {
				if (text.equals(String.valueOf(items[i]))) {
					((ShadowAlertDialog) org.robolectric.shadow.api.Shadow.extract(alert)).clickOnItem(i);
					return;
				}
			}
			for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
				if (alert.getButton(which) != null && text.equals(String.valueOf(alert.getButton(which).getText()))) {
					alert.getButton(which).performClick();
					return;
				}
			}
		}
		tap(text);
	}

	Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** Gives the phone's position to every location provider; a screen that opens later gets it too, as from GPS. */
	public void location(double lat, double lng) {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		position = new double[] { lat, lng };
		shadowOf(manager).setLocationEnabled(true);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		report(lat, lng);
	}

	void report(double lat, double lng) {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			Location location = new Location(provider);
			location.setLatitude(lat);
			location.setLongitude(lng);
			location.setTime(System.currentTimeMillis());
			shadowOf(manager).simulateLocation(location);
		}
	}

	/** Answers the open camera request with a picture file, as the camera app would. */
	public void camera(String file) throws Exception {
		Bitmap picture = BitmapFactory.decodeFile(file);
		Intent result = new Intent().putExtra("data", picture);
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		if (output != null && output.getPath() != null) {
			Files.copy(Paths.get(file), Paths.get(output.getPath()), StandardCopyOption.REPLACE_EXISTING);
		}
		shadowOf(cameraCaller).receiveResult(camera.intent, Activity.RESULT_OK, result);
		camera = null;
	}

	static View find(View view, String what, boolean byText) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view.getId() > 0 && what.equals(name(view))) {
			return view;
		}
		if (byText && view instanceof TextView && !(view instanceof EditText) && what.equals(String.valueOf(((TextView) view).getText()).trim())) {
			return view;
		}
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), what, byText);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static AbsListView list(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof AbsListView) {
			return (AbsListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				AbsListView found = list(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static String name(View view) {
		try {
			return view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException e) {
			return String.valueOf(view.getId());
		}
	}

	/** The visible texts of a view tree, in order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		collect(view, texts, null);
		return texts;
	}

	static void collect(View view, List<String> lines, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			String text = String.valueOf(((TextView) view).getText()).trim();
			if (indent == null) {
				lines.add(text);
			} else if (!text.isEmpty() || view instanceof EditText) {
				String kind = view instanceof EditText ? "field" : view instanceof Checkable ? (((Checkable) view).isChecked() ? "[x]" : "[ ]")
						: view.isClickable() ? "button" : "text";
				lines.add(indent + kind + " " + (view.getId() > 0 ? name(view) : "") + ": " + text);
			}
		} else if (view instanceof ImageView && view.isClickable() && indent != null) {
			lines.add(indent + "image button " + name(view));
		} else if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
			// A page the app built itself: its text, one table row or line per " | ".
			String page = shadowOf((WebView) view).getLastLoadDataWithBaseURL().data.replaceAll("(?s)<head>.*?</head>", "").replaceAll("(?i)</td>", " ")
					.replaceAll("(?i)</tr>|<br\\s*/?>|<hr[^>]*>", "\n").replaceAll("<[^>]*>", "").replace("&nbsp;", " ").replace("&amp;", "&");
			lines.add((indent == null ? "" : indent + "web: ")
					+ String.join(" | ", Stream.of(page.split("\n")).map(l -> l.trim().replaceAll("\\s+", " ")).filter(l -> !l.isEmpty()).toArray(String[]::new)));
			return;
		}
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				List<String> row = new ArrayList<>();
				collect(adapter.getView(i, null, (ViewGroup) view), row, null);
				row.removeIf(String::isEmpty);
				lines.add((indent == null ? "" : indent + "row " + i + ": ") + String.join(" | ", row));
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), lines, indent);
			}
		}
	}

	/** Prints the screen on top (activity, texts, buttons, rows, open dialog) and saves a PNG of it. */
	public void print() throws Exception {
		for (Activity passed : reached) {
			if (passed != top()) {
				print(passed);
			}
		}
		reached.clear();
		if (top() == null) {
			out.println("== no screen: the app has closed");
			return;
		}
		print(top());
		Dialog dialog = dialog();
		if (dialog != null) {
			out.println("  dialog:");
			if (dialog instanceof AlertDialog) {
				ShadowAlertDialog alert = (ShadowAlertDialog) org.robolectric.shadow.api.Shadow.extract(dialog);
				out.println("    " + (alert.getTitle() == null ? "" : alert.getTitle()) + " " + (alert.getMessage() == null ? "" : alert.getMessage()));
				for (CharSequence item : ((AlertDialog) dialog).getListView() == null ? new CharSequence[0] : alert.getItems()) {
					out.println("    item: " + item);
				}
			}
			List<String> dialogLines = new ArrayList<>();
			collect(dialog.getWindow().getDecorView(), dialogLines, "    ");
			dialogLines.forEach(out::println);
		}
	}

	void print(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		List<String> lines = new ArrayList<>();
		collect(root, lines, "  ");
		out.println("== screen " + activity.getClass().getSimpleName());
		lines.forEach(out::println);
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File png = new File("target/screens", String.format("%02d_%s.png", ++shots, activity.getClass().getSimpleName()));
			png.getParentFile().mkdirs();
			try (FileOutputStream file = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
			}
			out.println("  picture: " + png);
		}
	}

	/** The mail handed to the mail app last: the Intent inside the chooser. */
	public Intent mail() {
		Intent chooser = external.get(external.size() - 1);
		org.junit.Assert.assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/** Keeps the app's static state (Constants, HauptMenu) for tests that set other dealers' or flags' values. */
	public static class Statics extends org.junit.rules.ExternalResource {
		final java.util.Map<java.lang.reflect.Field, Object> saved = new java.util.HashMap<>();

		@Override
		protected void before() throws Exception {
			for (Class<?> c : new Class<?>[] { Constants.class, HauptMenu.class }) {
				for (java.lang.reflect.Field f : c.getDeclaredFields()) {
					if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !java.lang.reflect.Modifier.isFinal(f.getModifiers())) {
						f.setAccessible(true);
						saved.put(f, f.get(null));
					}
				}
			}
		}

		@Override
		protected void after() {
			saved.forEach((f, value) -> {
				try {
					f.set(null, value);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			});
		}
	}

	/** An Intent for another app in one line: action, data, type and extras (a chooser shows its inner Intent). */
	public static String describe(Intent intent) {
		if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
			return "chooser: " + describe((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT));
		}
		StringBuilder sb = new StringBuilder(String.valueOf(intent.getAction()));
		if (intent.getData() != null) {
			sb.append(" ").append(intent.getData());
		}
		if (intent.getType() != null) {
			sb.append(" type=").append(intent.getType());
		}
		Bundle extras = intent.getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				Object value = extras.get(key);
				sb.append("\n     ").append(key.replace("android.intent.extra.", "")).append(" = ")
						.append(value instanceof String[] ? String.join(", ", (String[]) value) : String.valueOf(value));
			}
		}
		return sb.toString();
	}
}
