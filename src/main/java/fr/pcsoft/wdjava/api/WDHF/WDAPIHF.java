/*
 * Maps the project's HF data files onto SQLite tables and keeps a registry of files and queries
 * keyed by normalized name. ouvrirAnalyse must run first: it opens the database and builds one
 * HFFichier per statement of the analysis resource. Every other function takes either the record
 * object or a value holding its name and resolves it through source(). Read, search and write
 * calls act on the record's current position, which hSauvePosition and hRetourPosition can save
 * and restore by number. fermer releases the database and the saved positions but keeps the file
 * and query objects for the next opening.
 */
package fr.pcsoft.wdjava.api.WDHF;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.hf.HFFichier;
import fr.pcsoft.wdjava.framework.hf.HFRecord;
import fr.pcsoft.wdjava.framework.hf.requete.WDDescRequeteWDR;
import fr.pcsoft.wdjava.framework.utils.StringUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

/**
 * Fonctions HF : fichiers de données de l'analyse (tables SQLite de la base de l'application) et requêtes.
 * Un fichier se donne par son objet ou par une valeur qui contient son nom.
 */
public class WDAPIHF
{
	/**
	 * Null before ouvrirAnalyse and after fermer; getBaseDonnees raises an error in that state.
	 */
	private static SQLiteDatabase ms_base;
	/** Les fichiers et les requêtes restent les mêmes objets d'une ouverture à la suivante. */
	private static final Map<String, HFFichier> ms_fichiers = new LinkedHashMap<String, HFFichier>();
	private static final Map<String, WDDescRequeteWDR> ms_requetes = new HashMap<String, WDDescRequeteWDR>();
	/**
	 * Key: the number returned by hSauvePosition; value: the record followed by the position it
	 * saved.
	 */
	private static final Map<Integer, Object[]> ms_positions = new HashMap<Integer, Object[]>();
	/**
	 * Last number handed out. It is incremented before use, so the first is 1, and fermer does not
	 * reset it.
	 */
	private static int ms_nbPositions;

	/** Nom sans casse ni accent. */
	public static String normaliser(String nom)
	{
		return StringUtils.normalize(nom).toLowerCase(Locale.ROOT);
	}

	/** Ouvre la base de l'application et lit l'analyse (ressource raw de ce nom : un CREATE TABLE par fichier). */
	public static void ouvrirAnalyse(Context contexte, String nomAnalyse)
	{
		// Closing first releases a database and saved positions left from a previous opening; the
		// registered files are kept.
		fermer();
		// getIdentifier returns 0 when the package has no raw resource of that name.
		int id = contexte.getResources().getIdentifier(nomAnalyse, "raw", contexte.getPackageName());
		if (id == 0)
			WDErreurManager.raiseError("Analyse introuvable.", nomAnalyse);
		// The "\A" delimiter makes the whole resource one token; an empty resource has no token
		// and yields "".
		Scanner scanner = new Scanner(contexte.getResources().openRawResource(id), "UTF-8").useDelimiter("\\A");
		String analyse = scanner.hasNext() ? scanner.next() : "";
		scanner.close();
		// The database file is the analysis name plus ".db", private to the application and
		// created if absent.
		ms_base = contexte.openOrCreateDatabase(nomAnalyse + ".db", Context.MODE_PRIVATE, null);
		// Each non-blank piece between semicolons becomes one data file.
		for (String sql : analyse.split(";"))
		{
			if (sql.trim().isEmpty())
				continue;
			HFFichier fichier = new HFFichier(sql.trim());
			// Only the first file under a normalized name is registered, so a file already known
			// from an earlier opening keeps its object.
			if (!ms_fichiers.containsKey(normaliser(fichier.getString())))
				ms_fichiers.put(normaliser(fichier.getString()), fichier);
		}
	}

	/** Ferme la base et oublie l'état des fichiers et des requêtes (le projet peut être relancé). */
	public static void fermer()
	{
		if (ms_base != null)
			ms_base.close();
		ms_base = null;
		ms_positions.clear();
		// Files and queries are closed but stay registered, so objects already handed out remain
		// valid after the next opening.
		for (HFFichier fichier : ms_fichiers.values())
			fichier.fermer();
		for (WDDescRequeteWDR requete : ms_requetes.values())
			requete.fermer();
	}

	public static SQLiteDatabase getBaseDonnees()
	{
		if (ms_base == null)
			WDErreurManager.raiseError("Aucune analyse n'est ouverte.");
		return ms_base;
	}

	/** Inscrit une requête sous son nom logique. */
	public static void ajouterRequeteWDR(WDDescRequeteWDR requete)
	{
		// A query with the same normalized logical name replaces the one registered before.
		ms_requetes.put(normaliser(requete.getNomLogique()), requete);
	}

	/** Valeur vide du type d'une rubrique de fichier (chaîne si le fichier ou la rubrique est inconnu). */
	public static WDObjet nouvelleValeur(String nomFichier, String rubrique)
	{
		HFFichier fichier = ms_fichiers.get(normaliser(nomFichier));
		WDObjet valeur = fichier == null ? null : fichier.nouvelleValeur(rubrique);
		// An unknown file or an unknown rubric both give an empty WDChaine.
		return valeur != null ? valeur : new WDChaine();
	}

