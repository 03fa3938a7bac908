package com.jalvinex.com.marcelologistics.rapports;

import static com.jalvinex.com.marcelologistics.Outils.choisirDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalvinex.com.marcelologistics.DAO.vehiculesObject;
import com.jalvinex.com.marcelologistics.Outils;
import com.jalvinex.com.marcelologistics.R;
import com.jalvinex.com.marcelologistics.billan.billanActivity;
import com.jalvinex.com.marcelologistics.getDataFromDistantServer.getDataaFromDistantServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Year;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class rapportActivityTest {

    private ApiServer serveur;
    private rapportActivity activite;

    @Before
    public void demarrer() throws Exception {
        serveur = Outils.demarrerServeur();
        new getDataaFromDistantServer(RuntimeEnvironment.getApplication()).getVehicules();
        activite = Robolectric.buildActivity(rapportActivity.class).setup().get();
    }

    @After
    public void arreter() {
        serveur.stop();
    }

    private static void choisir(Spinner liste, int position) {
        liste.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ends a touch on the date field at x, the field being 600 px wide. */
    private static void toucher(EditText champ, float x) {
        int cote = MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY);
        champ.measure(cote, cote);
        champ.layout(0, 0, 600, 600);
        long t = SystemClock.uptimeMillis();
        champ.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 60, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listesDeroulantesRempliesDepuisSqliteSeSuiventEtBoutonOuvreLeBilan() {
        Spinner vehicules = activite.findViewById(R.id.spn_vehicules);
        Spinner plaques = activite.findViewById(R.id.spn_plaque);
        assertEquals(4, vehicules.getCount());
        assertEquals("Camion Mercedes Actros", vehicules.getItemAtPosition(0).toString());
        assertEquals("3456GH04", plaques.getItemAtPosition(3).toString());

        choisir(plaques, 2);
        assertEquals(2, vehicules.getSelectedItemPosition());
        choisir(vehicules, 1);
        assertEquals(1, plaques.getSelectedItemPosition());

        EditText fin = activite.findViewById(R.id.ed_date_fin);
        ViewGroup ecran = (ViewGroup) fin.getParent();
        ecran.getChildAt(ecran.getChildCount() - 1).performClick();
        Intent suivante = shadowOf(activite).getNextStartedActivity();
        assertEquals(billanActivity.class.getName(), suivante.getComponent().getClassName());
        vehiculesObject vehicule = (vehiculesObject) suivante.getSerializableExtra("myObject");
        assertEquals("V002", vehicule.getCodeVehicule());
        assertEquals("5678CD02", vehicule.getPlaque());
    }

    @Test
    public void iconeDroiteDuChampDateOuvreUnSelecteurQuiLeRemplit() {
        EditText debut = activite.findViewById(R.id.ed_date_debut);
        toucher(debut, 20);
        assertNull(ShadowDialog.getLatestDialog());

        toucher(debut, 590);
        int an = Year.now().getValue();
        choisirDate(an, 2, 1);
        assertEquals(an + "-03-01", debut.getText().toString());
    }
}
