/*
 * Date-time kept as a plain digit string, so comparing the strings orders them in time.
 */
package fr.pcsoft.wdjava.framework;

/**
 * Date-heure WLangage, gardée sous la forme AAAAMMJJHHMMSSmmm (l'ordre du texte est celui du temps).
 */
public class WDDateHeure extends WDChaine
{
	public WDDateHeure()
	{
		super("");
	}

	public WDDateHeure(String valeur)
	{
		super(valeur);
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		// Keeps only the digits on assignment: "12:30:00" becomes "123000".
		m_valeur = valeur.getString().replaceAll("[^0-9]", "");
	}

	@Override
	public WDObjet getClone()
	{
		return new WDDateHeure(m_valeur);
	}
}
