/*
 * Robolectric tests of the login screen against a local ApiServer. Correct credentials store the
 * user's name, role and connected flag, then start home. A wrong password shows a failure toast
 * and stores nothing. An empty field is flagged on the field itself and no request is made. The
 * server dialog shows the stored address and saves a new one.
 */
package com.jalvinex.com.marcelologistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvinex.com.marcelologistics.home.home;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Restarted before and stopped after each test, so tests do not share a port.
     */
    private ApiServer serveur;
    private MainActivity activite;

    @Before
    public void demarrer() throws Exception {
        serveur = Outils.demarrerServeur();
        // Built after the server so that its stored address is already in the preferences.
        activite = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void arreter() {
        serveur.stop();
    }

    private void saisir(String nom, String motPasse) {
        ((EditText) activite.findViewById(R.id.ed_username)).setText(nom);
        ((EditText) activite.findViewById(R.id.ed_password)).setText(motPasse);
        // Calls the login handler directly with no view, as the button would.
        activite.loginClick(null);
    }

    @Test
    public void connexionReussieStockeUtilisateurEtOuvreHome() throws Exception {
        saisir("admin", "admin123");
        // Login completes asynchronously, so the test waits for the started intent before reading
        // it.
        Outils.attendre(() -> shadowOf(activite).peekNextStartedActivity() != null);
        Intent suivante = shadowOf(activite).getNextStartedActivity();
        assertEquals(home.class.getName(), suivante.getComponent().getClassName());
        assertEquals("Marie Kalala", Outils.preferences().getString("DesignationUt", ""));
        assertEquals("Administrateur", Outils.preferences().getString("FonctionUt", ""));
        // The connected flag is stored as the exact string "truee", and the test compares it as
        // stored.
        assertEquals("truee", Outils.preferences().getString("isConnected", ""));
    }

    @Test
    public void mauvaisMotDePasseAfficheEchecSansRienStocker() throws Exception {
        saisir("admin", "faux");
        Outils.attendre(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Echec de connexion, mot de passe ou nom d'utilisateur incorrect", ShadowToast.getTextOfLatestToast());
        // A failed login must leave no connected flag behind.
        assertFalse(Outils.preferences().contains("isConnected"));
        assertNull(shadowOf(activite).getNextStartedActivity());
    }

    @Test
    public void champVideSignaleSansRequete() {
        // The password is empty, so validation stops the login before any request is sent.
        saisir("admin", "");
        EditText motPasse = activite.findViewById(R.id.ed_password);
        assertNotNull(motPasse.getError());
        // The progress bar stays hidden, which shows that no request was started.
        assertEquals(View.GONE, activite.findViewById(R.id.progressBar).getVisibility());
        // The filled username field gets no error; only the empty field is flagged.
        assertNull(((EditText) activite.findViewById(R.id.ed_username)).getError());
    }

    @Test
    public void dialogueServeurStockeAdresseSaisie() {
        shadowOf(activite).clickMenuItem(R.id.action_serveur);
        Dialog affiche = ShadowDialog.getLatestDialog();
        EditText adresse = affiche.findViewById(R.id.ed_adresse_serveur);
        // The dialog opens prefilled with the address demarrerServeur stored.
        assertEquals(Outils.preferences().getString("adresseServeur", ""), adresse.getText().toString());
        adresse.setText("127.0.0.1:9000");
        ((TextView) affiche.findViewById(R.id.btn_conf_serveur)).performClick();
        assertEquals("127.0.0.1:9000", Outils.preferences().getString("adresseServeur", ""));
        // Confirming saves the address and closes the dialog.
        assertFalse(affiche.isShowing());
    }
}
