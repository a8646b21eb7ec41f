/*
 * Builds the main Swing window of a desktop front end that drives a Perl script named by
 * cnvScript, and hosts internal windows for logs, graphs, notes and commands on a JDesktopPane.
 * The constructor loads the last working directory from recentdirlocations.txt, builds the menu
 * bar with one anonymous listener per item, shows the frame, then forces a directory choice before
 * starting the updater. Most function items only construct a PopWindow from this frame, a list of
 * prompt texts, a command word and a description. runPerl records a command, appends it to
 * log.txt, writes it to JavaShellExec.txt and opens a CommandLineInterface that is built with a
 * perl command line. The shared next offsets cascade each new internal window by 30 pixels.
 */
import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Extends JFrame, so the same instance is both the top-level window and the parent component
 * passed as self to every dialog, chooser and PopWindow opened from the menus.
 */
public class CnvWrapper extends JFrame{
	

	//Variables
	private String lastCmd = null;
	/**
	 * The initial text is replaced in the constructor. The value is used as a plain file name,
	 * resolved against the JVM working directory, when copying the script, when writing
	 * JavaShellExec.txt and when building the perl command line.
	 */
	public String cnvScript = "No Combined_Cnv Found";
	private double cnvVersion = 0;
	/**
	 * StatusScreen windows are registered here with add, and start is called once, as the last
	 * step of the constructor.
	 */
	private Updater updater = new Updater();
	/**
	 * Holds the x and y offsets for the next internal window. Each opening adds 30 to both and
	 * stores a fresh array rather than changing this one, so the listeners always read the newest
	 * pair through the enclosing instance.
	 */
	private int[] next={0,0};
	/**
	 * This pane becomes the content pane, so every internal window added through getContentPane
	 * lands on it.
	 */
	private JDesktopPane desktop = new JDesktopPane();
	private String stat = "";
	private JTextArea status = null;
	private JScrollPane view = null;
	/**
	 * Stays null until it is loaded from recentdirlocations.txt or chosen in a directory chooser.
	 * Listeners test for null before using it as a chooser start folder.
	 */
	public String currDir = null;
	/**
	 * Field initialisers run before the constructor body, so currDir is still null here. This
	 * label and the menu below read "Working Directory is: null" until a directory is loaded from
	 * recentdirlocations.txt or approved in a chooser.
	 */
	final JLabel currentWorkingDirectoryLabel = new JLabel("Working Directory is: " + currDir);
	final JMenu workingDirectoryMenu = new JMenu("Working Directory is: " + currDir);
	
