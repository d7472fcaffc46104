/*
 * Drives a breakdown-report screen: it tracks the device location on a map, reverse-geocodes it
 * into an address and downloads a static map image to AUTOHAUS/karte.png, while the user ticks
 * symptoms, picks a vehicle, writes a description and takes up to five photos. Form state survives
 * trips to the camera, vehicle picker and text editor through static fields in Constants: saveData
 * runs before each navigation away, and onCreate calls loadData when pnsaved is nonzero. submit
 * zips the map and photos, builds an HTML mail from the form, two database tables and the address,
 * and opens a share chooser with request code 0. When the chooser returns, onActivityResult resets
 * the form and the saved state.
 */
package de.welbefen.autohaus.amw;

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
 * The activity is its own click listener for the two map-type buttons and its own LocationListener
 * for provider updates.
 */
public class Panne extends FragmentActivity implements OnClickListener, LocationListener {
	TextView Adress;
	TextView wunsch;
	TextView fahrzeug;
	/**
	 * The six checkboxes are copied in this order to Constants.pnspringt, pnleer, pnreifen,
	 * pnelektrik, pnabschleppen and pnersatz by saveData, and back from them by loadData.
	 */
	CheckBox box1, box2, box3, box4, box5, box6;
	/**
	 * Thumbnail slots filled in order, bild1 from image0.jpg up to bild5 from image4.jpg, all
	 * under AUTOHAUS on external storage.
	 */
	ImageView bild1, bild2, bild3, bild4, bild5;
	Button pic, setcar, Sat, norm;
	/**
	 * sql is reused for both queries in submit; staticmaplink keeps the last static map URL built
	 * in onLocationChanged.
	 */
	String sql, staticmaplink;
	/**
	 * One progress dialog is shared by the location search at startup and the zipping step in
	 * submit.
	 */
	ProgressDialog Dialog;
	Cursor c;
	/**
	 * Reassigned by every erstelleDatenbank call and closed after each query in submit.
	 */
	SQLiteDatabase userDB;
    private GoogleMap mapView;
    /**
     * maptype value for the static map request, derived from the live map type on each location
     * change.
     */
    String karte;
	private LocationManager locationManager;
	/**
	 * Permission request codes; onRequestPermissionsResult switches on the literals 98 and 99, so
	 * a change here must also be made there.
	 */
	static int requestCameraID = 98;
	static int requestWriteESID = 99;
	/**
	 * Local copy of Constants.pnbilder, set by loadData.
	 */
	int bilder = 0;

