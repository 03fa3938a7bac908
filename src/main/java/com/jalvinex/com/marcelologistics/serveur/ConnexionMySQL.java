/*
 * Performs a synchronous HTTP GET and returns the whole response body as a String, or an empty
 * string when opening or reading fails. OpenHttpConnection accepts only HTTP connections that
 * answer 200, and call reads that stream fully into memory.
 */
package com.jalvinex.com.marcelologistics.serveur;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class ConnexionMySQL {

	public String call(String url) {

		InputStream is;
		try {
			is = OpenHttpConnection(url);

		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}

		String result;
		InputStreamReader isr = new InputStreamReader(is);
		int charRead;
		char[] inputBuffer = new char[2000];
		result = "";

		try {
			// read returns -1 at end of stream, which ends the loop. Each chunk of up to 2000
			// chars is appended, so a 4500-char body takes three reads. Bytes are decoded with the
			// platform default charset.
			while ((charRead = isr.read(inputBuffer)) > 0) {
				String readString = String.copyValueOf(inputBuffer, 0, charRead);
				result += readString;
				inputBuffer = new char[2000];
			}
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}

		return result;
	}

	private InputStream OpenHttpConnection(String urlString) throws IOException {
		InputStream in = null;
		int response;

		URL url = new URL(urlString);
		URLConnection conn = url.openConnection();

		if (!(conn instanceof HttpURLConnection)) {
			throw new IOException("Adresse introuvable");
		}
		try {
			HttpURLConnection httpConn = (HttpURLConnection) conn;
			httpConn.setAllowUserInteraction(false);
			httpConn.setInstanceFollowRedirects(true);
			httpConn.setRequestMethod("GET");
			// Only connecting is limited, to 10 000 ms; no read timeout is set.
			httpConn.setConnectTimeout(10000);/**10 secondes de timeout**/
			httpConn.connect();
			response = httpConn.getResponseCode();
			if (response == HttpURLConnection.HTTP_OK) {
				in = httpConn.getInputStream();
			} else {
				throw new IOException("Erreur de connexion");
			}
		} catch (IOException ex) {
			// Every failure in the block, including a non-200 status, is rethrown with this same
			// message.
			throw new IOException("Erreur de connexion");
		}
		return in;
	}

}