	//main method
	public static void main(String[] args) {
		
		// The frame is built on the event dispatch thread. The constructor opens a modal chooser
		// near its end, so that dialog also runs there.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// This has to run before the constructor, because it only affects frames created
				// after the call.
				JFrame.setDefaultLookAndFeelDecorated(true);
				CnvWrapper wrap = new CnvWrapper();
		        wrap.setVisible(true);
		    }
		});

	}
	

	//Constructor
	public CnvWrapper(){
		Image image = null; //Stores the image that is the title bar image
		cnvScript = "Combined_CNVv1.73.pl";
		
		// The relative name is resolved against the JVM working directory. Toolkit.createImage
		// loads lazily and does not throw for a missing file; the icon simply stays blank.
		image = Toolkit.getDefaultToolkit().createImage("title.gif");

		//Sets the image used for the icon on the top left corner
		setIconImage(image);
		
		// Reading recentdirlocations.txt is optional. When it is absent the working directory
		// stays null until a chooser sets it.
		try {
			//Reads the most recent setting
			BufferedReader reader = new BufferedReader(new FileReader("recentdirlocations.txt"));
			// Each pass reads one line while buffered input reports more. Lines are read in order
			// and each non-empty one overwrites currDir.
			while(reader.ready())
			{
				String line = reader.readLine();
				// The last non-empty line wins. For lines "C:/a", "" and "C:/b", currDir ends as
				// "C:/b"; blank lines never clear an earlier value.
				if(!line.equals("")) {currDir = line;}
				if(!reader.ready()) {break;}
			}
			reader.close();
		}
		
		catch(Exception filenotfound)
		{
			System.out.println("file not found");
		}
		// The field initialisers built both texts while currDir was still null, so they are
		// rewritten here with the loaded value.
		currentWorkingDirectoryLabel.setText("Working Directory is: " + currDir);
		workingDirectoryMenu.setText("Working Directory is: " + currDir);
		
	    // Must come after cnvScript is assigned, otherwise the title would show the initial
	    // placeholder text.
	    setTitle("CNVision -->" + cnvScript);  // "super" Frame sets title
	    // Swapping in the desktop pane is what lets later getContentPane().add calls host internal
	    // windows. The background colour is then set on that same pane.
	    setContentPane(desktop);
		getContentPane().setBackground(new Color(155,221,255));
		// EXIT_ON_CLOSE ends the whole JVM when the window closes, the same effect as the Quit
		// item.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);  // terminate when Close clicked
		setSize(1133, 700);
		setLocation(50,10);  // where on monitor display
		// Inside the anonymous listener classes below, this means the listener, so this final
		// local is how each listener reaches the frame and its fields.
		final CnvWrapper self = this; // parent for the dialogs and windows opened below
	    
		JMenuBar bar = new JMenuBar();

		//Add the File menu
		JMenu mainMenu = new JMenu("File");
		bar.add(mainMenu);

		JMenu viewMenu = new JMenu("View");
		bar.add(viewMenu);
		JMenu toolsMenu = new JMenu("Tools");
		bar.add(toolsMenu);

		
		// Help sits in the File menu, before the Copy Combined CNV, About and Quit items that are
		// added later.
		JMenuItem help = new JMenuItem("Help");
		help.getAccessibleContext().setAccessibleDescription("press this if you need help");
		help.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					 try {
						   // Runtime.exec with a single string splits it on whitespace into
						   // program and arguments. A launch failure is only printed to the
						   // console.
						   Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler http://www.lab.example/Homepage.htm");
						 }
						 catch (Exception e) {
						   System.out.println(e);
						 }
		}});
		mainMenu.add(help);
		
		JMenu functions = new JMenu("Functions");
		bar.add(functions);
		
		JButton lastRun = new JButton("Repeat Last Command");
		lastRun.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Replays the stored command through runPerl, which logs it again, rewrites
				// JavaShellExec.txt and opens another Process window.
				if(lastCmd != null){
					runPerl(lastCmd);
				}
		}});
		bar.add(lastRun);
		
		JButton gotoWDir = new JButton("Open Working Directory");
		gotoWDir.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// String.valueOf turns a null currDir into the text null, so the argument array
				// never holds a null element.
				try {
					   // Separate arguments so paths containing spaces stay intact
					   Runtime.getRuntime().exec(new String[]{"rundll32", "url.dll,FileProtocolHandler", String.valueOf(currDir)});
				} catch (Exception e) {
				
				// This dialog appears only when exec itself throws. The exit status of the
				// launched rundll32 process is not checked.
				JOptionPane.showMessageDialog(self, 
						"Could not open working directory", "Error", JOptionPane.ERROR_MESSAGE, null);   
				} 
		}});
		bar.add(gotoWDir);
		
		JButton setWDir = new JButton("Set Working Directory");
		setWDir.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				JFileChooser fc = new JFileChooser();
				fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				// The chooser starts in the current working directory when one is known, otherwise
				// at C:/.
				if (currDir != null){
					fc.setCurrentDirectory(new File(currDir));
				} else {
					fc.setCurrentDirectory(new File("C:/"));
				}
				int returnVal = fc.showDialog(self, "Set Working Directory");
				// On approval the chosen folder replaces currDir and both label texts are
				// rewritten to match.
				if (returnVal == JFileChooser.APPROVE_OPTION){
					File file = fc.getSelectedFile();
					currDir = file.toString();
					
					//Refresh label
					currentWorkingDirectoryLabel.setText("Working Directory is: " + currDir);
					workingDirectoryMenu.setText("Working Directory is: " + currDir);
				} else {
					// Cancelling leaves an existing currDir untouched. The warning is shown only
					// while no directory has been chosen yet.
					if (currDir == null){
						JOptionPane.showMessageDialog(self, 
								"You must set the working directory in order for CNVision to function properly, go to the File menu now and set the directory", "Warning", JOptionPane.ERROR_MESSAGE, null);
					} 
				}}
		});
		bar.add(setWDir);
		
		// A JMenu is placed straight on the bar, so the current directory shows as a menu title
		// that the listeners above update.
		bar.add(workingDirectoryMenu);
		//Copy the combinedCNV file from the executables directory to somewherelse
		JMenuItem copyCNV = new JMenuItem("Copy Combined CNV");
		copyCNV.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				JFileChooser fc = new JFileChooser();
				fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				// With no currDir the chooser keeps its default start folder. There is no C:/
				// fallback here, unlike Set Working Directory.
				if (currDir != null){
					fc.setCurrentDirectory(new File(currDir));
				}
				// In DIRECTORIES_ONLY mode an approved open dialog returns the target folder
				// itself, not a file inside it.
				int returnVal = fc.showOpenDialog(self);
				if (returnVal == JFileChooser.APPROVE_OPTION){
					File file = fc.getSelectedFile();
					
					//Path to source of Combined CNV
					FileInputStream fis = null;
					
					//Path to destination of Combined CNV
					FileOutputStream fos = null;
					
					try {
						//Set Input and Output 
						fis = new FileInputStream(cnvScript);
						// The copy keeps the script's file name inside the chosen folder.
						// FileOutputStream truncates a file that already exists there.
						fos = new FileOutputStream(file.toString()+"/"+cnvScript);
						
						// Copies in 1024-byte chunks and writes only the count returned by each
						// read. For a 2500-byte script the chunks are 1024, 1024 and 452 bytes,
						// and read returns -1 after that.
						byte[] buf = new byte[1024];
						int i = 0;
						while((i=fis.read(buf))!=-1) {
						fos.write(buf, 0, i);
						}
					} catch (Exception e) {
						System.out.println(e);
						JOptionPane.showMessageDialog(self, "Could not copy Combined CNV", "Error", JOptionPane.ERROR_MESSAGE, null);
					} finally {
						// Both streams are closed here whether or not the copy succeeded. A stream
						// that was never opened is still null and is skipped.
						try {
							if (fis != null) fis.close();
							if (fos != null) fos.close();
						} catch (Exception e) {
							System.out.println(e);
						}
					}
				}}
		});
		mainMenu.add(copyCNV);
		
		JMenuItem log = new JMenuItem("Command Log");
		log.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Opens a StatusScreen titled Log over log.txt, the same file that runPerl
					// appends each command to.
					StatusScreen temp = new StatusScreen("Log", true, true, true, true);
					temp.build("log.txt");
					temp.setVisible(true);
					self.getContentPane().add(temp);
					temp.setLocation(next[0],next[1]);
					// Each new window sits 30 pixels right of and below the previous one. From
					// (0,0) the next pair is (30,30), then (60,60), and this path never resets the
					// offsets.
					next = new int[]{next[0]+30,next[1]+30};
					temp.moveToFront();
					// Registering with the updater is what ties this screen to it. The Graphing
					// and Notepad windows are not registered.
					updater.add(temp);
				}});
		viewMenu.add(log);
		
		JMenuItem clog = new JMenuItem("CNV Log");
		clog.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Same sequence as the Command Log item, but titled Combined_CNV and built
					// over cnvlog.txt.
					StatusScreen temp = new StatusScreen("Combined_CNV", true, true, true, true);
					temp.build("cnvlog.txt");
					temp.setVisible(true);
					self.getContentPane().add(temp);
					temp.setLocation(next[0],next[1]);
					next = new int[]{next[0]+30,next[1]+30};
					temp.moveToFront();
					updater.add(temp);
					
				}});
		viewMenu.add(clog);
		
		JMenuItem graph = new JMenuItem("Graphing");
		graph.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The Grapher is sized, added and positioned before build runs, and it is not
					// registered with the updater.
					Grapher temp = new Grapher("Graph", true, true, true, true);
					temp.setSize(500,500);
					temp.setVisible(true);
					self.getContentPane().add(temp);
					temp.setLocation(next[0],next[1]);
					next = new int[]{next[0]+30,next[1]+30};
					temp.moveToFront();
					temp.build();
				}});
		toolsMenu.add(graph);

		JMenuItem alt = new JMenuItem("Alternate Log");
		alt.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// If the chooser is cancelled, no StatusScreen is created.
					String s = "";
					JFileChooser fc = new JFileChooser();
					// The chooser is pointed at the script file name. The text filter only narrows
					// the list to .txt files, and the window title is the full selected path.
					fc.setCurrentDirectory(new File(cnvScript));
					fc.setFileFilter(
			        new FileNameExtensionFilter("Text files", "txt"));
					int returnVal = fc.showOpenDialog(self);
					if (returnVal == JFileChooser.APPROVE_OPTION){
						File file = fc.getSelectedFile();
						s = file.toString();
					} else {
						System.out.println("failed");
						return;
					}
					StatusScreen temp = new StatusScreen(s, true, true, true, true);
					temp.build(s);
					temp.setVisible(true);
					self.getContentPane().add(temp);
					temp.setLocation(next[0],next[1]);
					next = new int[]{next[0]+30,next[1]+30};
					temp.moveToFront();
					updater.add(temp);
				}});
		viewMenu.add(alt);
				
		JMenuItem notes = new JMenuItem("Notepad");
		notes.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The Notepad editor always opens notes.txt, a name resolved against the JVM
					// working directory. It is not handed to the updater.
					FileEditor temp = new FileEditor("Notepad", true, true, true, true);
					temp.build("notes.txt");
					temp.setVisible(true);
					self.getContentPane().add(temp);
					temp.setLocation(next[0],next[1]);
					next = new int[]{next[0]+30,next[1]+30};
					temp.moveToFront();
				}});
		toolsMenu.add(notes);
		
		//Add the About menuitem
		JMenuItem about = new JMenuItem("About CNVision");
		about.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The dialog uses title.gif as its icon, the same image as the frame icon.
					JOptionPane.showMessageDialog(self, 
"\n\nThis is CNVision - a tool for CNV prediction, analysis and interpretation\n\n" + 
"Written by Alex Example and Sam Example in the laboratory of Jordan Example at Example University\n" + 
"The Java shell was written by Chris Example\n\n" + 
"Please contact support@lab.example if you experience problems\n\n\n", 
"About", JOptionPane.INFORMATION_MESSAGE, 
									new ImageIcon("title.gif"));
				}});
		mainMenu.add(about);
		
		//Main Functions
		
		JMenuItem pipelineall = new JMenuItem("Run CNV Pipeline");
		pipelineall.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// An empty prompt array is passed for functions that need no input files;
					// functions that need files pass one prompt text per file.
					new PopWindow(self, new String[]{}, "start", 
"Runs the CNV Pipeline on all FinalReports present in the directory");
		}});
		functions.add(pipelineall);
		
		JMenu pipeline = new JMenu("CNV Pipeline Step by Step");
		JMenu qualcont = new JMenu("Quality Control");
		JMenu analysis = new JMenu("CNV Analysis");
		JMenu annotate = new JMenu("Annotation");
		JMenu visual = new JMenu("Visualization");
		JMenu franalysis = new JMenu("FinalReport Analysis");
		JMenu filemanip = new JMenu("File Manipulation");
		JMenu other = new JMenu("Other Tools");
		
		functions.add(pipeline);
		functions.add(qualcont);
		functions.add(analysis);
		functions.add(annotate);
		functions.add(visual);
		functions.add(franalysis);
		functions.add(filemanip);
		functions.add(other);
		
		JMenuItem show = new JMenuItem("[See Pipeline]        Shows a map of CNVision Pipeline");
		show.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {					
					// The message text is empty, so the dialog shows only the CNVision_Map.jpg
					// image.
					JOptionPane.showMessageDialog(self, "", "CNVision Pipeline Map", JOptionPane.INFORMATION_MESSAGE, 
							new ImageIcon("CNVision_Map.jpg"));
				}});
		pipeline.add(show);
		
		JMenuItem setup = new JMenuItem("Setup");
		setup.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{}, "setup", 
			"Loads the correct algorithm directories into Combined_CNV");
				}});
		// Setup is added to the Functions menu itself, after the eight submenus, so it appears
		// below Other Tools.
		functions.add(setup);
		
		JMenuItem start = new JMenuItem("[Start]        Start new analysis");
		start.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{}, "start2", 
