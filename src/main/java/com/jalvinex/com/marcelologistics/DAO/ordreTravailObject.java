/*
 * Holds one work order for a vehicle: code, title, description, technician, requester, state,
 * creation and required dates, and the vehicle's name, code and plate. It is Serializable, so
 * whole instances can go through Java serialization, and it stays read-only after construction.
 */
package com.jalvinex.com.marcelologistics.DAO;

import java.io.Serializable;

public class ordreTravailObject implements Serializable {

    private  String CodeOt;
    private  String DesignatioOt;
    private  String DescriptionOT;
    private  String Tenicicien;
    private  String Demandeur;
    private  String Etat;
    private  String DateOt;
    private  String DateOtRequis;
    private  String DisignationVehicul;
    private  String CodeVehicule;
    private  String Plaque;


    /**
     * All eleven arguments are Strings, so their order is checked only by position. The dates and
     * Etat are stored as raw text with no parsing or validation, and any comparison of DateOt with
     * DateOtRequis must be done by the caller.
     */
    public ordreTravailObject(String codeOt, String designatioOt,
                              String descriptionOT,  String tenicicien,
                              String demandeur, String etat, String dateOt,
                              String dateOtRequis, String disignationVehicul,
                              String codeVehicule, String plaque) {
        CodeOt = codeOt;
        DesignatioOt = designatioOt;
        DescriptionOT = descriptionOT;
        Tenicicien = tenicicien;
        Demandeur = demandeur;
        Etat = etat;
        DateOt = dateOt;
        DateOtRequis = dateOtRequis;
        DisignationVehicul = disignationVehicul;
        CodeVehicule = codeVehicule;
        Plaque = plaque;
    }

    public String getCodeOt() {
        return CodeOt;
    }

    public String getDesignatioOt() {
        return DesignatioOt;
    }

    public String getDescriptionOT() {
        return DescriptionOT;
    }

    public String getTenicicien() {
        return Tenicicien;
    }

    public String getDemandeur() {
        return Demandeur;
    }

    public String getEtat() {
        return Etat;
    }

    public String getDateOt() {
        return DateOt;
    }

    public String getDateOtRequis() {
        return DateOtRequis;
    }

    public String getDisignationVehicul() {
        return DisignationVehicul;
    }

    public String getCodeVehicule() {
        return CodeVehicule;
    }

    public String getPlaque() {
        return Plaque;
    }
}
