/*
 * Wraps the app-private "myPref" SharedPreferences opened in the constructor. Each getter reads
 * one key on every call, stores it in the matching field and returns it.
 */
package com.jalvinex.com.marcelologistics.DAO;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the logged-in user's fields from the "myPref" preferences file.
 */
public class utilisateur {

    Context context;
    SharedPreferences sharedPref ;
    SharedPreferences.Editor editorr ;


    public utilisateur(Context context) {
        this.context = context;
         sharedPref  = context.getSharedPreferences("myPref",Context.MODE_PRIVATE);
        editorr = sharedPref.edit();
    }

    /**
     * These fields only mirror the last value read by the matching getter; nothing here reads them
     * directly.
     */
    String NomUtilisateur;
    String IdUtilisateur;
    String DesignationUt;
    String FonctionUt;
    String ServiceAffe;

    /**
     * Reads afresh on each call, so a value written elsewhere is seen the next time. A missing key
     * yields an empty string.
     */
    public String getNomUtilisateur() {
        NomUtilisateur = sharedPref.getString("NomUtilisateur", "");
        return  NomUtilisateur;
    }

    public String getIdUtilisateur() {
        IdUtilisateur = sharedPref.getString("IdUtilisateur", "");
        return  IdUtilisateur;
    }

    public String getDesignationUt() {
        DesignationUt = sharedPref.getString("DesignationUt", "");
        return  DesignationUt;
    }

    public String getFonctionUt() {
        FonctionUt = sharedPref.getString("FonctionUt", "");
        return  FonctionUt;
    }

    public String getServiceAffe() {
        ServiceAffe = sharedPref.getString("ServiceAffe","");
        return  ServiceAffe;
    }
}