"This function creates a new logfile and samplelist file to enable all the following functions to work. It will look for FinalReports and assign them to processors if requested.");
				}});
		pipeline.add(start);
		
		JMenuItem sexsiftb = new JMenuItem("[Gender]        Determine Gender");
		sexsiftb.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{}, "sexsiftbatch", 
"Determines SampleID, microarray type and gender in all FinalReports present");
				}});
		pipeline.add(sexsiftb);
		
		JMenuItem chiperrorb = new JMenuItem("[Quality]        Assess LogR Distribution");
		chiperrorb.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{}, "chiperrorbatch", 
"Looks for probes with extreme and or wide LogR values in all FinalReports to determine if any microarrays are too noisy");
				}});
		pipeline.add(chiperrorb);
		
		JMenuItem converter = new JMenuItem("[Convert]        PennCNV/QuantiSNP convert");
		converter.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{}, "convertbatch", 
							"Converts FinalReports into the file format used by PennCNV and/or QuantiSNP");
				}});
		pipeline.add(converter);
		
		JMenuItem inputer = new JMenuItem("[Input]        PennCNV/QuantiSNP input");
		inputer.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{}, "input2", 
"Creates a batch file that will be used to run PennCNV and/or QuantiSNP in the folders where these programs are located");
				}});
		pipeline.add(inputer);
		
		JMenuItem inputer3 = new JMenuItem("[Input QTv2.3]        PennCNV/QuantiSNPv2.3 input");
		inputer3.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{}, "input3", 
