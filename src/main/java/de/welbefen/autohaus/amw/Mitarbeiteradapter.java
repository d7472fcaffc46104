/*
 * Builds the list rows for employees. Each row shows a name, a function, a location name and a
 * portrait decoded from a file in the app's private picture folder. When no file can be decoded, a
 * placeholder asset chosen by salutation is shown instead. All row data comes in as parallel
 * arrays indexed by row position, and each inflated row carries the employee id as its view tag.
 */
package de.welbefen.autohaus.amw;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class Mitarbeiteradapter extends ArrayAdapter<String>{
    /**
     * Absolute folder inside the app's private data directory. Icon file names from mIcons are
     * appended to it directly, so an icon named "a.jpg" is read from this folder plus "a.jpg".
     */
    static final String Pics_PATH = "/data/data/de.welbefen.autohaus.amw/bilder/"; 
	private LayoutInflater mInflater;
    private AssetManager mAssetManager;

    /**
     * Parallel arrays: index i of every array describes the same employee. Each array must be at
     * least as long as mStrings, because its length sets the row count.
     */
    private String[] mStrings;
    private String[] mFunktion;
    private String[] mIcons;
    private String[] mAnrede;    
    private String[] mId;
    private String[] mStandort;
    private int mViewResourceId;

    private static final String Frau = "android_personal_frau.png";
    private static final String Mann = "android_personal_mann.png";

    public Mitarbeiteradapter(Context ctx, int viewResourceId, String[] strings,String[] Funktion, String[] icons, String[] Anrede, String[] Id, String[] Standort, AssetManager assetManager) {
        super(ctx, viewResourceId, strings);
        mInflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mStrings = strings;
        mFunktion = Funktion;
        mIcons = icons;
        mAnrede = Anrede;
        mId = Id;
        mStandort = Standort;
        mViewResourceId = viewResourceId;
        mAssetManager = assetManager;

    }

    @Override
    public int getCount() {
        // The count comes from the names array alone, so a shorter companion array fails in
        // getView once the list reaches its missing index.
        return mStrings.length;
    }

    @Override
    public String getItem(int position) {
        return mStrings[position];
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated from the constructor's layout on every call, and convertView is
        // not reused.
        View view = mInflater.inflate(mViewResourceId, null);
        // The employee id is stored as the row's tag so the id can be recovered from the clicked
        // view.
        view.setTag(mId[position]);
        
        ImageView iv4 = (ImageView)view.findViewById(R.id.widget36);       
    	// The row decoration is picked by Constants from the current colour-scheme value in
    	// HauptMenu.Farbwelt.
    	iv4.setImageResource(Constants.getauswahlpersonal(Integer.valueOf(HauptMenu.Farbwelt)));
        TextView tv = (TextView)view.findViewById(R.id.KfzNameModel);
        ImageView bild = (ImageView)view.findViewById(R.id.imageView1);
        TextView funktion = (TextView)view.findViewById(R.id.function);
        TextView vin = (TextView)view.findViewById(R.id.vin);
        // The view with id "vin" shows the function text and the view with id "function" shows the
        // location, so the view names do not match what they display.
        vin.setText(mFunktion[position]);
        tv.setText(mStrings[position]);
        funktion.setText("Standort: " + Constants.getStandortName(mStandort[position]));

        Bitmap bm = Capa.getBitmapFromAsset("", mIcons[position],mAnrede[position], mAssetManager, true);  
      	// The picture actually shown is decoded from the icon file under Pics_PATH. decodeFile
      	// yields null when that file is missing or cannot be decoded, which triggers the
      	// placeholder fallback below.
      	String myJpgPath = Pics_PATH + mIcons[position];
      	bm = BitmapFactory.decodeFile(myJpgPath);
      	bild.setImageBitmap(bm);
	
      	String Anrede = mAnrede[position];
        Log.d("Bild", String.valueOf(mIcons[position]));

        // Fall back to a placeholder picture matching the salutation
        if (bm == null){
	        // Only the salutations "Herr" and "Frau" have placeholder assets. With any other
	        // salutation and no decodable file, the image view is left without a bitmap.
	        if(Anrede.equals("Herr")){
	    		InputStream istr = null;
	    		try {
	    			istr = mAssetManager.open(Mann);
	    		} catch (IOException e) {
	    			e.printStackTrace();
	    		}
	    		// The stream is decoded before it is closed, because a closed stream would give
	    		// decodeStream nothing to read.
	    		Bitmap bitmap = BitmapFactory.decodeStream(istr);
	    		if (istr != null) {
	    			try {
	    				istr.close();
	    			} catch (IOException e) {
	    				e.printStackTrace();
	    			}
	    		}
	    		bild.setImageBitmap(bitmap);
	        }
	    	if(Anrede.equals("Frau")){
	    		InputStream istr = null;
	    		try {
	    			istr = mAssetManager.open(Frau);
	    		} catch (IOException e) {
	    			e.printStackTrace();
	    		}
	    		Bitmap bitmap = BitmapFactory.decodeStream(istr);
	    		if (istr != null) {
	    			try {
	    				istr.close();
	    			} catch (IOException e) {
	    				e.printStackTrace();
	    			}
	    		}
	    		bild.setImageBitmap(bitmap);
	       }
        }
        return view;
    }

}
