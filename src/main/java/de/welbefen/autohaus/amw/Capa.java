/*
 * Loads a portrait bitmap, either from a file in the app's private bilder directory or from the
 * APK assets. If nothing could be decoded, it falls back to a bundled man or woman placeholder
 * picked by the salutation. It holds no state.
 */
package de.welbefen.autohaus.amw;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class Capa {

    private static final String TAG                 = Capa.class.getSimpleName();
    private static final String Mann                ="android_personal_mann.png";
    private static final String Frau                ="android_personal_frau.png";
    static final String Pics_PATH               ="/data/data/de.welbefen.autohaus.amw/bilder/";

    public static Bitmap getBitmapFromAsset(String strPath, String strName, String Anrede, AssetManager assetManager, Boolean withExtension) {
        InputStream istr;

        Bitmap bitmap = null;
        try {
            // When withExtension is true, only Pics_PATH plus strName is read from disk, and
            // strPath and assetManager are ignored. Otherwise the asset is opened, with strPath as
            // an optional prefix.
            if(withExtension) {
                String myJpgPath = Pics_PATH+strName;
                // decodeFile returns null for a missing or unreadable file, and the fallback below
                // then takes over.
                bitmap = BitmapFactory.decodeFile(myJpgPath);
            }
            else {
                if(strPath=="") {
                    istr = assetManager.open(strName);
                } else {
                    istr = assetManager.open(strPath + strName);
                }
                bitmap = BitmapFactory.decodeStream(istr);
                istr.close();
            }

        } catch (Exception ex) {
        }

        // Fall back to a default portrait depending on the salutation
        if(bitmap==null){
            // Only "Herr" and "Frau" have a placeholder, so any other salutation returns null.
            // Anrede must not be null here.
            if(Anrede.equals("Herr")) {
                InputStream ims = null;
                try {
                    ims = assetManager.open(Mann);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                bitmap = BitmapFactory.decodeStream(ims);
                if (ims != null) try { ims.close(); } catch (IOException e) { e.printStackTrace(); }
            }
            if(Anrede.equals("Frau")){
                InputStream ims = null;
                try {
                    ims = assetManager.open(Frau);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                bitmap = BitmapFactory.decodeStream(ims);
                if (ims != null) try { ims.close(); } catch (IOException e) { e.printStackTrace(); }
            }
        }
        return bitmap;
    }
}
