import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import javax.swing.JOptionPane;

import org.junit.Test;

/** Part 2's jobs: those of JobTests through part 2's classes, Kill Process and the pipeline map. */
public class Part2Test extends JobTests {

	public Part2Test() {
		super("Functions");
	}

	/** J8: Kill Process asks first; No leaves the process running, Yes ends it with the banner. */
	@Test
	public void killProcess() throws Exception {
		write(new File(wd, "Latest_Output.txt"), "");
		CnvWrapper f = start(wd);
		CommandLineInterface c = manualCommand(f);
		type(c, "-e sleep(60)");
		RedButton kill = all(c, RedButton.class).get(0);
		click(kill);
		assertEquals("Are you sure you want to kill this process?", message(answer(JOptionPane.NO_OPTION)));
		Thread.sleep(1000);
		assertFalse(text(c).contains(FAILURE));
		click(kill);
		answer(JOptionPane.YES_OPTION);
		await(() -> text(c).contains("THREAD:TERMINATED") && text(c).contains(FAILURE));
	}

	/** J14 */
	@Test
	public void pipelineMap() throws Exception {
		CnvWrapper f = start(wd);
		click(item(f.getJMenuBar(), "Functions", "CNV Pipeline Step by Step", "[See Pipeline]"));
		assertEquals(320, answer(JOptionPane.OK_OPTION).getIcon().getIconWidth());
	}
}
