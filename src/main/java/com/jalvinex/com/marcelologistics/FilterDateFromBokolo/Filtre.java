package com.jalvinex.com.marcelologistics.FilterDateFromBokolo;

import java.util.ArrayList;
import java.util.Iterator;

public class Filtre {

    public static void main(String[] args) {
        ArrayList liste = new ArrayList();
        String[] s = {
                "2019-04-10", "2019-04-10", "2019-04-10", "2008-05-24", "2009-09-28",
                "2003-09-05", "2005-07-15", "1984-08-12", "2014-01-02", "1960-06-30",
                "1971-04-19", "2018-07-27", "2012-07-02", "2008-03-20", "1997-05-17",
                "2017-05-01", "2015-04-16", "2005-04-02"
        }; // Tableau de date au format chaine à caractère
        // i is advanced only by the ++i inside the call below, so motifs count from 1: s[0]
        // becomes "Mouvement_1".
        for (int i = 0; i < s.length;) // Boucle parcourant le tableau de date...
        {
            liste.add(new Mouvement(s[i], "Mouvement_" + ++i)); // Ajoute un Mouvement à la liste
        }
        // The list is a raw ArrayList, so every element must be a Mouvement or the cast in next()
        // fails.
        for (Iterator<Mouvement> it = liste.iterator(); it.hasNext();) // Parcours la liste à l'aide d'un iterateur...
        {
            Mouvement m = it.next(); // Représente un objet de la liste
            if (m.estInferieur("2019-04-11") && !m.estInferieur("2019-04-11")
                    || m.estEgale("2019-04-11") || m.estEgale("2019-04-11")) // Si l'objet correspond à la date
            {
                System.out.println(m + ", "); // Affiche l'objet
            }
        }
    }
}
