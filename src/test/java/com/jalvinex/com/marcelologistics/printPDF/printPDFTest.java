package com.jalvinex.com.marcelologistics.printPDF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class printPDFTest {

    @Test
    public void ecritLaFactureAvecTitreDateEtTexte() throws Exception {
        printPDF pdf = new printPDF("Facture PV001", "Transport de 30 t de cuivre : 4580.0", "2024-01-15");
        assertTrue(pdf.write("PV001", "", "Marie Kalala"));
        File fichier = new File(Environment.getExternalStorageDirectory(), "FleetDemo/Facture/PV001.pdf");
        PdfReader lecteur = new PdfReader(fichier.getPath());
        String texte = PdfTextExtractor.getTextFromPage(lecteur, 1);
        assertEquals("Marie Kalala", lecteur.getInfo().get("Author"));
        lecteur.close();
        assertTrue(texte, texte.contains("Facture PV001 du 2024-01-15"));
        assertTrue(texte, texte.contains("Transport de 30 t de cuivre : 4580.0"));
    }
}
