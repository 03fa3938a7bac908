/*
 * Robolectric tests that drive the client list and the account detail screen against a local
 * ApiServer. The server is started before each test and stopped after it. Shared helpers count the
 * adapter rows and compare row texts in a fixed id order. They also open the client list and wait
 * for its three rows, or click a row, follow the started intent and wait until the detail screen
 * shows a total balance. The tests cover reaching the list from home's report dialog, narrowing by
 * search, detail rows sorted by date with a running balance and totals, the operation dialog, an
 * empty period and a failed reload.
 */
package com.jalvinex.com.marcelologistics.Clients;

import static com.jalvinex.com.marcelologistics.Outils.choisirDate;
import static com.jalvinex.com.marcelologistics.Outils.ligne;
import static com.jalvinex.com.marcelologistics.Outils.suivre;
import static com.jalvinex.com.marcelologistics.Outils.texte;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import com.jalvinex.com.marcelologistics.Clients.detailClient.detailClientActivity;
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
public class personnelActivityTest {

    /**
     * The current year, used to build the date expected in the operation dialog.
     */
    private static final int AN = Year.now().getValue();
    private ApiServer serveur;

    @Before
    public void demarrer() throws Exception {
        // demarrerServeur also points "adresseServeur" at this server and resets the database
        // singleton, so each test starts from the same data.
        serveur = Outils.demarrerServeur();
    }

    @After
    public void arreter() {
        serveur.stop();
    }

    private static int lignes(Activity activite) {
        // Reads the adapter's count, so after a search it gives the filtered number of rows.
        return ((RecyclerView) activite.findViewById(R.id.lv)).getAdapter().getItemCount();
    }

    /** Checks a row's account, designation, balance and, for an operation, its in and out amounts. */
    private static void verifierLigne(Activity activite, int position, String... valeurs) {
        View vue = ligne(activite.findViewById(R.id.lv), position);
        // Values are matched to ids in this order, so three values check account, designation and
        // balance, and five add the in and out amounts.
        int[] ids = {R.id.txt_compte, R.id.txt_designation, R.id.txt_solde, R.id.txt_entreee, R.id.txt_sortie};
        for (int i = 0; i < valeurs.length; i++) {
            assertEquals(valeurs[i], texte(vue, ids[i]));
        }
    }

    private static personnelActivity ouvrirClients() throws Exception {
        personnelActivity activite = Robolectric.buildActivity(personnelActivity.class).setup().get();
        // attendre runs the main looper until the background load has published its three rows, or
        // fails after 10 s.
        Outils.attendre(() -> lignes(activite) == 3);
        return activite;
    }

    private static detailClientActivity ouvrirCompte(personnelActivity clients, int rangee) throws Exception {
        ligne(clients.findViewById(R.id.lv), rangee).performClick();
        detailClientActivity activite = suivre(clients, detailClientActivity.class);
        // An empty total means the detail load has not yet published its result.
        Outils.attendre(() -> !texte(activite, R.id.txt_total_solde).isEmpty());
        return activite;
    }

    @Test
    public void clientsListesAvecSoldeRechercheEtLigneOuvreLeCompte() throws Exception {
        // Stores a logged-in user before home is built.
        Outils.connecter();
        home accueil = Robolectric.buildActivity(home.class).setup().get();
        accueil.findViewById(R.id.bouton_menu).performClick();
        accueil.findViewById(R.id.rapport).performClick();
        // The report dialog is the latest one shown; its button starts personnelActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_personnlll).performClick();
        personnelActivity clients = suivre(accueil, personnelActivity.class);
        Outils.attendre(() -> lignes(clients) == 3);
        verifierLigne(clients, 0, "411001", "Client SOCOMI SARL", "3,000");
        // A zero balance is shown as "0", while 3000 appears as "3,000".
        verifierLigne(clients, 1, "411002", "Client Brasserie du Katanga", "0");
        verifierLigne(clients, 2, "411003", "Client Minerais Express", "2,000");

        // The options menu is created through the main looper, so the test waits for it before
        // reaching the search view.
        Outils.attendre(() -> shadowOf(clients).getOptionsMenu() != null);
        ((SearchView) shadowOf(clients).getOptionsMenu().findItem(R.id.action_recherche).getActionView()).setQuery("minerais", true);
        // "minerais" leaves only "Client Minerais Express", which then sits at position 0.
        Outils.attendre(() -> lignes(clients) == 1);
        // The detail total matches the 2,000 balance shown in the list row.
        assertEquals("2,000", texte(ouvrirCompte(clients, 0), R.id.txt_total_solde));
    }