	/**
	 * Binds views, starts location tracking behind the progress dialog, applies the colour theme
	 * and wires the buttons, each of which saves the form before leaving. It then repaints
	 * thumbnails after a camera return, restores saved state and takes over a newly chosen
	 * vehicle, in that order.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.panne);
		
		Constants.startflurry(this);
		
		Constants.logflurry("Panne");
		final Button submit = (Button) findViewById(R.id.radwechsel);
		setcar = (Button) findViewById(R.id.standortwahl_6);
		fahrzeug = (TextView) findViewById(R.id.textView4);
		wunsch = (TextView) findViewById(R.id.text);
		final RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
        box1 = (CheckBox) findViewById(R.id.datum1);
        box2 = (CheckBox) findViewById(R.id.datum2);
        box3 = (CheckBox) findViewById(R.id.datum4);
        box4 = (CheckBox) findViewById(R.id.datum8);
        box5 = (CheckBox) findViewById(R.id.CheckBox03);
        box6 = (CheckBox) findViewById(R.id.datum6);
        bild1 = (ImageView) findViewById (R.id.ImageView01);
        bild2 = (ImageView) findViewById (R.id.ImageView04);
        bild3 = (ImageView) findViewById (R.id.ImageView02);
        bild4 = (ImageView) findViewById (R.id.ImageView05);
        bild5 = (ImageView) findViewById (R.id.ImageView03);
        pic = (Button) findViewById(R.id.foto);
        // The calls on mapView below assume that getMap returned a map for the mapview fragment.
        SupportMapFragment mySupportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapview);
		mapView = mySupportMapFragment.getMap();
		Sat = (Button) findViewById(R.id.button2);
		norm = (Button) findViewById(R.id.button1);
		Sat.setOnClickListener(this);
		norm.setOnClickListener(this);
		Adress = (TextView)findViewById(R.id.TextView021);

	    mapView.setMyLocationEnabled(true);
	    mapView.setMapType(GoogleMap.MAP_TYPE_NORMAL);
	    // Get the location manager
	    locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
	    Criteria criteria = new Criteria();
        // With enabledOnly true, only an enabled provider is returned, or null if there is none;
        // then no updates are requested and only the map's own location callback can dismiss the
        // progress dialog.
        String provider = locationManager.getBestProvider(criteria, true);
        if (provider != null) locationManager.getLastKnownLocation(provider);
        // Stays visible until the first location arrives; onLocationChanged dismisses it.
        Dialog = new ProgressDialog(this);
        Dialog.setMessage("Standort wird gesucht.....");
        Dialog.show(); 
        // Sends the map's own location fixes into the same onLocationChanged as LocationManager
        // updates, so either source refreshes the camera, the address and karte.png; null fixes
        // are ignored.
        mapView.setOnMyLocationChangeListener(new OnMyLocationChangeListener() {
			
			@Override
			public void onMyLocationChange(Location location) {
				
				if (location != null) {
					onLocationChanged(location);
				}
				
			}
		});
	    // Minimum time and distance of 0 mean every delivered fix triggers a new download and
	    // geocode; the registration is removed in onDestroy.
	    if (provider != null) locationManager.requestLocationUpdates(provider, 0, 0, this);
        
		// HauptMenu.Farbwelt is a string parsed to a theme index; Integer.valueOf throws
		// NumberFormatException if it is not numeric.
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		submit.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		pic.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		box1.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		box2.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		box3.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));    
		box4.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		box5.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		box6.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		
		
		//dynamisches image start
		ImageView image = (ImageView) findViewById(R.id.imageView1);
		// The header icon depends on both the theme and Constants.bereich.
		image.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt),Constants.bereich));
		//dyn text start
		
		TextView textmonat = (TextView) findViewById(R.id.monthNumberLabel);
		textmonat.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		
		// Saves the form so loadData can restore it in the instance created after the camera. On
		// API 23 and above, the storage permission is checked first and then the camera
		// permission; each missing one is requested and the click ends there. Only when both are
		// granted does CameraActivity start.
		pic.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				saveData();
				Constants.unfallpannebereich = 2;

				// Runtime permissions exist only from API 23; below that the camera opens
				// directly.
				if (Build.VERSION.SDK_INT >= 23) {

					if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {

						// If the system asks for a rationale, the request is made only after
						// "Verstanden" is tapped; the return stops this click either way.
						if (shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
							AlertDialog.Builder builder = new AlertDialog.Builder(Panne.this);
							builder.setMessage("Damit die App Ihre Fotos speichern kann, muss diese auf Ihren Speicher zugreifen.");
							builder.setPositiveButton("Verstanden", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

									requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, requestWriteESID);
								}
							});

							AlertDialog dialog = builder.create();
							dialog.show();
							return;
						}


						requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, requestWriteESID);
						return;

					}





						// Reached only once storage is granted, so a user granting both
						// permissions on first ask needs three taps: storage request, camera
						// request, then the camera.
						if (checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {

							if (shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
								AlertDialog.Builder builder = new AlertDialog.Builder(Panne.this);
								builder.setMessage("Damit die App Fotos machen kann, wird eine Erlaubnis für die Kamera-Nutzung benötigt.");
								builder.setPositiveButton("Verstanden", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

										requestPermissions(new String[]{"android.permission.CAMERA"}, requestCameraID);
									}
								});

								AlertDialog dialog = builder.create();
								dialog.show();
								return;
							}


							requestPermissions(new String[]{"android.permission.CAMERA"}, requestCameraID);
							return;

						}


				}
				Intent s = new Intent(Panne.this, CameraActivity.class);
				startActivity(s);
				// Finishing means the return from the camera creates a new instance, whose
				// onCreate reads Constants.fromcamera.
				finish();
			}
		});
		
		// Before opening FahrzeugFestlegen, the form is saved and selcarid is set to 6; the chosen
		// vehicle comes back in Constants.selcar and is handled near the end of onCreate.
		setcar.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				saveData();

				Constants.selcarid = 6;
				Intent nextScreen = new Intent(getApplicationContext(), FahrzeugFestlegen.class);
				startActivity(nextScreen);
				finish();
			}
		});
		
		// Opens WriteText for the description; the edited text returns in Constants.GText and is
		// put back into the field by loadData.
		wunsch.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Only non-empty text is copied into GText, so an empty field leaves any earlier
				// GText in place for the editor.
				if(wunsch.getText().toString().length() >= 1 ){
				Constants.GText = wunsch.getText().toString();
				}
				
				saveData();
				Constants.GTextid = 12;
				Intent nextScreen = new Intent(getApplicationContext(), WriteText.class);
				startActivity(nextScreen);
				finish();
			}
		});
		
		// Constants.bilder counts the photos taken so far. The newest photo is decoded from
		// Constants.uri into slot number bilder, and the earlier slots are reloaded from the
		// numbered files. For example, bilder 3 fills bild1 from image0, bild2 from image1 and
		// bild3 from the snapshot.
		if (Constants.fromcamera == true) {
			Bitmap snapshot =  ShrinkBitmap (Constants.uri, 200, 350);
			switch (Constants.bilder) {
			case 1:
				bild1.setImageBitmap(ShrinkBitmap (Environment.getExternalStorageDirectory()+"/AUTOHAUS/image0.jpg", 200, 350));
				break;
			
			case 2:
				bild1.setImageBitmap(ShrinkBitmap (Environment.getExternalStorageDirectory()+"/AUTOHAUS/image0.jpg", 200, 350));
				bild2.setImageBitmap(snapshot);
				break;
			
			case 3:
				bild1.setImageBitmap(ShrinkBitmap (Environment.getExternalStorageDirectory()+"/AUTOHAUS/image0.jpg", 200, 350));
				bild2.setImageBitmap(ShrinkBitmap (Environment.getExternalStorageDirectory()+"/AUTOHAUS/image1.jpg", 200, 350));
				bild3.setImageBitmap(snapshot);
				break;
				
			case 4:
				bild1.setImageBitmap(ShrinkBitmap (Environment.getExternalStorageDirectory()+"/AUTOHAUS/image0.jpg", 200, 350));
				bild2.setImageBitmap(ShrinkBitmap (Environment.getExternalStorageDirectory()+"/AUTOHAUS/image1.jpg", 200, 350));
				bild3.setImageBitmap(ShrinkBitmap (Environment.getExternalStorageDirectory()+"/AUTOHAUS/image2.jpg", 200, 350));
				bild4.setImageBitmap(snapshot);
				break;
				
			case 5:
				bild1.setImageBitmap(ShrinkBitmap (Environment.getExternalStorageDirectory()+"/AUTOHAUS/image0.jpg", 200, 350));
				bild2.setImageBitmap(ShrinkBitmap (Environment.getExternalStorageDirectory()+"/AUTOHAUS/image1.jpg", 200, 350));
				bild3.setImageBitmap(ShrinkBitmap (Environment.getExternalStorageDirectory()+"/AUTOHAUS/image2.jpg", 200, 350));
				bild4.setImageBitmap(ShrinkBitmap (Environment.getExternalStorageDirectory()+"/AUTOHAUS/image3.jpg", 200, 350));
				bild5.setImageBitmap(snapshot);
				// With five photos every slot is full, so the photo button stops taking clicks.
				pic.setClickable(false);
				break;

			default:
				break;
			}
			// Reset so that a later recreation is not handled as a camera return.
			Constants.fromcamera = false;
			Constants.uri = "";
		}
				// Runs after the camera branch; loadData repaints the thumbnails by count from the
				// same numbered files and restores the checkboxes and text.
				if (Constants.pnsaved != 0) {
					loadData();
				}

				// A vehicle picked in FahrzeugFestlegen arrives in Constants.selcar. It is
				// consumed once, cleared, and then stored as pnFahrzeug through saveData, which
				// sets pnsaved back to 1 after loadData cleared it.
				if (Constants.selcar != "") {
					fahrzeug.setText(Constants.selcar);
					Constants.selcar = "";
					Constants.selcarid = 0;
					saveData();
				}
	}
	
	
	@Override
	  protected void onStop(){
	     super.onStop();
	    
	    // Ends the Flurry session started in onCreate through Constants.startflurry.
	    FlurryAgent.onEndSession(this);
	  }

	@Override
	protected void onDestroy() {
		// Removes the listener registered in onCreate before the activity goes away.
		locationManager.removeUpdates(this);
		super.onDestroy();
	}
  
  /**
   * Resets every pn field, pnsaved and GText to empty or zero; Constants.bilder is left untouched,
   * so the photo count survives.
   */
  void cleardata () {
	  
  Constants.pnFahrzeug = "";
  Constants.pnWish = "";
  Constants.pnsaved =0;
  Constants.pnspringt = 0;

  Constants.pnleer = 0;

  Constants.pnreifen = 0;
  Constants.pnelektrik = 0;

  Constants.pnabschleppen = 0;

  Constants.pnersatz = 0;
  Constants.pnbilder = 0;
  Constants.GText = "";
  }
	
