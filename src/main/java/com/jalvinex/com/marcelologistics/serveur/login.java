/*
 * Background sign-in task. It shows the progress bar, then requests the login URL that me_URL
 * builds from the telephone and password, and parses the reply as a JSON array of user records.
 * Each record's fields are saved to the myPref preferences together with isConnected. On success
 * the home screen starts and the calling activity finishes; otherwise the failure text is shown as
 * a toast.
 */
package com.jalvinex.com.marcelologistics.serveur;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jalvinex.com.marcelologistics.home.home;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cette classe permet de gerer la connexion à la platefome(authentification)
 */

public class login extends AsyncTask<Void,Void,Void> {

    private Activity context;
    private String telephone;
    private String password,reponseee;
    private me_URL me_url;
    private boolean isConnect;
    private  ProgressBar progressBar;
    private DonneesFromMySQL donneesFromMySQL;
    private boolean isChauffeur;
    SharedPreferences.Editor editorr;
    SharedPreferences sharedPref ;


    public login(Activity context, ProgressBar progressBar, String telephone,String password,boolean isChauffeur){
        this.context=context;
        this.telephone=telephone;
        this.password=password;
        this.donneesFromMySQL=new DonneesFromMySQL();
        me_url=new me_URL(context);
        this.progressBar=progressBar;
        this.isChauffeur=isChauffeur;
        sharedPref = context.getSharedPreferences(
                "myPref", Context.MODE_PRIVATE);

        // One editor serves the whole task; doInBackground writes through it and commits each
        // record.
        editorr=sharedPref.edit();

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);

    }

    @Override
    protected Void doInBackground(Void... voids) {

        JSONArray result_json= null;
        try {

            String response=donneesFromMySQL.getDataFromServer(me_url.getLogin(telephone,password));
            // On a network failure call returns an empty string, which JSONArray rejects with a
            // JSONException. That case therefore lands in the same failure branch as a malformed
            // reply.
            result_json = new JSONArray(response);

            // Each element overwrites the same keys, so with several records the last one remains.
            // An empty array leaves isConnect false, and the failure branch runs.
            for(int i = 0; i < result_json.length(); i++){

                JSONObject c = result_json.getJSONObject(i);
                editorr.putString("IdUtilisateur",c.getString("IdUtilisateur"));
                editorr.putString("NomUtilisateur",c.getString("NomUtilisateur"));
                editorr.putString("DesignationUt",c.getString("DesignationUt"));
                editorr.putString("MotPasseUtilisateur",c.getString("MotPasseUtilisateur"));
                editorr.putString("FonctionUt",c.getString("FonctionUt"));
                editorr.putString("ServiceAffe",c.getString("ServiceAffe"));
                editorr.putString("isConnected","truee");
                // commit writes synchronously before the next record; this runs on the background
                // thread.
                editorr.commit();
                reponseee="Connexion réussie avec succces";

                isConnect=true;
            }
        }
        catch (JSONException e) {

            e.printStackTrace();
            reponseee="Echec de connexion, mot de passe ou nom d'utilisateur incorrect";
            isConnect=false;
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        progressBar.setVisibility(View.GONE);


        if (isConnect){
            // onPostExecute runs on the main thread, so starting home and finishing the caller
            // happen here rather than in doInBackground.
            isConnect=false;
            context.startActivity(new Intent(context, home.class));
            context.finish();

        }else {
            Toast.makeText(context,reponseee,Toast.LENGTH_LONG).show();
        }

    }

}
