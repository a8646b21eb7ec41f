import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.ProcessBuilder.Redirect;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The jobs that both parts offer, run through the CnvWrapper of the part under test as its main
 * builds it, from a folder holding the stand-in script (the tests' working directory) with stubs/
 * on PATH. Each part's test class extends this one. The helpers answer the program's dialogs from
 * the test thread, as a user would.
 */
public abstract class JobTests {
	static final Path HERE = Paths.get("").toAbsolutePath();
	static final String SCRIPT = "Combined_CNVv1.73.pl";
	static final String SUCCESS = "Congratulations, your process was completed successfully";
	static final String FAILURE = "I'm sorry, there were errors during runtime";
	private static final Set<CommandLineInterface> seen = new HashSet<>();
	/** What any thread, the event thread included, threw and did not catch during a test. */
	private static final List<Throwable> uncaught = new CopyOnWriteArrayList<>();

	/** The menu that holds the pipeline functions. */
	private final String functions;
	/** A new working directory for each test, with a.txt (2 lines) and b.txt (3 lines). */
	protected File wd;

	protected JobTests(String functions) {
		this.functions = functions;
	}

	@Before
	public void stage() throws Exception {
		for (String name : new String[] { SCRIPT, "title.gif", "CNVision_Map.jpg" })
			Files.copy(Paths.get(System.getProperty("stubs"), name), HERE.resolve(name), StandardCopyOption.REPLACE_EXISTING);
		for (String name : new String[] { "log.txt", "cnvlog.txt", "recentdirlocations.txt", "opened.txt", "notes.txt" })
			Files.deleteIfExists(HERE.resolve(name));
		wd = Files.createTempDirectory(HERE, "wd").toFile();
		write(new File(wd, "a.txt"), "1\n2\n");
		write(new File(wd, "b.txt"), "1\n2\n3\n");
		uncaught.clear();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
	}

	@After
	public void closeAll() throws Exception {
		onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
			return null;
		});
		assertEquals(List.of(), uncaught);
	}

	/** J1 */
	@Test
	public void startReadsRecentDirectory() throws Exception {
		write(HERE.resolve("recentdirlocations.txt").toFile(), "/elsewhere\n" + wd + "\n\n");
		CnvWrapper.main(new String[0]);
		choose(null);
		assertTrue(message(answer(JOptionPane.OK_OPTION)).startsWith("You must set the working directory"));
		CnvWrapper f = frame();
		assertTrue(f.getTitle().endsWith(">" + SCRIPT));
		assertEquals(wd.toString(), f.currDir);
		for (String menu : new String[] { "File", "View", "Tools", functions })
			item(f.getJMenuBar(), menu);
	}

	/** J2: the warning comes on cancel only while no directory is set. */
	@Test
	public void setWorkingDirectory() throws Exception {
		CnvWrapper.main(new String[0]);
		choose(null);
		answer(JOptionPane.OK_OPTION);
		CnvWrapper f = frame();
		AbstractButton set = button(f.getJMenuBar(), "Set Working Directory");
		click(set);
		choose(null);
		assertTrue(message(answer(JOptionPane.OK_OPTION)).startsWith("You must set the working directory"));
		click(set);
		choose(wd);
		await(() -> wd.toString().equals(f.currDir) && button(f.getJMenuBar(), "Working Directory is: " + wd) != null);
		click(set);
		choose(null);
		Thread.sleep(1000);
		assertNull(onEdt(() -> showing(JOptionPane.class)));
		assertEquals(wd.toString(), f.currDir);
	}

	/** J3 */
	@Test
	public void openWorkingDirectory() throws Exception {
		CnvWrapper f = start(wd);
		click(button(f.getJMenuBar(), "Open Working Directory"));
		await(() -> read(HERE.resolve("opened.txt")).equals(wd + "\n"));
	}

	/** J3: where rundll32 can't be started, an error dialog says so (see main). */
	@Test
	public void openWorkingDirectoryFails() throws Exception {
		assertEquals(0, alone("/usr/bin:/bin", wd.toString(), "open"));
	}

	/** J4 */
	@Test
	public void help() throws Exception {
		CnvWrapper f = start(wd);
		click(item(f.getJMenuBar(), "File", "Help"));
		await(() -> read(HERE.resolve("opened.txt")).endsWith("/Homepage.htm\n"));
	}

	/** J5, also before any working directory is set. */
	@Test
	public void copyScript() throws Exception {
		CnvWrapper.main(new String[0]);
		choose(null);
		answer(JOptionPane.OK_OPTION);
		CnvWrapper f = frame();
		click(item(f.getJMenuBar(), "File", "Copy Combined CNV"));
		choose(wd);
		File copy = new File(wd, SCRIPT);
		await(() -> copy.length() == HERE.resolve(SCRIPT).toFile().length());
		assertArrayEquals(Files.readAllBytes(HERE.resolve(SCRIPT)), Files.readAllBytes(copy.toPath()));
	}

	/** J6: the about dialog shows title.gif; Quit ends the program (run in a JVM of its own, see main). */
	@Test
	public void aboutAndQuit() throws Exception {
		CnvWrapper f = start(wd);
		click(item(f.getJMenuBar(), "File", "About"));
		assertEquals(32, answer(JOptionPane.OK_OPTION).getIcon().getIconWidth());
		assertEquals(0, alone(System.getenv("PATH"), wd.toString()));
	}

	/** Runs main in a JVM of its own with that PATH and returns its exit status. */
	static int alone(String path, String... args) throws Exception {
		List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "JobTests"));
		command.addAll(List.of(args));
		ProcessBuilder builder = new ProcessBuilder(command).redirectOutput(Redirect.DISCARD).redirectError(Redirect.DISCARD);
		builder.environment().put("PATH", path);
		Process alone = builder.start();
		boolean ended = alone.waitFor(60, TimeUnit.SECONDS);
		alone.destroyForcibly();
		assertTrue(ended);
		return alone.exitValue();
	}

	/** Starts the program with the working directory args[0], then quits from File > Quit; given
	 * "open", opens the working directory and ends with 0 once the error dialog says it could not;
	 * given "noperl", runs a command and ends with 0 once its console shows the error and closes. */
	public static void main(String[] args) throws Exception {
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> System.exit(1));
		CnvWrapper f = start(new File(args[0]));
		if (args.length > 1 && args[1].equals("open")) {
			click(button(f.getJMenuBar(), "Open Working Directory"));
			System.exit(message(answer(JOptionPane.OK_OPTION)).equals("Could not open working directory") ? 0 : 1);
		}
		if (args.length > 1) {
			SwingUtilities.invokeLater(() -> f.runPerl("filelist\t"));
			CommandLineInterface c = console(f);
			await(() -> text(c).contains("perl") && text(c).contains(FAILURE));
			onEdt(() -> {
				c.doDefaultCloseAction();
				return null;
			});
			System.exit(onEdt(() -> c.isClosed()) ? 0 : 1);
		}
		click(item(f.getJMenuBar(), "File", "Quit"));
		Thread.sleep(30000);
		System.exit(1);
	}

	/** J7: a row per prompt, laid out side by side; Browse puts the picked file's name in its field. */
	@Test
	public void runFunction() throws Exception {
		CnvWrapper f = start(wd);
		PopWindow pop = open(f, "CNV Analysis", "Compare CNV predictions");
		List<JTextArea> prompts = onEdt(() -> all(pop, JTextArea.class));
		assertEquals("Locate the first file of CNVs", prompts.get(0).getText());
		assertEquals("Locate the second file of CNVs", prompts.get(1).getText());
		for (int row = 0; row < 2; row++) {
			JTextArea prompt = prompts.get(row);
			JPanel fieldAndBrowse = all(prompt.getParent(), JPanel.class).get(0);
			assertTrue(prompt.getWidth() > 0 && prompt.getX() + prompt.getWidth() <= fieldAndBrowse.getX());
			assertEquals(prompt.getY(), fieldAndBrowse.getY());
			assertTrue(fieldAndBrowse.getX() + fieldAndBrowse.getWidth() <= prompt.getParent().getWidth());
		}
		pick(pop, 0, "a.txt");
		pick(pop, 1, "b.txt");
		await(() -> all(pop, JTextField.class).get(1).getText().equals("b.txt"));
		assertEquals("a.txt", all(pop, JTextField.class).get(0).getText());
		click(button(pop, "Submit"));
		CommandLineInterface c = console(f);
		assertEquals("Process", c.getTitle());
		await(() -> text(c).contains("Read a.txt\t2 lines\nRead b.txt\t3 lines\n"));
		answer(JOptionPane.NO_OPTION);
		await(() -> text(c).contains(SUCCESS));
		assertTrue(read(HERE.resolve("log.txt")).endsWith("\ncompare\ta.txt\tb.txt\t"));
		assertEquals(SCRIPT + " --compare\ta.txt\tb.txt\t", read(HERE.resolve("JavaShellExec.txt")));
	}

	/** J7: a prompt about "files" gets a further row after each pick; Browse fills the field beside
	 * it, also when pressed again, and Submit sends the fields in the order shown. */
	@Test
	public void filesPromptGrows() throws Exception {
		write(new File(wd, "c.txt"), "1\n");
		CnvWrapper f = start(wd);
		PopWindow pop = open(f, "File Manipulation", "Combine multiple files");
		pick(pop, 0, "a.txt");
		pick(pop, 1, "b.txt");
		await(() -> all(pop, JTextField.class).size() == 3);
		pick(pop, 1, "c.txt");
		await(() -> all(pop, JTextField.class).size() == 4);
		assertEquals(List.of("a.txt", "c.txt", "", ""), onEdt(() -> {
			List<String> texts = new ArrayList<>();
			for (JTextField field : all(pop, JTextField.class))
				texts.add(field.getText());
			return texts;
		}));
		click(button(pop, "Submit"));
		CommandLineInterface c = console(f);
		answer(JOptionPane.NO_OPTION);
		await(() -> text(c).contains(SUCCESS));
		assertTrue(read(HERE.resolve("log.txt")).endsWith("\ncombine\ta.txt\tc.txt\t"));
	}

	/** J8: the console answers the working directory question, offers the files the run made
	 * (Yes hands them to rundll32), ends with the success message, and Browse fills its field. */
	@Test
	public void processConsole() throws Exception {
		CnvWrapper f = start(wd);
		CommandLineInterface c = run(f, "File Manipulation", "Create a list of files");
		await(() -> text(c).contains("current working directory:\n" + wd + "\n"));
		answer(JOptionPane.YES_OPTION);
		await(() -> text(c).contains(SUCCESS));
		await(() -> read(HERE.resolve("opened.txt")).equals(new File(wd, "filelist_output.txt") + "\n"));
		click(button(c, "Browse"));
		choose(new File(wd, "a.txt"));
		await(() -> field(c).getText().equals(new File(wd, "a.txt").toString()));
	}

	/** J8: a run that fails shows its error output and ends with the error message, offering nothing. */
	@Test
	public void processConsoleFailure() throws Exception {
		CnvWrapper f = start(wd);
		CommandLineInterface c = run(f, "File Manipulation", "Change the order of columns", "missing.txt");
		await(() -> text(c).contains(FAILURE));
		assertTrue(text(c).contains("missing.txt was not found"));
		assertNull(onEdt(() -> showing(JOptionPane.class)));
		assertTrue(read(HERE.resolve("log.txt")).endsWith("\nreorder\tmissing.txt\t"));
	}

	/** J8: where perl can't be started, the console says so and still closes (see main). */
	@Test
	public void processConsoleWithoutPerl() throws Exception {
		assertEquals(0, alone(System.getProperty("stubs"), wd.toString(), "noperl"));
	}

	/** J8: later lines typed in a console go to the process, and closing the window ends it. */
	@Test
	public void consoleInputAndClose() throws Exception {
		write(new File(wd, "Latest_Output.txt"), "");
		CnvWrapper f = start(wd);
		CommandLineInterface c = manualCommand(f);
		type(c, "-pe $|=1");
		type(c, "hello");
		await(() -> text(c).contains("hello\nhello\n"));
		onEdt(() -> {
			c.doDefaultCloseAction();
			return null;
		});
		await(() -> text(c).contains(FAILURE));
	}

	/** J8: a console keeps reading a run that floods stdout and stderr at once, so the run ends. */
	@Test
	public void consoleKeepsUpWithBothStreams() throws Exception {
		File noisy = new File(wd, "noisy.pl"), done = new File(wd, "done");
		write(noisy, "for (1..5000) { print 'x' x 60, \"\\n\"; print STDERR 'y' x 60, \"\\n\" }\nopen my $done, '>', $ARGV[0];\n");
		CnvWrapper f = start(wd);
		CommandLineInterface c = manualCommand(f);
		type(c, noisy + " " + done);
		await(() -> done.exists());
	}

	/** J9: nothing before the first command, then the last one again. */
	@Test
	public void repeatLastCommand() throws Exception {
		CnvWrapper f = start(wd);
		AbstractButton repeat = button(f.getJMenuBar(), "Repeat Last Command");
		click(repeat);
		Thread.sleep(1000);
		assertTrue(onEdt(() -> all(f.getContentPane(), CommandLineInterface.class)).isEmpty());
		CommandLineInterface first = run(f, "File Manipulation", "Create a list of files");
		answer(JOptionPane.NO_OPTION);
		await(() -> text(first).contains(SUCCESS));
		click(repeat);
		CommandLineInterface again = console(f);
		answer(JOptionPane.NO_OPTION);
		await(() -> text(again).contains(SUCCESS));
		assertEquals("\nfilelist\t\nfilelist\t", read(HERE.resolve("log.txt")));
	}

	/** J10: each log shows its file, and the Updater shows what is added within about a second. */
	@Test
	public void logs() throws Exception {
		write(HERE.resolve("log.txt").toFile(), "\nfirst");
		write(HERE.resolve("cnvlog.txt").toFile(), "a run\n");
		File alternate = new File(wd, "alternate.txt");
		write(alternate, "alternate\n");
		CnvWrapper f = start(wd);
		click(item(f.getJMenuBar(), "View", "Command Log"));
		StatusScreen log = await(() -> frame(f, StatusScreen.class, "Log"));
		await(() -> text(log).equals("\nfirst"));
		write(HERE.resolve("log.txt").toFile(), "\nfirst\nsecond");
		long added = System.currentTimeMillis();
		await(() -> text(log).equals("\nfirst\nsecond"));
		assertTrue(System.currentTimeMillis() - added < 2500);
		click(item(f.getJMenuBar(), "View", "CNV Log"));
		StatusScreen cnvlog = await(() -> frame(f, StatusScreen.class, "Combined_CNV"));
		await(() -> text(cnvlog).equals("a run\n"));
		click(item(f.getJMenuBar(), "View", "Alternate Log"));
		choose(alternate);
		StatusScreen alt = await(() -> frame(f, StatusScreen.class, alternate.toString()));
		await(() -> text(alt).equals("alternate\n"));
	}

	/** J11: one line per score column; a row with too few columns is skipped. */
	@Test
	public void graph() throws Exception {
		File lod = new File(wd, "lod.txt");
		write(lod, "chr\tloc\tsnpID\tfamA\tfamB\n1\t100\trs1\t0.5\t1.2\n1\t200\trs2\t1.5\t0.7\n2\t50\trs3\t2.5\t-0.4\n3\t10\n");
		CnvWrapper f = start(wd);
		click(item(f.getJMenuBar(), "Tools", "Graphing"));
		Grapher g = await(() -> frame(f, Grapher.class, "Graph"));
		JMenuItem load = item(g.getJMenuBar(), "File", "Load Image File");
		click(load);
		choose(null);
		onEdt(() -> null);
		assertEquals(List.of(), uncaught);
		click(load);
		choose(lod);
		await(() -> all(g, JLabel.class).stream().anyMatch(l -> l.getIcon() != null && l.getIcon().getIconWidth() == 500));
		BufferedImage chart = ImageIO.read(new File(wd, "lod.txt.png"));
		assertTrue(has(chart, 0xFF5555));
		assertTrue(has(chart, 0x5555FF));
		assertFalse(has(chart, 0x55FF55));
	}

	/** True where the picture has a pixel close to the rgb colour (series lines are smoothed). */
	private static boolean has(BufferedImage image, int rgb) {
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++) {
				int p = image.getRGB(x, y), distance = 0;
				for (int shift = 0; shift < 24; shift += 8)
					distance += Math.abs((p >> shift & 255) - (rgb >> shift & 255));
				if (distance < 40)
					return true;
			}
		return false;
	}

	/** J12: Save and Refresh act only after a yes. */
	@Test
	public void notepad() throws Exception {
		Path notes = HERE.resolve("notes.txt");
		write(notes.toFile(), "old");
		CnvWrapper f = start(wd);
		click(item(f.getJMenuBar(), "Tools", "Notepad"));
		FileEditor editor = await(() -> frame(f, FileEditor.class, "Notepad"));
		assertEquals("old", onEdt(() -> text(editor)));
		onEdt(() -> {
			all(editor, JTextArea.class).get(0).setText("new");
			return null;
		});
		JMenuItem save = item(editor.getJMenuBar(), "File", "Save");
		for (int no : new int[] { JOptionPane.NO_OPTION, JOptionPane.CLOSED_OPTION }) {
			click(save);
			answer(no);
			onEdt(() -> null);
			assertEquals("old", read(notes));
		}
		click(save);
		answer(JOptionPane.YES_OPTION);
		await(() -> read(notes).equals("new"));
		write(notes.toFile(), "other");
		JMenuItem refresh = item(editor.getJMenuBar(), "File", "Refresh");
		click(refresh);
		answer(JOptionPane.CLOSED_OPTION);
		onEdt(() -> null);
		assertEquals("new", onEdt(() -> text(editor)));
		click(refresh);
		answer(JOptionPane.YES_OPTION);
		await(() -> text(editor).equals("other"));
		// A save that fails on writing, as on a full disk, says so.
		Files.delete(notes);
		Files.createSymbolicLink(notes, Paths.get("/dev/full"));
		click(save);
		answer(JOptionPane.YES_OPTION);
		assertEquals("Failed to save file", message(answer(JOptionPane.OK_OPTION)));
	}

	/** J13: the field starts with the script's name, and the first submit runs perl on it. */
	@Test
	public void manualCommand() throws Exception {
		CnvWrapper f = start(wd);
		CommandLineInterface c = manualCommand(f);
		assertEquals(SCRIPT, onEdt(() -> field(c).getText()));
		type(c, SCRIPT + " --filelist");
		await(() -> text(c).contains("current working directory:\n" + wd + "\n"));
		answer(JOptionPane.NO_OPTION);
		await(() -> text(c).contains(SUCCESS));
		assertTrue(read(new File(wd, "filelist_output.txt").toPath()).startsWith("function\tfilelist\n"));
	}

	// ----- helpers -----

	/** Starts the program through main and approves dir in its start chooser. */
	static CnvWrapper start(File dir) throws Exception {
		CnvWrapper.main(new String[0]);
		choose(dir);
		return frame();
	}

	static CnvWrapper frame() throws Exception {
		return await(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof CnvWrapper && w.isShowing())
					return (CnvWrapper) w;
			return null;
		});
	}

	/** The internal frame of that type and title on the main window's desktop. */
	static <T extends JInternalFrame> T frame(CnvWrapper f, Class<T> type, String title) {
		for (T frame : all(f.getContentPane(), type))
			if (frame.getTitle().equals(title))
				return frame;
		return null;
	}

	/** The console that f opened last, waiting for it. */
	static CommandLineInterface console(CnvWrapper f) throws Exception {
		return await(() -> {
			for (CommandLineInterface c : all(f.getContentPane(), CommandLineInterface.class))
				if (seen.add(c))
					return c;
			return null;
		});
	}

	/** Opens a Manual Command console. */
	static CommandLineInterface manualCommand(CnvWrapper f) throws Exception {
		click(item(f.getJMenuBar(), "Tools", "Manual Command"));
		return console(f);
	}

	/** Opens a pipeline function's dialog from the functions menu. */
	PopWindow open(CnvWrapper f, String menu, String item) throws Exception {
		click(item(f.getJMenuBar(), functions, menu, item));
		return await(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof PopWindow && w.isShowing())
					return (PopWindow) w;
			return null;
		});
	}

	/** Opens a pipeline function, types the names into its fields, submits and returns its console. */
	CommandLineInterface run(CnvWrapper f, String menu, String item, String... names) throws Exception {
		PopWindow pop = open(f, menu, item);
		onEdt(() -> {
			for (int i = 0; i < names.length; i++)
				all(pop, JTextField.class).get(i).setText(names[i]);
			return null;
		});
		click(button(pop, "Submit"));
		return console(f);
	}

	/** Picks a file of the working directory with the dialog's Browse button number i. */
	void pick(PopWindow pop, int i, String name) throws Exception {
		click(onEdt(() -> {
			List<AbstractButton> browse = new ArrayList<>();
			for (AbstractButton b : all(pop, AbstractButton.class))
				if (b.getText().equals("Browse"))
					browse.add(b);
			return browse.get(i);
		}));
		choose(new File(wd, name));
	}

	/** Types a line into the console's field and submits it. */
	static void type(CommandLineInterface c, String line) throws Exception {
		onEdt(() -> {
			field(c).setText(line);
			return null;
		});
		click(button(c, "Submit"));
	}

	/** Answers the next file chooser: approves file, or cancels when file is null. */
	static void choose(File file) throws Exception {
		JFileChooser chooser = await(() -> showing(JFileChooser.class));
		onEdt(() -> {
			if (file == null) {
				chooser.cancelSelection();
			} else {
				chooser.setSelectedFile(file);
				chooser.approveSelection();
			}
			return null;
		});
	}

	/** Answers the next option dialog with value and returns it. */
	static JOptionPane answer(int value) throws Exception {
		JOptionPane pane = await(() -> {
			JOptionPane shown = showing(JOptionPane.class);
			return shown != null && shown.getValue() == JOptionPane.UNINITIALIZED_VALUE ? shown : null;
		});
		onEdt(() -> {
			pane.setValue(value);
			return null;
		});
		return pane;
	}

	static String message(JOptionPane pane) {
		return String.valueOf(pane.getMessage());
	}

	static <T extends Component> T showing(Class<T> type) {
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing() && !all(w, type).isEmpty())
				return all(w, type).get(0);
		return null;
	}

	/** Clicks later on the event thread, since a click may wait in a modal dialog. */
	static void click(AbstractButton b) {
		SwingUtilities.invokeLater(() -> b.doClick());
	}

	/** The menu item at the end of path, each step matched by the text it holds. */
	static JMenuItem item(JMenuBar bar, String... path) {
		MenuElement at = bar;
		for (String name : path) {
			MenuElement[] children = at instanceof JMenu ? ((JMenu) at).getPopupMenu().getSubElements() : at.getSubElements();
			at = null;
			for (MenuElement child : children)
				if (at == null && ((JMenuItem) child).getText().contains(name))
					at = child;
			assertNotNull(name, at);
		}
		return (JMenuItem) at;
	}

	static AbstractButton button(Container root, String text) {
		for (AbstractButton b : all(root, AbstractButton.class))
			if (text.equals(b.getText()))
				return b;
		return null;
	}

	static JTextField field(Container root) {
		return all(root, JTextField.class).get(0);
	}

	static String text(Container root) {
		return all(root, JTextArea.class).get(0).getText();
	}

	static <T extends Component> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(all((Container) c, type));
		}
		return found;
	}

	/** Runs probe on the event thread until it gives something other than null or false. */
	static <T> T await(Callable<T> probe) throws Exception {
		for (int i = 0; i < 300; i++) {
			T t = onEdt(probe);
			if (t != null && !Boolean.FALSE.equals(t))
				return t;
			Thread.sleep(100);
		}
		throw new AssertionError("timed out");
	}

	static <T> T onEdt(Callable<T> call) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return result.get();
	}

	static void write(File file, String text) throws Exception {
		Files.writeString(file.toPath(), text);
	}

	static String read(Path file) throws Exception {
		return Files.exists(file) ? Files.readString(file) : "";
	}
}