	/** Fichier de données ou requête, par son nom. */
	public static HFRecord getFichierSansCasseNiAccent(String nom)
	{
		// Files are searched before queries, so a file hides a query with the same normalized
		// name.
		HFRecord source = ms_fichiers.get(normaliser(nom));
		if (source == null)
			source = ms_requetes.get(normaliser(nom));
		if (source == null)
			WDErreurManager.raiseError("Fichier ou requête inconnu.", nom);
		return source;
	}

	public static WDDescRequeteWDR getRequeteSansCasseNiAccent(String nom)
	{
		WDDescRequeteWDR requete = ms_requetes.get(normaliser(nom));
		if (requete == null)
			WDErreurManager.raiseError("Requête inconnue.", nom);
		return requete;
	}

	/** Rubrique clé désignée sans son fichier : son nom. */
	public static WDObjet getRubriqueSansCasseNiAccent(String nom)
	{
		// Only the name is wrapped; the functions below read it back with getString().
		return new WDChaine(nom);
	}

	private static HFRecord source(WDObjet source)
	{
		// A record object is used directly; any other value is taken as a file or query name.
		return source instanceof HFRecord ? (HFRecord) source : getFichierSansCasseNiAccent(source.getString());
	}

	private static HFFichier fichier(WDObjet source)
	{
		HFRecord fichier = source(source);
		// Queries are records but not data files, so searching, writing and filtering on them
		// raise this error.
		if (!(fichier instanceof HFFichier))
			WDErreurManager.raiseError("Cette fonction n'agit que sur un fichier de données.", fichier.getString());
		return (HFFichier) fichier;
	}

	/** Crée les tables manquantes de tous les fichiers de l'analyse ("*", le seul nom que le projet donne). */
	public static void hCreationSiInexistant(WDObjet nomFichier)
	{
		// The argument is not read: every registered file gets its table created if it is missing.
		for (HFFichier fichier : ms_fichiers.values())
			fichier.creerSiInexistant();
	}

	public static WDObjet hLitPremier(WDObjet source)
	{
		return new WDBooleen(source(source).lirePremier(null));
	}

	public static WDObjet hLitPremier(WDObjet source, WDObjet cle)
	{
		return new WDBooleen(source(source).lirePremier(cle.getString()));
	}

	public static WDObjet hLitSuivant(WDObjet source)
	{
		return new WDBooleen(source(source).lireSuivant(null));
	}

	public static WDObjet hLitSuivant(WDObjet source, WDObjet cle)
	{
		return new WDBooleen(source(source).lireSuivant(cle.getString()));
	}

	public static WDObjet hLitPrecedent(WDObjet source)
	{
		return new WDBooleen(source(source).lirePrecedent(null));
	}

	/** Recherche à l'identique : premier enregistrement dont la clé vaut la valeur. */
	public static WDObjet hLitRecherchePremier(WDObjet source, WDObjet cle, WDObjet valeur)
	{
		// The false flag asks for the first match; hLitRechercheDernier passes true for the last.
		return new WDBooleen(fichier(source).rechercher(cle.getString(), valeur, false));
	}

	public static WDObjet hLitRechercheDernier(WDObjet source, WDObjet cle, WDObjet valeur)
	{
		return new WDBooleen(fichier(source).rechercher(cle.getString(), valeur, true));
	}

	public static WDObjet hTrouve(WDObjet source)
	{
		return new WDBooleen(source(source).isTrouve());
	}

	public static WDObjet hEnDehors(WDObjet source)
	{
		return new WDBooleen(source(source).isEnDehors());
	}

	public static void hAjoute(WDObjet source)
	{
		fichier(source).ajouter();
	}

	public static void hModifie(WDObjet source)
	{
		fichier(source).modifier();
	}

	public static void hSupprime(WDObjet source)
	{
		fichier(source).supprimer();
	}

	/** Filtre : seuls les enregistrements dont la clé vaut la valeur sont lus. */
	public static void hFiltre(WDObjet source, WDObjet cle, WDObjet valeur)
	{
		fichier(source).filtrer(cle.getString(), valeur);
	}

	public static void hDesactiveFiltre(WDObjet source)
	{
		fichier(source).desactiverFiltre();
	}

	/** Mémorise la position ; le numéro rendu sert à hRetourPosition. */
	public static WDObjet hSauvePosition(WDObjet source)
	{
		HFRecord fichier = source(source);
		// Example: the first call stores under 1 and returns 1, the next under 2.
		ms_positions.put(++ms_nbPositions, new Object[] { fichier, fichier.sauverPosition() });
		return new WDEntier(ms_nbPositions);
	}

	/** Rend la position mémorisée, qui est ensuite libérée. */
	public static void hRetourPosition(int position)
	{
		// The entry is removed, so a number can be used only once; a second call with it raises
		// the error.
		Object[] memoire = ms_positions.remove(position);
		if (memoire == null)
			WDErreurManager.raiseError("Position inconnue.", String.valueOf(position));
		((HFRecord) memoire[0]).retourPosition(memoire[1]);
	}

	public static void hExecuteRequete(WDObjet requete)
	{
		source(requete).executer();
	}
}
