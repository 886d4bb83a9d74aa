/*
 * Maps one data file onto a SQLite table whose columns and types are parsed from its CREATE TABLE
 * text. Its position is kept in fields instead of an open Cursor. Every read builds a one-row
 * SELECT from the optional filter, the optional exact-match search and the last position (key
 * value, then id as a tie-breaker), and charger copies the row into the inherited rubriques.
 * Writes send the current rubrique values back by id. The search column is also recorded in the
 * thread's ContexteFichier. sauverPosition and retourPosition save and restore the browsing state.
 */
package fr.pcsoft.wdjava.framework.hf;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDDateHeure;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fichier de données : une table SQLite décrite dans l'analyse par son CREATE TABLE.
 * Le parcours suit l'ordre de la clé puis de l'identifiant, relu à partir de la position courante.
 */
public class HFFichier extends HFRecord
{
	/**
	 * Group 1 is the table name. Group 2 is everything between the first opening and the last
	 * closing parenthesis, and DOTALL lets it span several lines.
	 */
	private static final Pattern ms_patternCreation = Pattern.compile("CREATE\\s+TABLE\\s+(\\w+)\\s*\\((.*)\\)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	/**
	 * Kept so that creerSiInexistant can run it again.
	 */
	private final String m_sqlCreation;
	private final String m_nom;
	/** Nom déclaré de chaque colonne, par nom sans casse ni accent. */
	private final Map<String, String> m_colonnes = new HashMap<String, String>();
	/**
	 * Column whose definition says PRIMARY KEY. Positions, updates and deletes all use it.
	 */
	private String m_colonneId;
	/** Colonne de la clé de parcours (l'identifiant par défaut). */
	private String m_cle;
	/** Position : identifiant et valeur de clé du dernier enregistrement lu (-1 : aucun). */
	private long m_id = -1;
	/**
	 * Key value of the last record read. Together with m_id it lets the next read resume after
	 * that record.
	 */
	private String m_valeurCle;
	/**
	 * Filter column and value, added as an equality to every read and to the record count.
	 */
	private String m_filtreColonne;
	private String m_filtreValeur;
	/**
	 * Search column and value, added as an equality to reads only, not to the count.
	 */
	private String m_rechercheColonne;
	private String m_rechercheValeur;

	/** Fichier décrit par l'ordre SQL qui crée sa table. */
	public HFFichier(String sqlCreation)
	{
		Matcher m = ms_patternCreation.matcher(sqlCreation);
		if (!m.find())
			WDErreurManager.raiseError("Description de fichier invalide dans l'analyse.", sqlCreation);
		m_sqlCreation = sqlCreation;
		m_nom = m.group(1);
		for (String definition : m.group(2).split(","))
		{
			String[] mots = definition.trim().split("\\s+");
			// The first word of a definition is the column name and the second is its type.
			// INT..., BOOL... and DATE... choose the value class, and anything else, including a
			// missing type, gives a string.
			String type = mots.length > 1 ? mots[1].toUpperCase() : "";
			WDObjet valeur = type.startsWith("INT") ? new WDEntier() : type.startsWith("BOOL") ? new WDBooleen()
				: type.startsWith("DATE") ? new WDDateHeure() : new WDChaine();
			// Both maps use the normalised name. m_rubriques holds the value, and m_colonnes holds
			// the declared spelling that goes into the SQL.
			m_rubriques.put(WDAPIHF.normaliser(mots[0]), valeur);
			m_colonnes.put(WDAPIHF.normaliser(mots[0]), mots[0]);
			if (definition.toUpperCase().contains("PRIMARY KEY"))
				m_colonneId = mots[0];
		}
		// Browsing follows the id until another key is chosen.
		m_cle = m_colonneId;
	}

	@Override
	public String getString()
	{
		return m_nom;
	}

	/** Crée la table si elle n'existe pas encore. */
	public void creerSiInexistant()
	{
		// Looks the table name up in sqlite_master, so the stored statement runs only when no
		// table of that name exists.
		if (DatabaseUtils.longForQuery(WDAPIHF.getBaseDonnees(), "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?", new String[] { m_nom }) == 0)
			WDAPIHF.getBaseDonnees().execSQL(m_sqlCreation);
	}

	/** Nouvelle valeur vide du type de la rubrique (pour les rubriques d'une requête), null si inconnue. */
	public WDObjet nouvelleValeur(String rubrique)
	{
		WDObjet valeur = chercherRubrique(rubrique);
		if (valeur == null)
			return null;
		// The clone keeps the rubrique's type. Assigning "" then empties it, so an INT rubrique
		// ends up holding 0.
		valeur = valeur.getClone();
		valeur.setValeur("");
		return valeur;
	}

	private String colonne(String rubrique)
	{
		// Unknown names raise a WDException, which throws, so this never returns null.
		String colonne = m_colonnes.get(WDAPIHF.normaliser(rubrique));
		if (colonne == null)
			WDErreurManager.raiseError("Rubrique inconnue.", m_nom + "." + rubrique);
		return colonne;
	}

	private void setRecherche(String colonne, String valeur)
	{
		m_rechercheColonne = colonne;
		m_rechercheValeur = valeur;
		// Also records the search column in this thread's ContexteFichier under the table name.
		// null clears it there too.
		WDAppelContexte.getOrCreateContexte(ContexteFichier.class).getContexteRecherche(m_nom).setRubrique(colonne);
	}

	/** Une clé donnée et différente devient la clé de parcours ; la recherche en cours est alors abandonnée. */
	private void changerCle(String cle)
	{
		// Does nothing for an empty key or the current key. An unknown name raises an error
		// through colonne().
		if (cle == null || cle.isEmpty() || colonne(cle).equals(m_cle))
			return;
		m_cle = colonne(cle);
		// Takes the new key's value from the loaded record, so the next lireSuivant continues from
		// the current record in the new order.
		m_valeurCle = chercherRubrique(m_cle).getString();
		setRecherche(null, null);
	}

	private static void condition(StringBuilder where, List<String> args, String colonne, String valeur)
	{
		// A null column adds nothing. Otherwise the column name goes into the SQL text and the
		// value is bound as a ? parameter.
		if (colonne == null)
			return;
		where.append(" AND ").append(colonne).append("=?");
		args.add(valeur);
	}

	/** Lit le premier enregistrement dans un sens, depuis le début ou depuis la position. */
	private boolean lire(boolean suivant, boolean depuisPosition)
	{
		// "1" is always true, so every condition can be added with " AND ".
		StringBuilder where = new StringBuilder("1");
		List<String> args = new ArrayList<String>();
		condition(where, args, m_filtreColonne, m_filtreValeur);
		condition(where, args, m_rechercheColonne, m_rechercheValeur);
		String sens = suivant ? ">" : "<";
		// Resumes after the position, ordered by key and then id. With keys A, B, B, C on ids 4,
		// 2, 7, 1, reading forward after B/2 matches B/7 first, so duplicate keys are neither
		// skipped nor repeated. When no position exists (m_id -1), reading starts from the end in
		// the chosen direction.
		if (depuisPosition && m_id >= 0)
		{
			where.append(" AND (").append(m_cle).append(sens).append("? OR (").append(m_cle).append("=? AND ")
				.append(m_colonneId).append(sens).append("?))");
			args.add(m_valeurCle);
			args.add(m_valeurCle);
			args.add(String.valueOf(m_id));
		}
		// Backward reads sort in descending order, so LIMIT 1 returns the nearest earlier row.
		String ordre = suivant ? "" : " DESC";
		return charger("SELECT * FROM " + m_nom + " WHERE " + where + " ORDER BY " + m_cle + ordre + ", " + m_colonneId + ordre
			+ " LIMIT 1", args.toArray(new String[0]));
	}

	/** Charge dans les rubriques l'enregistrement trouvé par la requête, qui devient la position. */
	private boolean charger(String sql, String[] args)
	{
		Cursor c = WDAPIHF.getBaseDonnees().rawQuery(sql, args);
		try
		{
			// The found and out-of-record flags come from HFRecord. A miss leaves m_id and
			// m_valeurCle unchanged, so reading in the other direction continues from the last
			// record found.
			m_bTrouve = c.moveToFirst();
			m_bEnDehors = !m_bTrouve;
			if (m_bTrouve)
			{
				for (int i = 0; i < c.getColumnCount(); i++)
					chercherRubrique(c.getColumnName(i)).setValeur(c.isNull(i) ? "" : c.getString(i));
				// The loaded row becomes the position used by the next read from position.
				m_id = c.getLong(c.getColumnIndexOrThrow(m_colonneId));
				m_valeurCle = chercherRubrique(m_cle).getString();
			}
			return m_bTrouve;
		}
		finally
		{
			// Closed in finally, so the cursor is released even when copying a value throws.
			c.close();
		}
	}

	@Override
	public boolean lirePremier(String cle)
	{
		changerCle(cle);
		// Drops any search and ignores the position, so this always starts with the first record
		// in key order that passes the filter.
		setRecherche(null, null);
		return lire(true, false);
	}

	@Override
	public boolean lireSuivant(String cle)
	{
		changerCle(cle);
		// Keeps the filter and any search, so after rechercher the following reads stay on equal
		// values.
		return lire(true, true);
	}

	@Override
	public boolean lirePrecedent(String cle)
	{
		changerCle(cle);
		return lire(false, true);
	}

	/** Recherche à l'identique sur la clé : les lectures suivantes restent dans les valeurs égales. */
	public boolean rechercher(String cle, WDObjet valeur, boolean dernier)
	{
		// Sets the key directly, without changerCle. m_valeurCle is not needed because this read
		// does not start from the position.
		m_cle = colonne(cle);
		setRecherche(m_cle, valeur.getString());
		// Among equal values the order is by id, so dernier reads backward and returns the highest
		// id, and otherwise the lowest id is returned.
		return lire(!dernier, false);
	}

	/** Ne garde que les enregistrements dont la rubrique vaut la valeur ; elle devient la clé de parcours. */
	public void filtrer(String cle, WDObjet valeur)
	{
		// The filter column also becomes the key, so browsing runs over the filtered rows in a
		// stable order.
		m_filtreColonne = colonne(cle);
		m_filtreValeur = valeur.getString();
		m_cle = m_filtreColonne;
		setRecherche(null, null);
		// Clearing the position makes the next lireSuivant or lirePrecedent start from the first
		// or last matching row.
		m_id = -1;
		m_bEnDehors = true;
	}

	public void desactiverFiltre()
	{
		// condition() checks only the column, so clearing it removes the filter from reads and
		// counts. The browsing key stays as filtrer set it.
		m_filtreColonne = null;
	}

	/** Oublie position, clé, filtre et recherche (fermeture des données). */
	public void fermer()
	{
		// Returns to the state right after construction: id order, no position, filter or search.
		m_cle = m_colonneId;
		m_id = -1;
		m_filtreColonne = null;
		setRecherche(null, null);
		m_bEnDehors = true;
		m_bTrouve = false;
	}

	@Override
	public long getIdEnregistrement()
	{
		// m_id is kept after a miss for resuming, but callers are given -1 while no record is
		// current.
		return m_bEnDehors ? -1 : m_id;
	}

	@Override
	public boolean lireEnregistrement(long id)
	{
		// Loads by id alone, ignoring the filter and search. On success that record becomes the
		// position.
		return charger("SELECT * FROM " + m_nom + " WHERE " + m_colonneId + "=?", new String[] { String.valueOf(id) });
	}

	@Override
	public int getNbEnregistrements()
	{
		StringBuilder where = new StringBuilder("1");
		List<String> args = new ArrayList<String>();
		condition(where, args, m_filtreColonne, m_filtreValeur);
		// Counts only the rows that pass the filter. A search in progress does not reduce the
		// count.
		return (int) DatabaseUtils.longForQuery(WDAPIHF.getBaseDonnees(), "SELECT COUNT(*) FROM " + m_nom + " WHERE " + where, args.toArray(new String[0]));
	}

	/** Valeurs des rubriques à écrire (l'identifiant automatique excepté). */
	private ContentValues getValeurs()
	{
		ContentValues valeurs = new ContentValues();
		for (Map.Entry<String, String> colonne : m_colonnes.entrySet())
		{
			WDObjet valeur = m_rubriques.get(colonne.getKey());
			// The id column is left out, so SQLite assigns it on insert and an update never
			// rewrites it.
			if (colonne.getValue().equals(m_colonneId))
				continue;
			// Numeric includes booleans, which are stored as 0 or 1.
			if (valeur.isNumerique())
				valeurs.put(colonne.getValue(), valeur.getLong());
			else if (valeur instanceof WDDateHeure && valeur.getString().length() > 0)
				// Complétée en AAAAMMJJHHMMSSmmm pour que toutes les dates se classent entre elles
				valeurs.put(colonne.getValue(), (valeur.getString() + "00000000000000000").substring(0, 17));
			else
				valeurs.put(colonne.getValue(), valeur.getString());
		}
		return valeurs;
	}

	private void verifierEnregistrement()
	{
		// Guards modifier and supprimer when the last read found nothing. raiseError throws.
		if (m_bEnDehors)
			WDErreurManager.raiseError("Aucun enregistrement en cours.", m_nom);
	}

	/** Ajoute les valeurs courantes comme un nouvel enregistrement, qui devient l'enregistrement courant. */
	public void ajouter()
	{
		// SQLiteDatabase.insert returns -1 when the row could not be inserted.
		long id = WDAPIHF.getBaseDonnees().insert(m_nom, null, getValeurs());
		if (id < 0)
			WDErreurManager.raiseError("Ajout impossible.", m_nom);
		// Reloads the inserted row, so the rubriques show the stored values and the position moves
		// to the new id.
		lireEnregistrement(id);
	}

	/** Ecrit les valeurs courantes dans l'enregistrement courant. */
	public void modifier()
	{
		verifierEnregistrement();
		// Writes to the row at the position, whatever key or filter is active.
		WDAPIHF.getBaseDonnees().update(m_nom, getValeurs(), m_colonneId + "=?", new String[] { String.valueOf(m_id) });
	}

	/** Supprime l'enregistrement courant ; la position reste pour lire le suivant ou le précédent. */
	public void supprimer()
	{
		verifierEnregistrement();
		// m_id and m_valeurCle still describe the deleted row, so a read from position continues
		// on either side of it.
		WDAPIHF.getBaseDonnees().delete(m_nom, m_colonneId + "=?", new String[] { String.valueOf(m_id) });
	}

	@Override
	public Object sauverPosition()
	{
		// Saves the key, the search, the current id (-1 when out of record) and the found flag.
		// The filter is not part of the snapshot.
		return new Object[] { m_cle, m_rechercheColonne, m_rechercheValeur, getIdEnregistrement(), m_bTrouve };
	}

	@Override
	public void retourPosition(Object position)
	{
		Object[] p = (Object[]) position;
		m_cle = (String) p[0];
		// Restores the search and records it again in the thread's ContexteFichier.
		setRecherche((String) p[1], (String) p[2]);
		// A saved -1, or a row that no longer exists, leaves the file out of record. Otherwise the
		// row is reloaded and becomes the position again.
		if ((Long) p[3] < 0 || !lireEnregistrement((Long) p[3]))
			m_bEnDehors = true;
		// Restored last, because lireEnregistrement overwrote the flag while loading.
		m_bTrouve = (Boolean) p[4];
	}
}