"Creates a batch file that will be used to run PennCNV and/or QuantiSNPv2.3 in the folders where these programs are located");
				}});
		pipeline.add(inputer3);
		
		JMenuItem cnv = new JMenuItem("[GNOSIS]        Find CNVs using GNOSIS");
		cnv.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{}, "cnvbatch", 
"Runs the GNOSIS prediction algorithm on all FinalReports present in this directory");
				}});
		pipeline.add(cnv);
		
		JMenuItem cnv2 = new JMenuItem("[GNOSIS old]        Find CNVs using GNOSIS (unreclustered X)");
		cnv2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{}, "cnvbatch2", 
"Runs the GNOSIS prediction algorithm on all FinalReports present in this directory; corrects both male and female chrX");
				}});
		pipeline.add(cnv2);
		
		JMenuItem gnformat = new JMenuItem("[RF GNOSIS]        Reformat GNOSIS results");
		gnformat.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{}, "gnformat", 
"Reformats GNOSIS results to standard merge format");
				}});
		pipeline.add(gnformat);
		
		JMenuItem penncnv = new JMenuItem("[PennCNV]        Find CNVs using PennCNV");
		penncnv.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{}, "pnbatch", 
"Runs the PennCNV prediction algorithm on all FinalReports present in this directory");
				}});
		pipeline.add(penncnv);
		
		JMenuItem pnformat = new JMenuItem("[RF PennCNV]        Reformat PennCNV Results");
		pnformat.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{}, "pnformat", 
"Reformats PennCNV results to standard merge format");
				}});
		pipeline.add(pnformat);
		
		JMenuItem qtcnv = new JMenuItem("[QuantiSNP]        Find CNVs using QuantiSNP");
		qtcnv.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{}, "qtbatch", 
"Runs the QuantiSNP prediction algorithm on all FinalReports present in this directory");
				}});
		pipeline.add(qtcnv);
		
		JMenuItem qt2cnv = new JMenuItem("[QuantiSNPv2.3]        Find CNVs using QuantiSNPv2.3");
		qt2cnv.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{}, "qt2batch", 
"Runs the QuantiSNPv2.3 prediction algorithm on all FinalReports present in this directory");
				}});
		pipeline.add(qt2cnv);
		
		JMenuItem qtformat = new JMenuItem("[RF QuantiSNP]        Reformat QuantiSNP Results");
		qtformat.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{}, "qtformat", 
"Reformats QuantiSNP results to standard merge format");
				}});
		pipeline.add(qtformat);
		
		JMenuItem merge = new JMenuItem("[Merge]        Merge CNVs from prediction algorithms");
		merge.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The third argument has the same shape as the text that runPerl puts after
					// "--"; here it is a single word with one prompt.
					new PopWindow(self, new String[]{"Locate the files for merging (02_Processed/...Merge.txt)"}, "merge", 
"Merges files in the merge input format; list files for merging");
				}});
		pipeline.add(merge);
		
		JMenuItem rare = new JMenuItem("[Rare]        Distinguish Rare and Common CNVs");
		rare.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The two prompts are passed in order: the merged results file first, then the
					// list of common CNVs.
					new PopWindow(self, new String[]{"Locate the merged results file (03_Merge/...Merged.txt)", "Locate the list of common CNVs in the Annotation folder"}, "rare", 
"Compares merged output to a list of common loci");
				}});
		pipeline.add(rare);
		
		JMenuItem badchip = new JMenuItem("[Bad]        Find microarrays that failed QC");
		badchip.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{}, "badchip", 
"Looks for text files with 'badchip' in their filename in folder 02_Processed and combines them into one file");
				}});
		pipeline.add(badchip);
		
		JMenuItem pedmod = new JMenuItem("[Pedfile]        Modifies pedfile using QC info");
		pedmod.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{}, "pedmod", 
				"Uses the file with all the bad microarrays to remove parent data in the pedfile if the parents failed QC; the original pedfile is unchanged");
				}});
		pipeline.add(pedmod);
		
		JMenuItem denovo = new JMenuItem("[De Novo]        Find De Novo CNVs using parental CNVs");
		denovo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"Locate the rare ouput file (03_Merge/Rare....txt)"}, "denovo", 
"Compares CNVs in childern to CNVs in their parents using a pedfile in the same directory");
				}});
		pipeline.add(denovo);
		
		JMenuItem inquire = new JMenuItem("[Summary]        Summarise De Novo output");
		inquire.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"Locate the De Novo output file (03_Merge/DN_Rare....txt)"}, "inquire", 
