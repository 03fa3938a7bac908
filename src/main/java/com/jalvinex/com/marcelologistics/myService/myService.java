/*
 * Background service started by the boot alarm. Each start creates a URL helper from the
 * application context, a server-data helper, and a flag read from private shared preferences.
 * Nothing can bind to it.
 */
package com.jalvinex.com.marcelologistics.myService;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.jalvinex.com.marcelologistics.serveur.DonneesFromMySQL;
import com.jalvinex.com.marcelologistics.serveur.me_URL;

import java.io.Serializable;

public class myService extends Service implements Serializable{

    SharedPreferences shared;

    String val;
    DonneesFromMySQL donneesFromMySQL;
    me_URL me_url;
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        donneesFromMySQL = new DonneesFromMySQL();
        shared                   = getSharedPreferences("myPref",MODE_PRIVATE);

        // An empty string is the fallback when no flag has been saved.
        val = shared.getString("isConnected","");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        me_url =  new me_URL(getApplicationContext());

        // The base onStartCommand calls onStart, so this call is what fills donneesFromMySQL,
        // shared and val, after me_url is already set.
        return super.onStartCommand(intent, flags, startId);
    }



    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Null refuses binding, so the service runs only through start requests.
        return null;
    }
}
