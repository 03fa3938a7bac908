/*
 * Holds one invoice line as a flat read-only record. It covers the travel-plan code and name,
 * account, quantity, unit price (pu) and total, operation number and details, customer name,
 * address and phone, vehicle name and plate, driver code, agent names and operation date. All
 * values come in through the single constructor and leave through getters; nothing is computed or
 * validated.
 */
package com.jalvinex.com.marcelologistics.DAO;

/**
 * Does not implement Serializable, unlike the travel-plan and vehicle records, so it cannot be
 * passed around through Java serialization.
 */
public class factureObject {

    private String Codpv;
    private String DesignationCompte;
    private String NumCompte;
    private double Qte;
    private double pu;
    private double Total;
    private String NumeroOperation;
    private String Noms;
    private String Adresse;
    private String Tele;
    private String Details;
    private String DesignationOperation;
    private String DetailFacture;
    private String DesignationPv;
    private String DisignationVehicul;
    private String Plaque;
    private String CodeChauffeur;
    private String Prenoms;
    private String NomAgent;
    private String PostNom;
    /**
     * The date stays a raw String here; unlike detailClientObject, this class offers no parsing or
     * comparison for it.
     */
    private String DateOperation;

    /**
     * The 21 arguments are positional and 18 of them are Strings. Swapping two String arguments
     * still compiles and silently stores values in the wrong fields, so follow the signature order
     * exactly. Total is taken as given rather than computed as Qte times pu.
     */
    public factureObject(String codpv, String designationCompte, String numCompte,
                         double qte, double pu, double total, String numeroOperation,
                         String noms, String adresse, String tele, String details,
                         String designationOperation, String detailFacture, String designationPv,
                         String disignationVehicul, String plaque, String codeChauffeur,
                         String prenoms, String nomAgent, String postNom, String dateOperation) {
        Codpv = codpv;
        DesignationCompte = designationCompte;
        NumCompte = numCompte;
        Qte = qte;
        this.pu = pu;
        Total = total;
        NumeroOperation = numeroOperation;
        Noms = noms;
        Adresse = adresse;
        Tele = tele;
        Details = details;
        DesignationOperation = designationOperation;
        DetailFacture = detailFacture;
        DesignationPv = designationPv;
        DisignationVehicul = disignationVehicul;
        Plaque = plaque;
        CodeChauffeur = codeChauffeur;
        Prenoms = prenoms;
        NomAgent = nomAgent;
        PostNom = postNom;
        DateOperation = dateOperation;
    }

    public String getCodpv() {
        return Codpv;
    }

    public String getDesignationCompte() {
        return DesignationCompte;
    }

    public String getNumCompte() {
        return NumCompte;
    }

    public double getQte() {
        return Qte;
    }

    public double getPu() {
        return pu;
    }

    public double getTotal() {
        return Total;
    }

    public String getNumeroOperation() {
        return NumeroOperation;
    }

    public String getNoms() {
        return Noms;
    }

    public String getAdresse() {
        return Adresse;
    }

    public String getTele() {
        return Tele;
    }

    public String getDetails() {
        return Details;
    }

    public String getDesignationOperation() {
        return DesignationOperation;
    }

    public String getDetailFacture() {
        return DetailFacture;
    }

    public String getDesignationPv() {
        return DesignationPv;
    }

    public String getDisignationVehicul() {
        return DisignationVehicul;
    }

    public String getPlaque() {
        return Plaque;
    }

    public String getCodeChauffeur() {
        return CodeChauffeur;
    }

    public String getPrenoms() {
        return Prenoms;
    }

    public String getNomAgent() {
        return NomAgent;
    }

    public String getPostNom() {
        return PostNom;
    }

    public String getDateOperation() {
        return DateOperation;
    }
}