"Analyzes the denovo output to make a summary file and genome browser BEDfile input");
				}});
		pipeline.add(inquire);
		
		JMenuItem annotate1 = new JMenuItem("[Annotate]        Annotate CNV summary");
		annotate1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The annotate word is used here, for homozygous deletions below and in the
					// Annotation menu; only the prompt text differs between them.
					new PopWindow(self, new String[]{"Locate the file of CNVs (03_Merge/...CNV_Results.txt)"}, "annotate", 
				"Annotates which for genes, common variants, and regions of interest");
				}});
		pipeline.add(annotate1);
		
		JMenuItem homodelb = new JMenuItem("[Homodel]        Find Homozygous Deletions");
		homodelb.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{}, "homodelbatch", 
					"Looks for all probes with a LogR less than -3 in FinalReports");
				}});
		pipeline.add(homodelb);
		
		JMenuItem hdformat = new JMenuItem("[RF Homodel]        Reformat Homozygous deletion Results");
		hdformat.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{}, "hdformat", 
					"Reformats Homodel results to standard merge format");
				}});
		pipeline.add(hdformat);
		
		JMenuItem annotate2 = new JMenuItem("[Annotate]        Annotate Homozygous Deletions");
		annotate2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"Locate the file of homozygous deletions (02_Processed/HD...Merge.txt)"}, "annotate", 
		"Annotates which for genes, common variants, and regions of interest");
				}});
		pipeline.add(annotate2);
		
		JMenuItem cleanup = new JMenuItem("[Clean]        Remove unnecessary files");
		cleanup.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{}, "cleanup", 
			"Removes files converted to PennCNV and QuantiSNP input format along with batch files and processor lists");
				}});
		pipeline.add(cleanup);
		
		JMenuItem chiperror = new JMenuItem("[Quality]        Assess microarray quality");
		chiperror.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{}, "chiperror", 
	"Looks for probes with extreme and or wide LogR values in all FinalReports to determine if any microarrays are too noisy");
				}});
		qualcont.add(chiperror);
		
		JMenuItem family = new JMenuItem("[Family]        Check the pedfile is correct");
		family.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"Locate the pedfile"}, "family", 
	"Uses plink to check gender, Mendelian errors and identity by descent (IBD)");
				}});
		qualcont.add(family);
		
		JMenuItem order = new JMenuItem("[Order]        Check FinalReport probe order");
		order.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{}, "fr_order", 
	"Checks that all FinalReports in the folder are have their probes in the same order");
				}});
		qualcont.add(order);
		
		JMenuItem strand = new JMenuItem("[Strand]        Check FinalReport strand");
		strand.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{}, "plinkcheck", 
	"Checks that all FinalReports in the folder have the same strand (eg top, forward, bottom)");
				}});
		qualcont.add(strand);
		
		JMenuItem duplicate = new JMenuItem("[Overlap]        Check for region overlap");
		duplicate.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"Locate the file of CNVs"}, "overlap", 
	"Looks for overlap between regions");
				}});
		qualcont.add(duplicate);
		

		JMenuItem denovo2 = new JMenuItem("[De Novo]        Find De Novo CNVs using raw data");
		denovo2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"Locate the file of CNVs"}, "denovo2", 
					"Uses the FinalReports and a pedfile to work out whether a list of CNVs are de novo or inherited");
				}});
		analysis.add(denovo2);
		
		JMenuItem bigcnv = new JMenuItem("[Large]        Find Large CNVs");
		bigcnv.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"Locate the file of CNVs"}, "bigcnv", 
					"Looks for CNVs near each other that might form part of a large CNV");
				}});
		analysis.add(bigcnv);
		
		JMenuItem relfreq = new JMenuItem("[Recurrent]        Find Recurrent CNVs");
		relfreq.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"Locate the first file of CNVs", "Locate the second file of CNVs"}, "relfreq", 
"Works out the relative frequency of CNVs from two files");
				}});
		analysis.add(relfreq);
		
		JMenuItem relfreqt = new JMenuItem("[Recurrent thres]        Find Recurrent CNVs (thresholds)");
		relfreqt.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// A command word may carry its own option, as in "relfreq --thresh". It reuses
					// the two prompts of the plain Find Recurrent CNVs item.
					new PopWindow(self, new String[]{"Locate the first file of CNVs", "Locate the second file of CNVs"}, "relfreq --thresh", 
"Works out the relative frequency of CNVs from two files; offers the option of setting algortihm, SNP and type thresholds");
				}});
		analysis.add(relfreqt);
		
		JMenuItem freq = new JMenuItem("[Frequency]        Find CNV Frequency");
		freq.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"Locate the file of CNVs"}, "freq", 
