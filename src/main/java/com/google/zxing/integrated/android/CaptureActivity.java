package com.google.zxing.integrated.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

import de.welbefen.autohaus.amw.Kundenkarte_Menu;
import de.welbefen.autohaus.amw.QrCode;

/**
 * Scanner started by QrCode and Kundenkarte_Menu (extras VIEW, Kundenkarte; Scan_MODE is not the
 * scanner's mode key SCAN_MODE, so every format is read, and QrCode tells a code that is not a QR
 * code apart by Format). It takes a picture with the camera app and decodes it with ZXing. The
 * caller, which finished itself, is started again: Kundenkarte_Menu when VIEW is "1", else QrCode,
 * with the extras Ergebnis (the text), Type (the kind of content, e.g. URI or TEXT), Format (e.g.
 * QR_CODE) and Kundenkarte passed through.
 */
public class CaptureActivity extends Activity {

	static final int requestCameraID = 96;
	static final int requestBildID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// The camera request is already running.
			return;
		}
		// The camera permission is declared by the app, so the camera request needs it granted.
		if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[]{"android.permission.CAMERA"}, requestCameraID);
		} else {
			kamera();
		}
	}

	void kamera() {
		try {
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestBildID);
		} catch (Exception e) {
			Toast.makeText(this, "Keine Kamera verfügbar.", Toast.LENGTH_LONG).show();
			zurueck(null);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == requestCameraID) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				kamera();
			} else {
				Toast.makeText(this, "Ohne Erlaubnis für die Kamera kann kein Code gescannt werden.", Toast.LENGTH_LONG).show();
				zurueck(null);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != requestBildID) {
			return;
		}
		Result result = null;
		if (resultCode == RESULT_OK && data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
			result = decode((Bitmap) data.getExtras().get("data"));
			if (result == null) {
				Toast.makeText(this, "Im Bild wurde kein Code gefunden. Bitte versuchen Sie es noch einmal.", Toast.LENGTH_LONG).show();
			}
		}
		zurueck(result);
	}

	/**
	 * Decodes the picture (any format ZXing reads). Null if no code is found.
	 */
	Result decode(Bitmap bild) {
		int width = bild.getWidth();
		int height = bild.getHeight();
		int[] pixels = new int[width * height];
		bild.getPixels(pixels, 0, width, 0, 0, width, height);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		try {
			return new MultiFormatReader().decode(bitmap, hints);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Starts the caller again, with the result extras when a code was read.
	 */
	void zurueck(Result result) {
		Intent intent;
		if ("1".equals(getIntent().getStringExtra("VIEW"))) {
			intent = new Intent(this, Kundenkarte_Menu.class);
		} else {
			intent = new Intent(this, QrCode.class);
		}
		if (result != null) {
			intent.putExtra("Ergebnis", result.getText());
			intent.putExtra("Type", ResultParser.parseResult(result).getType().toString());
			intent.putExtra("Format", result.getBarcodeFormat().toString());
			if (getIntent().hasExtra("Kundenkarte")) {
				intent.putExtra("Kundenkarte", getIntent().getStringExtra("Kundenkarte"));
			}
		}
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		zurueck(null);
	}
}
