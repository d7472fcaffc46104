/*
 * Takes one photo with the system camera, saves it as a JPEG in an AUTOHAUS folder on external
 * storage, and then returns to the Unfall or Panne screen chosen by Constants.unfallpannebereich.
 * onCreate builds the target file from the counter Constants.bilder and starts the capture.
 * onActivityResult hands the saved path to other screens through Constants.uri and
 * Constants.fromcamera, and moves the counter on only when the capture succeeded. A cancelled
 * capture and the back key use the same routing.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;

public class CameraActivity extends Activity {

    protected static final String PHOTO_TAKEN = "photo_taken";
    private static final String LOG_TAG = CameraActivity.class.getSimpleName();
    File    sdDir;
    private boolean done = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            File storageDir = new File(
                    Environment.getExternalStorageDirectory() + File.separator + "AUTOHAUS" + File.separator
            );

            storageDir.mkdirs();

            // The name comes from the counter, so a counter of 3 gives image3.jpg. The counter
            // only moves on after a successful capture, so after a cancel the next attempt reuses
            // the same name.
            sdDir = new File(storageDir, "image"+Constants.bilder+".jpg");

            Log.d(LOG_TAG, "Creating image storage file: " + sdDir.getPath());

            // If the activity is re-created while the flag is true, the capture is not started
            // again and the pending result is awaited.
            if (savedInstanceState == null || !savedInstanceState.getBoolean(PHOTO_TAKEN)) {
                startCameraActivity();
            }

        } catch (Exception e) {
            // Any failure during setup closes the screen without starting the camera.
            finish();
        }
    }

    protected void startCameraActivity() {
        // With EXTRA_OUTPUT set, the camera app writes the full image to this file, so the result
        // intent's data is never read.
        Uri fileUri = Uri.fromFile(sdDir);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Intent intent=new Intent();
            intent.putExtra("uri", sdDir.getPath());
            Constants.fromcamera=true;
            Log.d("CameraActivity uri",sdDir.getPath());
            Log.d("CameraActivity bilder",String.valueOf(Constants.bilder));
            Constants.uri=sdDir.getPath();
            // The counter is raised only after the path is stored, so the next capture gets a new
            // file.
            Constants.bilder++;

            // Value 1 opens Unfall and value 2 opens Panne. Any other value, 0 included, does
            // nothing and this screen stays open.
            switch (Constants.unfallpannebereich) {
                case 0:
                    //Keine aktion
                    break;
                case 1://Unfall
                    startActivity(new Intent(CameraActivity.this, Unfall.class));
                    finish();
                    break;
                case 2://Panne
                    startActivity(new Intent(CameraActivity.this, Panne.class));
                    finish();
                    break;
            }
       } else if (resultCode == RESULT_CANCELED) {
            switch (Constants.unfallpannebereich) {
                case 0:
                    //Keine Aktion
                    break;
                case 1://Unfall
                    startActivity(new Intent(CameraActivity.this, Unfall.class));
                    finish();
                    break;
                case 2://Panne
                    startActivity(new Intent(CameraActivity.this, Panne.class));
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        if (state.getBoolean(PHOTO_TAKEN)) {
            done = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // onCreate reads this flag after re-creation to decide whether to launch the camera again.
        outState.putBoolean(PHOTO_TAKEN, done);
    }

    @Override
    public void onBackPressed() {
        // super already finishes this activity, and the switch then opens the screen for the
        // current area.
        super.onBackPressed();

        switch (Constants.unfallpannebereich) {
            case 0:
                //Keine Aktion
                break;
            case 1://Unfall
                startActivity(new Intent(CameraActivity.this, Unfall.class));
                finish();
                break;
            case 2://Panne
                startActivity(new Intent(CameraActivity.this, Panne.class));
                finish();
                break;
        }
    }
}
