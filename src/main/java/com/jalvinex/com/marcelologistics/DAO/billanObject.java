/*
 * Holds one balance-report row that combines account group, account, vehicle and operation fields
 * with quantity, entry, exit and total amounts. An inner comparator orders rows by account group.
 * Values are stored exactly as passed, and nothing here derives Total from SEntree and SSortie.
 */
package com.jalvinex.com.marcelologistics.DAO;

import java.io.Serializable;
import java.util.Comparator;

public class billanObject implements Serializable {

    private String GroupeCompte;
    private String DesignationGroupe;
    private String NumCompte;
    private String CodeVehicule;
    private double Qte;
    private double SEntree;
    private double SSortie;
    private double Total;
    private String DesignationCompte;
    private String DisignationVehicul;
    private String Plaque;
    private String DateOperation;
    private String DesignationOperation;
    private String Details;

    public String getDesignationOperation() {
        return DesignationOperation;
    }

    public String getDetails() {
        return Details;
    }

    public String getDateOperation() {
        return DateOperation;
    }

    public billanObject(String groupeCompte, String designationGroupe, String numCompte, String codeVehicule,
                        double qte, double SEntree, double SSortie, double total,
                        String designationCompte, String disignationVehicul, String plaque, String dateOperation,String designationOperation,String details) {
        GroupeCompte = groupeCompte;
        DesignationGroupe = designationGroupe;
        NumCompte = numCompte;
        CodeVehicule = codeVehicule;
        Qte = qte;
        this.SEntree = SEntree;
        this.SSortie = SSortie;
        Total = total;
        DesignationCompte = designationCompte;
        DisignationVehicul = disignationVehicul;
        Plaque = plaque;
        DateOperation = dateOperation;
        DesignationOperation=designationOperation;
        Details=details;
    }

    /**
     * Leaves every String null and every number 0. Such an instance must not reach
     * CompareByProductID, because calling compareTo on a null GroupeCompte throws
     * NullPointerException.
     */
    public billanObject() {
    }

    public String getGroupeCompte() {
        return GroupeCompte;
    }

    public String getDesignationGroupe() {
        return DesignationGroupe;
    }

    public String getNumCompte() {
        return NumCompte;
    }

    public String getCodeVehicule() {
        return CodeVehicule;
    }

    public double getQte() {
        return Qte;
    }

    public double getSEntree() {
        return SEntree;
    }

    public double getSSortie() {
        return SSortie;
    }

    public double getTotal() {
        return Total;
    }

    public String getDesignationCompte() {
        return DesignationCompte;
    }

    public String getDisignationVehicul() {
        return DisignationVehicul;
    }

    public String getPlaque() {
        return Plaque;
    }


    //comparator inner class
    public class CompareByProductID implements Comparator<billanObject> {

        /**
         * Orders by GroupeCompte alone, using String natural order, which is case-sensitive and
         * goes by character code. Rows in the same group compare as 0, so a stable sort such as
         * Collections.sort keeps their relative order. Because this is a non-static inner class,
         * creating one needs an enclosing billanObject instance, as in row.new
         * CompareByProductID().
         */
        @Override
        public int compare(billanObject p1, billanObject p2) {
            // The result is reduced to -1, 0 or 1: groups "6" and "7" give -1, and "7" and "6"
            // give 1.
            if (p1.GroupeCompte.compareTo(p2.GroupeCompte) > 0) {
                return 1;
            } else if (p1.GroupeCompte.compareTo(p2.GroupeCompte) < 0) {
                return -1;
            }
            return 0;
        }

        /**
         * Delegates to Object.equals, so two comparators are equal only when they are the same
         * instance.
         */
        @Override
        public boolean equals(Object obj) {
            return super.equals(obj);
        }

    }
}
