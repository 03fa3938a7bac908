/*
 * Robolectric test that the package manager resolves the work-order detail activity and that its
 * screen shows the title as the first view of its layout. The title is found by position, as the
 * first child of the view set as content, so placing another view before it breaks the test.
 */
package com.jalvinex.com.marcelologistics.ordreTravaill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class detailOrdreTravailActivityTest {

    @Test
    public void ouvreSonEcran() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), detailOrdreTravailActivity.class);
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        detailOrdreTravailActivity activite = Robolectric.buildActivity(detailOrdreTravailActivity.class, intent).setup().get();
        ViewGroup contenu = (ViewGroup) ((ViewGroup) activite.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Détail de l'ordre de travail", ((TextView) contenu.getChildAt(0)).getText().toString());
    }
}