	/**
	 * Copies the saved state into the views and then wipes it with cleardata, so a saved snapshot
	 * is applied only once; leaving again needs a new saveData.
	 */
	void loadData () {
		fahrzeug.setText (Constants.pnFahrzeug);

		// Keeps the larger of the saved and current photo counts, so photos taken since the save
		// are shown too; for example, pnbilder 2 and bilder 3 show three thumbnails.
		if (Constants.pnbilder< Constants.bilder)
		{Constants.pnbilder= Constants.bilder;
		}
		bilder = Constants.pnbilder;
		// A count of zero or less clears all five slots; a count above 5 reaches default and
		// leaves the slots unchanged.
		if(bilder >0){
			
			
			switch (bilder) {
			case 1:
				bild1.setImageBitmap(ShrinkBitmap (Environment.getExternalStorageDirectory()+"/AUTOHAUS/image0.jpg", 200, 350));
				break;


			case 2:
				bild1.setImageBitmap(ShrinkBitmap (Environment.getExternalStorageDirectory()+"/AUTOHAUS/image0.jpg", 200, 350));
				bild2.setImageBitmap(ShrinkBitmap (Environment.getExternalStorageDirectory()+"/AUTOHAUS/image1.jpg", 200, 350));
				break;

			case 3:
				bild1.setImageBitmap(ShrinkBitmap (Environment.getExternalStorageDirectory()+"/AUTOHAUS/image0.jpg", 200, 350));
				bild2.setImageBitmap(ShrinkBitmap (Environment.getExternalStorageDirectory()+"/AUTOHAUS/image1.jpg", 200, 350));
				bild3.setImageBitmap(ShrinkBitmap (Environment.getExternalStorageDirectory()+"/AUTOHAUS/image2.jpg", 200, 350));
				break;

			case 4:
				bild1.setImageBitmap(ShrinkBitmap (Environment.getExternalStorageDirectory()+"/AUTOHAUS/image0.jpg", 200, 350));
				bild2.setImageBitmap(ShrinkBitmap (Environment.getExternalStorageDirectory()+"/AUTOHAUS/image1.jpg", 200, 350));
				bild3.setImageBitmap(ShrinkBitmap (Environment.getExternalStorageDirectory()+"/AUTOHAUS/image2.jpg", 200, 350));
				bild4.setImageBitmap(ShrinkBitmap (Environment.getExternalStorageDirectory()+"/AUTOHAUS/image3.jpg", 200, 350));
				break;

			case 5:
				bild1.setImageBitmap(ShrinkBitmap (Environment.getExternalStorageDirectory()+"/AUTOHAUS/image0.jpg", 200, 350));
				bild2.setImageBitmap(ShrinkBitmap (Environment.getExternalStorageDirectory()+"/AUTOHAUS/image1.jpg", 200, 350));
				bild3.setImageBitmap(ShrinkBitmap (Environment.getExternalStorageDirectory()+"/AUTOHAUS/image2.jpg", 200, 350));
				bild4.setImageBitmap(ShrinkBitmap (Environment.getExternalStorageDirectory()+"/AUTOHAUS/image3.jpg", 200, 350));
				bild5.setImageBitmap(ShrinkBitmap (Environment.getExternalStorageDirectory()+"/AUTOHAUS/image4.jpg", 200, 350));
				pic.setClickable(false);
				break;

			default:
				break;
			}
		}
			else
			{
				 bild1.setImageBitmap(null);
				 bild2.setImageBitmap(null);
				 bild3.setImageBitmap(null);
				 bild4.setImageBitmap(null);
				 bild5.setImageBitmap(null);
			}

			// Any nonzero saved flag checks its box and zero unchecks it, so every box is set
			// explicitly.
			if (Constants.pnspringt !=0){
				box1.setChecked(true);
			}else {box1.setChecked(false);}
			if (Constants.pnleer !=0){
				box2.setChecked(true);
			}else {box2.setChecked(false);}
			if (Constants.pnreifen !=0){
				box3.setChecked(true);
			}else {box3.setChecked(false);}

			if (Constants.pnelektrik !=0){
				box4.setChecked(true);
			}else {box4.setChecked(false);}
			if (Constants.pnabschleppen !=0){
				box5.setChecked(true);
			}else {box5.setChecked(false);}
			if (Constants.pnersatz !=0){
				box6.setChecked(true);
			}else {box6.setChecked(false);}

			// Chooses between the saved description pnWish and the text returned from WriteText in
			// GText; the else branch shows GText, which may be empty.
			if (Constants.pnWish !=""&& Constants.GText=="")
			{wunsch.setText(Constants.pnWish);
			}
			else
			{wunsch.setText(Constants.GText);
			}

		Constants.pnsaved = 0;
		cleardata();
	} 
	
	
	/**
	 * Snapshots every form field into Constants and sets pnsaved to 1, so the next onCreate calls
	 * loadData; it runs before each navigation away and after a vehicle is taken over.
	 */
	void saveData () {
		Constants.pnFahrzeug = fahrzeug.getText().toString();
		if (box1.isChecked()){Constants.pnspringt = 1;
		}else {Constants.pnspringt = 0;}
		if (box2.isChecked()){Constants.pnleer = 1;
		}else {Constants.pnleer = 0;}
		if (box3.isChecked()){Constants.pnreifen = 1;
		}else {Constants.pnreifen = 0;}

		if (box4.isChecked()){Constants.pnelektrik = 1;
		}else {Constants.pnelektrik = 0;}
		if (box5.isChecked()){Constants.pnabschleppen = 1;
		}else {Constants.pnabschleppen = 0;}
		if (box6.isChecked()){Constants.pnersatz = 1;
		}else {Constants.pnersatz = 0;}

		Constants.pnWish = wunsch.getText().toString();
		// The photo count comes from the global Constants.bilder, not from the local bilder field.
		Constants.pnbilder = Constants.bilder;	
		Constants.pnsaved =1;
	}
	
