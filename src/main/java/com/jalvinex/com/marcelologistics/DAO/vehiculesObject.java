/*
 * Holds one vehicle's code, name, plate, engine number, build year, driver and helpers as a
 * read-only Serializable record, and shows itself as its name.
 */
package com.jalvinex.com.marcelologistics.DAO;

import java.io.Serializable;

public class vehiculesObject implements Serializable{

    private  String CodeVehicule;
    private  String DisignationVehicul;
    private  String Plaque;
    private  String NumeroEngins;
    private  String AnneeFabication;
    private  String Chauffeur;
    private  String Aides;

    public vehiculesObject(String codeVehicule, String disignationVehicul, String plaque, String numeroEngins, String anneeFabication, String chauffeur, String aides) {
        CodeVehicule = codeVehicule;
        DisignationVehicul = disignationVehicul;
        Plaque = plaque;
        NumeroEngins = numeroEngins;
        AnneeFabication = anneeFabication;
        Chauffeur = chauffeur;
        Aides = aides;
    }

    public String getCodeVehicule() {
        return CodeVehicule;
    }

    public String getDisignationVehicul() {
        return DisignationVehicul;
    }

    public String getPlaque() {
        return Plaque;
    }

    public String getNumeroEngins() {
        return NumeroEngins;
    }

    public String getAnneeFabication() {
        return AnneeFabication;
    }

    public String getChauffeur() {
        return Chauffeur;
    }

    public String getAides() {
        return Aides;
    }
    /**
     * Returns the vehicle name, so any list, spinner or string concatenation that relies on
     * toString shows DisignationVehicul. A null name makes this return null. vehiculesObjectPrime
     * has the same fields but shows the plate instead.
     */
    @Override
    public String toString() {
        return DisignationVehicul;
    }
}
