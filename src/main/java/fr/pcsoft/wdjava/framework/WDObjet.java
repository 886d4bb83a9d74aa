/*
 * Base of every WLangage value. Subclasses supply getString and, where they hold a number, the
 * numeric getters, while the defaults here parse the text. A wrapper that returns another object
 * from getValeur has its type queries, binary data, assignment and cloning forwarded to that
 * object. Comparisons and + choose numeric or text rules from isNumerique. The typed overloads
 * wrap a Java literal in a WDChaine, WDEntier or WDBooleen before delegating.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;

/**
 * Valeur WLangage : conversions, affectation et opérateurs.
 * Une valeur qui en enveloppe une autre (attribut, rubrique, champ) renvoie celle-ci par getValeur().
 */
public abstract class WDObjet implements ProcedureRef
{
	public abstract String getString();

	/** La valeur portée (this pour une valeur simple). */
	public WDObjet getValeur()
	{
		return this;
	}

	/** Vrai pour une fenêtre qui garde les threads lancés par son code : aucun objet ne le fait ici. */
	public boolean isFenetre()
	{
		return false;
	}

	/** Vrai pour un numérique ou un booléen : les comparaisons se font alors sur les nombres. */
	public boolean isNumerique()
	{
		WDObjet v = getValeur();
		// For a plain value getValeur returns this, so the check gives false instead of recursing
		// forever.
		return v != this && v.isNumerique();
	}

	/** Vrai pour un buffer (données binaires). */
	public boolean isMemoBinaire()
	{
		WDObjet v = getValeur();
		return v != this && v.isMemoBinaire();
	}

	/** Les octets d'un buffer (le texte en ISO-8859-1 pour une autre valeur). */
	public byte[] getDonneeBinaire()
	{
		WDObjet v = getValeur();
		// A value with no binary form falls back to its text encoded as ISO-8859-1.
		return v != this ? v.getDonneeBinaire() : getString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
	}

	/** Vrai pour des données binaires en Unicode : aucun buffer ne l'est. */
	public boolean isUnicode()
	{
		return false;
	}

	public int getInt()
	{
		// Narrows by a cast, so values outside the int range wrap around.
		return (int) getLong();
	}

	public long getLong()
	{
		// The cast truncates toward zero: "3.9" gives 3 and "-3.9" gives -3.
		return (long) getDouble();
	}

	public double getDouble()
	{
		// Accepts a comma as the decimal separator: " 2,5 " parses as 2.5. Empty or unparsable
		// text reads as 0.
		String s = getString().trim().replace(',', '.');
		try
		{
			return s.isEmpty() ? 0 : Double.parseDouble(s);
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	public boolean getBoolean()
	{
		String s = getString().trim();
		// "vrai" and "true" are true in any case. Other text is true only when it parses to a
		// non-zero number, so "faux" and "abc" are false.
		if (s.equalsIgnoreCase("vrai") || s.equalsIgnoreCase("true"))
			return true;
		return getDouble() != 0;
	}

	public void setValeur(WDObjet valeur)
	{
		WDObjet v = getValeur();
		// raiseError throws, so only a wrapper reaches the forwarding call. A plain value must
		// override this to be assignable.
		if (v == this)
			WDErreurManager.raiseError("Affectation impossible.");
		v.setValeur(valeur);
	}

	public void setValeur(String valeur)
	{
		setValeur(new WDChaine(valeur));
	}

	public void setValeur(int valeur)
	{
		setValeur(new WDEntier(valeur));
	}

	public void setValeur(long valeur)
	{
		setValeur(new WDEntier(valeur));
	}

	public void setValeur(boolean valeur)
	{
		setValeur(new WDBooleen(valeur));
	}

	/** Copie indépendante de la valeur. */
	public WDObjet getClone()
	{
		WDObjet v = getValeur();
		// A plain value without its own override is cloned as a WDChaine of its text and loses its
		// type.
		return v != this ? v.getClone() : new WDChaine(getString());
	}

	private static int comparer(WDObjet a, WDObjet b)
	{
		// Numeric if either side is numeric: WDEntier 10 against "9" compares 10.0 with 9.0, while
		// two strings compare as text.
		if (a.isNumerique() || b.isNumerique())
			return Double.compare(a.getDouble(), b.getDouble());
		return a.getString().compareTo(b.getString());
	}

	public boolean opEgal(WDObjet o)
	{
		return comparer(this, o) == 0;
	}

	public boolean opEgal(String s)
	{
		return opEgal(new WDChaine(s));
	}

	public boolean opEgal(int n)
	{
		return opEgal(new WDEntier(n));
	}

	public boolean opEgal(boolean b)
	{
		return opEgal(new WDBooleen(b));
	}

	public boolean opDiff(String s)
	{
		return !opEgal(s);
	}

	public boolean opDiff(int n)
	{
		return !opEgal(n);
	}

	/** Egalité souple : sans tenir compte de la casse ni des espaces qui entourent. */
	public boolean opEgalSouple(String s)
	{
		// Trims both sides before the case-insensitive comparison, so " Abc" equals "abc ".
		return getString().trim().equalsIgnoreCase(s.trim());
	}

	public boolean opSup(WDObjet o)
	{
		return comparer(this, o) > 0;
	}

	public boolean opSup(int n)
	{
		return opSup(new WDEntier(n));
	}

	public boolean opCommencePar(String s)
	{
		return getString().startsWith(s);
	}

	public WDObjet opPlus(WDObjet o)
	{
		// Adds numerically only when both sides are numeric. 2 + true gives a WDEntier 3, and
		// fractions are dropped by getLong. Otherwise the texts are joined, so "2" + 3 gives "23".
		if (isNumerique() && o.isNumerique())
			return new WDEntier(getLong() + o.getLong());
		return new WDChaine(getString() + o.getString());
	}

	public WDObjet opPlus(String s)
	{
		return opPlus(new WDChaine(s));
	}

	public void opInc()
	{
		// Goes through setValeur(long), so a WDChaine holding "5" becomes "6".
		setValeur(getLong() + 1);
	}

	public void opDec()
	{
		setValeur(getLong() - 1);
	}

	/** Partie date (AAAAMMJJ) d'une date-heure. */
	public WDObjet getPartieDate()
	{
		String s = getString();
		// Takes the first 8 characters. Shorter text is returned whole.
		return new WDChaine(s.length() >= 8 ? s.substring(0, 8) : s);
	}

	/** Partie heure (HHMMSSmmm) d'une date-heure. */
	public WDObjet getPartieHeure()
	{
		String s = getString();
		// Everything after the eighth character, or "" when there is nothing after it.
		return new WDChaine(s.length() > 8 ? s.substring(8) : "");
	}

	@Override
	public String toString()
	{
		return getString();
	}
}
