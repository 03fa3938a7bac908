/*
 * Fetches a URL through call and returns the body. If call throws, the previously stored body is
 * returned.
 */
package com.jalvinex.com.marcelologistics.serveur;

public class DonneesFromMySQL extends ConnexionMySQL {

	String adresse = "";
	String url = "";
	String response = "";//File response


	public String getDataFromServer(String url) {
		try {

			response = call(url);
		} catch (Exception e) {
		}
		return response;
	}
}
