/*
 * Turns the filtered news arrays from P4News into list rows. The arrays are parallel and indexed
 * by row position, and the ID array decides the row count. For each row, getView reads the item's
 * News table row to decide whether the new badge shows, fills the date/type line and the HTML
 * title, and starts a DownloadImageTask that loads the thumbnail, or a placeholder, in the
 * background. Tapping a row stores its position in Constants.news_id, opens p4NewsAnzeigen and
 * finishes the hosting activity.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

 public class P4Newsadapter extends ArrayAdapter<String> {
	    private LayoutInflater mInflater;
	    private String[] mStrings;
	    private String[] mbild;
	    private String[] mtext;
	    private String[] mdate;
	    private String[] mdateto;
	    private String[] mtitle;
	    private int mViewResourceId;
	    private Context mContext;
	    private String[] mTyp;
	    private String[] mId;
	  
	    public	P4Newsadapter(
	            Context ctx, 
	            int viewResourceId,
	            String[] id,
	            String[] title, 
	            String[] text,
	            String[] Thumb,
	            String[] datefrom, 
	            String[] dateto, 
	            String[] typ
	        ) {

	        // The title array goes to ArrayAdapter, but getCount and getItem are overridden to use
	        // the ID array, so both arrays must have the same length.
	        super(ctx, viewResourceId, title);
	        mInflater = (LayoutInflater)ctx.getSystemService(
	                Context.LAYOUT_INFLATER_SERVICE);
	        mStrings = id;
	        mContext = ctx;
	        mbild = Thumb;
	        mtext = text;
	        mdate = datefrom;
	        mdateto = dateto;
	        mtitle = title;
	        mTyp = typ;
	        mViewResourceId = viewResourceId;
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
	        // A fresh row is inflated on every call; its tag holds the position that the click
	        // listener reads back.
	        View view = (View)mInflater.inflate(mViewResourceId, null);
	        view.setTag(position);
	        
	        SQLiteDatabase userDB = Constants.erstelleDatenbank(mContext);
	        String sql =  "SELECT * FROM News where ID = ?";
	        Cursor c =  userDB.rawQuery(sql, new String[]{mStrings[position]});
	        // Relies on a row existing for this ID, which P4News inserts before setting the
	        // adapter.
	        c.moveToFirst();
	        int gelesen = 1;
	        // With the build flag at 0 every row counts as read and the badge never shows;
	        // otherwise a stored value of 0 in column index 1 shows it.
	        if (BuildConfig.App_News_BackgroundFetch == 0)
	        {
	        	gelesen = 1;
	        }
	        else
	        {
		        gelesen = Integer.valueOf(c.getString(1));
	        }
			c.close();
			userDB.close();

	        view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The stored value is the row position as text, not the entry from the ID
						// array.
						Constants.news_id= v.getTag().toString();
						Intent intent = new Intent(mContext,p4NewsAnzeigen.class);
				    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    	// The hosting activity is finished right after, so mContext must be an
				    	// Activity for the cast to succeed.
				    	mContext.startActivity(intent);
				    	((Activity) mContext).finish();
					}
				});
	        
	        RelativeLayout neuLayout = (RelativeLayout) view.findViewById(R.id.neuLayout);
	        neuLayout.setVisibility((gelesen==0?View.VISIBLE:View.GONE));
	        
           
        TextView tv = (TextView)view.findViewById(R.id.KfzNameModel);
        ImageView bild = (ImageView)view.findViewById(R.id.imageView1);
        TextView funktion = (TextView)view.findViewById(R.id.function);
      
      // The first line shows the start date and the type joined by " - ".
      tv.setText(mdate[position] +" - "+ mTyp[position]);
      funktion.setText(Html.fromHtml(mtitle[position]));

      // An empty thumbnail URL is replaced in the array itself, the same array P4News passed in,
      // so later calls for this position download the placeholder directly.
      if(mbild[position].length() == 0){
    	  mbild[position] ="http://api.dealer-service.example/Daten/AppDaten/Grafiken/dpaNews_Platzhalter@2x.jpg";
      }
      new DownloadImageTask(bild).execute(mbild[position]);
      	       
	        return view;
	    }
	    
	    /**
	     * Maps a three-letter English month abbreviation to a two-digit number, e.g. "Oct" gives
	     * "10"; matching is case-sensitive and any other input gives an empty string.
	     */
	    public String convertmonth(String month){
			 String monat = "";  
			 if(month.contentEquals("Jan"))
				   monat="01";
			   if(month.contentEquals("Feb"))
				   monat="02";
			   if(month.contentEquals("Mar"))
				   monat="03";
			   if(month.contentEquals("Apr"))	   
				   monat="04";
			   if(month.contentEquals("May"))	   
				   monat="05";
			   if(month.contentEquals("Jun"))
				   monat="06";
			   if(month.contentEquals("Jul"))
				   monat="07";
			   if(month.contentEquals("Aug"))
				   monat="08";
			   if(month.contentEquals("Sep"))
				   monat="09";
			   if(month.contentEquals("Oct"))
				   monat="10";
			   if(month.contentEquals("Nov"))
				   monat="11";
			   if(month.contentEquals("Dec"))
				   monat="12";
			return monat;
			 
		 }
	    
	    
	    /**
	     * Loads one bitmap per row. The stream field is opened in doInBackground and closed in
	     * onPostExecute.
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
	         // URL und HttpUrlConnection definieren
				HttpURLConnection urlConnection = null;
				URL url = null;
				// The first request only checks the status code: a 200 answer leads to a second
				// request via openStream for the image bytes, and any other code switches to the
				// placeholder image.
				try {
					// URL und HttpUrlConnection instanzieren
					url = new URL(urls[0]);
					urlConnection = (HttpURLConnection) url.openConnection();
					urlConnection.setRequestMethod("GET");
					urlConnection.setDoInput(true);
					// Leeres Request versenden
					urlConnection.connect();
					// Bild laden, sonst Platzhalter verwenden
					if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
						try {
				            in = new java.net.URL(urldisplay).openStream();
				            // decodeStream returns null for data it cannot decode, which leaves
				            // the row's image unchanged.
				            mIcon11 = BitmapFactory.decodeStream(in);
				            
				        } catch (Exception e) {
				            Log.e("Error", e.getMessage());
				            e.printStackTrace();
				        }			
					}
					else
					{
						urldisplay ="http://api.dealer-service.example/Daten/AppDaten/Grafiken/dpaNews_Platzhalter@2x.jpg";		
						try {
							in = new java.net.URL(urldisplay).openStream();
							mIcon11 = BitmapFactory.decodeStream(in);
							
						} catch (Exception e) {
							Log.e("Error", e.getMessage());
							e.printStackTrace();
						}
					}
			        urlConnection.disconnect();
			        
				} catch (MalformedURLException mue) {
					mue.printStackTrace();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				} finally {
					if (urlConnection != null) {
						urlConnection.disconnect();
					}
				}
				return mIcon11;
	        }
	 
	        /**
	         * The stream is closed whenever one was opened.
	         */
	        protected void onPostExecute(Bitmap result) {
	        	// A null result keeps whatever image the row layout already shows.
	        	if (result != null)
	        	{
		        	bmImage.setImageBitmap(result);
	        	}
	        	if (in != null)
	        	{
		            try {
		            	in.close();
		            }
		            catch (IOException e)
		            {
		            	e.printStackTrace();
		            }
	        	}
	        }
	    }

}
