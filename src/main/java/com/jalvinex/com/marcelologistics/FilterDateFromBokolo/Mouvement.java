/*
 * Holds a dated entry with a label and compares its date with other yyyy-MM-dd strings. The
 * constructor parses year, month and day once into doubles. Each comparison method parses its
 * argument the same way, then checks year, then month, then day, so both strings must share that
 * layout.
 */
package com.jalvinex.com.marcelologistics.FilterDateFromBokolo;

public class Mouvement
{
	private String mDate;
	private String motif;
	private double mYear;
	private double mMonth;
	private double mDay;
	
	public Mouvement(String date, String motif)
	{
    	this.mDate = date;
    	this.motif = motif;
		// The offsets are fixed: for "2019-04-10", 0–4 gives 2019, 5–7 gives 4 and 8 onward gives
		// 10. A shorter or non-numeric string makes the constructor throw.
		this.mYear = Double.parseDouble(date.substring(0, 4));
		this.mMonth = Double.parseDouble(date.substring(5, 7));
		this.mDay = Double.parseDouble(date.substring(8));
	}

	public String getDate()
	{
		return this.mDate;
	}
	
	public String getMotif(){
		return this.motif;
	}
	
	@Override
	public String toString()
	{
		return this.mDate+" : "+this.motif;
	}
	
	public boolean estInferieur(String date)
	{
		double year = Double.parseDouble(date.substring(0, 4));
		double month = Double.parseDouble(date.substring(5, 7));
		double day = Double.parseDouble(date.substring(8));
		if (this.mYear < year)
			return true;
		else if (this.mYear == year)
		{
			// This is reached only when the years are equal, and a later month returns false
			// without looking at days.
			if (this.mMonth < month)
				return true;
			else if (this.mMonth == month)
			{
				if (this.mDay < day)
					return true;
				else
					return false;
			}
			else
				return false;
		}
		else
			return false;
	}	
	
	public boolean estSuperieur(String date)
	{
		double year = Double.parseDouble(date.substring(0, 4));
		double month = Double.parseDouble(date.substring(5, 7));
		double day = Double.parseDouble(date.substring(8));
		if (this.mYear > year)
			return true;
		else if (this.mYear == year)
		{
			if (this.mMonth > month)
				return true;
			else if (this.mMonth == month)
			{
				// This uses >=, so an equal date returns true here while estInferieur stays
				// strict. estEgale matches only when all three parts are equal.
				if (this.mDay >= day)
					return true;
				else
					return false;
			}
			else
				return false;
		}
		else
			return false;
	}

	public boolean estEgale(String date)
	{
		double year = Double.parseDouble(date.substring(0, 4));
		double month = Double.parseDouble(date.substring(5, 7));
		double day = Double.parseDouble(date.substring(8));
		if (this.mYear == year && this.mMonth == month && this.mDay == day)
			return true;
		else
			return false;
   }
}
