/*
 * Runs a query described as a tree of nodes. getArbre builds the tree once through initArbre and
 * lets each node declare its output columns and parameters. versSQL then walks the tree to produce
 * SQL with a '?' per parameter and the matching values in the same order, and executer copies
 * every row of the result into memory as strings. Browsing only moves m_ligne and copies the cells
 * of that row into the column values in SELECT order, so callers read rows through the inherited
 * field lookup. Parameters must be assigned through get(nom) before executer, since their values
 * are read while the SQL is built.
 */
package fr.pcsoft.wdjava.framework.hf.requete;

import android.database.Cursor;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.hf.HFRecord;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requête décrite par l'arbre que construit initArbre : traduite en SQL (paramètres liés),
 * exécutée sur la base, ses lignes gardées en mémoire et parcourues comme un fichier.
 */
public abstract class WDDescRequeteWDR extends HFRecord
{
	/**
	 * Built lazily by getArbre; every lookup and execution goes through that method, so the
	 * columns and parameters are declared before use.
	 */
	private Requete m_arbre;
	/**
	 * Parameter values keyed by normalised name; Parametre.versSQL reads them while the SQL is
	 * being built, so they must be assigned before executer.
	 */
	private final Map<String, WDObjet> m_parametres = new HashMap<String, WDObjet>();
	/** Rubriques dans l'ordre des colonnes du SELECT. */
	private final List<WDObjet> m_colonnes = new ArrayList<WDObjet>();
	/**
	 * Every result row, one string per SELECT column, filled by executer and emptied by fermer.
	 */
	private final List<String[]> m_lignes = new ArrayList<String[]>();
	/** Ligne courante (0 : la première ; -1 avant la première, le nombre de lignes après la dernière). */
	private int m_ligne = -1;

	public abstract String getNomLogique();

	public abstract String getCodeSQLOriginal();

	public abstract Requete initArbre() throws WDInvalidSQLException;

	public abstract String getNomFichier(int indice);

	public abstract String getAliasFichier(int indice);

	@Override
	public String getString()
	{
		return getNomLogique();
	}

	/** Arbre de la requête, construit à la première utilisation avec ses rubriques et ses paramètres. */
	private Requete getArbre()
	{
		// Declaration runs once, right after the tree is built, so m_rubriques and m_colonnes are
		// never filled twice.
		if (m_arbre == null)
		{
			try
			{
				m_arbre = initArbre();
			}
			catch (WDInvalidSQLException e)
			{
				WDErreurManager.raiseError("Requête invalide.", getNomLogique(), e.getMessage());
			}
			m_arbre.declarer(this);
		}
		return m_arbre;
	}

	private void declarerColonne(Rubrique rubrique)
	{
		WDObjet valeur = WDAPIHF.nouvelleValeur(rubrique.m_nomFichier, rubrique.m_nom);
		// Column values are looked up by alias, not by column name; with two equal aliases the map
		// keeps the later one while m_colonnes keeps both, so row cells still line up.
		m_rubriques.put(WDAPIHF.normaliser(rubrique.m_alias), valeur);
		m_colonnes.add(valeur);
	}

	private void declarerParametre(String nom)
	{
		m_parametres.put(WDAPIHF.normaliser(nom), new WDChaine());
	}

	/** Rubrique par son alias, sinon paramètre par son nom. */
	@Override
	protected WDObjet chercherRubrique(String nom)
	{
		// Forces the tree to exist first, since the column and parameter maps stay empty until it
		// is declared; a column alias wins over a parameter of the same name.
		getArbre();
		WDObjet rubrique = super.chercherRubrique(nom);
		return rubrique != null ? rubrique : m_parametres.get(WDAPIHF.normaliser(nom));
	}