	/**
	 * Zips the map and photos when there are any, checks that a vehicle is set, builds the HTML
	 * mail body and opens a share chooser with request code 0.
	 */
	public void submit(View v) throws IOException {

		// The archive list always starts with karte.png, followed by image0 to image(n-1); for
		// example, bilder 2 gives karte.png, image0.jpg and image1.jpg.
		if (Constants.bilder>=1) {
			String[] bilder = null;

			if (Constants.bilder == 1) {
				bilder = new String[]{Environment.getExternalStorageDirectory().getPath() + "/AUTOHAUS/karte.png",
						Environment.getExternalStorageDirectory().getPath() + "/AUTOHAUS/image0.jpg"};
			} else if (Constants.bilder == 2) {
				bilder = new String[]{Environment.getExternalStorageDirectory().getPath() + "/AUTOHAUS/karte.png",
						Environment.getExternalStorageDirectory().getPath() + "/AUTOHAUS/image0.jpg",
						Environment.getExternalStorageDirectory().getPath() + "/AUTOHAUS/image1.jpg"};
			} else if (Constants.bilder == 3) {
				bilder = new String[]{Environment.getExternalStorageDirectory().getPath() + "/AUTOHAUS/karte.png",
						Environment.getExternalStorageDirectory().getPath() + "/AUTOHAUS/image0.jpg",
						Environment.getExternalStorageDirectory().getPath() + "/AUTOHAUS/image1.jpg",
						Environment.getExternalStorageDirectory().getPath() + "/AUTOHAUS/image2.jpg"};
			} else if (Constants.bilder == 4) {
				bilder = new String[]{Environment.getExternalStorageDirectory().getPath() + "/AUTOHAUS/karte.png",
						Environment.getExternalStorageDirectory().getPath() + "/AUTOHAUS/image0.jpg",
						Environment.getExternalStorageDirectory().getPath() + "/AUTOHAUS/image1.jpg",
						Environment.getExternalStorageDirectory().getPath() + "/AUTOHAUS/image2.jpg",
						Environment.getExternalStorageDirectory().getPath() + "/AUTOHAUS/image3.jpg"};
			} else if (Constants.bilder == 5) {
				bilder = new String[]{Environment.getExternalStorageDirectory().getPath() + "/AUTOHAUS/karte.png",
						Environment.getExternalStorageDirectory().getPath() + "/AUTOHAUS/image0.jpg",
						Environment.getExternalStorageDirectory().getPath() + "/AUTOHAUS/image1.jpg",
						Environment.getExternalStorageDirectory().getPath() + "/AUTOHAUS/image2.jpg",
						Environment.getExternalStorageDirectory().getPath() + "/AUTOHAUS/image3.jpg",
						Environment.getExternalStorageDirectory().getPath() + "/AUTOHAUS/image4.jpg"};
			}

			// Without the storage permission, submit returns before zipping and before building
			// the mail, so the user must tap again after granting.
			if (Build.VERSION.SDK_INT >= 23) {

				if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {

					if (shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(Panne.this);
						builder.setMessage("Damit die App Ihre Fotos versenden kann, muss diese auf Ihren Speicher zugreifen.");
						builder.setPositiveButton("Verstanden", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, requestWriteESID);
							}
						});

						AlertDialog dialog = builder.create();
						dialog.show();
						return;
					}


					requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, requestWriteESID);
					return;

				}
			}


				// The dialog is shown and dismissed around constructing Zip within the same call;
				// the mail later attaches Fotos.zip from this target path.
				Dialog.setTitle("Daten werden gezippt");
				Dialog.show();

				new Zip(bilder,
						Environment.getExternalStorageDirectory().getPath() + "/AUTOHAUS/Fotos.zip");

				Dialog.dismiss();

		}
		
			// If no vehicle text is set, only this alert appears and no mail is built; a zip made
			// above stays on disk.
			if (fahrzeug.getText().toString().contentEquals("")) {
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Ihr Fahrzeug fehlt ...");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Bitte wählen Sie ein Fahrzeug aus.");
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.dismiss();
						}
					});
			alertDialog.show();
		}

		else { String Mail_Text = Constants.App_Mail_Anrede+",<br/><br/>ich habe mit meinem Fahrzeug eine Panne.<br/><br/>";

		       // Line breaks become <br/> because the body is HTML, later converted to styled text
		       // by Html.fromHtml.
		       if (!(wunsch.getText().toString().contentEquals(""))) {Mail_Text = Mail_Text + "Pannen-Beschreibung: <br/>" + wunsch.getText().toString().replace("\n", "<br/>") + "<br/><br/>";}
		
		          if (box1.isChecked()) {Mail_Text = Mail_Text + "- " + box1.getText().toString() + "<br/>";}
			      if (box2.isChecked()) {Mail_Text = Mail_Text + "- " + box2.getText().toString() + "<br/>";}
			      if (box3.isChecked()) {Mail_Text = Mail_Text + "- " + box3.getText().toString() + "<br/>";}
			      if (box4.isChecked()) {Mail_Text = Mail_Text + "- " + box4.getText().toString() + "<br/>";}
                  // box5 and box6 labels are written as sentences rather than as "- " bullets.
                  if (box5.isChecked()) {Mail_Text = Mail_Text + "<br/>Das " + box5.getText().toString() + "<br/><br/>";}
                  if (box6.isChecked()) {Mail_Text = Mail_Text + box6.getText().toString() + "<br/><br/>";}
                  Mail_Text = Mail_Text + "Bitte rufen Sie mich zurück.<br/>";	

                  
                      String KZ = "";
		    		// The vehicle row is looked up by Constants.selectedcar, not by the text shown
		    		// in fahrzeug; the reads below assume the first row exists.
		    		sql = "SELECT * FROM Fahrzeugdaten where _id=" + String.valueOf(Constants.selectedcar);
		    		erstelleDatenbank();
		    		c = userDB.rawQuery(sql, null);
		    		c.moveToFirst();
		    		
		    		Mail_Text = Mail_Text +"<br/><b>Fahrzeug-Daten:</b> ";
		    		Mail_Text = Mail_Text +"<br/>Hersteller: " +c.getString(1);
		    		Mail_Text = Mail_Text +"<br/>Modell: " +c.getString(2);
		    		Mail_Text = Mail_Text +"<br/>Modell-Bez: " +c.getString(18);
		    		Mail_Text = Mail_Text +"<br/>Kennzeichen: " +c.getString(4);
		    		// The plate from column 4 is also the prefix of the mail subject.
		    		KZ = c.getString(4);
		    		Mail_Text = Mail_Text +"<br/>Fahrgestell-Nr: " +c.getString(5);
		    		
					Mail_Text = Mail_Text +"<br/>Erstzulassung: " +c.getString(6);
		   // For Mandant 14 or 20, the column 7 date carries the §57a label; otherwise it is
		   // labelled HU.
		   if (Constants.Mandant==14 || Constants.Mandant==20 ){Mail_Text = Mail_Text +"<br/>nächste §57a: " +c.getString(7);}						
		   else {Mail_Text = Mail_Text +"<br/>nächste HU: " +c.getString(7);}			 


		    		// An empty column 12 gives Nein, "1" gives Ja and "0" gives Nein; any other
		    		// integer adds no line, and non-numeric text makes Integer.valueOf throw.
		    		if (!c.getString(12).equals("")) {
		    		if (Integer.valueOf(c.getString(12)) == 1) {Mail_Text = Mail_Text +"<br/>Mobilitätsgarantie: Ja";}
		    		if (Integer.valueOf(c.getString(12)) == 0) {Mail_Text = Mail_Text + "<br/>Mobilitätsgarantie: Nein";}
		    		} else {Mail_Text = Mail_Text + "<br/>Mobilitätsgarantie: Nein";}
		    			
		    		// Both are closed before erstelleDatenbank opens a fresh handle for the user
		    		// query.
		    		c.close();
					userDB.close();
		    		
					Mail_Text = Mail_Text +"<br/><br/>Diese E-Mail wurde Ihnen aus Ihrer Autohaus-App gesendet von: <br/>";
	     	
		    		// Only the first row of Benutzerdaten feeds the sender block.
		    		sql = "SELECT * FROM Benutzerdaten";
		    		erstelleDatenbank();
		    		c = userDB.rawQuery(sql, null);
		    	    c.moveToFirst();
		    	    
		    	    Mail_Text = Mail_Text +"<br/>Kundennummer: " +c.getString(10);
		    	    // The company column alone is null-checked; string concatenation of a null
		    	    // column would print "null".
		    	    Mail_Text = Mail_Text +"<br/>Firma: " + (c.getString(11) == null ? "" : c.getString(11));
		    	    Mail_Text = Mail_Text +"<br/>Name: " +c.getString(1) +" " +c.getString(2);
					Mail_Text = Mail_Text +"<br/>Strasse: " +c.getString(3);
					Mail_Text = Mail_Text +"<br/>PLZ/Ort: " +c.getString(4) + " " +c.getString(5);
					Mail_Text = Mail_Text +"<br/>Telefon: " +c.getString(7);
					Mail_Text = Mail_Text +"<br/>Mobil: " +c.getString(8);
					Mail_Text = Mail_Text +"<br/>E-Mail: " +c.getString(9);
					
					c.close();
					userDB.close();
					Mail_Text= Mail_Text+"<br/><br/>";

		
		    	    Mail_Text= Mail_Text+"<strong>Mein aktueller Standort ist:</strong><br/>";
		    	    // Uses whatever the geocoder last wrote into Adress; it stays empty if no fix
		    	    // arrived or every lookup failed.
		    	    Mail_Text= Mail_Text+ Adress.getText().toString().replace("\n", "<br/>") + "<br/>";
		    	
		    		
					
	   //Daten versenden	 

					Intent email = new Intent(Intent.ACTION_SEND);
					email.putExtra(Intent.EXTRA_EMAIL, new String[] { Constants.App_Mail_Panne });
					email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(Mail_Text)); 
					email.putExtra(Intent.EXTRA_SUBJECT, KZ +": Pannen-Meldung " +Constants.App_Mail_Betreffzusatz);	 
					// With no photos, only karte.png is attached; otherwise Fotos.zip, which
					// already holds the map as its first entry.
					if (Constants.bilder < 1) {
						email.setType("image/jpeg");
					email.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + Environment.getExternalStorageDirectory().getPath()+ "/AUTOHAUS/karte.png"));
					}
					else {
						email.setType("application/zip");
					    email.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + Environment.getExternalStorageDirectory().getPath()+ "/AUTOHAUS/Fotos.zip"));
					}
					
					try{

			       // Request code 0 matches onActivityResult, which clears the form when the
			       // chooser returns, whatever the result code.
			       startActivityForResult(Intent.createChooser(email, "Pannen-Meldung"),0);
		          }
		        catch (ActivityNotFoundException ex){
			       Toast.makeText(this, "Kein Email Programm vorgegeben", Toast.LENGTH_SHORT).show();
		          }
	}
		
	}
	
	/**
	 * Opens or creates the private database "Daten" into userDB; a failure is only logged.
	 */
	void erstelleDatenbank () {
        try{
		 userDB = openOrCreateDatabase("Daten", MODE_PRIVATE,null);
        }catch (Exception e) {Log.d("Datenbank", e.getMessage().toString());}
		}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
	
    {
		
         // Any result for request 0 resets the thumbnails, fields, checkboxes, the photo count and
         // the saved pn state, so the next report starts empty.
         if (requestCode == 0)
	           {

               
	    	 bild1.setImageBitmap(null);
	    	 bild2.setImageBitmap(null);
	    	 bild3.setImageBitmap(null);
	    	 bild4.setImageBitmap(null);
	    	 bild5.setImageBitmap(null);
	    	 fahrzeug.setText("");
	   	     wunsch.setText("");
	   	     box1.setChecked(false);
	   	     box2.setChecked(false);
	   	     box3.setChecked(false);
	   	     box4.setChecked(false);
	   	     box5.setChecked(false);
	   	     box6.setChecked(false);
	   	     Constants.bilder = 0;
	   	     cleardata();
				
				
			}
		  }
	
	
	
	/**
	 * Back goes explicitly to Unfall_Panne and finishes; the saved pn state is not cleared here.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		Intent nextScreen = new Intent(getApplicationContext(), Unfall_Panne.class);
		startActivity(nextScreen);
		finish();
	}
	
    /**
     * Runs the download on an AsyncTask; the task always writes to AUTOHAUS/karte.png.
     */
    private void startDownload(String url, String filename ) {
       new DownloadFileAsync().execute(url);
    }
 /**
  * Turns the current map type into a static map maptype: NONE and NORMAL give roadmap. It then
  * builds and downloads the static map, zooms the camera to the fix and reverse-geocodes the
  * address into Adress.
  */
 @Override
 public void onLocationChanged(Location location) {
	 double lat = location.getLatitude();
 	 double lng = location.getLongitude();
 	 if (mapView.getMapType() == GoogleMap.MAP_TYPE_NONE|| mapView.getMapType()== GoogleMap.MAP_TYPE_NORMAL ) {
 	 karte = "roadmap";
 	 } else if (mapView.getMapType() == GoogleMap.MAP_TYPE_SATELLITE) {
 	 karte = "satellite";
 	 } else if (mapView.getMapType() == GoogleMap.MAP_TYPE_TERRAIN) {
 	 karte = "terrain";
 	 } else if (mapView.getMapType() == GoogleMap.MAP_TYPE_HYBRID) {
 	 karte = "hybrid";
 	 }
 	 // The first fix ends the "Standort wird gesucht" wait.
 	 if (Dialog.isShowing()) {Dialog.dismiss();}  
 	 
 	 // Uri.encode escapes the space, comma and pipe; for example, lat 48.1 and lng 11.5 give
 	 // center=48.1%20%2C11.5 and markers=color:blue%7C48.1%20%2C11.5. The zoom is read before
 	 // animateCamera below changes it to 16.
 	 String query =   "center="
 			 +Uri.encode(String.valueOf(lat))+Uri.encode(" ,"+String.valueOf(lng))+"&zoom="+mapView.getCameraPosition().zoom
 			 +"&size=640x480&sensor=true&maptype="+Uri.encode(karte)+"&markers=color:blue"+Uri.encode("|"+String.valueOf(lat))+Uri.encode(" ,"+String.valueOf(lng))+"&key=YOUR_GOOGLE_MAPS_API_KEY";
 	 staticmaplink = "http://maps.googleapis.com/maps/api/staticmap?"+query;
 	 startDownload(staticmaplink,"karte.png");
 	 // Zoom 16 is fixed for the live map, so later static images use 16 once the animation has
 	 // finished.
 	 CameraUpdate yourLocation = CameraUpdateFactory.newLatLngZoom(new LatLng(lat,lng),16);
	 mapView.animateCamera(yourLocation);
 	 Geocoder gcd = new Geocoder(getBaseContext(), Locale.getDefault());
 	 List<Address> addresses;
 	  try {

 	   // A synchronous lookup on the calling thread; any exception is swallowed and leaves the
 	   // previous address text in place.
 	   addresses = gcd.getFromLocation(lat,lng, 1);
 	   String add ="";
 	   if (addresses.size() > 0) {
 	   // getMaxAddressLineIndex is inclusive, hence <=; each line ends in a newline, the country
 	   // is appended, and an empty result list gives an empty address.
 	   for (int i=0; i <= addresses.get(0).getMaxAddressLineIndex(); i++) {
 	    add += addresses.get(0).getAddressLine(i) + "\n";
 	   }
 	    add += addresses.get(0).getCountryName() + "\n";
 	   }
        Adress.setText(add);
 	 } catch (Exception e) {
 		 
 	 }

 }
 
