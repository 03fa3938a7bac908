/*
 * Holds one expense line tied to a vehicle: operation number and details, account, vehicle code,
 * quantity, entry, exit and total amounts, invoice detail and expense code. Each value has a
 * read-only getter.
 */
package com.jalvinex.com.marcelologistics.DAO;

// cette calse represenet les depense engendre par les vehicule


public class depenseObject {


    private String NumeroOperation;
    private String Details;
    private String NumCompte;
    private String CodeVehicule;
    private double Qte;
    private double Entree;
    private double Sortie;
    private double Total;
    private String DetailFacture;
    private String DesignationCompte;
    private String CodeDepense;

    /**
     * Every argument is stored as given, with no checks and nothing derived. Total is not computed
     * from Qte, Entree or Sortie, so callers must supply it. Unlike billanObject, the class does
     * not implement Serializable, so it cannot go through Java serialization.
     */
    public depenseObject(String numeroOperation, String details, String numCompte, String codeVehicule, double qte, double entree, double sortie, double total, String detailFacture, String designationCompte, String codeDepense) {
        NumeroOperation = numeroOperation;
        Details = details;
        NumCompte = numCompte;
        CodeVehicule = codeVehicule;
        Qte = qte;
        Entree = entree;
        Sortie = sortie;
        Total = total;
        DetailFacture = detailFacture;
        DesignationCompte = designationCompte;
        CodeDepense = codeDepense;
    }

    public String getNumeroOperation() {
        return NumeroOperation;
    }

    public String getDetails() {
        return Details;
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

    public double getEntree() {
        return Entree;
    }

    public double getSortie() {
        return Sortie;
    }

    public double getTotal() {
        return Total;
    }

    public String getDetailFacture() {
        return DetailFacture;
    }

    public String getDesignationCompte() {
        return DesignationCompte;
    }

    public String getCodeDepense() {
        return CodeDepense;
    }
}