	/** Exécute l'arbre sur la base et se place sur la première ligne. */
	@Override
	public void executer()
	{
		List<String> parametres = new ArrayList<String>();
		String sql = null;
		try
		{
			sql = getArbre().versSQL(this, parametres);
		}
		catch (WDInvalidSQLException e)
		{
			WDErreurManager.raiseError("Requête invalide.", getNomLogique(), e.getMessage());
		}
		// The previous result is dropped before the new query runs, and the whole cursor is read
		// into memory so browsing never goes back to the database.
		m_lignes.clear();
		// Parameter values are bound to the '?' marks in the order versSQL met them.
		Cursor c = WDAPIHF.getBaseDonnees().rawQuery(sql, parametres.toArray(new String[0]));
		try
		{
			while (c.moveToNext())
			{
				String[] ligne = new String[c.getColumnCount()];
				// A NULL cell is kept as an empty string, so every stored cell is a non-null
				// string.
				for (int i = 0; i < ligne.length; i++)
					ligne[i] = c.isNull(i) ? "" : c.getString(i);
				m_lignes.add(ligne);
			}
		}
		finally
		{
			// The cursor is closed even if reading a row fails.
			c.close();
		}
		// Positions on the first row; with an empty result this leaves the query outside with
		// nothing found.
		lireLigne(0);
	}

	/** Oublie les lignes et la position (fermeture des données). */
	public void fermer()
	{
		m_lignes.clear();
		m_ligne = -1;
		m_bEnDehors = true;
		m_bTrouve = false;
	}

	private boolean lireLigne(int ligne)
	{
		// The row index is clamped to -1 or to the row count, so a request beyond either end stays
		// one step outside. For example, with 3 rows, lireLigne(5) leaves m_ligne at 3, and a
		// later lirePrecedent reaches row 2, the last one.
		m_bEnDehors = ligne < 0 || ligne >= m_lignes.size();
		m_bTrouve = !m_bEnDehors;
		m_ligne = Math.max(-1, Math.min(ligne, m_lignes.size()));
		// Outside the rows the column values are left as they were. Inside, cell i goes to the
		// i-th column, which matches the SELECT order because Select declares and writes its
		// columns from the same list.
		if (!m_bEnDehors)
			for (int i = 0; i < m_colonnes.size(); i++)
				m_colonnes.get(i).setValeur(m_lignes.get(ligne)[i]);
		return !m_bEnDehors;
	}

	/** Une requête se parcourt dans l'ordre de ses lignes. */
	@Override
	public boolean lirePremier(String cle)
	{
		return lireLigne(0);
	}

	@Override
	public boolean lireSuivant(String cle)
	{
		// Steps from the clamped position: from -1, before the first row, this reaches row 0,
		// while lirePrecedent from -1 stays at -1.
		return lireLigne(m_ligne + 1);
	}

	@Override
	public boolean lirePrecedent(String cle)
	{
		return lireLigne(m_ligne - 1);
	}

	/** Numéro (à partir de 1) de la ligne courante, -1 hors des lignes. */
	@Override
	public long getIdEnregistrement()
	{
		return m_bEnDehors ? -1 : m_ligne + 1;
	}

	@Override
	public boolean lireEnregistrement(long id)
	{
		// Ids are the row index plus one, so lireEnregistrement(1) reads row 0 and an id of 0
		// falls before the first row.
		return lireLigne((int) id - 1);
	}

	@Override
	public int getNbEnregistrements()
	{
		return m_lignes.size();
	}

	@Override
	public Object sauverPosition()
	{
		// The raw index, including -1 or the past-the-end value, so retourPosition restores an
		// outside position as well.
		return Integer.valueOf(m_ligne);
	}

	@Override
	public void retourPosition(Object position)
	{
		// The position must be the Integer given by sauverPosition of this query.
		lireLigne((Integer) position);
	}

	/** Noeud de l'arbre d'une requête. */
	public static abstract class Noeud
	{
		protected final List<Noeud> m_elements = new ArrayList<Noeud>();

