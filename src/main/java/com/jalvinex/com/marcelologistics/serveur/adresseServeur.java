package com.jalvinex.com.marcelologistics.serveur;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Cette classe me retourne l'adresse du serveur.
 * <P>Ainsi elle lit dans la memoire interne afin de prendre l'adresse ip</P>
 */

public class adresseServeur {
    private Context context;
    private SharedPreferences sharedPref ;
    private String adresseIP,adresseIpWallet;

    public adresseServeur(Context context){
        this.context=context;
        sharedPref = context.getSharedPreferences(
                "myPref", Context.MODE_PRIVATE);
        adresseIP="http://"+sharedPref.getString("adresseServeur","");
    }

    public String getAdresseIP() {
        return adresseIP;
    }

    public String getAdresseIpWallet() {
        return adresseIpWallet;
    }
}