/**
 * Downloads the first URL argument into AUTOHAUS/karte.png, creating the folder if needed and
 * overwriting the previous image each time.
 */
class DownloadFileAsync extends AsyncTask<String, String, String> {
	 @Override
	 protected void onPreExecute() {
	  super.onPreExecute();
	 }

	 @Override
	 protected String doInBackground(String... aurl) {

	  HttpURLConnection httpConn = null;
	  FileOutputStream fileOutput = null;
	  InputStream inputStream = null;
	  try {


	   URL url = new URL(aurl[0]);
	    httpConn = (HttpURLConnection)url.openConnection();
	   // getResponseCode sends the request; any non-200 status returns before the file is opened,
	   // so the older karte.png remains.
	   if (httpConn.getResponseCode() != HttpURLConnection.HTTP_OK) {
	    return null;
	   }
	    
	       File path = new File(Environment.getExternalStorageDirectory() + "/AUTOHAUS/");
		      if (!path.exists()) 
		      {
		           // Make it, if it doesn't exist
		           path.mkdirs();
		      }
		   File file= new File(Environment.getExternalStorageDirectory() + "/AUTOHAUS/", "karte.png");
	    fileOutput = new FileOutputStream(file);

	   inputStream = httpConn.getInputStream();

	   int totalSize = 0;

	   int downloadedSize = 0;
	 
	   // temporary byte memory storage
	   byte[] buffer = new byte[1024];
	   int bufferLength = 0;
	 
	   // read returns -1 at end of stream, which ends the loop; each chunk is written as it
	   // arrives.
	   while ( (bufferLength = inputStream.read(buffer)) > 0 ) {
	    fileOutput.write(buffer, 0, bufferLength);
	    downloadedSize += bufferLength;

	    Log.i("Progress:", "downloadedSize:" + downloadedSize
	      + "totalSize:" + totalSize );
	   }

	   fileOutput.flush();
	   fileOutput.close();
	   inputStream.close();
 
	  } catch (Exception e1) {
		e1.printStackTrace();
	  } finally {
		// On every path, including exceptions, the streams are closed and the connection dropped;
		// close errors are ignored.
		try { if (fileOutput != null) fileOutput.close(); } catch (IOException e2) { }
		try { if (inputStream != null) inputStream.close(); } catch (IOException e2) { }
		if (httpConn != null) httpConn.disconnect();
	  }
	  return null;

	 }

