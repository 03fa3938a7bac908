/*
 * Summary of one account group: its code, its label and a solde, which is the sum of entries minus
 * exits over its rows, or 0 in the placeholder made while grouping. It is Serializable so it can
 * travel as an intent extra.
 */
package com.jalvinex.com.marcelologistics.billan;

import java.io.Serializable;

public class billanGroupByCompte implements Serializable {

    private String groupeCompte;
    private String designationGroupe;
    private double totall;

    public billanGroupByCompte(String groupeCompte, String designationGroupe, double totall) {
        this.groupeCompte = groupeCompte;
        this.designationGroupe = designationGroupe;
        this.totall = totall;
    }

    public String getGroupeCompte() {
        return groupeCompte;
    }

    public String getDesignationGroupe() {
        return designationGroupe;
    }

    public double getTotall() {
        return totall;
    }
}
