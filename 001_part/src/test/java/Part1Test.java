import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** Part 1's jobs: those of JobTests through part 1's classes, and how it picks its script. */
public class Part1Test extends JobTests {

	public Part1Test() {
		super("Combined CNV");
	}

	/** J1: the newest Combined_CNVv<version> by number is used; with none the title says so. */
	@Test
	public void picksNewestScript() throws Exception {
		File[] others = { HERE.resolve("Combined_CNVv1.8.pl").toFile(), HERE.resolve("Combined_CNVv1.10.pl").toFile(),
				HERE.resolve("Combined_CNVvX.pl").toFile() };
		for (File other : others)
			other.createNewFile();
		try {
			assertTrue(start(wd).getTitle().endsWith(">Combined_CNVv1.8.pl"));
		} finally {
			for (File other : others)
				other.delete();
		}
		closeAll();
		Files.delete(HERE.resolve(SCRIPT));
		assertTrue(start(wd).getTitle().endsWith(">No Combined_Cnv Found"));
	}

	/** J10: the Updater re-reads its screens on the event thread, and a screen added meanwhile, as
	 * the View menu does, does not stop it. */
	@Test
	public void updaterKeepsRereading() throws Exception {
		List<Boolean> onEventThread = new CopyOnWriteArrayList<>();
		Semaphore added = new Semaphore(0);
		class Screen extends StatusScreen {
			Screen() {
				super("screen", true, true, true, true);
			}

			public void reload() {
				if (onEventThread.size() < 5) {
					onEventThread.add(SwingUtilities.isEventDispatchThread());
					try {
						added.tryAcquire(500, TimeUnit.MILLISECONDS);
					} catch (InterruptedException e) {
					}
				}
			}
		}
		Updater updater = new Updater();
		updater.add(new Screen());
		updater.start();
		await(() -> !onEventThread.isEmpty());
		onEdt(() -> {
			updater.add(new Screen());
			return null;
		});
		added.release();
		await(() -> onEventThread.size() == 5);
		assertFalse(onEventThread.contains(false));
	}
}
