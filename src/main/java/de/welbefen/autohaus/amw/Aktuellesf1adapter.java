/*
 * Fills a list with Formula 1 news rows. Each row shows the date followed by " Uhr" and the
 * headline from parallel arrays, and a DownloadImageTask loads the row picture in the background.
 * grabURL fetches an XML feed on a worker thread, parses it with Aktuelles2Handler on the UI
 * thread, and writes the first headline and picture into the row getView built last. getView and
 * GrabURL share tv, bild and sb through adapter fields. The parsed feed is kept in a static field
 * that all instances share. Where no image path can be derived, a placeholder or blank image is
 * loaded instead.
 */
package de.welbefen.autohaus.amw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class Aktuellesf1adapter extends ArrayAdapter<String> {
	/**
	 * Its length sets the row count; head, date and image must each have at least that many
	 * entries, or getView throws for the missing positions.
	 */
	private String[] mMR;
	private LayoutInflater mInflater;
	private int mViewResourceId;
	private String[] mHead;
	private String[] mBody;
	private String[] mImage;
	private String[] mCaption;
	private String[] mDate;
	private Context mctx;
	ImageView bild;
	InputStream xmlStream;
	int posi;
	private final HttpClient Client = new DefaultHttpClient();
	private String Content;
	private String Content1;
	private String Error = null;
	StringBuilder sb;
	TextView tv;
	TextView funktion;
	private Handler handler;
	/**
	 * Static, so every instance sees the feed parsed most recently by any instance.
	 */
	static Aktuelles2GettersSetters data;
	View test;

	public Aktuellesf1adapter(Context ctx, int viewResourceId, String[] mr,
			String[] head, String[] body, String[] image, String[] caption,
			String[] date) {//  constructor
		super(ctx, viewResourceId, mr);
		mInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMR = mr;
		mHead = head;
		mBody = body;
		mImage = image;
		mCaption = caption;
		mDate = date;
		mctx = ctx;
		mViewResourceId = viewResourceId;
	}

	// threadsafe client for connecting to backend
	public static DefaultHttpClient getThreadSafeClient() {

		DefaultHttpClient client = new DefaultHttpClient();
		ClientConnectionManager mgr = client.getConnectionManager();
		HttpParams params = client.getParams();
		// Builds a throwaway default client only to reuse its parameters and scheme registry. The
		// returned client uses the same parameters with a ThreadSafeClientConnManager, so it can
		// serve requests from several threads.
		client = new DefaultHttpClient(new ThreadSafeClientConnManager(params,
				mgr.getSchemeRegistry()), params);
		return client;
	}

	// newsFeed Data
	public int getCount() {
		// The row count comes from mMR alone.
		return mMR.length;
	}

	public String getItem(int position) {
		return mMR[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call. tv and bild are left pointing at the newest row,
		// and a GrabURL started then writes into that row.
		convertView = mInflater.inflate(mViewResourceId, null);
		// The position is stored as the row's tag.
		convertView.setTag(position);
		posi = position;
		tv = (TextView) convertView.findViewById(R.id.KfzNameModel);
		bild = (ImageView) convertView.findViewById(R.id.imageView1);
		funktion = (TextView) convertView.findViewById(R.id.function);
		tv.setText(mDate[position] + " Uhr");
		funktion.setText(mHead[position]);
		
		
		try {
			// For example, an image value ending in "/dpa-SportsLine-images/race.jpg" gives
			// "race.jpg", which is appended to the fixed Formula 1 image base. A value without the
			// marker, or a null value, throws here.
			String muster = mImage[position].split("/dpa-SportsLine-images/")[1];
			new DownloadImageTask(bild).execute("http://www.newsfeed.example/dpa/dpa-Formel1/dpa-Sportsline/dpa-SportsLine-images/"+muster);
		} catch (Exception e) {
			// Unlike the raw-value fallback in the car news adapter, a failed derivation here
			// always loads the fixed placeholder image.
			new DownloadImageTask(bild).execute("http://newsfeed.example/Apps/App_Versions_Check/PTA/platzhalter.png");
		}
		return convertView;
	}

	

	/**
	 * Maps English three-letter month abbreviations, case-sensitively, to two-digit numbers; for
	 * example, "Mar" gives "03". Any other text returns an empty string, and null throws.
	 */
	public String convertmonth(String month){
		String monat="";
		if(month.contentEquals("Jan")){monat="01";}
		if(month.contentEquals("Feb")){monat="02";}
		if(month.contentEquals("Mar")){monat="03";}
		if(month.contentEquals("Apr")){monat="04";}
		if(month.contentEquals("May")){monat="05";}
		if(month.contentEquals("Jun")){monat="06";}
		if(month.contentEquals("Jul")){monat="07";}
		if(month.contentEquals("Aug")){monat="08";}
		if(month.contentEquals("Sep")){monat="09";}
		if(month.contentEquals("Oct")){monat="10";}
		if(month.contentEquals("Nov")){monat="11";}
		if(month.contentEquals("Dec")){monat="12";}
		return monat;
	}
	
	
	
	
	
	
	public void grabURL(String url) {
		// A new task is needed per call, because an AsyncTask instance runs only once.
		// Construction here captures tv and bild, which fixes the target row.
		new GrabURL().execute(url);
	}

	private class GrabURL extends AsyncTask<String, Void, Void> {
		// The row that was built last when the request started; the result goes into it.
		private final TextView zeile = tv;
		private final ImageView zeilenbild = bild;
		private String Content;
		private String Content1;
		private final HttpClient Client = new DefaultHttpClient();
		private String Error = null;

		protected void onPreExecute() {
			// Runs on the UI thread. It resets the adapter-wide sb, so sb holds only the latest
			// task's body.
			sb = new StringBuilder();
			
			 
		}

		protected Void doInBackground(String... urls) {
			try {
				HttpGet httpget = new HttpGet(urls[0]);
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// BasicResponseHandler returns the body as text and throws a
				// ClientProtocolException for status codes of 300 and above. The first execution
				// fills sb for logging, and a second execution of the same GET gives Content,
				// which is parsed.
				sb.append(Client.execute(httpget, responseHandler));
				Content = Client.execute(httpget, responseHandler);
			} catch (ClientProtocolException e) {
				Error = e.getMessage();
				// A cancelled task never reaches onPostExecute, so on a network error the row
				// keeps the date and image that getView set.
				cancel(true);
			} catch (IOException e) {
				Error = e.getMessage();
				cancel(true);
			}

			return null;
		}
		
		protected void onPostExecute(Void unused) {

			// Also dont forget to check if theres an error..
			if (Error == null) {

				try {
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
					SAXParser saxP = saxPF.newSAXParser();
					XMLReader xmlR = saxP.getXMLReader();
					// never resolve external entities of the downloaded feed
					xmlR.setEntityResolver(new EntityResolver() {
						public InputSource resolveEntity(String publicId, String systemId) {
							// Each external entity resolves to empty input, so parsing never reads
							// anything besides the downloaded feed.
							return new InputSource(new StringReader(""));
						}
					});

					// Create handler to handle XML Tags ( extends
					// DefaultHandler )
					Aktuelles2Handler myXMLHandler = new Aktuelles2Handler();
					xmlR.setContentHandler(myXMLHandler);

					// Encodes the text back to ISO-8859-1 bytes and decodes them as UTF-8. This
					// restores a UTF-8 body that was read as Latin-1; for example, "Ã¶" becomes
					// "ö".
					Content = new String(Content.getBytes("8859_1"), "utf-8");

					xmlStream = new ByteArrayInputStream(Content.toString()
							.getBytes("utf-8"));
					// The handler collects the feed's values during this call.
					xmlR.parse(new InputSource(xmlStream));

					Log.d("Content", sb.toString());
					Log.d("Content", Content);
				} catch (Exception e) {
					System.out.println(e);
					// Returns after a parse failure, so the row stays as getView built it and the
					// shared data is not read.
					return;
				}

				// PullRequestData finsihed and parsed

				data = Aktuelles2Handler.data;
				// A feed without headlines leaves the row as getView built it.
				if (data.gethead().isEmpty()) {
					return;
				}
				// Only the first headline is used; it replaces the date text in the captured row.
				zeile.setText(data.gethead().get(0).toString());
				
				
				
				try {
				// The first parsed image goes through the same marker split as in getView. If the
				// split or the list access throws, the catch loads the blank fallback image into
				// the row.
				new DownloadImageTask(zeilenbild).execute("http://www.newsfeed.example/dpa/dpa-Formel1/dpa-Sportsline/dpa-SportsLine-images/"+ data.getimage().get(0).toString().split("/dpa-SportsLine-images/")[1]);
				
			} catch (Exception e) {
				new DownloadImageTask(zeilenbild).execute("http://newsfeed.example/Apps/App_Versions_Check/PTA/Leer.png");
			}
			}

		}

	}

	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		ImageView bmImage;
		InputStream in;

		public DownloadImageTask(ImageView bmImage) {
			this.bmImage = bmImage;
		}

		protected Bitmap doInBackground(String... urls) {
			Bitmap mIcon11=null;
			HttpURLConnection conn = null;
			try {
			      // This connection only checks the status code. On 200 the same URL is opened
			      // again to read the image.
			      conn = (HttpURLConnection)new URL(urls[0]).openConnection( );
			      conn.setDoInput(true);
			      conn.connect( );
			      int response = conn.getResponseCode( );
			      if (response == HttpURLConnection.HTTP_OK) {
			       // Download the image here
			  	String urldisplay = urls[0];
			  	
					try {
						
						in = new java.net.URL(urldisplay).openStream();
						// decodeStream gives null for bytes that are not a bitmap, so the row
						// image stays unchanged.
						mIcon11 = BitmapFactory.decodeStream(in);
					} catch (Exception e) {
						Log.e("Error", e.getMessage());
						e.printStackTrace();
					}
			      }else{
			    	
			    	  // A status other than 200 downloads this fixed fallback image.
			    	  String urldisplay = "http://newsfeed.example/Apps/App_Versions_Check/PTA/Leer.png";
			    	  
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
			       // The status connection is closed on every path. The stream in stays open for
			       // onPostExecute to close.
			       conn.disconnect();
			      }
			     }
			
			
			// Null whenever opening, reading or decoding failed.
			return mIcon11;
		}

		/**
		 * On null the row keeps its current image. in is closed whenever it was opened.
		 */
		protected void onPostExecute(Bitmap result) {
			if(result!=null){
			bmImage.setImageBitmap(result);
			}
			if(in!=null){
			try {
				in.close();
			} catch (IOException e) {
				
				e.printStackTrace();
			}
			}
		}
	}
}
