package de.welbefen.autohaus.amw;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs the given files (map and accident/breakdown photos) into one archive, each entry named by
 * its file name. The constructor writes the archive before it returns, because the callers attach
 * it to their mail right afterwards.
 */
public class Zip {

	public Zip(String[] dateien, String zipDatei) {
		try {
			try (ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipDatei)))) {
			byte[] puffer = new byte[2048];
			for (String datei : dateien) {
				try (FileInputStream in = new FileInputStream(datei)) {
				out.putNextEntry(new ZipEntry(datei.substring(datei.lastIndexOf("/") + 1)));
				int anzahl;
				while ((anzahl = in.read(puffer)) != -1) {
					out.write(puffer, 0, anzahl);
				}
				in.close();
				} catch (FileNotFoundException e) {
					// A file that is not there (no map without a position) is left out; the others
					// are still packed.
					e.printStackTrace();
				}
			}
			out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
