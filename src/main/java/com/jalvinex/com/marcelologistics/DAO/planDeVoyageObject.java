/*
 * Holds one travel plan: its code and name, vehicle plate and code, destination and origin, state,
 * date, driver names, vehicle name, and two amount fields. It is a read-only Serializable record
 * filled once through the constructor.
 */
package com.jalvinex.com.marcelologistics.DAO;

import java.io.Serializable;

    public class planDeVoyageObject  implements Serializable {

        private String CodePV;
        private String DesignationPv;
        private String Plaque;
        private String Destination;
        private String Provenance;
        private String CodeVehicule;
        private String Etat;
        private String DatePv;
        private String NomsChauffeur;
        private String DisignationVehicul;
        /**
         * Both amount fields are Strings, not doubles as in the other records. Any sum or
         * comparison needs parsing first, and an empty or non-numeric value is kept as is.
         */
        private String SommeFacure;
        private String SSEntree;

        /**
         * The last two parameters come as sSEntree then sommeFacure, the reverse of the field
         * declarations. Callers must follow the parameter order, or the two amounts are swapped
         * without any error.
         */
        public planDeVoyageObject(String codePV, String designationPv,
                                  String plaque, String destination,
                                  String provenance, String codeVehicule,
                                  String etat, String datePv, String nomsChauffeur,
                                  String disignationVehicul, String  sSEntree, String sommeFacure) {
            CodePV = codePV;
            DesignationPv = designationPv;
            Plaque = plaque;
            Destination = destination;
            Provenance = provenance;
            CodeVehicule = codeVehicule;
            Etat = etat;
            DatePv = datePv;
            NomsChauffeur = nomsChauffeur;
            DisignationVehicul = disignationVehicul;
            SommeFacure = sommeFacure;
            SSEntree = sSEntree;
        }

        public String getCodePV() {
            return CodePV;
        }

        public String getDesignationPv() {
            return DesignationPv;
        }

        public String getPlaque() {
            return Plaque;
        }

        public String getDestination() {
            return Destination;
        }

        public String getProvenance() {
            return Provenance;
        }

        public String getCodeVehicule() {
            return CodeVehicule;
        }

        public String getEtat() {
            return Etat;
        }

        public String getDatePv() {
            return DatePv;
        }

        public String getNomsChauffeur() {
            return NomsChauffeur;
        }

        public String getDisignationVehicul() {
            return DisignationVehicul;
        }

        public String getSSEntree() {
            return SSEntree;
        }

        public String getSommeFacure() {
            return SommeFacure;
        }
    }
