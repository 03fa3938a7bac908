/*
 * Robolectric tests of the work-order screen, reached from the home menu after an ApiServer starts
 * and Outils.connecter runs. The screen holds two fragments, one for orders in progress and one
 * for validated orders, and setup waits until both exist and both spinners have stopped. Helpers
 * find a tab by fragment class and read its rows as "|"-joined strings. Tests check each tab
 * before and after pull-to-refresh, and the detail screen that a row opens.
 */
package com.jalvinex.com.marcelologistics.ordreTravaill;

import static com.jalvinex.com.marcelologistics.Outils.ligne;
import static com.jalvinex.com.marcelologistics.Outils.suivre;
import static com.jalvinex.com.marcelologistics.Outils.texte;
import static com.jalvinex.com.marcelologistics.Outils.tirer;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvinex.com.marcelologistics.Outils;
import com.jalvinex.com.marcelologistics.R;
import com.jalvinex.com.marcelologistics.home.home;
import com.jalvinex.com.marcelologistics.planVoyage.planVoyageDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Year;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class odreTravailActivyTest {

    /**
     * Read from the clock, so expected dates follow the year in which the tests run.
     */
    private static final String ANNEE = String.valueOf(Year.now().getValue());
    private ApiServer serveur;
    private odreTravailActivy ordres;

    @Before
    public void ouvrirDepuisHome() throws Exception {
        serveur = Outils.demarrerServeur();
        Outils.connecter();
        home accueil = Robolectric.buildActivity(home.class).setup().get();
        accueil.findViewById(R.id.bouton_menu).performClick();
        accueil.findViewById(R.id.ordretravail).performClick();
        ordres = suivre(accueil, odreTravailActivy.class);
        // The fragment count is tested first, so onglet runs only once two fragments are attached
        // and does not throw while the screen is still being built.
        Outils.attendre(() -> ordres.getSupportFragmentManager().getFragments().size() == 2
                && !tirette(onglet(fragment_en_cours.class)).isRefreshing()
                && !tirette(onglet(fragment_valider.class)).isRefreshing());
    }

    @After
    public void arreter() {
        serveur.stop();
    }

    @Test
    public void chaqueOngletNeMontreQueLesOrdresDeSonEtatMemeApresActualisation() throws Exception {
        Fragment enCours = onglet(fragment_en_cours.class);
        Fragment valider = onglet(fragment_valider.class);
        // Each tab shows only orders in its own state: three "En cours ..." and two "Valider ...",
        // each list in ascending date order for these data.
        List<String> attenduEnCours = List.of(
                ANNEE + "-03-12|V003|Pompe à injection|Réparation de la pompe à injection|En cours ...",
                ANNEE + "-04-08|V004|Pneus arrière|Changement des deux pneus arrière|En cours ...",
                ANNEE + "-05-03|V001|Révision générale|Révision des 100 000 km|En cours ...");
        List<String> attenduValider = List.of(
                ANNEE + "-01-20|V001|Vidange moteur|Vidange et remplacement des filtres|Valider ...",
                ANNEE + "-02-18|V002|Freins avant|Remplacement des plaquettes de frein|Valider ...");
        assertEquals(attenduEnCours, lignes(enCours));
        assertEquals(attenduValider, lignes(valider));

        // Both tabs refresh together, and the unchanged lists afterwards show that a reload
        // neither mixes the states nor repeats rows.
        tirer(tirette(enCours));
        tirer(tirette(valider));
        Outils.attendre(() -> !tirette(enCours).isRefreshing() && !tirette(valider).isRefreshing());
        assertEquals(attenduEnCours, lignes(enCours));
        assertEquals(attenduValider, lignes(valider));
    }

    @Test
    public void ligneOuvreSonDetailAvecSesDepensesSonTotalEtSansFacture() throws Exception {
        // A work order opens the same detail activity as a travel plan, here for V003 over March
        // 12 to 20 of the current year.
        ligne(liste(onglet(fragment_en_cours.class)), 0).performClick();
        planVoyageDetailActivity detail = suivre(ordres, planVoyageDetailActivity.class);
        Outils.attendre(() -> !((SwipeRefreshLayout) detail.findViewById(R.id.pullToRefresh)).isRefreshing());

        assertEquals("V003 | Camion-citerne Scania R420", texte(detail, R.id.txt_vehiculess));
        assertEquals("Didier Ngoy", texte(detail, R.id.txt_chauffeur));
        assertEquals(ANNEE + "-03-12 - " + ANNEE + "-03-20", texte(detail, R.id.txt_dateee));
        RecyclerView depenses = detail.findViewById(R.id.lv);
        assertEquals(2, depenses.getAdapter().getItemCount());
        assertEquals("Pompe à injection reconditionnée", texte(ligne(depenses, 0), R.id.txt_detaill));
        assertEquals("60", texte(ligne(depenses, 1), R.id.txt_couleur));
        // The two expenses total 910.0, shown with one decimal and a "  $" suffix. The invoice
        // button is gone for a work order.
        assertEquals("910.0  $", texte(detail, R.id.txt_totall));
        assertEquals(View.GONE, detail.findViewById(R.id.fb_prin_facture).getVisibility());
    }

    /**
     * Searches the fragments attached to the activity by type. When none matches, an
     * AssertionError stops the test with the missing class name.
     */
    private Fragment onglet(Class<? extends Fragment> type) {
        for (Fragment f : ordres.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * getView is null until the fragment has created its view, so these helpers suit attached tabs
     * only.
     */
    private static SwipeRefreshLayout tirette(Fragment onglet) {
        return onglet.getView().findViewById(R.id.pullToRefresh);
    }

    private static RecyclerView liste(Fragment onglet) {
        return onglet.getView().findViewById(R.id.lv);
    }

    /** Each row as date|vehicle|designation|description|state. */
    private static List<String> lignes(Fragment onglet) {
        RecyclerView rv = liste(onglet);
        List<String> lignes = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            lignes.add(texte(ligne(rv, i), R.id.txt_date, R.id.text_code_vehicules, R.id.description_ot,
                    R.id.txt_reference, R.id.observation));
        }
        return lignes;
    }
}
