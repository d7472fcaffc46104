package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.util.Log;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class Vector_ServiceTermin extends Activity {
	ProgressDialog progress;
	DownCount counter;
	String dateinameTimer="";
	String VectorVerzeichnis="";
	String FTP_NUTZER="";
	
	private class GrabURL4 extends AsyncTask<String, Void, Void> {
		private String Error = null;
		private String response = null;
		URL myFileUrl = null;
		HttpURLConnection conn = null;
		    @Override
		    protected Void doInBackground(String... urls) {
		    	try {
					myFileUrl = new URL(urls[0]);
					Log.d("Url",myFileUrl.toString());
					conn = null;
							conn = (HttpURLConnection) myFileUrl.openConnection();
							conn.setDoInput(true);
							conn.connect();
							response=String.valueOf(conn.getResponseCode());
							conn.disconnect();
						
				} catch (Exception e) {
					Error = e.getMessage();
				}
		    	return null;
		    }
		    @Override
		    protected void onPostExecute(Void unused) {
		    	if (Error == null){
		    		
			    	if (!response.contentEquals("200")){
			    		final AlertDialog alertDialog = new AlertDialog.Builder(Vector_ServiceTermin.this).create();
				    	alertDialog.setTitle("Termin festlegen");
				    	alertDialog.setCancelable(false);
				    	alertDialog.setMessage("Für diesen Standort liegen zur Zeit keine Werkstatt-Zeiten vor. Bitte versuchen Sie es später noch einmal.");
				    	alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() { 
				    	public void onClick(DialogInterface dialog, int which) {
				    	alertDialog.dismiss();       
				    	}});
				    	alertDialog.show();
			    	}else{
						Intent intent4 = new Intent(Vector_ServiceTermin.this, Vector_TerminKalender.class);
						startActivity(intent4);
				    	Vector_ServiceTermin.this.finish();
			    	}
		    	}
		    	
		    }

 	}
	
	// Polls the web portal for the appointment answer file until it appears or time runs out
	class DownCount extends CountDownTimer {

		public DownCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			
			// Check whether the answer file is already available
			String link="http://webportal.autohaus-app.example/Daten/"+VectorVerzeichnis+"/Termin-Antwort/"+dateinameTimer;
			Thread T = new Thread(new Runnable() {

			public void run() {
					URL myFileUrl = null;
					HttpURLConnection conn = null;
					String response = ""; 
					try {
						myFileUrl = new URL(link);
						conn = (HttpURLConnection) myFileUrl.openConnection();
						conn.setDoInput(true);
						conn.connect();
						response=String.valueOf(conn.getResponseCode());
						conn.disconnect();

					} catch (Exception e) {
						   e.getMessage();
					} finally {
			    		
			    		if(response.contentEquals("200")){
			    			progress.dismiss();
			    			counter.cancel();
			    			ownThread inet = new ownThread();
			    			inet.start(); 
			    		}
			    		else {
			    			progress.dismiss();
	   					 runOnUiThread(new Runnable() { public void run() {
	   						 	final AlertDialog alertDialog = new AlertDialog.Builder(Vector_ServiceTermin.this).create();
	   					    	if (Constants.Mandantnr == "121800"){
	   					    		alertDialog.setTitle("Terminanfrage");
	   					    		alertDialog.setMessage("Ihre Anfrage wurde gespeichert.\nWir melden uns in Kürze bei Ihnen.\nVielen Dank!");
	   					    	} else {
	   					    		alertDialog.setTitle("Server antwortet nicht!");
	   					    		alertDialog.setMessage("Ihre Terminanfrage konnte leider nicht beantwortet werden. Bitte versuchen Sie es zu einem späteren Zeitpunkt noch mal.");
	   					    	}
	   					    	alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() { 
	   					    	public void onClick(DialogInterface dialog, int which) {
	   					    	dialog.dismiss();
	   				   			Thread delThread  = new Thread(new Runnable() {
	   								public void run() {
	   										FTPClient ftpclient = new FTPClient();
	   										try{
	   										ftpclient.connect("203.0.113.10", 21);
	   										boolean ftp_Status = ftpclient.login(FTP_NUTZER, "<FTP_PASSWORD>");
	   									     	if (ftp_Status && FTPReply.isPositiveCompletion(ftpclient.getReplyCode()))
	   									     	{
	   									     		ftpclient.setFileType(FTPClient.ASCII_FILE_TYPE);
	   											    ftpclient.enterLocalPassiveMode();
	   											    boolean ergebnis = ftpclient.deleteFile("/Termin-Anfrage/"+dateinameTimer);
	   											    if(ergebnis){Log.v("Delete ergebnis", "succeeded");}
	   											    else{Log.v("Delete ergebnis", "fehlerhaft");}
	   											    ftpclient.logout();
	   											    ftpclient.disconnect();
	   									     	}
	   										} catch (SocketException e) {
	   											e.printStackTrace();
	   										} catch (IOException e) {
	   											e.printStackTrace();
	   										}
	   								}
	   				   			});
	   				   			Log.d("MEINAUTOHAUSAPP",Constants.Mandantnr);
	   				   			if(Constants.Mandantnr != "121800")
	   				   			{
	   				   			Log.d("MEINAUTOHAUSAPP","Datei löschen "+Constants.Mandantnr);
	   				   			delThread.start();
	   				   			}
	   					    	}});
	   					    	alertDialog.setCancelable(false);
	   					    	alertDialog.show();
	   					 	}});
			    		}
					} } }); T.start();

		}

		@Override
		public void onTick(long millisUntilFinished) {
			Log.d("Zeit", formatTime(millisUntilFinished));
			// Check whether the answer file is already available
			String link="http://webportal.autohaus-app.example/Daten/"+VectorVerzeichnis+"/Termin-Antwort/"+dateinameTimer;
			final Thread T = new Thread(new Runnable() {
			public void run() {
					URL myFileUrl = null;
					HttpURLConnection conn = null;
					String response = ""; 
					try {
						myFileUrl = new URL(link);
						conn = (HttpURLConnection) myFileUrl.openConnection();
						conn.setDoInput(true);
						conn.connect();
						response=String.valueOf(conn.getResponseCode());
						conn.disconnect();

					} catch (Exception e) {
						   e.getMessage();
					} finally {
			    		if(response.contentEquals("200")){
			    			progress.dismiss();
			    			counter.cancel();
			    			ownThread inet = new ownThread();
			    			inet.start(); 
			    		}
					} } }); 
			runOnUiThread(new Runnable() {
				  public void run() {
			T.start();
				  }});
		}
	
	public String formatTime(long millis)
	{
		long seconds = (millis / 1000) % 60;
		String ausgabe =String.valueOf(seconds);
		if (seconds < 10)
		{
			ausgabe="0"+seconds;
		}
		 return ausgabe;
		}
	}
}
