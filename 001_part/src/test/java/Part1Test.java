import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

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
}
