/*
 * Runs getDataaFromDistantServer.getVehicules in doInBackground, keeping its blocking network
 * request and database inserts off the UI thread; the task returns null and does nothing extra on
 * completion.
 */
package com.jalvinex.com.marcelologistics.getDataFromDistantServer;

import android.content.Context;
import android.os.AsyncTask;

public class chargementDataAnsyc extends AsyncTask {

    private Context context ;


    public chargementDataAnsyc( Context context ) {
       this.context = context;

    }

    @Override
    protected Object doInBackground(Object[] objects) {
        new getDataaFromDistantServer(context).getVehicules();

        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
    }


}
