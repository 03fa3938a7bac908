/*
 * Holds one account operation line (account number, group, balance, entry and exit amounts,
 * operation details) and compares its operation date with other date strings. The constructor
 * parses DateOperation once into year, month and day numbers. estInferieur, estSuperieur and
 * estEgale each parse their argument the same way and compare part by part, year first. Both the
 * stored date and the argument must use one fixed layout: a four-digit year at positions 0 to 3, a
 * two-digit month at 5 to 6, and the day from position 8 to the end.
 */
package com.jalvinex.com.marcelologistics.Clients.detailClient;

import java.io.Serializable;

public class detailClientObject  implements Serializable {

    private String NumCompte;
    private String GroupeCompte;
    private String DesignationCompte;
    private double solde;
    private double Entree;
    private double Sortie;
    private String DesignationOperation;
    private String NumeroOperation;
    private String Details;
    private String DateOperation;

    public detailClientObject(String numCompte, String groupeCompte, String designationCompte,
                              double solde, double entree, double sortie,
                              String designationOperation, String numeroOperation,
                              String details, String dateOperation) {
        NumCompte = numCompte;
        GroupeCompte = groupeCompte;
        DesignationCompte = designationCompte;
        this.solde = solde;
        Entree = entree;
        Sortie = sortie;
        DesignationOperation = designationOperation;
        NumeroOperation = numeroOperation;
        Details = details;
        DateOperation = dateOperation;
        // Parsing happens here, so a null date throws NullPointerException before the object
        // exists. A string that is too short or has non-numeric parts throws
        // StringIndexOutOfBoundsException or NumberFormatException. Anything after the day, such
        // as a time, also makes the day parse fail.
        mYear = Double.parseDouble(dateOperation.substring(0, 4));
        mMonth = Double.parseDouble(dateOperation.substring(5, 7));
        mDay = Double.parseDouble(dateOperation.substring(8));
    }

    public String getNumCompte() {
        return NumCompte;
    }

    public String getGroupeCompte() {
        return GroupeCompte;
    }

    public String getDesignationCompte() {
        return DesignationCompte;
    }

    public double getSolde() {
        return solde;
    }

    public double getEntree() {
        return Entree;
    }

    public double getSortie() {
        return Sortie;
    }

    public String getDesignationOperation() {
        return DesignationOperation;
    }

    public String getNumeroOperation() {
        return NumeroOperation;
    }

    public String getDetails() {
        return Details;
    }

    public String getDateOperation() {
        return DateOperation;
    }

    /**
     * Reference day, month and year that the three date tests below compare against, read in the
     * constructor from DateOperation in the same layout.
     */
    private double mDay;
    private double mMonth;
    private double mYear;
    /**
     * Strictly earlier: returns true only when this date comes before the argument, so the same
     * date returns false. For any two parsable dates it gives the exact opposite of estSuperieur.
     */
    public boolean estInferieur(String dateCourante) {

        double mnYear = Double.parseDouble(dateCourante.substring(0, 4));
        double mnMonth = Double.parseDouble(dateCourante.substring(5, 7));
        double mnDay = Double.parseDouble(dateCourante.substring(8));


        // Month is tested only when the years are equal, and day only when the months are equal.
        // So an earlier year wins even when its month is later, which gives calendar order.
        if (mYear < mnYear)
            return true;
        else if (mYear == mnYear) {
            if (mMonth < mnMonth)
                return true;
            else if (mMonth == mnMonth) {
                if (mDay < mnDay)
                    return true;
            }
        }

        return false;
    }


    /**
     * Parses the same layout as estInferieur. Because the day test uses >=, an identical date also
     * returns true.
     */
    public boolean estSuperieur(String dateCourante) {

        double mnYear = Double.parseDouble(dateCourante.substring(0, 4));
        double mnMonth = Double.parseDouble(dateCourante.substring(5, 7));
        double mnDay = Double.parseDouble(dateCourante.substring(8));

        if (mYear > mnYear)
            return true;
        else if (mYear == mnYear) {
            if (mMonth > mnMonth)
                return true;
            else if (mMonth == mnMonth) {
                if (mDay >= mnDay)
                    return true;
            }
        }

        return false;
    }


    public boolean estEgale(String dateCourante) {
        double mnYear = Double.parseDouble(dateCourante.substring(0, 4));
        double mnMonth = Double.parseDouble(dateCourante.substring(5, 7));
        double mnDay = Double.parseDouble(dateCourante.substring(8));

                // All three parts must match, and they are compared as numbers from parseDouble,
                // so a day written "09" equals one written "9".
                if (mYear == mnYear && mMonth == mnMonth && mDay == mnDay)
                    return true;

        return false;
    }

}