"Determines the relative frequency of different CNV loci");
				}});
		analysis.add(freq);
		
		JMenuItem etaq = new JMenuItem("[eTaqman]        Taqman in silico");
		etaq.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Passes "etaqman --plot", with the option inside the same string, plus a
					// single prompt for the list of CNVs.
					new PopWindow(self, new String[]{"Locate the file of CNVs to find"}, "etaqman --plot", 
"Uses the FinalReports to see if a list of CNVs are present in any other samples");
				}});
		analysis.add(etaq);
		
		JMenuItem loci = new JMenuItem("[Loci]        Convert overlapping regions into loci");
		loci.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"Locate the file of CNVs"}, "loci", 
				"Takes a list of Chr/Start/End and reduces it to non-overlapping loci");
				}});
		analysis.add(loci);
		
		JMenuItem compare = new JMenuItem("[Compare]        Compare CNV predictions");
		compare.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"Locate the first file of CNVs", "Locate the second file of CNVs"}, "compare", 
				"Compares CNV predictions from the same sample and gives an assessment of overlap");
				}});
		analysis.add(compare);
		
		JMenuItem prop = new JMenuItem("[Proportion]        Find the proportion of CNVs");
		prop.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"Locate the file of CNVs"}, "prop", 
			"Places a number of filters upon a list of CNVs to work out what proportion meet filtered criteria");
				}});
		analysis.add(prop);
		
		JMenuItem prop_template = new JMenuItem("[Template]        Template for proportion of CNVs (multi)");
		prop_template.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The template item shares the prop word but adds --make_temp. The
					// MultiProportion item below then uses the separate word propbatch.
					new PopWindow(self, new String[]{"Locate the file of CNVs"}, "prop --make_temp", 
				"Make the template for the proportion of CNVs (multi) function");
				}});
		analysis.add(prop_template);
		
		JMenuItem propb = new JMenuItem("[MultiProportion]        Find the proportion of CNVs (multi)");
		propb.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"Locate the file of CNVs"}, "propbatch", 
				"Works out the proportion of CNVs using filters and does multiple analyses using the template");
				}});
		analysis.add(propb);
		
		JMenuItem annotate3 = new JMenuItem("[Annotate]        Annotate a list of regions");
		annotate3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[]{"Locate the file of CNVs"}, "annotate",
								"Annotates which for genes, common variants and regions of interest");
						}});
		annotate.add(annotate3);
		
		JMenuItem annotate_template = new JMenuItem("[Template]        Customise Annotation");
		annotate_template.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Here --make_temp is added to annotate, and no prompt is passed because no
					// input file is asked for.
					new PopWindow(self, new String[]{}, "annotate --make_temp", 
			"Creates the template for the annotate function allowing you to decide exactly what files to use in annotation");
				}});
		annotate.add(annotate_template);
		
		JMenuItem famfind = new JMenuItem("[Pedfile]        Annotate samples against pedfile");
		famfind.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"Locate the file of samples", "Locate the pedfile"}, "peddetail", 
					"Adds data from the pedfile to each line of the results");
				}});
		annotate.add(famfind);
		
		JMenuItem marksamp = new JMenuItem("[Samples]        Annotate CNVs against list of samples");
		marksamp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"Locate the file of CNVs", "Locate the list of samples"}, "marksamp", 
					"Marks which samples are present in the sample list");
				}});
		annotate.add(marksamp);
		
		JMenuItem gene_position2 = new JMenuItem("[Genes]        Annotate UCSC gene names (file)");
		gene_position2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"Locate the file of gene names"}, "gene_position2", 
					"Looks up the chromosome and position of each UCSC Gene");
				}});
		annotate.add(gene_position2);
		
		JMenuItem gene_position1 = new JMenuItem("[Genes2]        Annotate UCSC gene names (internet)");
		gene_position1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"Locate the file of gene names"}, "gene_position1", 
					"Looks up the chromosome and position of each UCSC Gene using UCSC genome browser");
				}});
		annotate.add(gene_position1);
		
		JMenuItem snpcount = new JMenuItem("[SNPcount]        Annotate CNVs against number of probes");
		snpcount.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"Locate the file of CNVs"}, "snpcount", 
					"Works out the number of probes in CNVs; this needs a FinalReport file in the same folder to load the probe positions");
				}});
		annotate.add(snpcount);
		
		JMenuItem dbsnpcount = new JMenuItem("[dbSNP]        Annotate CNVs against number of known SNPs");
		dbsnpcount.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"Locate the file of CNVs"}, "dbsnpcount", 
					"Works out the number of SNPs in regions using the file 'dbSNP_build130.txt' downloaded from genome browser");
				}});
		annotate.add(dbsnpcount);
		
		JMenuItem snp_position = new JMenuItem("[SNPs]        Annotate 'rs' SNP IDs");
		snp_position.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"Locate the file of SNP names"}, "snp_position", 
					"Looks up the chr and position of each SNP ID using UCSC genome browser");
				}});
		annotate.add(snp_position);
		
		JMenuItem plot = new JMenuItem("[CNVs]        Visualise FinalReport data for CNVs");
		plot.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"List the CNV file"}, "plot", 
"Uses the FinalReports and a pedfile to create a data file and R script to visualize CNVs, after running, copy the text file in the 'Plot' folder into R");
				}});
		visual.add(plot);
		
		JMenuItem bedgraph = new JMenuItem("[BEDgraph]       UCSC BedGraph maker (frequency)");
		bedgraph.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"List file to be converted"}, "bedgraph", 
					"Converts data into a genome browser BEDgraph track");
				}});
		visual.add(bedgraph);
		
		JMenuItem wiggle = new JMenuItem("[Wiggle]        UCSC Wiggle plot");
		wiggle.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"List file to be converted"}, "wiggle", 
					"Converts data into a genome browser Wiggle track");
				}});
		visual.add(wiggle);
		
		JMenuItem bedfile = new JMenuItem("[BEDfile]        UCSC Bedfile maker (CNVs)");
		bedfile.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"List file to be converted"}, "bedfile", 
					"Converts data into a genome browser BED track");
				}});
		visual.add(bedfile);

		JMenuItem fr_gb = new JMenuItem("[FinalReport]        Visualise FinalReport in UCSC");
		fr_gb.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"List the FinalReport file"}, "fr_gb", 
					"Loads a Final Report into a UCSC Genome Browser track");
				}});
		visual.add(fr_gb);
		
		JMenuItem fr_name = new JMenuItem("[SampleID]        Determine SampleID");
		fr_name.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{}, "fr_name", 
	"Quickly finds the sample ID and chip type from FinalReports");
				}});
		franalysis.add(fr_name);
		
		JMenuItem sexsift = new JMenuItem("[Gender]        Determine gender");
		sexsift.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{}, "sexsift", 
	"Looks for 'FinalReport' and determines sample ID, chip type and sex");
				}});
		franalysis.add(sexsift);
		
		JMenuItem ancestry = new JMenuItem("[Ancestry]        Determine ancestry");
		ancestry.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{}, "ancestry", 
	"Determines the continental ancestry of a sample from its FinalReport");
				}});
		franalysis.add(ancestry);
		
		JMenuItem meanlogr = new JMenuItem("[Mean LogR]        Determine Mean LogR");
		meanlogr.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{}, "meanlogr", 
			"Finds the mean LogR per chromosome");
				}});
		franalysis.add(meanlogr);
		
		JMenuItem fr_consensus = new JMenuItem("[Consensus]        Find probes common to all FinalReports");
		fr_consensus.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{}, "fr_consensus", 
					"Makes a consensus list of SNPs common to different chip types in FinalReports");
				}});
		franalysis.add(fr_consensus);
		
		JMenuItem fr_prune = new JMenuItem("[Prune]        Prune FinalReports to consensus");
		fr_prune.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"Select a consensus file"}, "fr_prune", 
					"Removes SNPs that are not present in the consensus list");
				}});
		franalysis.add(fr_prune);
		
		JMenuItem plink_maker = new JMenuItem("[PLINK]        Make a PLINK input file");
		plink_maker.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"List pedfile to be used"}, "plink_maker", 
					"Uses the FinalReports and a pedfile to create plink input");
				}});
		franalysis.add(plink_maker);
		
		JMenuItem homodel = new JMenuItem("[Homodel]        Find Homozygous Deletions");
		homodel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{}, "homodel", 
