/*
 * Downloads a JSON array of vehicles from the URL given by me_URL and inserts each element into
 * the local database through DatabaseHandler. getVehicules blocks while the request runs, which is
 * why chargementDataAnsyc calls it from a background task. Any failure is caught and only printed.
 */
package com.jalvinex.com.marcelologistics.getDataFromDistantServer;

import android.content.Context;
import android.util.Log;

import com.jalvinex.com.marcelologistics.SQLITE.DatabaseHandler;
import com.jalvinex.com.marcelologistics.serveur.DonneesFromMySQL;
import com.jalvinex.com.marcelologistics.serveur.me_URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class getDataaFromDistantServer {

    private Context c;

    public getDataaFromDistantServer( Context c ){
        this.c = c;
    }


    public void getVehicules(){

        String data = new DonneesFromMySQL().getDataFromServer( new me_URL(c).getUrlVehicules() );

        // Builds a second me_URL just to log the same URL that was requested.
        Log.e("URL ", new me_URL(c).getUrlVehicules());

        // enregistrement des véhicules reçus dans la base locale
        JSONArray result = null;

        try {
            // A response that does not parse as a JSON array throws here, and no vehicle is
            // inserted.
            result = new JSONArray(data);

            // A missing key in any element throws out of the whole loop, so elements before it
            // stay inserted and elements after it are skipped.
            for (int i = 0; i < result.length(); i++) {

                JSONObject json_product = result.getJSONObject( i );

                // The seven string fields are passed in this fixed order, followed by the constant
                // 1 as the last argument.
                DatabaseHandler.getInstance( c ).insertVehicules(
                        json_product.getString("CodeVehicule")  ,
                        json_product.getString("DisignationVehicul") ,
                        json_product.getString("Plaque") ,
                        json_product.getString("NumeroEngins") ,
                        json_product.getString("AnneeFabication") ,
                        json_product.getString("Chauffeur") ,
                        json_product.getString("Aides"),
                        1);

            }

        } catch (Exception e )
        {
            e.printStackTrace();
        }

    }


}
