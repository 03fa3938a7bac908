/*
 * Value object for one client account: number, group, name and balance, set once in the
 * constructor and never changed. Being Serializable lets MyAdapterClient pass it to
 * detailClientActivity as an Intent extra.
 */
package com.jalvinex.com.marcelologistics.Clients;

import java.io.Serializable;

public class clientObject implements Serializable {

    private String NumCompte;
    private String GroupeCompte;
    private String DesignationCompte;
    /**
     * The account balance, formatted with format_double when shown in the list.
     */
    private double solde;


    public clientObject(String numCompte, String groupeCompte, String designationCompte, double solde) {
        NumCompte = numCompte;
        GroupeCompte = groupeCompte;
        DesignationCompte = designationCompte;
        this.solde = solde;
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
}