		public void ajouterElement(Noeud element)
		{
			m_elements.add(element);
		}

		/** Déclare à la requête les colonnes et les paramètres du noeud. */
		void declarer(WDDescRequeteWDR requete)
		{
			// By default a node only passes the declaration to its children; Select and Parametre
			// are the nodes that declare something themselves.
			for (Noeud element : m_elements)
				element.declarer(requete);
		}

		/** Texte SQL du noeud ; la valeur de chaque paramètre rencontré s'ajoute à parametres. */
		abstract String versSQL(WDDescRequeteWDR requete, List<String> parametres) throws WDInvalidSQLException;

		String joindre(WDDescRequeteWDR requete, List<String> parametres, String separateur) throws WDInvalidSQLException
		{
			StringBuilder sb = new StringBuilder();
			for (Noeud element : m_elements)
			{
				String sql = element.versSQL(requete, parametres);
				// Empty fragments, such as a Limit with no count, are skipped so no stray
				// separator appears. A Select, a From and an empty Limit give "SELECT ... FROM
				// ..." with a single space between them.
				if (!sql.isEmpty())
					sb.append(sb.length() > 0 ? separateur : "").append(sql);
			}
			return sb.toString();
		}
	}

	public static class Requete extends Noeud
	{
		public Requete(int type)
		{
		}

		public void ajouterClause(Noeud clause)
		{
			ajouterElement(clause);
		}

		@Override
		String versSQL(WDDescRequeteWDR requete, List<String> parametres) throws WDInvalidSQLException
		{
			return joindre(requete, parametres, " ");
		}
	}

	public static class Select extends Noeud
	{
		public void setType(int type)
		{
		}

		@Override
		void declarer(WDDescRequeteWDR requete)
		{
			// Every child of a Select must be a Rubrique; each one is declared as an output column
			// in the order of this list.
			for (Noeud element : m_elements)
				requete.declarerColonne((Rubrique) element);
		}

		@Override
		String versSQL(WDDescRequeteWDR requete, List<String> parametres) throws WDInvalidSQLException
		{
			StringBuilder sb = new StringBuilder();
			// Each column is written with its alias: rubrique NOM of file alias C with alias nom
			// gives "SELECT C.NOM AS nom".
			for (Noeud element : m_elements)
				sb.append(sb.length() > 0 ? ", " : "SELECT ").append(element.versSQL(requete, parametres)).append(" AS ")
					.append(((Rubrique) element).m_alias);
			return sb.toString();
		}
	}

	public static class From extends Noeud
	{
		@Override
		String versSQL(WDDescRequeteWDR requete, List<String> parametres) throws WDInvalidSQLException
		{
			// Files are joined by commas, as in "FROM CLIENT AS C, COMMANDE AS O".
			return "FROM " + joindre(requete, parametres, ", ");
		}
	}

	public static class Fichier extends Noeud
	{
		private String m_nom;
		private String m_alias;

		public void setNom(String nom)
		{
			m_nom = nom;
		}

		public void setAlias(String alias)
		{
			m_alias = alias;
		}

		@Override
		String versSQL(WDDescRequeteWDR requete, List<String> parametres)
		{
			return m_nom + " AS " + m_alias;
		}
	}

	public static class Where extends Noeud
	{
		@Override
		String versSQL(WDDescRequeteWDR requete, List<String> parametres) throws WDInvalidSQLException
		{
			// All conditions under a Where must hold, since they are joined with AND.
			return "WHERE " + joindre(requete, parametres, " AND ");
		}
	}

	/** Tri : l'option TRI "1" donne l'ordre décroissant. */
	public static class OrderBy extends Noeud
	{
		@Override
		String versSQL(WDDescRequeteWDR requete, List<String> parametres) throws WDInvalidSQLException
		{
			StringBuilder sb = new StringBuilder();
			// Only the option value "1" adds DESC; any other value, or no value, leaves the column
			// in ascending order.
			for (Noeud element : m_elements)
				sb.append(sb.length() > 0 ? ", " : "ORDER BY ").append(element.versSQL(requete, parametres))
					.append("1".equals(((Rubrique) element).m_options.get(EWDOptionRequete.TRI)) ? " DESC" : "");
			return sb.toString();
		}
	}

