/*
 * Shows an array of titles as list rows, each with a date and a thumbnail loaded in the
 * background. getView inflates a fresh row, tags it with its position, rewrites the date as
 * day.month.year using convertmonth, and starts a DownloadImageTask that fills the row's ImageView
 * when the download ends.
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

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Newsadapter extends  ArrayAdapter<String> {

	private LayoutInflater mInflater;
	private String[] mStrings;
	private String[] mStandort;
	private String[] mbild,mtext,mdate;
	private int mViewResourceId;
	private String[] mId;
	
	private AssetManager mAssetManager;
	
	/**
	 * title sets the row count. bild and date are read at the same positions, so they must be at
	 * least as long as title.
	 */
	public Newsadapter(Context ctx,int viewResourceId, String[] title, String[] bild,String[] text,String[] date,AssetManager manager) {
		super(ctx, viewResourceId, title);
		mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mStrings = title;
		mbild = bild;
		mtext = text;
		mdate = date;
		mViewResourceId = viewResourceId;

		mAssetManager = manager;
	}

	@Override
	public int getCount() {
		return mStrings.length;
	}

	@Override
	public String getItem(int position) {
		return mStrings[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are never recycled, so each DownloadImageTask writes into a view that belongs to
		// exactly one position.
		View view = mInflater.inflate(mViewResourceId, null);
		
		// Tagging the row with its position lets a click listener recover the index of the tapped
		// row.
		view.setTag(position);
		
		TextView tv = (TextView) view.findViewById(R.id.KfzNameModel);
		ImageView bild = (ImageView)view.findViewById(R.id.imageView1);
		TextView funktion = (TextView) view.findViewById(R.id.function);
		
		// Expects the form "Www, DD Mon YYYY ...". Characters 5–6 give the day, 8–10 the month
		// abbreviation and 12–15 the year, which produces DD.MM.YYYY. A string shorter than 16
		// characters throws.
		String datum = mdate[position].substring(5,7);
		datum = datum + "." + convertmonth(mdate[position].substring(8,11));
		datum = datum + "." + mdate[position].substring(12,16);
		
		tv.setText(datum);
		funktion.setText(mStrings[position]);
		
		new DownloadImageTask(bild)
        .execute(mbild[position]);
		
		return view;
	}

	/**
	 * Downloads one image in the background and sets it on the given ImageView on the UI thread.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
	    ImageView bmImage;
	    InputStream in;

	    public DownloadImageTask(ImageView bmImage) {
	        this.bmImage = bmImage;
	    }

	    protected Bitmap doInBackground(String... urls) {
	        String urldisplay = urls[0];
	        Bitmap mIcon11 = null;
	        
	        HttpURLConnection conn = null;
	        try {
	            conn = (HttpURLConnection)new URL(urls[0]).openConnection();
                conn.setDoInput(true);
                conn.connect();
                // The 200 check only probes the URL; the image itself is read through a second
                // connection opened by openStream. Any other status loads a fixed placeholder
                // image instead.
                if (conn.getResponseCode() == 200) {
                    urldisplay = urls[0];
                    try {
        	            in = new java.net.URL(urldisplay).openStream();
        	            mIcon11 = BitmapFactory.decodeStream(in);
        	        } catch (Exception e) {
        	            Log.e("Error", e.getMessage());
        	            e.printStackTrace();
        	        }
                }else{
                    // placeholder image when the original is not available
                    urldisplay = "http://feedhost.example/Apps/App_Versions_Check/PTA/Leer.png";
                    
                    try {
        	            in = new java.net.URL(urldisplay).openStream();
        	            mIcon11 = BitmapFactory.decodeStream(in);
        	        } catch (Exception e) {
        	            Log.e("Error", e.getMessage());
        	            e.printStackTrace();
        	        }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
	        
	        // Null when connecting, downloading or decoding fails.
	        return mIcon11;
	    }

	    protected void onPostExecute(Bitmap result) {
	    	// A null result leaves the ImageView showing whatever image the layout gave it.
	    	if(result != null){
	    		bmImage.setImageBitmap(result);
	    	}
	    	// The stream opened in the background is closed here, after decoding has already
	    	// finished.
	    	if(in != null){
	    		try {
	    			in.close();
	    		} catch (IOException e) {
	    			e.printStackTrace();
	    		}
	    	}
	    }
	}
	
	/**
	 * Maps a three-letter English month abbreviation to its two-digit number, matching case
	 * exactly. Any other input, such as "jan", yields an empty string, giving a date like
	 * "DD..YYYY".
	 */
	public String convertmonth(String month){
		
		String monat = "";
		
		if(month.contentEquals("Jan")){monat = "01";}
		if(month.contentEquals("Feb")){monat = "02";}
		if(month.contentEquals("Mar")){monat = "03";}
		if(month.contentEquals("Apr")){monat = "04";}
		if(month.contentEquals("May")){monat = "05";}
		if(month.contentEquals("Jun")){monat = "06";}
		if(month.contentEquals("Jul")){monat = "07";}
		if(month.contentEquals("Aug")){monat = "08";}
		if(month.contentEquals("Sep")){monat = "09";}
		if(month.contentEquals("Oct")){monat = "10";}
		if(month.contentEquals("Nov")){monat = "11";}
		if(month.contentEquals("Dec")){monat = "12";}
		
		return monat;
	}
}