"Looks for 'FinalReport' and finds homozygous deletions");
				}});
		franalysis.add(homodel);
		
		JMenuItem homozyg = new JMenuItem("[UPD]        Find Uniparental Disomy");
		homozyg.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{}, "homozyg", 
"Looks for 'FinalReport' and finds homozygous deletions");
				}});
		franalysis.add(homozyg);
		
		//File manipulation
		JMenuItem filelist = new JMenuItem("[List]        Create a list of files");
		filelist.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{}, "filelist", 
"Makes a list of every file in the folder");
				}});
		filemanip.add(filelist);
		
		JMenuItem copyfiles = new JMenuItem("[Copy]        Copy files in list");
		copyfiles.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"Locate the file listing files to copy"}, "copyfiles", 
"Copies files in a text file to a new folder");
				}});
		filemanip.add(copyfiles);
		
		JMenuItem movefiles = new JMenuItem("[Move]        Move files in list");
		movefiles.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"Locate the file listing files to move"}, "movefiles", 
"Moves files in a text file to a new folder");
				}});
		filemanip.add(movefiles);
		
		JMenuItem vlookup = new JMenuItem("[vLookup]        Lookup data between files");
		vlookup.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Order matters here: the file to receive the new column comes first and the
					// reference file second.
					new PopWindow(self, new String[]{"Locate the file to add data to", "Locate the reference file of data"}, "vlookup", 
					"Looks up terms in a reference file to add a new column");
				}});
		filemanip.add(vlookup);
		
		JMenuItem split = new JMenuItem("[Split]        Split file by a column");
		split.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"Locate the file to split"}, "split", 
					"Looks for differences in a specified column and splits the file");
				}});
		filemanip.add(split);
		
		JMenuItem combine = new JMenuItem("[Combine]        Combine multiple files");
		combine.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"Locate the files to be combined"}, "combine", 
					"Combines similarly formatted files");
				}});
		filemanip.add(combine);
		
		JMenuItem sorter = new JMenuItem("[Sort]        Sort file by column");
		sorter.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"Locate the file to sort"}, "sorter", 
									"Sorts a file by up to three columns");
							}});
		filemanip.add(sorter);
		
		JMenuItem reorder = new JMenuItem("[Columns]        Change the order of columns");
		reorder.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"Locate the file to reorder"}, "reorder", 
									"Sorts a file by up to three columns");
							}});
		filemanip.add(reorder);
		
		JMenuItem testfile2 = new JMenuItem("[Trim Top]        Remove lines at top of file");
		testfile2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"Locate the file to shrink"}, "remhead", 
									"Removes a specified number of lines at the top of a file");
							}});
		filemanip.add(testfile2);
		
		JMenuItem testfile = new JMenuItem("[Trim Bottom]        Remove lines at bottom of file");
		testfile.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"Locate the file to shrink"}, "testfile", 
									"Removes all lines below a specified number in a file (useful for making testfiles)");
							}});
		filemanip.add(testfile);
		
		JMenuItem dup = new JMenuItem("[Duplicates]        Remove duplicate lines");
		dup.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"Locate the file to shrink"}, "remdup", 
									"Removes any lines that are duplicated");
							}});
		filemanip.add(dup);
		
		JMenuItem diff = new JMenuItem("[Differences]        Find differences between files");
		diff.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Two prompts, first file then second, for the difference command word.
					new PopWindow(self, new String[]{"Locate the first file to compare", "Locate the second file to compare"}, "difference", 
									"Identifies any cells in a text file that are different between the files");
							}});
		filemanip.add(diff);
		
		JMenuItem find_gc = new JMenuItem("[GC content]        Downloads DNA from UCSC and calculates GC content");
		find_gc.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"Locate the file with genomic regions"}, "findgc", 
"Looks up the DNA sequence from UCSC genom browser without masking and calculates the GC content");
				}});
		other.add(find_gc);
		
		JMenuItem get_dna = new JMenuItem("[Get DNA]        Download DNA from UCSC");
		get_dna.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"Locate the file with genomic regions"}, "getdna", 
