package de.welbefen.autohaus.amw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Video rows: title and preview picture. Each row's tag is the video URL that Videos hands to
 * Videosee. Only videos valid today are listed, by the rule of P4News: from gueltig_ab 00:00:01
 * through gueltig_bis 23:59:59 (dd.MM.yyyy); a date that does not parse, e.g. an empty one, limits
 * nothing.
 */
public class Videosadapter extends ArrayAdapter<String> {

	private LayoutInflater mInflater;
	private String[] mTitel, mBild, mVideo;
	private ArrayList<Integer> mZeilen = new ArrayList<Integer>();
	private int mViewResourceId;

	public Videosadapter(Context ctx, int viewResourceId, String[] id, String[] titel,
			String[] bild, String[] video, String[] gueltigAb, String[] gueltigBis) {
		super(ctx, viewResourceId, id);
		mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mTitel = titel;
		mBild = bild;
		mVideo = video;
		mViewResourceId = viewResourceId;
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
		for (int i = 0; i < id.length; i++) {
			try {
				if (new Date().compareTo(sdf.parse(gueltigBis[i] + " 23:59:59")) >= 0) {
					continue;
				}
			} catch (ParseException e) {
			}
			try {
				if (new Date().compareTo(sdf.parse(gueltigAb[i] + " 00:00:01")) <= 0) {
					continue;
				}
			} catch (ParseException e) {
			}
			mZeilen.add(i);
		}
	}

	@Override
	public int getCount() {
		return mZeilen.size();
	}

	@Override
	public String getItem(int position) {
		return mTitel[mZeilen.get(position)];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int i = mZeilen.get(position);
		View view = mInflater.inflate(mViewResourceId, null);
		view.setTag(mVideo[i]);
		((TextView) view.findViewById(R.id.KfzNameModel)).setText(mTitel[i]);
		new BildLaden((ImageView) view.findViewById(R.id.imageView1)).execute(mBild[i]);
		return view;
	}

	/**
	 * Loads the preview picture; on failure the layout's own picture stays.
	 */
	private class BildLaden extends AsyncTask<String, Void, Bitmap> {
		ImageView bild;

		BildLaden(ImageView bild) {
			this.bild = bild;
		}

		@Override
		protected Bitmap doInBackground(String... urls) {
			try {
				InputStream in = new URL(urls[0]).openStream();
				Bitmap b = BitmapFactory.decodeStream(in);
				in.close();
				return b;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if (result != null) {
				bild.setImageBitmap(result);
			}
		}
	}
}
