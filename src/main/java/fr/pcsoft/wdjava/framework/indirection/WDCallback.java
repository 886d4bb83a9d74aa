/*
 * Finds a public static method of a generated project class by its "Class.procedure" name and
 * calls it through reflection. chercherProcedure resolves the class under the project's root
 * package plus ".wdgen". It then picks the first method with a matching name and parameter count
 * whose parameters all accept a WDObjet, and wraps it. executerProcedureCallback calls it with no
 * target object.
 */
package fr.pcsoft.wdjava.framework.indirection;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Procédure globale du projet trouvée par son nom ("Classe.procedure") et appelée par réflexion.
 */
public class WDCallback
{
	private final Method m_methode;

	private WDCallback(Method methode)
	{
		m_methode = methode;
		// Done once here, so later calls to invoke skip the access check.
		m_methode.setAccessible(true);
	}

	/**
	 * La procédure statique publique "Classe.procedure" du paquet wdgen du projet qui reçoit
	 * nbParametres WDObjet ; null si elle n'existe pas.
	 */
	public static WDCallback chercherProcedure(String nom, int nbParametres)
	{
		// The last dot separates the class from the procedure: "Classe.proc" gives class Classe
		// and procedure proc. A name with no dot returns null.
		int point = nom.lastIndexOf('.');
		if (point < 0)
			return null;
		Class<?> classe;
		try
		{
			// For example, root "com.app" with "Classe.proc" loads com.app.wdgen.Classe; any dots
			// before the last one become package segments.
			classe = Class.forName(WDProjet.getInstance().getPackageRacine() + ".wdgen." + nom.substring(0, point));
		}
		catch (ClassNotFoundException e)
		{
			return null;
		}
		String procedure = nom.substring(point + 1);
		// getMethods lists only public methods, inherited ones included. Their order is not
		// specified, so when several methods match, which one is returned is not fixed.
		for (Method m : classe.getMethods())
		{
			// The name comparison ignores case.
			if (!Modifier.isStatic(m.getModifiers()) || !m.getName().equalsIgnoreCase(procedure))
				continue;
			Class<?>[] types = m.getParameterTypes();
			boolean bConvient = types.length == nbParametres;
			for (int i = 0; bConvient && i < types.length; i++)
				bConvient = types[i].isAssignableFrom(WDObjet.class);
			if (bConvient)
				return new WDCallback(m);
		}
		return null;
	}

	/** L'objet dont la procédure est une méthode : aucun pour une procédure globale. */
	public WDObjet getInstance()
	{
		return null;
	}

	/**
	 * Exécute la procédure avec ces paramètres et rend sa valeur (null si elle n'en rend pas) ;
	 * une erreur de la procédure sort en InvocationTargetException.
	 */
	public WDObjet executerProcedureCallback(WDObjet[] parametres, int options) throws InvocationTargetException, IllegalAccessException
	{
		// The array is spread out as the arguments, so its length must equal the count used in the
		// search; the target is null because the method is static.
		Object resultat = m_methode.invoke(null, (Object[]) parametres);
		// A void method and a non-WDObjet result both give null.
		return resultat instanceof WDObjet ? (WDObjet) resultat : null;
	}
}