    @Test
    public void compteTrieParDateAvecSoldeCumuleTotauxEtDialogueDOperation() throws Exception {
        detailClientActivity compte = ouvrirCompte(ouvrirClients(), 0);
        assertEquals(3, lignes(compte));
        // Rows come in date order, not by movement number (M001, M021, M012). The first entry of
        // 4,500 gives a running balance of 4,500.
        verifierLigne(compte, 0, "411001", "M001/Transport de 30 t de cuivre", "4,500", "4,500", "0");
        // Out 3,000: 4,500 - 3,000 = 1,500.
        verifierLigne(compte, 1, "411001", "M021/Virement SOCOMI", "1,500", "0", "3,000");
        // In 1,500: 1,500 + 1,500 = 3,000, which is also the final total.
        verifierLigne(compte, 2, "411001", "M012/Transport de matériel minier", "3,000", "1,500", "0");
        // Totals: in 4,500 + 1,500 = 6,000, out 3,000, balance 6,000 - 3,000 = 3,000.
        assertEquals("6,000", texte(compte, R.id.txt_total_entreee));
        assertEquals("3,000", texte(compte, R.id.txt_total_sortie));
        assertEquals("3,000", texte(compte, R.id.txt_total_solde));
        // The empty-list card stays hidden while rows exist.
        assertEquals(View.GONE, compte.findViewById(R.id.card_emptyLiiste).getVisibility());

        ligne(compte.findViewById(R.id.lv), 1).performClick();
        View operation = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The title carries the movement number after "FACTURE  No : ", with two spaces.
        assertEquals("FACTURE  No : M021", texte(operation, R.id.txt_titre_facture));
        assertEquals(AN + "-02-01", texte(operation, R.id.txt_datee));
        assertEquals("Règlement client", texte(operation, R.id.text_details));
        assertEquals("Client SOCOMI SARL", texte(operation, R.id.txt_nom_client));
    }

    @Test
    public void periodeSansMouvementAfficheLaCarteVideEtEchecDuChargementSignale() throws Exception {
        detailClientActivity compte = ouvrirCompte(ouvrirClients(), 0);
        // The third child of the start date's parent is clicked to open the date picker.
        TextView debut = compte.findViewById(R.id.txt_date1);
        ((ViewGroup) debut.getParent()).getChildAt(2).performClick();
        // Months count from 0, so this picks 2019-01-01 as the start.
        choisirDate(2019, 0, 1);
        // Month 11 is December. Confirming without running the looper keeps the reload's result
        // unpublished.
        Outils.confirmerDate(2019, 11, 31);
        // Waits only for the background work, so onPostExecute has not yet run on the main thread.
        Outils.attendreFond();
        // The rows shown change only once the load has ended, on the main thread.
        assertEquals(3, lignes(compte));
        // attendre now runs the looper, which publishes the empty result and shows the card.
        Outils.attendre(() -> compte.findViewById(R.id.card_emptyLiiste).getVisibility() == View.VISIBLE);
        assertEquals("Du : 2019-01-01", debut.getText().toString());
        assertEquals("Au : 2019-12-31", texte(compte, R.id.txt_date2));
        // With no movements, the list's refresh layout is hidden along with its rows.
        assertEquals(View.GONE, compte.findViewById(R.id.pullToRefresh).getVisibility());
        // Totals fall to "0" when the period has no movement.
        assertEquals("0", texte(compte, R.id.txt_total_entreee));

        // From here the detail screen's next load targets a port with no server.
        Outils.couperServeur();
        // tirer runs the refresh listener directly, as a completed pull would.
        Outils.tirer(compte.findViewById(R.id.pullToRefresh));
        Outils.attendre(() -> "Echec du chargement des données".equals(ShadowToast.getTextOfLatestToast()));
    }
}
