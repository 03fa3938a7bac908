/*
 * Robolectric tests of the yearly balance screen for one vehicle, run against an ApiServer that is
 * started before each test and stopped after it. Each test begins with ouvrirBilan, which fetches
 * the vehicles, opens the vehicle list, clicks one row and follows the balance activity it starts
 * until a total is shown. Tests then check the account groups and their totals, the two-date
 * period picker, pull-to-refresh and its failure toast, the search filter, and the drill-down from
 * group to accounts to entries. The default period starts on January 1 of the current year, and
 * the expected labels are built from AN to match.
 */
package com.jalvinex.com.marcelologistics.billan;

import static com.jalvinex.com.marcelologistics.Outils.choisirDate;
import static com.jalvinex.com.marcelologistics.Outils.ligne;
import static com.jalvinex.com.marcelologistics.Outils.suivre;
import static com.jalvinex.com.marcelologistics.Outils.texte;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import com.jalvinex.com.marcelologistics.Outils;
import com.jalvinex.com.marcelologistics.R;
import com.jalvinex.com.marcelologistics.getDataFromDistantServer.getDataaFromDistantServer;
import com.jalvinex.com.marcelologistics.vehicules.listeVehiculesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Year;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class billanActivityTest {

    /**
     * Read from the clock when the class loads, so expected labels such as "DU : " + AN + "-01-01"
     * follow the year in which the tests run.
     */
    private static final int AN = Year.now().getValue();
    private ApiServer serveur;

    @Before
    public void demarrer() throws Exception {
        serveur = Outils.demarrerServeur();
    }

    @After
    public void arreter() {
        serveur.stop();
    }

    /**
     * Counts the adapter's items rather than the laid-out child views, so it reports the filtered
     * or reloaded size even for rows not yet bound.
     */
    private static int lignes(Activity activite) {
        return ((RecyclerView) activite.findViewById(R.id.lv)).getAdapter().getItemCount();
    }

    /**
     * Compares the account, label and total cells of one row by their text; positions follow the
     * adapter's order.
     */
    private static void verifierLigne(Activity activite, int position, String compte, String libelle, String total) {
        View vue = ligne(activite.findViewById(R.id.lv), position);
        assertEquals(compte, texte(vue, R.id.txt_compte));
        assertEquals(libelle, texte(vue, R.id.txt_rubriques));
        assertEquals(total, texte(vue, R.id.txt_charges));
    }

    /**
     * The vehicles are fetched before the list activity starts, so its rows exist when row rangee
     * is clicked; 0 is the first vehicle in server order and 1 the second.
     */
    private static billanActivity ouvrirBilan(int rangee) throws Exception {
        new getDataaFromDistantServer(RuntimeEnvironment.getApplication()).getVehicules();
        listeVehiculesActivity liste = Robolectric.buildActivity(listeVehiculesActivity.class).setup().get();
        ligne(liste.findViewById(R.id.lv), rangee).performClick();
        billanActivity activite = suivre(liste, billanActivity.class);
        // An empty total means the balance has not loaded yet, and callers read rows only after
        // this returns.
        Outils.attendre(() -> !texte(activite, R.id.txt_total_solde).isEmpty());
        return activite;
    }

    @Test
    public void bilanDeLAnneeGroupeParGroupeDeCompteAvecTotaux() throws Exception {
        billanActivity activite = ouvrirBilan(0);
        assertEquals("Camion Mercedes Actros | 1234AB01 | V001", texte(activite, R.id.text_vehicules));
        assertEquals("DU : " + AN + "-01-01", texte(activite, R.id.text_periode));
        // Worked example: 6,000 − 780 − 150 − 581 = 4,489, the total checked below. Group rows
        // keep the server's order, not account-number order, so 61 comes after 66.
        assertEquals(4, lignes(activite));
        verifierLigne(activite, 0, "41", "Clients", "6,000");
        verifierLigne(activite, 1, "60", "Achats et carburant", "-780");
        verifierLigne(activite, 2, "66", "Frais de personnel", "-150");
        verifierLigne(activite, 3, "61", "Entretien et réparations", "-581");
        assertEquals("4,489", texte(activite, R.id.txt_total_solde));
    }

    @Test
    public void periodeChoisieParLesDeuxSelecteursRechargeLeBilan() throws Exception {
        // With the default period, the second vehicle totals 1,870. Widening the period to start
        // in 2019 lowers the total to 1,775 and its fuel group to −305.
        billanActivity activite = ouvrirBilan(1);
        assertEquals("1,870", texte(activite, R.id.txt_total_solde));

        // The picker opens from the third child of the start label's parent, so reordering that
        // row's views breaks this click. The first choisirDate sets the start and the second sets
        // the end.
        TextView debut = activite.findViewById(R.id.text_periode);
        ((ViewGroup) debut.getParent()).getChildAt(2).performClick();
        choisirDate(2019, 0, 1);
        assertEquals("DU : 2019-01-01", debut.getText().toString());
        choisirDate(AN, 11, 31);
        // The start label changes at once, but the total comes from a reload, so the test waits
        // for it.
        Outils.attendre(() -> texte(activite, R.id.txt_total_solde).equals("1,775"));
        assertEquals("AU : " + AN + "-12-31", texte(activite, R.id.text_periode_deux));
        verifierLigne(activite, 1, "60", "Achats et carburant", "-305");
    }

    @Test
    public void nouvellePeriodeRemplaceLesGroupesALaFinEtActualiserLaGardeOuSignaleLEchec() throws Exception {
        // A period lying wholly in 2019 has no entries for this vehicle, so the list ends empty
        // and the total reads "0".
        billanActivity activite = ouvrirBilan(0);
        TextView debut = activite.findViewById(R.id.text_periode);
        ((ViewGroup) debut.getParent()).getChildAt(2).performClick();
        choisirDate(2019, 0, 1);
        Outils.confirmerDate(2019, 11, 31);
        Outils.attendreFond();
        // The groups shown change only once the load has ended, on the main thread.
        assertEquals(4, lignes(activite));
        Outils.attendre(() -> lignes(activite) == 0);
        assertEquals("0", texte(activite, R.id.txt_total_solde));

        // The refresh reloads with the chosen 2019 period, so the list stays empty instead of
        // returning to the four default groups.
        Outils.tirer(activite.findViewById(R.id.pullToRefresh));
        Outils.attendreFond();
        // Drains pending main-thread work, so a late adapter update would land before the count is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, lignes(activite));

        // With the server down, the refresh ends in the failure toast, and the end-date label
        // keeps the chosen period.
        Outils.couperServeur();
        Outils.tirer(activite.findViewById(R.id.pullToRefresh));
        Outils.attendre(() -> "Echec du chargement des données".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("AU : 2019-12-31", texte(activite, R.id.text_periode_deux));
    }

    @Test
    public void rechercheParGroupeEtRequeteElargieRetrouveLesGroupesCaches() throws Exception {
        billanActivity activite = ouvrirBilan(0);
        assertEquals(4, Outils.lignesPendantLeFiltrage(activite.findViewById(R.id.lv), "fr"));
        SearchView recherche = (SearchView) shadowOf(activite).getOptionsMenu().findItem(R.id.action_recherche).getActionView();
        recherche.setQuery("fr", false);
        // Matching ignores case: "fr" finds only "Frais de personnel".
        Outils.attendre(() -> lignes(activite) == 1);
        verifierLigne(activite, 0, "66", "Frais de personnel", "-150");

        // "r" matches three labels but not "Clients", so the wider query brings back groups that
        // "fr" hid. Each query therefore filters the full list, not the previous result.
        recherche.setQuery("r", false);
        Outils.attendre(() -> lignes(activite) == 3);
    }

    @Test
    public void ligneGroupeOuvreSesComptesEtLigneCompteSesEcritures() throws Exception {
        billanActivity bilan = ouvrirBilan(0);
        // Row 1 is group 60. Its screen lists two accounts, −700 and −80, which sum to the −780
        // group total. It formats that total as "-780.0   $", where the list showed "-780".
        ligne(bilan.findViewById(R.id.lv), 1).performClick();
        bilanGroupCompteActivity groupe = suivre(bilan, bilanGroupCompteActivity.class);
        assertEquals("60", texte(groupe, R.id.txt_groupeee));
        assertEquals("-780.0   $", texte(groupe, R.id.txt_total_solde));
        assertEquals(2, lignes(groupe));
        verifierLigne(groupe, 0, "601000", "Carburant gasoil", "-700");
        verifierLigne(groupe, 1, "602000", "Péages et frais de route", "-80");

        // Opening account 601000 lists its two entries; row 1 is an outflow of 140 dated April 2
        // of the current year.
        ligne(groupe.findViewById(R.id.lv), 0).performClick();
        detailBillanActivity detail = suivre(groupe, detailBillanActivity.class);
        assertEquals("Carburant gasoil", texte(detail, R.id.txt_designation_pvvv));
        assertEquals("-700.0   $", texte(detail, R.id.txt_total_solde));
        assertEquals(2, lignes(detail));
        View ecriture = ligne(detail.findViewById(R.id.lv), 1);
        assertEquals(AN + "-04-02", texte(ecriture, R.id.txt_datee));
        assertEquals("Gasoil", texte(ecriture, R.id.txt_detailll));
        assertEquals("140", texte(ecriture, R.id.txt_sortie));
        assertEquals("Gasoil aller-retour", texte(ligne(detail.findViewById(R.id.lv), 0), R.id.txt_detailll));
    }
}