	 @Override
	 protected void onPostExecute(String unused) {
	  Log.d("fertig","Datei karte.png fertig runtergeladen");
	 }
	}
/**
 * Decodes bounds only, then samples by the larger of the two ceiling ratios. For a 2448x3264 photo
 * with a 200x350 target, heightRatio is ceil(9.33)=10 and widthRatio is ceil(12.24)=13, so
 * inSampleSize is 13. An unreadable file decodes to null, clearing the ImageView it is passed to.
 */
public Bitmap ShrinkBitmap(String file, int width, int height){

	BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
	bmpFactoryOptions.inJustDecodeBounds = true;
	
	Log.d("ShrinkBitmap", "Trying to shrink " + file + " to " + width + "x" + height);
	
	BitmapFactory.decodeFile(file, bmpFactoryOptions);

	Log.d("ShrinkBitmap", "Original size: " + bmpFactoryOptions.outWidth + "x" + bmpFactoryOptions.outHeight);
	
	int heightRatio = (int)Math.ceil(bmpFactoryOptions.outHeight/(float)height);
	int widthRatio = (int)Math.ceil(bmpFactoryOptions.outWidth/(float)width);

	// Images already within the target in both dimensions decode at full size.
	if (heightRatio > 1 || widthRatio > 1) 	{
		if (heightRatio > widthRatio) 
		{
			bmpFactoryOptions.inSampleSize = heightRatio;	
			Log.d("ShrinkBitmap", "Shrink ratio: " + heightRatio);
		} 
		else
		{
			bmpFactoryOptions.inSampleSize = widthRatio;
			Log.d("ShrinkBitmap", "Shrink ratio: " + widthRatio);
		}    
	}

	bmpFactoryOptions.inJustDecodeBounds = false;

	return BitmapFactory.decodeFile(file, bmpFactoryOptions);

}


