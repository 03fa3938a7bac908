/*
 * Checks Mouvement's date comparisons against yyyy-MM-dd strings. estInferieur is strict, while
 * estSuperieur and estEgale both hold on the same date. The year is compared before the month, and
 * the month before the day.
 */
package com.jalvinex.com.marcelologistics.FilterDateFromBokolo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MouvementTest {

    @Test
    public void comparaisonsStrictesInclusivesEtAnneeAvantMoisAvantJour() {
        // M026 of the sample movements
        Mouvement m = new Mouvement("2019-11-20", "Gasoil (ancien exercice)");
        // On the same day, estInferieur is false while estSuperieur is true, so estSuperieur
        // behaves as "on or after".
        assertFalse(m.estInferieur("2019-11-20"));
        assertTrue(m.estSuperieur("2019-11-20"));
        assertTrue(m.estEgale("2019-11-20"));

        assertTrue(m.estInferieur("2019-11-21"));
        assertFalse(m.estSuperieur("2019-11-21"));
        assertFalse(m.estEgale("2019-11-21"));

        assertTrue(m.estInferieur("2020-01-01"));
        assertFalse(m.estSuperieur("2020-01-01"));
        // 2019-11-20 is before 2019-12-01 even though day 20 is greater than day 1, because the
        // month decides first.
        assertTrue(m.estInferieur("2019-12-01"));
        assertFalse(m.estSuperieur("2019-12-01"));

        assertTrue(m.estSuperieur("2018-12-31"));
        assertFalse(m.estInferieur("2018-12-31"));
        // 2019-11-20 is after 2019-10-31 even though day 20 is less than 31.
        assertTrue(m.estSuperieur("2019-10-31"));
        assertFalse(m.estInferieur("2019-10-31"));

        // Equality needs all three parts to match; a different year or month alone is enough to
        // fail.
        assertFalse(m.estEgale("2018-11-20"));
        assertFalse(m.estEgale("2019-10-20"));
    }
}
