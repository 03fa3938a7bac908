/*
 * Carries the same seven vehicle fields as vehiculesObject and differs only in toString, which
 * returns the plate instead of the name.
 */
package com.jalvinex.com.marcelologistics.DAO;

import java.io.Serializable;

public class vehiculesObjectPrime implements Serializable{

        private  String CodeVehicule;
        private  String DisignationVehicul;
        private  String Plaque;
        private  String NumeroEngins;
        private  String AnneeFabication;
        private  String Chauffeur;
        private  String Aides;

        /**
         * Arguments are positional Strings stored without checks. AnneeFabication stays text, so
         * any numeric use of the year needs parsing.
         */
        public vehiculesObjectPrime(String codeVehicule, String disignationVehicul, String plaque, String numeroEngins, String anneeFabication, String chauffeur, String aides) {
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
     * Returns Plaque, so a list or spinner built from these objects shows plates. A null plate
     * makes toString return null.
     */
    @Override
    public String toString() {
        return Plaque;
    }
}
