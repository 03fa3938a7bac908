/*
 * Robolectric tests of the travel-plan list, opened from the home menu after an ApiServer starts
 * and Outils.connecter runs; setup waits for the list's spinner to stop. Tests check the row
 * fields, the search filter, row background colours, the detail screen a row opens with its
 * expenses and total, the invoice dialog opened from that detail, and a refresh of the detail
 * after the invoice closes, including with the server down. ouvrirDetailPV001 and ouvrirFacture
 * are the shared paths to the detail and the invoice, and each returns only after its own spinner
 * stops.
 */
package com.jalvinex.com.marcelologistics.planVoyage;

import static com.jalvinex.com.marcelologistics.Outils.ligne;
import static com.jalvinex.com.marcelologistics.Outils.suivre;
import static com.jalvinex.com.marcelologistics.Outils.texte;
import static com.jalvinex.com.marcelologistics.Outils.tirer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;

import com.jalvinex.com.marcelologistics.Outils;
import com.jalvinex.com.marcelologistics.R;
import com.jalvinex.com.marcelologistics.home.home;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Year;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class planVoyageActivityNoTabsTest {

    /**
     * Read from the clock, so expected dates follow the year in which the tests run.
     */
    private static final String ANNEE = String.valueOf(Year.now().getValue());
    private ApiServer serveur;
    private planVoyageActivityNoTabs plans;
    /**
     * Looked up once in setup. The same RecyclerView is read again after each query, because only
     * its adapter's count changes.
     */
    private RecyclerView liste;

    @Before
    public void ouvrirDepuisHome() throws Exception {
        serveur = Outils.demarrerServeur();
        Outils.connecter();
        home accueil = Robolectric.buildActivity(home.class).setup().get();
        accueil.findViewById(R.id.bouton_menu).performClick();
        accueil.findViewById(R.id.planvoyage).performClick();
        plans = suivre(accueil, planVoyageActivityNoTabs.class);
        liste = plans.findViewById(R.id.lv);
        SwipeRefreshLayout tirette = plans.findViewById(R.id.pullToRefresh);
        Outils.attendre(() -> !tirette.isRefreshing());
    }

    @After
    public void arreter() {
        serveur.stop();
    }

    @Test
    public void listeLesPlansAvecVehiculeEntreesEtFacture() {
        assertEquals(4, liste.getAdapter().getItemCount());
        // The fields are read in the order of the "|"-joined expected strings below.
        int[] champs = {R.id.txt_designation, R.id.txt_couleur, R.id.txt_plaque_vehicules,
                R.id.text_designation_vehicules, R.id.txt_factureee, R.id.txt_datee};
        assertEquals("Transport cuivre Lubumbashi - Kolwezi|V001|1234AB01|4,500|4580.0|" + ANNEE + "-01-15",
                texte(ligne(liste, 0), champs));
        assertEquals("Transport gasoil Kasumbalesa|V003|9012EF03|3,000|3000.0|" + ANNEE + "-03-05",
                texte(ligne(liste, 2), champs));
        // The fourth plan has no invoice, so its invoice field is empty. The first plan's invoice
        // of 4580.0 exceeds its 4,500 entries and equals the grand total of 4,580 in the invoice
        // dialog.
        assertEquals("Transport matériel Kipushi|V001|1234AB01|1,500||" + ANNEE + "-04-02",
                texte(ligne(liste, 3), champs));
    }

    @Test
    public void rechercheRestreintSansCasseEtEffacerRestaure() throws Exception {
        SearchView recherche = (SearchView) shadowOf(plans).getOptionsMenu().findItem(R.id.action_recherche).getActionView();
        // Passing true submits the query. "v001" matches code V001 despite the case, leaving the
        // first and fourth plans.
        recherche.setQuery("v001", true);
        Outils.attendre(() -> liste.getAdapter().getItemCount() == 2);
        assertEquals("Transport cuivre Lubumbashi - Kolwezi", texte(ligne(liste, 0), R.id.txt_designation));
        assertEquals("Transport matériel Kipushi", texte(ligne(liste, 1), R.id.txt_designation));

        // The next query searches the full list again, so it finds a plan the first one hid.
        recherche.setQuery("scania", true);
        Outils.attendre(() -> liste.getAdapter().getItemCount() == 1);
        assertEquals("Transport gasoil Kasumbalesa", texte(ligne(liste, 0), R.id.txt_designation));

        // An empty query brings back all four plans in their first order, including the second
        // plan, which both earlier queries hid.
        recherche.setQuery("", true);
        Outils.attendre(() -> liste.getAdapter().getItemCount() == 4);
        assertEquals("Livraison boissons Likasi", texte(ligne(liste, 1), R.id.txt_designation));
    }

    @Test
    public void planNonFactureEnCouleurAlerteEtPlansFacturesGardentLeurRayure() {
        // Rows 0 to 2 alternate grey and white by position. The fourth, unbilled row takes the
        // alert colour instead of its stripe.
        assertEquals(couleur(R.color.grayColor), fond(ligne(liste, 0)));
        assertEquals(couleur(R.color.white), fond(ligne(liste, 1)));
        assertEquals(couleur(R.color.grayColor), fond(ligne(liste, 2)));
        assertEquals(couleur(R.color.colorAlereRendement), fond(ligne(liste, 3)));
    }

    @Test
    public void ligneOuvreSonDetailAvecSesDepensesEtLeurTotal() throws Exception {
        planVoyageDetailActivity detail = ouvrirDetailPV001();
        assertEquals("V001 | Camion Mercedes Actros", texte(detail, R.id.txt_vehiculess));
        assertEquals("Joseph Mbuyi Kasongo", texte(detail, R.id.txt_chauffeur));
        RecyclerView depenses = detail.findViewById(R.id.lv);
        assertEquals(4, depenses.getAdapter().getItemCount());
        int[] champs = {R.id.txt_detaill, R.id.txt_designation, R.id.txt_datee, R.id.txt_couleur};
        // Row 0 is the client line of 4,500. With the three other expenses, the detail total is
        // 5290.0, shown with one decimal and a "  $" suffix unlike the list's "4,500".
        assertEquals("Transport de 30 t de cuivre|411001|Client SOCOMI SARL|4,500", texte(ligne(depenses, 0), champs));
        assertEquals("Péage de Kolwezi|602000|Péages et frais de route|80", texte(ligne(depenses, 2), champs));
        assertEquals("5290.0  $", texte(detail, R.id.txt_totall));
    }

    @Test
    public void factureEnTeteDeSaPremiereLigneEtTotalGeneral() throws Exception {
        // The invoice is a Dialog, so its fields are read from its window's decor view rather than
        // from the activity.
        View facture = ouvrirFacture(ouvrirDetailPV001()).getWindow().getDecorView();
        assertEquals("FACTURE NUM : F001", texte(facture, R.id.txt_titre_facture));
        assertEquals(ANNEE + "-01-18", texte(facture, R.id.txt_datee));
        assertEquals("411001", texte(facture, R.id.txt_compte_client));
        assertEquals("Client SOCOMI SARL", texte(facture, R.id.txt_nom_client));
        assertEquals("Camion Mercedes Actros / Mbuyi", texte(facture, R.id.txt_vehicule));
        assertEquals("Transport cuivre Lubumbashi - Kolwezi", texte(facture, R.id.txt_pvvv));
        // Two invoice lines make the grand total 4,580, the same amount as the 4580.0 shown on the
        // list row.
        assertEquals(2, ((RecyclerView) facture.findViewById(R.id.lv)).getAdapter().getItemCount());
        assertEquals("4,580", texte(facture, R.id.txt_totalllll_general));
    }

    @Test
    public void actualiserLeDetailApresLaFactureArreteSonSpinnerEtGardeLaListe() throws Exception {
        planVoyageDetailActivity detail = ouvrirDetailPV001();
        Dialog facture = ouvrirFacture(detail);
        // Back closes only the dialog, so the detail activity stays open to be refreshed.
        facture.onBackPressed();
        assertFalse(facture.isShowing());

        SwipeRefreshLayout tirette = detail.findViewById(R.id.pullToRefresh);
        tirer(tirette);
        // After the invoice has been open, a refresh must still stop its spinner and reload the
        // same four expenses and total.
        Outils.attendre(() -> !tirette.isRefreshing());
        RecyclerView depenses = detail.findViewById(R.id.lv);
        assertEquals(4, depenses.getAdapter().getItemCount());
        assertEquals("Prime de route du chauffeur", texte(ligne(depenses, 3), R.id.txt_detaill));
        assertEquals("5290.0  $", texte(detail, R.id.txt_totall));

        // With the server down, the refresh shows the failure toast and keeps the rows and total
        // already on screen.
        Outils.couperServeur();
        tirer(tirette);
        Outils.attendre(() -> "Echec du chargement des données".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, depenses.getAdapter().getItemCount());
        assertEquals("5290.0  $", texte(detail, R.id.txt_totall));
    }

    /**
     * Always opens row 0, the plan whose invoice is F001, and waits for the detail's own spinner
     * before returning.
     */
    private planVoyageDetailActivity ouvrirDetailPV001() throws Exception {
        ligne(liste, 0).performClick();
        planVoyageDetailActivity detail = suivre(plans, planVoyageDetailActivity.class);
        SwipeRefreshLayout tirette = detail.findViewById(R.id.pullToRefresh);
        Outils.attendre(() -> !tirette.isRefreshing());
        return detail;
    }

    /**
     * Takes the latest dialog shown as the invoice opened by the button. It returns once that
     * dialog's spinner stops, so its rows and total are loaded.
     */
    private static Dialog ouvrirFacture(planVoyageDetailActivity detail) throws Exception {
        detail.findViewById(R.id.fb_prin_facture).performClick();
        Dialog facture = ShadowDialog.getLatestDialog();
        SwipeRefreshLayout tirette = facture.findViewById(R.id.pullToRefresh);
        Outils.attendre(() -> !tirette.isRefreshing());
        return facture;
    }

    /**
     * Resolves a colour resource to its int value, so it compares directly with what fond returns.
     */
    private int couleur(int id) {
        return plans.getResources().getColor(id);
    }

    /**
     * Works only while the row background is a ColorDrawable; any other drawable type makes the
     * cast throw.
     */
    private static int fond(View ligne) {
        return ((ColorDrawable) ligne.getBackground()).getColor();
    }
}
