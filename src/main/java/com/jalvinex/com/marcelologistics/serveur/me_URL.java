package com.jalvinex.com.marcelologistics.serveur;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Cette classe renveroie l'url du serveur ou d'une ressource qu'on veut precisement de l'api
 */


public class me_URL {
    String url;
    Context context;
    adresseServeur adresseServeur;
    public me_URL(Context context){
        this.context=context;
        adresseServeur=new adresseServeur(context);
        // The base is captured once, so a preference changed later is seen only by a new me_URL.
        url=adresseServeur.getAdresseIP();

    }

    // encode une valeur saisie avant de la placer dans la requete
    private static String encode(String value){
        // A null value stays null, and string concatenation in getLogin then writes the four
        // letters null into the query.
        if(value==null){
            return null;
        }
        try {
            // Escapes reserved characters so a value cannot split the query; for example, a&b
            // becomes a%26b and a space becomes +.
            return URLEncoder.encode(value,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this fallback is not expected to run.
            return value;
        }
    }

    /****************************************************************************************************************************
     *                                              login
     * **************************************************************************************************************************/

    public String getLogin(String NomUt,String motPasse){
        // The parameters are NomUt and motPasse; login passes its telephone and password here.
        return url+"/api/tUtilisateur?NomUt="+encode(NomUt)+"&motPasse="+encode(motPasse);
    }

    /****************************************************************************************************************************
     *                                              Véhicules
     * **************************************************************************************************************************/

    public String getUrlVehicules(){
        // The braces and the word index are part of the returned text; this method fills nothing
        // in.
        return url+"/api/tInformationVehicule?index={index}";
    }

    /****************************************************************************************************************************
     *                                              Plan de voyage
     * **************************************************************************************************************************/

    public String getPlanVoyage(){
        return url+"/api/tPlanDevoyage?index={index}";
    }
    public String getPlanVoyageFacture(){
        // Same placeholder form as getPlanVoyage, under the TouslesPvFactureEtNon parameter.
        return url+"/api/tPlanDevoyage?TouslesPvFactureEtNon={TouslesPvFactureEtNon}";
    }


    /****************************************************************************************************************************
     *                                              Depense de plan de voyage
     * **************************************************************************************************************************/
    public  String getDepensePV(String codeDepensePV){
      // The code is appended unchanged; D1 gives the base followed by
      // /api/tMvtCompte?CodeDepense=D1.
      return url+ "/api/tMvtCompte?CodeDepense="+codeDepensePV;
    }

    /****************************************************************************************************************************
     *                                              Bilan
     * **************************************************************************************************************************/
    public  String getURLBillan(String codevehicule,String date1,String date2){
        // Three query parameters in order: codeVehicule, date1 and date2. The dates are inserted
        // exactly as passed.
        return url+ "/api/Bilan?codeVehicule="+codevehicule+"&date1="+date1+"&date2="+date2;
    }

    /****************************************************************************************************************************
     *                                              Ordre de travail
     * **************************************************************************************************************************/

    public String getUrlOT(){
        return url+"/api/tOrdreDeTravail?index={index}";
    }

/****************************************************************************************************************************
                                                 clients
 * **************************************************************************************************************************/

    public String getUrlClient(){
        // Fixed query CLienAvecSOLDE=1; takes no arguments.
        return url+"/api/tCompte?CLienAvecSOLDE=1";
    }
    public  String getDetailClient(String compteClient,String date1,String date2){
        // Same parameter layout as getURLBillan, but keyed on compteClient.
        return url+ "/api/tCompte?compteClient="+compteClient+"&date1="+date1+"&date2="+date2;
    }
    /****************************************************************************************************************************
     *                                              rendemnt de vehicules
     * **************************************************************************************************************************/

    public String getRendementVehicules(){
        // Literal {touVehiculeRendemnt} placeholder, as with the index-style getters.
        return url+"/api/Bilan?touVehiculeRendemnt={touVehiculeRendemnt}";
    }

    /****************************************************************************************************************************
     *                                              Details OT
     * **************************************************************************************************************************/

    public  String getUrlDetailOT(String codeot){
      // Shares the tMvtCompte endpoint with getDepensePV but filters by CodeOT.
      return url+ "/api/tMvtCompte?CodeOT="+codeot;
    }
    /****************************************************************************************************************************
     *                          Facture
     * **************************************************************************************************************************/
    public  String getUrl_facture(String codePv){
        // codePv goes into the query unchanged.
        return url+ "/api/tFacturation?codePv="+codePv;
    }

}
