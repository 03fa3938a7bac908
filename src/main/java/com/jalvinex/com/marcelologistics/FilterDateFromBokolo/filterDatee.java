/*
 * Wraps one yyyy-MM-dd string and compares it with others by parsed year, month and day, with the
 * same rules as Mouvement but without a label or toString. Parsing of the held date happens once
 * in the constructor. Every comparison parses its argument again at the same fixed offsets, so
 * both strings must use the same layout.
 */
package com.jalvinex.com.marcelologistics.FilterDateFromBokolo;

public class filterDatee {

    private String mDate;
    private double mYear;
    private double mMonth;
    private double mDay;

    public filterDatee(String date) {
        this.mDate = date;
        // Characters 0–4, 5–7 and 8 to the end become year, month and day. A string that is too
        // short or not numeric makes construction throw.
        this.mYear = Double.parseDouble(date.substring(0, 4));
        this.mMonth = Double.parseDouble(date.substring(5, 7));
        this.mDay = Double.parseDouble(date.substring(8));
    }

    public String getDate() {
        return this.mDate;
    }

    public boolean estInferieur(String date) {
        double year = Double.parseDouble(date.substring(0, 4));
        double month = Double.parseDouble(date.substring(5, 7));
        double day = Double.parseDouble(date.substring(8));
        // Example: a held "2019-04-10" against "2019-04-11" has equal years and equal months, then
        // 10 < 11, so it returns true. Against "2019-04-10" it returns false.
        if (this.mYear < year)
            return true;
        else if (this.mYear == year) {
            if (this.mMonth < month)
                return true;
            else if (this.mMonth == month) {
                if (this.mDay < day)
                    return true;
                else
                    return false;
            } else
                return false;
        } else
            return false;
    }

    public boolean estSuperieur(String date) {
        double year = Double.parseDouble(date.substring(0, 4));
        double month = Double.parseDouble(date.substring(5, 7));
        double day = Double.parseDouble(date.substring(8));
        if (this.mYear > year)
            return true;
        else if (this.mYear == year) {
            if (this.mMonth > month)
                return true;
            else if (this.mMonth == month) {
                // Here an equal date counts as superior because of >=, while estInferieur returns
                // false for it. So the two methods are not mirror images on equality.
                if (this.mDay >= day)
                    return true;
                else
                    return false;
            } else
                return false;
        } else
            return false;
    }

    public boolean estEgale(String date) {
        double year = Double.parseDouble(date.substring(0, 4));
        double month = Double.parseDouble(date.substring(5, 7));
        double day = Double.parseDouble(date.substring(8));
        // The exact == on doubles holds because every part is parsed from whole-number text.
        if (this.mYear == year && this.mMonth == month && this.mDay == day)
            return true;
        else
            return false;
    }
}