	/** Limite : un nombre d'enregistrements négatif n'en pose aucune. */
	public static class Limit extends Noeud
	{
		private int m_nbEnregs = -1;
		private int m_offset;

		public void setType(int type)
		{
		}

		public void setNbEnregs(int nbEnregs)
		{
			m_nbEnregs = nbEnregs;
		}

		public void setOffset(int offset)
		{
			m_offset = offset;
		}

		@Override
		String versSQL(WDDescRequeteWDR requete, List<String> parametres)
		{
			// With setNbEnregs(10) and setOffset(20) this gives "LIMIT 10 OFFSET 20"; the offset
			// defaults to 0 and is never written without a count.
			return m_nbEnregs < 0 ? "" : "LIMIT " + m_nbEnregs + " OFFSET " + m_offset;
		}
	}

	public static class Rubrique extends Noeud
	{
		private String m_nom;
		private String m_alias;
		private String m_nomFichier;
		private String m_aliasFichier;
		private final Map<EWDOptionRequete, String> m_options = new EnumMap<EWDOptionRequete, String>(EWDOptionRequete.class);

		public void setNom(String nom)
		{
			m_nom = nom;
		}

		public void setAlias(String alias)
		{
			m_alias = alias;
		}

		public void setNomFichier(String nomFichier)
		{
			m_nomFichier = nomFichier;
		}

		public void setAliasFichier(String aliasFichier)
		{
			m_aliasFichier = aliasFichier;
		}

		public void ajouterOption(EWDOptionRequete option, String valeur)
		{
			m_options.put(option, valeur);
		}

		/** Colonne qualifiée par l'alias de son fichier (sauf si le nom l'est déjà). */
		@Override
		String versSQL(WDDescRequeteWDR requete, List<String> parametres) throws WDInvalidSQLException
		{
			// A column without a name stops the translation with WDInvalidSQLException naming its
			// file alias.
			if (m_nom == null || m_nom.isEmpty())
				throw new WDInvalidSQLException("Rubrique sans nom dans " + m_aliasFichier);
			// A name already holding a dot is taken as qualified: NOM under alias C gives C.NOM,
			// while C.NOM stays as it is.
			return m_nom.indexOf('.') >= 0 ? m_nom : m_aliasFichier + "." + m_nom;
		}
	}

	/** Opération entre ses éléments (opérandes), par son symbole SQL. */
	public static class Expression extends Noeud
	{
		private final String m_operateur;

		public Expression(int type, String operateur, String texte)
		{
			m_operateur = operateur;
		}

		@Override
		String versSQL(WDDescRequeteWDR requete, List<String> parametres) throws WDInvalidSQLException
		{
			// Every operation is wrapped in parentheses so nesting keeps its meaning: an "=" node
			// over a Rubrique and a Parametre gives "(C.NOM = ?)".
			return "(" + joindre(requete, parametres, " " + m_operateur + " ") + ")";
		}
	}

	/** Paramètre {pNom} : lié comme valeur. */
	public static class Parametre extends Noeud
	{
		private String m_nom;

		public void setNom(String nom)
		{
			m_nom = nom;
		}

		@Override
		void declarer(WDDescRequeteWDR requete)
		{
			requete.declarerParametre(m_nom);
		}

		@Override
		String versSQL(WDDescRequeteWDR requete, List<String> parametres)
		{
			// The value is read as text at translation time and appended in traversal order, which
			// is the order of the '?' marks in the SQL.
			parametres.add(requete.m_parametres.get(WDAPIHF.normaliser(m_nom)).getString());
			return "?";
		}
	}
}
