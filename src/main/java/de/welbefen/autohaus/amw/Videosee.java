/*
 * Plays the video at Constants.Videolink with standard media controls and returns to the Videos
 * list when playback completes or back is pressed. Both exits start Videos anew and finish this
 * screen, so the list loads its feed again.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

public class Videosee extends Activity {
	VideoView video;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoanzeige);
		
		//Video 
		video = (VideoView) findViewById(R.id.video_view);
	
		String link = Constants.Videolink;
		Uri video1 = Uri.parse(link);
		video.setVideoURI(video1);
		
		MediaController mc = new MediaController(this);
		video.setMediaController(mc);

		video.start();
		
		
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        	public void onCompletion(MediaPlayer mp) {
        		startActivity(new Intent(Videosee.this, Videos.class));
				finish();
        	}

        });
	}
	
	
	//Zurück Button des Handys = Zurück zur Videoliste:
		public void onBackPressed(){
				// super.onBackPressed is not called; the screen finishes explicitly after starting
				// the list instead.
				startActivity(new Intent(Videosee.this, Videos.class));
				finish();
			}
}
