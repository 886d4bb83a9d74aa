/*
 * Runs stubs/FluxStub.java as a separate Java process that serves a folder of feed files over
 * HTTP. It takes the base address from the process's first output line and points the
 * application's feed search there through a system property. Tests append file names to m_sAdresse
 * and may rewrite files in m_dossier while the stub runs.
 */
package com.zalrelix.androidlecteurrssv2.wdgen;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lance stubs/FluxStub.java dans un processus (port libre du loopback) sur un dossier, et pointe
 * la recherche de flux de l'application sur lui.
 */
class StubFlux
{
	final Process m_processus;
	final String m_sAdresse;
	final File m_dossier;

	/** Démarre le stub sur une copie des flux d'exemple (stubs/flux) dans un dossier temporaire. */
	static StubFlux demarrerSurCopie() throws IOException
	{
		File dossier = Files.createTempDirectory("flux").toFile();
		// The relative path resolves against the working directory, so it must contain the stubs
		// folder.
		for (File f : new File("stubs/flux").listFiles())
			Files.copy(f.toPath(), new File(dossier, f.getName()).toPath());
		return new StubFlux(dossier);
	}

	StubFlux(File dossier) throws IOException
	{
		m_dossier = dossier;
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// Port argument 0 leaves the port choice to the stub. Error output is merged into standard
		// output, so a startup failure becomes the line reported below.
		m_processus = new ProcessBuilder(java, "stubs/FluxStub.java", "0", dossier.getPath()).redirectErrorStream(true).start();
		BufferedReader sortie = new BufferedReader(new InputStreamReader(m_processus.getInputStream(), StandardCharsets.UTF_8));
		// Blocks until the first line arrives. If the process exits first, readLine gives null,
		// which becomes the text "null", fails the match and stops the process.
		String ligne = sortie.readLine();
		Matcher m = Pattern.compile("(http://\\S+/)").matcher(String.valueOf(ligne));
		if (!m.find())
		{
			m_processus.destroy();
			throw new IOException("FluxStub n'a pas démarré : " + ligne);
		}
		m_sAdresse = m.group(1);
		System.setProperty(GWDCPpFluxRSS.PROPRIETE_RECHERCHE, m_sAdresse + "recherche?q=");
	}

	/** Ecrit dans le dossier servi un flux de billets B<n1> à B<n2>, un par heure (le plus récent en dernier). */
	void ecrireFlux(String sFichier, int n1, int n2) throws IOException
	{
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel><title>Essai</title>");
		for (int i = n1; i <= n2; i++)
			sb.append(String.format("<item><title>B%d</title><link>http://exemple.org/%d</link><pubDate>%d Jan 2025 %02d:00:00 GMT</pubDate></item>", i, i, 1 + i / 24, i % 24));
		Files.write(new File(m_dossier, sFichier).toPath(), sb.append("</channel></rss>").toString().getBytes(StandardCharsets.UTF_8));
	}

	/** Ajoute un item en tête d'un flux du dossier servi. */
	void ajouterItem(String sFichier, String sItem) throws IOException
	{
		File fichier = new File(m_dossier, sFichier);
		String sFlux = new String(Files.readAllBytes(fichier.toPath()), StandardCharsets.UTF_8);
		// Inserts before the first item only; a file with no item is written back unchanged. sItem
		// is used as a regex replacement, so a $ or backslash in it is interpreted.
		Files.write(fichier.toPath(), sFlux.replaceFirst("<item>", sItem + "<item>").getBytes(StandardCharsets.UTF_8));
	}

	void arreter() throws InterruptedException
	{
		m_processus.destroy();
		m_processus.waitFor();
	}
}
