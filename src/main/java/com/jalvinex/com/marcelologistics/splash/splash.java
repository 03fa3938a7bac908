/*
 * Shows the splash layout, then on a background thread waits 1.5 seconds, writes a default server
 * address and connection mode into the private "myPref" preferences when either is missing, and
 * opens MainActivity when no isConnected value is stored or home otherwise, finishing itself in
 * both cases.
 */
package com.jalvinex.com.marcelologistics.splash;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.jalvinex.com.marcelologistics.MainActivity;
import com.jalvinex.com.marcelologistics.R;
import com.jalvinex.com.marcelologistics.home.home;

public class splash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);



        // The pause and the preference reads run off the main thread, so the splash layout stays
        // on screen during the 1.5-second wait.
        Thread thread = new Thread() {

            public void run() {
                try {
                    Looper.prepare();
                    sleep(1500);

                    SharedPreferences sharedPreferences = getSharedPreferences("myPref",MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    String isConnected = sharedPreferences.getString("isConnected","");
                    String modeConnexion = sharedPreferences.getString("modeConnexion","");
                    String adresseServeur = sharedPreferences.getString("adresseServeur","");

                    // The empty string is the getString default, so length 0 means the key was
                    // never stored or was stored empty; only then is the default written, and a
                    // saved address is kept.
                    if (adresseServeur.length()==0){
                        editor.putString("adresseServeur","app-server.example");
                        editor.apply();
                        editor.commit();
                    }

                    if (modeConnexion.length()==0){
                        editor.putString("modeConnexion","LIGNE");
                        editor.apply();
                        editor.commit();
                    }

                    // Any non-empty isConnected value, whatever its content, routes to home;
                    // finish() removes the splash so Back does not return to it.
                    if (isConnected.length()==0){
                        Intent intent = new Intent(splash.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(splash.this, home.class);
                        startActivity(intent);
                        finish();
                    }

                } catch (InterruptedException e) {
                    // An interrupted sleep skips the defaults and the navigation, which leaves the
                    // splash showing.
                    e.printStackTrace();
                }
            }
        };

        thread.start();


    }
}
