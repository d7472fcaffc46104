/*
 * Builds the rows of a vehicle search result list from parallel string arrays. The constructor
 * keeps the caller's arrays and takes references to the shared Constants.Search_* detail arrays.
 * getView turns each position into either a full vehicle row or a plain notice row, chosen by the
 * id in mIds: the marker "#####HINWEIS#####" selects the notice layout. For vehicle rows it finds
 * the matching detail index in mId_, fills registration date, emission, consumption and efficiency
 * class, and shrinks the row height for each missing item. Images load asynchronously through
 * DownloadImageTask, and each row's tag carries its link or the marker for the list's click
 * handler.
 */
package de.welbefen.autohaus.amw;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

public class Ergebnisadapter_Mobile extends ArrayAdapter<String> {

	private String[] mStrings;
	private LayoutInflater mInflater;
	private int mViewResourceId;
	/**
	 * Holds only the image view of the most recently built row; each download task keeps its own
	 * reference, so overwriting this field does not redirect earlier downloads.
	 */
	ImageView	bild;
	private String[] mIcons;
	private String[] mId;
	private String[] mIds;
	private Context ctxs;
	private AssetManager mAssetManager;
	/**
	 * References to the shared Constants.Search_* arrays, not copies, indexed by the detail index
	 * found in getView rather than always by list position.
	 */
	private String[] mEZ, mEmission, mEEC, mEFC_inner, mEFC_outer, mEFC_combined, mId_, mLink;
	private String[] mFunktion, mAnrede;
	public Ergebnisadapter_Mobile(Context ctx, int viewResourceId, String[] strings, String[] funktion, String[] icons, String[] Anrede, String[] id, String[] search_ids, AssetManager manager) {
		super(ctx, viewResourceId, strings);
		mInflater = (LayoutInflater) ctx.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		mStrings = strings;
		mFunktion = funktion;
		mIcons = icons;
		mAnrede = Anrede;
		mId = id;
		mIds = search_ids;
		ctxs = ctx;
		mViewResourceId = viewResourceId;
		mAssetManager = manager;
		mEZ = Constants.Search_EZ;
		mEmission = Constants.Search_Emission;
		mEEC = Constants.Search_EEC;
		mEFC_inner = Constants.Search_EFC_inner;
		mEFC_outer = Constants.Search_EFC_outer;
		mEFC_combined = Constants.Search_EFC_combined;
		mId_ = Constants.Search_ID_;
		mLink = Constants.Search_Link;
	}