"Looks up the DNA sequence from UCSC genom browser without masking");
				}});
		other.add(get_dna);
		
		JMenuItem design_primers = new JMenuItem("[Primers]        Design Primers");
		design_primers.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{"List file with regions for primer design"}, "design_primers", 
					"Looks up DNA sequence and designs qPCR or PCR primers for a list of regions");
				}});
		other.add(design_primers);
		
		JMenuItem linkage = new JMenuItem("Linkage File Creator");
		linkage.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new PopWindow(self, new String[]{}, "linkage", 
							"Makes the files for linkage analysis");
				}});
		toolsMenu.add(linkage);
		
		JMenuItem linkagePlotter = new JMenuItem("Linkage Plotter");
		linkagePlotter.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
					// The linkage plotter passes a prompt that asks for a directory rather than a
					// file.
					new PopWindow(self, new String[]{"Please enter the directory of your family files"}, "linkage_plot", 
							"Plots analyzed linkage data from param files");
			}
		});
		toolsMenu.add(linkagePlotter);
		
		JMenuItem manualCNV = new JMenuItem("Manual Command");
		manualCNV.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Built the same way as the Process window in runPerl, but blankBuild is
					// called instead of build.
					CommandLineInterface temp = new CommandLineInterface("Manual Command", true, true, true, true);
					temp.setSize(815, 300);
					temp.setVisible(true);
					self.getContentPane().add(temp);
					// Resets the cascade once the offset passes 250. Starting from 0 the windows
					// go 0, 30, …, 240; the next value, 270, triggers a reset, so this path places
					// at most at 240 unless another path has already pushed next past 250.
					if(next[0]>250)
						next = new int[]{0,0};
					temp.setLocation(next[0],next[1]);
					next = new int[]{next[0]+30,next[1]+30};
					temp.moveToFront();
					// blankBuild runs last and receives the frame itself, after the window has
					// been added, placed and brought to front.
					temp.blankBuild(self);
				}});
		toolsMenu.add(manualCNV);
		
		//Exit Command
		JMenuItem quit = new JMenuItem("Quit");
		quit.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Ends the JVM immediately, with the same result as closing the window.
					System.exit(0);
	}});
		
		
		
		// Held to Add Exit at the end of the File Menu
		mainMenu.addSeparator();
		mainMenu.add(quit);
		// OK, now add to the MenuBar, and make all visible
		setJMenuBar(bar);
		// The frame is shown before the forced chooser below, so the chooser has a visible parent.
		// The modal dialog blocks the constructor until it closes.
		setVisible(true);
		

		//Next force the working directory
		JFileChooser fc = new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// This start-up chooser always opens at C:/, even when currDir was loaded from
		// recentdirlocations.txt.
		fc.setCurrentDirectory(new File("C:/"));
		int returnVal = fc.showDialog(self, "Set Working Directory");
		if (returnVal == JFileChooser.APPROVE_OPTION){
			File file = fc.getSelectedFile();
			currDir = file.toString();
			//Refresh label
			currentWorkingDirectoryLabel.setText("Working Directory is: " + currDir);
			workingDirectoryMenu.setText("Working Directory is: " + currDir);
		} else {
			// A cancelled start-up chooser shows this warning even if a directory was loaded from
			// recentdirlocations.txt. In that case currDir keeps the loaded value.
			JOptionPane.showMessageDialog(self, 
					"You must set the working directory in order for CNVision to function properly, go to the File menu now and set the directory", "Warning", JOptionPane.ERROR_MESSAGE, null);
		}

		// Started only after the menus exist and the forced chooser has closed, so any
		// StatusScreen opened later is registered with an updater that is already running.
		updater.start();
	}
	



	/**
	 * Records the command, appends it to log.txt, writes the full script line to
	 * JavaShellExec.txt, then opens a Process window whose build receives "perl", the script name,
	 * "--" and the first line of the command.
	 */
	public void runPerl(String command){
		// Stores the text before commas are replaced, so Repeat Last Command passes through the
		// same conversion again.
		lastCmd = command;
		try{
			// Commas act as argument separators. For example "merge,a.txt,b.txt" becomes "merge
			// a.txt b.txt".
			command = command.replace(',', ' ');
			// Opened in append mode, so each command adds one line to log.txt, preceded by a
			// newline, and earlier entries are kept.
			FileWriter fstream = new FileWriter("log.txt", true);
			BufferedWriter out = new BufferedWriter(fstream);
			out.write("\n"+command);
			out.close();
			// Without the append flag, JavaShellExec.txt is rewritten on every call and holds only
			// the newest line, "Combined_CNVv1.73.pl --merge a.txt b.txt" for the example above.
			fstream = new FileWriter("JavaShellExec.txt");
			out = new BufferedWriter(fstream);
			out.write(cnvScript+" --"+command);
			out.close();
			fstream.close();
		}catch (Exception e){//Catch exception if any
			System.err.println("Error: " + e.getMessage());
		}
		try{
			
			// Only the first line of the command is echoed and run. Any text after a newline
			// reaches only log.txt and JavaShellExec.txt.
			System.out.println(command.split("\n")[0]);
			try{ // Check if JavaShellExec.txt exists
				// Opening and immediately closing the file checks that it exists. If it is
				// missing, FileInputStream throws and no Process window is created.
				new FileInputStream("JavaShellExec.txt").close();
				CommandLineInterface temp = new CommandLineInterface("Process", true, true, true, true);
				temp.setSize(815, 300);
				temp.setVisible(true);
				this.getContentPane().add(temp);
				// Same cascade reset as the Manual Command item, so Process windows stay within
				// the first 250 pixels after any earlier overflow.
				if(next[0]>250)
					next = new int[]{0,0};
				temp.setLocation(next[0],next[1]);
				next = new int[]{next[0]+30,next[1]+30};
				temp.moveToFront();
				// For the example above, build receives "perl Combined_CNVv1.73.pl --merge a.txt
				// b.txt" and the frame itself.
				temp.build("perl "+cnvScript+" --"+command.split("\n")[0], this);
				System.out.println("perl "+cnvScript+" --"+command.split("\n")[0]);
				System.out.println("Done writing");
			}catch (Exception e){
				System.err.println("Error: " + e.getMessage());
			}

		}catch (Exception e){//Catch exception if any
			System.out.println(e);
		}
	}

	


}
