/*
 * Holds one vehicle-performance row: account group and account, vehicle code, name and plate,
 * quantity, entry and exit amounts, and result, yield and total figures. Every value is fixed at
 * construction and read back through getters, and no figure is derived here.
 */
package com.jalvinex.com.marcelologistics.DAO;

public class rendementVehiculesObject {

    private String GroupeCompte;
    private String DesignationGroupe;
    private String NumCompte;
    private String DesignationCompte;
    private String CodeVehicule;
    private String DisignationVehicul;
    private String Plaque;
    private double Qte;
    private double SEntree;
    private double SSortie;
    /**
     * Resultat, Rendment and Total are supplied by the caller, and nothing ties them to SEntree,
     * SSortie or Qte. They stay consistent only if the caller computes them from the same inputs.
     */
    private double Resultat;
    private double Rendment;
    private double Total;

    /**
     * Takes thirteen positional arguments, seven Strings then six doubles, so swapping two of the
     * same type compiles silently. Unlike billanObject, this class is not Serializable.
     */
    public rendementVehiculesObject(String groupeCompte, String designationGroupe,
                                    String numCompte, String designationCompte,
                                    String codeVehicule, String disignationVehicul,
                                    String plaque, double qte, double SEntree,
                                    double SSortie, double resultat, double rendment, double total) {
        GroupeCompte = groupeCompte;
        DesignationGroupe = designationGroupe;
        NumCompte = numCompte;
        DesignationCompte = designationCompte;
        CodeVehicule = codeVehicule;
        DisignationVehicul = disignationVehicul;
        Plaque = plaque;
        Qte = qte;
        this.SEntree = SEntree;
        this.SSortie = SSortie;
        Resultat = resultat;
        Rendment = rendment;
        Total = total;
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

    public String getDesignationCompte() {
        return DesignationCompte;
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

    public double getQte() {
        return Qte;
    }

    public double getSEntree() {
        return SEntree;
    }

    public double getSSortie() {
        return SSortie;
    }

    public double getResultat() {
        return Resultat;
    }

    public double getRendment() {
        return Rendment;
    }

    public double getTotal() {
        return Total;
    }
}
