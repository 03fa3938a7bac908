package com.jalvinex.com.marcelologistics.mes_classes;

import java.util.Calendar;

/**
 * Bornes de la periode par defaut (l'annee en cours), au format yyyy-MM-dd des URL de l'api.
 */
public class date_du_jour {

    public String getFistDayOfTheCurrentYears() {
        return Calendar.getInstance().get(Calendar.YEAR) + "-01-01";
    }

    public String getFistDayOfTheNextYears() {
        return (Calendar.getInstance().get(Calendar.YEAR) + 1) + "-01-01";
    }
}