/**
 * When the provider is switched off, a non-cancelable dialog offers the location settings screen;
 * any exception while building it is only logged.
 */
@Override 
public void onProviderDisabled(String provider) { 
	try {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Aktivieren Sie die Ortungs-Dienste, um Mein Autohaus das Orten Ihres Standortes zu erlauben")
				.setCancelable(false)
				.setPositiveButton("Einstellungen",
						new DialogInterface.OnClickListener() {
							public void onClick(
									final DialogInterface dialog,
									final int id) {
								startActivity(new Intent(
										Settings.ACTION_LOCATION_SOURCE_SETTINGS));
							}
						})
				.setNegativeButton("Abbrechen",
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {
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
public void onProviderEnabled(String provider) { } 
@Override 
public void onStatusChanged(String provider, int status, Bundle extras) { }
/**
 * button1 switches the map to satellite and button2 to normal; the next location change picks up
 * the new type for the static map.
 */
@Override
public void onClick(View v) {
	switch (v.getId())
	{
	case R.id.button1:
  mapView.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
		break;
	case R.id.button2:
	mapView.setMapType(GoogleMap.MAP_TYPE_NORMAL);
	}
	
}

	/**
	 * An empty grantResults array, as when the prompt is cancelled, is ignored, and only the first
	 * result is checked. A grant only shows a confirmation, so the user must repeat the photo or
	 * submit action. A denial offers a second dialog that opens this app's settings page.
	 */
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		if (grantResults.length == 0)
			return;
		switch (requestCode) {
			// Matches requestCameraID, the camera request from the photo button.
			case 98: {
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					AlertDialog.Builder builder = new AlertDialog.Builder(Panne.this);
					builder.setMessage("Sie haben die Erlaubnis erfolgreich erteilt, Sie können nun Fotos schießen.");
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});

					AlertDialog dialog = builder.create();
					dialog.show();
				}
				else {

					AlertDialog.Builder builder = new AlertDialog.Builder(Panne.this);
					builder.setMessage("Leider kann diese Funktion nicht gestartet werden, da Sie den Zugriff auf die Kamera nicht erlaubt haben.");
					builder.setPositiveButton("Erlaubnis erteilen", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							AlertDialog.Builder mBuilder = new AlertDialog.Builder(Panne.this);
							mBuilder.setMessage("Sie werden nun zu der App-Einstellungen Seite weiter geleitet. Um die entsprechende Erlaubnis zu erteilen, klicken Sie auf den Menüpunkt Berechtigungen.");
							mBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
									intent.setData(Uri.parse("package:" + getPackageName()));
									startActivity(intent);
								}
							});


							AlertDialog dialog1 = mBuilder.create();
							dialog1.show();
						}
					});
					builder.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});

					AlertDialog dialog = builder.create();
					dialog.show();
				}
				return;
			}

			// Matches requestWriteESID, used by both the photo button and submit.
			case 99: {
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					AlertDialog.Builder builder = new AlertDialog.Builder(Panne.this);
					builder.setMessage("Sie haben die Erlaubnis erfolgreich erteilt, Sie können nun Fotos schießen.");
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});

					AlertDialog dialog = builder.create();
					dialog.show();
				}
				else {

					AlertDialog.Builder builder = new AlertDialog.Builder(Panne.this);
					builder.setMessage("Leider kann diese Funktion nicht gestartet werden, da Sie den Zugriff auf den Speicher Zugriff nicht erlaubt haben.");
					builder.setPositiveButton("Erlaubnis erteilen", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							AlertDialog.Builder mBuilder = new AlertDialog.Builder(Panne.this);
							mBuilder.setMessage("Sie werden nun zu der App-Einstellungen Seite weiter geleitet. Um die entsprechende Erlaubnis zu erteilen, klicken Sie auf den Menüpunkt Berechtigungen.");
							mBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
									intent.setData(Uri.parse("package:" + getPackageName()));
									startActivity(intent);
								}
							});


							AlertDialog dialog1 = mBuilder.create();
							dialog1.show();
						}
					});
					builder.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});

					AlertDialog dialog = builder.create();
					dialog.show();
				}
				return;
			}
		}

	}
}