	@Override
	public int getCount() {
		// The row count comes from mIds, so every other array read with position must be at least
		// as long as mIds.
		return mIds.length;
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
		final View convertView_;
		// The notice marker in the id array selects a text-only row instead of the inflated
		// vehicle layout.
		if (!mIds[position].contentEquals("#####HINWEIS#####"))
		{
		// A new view is inflated on every call and convertView is ignored, so no recycled row
		// carries hidden fields or images from another position.
		View hier = mInflater.inflate(mViewResourceId, null);

		// The link tag is what the click handler opens; notice rows get the marker tag instead.
		hier.setTag(mLink[position]);

		// Base height in unscaled units, reduced by 20 for missing emission, 30 for missing
		// consumption and 20 for missing efficiency class; a row lacking only consumption ends at
		// 155, one lacking all three at 115.
		int höhe = 185;

		FrameLayout rel = null;

		TextView tv = null;
		TextView tv2 = null;
		TextView km = null;
		ImageView eec_bild = null;
		TextView EZ = null;
		TextView Emission = null;
		TextView Verbr = null;

		rel = (FrameLayout)hier.findViewById(R.id.widgett);
		tv = (TextView)hier.findViewById(R.id.KfzNameModel);
		km = (TextView)hier.findViewById(R.id.vin);
		EZ = (TextView)hier.findViewById(R.id.monthNumberLabel);
		Emission = (TextView)hier.findViewById(R.id.textView2);
		Verbr = (TextView)hier.findViewById(R.id.textView3);
		eec_bild = (ImageView)hier.findViewById(R.id.eec);
		bild = (ImageView)hier.findViewById(R.id.imageView1);
		tv2 = (TextView)hier.findViewById(R.id.function);

		tv.setText(mStrings[position] + " " + mFunktion[position]);
		tv2.setText(mIcons[position] + " €");
		// Any exception while building the mileage text falls back to "0 km".
		try { km.setText(mAnrede[position] + " km"); } catch (Exception ex) { km.setText("0 km"); }
		((ImageView) hier.findViewById(R.id.widget36)).setImageResource(Constants.getauswahlpersonal(Integer.valueOf(HauptMenu.Farbwelt)));
		
		try {
			// An empty image URL is replaced with the placeholder and written back into the array
			// passed in, so the same array seen elsewhere changes too.
			if ("".equals(mId[position]))
			{
				mId[position] = "http://images.dealer.example/Daten/AppDaten/Grafiken/FahrzeugSuche_Platzhalter.jpg";
			}
			// Each bind starts its own download, so scrolling a row back into view fetches its
			// image again.
			new DownloadImageTask(bild).execute(mId[position]);
		}
		catch(Exception ex) { new DownloadImageTask(bild).execute("http://images.dealer.example/Daten/AppDaten/Grafiken/FahrzeugSuche_Platzhalter.jpg"); }
		// Fast path when the detail arrays share this position's order; otherwise a linear search
		// over mId_ finds the first index with the same id. If none matches, the detail fields
		// keep their layout defaults and the height is left unchanged.
		if (!mIds[position].contentEquals(mId_[position]))
		{
			for (int i = 0; i < mId_.length; i++)
			{
				if (mIds[position].contentEquals(mId_[i]))
				{
					if (!"".equals(mEZ[i]))
					{
						// Expects at least one "-", with the first two parts shown swapped, so
						// "2015-03" becomes "EZ: 03/2015".
						String[] Datum = mEZ[i].split("-");
						EZ.setText("EZ: " + Datum[1] + "/" + Datum[0]);
					}
					else
					{
						EZ.setVisibility(View.GONE);
					}


					if (!"".equals(mEmission[i]))
					{
						// Decimal points become commas for display, so "118.5" shows as "118,5".
						Emission.setText(String.format("CO2-Emissionen kombiniert: %s g/km", mEmission[i].replace(".", ",")));
					}
					else
					{
						Emission.setVisibility(View.GONE);
						höhe = höhe - 20;
					}

					// Consumption is shown only when all three values are present; if any one is
					// empty the whole line is hidden.
					if (!"".equals(mEFC_inner[i]) && !"".equals(mEFC_outer[i]) && !"".equals(mEFC_combined[i]))
					{
						Verbr.setText(String.format("Kraftstoffverbr. (kombiniert/innerorts/außerorts): %s/%s/%s l/100km **", mEFC_combined[i].replace(".", ","), mEFC_inner[i].replace(".", ","), mEFC_outer[i].replace(".", ",")));
					}
					else
					{
						Verbr.setVisibility(View.GONE);
						höhe = höhe - 30;
					}

					if (!"".equals(mEEC[i]))
					{
						// Independent checks: an unlisted class value leaves the layout's image
						// visible and the height unchanged.
						if (mEEC[i].contentEquals("A")) { eec_bild.setImageResource(R.drawable.eek_a); }
						if (mEEC[i].contentEquals("A+")) { eec_bild.setImageResource(R.drawable.eek_aplus); }
						if (mEEC[i].contentEquals("B")) { eec_bild.setImageResource(R.drawable.eek_b); }
						if (mEEC[i].contentEquals("C")) { eec_bild.setImageResource(R.drawable.eek_c); }
						if (mEEC[i].contentEquals("D")) { eec_bild.setImageResource(R.drawable.eek_d); }
						if (mEEC[i].contentEquals("E")) { eec_bild.setImageResource(R.drawable.eek_e); }
						if (mEEC[i].contentEquals("F")) { eec_bild.setImageResource(R.drawable.eek_f); }
						if (mEEC[i].contentEquals("G")) { eec_bild.setImageResource(R.drawable.eek_g); }
					}
					else
					{
						eec_bild.setVisibility(View.GONE);
						höhe = höhe - 20;
					}
					// Scales the unscaled height by Constants.wert and rounds to nearest via +0.5f
					// truncation; 155 with a factor of 2 gives 310.
					rel.getLayoutParams().height = (int) (höhe * Constants.wert + 0.5f);
					// Stops at the first matching id.
					break;
				}
			}
		}
		else
		{
			if (!"".equals(mEZ[position]))
			{
				String[] Datum = mEZ[position].split("-");
				EZ.setText("EZ: " + Datum[1] + "/" + Datum[0]);
			}
			else
			{
				EZ.setVisibility(View.GONE);
			}


			if (!"".equals(mEmission[position]))
			{
				Emission.setText(String.format("CO2-Emissionen kombiniert: %s g/km", mEmission[position].replace(".", ",")));
			}
			else
			{
				Emission.setVisibility(View.GONE);
				höhe = höhe - 20;
			}

			if (!"".equals(mEFC_inner[position]) && !"".equals(mEFC_outer[position]) && !"".equals(mEFC_combined[position]))
			{
				Verbr.setText(String.format("Kraftstoffverbr. (kombiniert/innerorts/außerorts): %s/%s/%s l/100km **", mEFC_combined[position].replace(".", ","), mEFC_inner[position].replace(".", ","), mEFC_outer[position].replace(".", ",")));
			}
			else
			{
				Verbr.setVisibility(View.GONE);
				höhe = höhe - 30;
			}

			if (!"".equals(mEEC[position]))
			{
				if (mEEC[position].contentEquals("A")) { eec_bild.setImageResource(R.drawable.eek_a); }
				if (mEEC[position].contentEquals("A+")) { eec_bild.setImageResource(R.drawable.eek_aplus); }
				if (mEEC[position].contentEquals("B")) { eec_bild.setImageResource(R.drawable.eek_b); }
				if (mEEC[position].contentEquals("C")) { eec_bild.setImageResource(R.drawable.eek_c); }
				if (mEEC[position].contentEquals("D")) { eec_bild.setImageResource(R.drawable.eek_d); }
				if (mEEC[position].contentEquals("E")) { eec_bild.setImageResource(R.drawable.eek_e); }
				if (mEEC[position].contentEquals("F")) { eec_bild.setImageResource(R.drawable.eek_f); }
				if (mEEC[position].contentEquals("G")) { eec_bild.setImageResource(R.drawable.eek_g); }
			}
			else
			{
				eec_bild.setVisibility(View.GONE);
				höhe = höhe - 20;
			}
			rel.getLayoutParams().height = (int) (höhe * Constants.wert + 0.5f);
		}
		convertView_ = hier;
		}
		else
		{
			RelativeLayout Layout = new RelativeLayout(ctxs);
			TextView hier = new TextView(ctxs);
			hier.setText(mAnrede[position]);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The 15-unit side margin uses the same scaling and rounding as the row height.
			int marginpix = (int) (15 * Constants.wert + 0.5f);
			lp.setMargins(marginpix, 0, marginpix, 0);
			hier.setLayoutParams(lp);
			hier.setTextSize(12);
			// The two-argument setTextAppearance is used below API 23, where the context-free
			// variant does not exist.
			if (Build.VERSION.SDK_INT < 23)
			{
				hier.setTextAppearance(ctxs, android.R.style.TextAppearance_Small);
			}
			else
			{
				hier.setTextAppearance(android.R.style.TextAppearance_DeviceDefault_Small);
			}
			hier.setTextColor(Constants.getfontcontentcolor(Integer.valueOf(HauptMenu.Farbwelt)));
			Layout.setClickable(false);
			Layout.addView(hier);
			// The marker tag lets the click handler tell notice rows apart from vehicle rows.
			Layout.setTag("#####HINWEIS#####");

			convertView_ = Layout;
		}

		return convertView_;
	}

	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
	    ImageView bmImage;

	    public DownloadImageTask(ImageView bmImage) {
	        this.bmImage = bmImage;
	    }

	    /**
	     * Runs off the UI thread: opens the URL stream and decodes it; on any failure the error is
	     * logged and null is returned, and the stream is closed in every case.
	     */
	    protected Bitmap doInBackground(String... urls) {
	        String urldisplay = urls[0];
	        Bitmap mIcon11 = null;
	        InputStream in = null;
	        try {
	            in = new URL(urldisplay).openStream();
	            mIcon11 = BitmapFactory.decodeStream(in);
	        } catch (Exception e) {
	            Log.e("Error", String.valueOf(e.getMessage()));
	            e.printStackTrace();
	        } finally {
	            if (in != null) {
	                try { in.close(); } catch (Exception ignored) { }
	            }
	        }
	        return mIcon11;
	    }

	    /**
	     * Runs on the UI thread; a null result clears the image view.
	     */
	    protected void onPostExecute(Bitmap result) {
	        bmImage.setImageBitmap(result);
	    }
	}

}
