/*
 * Splash screen that shows a start image chosen by the build configuration. It makes sure the
 * local xml and bilder directories exist, and copies into them each bundled asset that is not
 * already on disk, stamping each copy with a fixed modification time. It then posts itself to run
 * on the main thread after two seconds. run() parses three of the copied XML files with SAX
 * handlers and keeps each handler's result in a static field. Separately, onResume starts a
 * two-second countdown that opens AutohausActivity and closes this screen, and onPause cancels
 * that countdown.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class StartScreen extends Activity implements Runnable
{
	private Handler mHandler = new Handler();
	private ImageView imageView;
	Bitmap bm;
	CountDownTimer countdown;
	private Intent intent;
	static final String XML_PATH = "/data/data/de.welbefen.autohaus.amw/xml/";
	static final String Pics_PATH = "/data/data/de.welbefen.autohaus.amw/bilder/";
	static XMLGettersSetters data;
	static ModellGettersSetters data2;
	static StandorteGettersSetters data1;
    WebView web;
    /**
     * Modification time in milliseconds that onCreate parses and the copy methods apply to the
     * files. It stays 0 if parsing fails.
     */
    long test; 
    static final String DPA_PATH = "";
    SimpleDateFormat sdf;
	
	
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.start);
		
		Constants.appStart = true;
        
		((ImageView) findViewById(R.id.imageView1)).setImageResource(Constants.getStartBild(BuildConfig.MANDANT));
		
		File path = new File(XML_PATH);
		if ( !path.exists() ) {
			path.mkdirs();
		}
		
		File path1 = new File(Pics_PATH);
		if ( !path1.exists() ) {
			path1.mkdirs();
		}
                
		try{
		    // The pattern reads day.month.year, and getTime gives epoch milliseconds for midnight
		    // in the device's default time zone.
		    sdf = new SimpleDateFormat("dd.MM.yyyy");
			test = (sdf.parse("25.01.2017")).getTime();
		} 
		catch(ParseException e)
		{
			e.printStackTrace();
		}
		
		
		// This runs after test is set, because both copy methods stamp files with test. Both
		// copies are synchronous, so the files exist before run is posted below.
		CopyAssets();
		CopyAssetspics();
		
		// Posts this activity's run() on the main looper. The XML parsing therefore runs on the UI
		// thread about two seconds after creation.
		mHandler.postDelayed(this, 2000);
	}

	/**
	 * Copies each entry of the assets folder xml to XML_PATH, but only when no file of that name
	 * exists yet. Files already on the device are never overwritten, so an installed asset never
	 * replaces a local copy.
	 */
	private void CopyAssets() {
        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            files = assetManager.list("xml");
        }
        catch (IOException e) {
            Log.e("tag", e.getMessage());
        }
        for(String filename : files) {
            System.out.println("File name => "+filename);
            InputStream in = null;
            OutputStream out = null;
            
            // The existence check uses only the file name, so an empty or partial file left by an
            // earlier failed copy also counts as present.
            java.io.File vorhanden = new java.io.File(XML_PATH, filename);
			if (vorhanden.exists()){
				
				Log.d("vorhanden", String.valueOf(vorhanden.exists()));
			}
			else {
        try {
			in = assetManager.open("xml/"+filename);
			out = new FileOutputStream(XML_PATH + filename);   
			copyFile(in, out);
			in.close();
			in = null;
			out.flush();
			out.close();
			out = null;
			// The finally block below repeats this stamp whether or not the copy succeeded, and
			// prints whether setLastModified reported success.
			vorhanden.setLastModified(test);
			  } catch(Exception e) {
				Log.e("tag", e.getMessage());
				}
			finally {
				if (in != null) try { in.close(); } catch (IOException e) { }
				if (out != null) try { out.close(); } catch (IOException e) { }
				java.io.File vorhanden1 = new java.io.File(XML_PATH, filename);
				  if (vorhanden1.setLastModified(test)){
					  
					  System.out.println("Datum der Datei "+filename+" geändert.");
				  	} 
				  else {
				  System.out.println("Datum der Datei "+filename+" nicht geändert.");
				  }
			}
        }
			
        }
    
	}

	/**
	 * Same procedure as CopyAssets, applied to the assets folder bilder and Pics_PATH.
	 */
	private void CopyAssetspics() {
        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            files = assetManager.list("bilder");
        }
        catch (IOException e) {
            Log.e("tag", e.getMessage());
        }
        for(String filename : files) {
            System.out.println("File name => "+filename);
            InputStream in = null;
            OutputStream out = null;
            
            java.io.File vorhanden = new java.io.File(Pics_PATH, filename);
			if (vorhanden.exists()){
				
				Log.d("vorhanden", String.valueOf(vorhanden.exists()));
			}
			else {
        try {
			in = assetManager.open("bilder/"+filename);
			out = new FileOutputStream(Pics_PATH + filename);   
			copyFile(in, out);
			in.close();
			in = null;
			out.flush();
			out.close();
			out = null;
			vorhanden.setLastModified(test);
			  } catch(Exception e) {
				Log.e("tag", e.getMessage());
				}
			finally {
				if (in != null) try { in.close(); } catch (IOException e) { }
				if (out != null) try { out.close(); } catch (IOException e) { }
				java.io.File vorhanden1 = new java.io.File(Pics_PATH, filename);
				  if (vorhanden1.setLastModified(test)){
					  
					  System.out.println("Datum der Datei "+filename+" geändert.");
				  	} 
				  else {
				  System.out.println("Datum der Datei "+filename+" nicht geändert.");
				  }
			}
        }
			
        }
    
	}
    
    /**
     * Moves bytes in 1024-byte chunks until read returns -1. For example, a 2500-byte asset takes
     * reads of 1024, 1024 and 452 bytes. The streams are left open for the caller to close.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) != -1){
          out.write(buffer, 0, read);
        }

    	
    }
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Counts down 2000 ms with 100 ms ticks. onTick is empty, so only onFinish has an effect.
		countdown = new CountDownTimer(2000, 100)
		{
			@Override
			public void onTick(final long millisUntilFinished)
			{
				
			}
			
			@Override
			public void onFinish()
			{
				// Opens the main activity and finishes the splash, so pressing back from there
				// does not return here.
				intent = new Intent(StartScreen.this, AutohausActivity.class);
				startActivity(intent);
				finish();
				
				mHandler = null;
				System.gc();
			}
		};
		
		countdown.start();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// onResume starts a new timer, so the running one is stopped here.
		if (countdown != null) {
			countdown.cancel();
		}
	}

	@Override
	public void run() {
		 // Each of the three files is parsed in its own try block. A missing file or a parse error
		 // is printed, and the next file is still parsed.
		 try {
		        // get a SAXParser from the SAXParserFactory
		        SAXParserFactory saxPF = SAXParserFactory.newInstance();
		        SAXParser saxP = saxPF.newSAXParser();
		        // get the XMLReader of the SAXParser we created
		        XMLReader xmlR = saxP.getXMLReader();
		        XMLHandler myXMLHandler = new XMLHandler();
		        xmlR.setContentHandler(myXMLHandler);
		        
		        // parse the locally copied XML file
		        File file = new File(XML_PATH+"Mitarbeiter.xml");
				FileInputStream fis = new FileInputStream(file);
				try {
		        InputSource inSource = new InputSource(fis);
		        xmlR.parse(inSource);
		        
		        Log.d("XML Mitarbeiter", xmlR.toString());
		        Log.d("XML Mitarbeiter 1", fis.toString());
				} finally {
					fis.close();
				}
		    } catch (Exception e) {
		        System.out.println(e);
		    }
		    // Copied from the handler's static field after the try, whether or not parsing
		    // succeeded.
		    data = XMLHandler.data;  // Mitarbeiter liste
		    
		    try {
		        // get a SAXParser from the SAXParserFactory
		        SAXParserFactory saxPF = SAXParserFactory.newInstance();
		        SAXParser saxP = saxPF.newSAXParser();
		        // get the XMLReader of the SAXParser we created
		        XMLReader xmlR = saxP.getXMLReader();
		        StandorteHandler myXMLHandler = new StandorteHandler();
		        xmlR.setContentHandler(myXMLHandler);
		        
		        // parse the locally copied XML file
		        File file = new File(XML_PATH+"Standorte.xml");
				FileInputStream fis = new FileInputStream(file);
				try {
		        InputSource inSource = new InputSource(fis);
		        xmlR.parse(inSource);
				} finally {
					fis.close();
				}
		    } catch (Exception e) {
		        System.out.println(e);
		    }
		    data1 = StandorteHandler.data1;  // Standorte liste
		    
		   // **************** Standort Ende *************************************************************
		    try {
		        // get a SAXParser from the SAXParserFactory
		        SAXParserFactory saxPF = SAXParserFactory.newInstance();
		        SAXParser saxP = saxPF.newSAXParser();
		        // get the XMLReader of the SAXParser we created
		        XMLReader xmlR = saxP.getXMLReader();
		        ModellHandler myXMLHandler = new ModellHandler();
		        xmlR.setContentHandler(myXMLHandler);
		        
		        // parse the locally copied XML file
		        File file = new File(XML_PATH+"Modellreihen.xml");
				FileInputStream fis = new FileInputStream(file);
				try {
		        InputSource inSource = new InputSource(fis);
		        xmlR.parse(inSource);
				} finally {
					fis.close();
				}
		    } catch (Exception e) {
		        System.out.println(e);
		    }
		    data2 = ModellHandler.data;  // Modellreihen liste
		    
	}
	
}
