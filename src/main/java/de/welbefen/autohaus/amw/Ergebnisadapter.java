/*
 * Adapts vehicle search results, held in parallel string arrays, to list rows. getCount and
 * getItem use only the Model array, so each other array is indexed by the same position and must
 * be at least as long. getView inflates a new row for every call, fills its texts, and starts a
 * DownloadImageTask that loads the row's picture from the address in mId. The task fetches in the
 * background and sets the bitmap on the UI thread.
 */
package de.welbefen.autohaus.amw;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

public class Ergebnisadapter extends ArrayAdapter<String> {
	private LayoutInflater mInflater;
	private String [] mStrings;
	private String [] mIds;
	private String [] mFunktion;
	private String [] mIcons;
	private String [] mAnrede;
	private String [] mId;
	private String [] mInit;
	private String [] mUrl;
	private Context ctxs;
    private int mViewResourceId;
	private AssetManager mAssetManager;
	ImageView bild;
	
	public Ergebnisadapter(Context ctx, int viewResourceId, String[] Model,String[] preis, String[] km, String[] EZ, String[] ids, String[] search_ids, String [] IMG, AssetManager assetManager) {
		super(ctx, viewResourceId, Model);
		mInflater = (LayoutInflater)ctx.getSystemService(Context.
		LAYOUT_INFLATER_SERVICE);
		mStrings = Model;
		mFunktion = preis;
		mIcons = km;
		mAnrede = EZ;
		mId = ids;
		mIds = search_ids;
		// Unlike the other arrays, this one is taken from Constants.Search_init_reg rather than
		// from a constructor argument.
		mInit = Constants.Search_init_reg;
		ctxs = ctx;
		mViewResourceId = viewResourceId;
		mAssetManager = assetManager;
		mUrl = IMG;
		
		}
	
	
	@Override
	public int getCount() {
		return mStrings.length;
		}
	
	@Override
	public long getItemId(int position) {
	return position;
	}
	
	
	@Override
	public String getItem(int position) {
	return mStrings[position];
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
// convertView is not reused, so every call creates a new row view and starts a new download.
View view = mInflater.inflate(mViewResourceId, null);
// Each row is tagged with its entry from search_ids, so click handlers can read that id from the
// view.
view.setTag(mIds[position]);

TextView tv = (TextView) view.findViewById(R.id.KfzNameModel);

TextView km = (TextView) view.findViewById(R.id.vin);

TextView init = (TextView) view.findViewById(R.id.monthNumberLabel);

init.setText(String.format("EZ: %s", mInit[position]));
// An entry of "-" hides the label entirely instead of showing "EZ: -".
if(mInit[position].contentEquals("-"))
{
	init.setVisibility(View.GONE);
}

bild = (ImageView) view.findViewById(R.id.imageView1);
TextView funktion = (TextView) view.findViewById(R.id.function);

tv.setText(mStrings[position] + " " + mFunktion[position]);
funktion.setText(mIcons[position] + " \u20AC");
// If the array is shorter than Model, the index error is caught and "0 km" is shown.
try {
km.setText(mAnrede[position] + " km");
}
catch (Exception e) {
km.setText("0 km");
}

((ImageView) view.findViewById(R.id.widget36)).setImageResource(Constants.getauswahlpersonal(Integer.valueOf(HauptMenu.Farbwelt)));

try {
	Log.d("Bild",mId[position]);
	// An empty address is replaced in the array itself by the placeholder image address, so later
	// calls for this position load the placeholder directly.
	if("".equals(mId[position]))
	{
		mId[position]="http://webportal.example/Daten/AppDaten/Grafiken/FahrzeugSuche_Platzhalter.jpg";
	}
	new DownloadImageTask(bild).execute(mId[position]);
	}
catch(Exception e) {
			
	// Any exception while choosing the address, such as an index beyond the array, falls back to
	// downloading the placeholder image.
	new DownloadImageTask(bild).execute("http://webportal.example/Daten/AppDaten/Grafiken/FahrzeugSuche_Platzhalter.jpg");
				
	}
	
	
return view;
	
	}
	
	/**
	 * Each task stores its own ImageView reference, so the adapter later reassigning bild to
	 * another row does not redirect an earlier download.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
	   ImageView bmImage;

	   public DownloadImageTask(ImageView bmImage) {
	      this.bmImage = bmImage;
	   }

	   @Override
	   protected Bitmap doInBackground(String... urls) {
	      // Only the first address passed to execute is used.
	      String urldisplay = urls[0];
	      Bitmap mIcon11 = null;
	      try {
	         InputStream in = new URL(urldisplay).openStream();
	         try {
	            mIcon11 = BitmapFactory.decodeStream(in);
	         } finally {
	            // The stream is closed in finally, so it is released even when decoding fails.
	            in.close();
	         }
	      } catch (Exception e) {
	         Log.e("Error", String.valueOf(e.getMessage()));
	         e.printStackTrace();
	      }
	      // Returns null when the download or decoding throws; decodeStream can also return null
	      // for data it cannot decode.
	      return mIcon11;
	   }

	   @Override
	   protected void onPostExecute(Bitmap result) {
	      // Runs on the UI thread. A null result clears the image instead of leaving the previous
	      // one.
	      bmImage.setImageBitmap(result);
	   }
}
	}
