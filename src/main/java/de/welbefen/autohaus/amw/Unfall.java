/*
 * Accident-report screen: it locates the user on a Google map, lets them pick a vehicle, describe
 * the damage, tick two options and take up to five photos, then builds an HTML e-mail from that
 * input plus vehicle and user rows of the local SQLite database "Daten" and hands it to a send
 * chooser. Form state survives trips to the camera, vehicle-picker and text screens only through
 * static fields of Constants: saveData writes them before such a screen is started and this
 * activity finished, and onCreate restores them through loadData when Constants.unsaved is set.
 * Each location fix recentres the map, downloads a static map image to AUTOHAUS/karte.png in the
 * background and reverse-geocodes an address into the status text. Photos are files
 * AUTOHAUS/image0.jpg upwards, counted by Constants.bilder, and are zipped together with the map
 * before sending.
 */
package de.welbefen.autohaus.amw;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnMyLocationChangeListener;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;

/**
 * Listens to location updates from the LocationManager and, through the map's my-location
 * callback, also to fixes from the map itself; both paths end in onLocationChanged. Also handles
 * clicks of the two map-type buttons.
 */
public class Unfall extends FragmentActivity implements LocationListener,
		OnClickListener {

	/**
	 * Cursor, query text and database handle are shared by submit and erstelleDatenbank; submit
	 * reopens the database before each query because it closes it after each one.
	 */
	Cursor cursor;
	String sql;
	SQLiteDatabase userDB;
	/**
	 * Request codes for the runtime permission prompts; onRequestPermissionsResult switches on the
	 * literals 98 and 99, so these values must stay in step with those cases.
	 */
	static int requestCameraID = 98;
	static int requestWriteESID = 99;

	Button setcar;
	TextView Adress;
	Button Sat;
	Button norm;
	CheckBox box1, box2;
	TextView fahrzeug, wunsch;
	/**
	 * Static-map maptype value derived from the current map type in onLocationChanged; it keeps
	 * its previous value when the map type matches none of the four checked types.
	 */
	String karte;
	/**
	 * Full static-map URL built on the most recent location fix.
	 */
	String staticmaplink;
	ImageView bild1, bild2, bild3, bild4, bild5;
	/**
	 * Photo count copied from Constants.unbilder by loadData; submit does not read it and uses a
	 * local array of the same name.
	 */
	int bilder = 0;
	// Android SDK Objects
	private LocationManager locationManager;
	private GoogleMap mapView;
	/**
	 * Shown from creation until the first location fix arrives, and reused as a busy indicator
	 * while the photos are zipped in submit.
	 */
	ProgressDialog Dialog;
	Button pic;

	/**
	 * Wires views and listeners, starts location tracking, applies the colour theme, then rebuilds
	 * the form in a fixed order: photos just returned from the camera first, then saved form
	 * state, then a freshly picked vehicle.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unfall);
		Constants.startflurry(this);
		Constants.logflurry("Unfall");
		Button submit = (Button) findViewById(R.id.radwechsel);
		setcar = (Button) findViewById(R.id.standortwahl_6);
		fahrzeug = (TextView) findViewById(R.id.textView4);
		wunsch = (TextView) findViewById(R.id.text);
		box1 = (CheckBox) findViewById(R.id.datum1);
		box2 = (CheckBox) findViewById(R.id.datum2);
		bild1 = (ImageView) findViewById(R.id.button3);
		bild2 = (ImageView) findViewById(R.id.infotainment6);
		bild3 = (ImageView) findViewById(R.id.standortwahl_4);
		bild4 = (ImageView) findViewById(R.id.standort10);
		bild5 = (ImageView) findViewById(R.id.standortwahl_5);
		pic = (Button) findViewById(R.id.foto);
		// Get Hold of the Google Map Fragment
		SupportMapFragment mySupportMapFragment = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.mapview);

		// The map is used without a null check, so the fragment must be present in the layout and
		// the map must be available when this runs.
		mapView = mySupportMapFragment.getMap();
		Sat = (Button) findViewById(R.id.button2);
		norm = (Button) findViewById(R.id.button1);
		Sat.setOnClickListener(this);
		norm.setOnClickListener(this);
		Adress = (TextView) findViewById(R.id.status);
		// Turning on the my-location layer is what makes the map deliver fixes to the listener
		// registered below.
		mapView.setMyLocationEnabled(true);// Enables the My Location Layer
		mapView.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		// Obtain reference to the Location Manager
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// Define and get a provider string
		Criteria criteria = new Criteria();
		// Passing true limits the choice to enabled providers; with none enabled the result is
		// null and no updates are requested here, leaving the map listener as the only location
		// source.
		String provider = locationManager.getBestProvider(criteria, true);

		// Get the Last known location from the provider
		if (provider != null)
			locationManager.getLastKnownLocation(provider);

		// Show Progress Dialog while the location is being searched
		Dialog = new ProgressDialog(this);
		Dialog.setMessage("Standort wird gesucht.....");
		// The dialog stays up until onLocationChanged dismisses it on the first fix.
		Dialog.show();

		// Set the Location Change Listener for Map
		mapView.setOnMyLocationChangeListener(new OnMyLocationChangeListener() {

			@Override
			public void onMyLocationChange(Location location) {
				// The map may report a null location before it has a fix; only real fixes reach
				// onLocationChanged.
				if (location != null) {
					onLocationChanged(location);
				}
			}
		});
		// Register the Location Listener to provider for
		// Location Change
		if (provider != null)
			locationManager.requestLocationUpdates(provider, 0, 0, this);

		// HauptMenu.Farbwelt is parsed with Integer.valueOf for each themed view, so it must hold
		// a numeric string or onCreate throws NumberFormatException.
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		container.setBackgroundResource(Constants
				.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		submit.setBackgroundResource(Constants.getauswahl(Integer
				.valueOf(HauptMenu.Farbwelt)));
		pic.setBackgroundResource(Constants.getauswahl(Integer
				.valueOf(HauptMenu.Farbwelt)));
		box1.setButtonDrawable(Constants
				.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		box2.setButtonDrawable(Constants
				.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		ImageView icon = (ImageView) findViewById(R.id.imageView1);
		icon.setImageResource(Constants.geticon(
				Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
		TextView daten = (TextView) findViewById(R.id.monthNumberLabel);
		daten.setTextColor(Constants
				.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));

		// Camera button: saves the form first because each branch that opens the camera also
		// finishes this activity.
		pic.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				saveData();
				Constants.unfallpannebereich = 1;
				// From Android 6 the two permissions are checked one per tap: storage first, and
				// only once it is granted the camera; after granting one, the user taps again to
				// reach the next step.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // runtime
																		// permissions
																		// from
																		// Android
																		// 6
					if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						// Explains the need for storage access before asking when the system
						// reports the user declined earlier; the request is sent only after the
						// dialog button is pressed.
						if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									Unfall.this);
							builder.setMessage("Damit die App Ihre Fotos speichern kann, muss diese auf Ihren Speicher zugreifen.");
							builder.setPositiveButton(
									"Verstanden",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											requestPermissions(
													new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
													requestWriteESID);
										}
									});
							AlertDialog dialog = builder.create();
							dialog.show();
						} else {
							requestPermissions(
									new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
									requestWriteESID);
						}
					} else {
						if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
							if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										Unfall.this);
								builder.setMessage("Damit die App Fotos machen kann, wird eine Erlaubnis für die Kamera-Nutzung benötigt.");
								builder.setPositiveButton(
										"Verstanden",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												requestPermissions(
														new String[] { Manifest.permission.CAMERA },
														requestCameraID);
											}
										});
								AlertDialog dialog = builder.create();
								dialog.show();
							} else {
								requestPermissions(
										new String[] { Manifest.permission.CAMERA },
										requestCameraID);
							}
						} else {
							// Both permissions granted: the camera screen is opened and this
							// activity finished; the form comes back through Constants when the
							// camera screen starts this activity again.
							Intent cameraIntent = new Intent(Unfall.this,
									CameraActivity.class);
							startActivity(cameraIntent);
							finish();
						}
					}

				} else { // if os < Android 6
					Intent cameraIntent = new Intent(Unfall.this,
							CameraActivity.class);
					startActivity(cameraIntent);
					finish();
				}
			}
		});

		// Vehicle button: selcarid 5 is set for the picker screen, and onCreate applies
		// Constants.selcar when this screen is shown again.
		setcar.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				saveData();
				Constants.selcarid = 5;
				Intent I = new Intent(Unfall.this,
						FahrzeugFestlegen.class);
				startActivity(I);
				finish();
			}
		});

		// Damage-text field opens a separate editor screen; the current text is handed over in
		// GText only when it is non-empty, and GTextid is set to 11 before the editor starts.
		wunsch.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				if (wunsch.getText().toString().length() >= 1)
					Constants.GText = wunsch.getText().toString();
				saveData();
				Constants.GTextid = 11;
				Intent I = new Intent(Unfall.this, WriteText.class);
				startActivity(I);
				finish();
			}
		});

		// Return from the camera: with Constants.bilder = n, photos 1 to n-1 are read from
		// image0.jpg to image(n-2).jpg and the newest from Constants.uri; for n = 3, bild1 and
		// bild2 come from image0 and image1 and bild3 from the uri.
		if (Constants.fromcamera) {
			Bitmap img;
			String uri = Constants.uri;
			// Decoded before the switch so each case can reuse it for the newest photo slot.
			img = ShrinkBitmap(uri, 200, 350);

			switch (Constants.bilder) {

			case 1:
				bild1.setImageBitmap(ShrinkBitmap(Environment
						.getExternalStorageDirectory() + "/AUTOHAUS/image0.jpg",
						200, 350));
				break;
			case 2:
				bild1.setImageBitmap(ShrinkBitmap(Environment
						.getExternalStorageDirectory() + "/AUTOHAUS/image0.jpg",
						200, 350));
				bild2.setImageBitmap(img);
				break;
			case 3:
				bild1.setImageBitmap(ShrinkBitmap(Environment
						.getExternalStorageDirectory() + "/AUTOHAUS/image0.jpg",
						200, 350));
				bild2.setImageBitmap(ShrinkBitmap(Environment
						.getExternalStorageDirectory() + "/AUTOHAUS/image1.jpg",
						200, 350));
				bild3.setImageBitmap(img);
				break;
			case 4:
				bild1.setImageBitmap(ShrinkBitmap(Environment
						.getExternalStorageDirectory() + "/AUTOHAUS/image0.jpg",
						200, 350));
				bild2.setImageBitmap(ShrinkBitmap(Environment
						.getExternalStorageDirectory() + "/AUTOHAUS/image1.jpg",
						200, 350));
				bild3.setImageBitmap(ShrinkBitmap(Environment
						.getExternalStorageDirectory() + "/AUTOHAUS/image2.jpg",
						200, 350));
				bild4.setImageBitmap(img);
				break;
			case 5:
				bild1.setImageBitmap(ShrinkBitmap(Environment
						.getExternalStorageDirectory() + "/AUTOHAUS/image0.jpg",
						200, 350));
				bild2.setImageBitmap(ShrinkBitmap(Environment
						.getExternalStorageDirectory() + "/AUTOHAUS/image1.jpg",
						200, 350));
				bild3.setImageBitmap(ShrinkBitmap(Environment
						.getExternalStorageDirectory() + "/AUTOHAUS/image2.jpg",
						200, 350));
				bild4.setImageBitmap(ShrinkBitmap(Environment
						.getExternalStorageDirectory() + "/AUTOHAUS/image3.jpg",
						200, 350));
				bild5.setImageBitmap(img);
				// Five photos fill every slot, so the camera button is made non-clickable.
				pic.setClickable(false);
				break;

			}
			// Reset so a later start of this screen does not reload the same camera result.
			Constants.fromcamera = false;
			Constants.uri = "";
		}

		// The camera button, vehicle button and text field all call saveData, which sets unsaved
		// to 1, so returning from any of those screens restores the form here.
		if (Constants.unsaved != 0) {
			loadData();
		}
		// After loadData has cleared the saved state, a vehicle chosen on the picker screen is
		// shown and saveData runs again so the whole form is stored once more.
		if (Constants.selcar != "") {
			fahrzeug.setText(Constants.selcar);
			Constants.selcar = "";
			Constants.selcarid = 0;
			saveData();
		}
	}

	/**
	 * Resets every saved-form field in Constants, including GText, but leaves Constants.bilder
	 * alone; callers that discard photos zero it themselves.
	 */
	void cleardata() {
		Constants.unFahrzeug = "";
		Constants.unWish = "";
		Constants.unsaved = 0;
		Constants.unbereit = 0;
		Constants.unersatz = 0;
		Constants.unbilder = 0;
		Constants.GText = "";
	}

	/**
	 * Restores the form from Constants and then clears the saved state, so it restores once per
	 * save.
	 */
	void loadData() {

		fahrzeug.setText(Constants.unFahrzeug);
		// The photo count only grows here: a camera return can leave Constants.bilder above the
		// count saved before the camera opened, and the larger value wins.
		if (Constants.unbilder < Constants.bilder)
			Constants.unbilder = Constants.bilder;
		bilder = Constants.unbilder;
		// Unlike the camera-return branch, every slot is decoded from image0.jpg to
		// image(n-1).jpg, so the photo files must exist under those names.
		if (bilder > 0) {
			switch (bilder) {

			case 1:
				bild1.setImageBitmap(ShrinkBitmap(Environment
						.getExternalStorageDirectory() + "/AUTOHAUS/image0.jpg",
						200, 350));
				break;
			case 2:
				bild1.setImageBitmap(ShrinkBitmap(Environment
						.getExternalStorageDirectory() + "/AUTOHAUS/image0.jpg",
						200, 350));
				bild2.setImageBitmap(ShrinkBitmap(Environment
						.getExternalStorageDirectory() + "/AUTOHAUS/image1.jpg",
						200, 350));
				break;
			case 3:
				bild1.setImageBitmap(ShrinkBitmap(Environment
						.getExternalStorageDirectory() + "/AUTOHAUS/image0.jpg",
						200, 350));
				bild2.setImageBitmap(ShrinkBitmap(Environment
						.getExternalStorageDirectory() + "/AUTOHAUS/image1.jpg",
						200, 350));
				bild3.setImageBitmap(ShrinkBitmap(Environment
						.getExternalStorageDirectory() + "/AUTOHAUS/image2.jpg",
						200, 350));
				break;
			case 4:
				bild1.setImageBitmap(ShrinkBitmap(Environment
						.getExternalStorageDirectory() + "/AUTOHAUS/image0.jpg",
						200, 350));
				bild2.setImageBitmap(ShrinkBitmap(Environment
						.getExternalStorageDirectory() + "/AUTOHAUS/image1.jpg",
						200, 350));
				bild3.setImageBitmap(ShrinkBitmap(Environment
						.getExternalStorageDirectory() + "/AUTOHAUS/image2.jpg",
						200, 350));
				bild4.setImageBitmap(ShrinkBitmap(Environment
						.getExternalStorageDirectory() + "/AUTOHAUS/image3.jpg",
						200, 350));
				break;
			case 5:
				bild1.setImageBitmap(ShrinkBitmap(Environment
						.getExternalStorageDirectory() + "/AUTOHAUS/image0.jpg",
						200, 350));
				bild2.setImageBitmap(ShrinkBitmap(Environment
						.getExternalStorageDirectory() + "/AUTOHAUS/image1.jpg",
						200, 350));
				bild3.setImageBitmap(ShrinkBitmap(Environment
						.getExternalStorageDirectory() + "/AUTOHAUS/image2.jpg",
						200, 350));
				bild4.setImageBitmap(ShrinkBitmap(Environment
						.getExternalStorageDirectory() + "/AUTOHAUS/image3.jpg",
						200, 350));
				bild5.setImageBitmap(ShrinkBitmap(Environment
						.getExternalStorageDirectory() + "/AUTOHAUS/image4.jpg",
						200, 350));
				pic.setClickable(false);
				break;

			}
		} else {
			bild1.setImageBitmap(null);
			bild2.setImageBitmap(null);
			bild3.setImageBitmap(null);
			bild4.setImageBitmap(null);
			bild5.setImageBitmap(null);
		}
		// The checkboxes are only ever set to checked here; a zero flag leaves their current state
		// untouched.
		if (Constants.unbereit != 0)
			box1.setChecked(true);

		if (Constants.unersatz != 0)
			box2.setChecked(true);
		// Picks between the saved description and GText from the editor screen; the saved text is
		// used only when it is non-empty and GText is empty, otherwise GText is shown.
		if (Constants.unWish != "" && Constants.GText == "") {

			wunsch.setText(Constants.unWish);
		} else {
			wunsch.setText(Constants.GText);
		}
		// cleardata resets unsaved again and also empties GText, so the editor text is used once.
		Constants.unsaved = 0;
		cleardata();
	}

	/**
	 * Copies the form into Constants so it survives this activity being finished; a checked box
	 * sets its flag to 1, but an unchecked box does not reset it, which only cleardata does.
	 */
	void saveData() {
		Constants.unFahrzeug = fahrzeug.getText().toString();
		if (box1.isChecked())

			Constants.unbereit = 1;
		if (box2.isChecked())

			Constants.unersatz = 1;
		Constants.unWish = wunsch.getText().toString();
		Constants.unbilder = Constants.bilder;
		Constants.unsaved = 1;
	}

	/**
	 * Back resets photos and form state and opens Unfall_Panne in place of whatever the back stack
	 * held.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Constants.bilder = 0;
		cleardata();
		Intent I = new Intent(Unfall.this, Unfall_Panne.class);
		startActivity(I);
		finish();
	}

	@Override
	public void onLocationChanged(Location location) {
		// Get the current location's latitude
		double latitude = location.getLatitude();

		// Get the current location's longitude
		double longitude = location.getLongitude();

		// Maps the map type to the static-map maptype value: none or normal becomes roadmap,
		// satellite, terrain and hybrid keep their names.
		if (mapView.getMapType() == (GoogleMap.MAP_TYPE_NONE)
				|| mapView.getMapType() == (GoogleMap.MAP_TYPE_NORMAL)) {

			karte = "roadmap";
		} else {
			if (mapView.getMapType() == (GoogleMap.MAP_TYPE_SATELLITE))
				karte = "satellite";
			else if (mapView.getMapType() == (GoogleMap.MAP_TYPE_TERRAIN))
				karte = "terrain";
			else if (mapView.getMapType() == (GoogleMap.MAP_TYPE_HYBRID))
				karte = "hybrid";

		}
		CameraUpdate yourLocation = CameraUpdateFactory.newLatLngZoom(
				new LatLng(latitude, longitude), 16);
		mapView.animateCamera(yourLocation);

		if (Dialog.isShowing()) {
			Dialog.dismiss();
		}

		// Coordinates are joined with " ," and encoded, so for latitude 48.1 and longitude 11.5
		// the centre part reads center=48.1%20%2C11.5 and the marker part
		// color:blue%7C48.1%20%2C11.5. The zoom is whatever the camera reports when the string is
		// built.
		String query = "center="
				+ Uri.encode(String.valueOf(latitude))
				+ Uri.encode(" ," + String.valueOf(longitude)) + "&zoom="
				+ mapView.getCameraPosition().zoom
				+ "&size=640x480&sensor=true&maptype=" + Uri.encode(karte)
				+ "&markers=color:blue" + Uri.encode("|" + String.valueOf(latitude))
				+ Uri.encode(" ," + String.valueOf(longitude))
				+ "&key=YOUR_GOOGLE_MAPS_API_KEY";
		staticmaplink = "http://maps.googleapis.com/maps/api/staticmap?"+ query;
		// Each fix starts a new download that overwrites karte.png; the name argument does not
		// change the target file.
		startDownload(staticmaplink, "karte.png");

		Geocoder geocoder;
		geocoder = new Geocoder(getBaseContext(), Locale.getDefault());
		List<Address> addresses;
		try {
			// Asks for at most one address; an empty result leaves the status text empty, and any
			// exception leaves it unchanged.
			addresses = geocoder.getFromLocation(latitude, longitude, 1);

			String add = "";

			if (addresses.size() > 0) {
				// getMaxAddressLineIndex() is the index of the last line
				for (int i = 0; i <= addresses.get(0).getMaxAddressLineIndex(); i++) {
					add += addresses.get(0).getAddressLine(i) + "\n";

				}
				add += addresses.get(0).getCountryName() + "\n";
			}
			Adress.setText(add);

		} catch (Exception e) {

		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Ends the analytics session started in onCreate.
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onDestroy() {
		// Unregisters the listener that onCreate registered with requestLocationUpdates.
		locationManager.removeUpdates(this);
		super.onDestroy();
	}

	/**
	 * Request code 0 is the send chooser started by submit; whatever the result code, the form,
	 * photos and saved state are reset afterwards.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent metadata) {
		if (requestCode == 0) {
			bild1.setImageBitmap(null);
			bild2.setImageBitmap(null);
			bild3.setImageBitmap(null);
			bild4.setImageBitmap(null);
			bild5.setImageBitmap(null);
			fahrzeug.setText("");
			wunsch.setText("");
			box1.setChecked(false);
			box2.setChecked(false);
			Constants.bilder = 0;
			cleardata();
		}
	}

	/**
	 * Send action: zips the photos when there are any, then, if a vehicle is chosen, builds the
	 * mail body from the form and two database queries and opens a chooser with either the map
	 * image or the zip attached.
	 */
	public void submit(View v) throws IOException {

		// The array lists karte.png first, then image0.jpg up to one less than the photo count;
		// for Constants.bilder = 2 it holds karte.png, image0.jpg and image1.jpg. A count above 5
		// leaves the array null.
		if (Constants.bilder >= 1) {
			String[] bilder = null;

			if (Constants.bilder == 1) {
				bilder = new String[] {

						Environment.getExternalStorageDirectory().getPath()
								+ "/AUTOHAUS/karte.png",
						Environment.getExternalStorageDirectory().getPath()
								+ "/AUTOHAUS/image0.jpg" };
			} else if (Constants.bilder == 2) {
				bilder = new String[] {

						Environment.getExternalStorageDirectory().getPath()
								+ "/AUTOHAUS/karte.png",
						Environment.getExternalStorageDirectory().getPath()
								+ "/AUTOHAUS/image0.jpg",
						Environment.getExternalStorageDirectory().getPath()
								+ "/AUTOHAUS/image1.jpg" };
			} else if (Constants.bilder == 3) {
				bilder = new String[] {

						Environment.getExternalStorageDirectory().getPath()
								+ "/AUTOHAUS/karte.png",
						Environment.getExternalStorageDirectory().getPath()
								+ "/AUTOHAUS/image0.jpg",
						Environment.getExternalStorageDirectory().getPath()
								+ "/AUTOHAUS/image1.jpg",
						Environment.getExternalStorageDirectory().getPath()
								+ "/AUTOHAUS/image2.jpg" };
			} else if (Constants.bilder == 4) {
				bilder = new String[] {

						Environment.getExternalStorageDirectory().getPath()
								+ "/AUTOHAUS/karte.png",
						Environment.getExternalStorageDirectory().getPath()
								+ "/AUTOHAUS/image0.jpg",
						Environment.getExternalStorageDirectory().getPath()
								+ "/AUTOHAUS/image1.jpg",
						Environment.getExternalStorageDirectory().getPath()
								+ "/AUTOHAUS/image2.jpg",
						Environment.getExternalStorageDirectory().getPath()
								+ "/AUTOHAUS/image3.jpg" };
			} else if (Constants.bilder == 5) {
				bilder = new String[] {

						Environment.getExternalStorageDirectory().getPath()
								+ "/AUTOHAUS/karte.png",
						Environment.getExternalStorageDirectory().getPath()
								+ "/AUTOHAUS/image0.jpg",
						Environment.getExternalStorageDirectory().getPath()
								+ "/AUTOHAUS/image1.jpg",
						Environment.getExternalStorageDirectory().getPath()
								+ "/AUTOHAUS/image2.jpg",
						Environment.getExternalStorageDirectory().getPath()
								+ "/AUTOHAUS/image3.jpg",
						Environment.getExternalStorageDirectory().getPath()
								+ "/AUTOHAUS/image4.jpg" };
			}
			// Zipping needs storage access on Android 6 and later; without it the method asks for
			// permission and returns before any mail is built, so the user must tap send again
			// after granting.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // runtime
																	// permissions
																	// from
																	// Android 6
				if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								Unfall.this);
						builder.setMessage("Damit die App Ihre Fotos versenden kann, muss diese auf Ihren Speicher zugreifen.");
						builder.setPositiveButton("Verstanden",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										requestPermissions(
												new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
												requestWriteESID);
									}
								});
						AlertDialog dialog = builder.create();
						dialog.show();
						return;
					} else {
						requestPermissions(
								new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
								requestWriteESID);
						return;
					}
				} else {

					// The dialog is shown and dismissed on the calling thread around the Zip call,
					// with the photo list and the Fotos.zip path under AUTOHAUS.
					Dialog.setTitle("Daten werden gezippt");
					Dialog.show();

					new Zip(
							bilder,
							Environment.getExternalStorageDirectory()
									.getPath() + "/AUTOHAUS/Fotos.zip");
					Dialog.dismiss();
				}

			} else { // if os < Android 6
				Dialog.setTitle("Daten werden gezippt");
				Dialog.show();

				new Zip(bilder, Environment.getExternalStorageDirectory()
						.getPath() + "/AUTOHAUS/Fotos.zip");
				Dialog.dismiss();
			}
		}
		// Without a vehicle name only an alert is shown and nothing is sent.
		if (fahrzeug.getText().toString().contentEquals("")) {
			final AlertDialog alertDialog = new AlertDialog.Builder(this)
					.create();
			alertDialog.setTitle("Ihr Fahrzeug fehlt ...");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Bitte wählen Sie ein Fahrzeug aus.");
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
					new AlertDialog.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.dismiss();
						}
					});
			alertDialog.show();
		} else {
			// The body is HTML with <br/> breaks, converted by Html.fromHtml when the send intent
			// is built; user text has its newlines replaced by <br/> to keep its line breaks.
			String Mail_Text = Constants.App_Mail_Anrede
					+ ",<br/><br/>ich habe mit meinem Fahrzeug einen Unfall gehabt.<br/><br/>";
			if (!wunsch.getText().toString().contentEquals("")) {
				Mail_Text += "Fahrzeug-Beschädigung: <br/>"
						+ wunsch.getText().toString()
								.replace("\n", "<br/>") + "<br/><br/>";
			}
			if (box1.isChecked() == true)
				Mail_Text += box1.getText().toString() + "<br/><br/>";
			if (box2.isChecked() == true)
				Mail_Text += box2.getText().toString() + "<br/><br/>";
			Mail_Text += "Bitte rufen Sie mich zurück.<br/>";

			// Reads the selected vehicle row by _id from Constants.selectedcar and takes columns
			// by position, so the column order of Fahrzeugdaten must match these indexes: 1 maker,
			// 2 model, 18 model name, 4 plate, 5 chassis number, 6 first registration, 7 next
			// inspection, 12 mobility flag, 14 to 17 insurance data.
			sql = "SELECT * FROM Fahrzeugdaten where _id="
					+ String.valueOf(Constants.selectedcar);
			erstelleDatenbank();
			cursor = userDB.rawQuery(sql, null);
			// The first row is read without checking moveToFirst, so the selected car must exist
			// in the table.
			cursor.moveToFirst();
			Mail_Text += "<br/><b>Fahrzeug-Daten:</b> ";
			Mail_Text += "<br/>Hersteller: " + cursor.getString(1);

			Mail_Text += "<br/>Modell: " + cursor.getString(2);
			Mail_Text += "<br/>Modell-Bez: " + cursor.getString(18);
			Mail_Text += "<br/>Kennzeichen: " + cursor.getString(4);
			// The plate is kept separately because it becomes the start of the mail subject.
			String licensePlate = cursor.getString(4);
			Mail_Text += "<br/>Fahrgestell-Nr: " + cursor.getString(5);

			Mail_Text += "<br/>Erstzulassung: " + cursor.getString(6);
			// Clients 14 and 20 get a different label for the inspection date in column 7.
			if (Constants.Mandant != 14 && Constants.Mandant != 20) {
				Mail_Text += "<br/>nächste HU: " + cursor.getString(7);
			} else {
				Mail_Text += "<br/>nächste §57a: " + cursor.getString(7);
			}
			// Column 12 holds "1" for yes, "0" for no or ""; the empty string counts as no, and
			// any other number adds no line. Non-numeric text makes Integer.valueOf throw.
			if (!cursor.getString(12).equals("")) {
				if (Integer.valueOf(cursor.getString(12)) == 1) {
					Mail_Text += "<br/>Mobilitätsgarantie: Ja";
				}
				if (Integer.valueOf(cursor.getString(12)) == 0) {
					Mail_Text += "<br/>Mobilitätsgarantie: Nein";
				}
			} else
				Mail_Text += "<br/>Mobilitätsgarantie: Nein";

			Mail_Text += "<br/>Versicherung: " + cursor.getString(14);
			Mail_Text += "<br/>Versicherungs-Nr: " + cursor.getString(15);

			// Column 16 codes the insurance type 1 to 4; empty writes the label with no value, and
			// any other number writes no line at all.
			if (!cursor.getString(16).equals("")) {
				if (Integer.valueOf(cursor.getString(16)) == 1) {
					Mail_Text += "<br/>Versicherungs-Art: Teilkasko mit Selbstbeteiligung";
				}
				if (Integer.valueOf(cursor.getString(16)) == 2) {
					Mail_Text += "<br/>Versicherungs-Art: Teilkasko ohne Selbstbeteiligung";
				}
				if (Integer.valueOf(cursor.getString(16)) == 3) {
					Mail_Text += "<br/>Versicherungs-Art: Vollkasko mit Selbstbeteiligung";
				}
				if (Integer.valueOf(cursor.getString(16)) == 4) {
					Mail_Text += "<br/>Versicherungs-Art: Vollkasko ohne Selbstbeteiligung";
				}
			} else
				Mail_Text += "<br/>Versicherungs-Art: ";
			Mail_Text += "<br/>Selbstbeteiligung: " + cursor.getString(17);
			cursor.close();
			userDB.close();

			Mail_Text += "<br/><br/>Diese E-Mail wurde Ihnen aus Ihrer Autohaus-App gesendet von: <br/>";

			// Sender details come from the first row of Benutzerdaten, again by column position:
			// 10 customer number, 11 company, 1 and 2 names, 3 street, 4 and 5 postcode and town,
			// 7 to 9 phone, mobile and e-mail.
			sql = "SELECT * FROM Benutzerdaten";
			erstelleDatenbank();
			cursor = userDB.rawQuery(sql, null);
			cursor.moveToFirst();

			Mail_Text += "<br/>Kundennummer: " + cursor.getString(10);
			// Company is the only field mapped from null to an empty string; the other fields
			// would appear as "null" in the text.
			Mail_Text += "<br/>Firma: "
					+ (cursor.getString(11) == null ? "" : cursor.getString(11));
			Mail_Text += "<br/>Name: " + cursor.getString(1) + " "
					+ cursor.getString(2);
			Mail_Text += "<br/>Strasse: " + cursor.getString(3);
			Mail_Text += "<br/>PLZ/Ort: " + cursor.getString(4) + " "
					+ cursor.getString(5);
			Mail_Text += "<br/>Telefon: " + cursor.getString(7);
			Mail_Text += "<br/>Mobil: " + cursor.getString(8);
			Mail_Text += "<br/>E-Mail: " + cursor.getString(9);
			cursor.close();
			userDB.close();

			Mail_Text += "<br/><br/>";
			Mail_Text += "<strong>Mein aktueller Standort ist:</strong><br/>";
			// Appends the address last written by the geocoder, which is empty until a fix has
			// been resolved.
			Mail_Text += Adress.getText().toString().replace("\n", "<br/>")
					+ "<br/>";

			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_EMAIL,
					new String[] { Constants.App_Mail_Unfall });
			intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(Mail_Text));
			intent.putExtra(
					Intent.EXTRA_SUBJECT,
					licensePlate + ": Unfall-Meldung "
							+ Constants.App_Mail_Betreffzusatz);
			// Without photos only the map image is attached; with photos the zip built above is
			// attached, which holds the map as well.
			if (Constants.bilder < 1) {
				intent.setType("image/jpeg");
				intent.putExtra(
						Intent.EXTRA_STREAM,
						Uri.parse("file://"
								+ Environment.getExternalStorageDirectory()
										.getPath() + "/AUTOHAUS/karte.png"));
			} else {
				intent.setType("application/zip");
				intent.putExtra(
						Intent.EXTRA_STREAM,
						Uri.parse("file://"
								+ Environment.getExternalStorageDirectory()
										.getPath() + "/AUTOHAUS/Fotos.zip"));
			}
			try {
				// Request code 0 makes onActivityResult clear the form once the chooser returns.
				startActivityForResult(Intent.createChooser(intent,
						"Unfall-Meldung"), 0);
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(this,
						"Kein Email Programm vorgegeben", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Opens or creates the private database "Daten" into userDB; on failure it only logs, and
	 * userDB keeps its previous handle.
	 */
	void erstelleDatenbank() {
		try {
			userDB = openOrCreateDatabase("Daten", 0, null);
		} catch (Exception e) {
			Log.d("Datenbank", e.getMessage().toString());
		}
	}

	/**
	 * @param file
	 *            - the path of the image file to decode
	 * @param width
	 *            - the desired width of the thumbnail
	 * @param height
	 *            - the desired height of the thumbnail
	 * @return the decoded, downsampled bitmap
	 */
	public Bitmap ShrinkBitmap(String file, int width, int height) {
		Log.d("ShrinkBitmap", "Trying to shrink " + file + " to " + width + "x"
				+ height);

		BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
		bmpFactoryOptions.inJustDecodeBounds = true;

		// With inJustDecodeBounds set, only outWidth and outHeight are filled and no bitmap is
		// returned.
		Bitmap bmp = BitmapFactory.decodeFile(file, bmpFactoryOptions);

		int heightRatio = (int) Math.ceil(bmpFactoryOptions.outHeight
				/ (float) height);
		int widthRatio = (int) Math.ceil(bmpFactoryOptions.outWidth
				/ (float) width);

		Log.d("ShrinkBitmap", "Original size: " + bmpFactoryOptions.outWidth
				+ "x" + bmpFactoryOptions.outHeight);

		// Only ratios above 1 shrink; inSampleSize is left at its default otherwise, so images
		// smaller than the target are not enlarged.
		if (heightRatio > 1 || widthRatio > 1) {
			if (heightRatio > widthRatio) {

				bmpFactoryOptions.inSampleSize = heightRatio;
				Log.d("ShrinkBitmap", "Shrink ratio: " + heightRatio);
			} else {

				bmpFactoryOptions.inSampleSize = widthRatio;
				Log.d("ShrinkBitmap", "Shrink ratio: " + widthRatio);
			}
		}

		bmpFactoryOptions.inJustDecodeBounds = false;
		bmp = BitmapFactory.decodeFile(file, bmpFactoryOptions);

		return bmp;
	}

	/**
	 * Same prompt as onProviderDisabled: offers the location settings screen or cancels.
	 */
	public void onGPSDisable() {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
					"Aktivieren Sie die Ortungs-Dienste, um Mein Autohaus das Orten Ihres Standortes zu erlauben")
					.setCancelable(false)
					.setPositiveButton("Einstellungen",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									startActivity(new Intent(
											Settings.ACTION_LOCATION_SOURCE_SETTINGS));
								}
							})
					.setNegativeButton("Abbrechen",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			final AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception ex) {
			Log.d("GPS", ex.getMessage());

		}

	}

	/**
	 * Downloads on a background thread so network and file work stay off the UI thread.
	 */
	private void startDownload(String url, String name) {
		new DownloadFileAsync().execute(url);
	}

	/**
	 * Fetches the URL given as first parameter and writes the response to AUTOHAUS/karte.png,
	 * which submit later attaches or zips.
	 */
	class DownloadFileAsync extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		/**
		 * Errors are printed and swallowed; the task always returns null.
		 */
		@Override
		protected String doInBackground(String... aurl) {
			HttpURLConnection httpConn = null;
			FileOutputStream fileOutput = null;
			InputStream inputStream = null;
			try {

				URL url = new URL(aurl[0]);
				httpConn = (HttpURLConnection) url
						.openConnection();

				// An error status keeps the previous karte.png instead of its error body.
				if (httpConn.getResponseCode() != HttpURLConnection.HTTP_OK)
					return null;
				// Creates the AUTOHAUS directory on first use so the file can be opened.
				File path = new File(
						Environment.getExternalStorageDirectory()
								+ "/AUTOHAUS/");
				if (!path.exists()) {
					path.mkdirs();
				}
				File file = new File(
						Environment.getExternalStorageDirectory()
								+ "/AUTOHAUS/", "karte.png");

				// Create output stream
				fileOutput = new FileOutputStream(file);

				int downloadedSize = 0;
				int totalSize = 0;
				inputStream = httpConn.getInputStream();

				byte[] buffer = new byte[1024];
				int bufferLength = 0;
				// Copies in 1 KB chunks until read reports no more data.
				while ((bufferLength = inputStream.read(buffer)) > 0) {
					fileOutput.write(buffer, 0, bufferLength);
					downloadedSize += bufferLength;
					Log.i("Progress:", "downloadedSize:" + downloadedSize
							+ "totalSize:" + totalSize);
				}
				fileOutput.flush();
				fileOutput.close();
				inputStream.close();

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closes again in finally so both streams and the connection are released when an
				// exception ends the copy early.
				try {
					if (fileOutput != null)
						fileOutput.close();
				} catch (IOException e) {
				}
				try {
					if (inputStream != null)
						inputStream.close();
				} catch (IOException e) {
				}
				if (httpConn != null)
					httpConn.disconnect();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String unused) {
			// Completion only logs; nothing in the UI waits for the file.
			Log.d("fertig", "Datei karte.png fertig runtergeladen");

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			mapView.setMapType(GoogleMap.MAP_TYPE_HYBRID);
			break;
		case R.id.button2:
			mapView.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			break;
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
					"Aktivieren Sie die Ortungs-Dienste, um Mein Autohaus das Orten Ihres Standortes zu erlauben")
					.setCancelable(false)
					.setPositiveButton("Einstellungen",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									startActivity(new Intent(
											Settings.ACTION_LOCATION_SOURCE_SETTINGS));
								}
							})
					.setNegativeButton("Abbrechen",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			final AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception ex) {
			Log.d("GPS", ex.getMessage());

		}
	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		if (grantResults.length == 0)
			return;
		switch (requestCode) {
		// Camera permission (requestCameraID). Granting only shows a confirmation; the user must
		// tap the camera button again to continue.
		case 98: {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("Sie haben die Erlaubnis erfolgreich erteilt, Sie können nun Fotos schießen.");
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

							}
						});
				AlertDialog dialog = builder.create();
				dialog.show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("Leider kann diese Funktion nicht gestartet werden, da Sie den Zugriff auf die Kamera nicht erlaubt haben.");
				// After a denial, "Erlaubnis erteilen" leads through a second explanation to the
				// app's system settings page, addressed by package name.
				builder.setPositiveButton("Erlaubnis erteilen",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								AlertDialog.Builder mBuilder = new AlertDialog.Builder(
										Unfall.this);
								mBuilder.setMessage("Sie werden nun zu der App-Einstellungen Seite weiter geleitet. Um die entsprechende Erlaubnis zu erteilen, klicken Sie auf den Menüpunkt Berechtigungen.");
								mBuilder.setPositiveButton(
										"OK",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												Intent intent = new Intent(
														Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
												Uri uri = Uri.parse("package:"
														+ getPackageName());
												intent.setData(uri);
												startActivity(intent);
											}
										});
								AlertDialog dialog1 = mBuilder.create();
								dialog1.show();
							}
						});
				builder.setNegativeButton("Abbrechen",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
			break;
		}
		// Storage permission (requestWriteESID), asked for both by the camera button and by
		// submit; the dialogs mirror the camera case.
		case 99: {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("Sie haben die Erlaubnis erfolgreich erteilt, Sie können nun Fotos schießen.");
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

							}
						});
				AlertDialog dialog = builder.create();
				dialog.show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("Leider kann diese Funktion nicht gestartet werden, da Sie den Zugriff auf den Speicher Zugriff nicht erlaubt haben.");
				builder.setPositiveButton("Erlaubnis erteilen",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								AlertDialog.Builder mBuilder = new AlertDialog.Builder(
										Unfall.this);
								mBuilder.setMessage("Sie werden nun zu der App-Einstellungen Seite weiter geleitet. Um die entsprechende Erlaubnis zu erteilen, klicken Sie auf den Menüpunkt Berechtigungen.");
								mBuilder.setPositiveButton(
										"OK",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												Intent intent = new Intent(
														Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
												Uri uri = Uri.parse("package:"
														+ getPackageName());
												intent.setData(uri);
												startActivity(intent);
											}
										});
								AlertDialog dialog1 = mBuilder.create();
								dialog1.show();
							}
						});
				builder.setNegativeButton("Abbrechen",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
			break;
		}
		}
	}

}
