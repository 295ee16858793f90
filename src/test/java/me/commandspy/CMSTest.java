/*
 * Tests the plug-in end to end. Each test builds a StandInServer over a fresh temporary folder,
 * which enables the plug-in, and then plays typed lines through handle. What the senders were sent
 * is captured in one UTF-8 buffer and compared with the expected text. Plug-in state is read back
 * through the static CMS.getInstance(). start must run before run, because run uses the server
 * that start creates.
 */
package me.commandspy;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Map;

import me.commandspy.event.CommandSpyEvent;
import me.commandspy.user.User;
import me.commandspy.user.UserFile;

import org.bukkit.Bukkit;
import org.bukkit.StandInServer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * What the plug-in does, driven through the stand-in server's typed lines.
 */
public class CMSTest {

	/**
	 * The chat prefix expected at the head of plug-in messages, with its colour codes already in
	 * section-sign form.
	 */
	private static final String PREFIX = "\u00a78[\u00a7cCommandSpy\u00a78] \u00a77";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Shared by every server a test starts; start wraps it in an autoflushing PrintStream, so each
	 * println lands in the buffer at once.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private StandInServer server;

	private void start() throws Exception {
		// Each call builds a new server and enables the plug-in again over the same folder, so a
		// second call acts as a restart.
		server = new StandInServer(folder.getRoot(), new PrintStream(output, true, "UTF-8"));
	}

	/** Plays the lines and returns what they printed. */
	private String run(String... lines) throws Exception {
		// Clearing first means the returned text covers only these lines, not output from earlier
		// joins.
		output.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return output.toString("UTF-8");
	}

	private Map<String, String> cache() {
		return CMS.getInstance().getCache().getCSCache();
	}

	@Test
	public void enableWritesConfigAndKeepsEditedLanguage() throws Exception {
		start();
		File language = new File(folder.getRoot(), "language.yml");
		assertTrue(new File(folder.getRoot(), "config.yml").exists());
		// Expects enabling to write language.yml. The overwrite and second start that follow check
		// that enabling again leaves an existing file as it is.
		assertTrue(new String(Files.readAllBytes(language.toPath())).contains("toggleOn"));
		Files.write(language.toPath(), "edited".getBytes());
		start();
		assertEquals("edited", new String(Files.readAllBytes(language.toPath())));
	}

	@Test
	public void joinLoadsUserWithFileAndQuitRemovesBoth() throws Exception {
		// The Users folder is made before start, so the file is already there when the join loads
		// Alice. The lookups that follow use other letter cases on purpose.
		File file = new File(folder.newFolder("Users"), "Alice.yml");
		Files.write(file.toPath(), "note: hi".getBytes());
		start();
		run("join Alice");
		User user = CMS.getInstance().getUser("aLICE");
		assertTrue(CMS.getInstance().userExists("alice"));
		assertEquals("hi", user.getFile().getConfig().getString("note"));
		run("quit Alice");
		assertFalse(CMS.getInstance().userExists("alice"));
		// Quitting must drop the user's file entry as well as the user.
		assertTrue(CMS.getInstance().getUserManager().getFiles().isEmpty());
	}

	@Test
	public void commandSpyTogglesOnlyWithPermission() throws Exception {
		start();
		run("join alice op", "join bob");
		// alice joins as an operator, which StandInPlayer treats as holding every permission; bob
		// holds none.
		assertEquals("[alice] " + PREFIX + "\u00a7aCommandSpy on.\n", run("alice /commandspy"));
		assertTrue(CMS.getInstance().getUser("alice").isCommandSpy());
		assertTrue(run("alice /commandspy").endsWith("[alice] " + PREFIX + "\u00a7cCommandSpy off.\n"));
		assertFalse(CMS.getInstance().getUser("alice").isCommandSpy());
		assertEquals("[bob] " + PREFIX + "\u00a7cYou may not use this.\n", run("bob /commandspy"));
		assertFalse(CMS.getInstance().getUser("bob").isCommandSpy());
		// No slash: this runs commandspy as the console, which has every permission here, yet it
		// must get no reply at all.
		assertEquals("", run("console commandspy"));
		// Reload disables and re-enables the plug-in with no new join lines, yet alice's command
		// must still work and turn spying on.
		run("reload");
		assertEquals("[alice] " + PREFIX + "\u00a7aCommandSpy on.\n", run("alice /commandspy"));
	}

	@Test
	public void spyingPlayerSeesCommandsButNotBlockedOnes() throws Exception {
		start();
		run("join alice op", "join bob", "alice /commandspy");
		// Only the spy sees output; /msg is not a plug-in command, so running it prints nothing
		// for bob.
		assertEquals("[alice] \u00a7cbob\u00a77: \u00a7f/msg alice hello\n", run("bob /msg alice hello"));
		// Both the argument form and the bare upper-case form must stay hidden from spies.
		assertEquals("", run("bob /login secret", "bob /LOGIN"));
	}

	@Test
	public void cacheKeepsLastCommandButNotBlockedOnesSeenBySpies() throws Exception {
		start();
		run("join Bob", "Bob /help", "Bob /list");
		// For "Bob /help" and then "Bob /list", the key is lower-case bob and the later command
		// replaces the earlier one. The reverse entry maps /list back to bob.
		assertEquals("/list", cache().get("bob"));
		assertEquals("bob", cache().get("/list"));
		run("join alice op", "alice /commandspy", "Bob /login secret");
		// Expects the blocked command to clear bob's earlier /list entry rather than leave it
		// there.
		assertNull(cache().get("bob"));
		assertNull(cache().get("/login secret"));
	}

	/**
	 * The class and its handler are public because the server's registerEvents finds handlers with
	 * getMethods, which lists only public methods, and then invokes them reflectively.
	 */
	public static class Canceller implements Listener {

		CommandSpyEvent seen;

		@EventHandler
		public void onCommandSpy(CommandSpyEvent e) {
			seen = e;
			e.setCancelled(true);
		}
	}

	@Test
	public void otherPluginsGetAndCancelCommandSpyEvent() throws Exception {
		start();
		Canceller listener = new Canceller();
		Bukkit.getPluginManager().registerEvents(listener, CMS.getInstance());
		run("join bob", "bob /help");
		assertEquals("bob", listener.seen.getSender().getName());
		assertEquals("/help", listener.seen.getMessage());
		// Expects the plug-in to fire CommandSpyEvent for bob's command and to skip caching once a
		// listener cancels it.
		assertTrue(cache().isEmpty());
	}

	@Test
	public void disableEmptiesCacheAndUsers() throws Exception {
		start();
		// stop calls onDisable, which must empty both the cache and the user map.
		run("join bob", "bob /help", "stop");
		assertTrue(cache().isEmpty());
		assertTrue(CMS.getInstance().getUsers().isEmpty());
	}

	@Test
	public void userFileMakeCreatesFileAndSaveWritesIt() throws Exception {
		start();
		run("join alice");
		UserFile file = CMS.getInstance().getUser("alice").getFile();
		// A user who joins without a file must not have one on disk. make creates it, and save
		// writes it again after it is deleted.
		assertFalse(file.exists());
		file.make();
		assertTrue(file.getFile().exists());
		file.getFile().delete();
		file.save();
		assertTrue(file.getFile().exists());
	}
}
