/*
 * Builds the main Swing window of a desktop front end that runs a perl script, found in the launch
 * folder, for CNV work. The constructor picks the highest-versioned script file and restores the
 * working directory from recentdirlocations.txt. It then builds menus whose items mostly open a
 * PopWindow for one script command, or open internal frames for logs, graphs, notes and a manual
 * command line. Finally it asks for a working directory and starts the Updater. runPerl records
 * each command in lastCmd, log.txt and JavaShellExec.txt, then runs it with perl in a new
 * CommandLineInterface frame. The internal frames cascade from the shared offset array next, and
 * the log viewers are handed to updater.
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

//This program contains the core of the User Interface and is designed as a Wrapper for Combined CNV program. It extends JFrame which allows it to become a GUI
//such that this is not a command line interface. On the other hand, it opens up a command line for many of the basic Combined CNV commands, but hides it from the
//user. This way, to the user, all of the commands - which are located in menus within the program - seem like buttons independent of a larger syntax. Several of 
//the capabilities of this program include editing files, finding the proper CNV.pl file, reporting the most current status of the program that is 
//running at a given time, and many others described more throughout the code. 
@SuppressWarnings("serial")
public class CnvWrapper extends JFrame {
	/**
	 * Last command string given to runPerl, stored before commas are replaced, so a repeat goes
	 * through the same replacement again. It stays null until the first run, so "Repeat Last
	 * Command" does nothing until then.
	 */
	private String lastCmd = null;
	
	/**
	 * File name of the chosen script, relative to the folder the program was launched from. It
	 * feeds the window title, the copy action, the Alternate Log chooser and every perl command
	 * line built in runPerl. If no matching file parses, the placeholder text stays in place.
	 */
	public String cnvScript = "No Combined_Cnv Found";
	/**
	 * Highest version number parsed so far during the constructor's folder scan; a file must beat
	 * this value to replace cnvScript.
	 */
	private double cnvVersion = 0.0;
	/**
	 * Receives the StatusScreen frames opened from the View menu, and is started at the end of the
	 * constructor.
	 */
	private Updater updater = new Updater();
	/**
	 * Offset {x, y} where the next internal frame is placed; each opening adds 30 to both. Only
	 * the Manual Command item and runPerl put it back to {0,0}, once x is past 250. The listeners
	 * assign a new array rather than changing the old one, and they read the field through the
	 * enclosing instance, so every listener sees the latest value.
	 */
	private int[] next = new int[] { 0,0 }; //creates a default array at starting postion in the shell
	/**
	 * Becomes the content pane, so every internal frame added through getContentPane() lands on
	 * this desktop.
	 */
	private JDesktopPane desktop = new JDesktopPane(); //creates the JDesktopPane which is incharge of locating the inside internal frames
	private String stat = "";
	private JTextArea status = null;
	private JScrollPane view = null;
	/**
	 * Working directory: null until read from recentdirlocations.txt or picked in a chooser. It
	 * seeds the "Set Working Directory" and "Copy Combined CNV" choosers and is the path handed to
	 * "Open Working Directory".
	 */
	public String currDir = null;
	
	/**
	 * These captions are built when the fields are initialised, which happens before the
	 * constructor body reads recentdirlocations.txt. They therefore start as "Working Directory
	 * is: null" and change once a directory is read or chosen.
	 */
	final JLabel currentWorkingDirectoryLabel = new JLabel("Working Directory is: "+currDir);
	/**
	 * Sits directly on the menu bar with no items, so it acts as a caption that shows the current
	 * directory; each place that changes currDir updates its text too.
	 */
	final JMenu workingDirectoryMenu = new JMenu("Working Directory is: "+currDir);
	
	/**
	 * Entry point; it ignores its arguments.
	 */
	public static void main(String[] args)
	{
		// The whole window, including the modal directory chooser at the end of the constructor,
		// is built and run on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() { //builds and shows the GUI on the event dispatch thread
			public void run()
			{
				// Must be called before the frame is constructed, because the decoration setting
				// applies only to frames created after it.
				CnvWrapper.setDefaultLookAndFeelDecorated(true);
				CnvWrapper wrap = new CnvWrapper();
				wrap.setVisible(true);
			}
		});
	}
	public CnvWrapper() //constructor. Has two main purposes: 1. Setting up the GUI and all menu buttons 2. locating and defining the Combined CNV program 
	{
		Image image = null;
		//the following if statement locates the newest version of combined_cnv in the current folder.
		File dir = new File("./");
		// Lists the process's current folder, not currDir. list() returns null when the path
		// cannot be read as a directory, and the null check then skips the scan.
		String[] children = dir.list();
		if (children != null) {
		   for (int i=0; i<children.length; i++) {
		       String filename = children[i];
		       // Matching is case-insensitive, so "Combined_CNVv2.5.pl" lowercases to
		       // "combined_cnvv2.5.pl" and matches.
		       if(filename.toLowerCase().contains("combined_cnvv")) {
		    	   System.out.println("got a hit");
		    	   // Strips the prefix and then ".pl" to leave the version text. For example,
		    	   // "combined_cnvv2.5.pl" becomes "2.5.pl" and then "2.5".
		    	   // "combined_cnvv2.5.pl.bak" becomes "2.5.bak", which fails to parse and is
		    	   // skipped. cnvScript keeps the file name in its original case.
		    	   String version = filename.toLowerCase().replace("combined_cnvv", "");
		    	   version = version.replace(".pl", "");
		    	   try
		    	   {
		    		   // Throws NumberFormatException for leftover text that is not a number; the
		    		   // catch below reports it and moves on to the next file.
		    		   Double vNum = new Double(version);
		    		   // Strict greater-than keeps the first file listed when two share a version.
		    		   // A version of 0 or below is never chosen, because cnvVersion starts at
		    		   // 0.0. If nothing qualifies, cnvScript keeps its "No Combined_Cnv Found"
		    		   // text.
		    		   if (vNum>cnvVersion)
		    		   {
		    			   cnvVersion = vNum;
		    			   cnvScript = filename;
		    		   }
		    	   } catch (Exception e) {
		    		   System.out.println("could not transfer string to double");
		    	   }
		       }
		   }
		}
		// The relative name is resolved against the process's working directory, the same folder
		// the script scan used.
		image = Toolkit.getDefaultToolkit().createImage("title.gif"); // uses icon "title.gif"
		setIconImage(image);
		
		// The last non-empty line wins. For example, a file holding "C:/a", "C:/b" and a blank
		// line leaves currDir as "C:/b". If the file is missing, the catch prints a message and
		// currDir stays null.
		try { //the following reads the last non-empty line of the recent directory file as the working directory
			BufferedReader reader = new BufferedReader(new FileReader("recentdirlocations.txt"));		
			// ready() is true only while unread characters remain, so readLine inside the loop
			// returns a line rather than null.
			while(reader.ready())
			{
				String line =reader.readLine();
				if(!line.equals("")) currDir = line;
				if(!reader.ready()) break;
			}
			reader.close();
		} catch (Exception filenotfound)
		{
			System.out.println("file not found");
		}
		// The captions were built while currDir was still null, so they are refreshed here; they
		// keep "null" if nothing was read.
		currentWorkingDirectoryLabel.setText("Working Directory is: "+currDir);
		workingDirectoryMenu.setText("Working Directory is: "+currDir);
		
		// Shows the chosen script name, or the placeholder text when the scan found none.
		setTitle("CNVision -->"+cnvScript);
		// Using the desktop pane as the content pane is what lets the menu actions add internal
		// frames with getContentPane().add(...).
		setContentPane(desktop); //the following code sets up the important features of the GUI
		this.getContentPane().setBackground(new Color(155,221,255)); //Background Color
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE); // closing the main window exits the application
		setSize(1133, 700); // size of the main GUI
		setLocation(50, 10); //location of GUI from top left corner of the computer monitor
		// Inside the anonymous listeners `this` means the listener, so this final reference gives
		// them the frame. They use it as the parent for dialogs and choosers and pass it to
		// PopWindow and CommandLineInterface.
		final CnvWrapper self = this; //creates a sort of pointer
		JMenuBar bar = new JMenuBar(); //creates a menu bar into which all buttons and sub-menus in this GUI will be added
		JMenu mainMenu = new JMenu("File"); //the following lines initialize their respective menus on the bar and keeps track
		bar.add(mainMenu);
		JMenu viewMenu = new JMenu("View");
		bar.add(viewMenu);
		JMenu toolsMenu = new JMenu("Tools");
		bar.add(toolsMenu);
		
		JMenuItem help = new JMenuItem("Help");
		help.getAccessibleContext().setAccessibleDescription("press this if you need help");
		// Opens the help page with the platform's URL handler through rundll32; a failure is only
		// printed to the console.
		help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				try {
					Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler http://www.genomics-lab.example/Homepage.htm");
				} catch (Exception e) {
					System.out.println(e);
				}
			}
		});
		mainMenu.add(help);
		
		JMenu functions = new JMenu("Combined CNV");
		bar.add(functions);
		
		JButton lastRun = new JButton("Repeat Last Command");
		// Sits directly on the menu bar as a button and re-sends the stored command through
		// runPerl, which opens a fresh process window.
		lastRun.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (lastCmd != null)
					runPerl(lastCmd);
			}
		});
		bar.add(lastRun);
		
		JButton gotoWDir = new JButton("Open Working Directory");
		// Hands currDir to rundll32's file protocol handler to open it in the system file browser;
		// any exception from exec becomes an error dialog.
		gotoWDir.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler "+currDir);
				} catch (Exception f) {
					JOptionPane.showMessageDialog(self, "Could not open working directory", "Error", JOptionPane.ERROR_MESSAGE, null);
				}
			}
		});
		bar.add(gotoWDir);
		
		JButton setWDir = new JButton("Set Working Directory");
		setWDir.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The chooser accepts folders only, and it starts at currDir when one is set,
				// otherwise at C:/.
				JFileChooser fc = new JFileChooser();
				fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				if(currDir!= null) fc.setCurrentDirectory(new File(currDir));
				else fc.setCurrentDirectory(new File("C:/"));
		        int returnVal = fc.showDialog(self, "Set Working Directory");
		        // An approved choice replaces currDir and updates both captions. This action does
		        // not write the choice back to recentdirlocations.txt.
		        if (returnVal == JFileChooser.APPROVE_OPTION) {
		            File file = fc.getSelectedFile();
		            currDir = file.toString();
		            currentWorkingDirectoryLabel.setText("Working Directory is: "+currDir);
		            workingDirectoryMenu.setText("Working Directory is: "+currDir);
		        }
		        else {
		        	// Cancelling warns only when no directory has ever been set; an existing
		        	// currDir is kept silently.
		        	if(currDir==null) JOptionPane.showMessageDialog(self, "You must set the working directory in order for CNVision to function properly, go to the File menu now and set the directory", "Warning", JOptionPane.ERROR_MESSAGE, null);
		        }
			}
		});
		bar.add(setWDir);
				
		bar.add(workingDirectoryMenu);
		
		JMenuItem copyCNV = new JMenuItem("Copy Combined CNV");
		// Copies the script file from the launch folder into a chosen folder under the same name,
		// for example "<chosen>/Combined_CNVv2.5.pl".
		copyCNV.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				JFileChooser fc = new JFileChooser();
				fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				if(currDir!= null) fc.setCurrentDirectory(new File(currDir));
		        int returnVal = fc.showOpenDialog(self);
		        if (returnVal == JFileChooser.APPROVE_OPTION) {
		            File file = fc.getSelectedFile();
		            
		            FileInputStream fis = null;	    
	        		FileOutputStream fos = null; 
					try { 
						
		        		// While cnvScript still holds the placeholder text, opening it fails and
		        		// the catch shows the "Could not copy" dialog.
		        		fis = new FileInputStream(cnvScript); 
		        		fos = new FileOutputStream(file.toString()+"/"+cnvScript); 
		        		byte[] buf = new byte[1024]; 
		        		int i = 0; 
		        		// Copies in 1024-byte chunks and writes only the count read, so the last
		        		// partial chunk is not padded. For example, a 2500-byte file is written as
		        		// 1024, 1024 and 452 bytes.
		        		while((i=fis.read(buf))!=-1) 
					        { 
								fos.write(buf, 0, i); 
							} 
					} 
					   catch (Exception e) {
						   System.out.println(e);
						   JOptionPane.showMessageDialog(self, "Could not copy Combined CNV", "Error", JOptionPane.ERROR_MESSAGE, null);
					   } 
					finally { 
						// Both streams are closed in finally whether or not the copy succeeded;
						// the null checks cover a failure to open either file.
						try { 
							if(fis!=null) fis.close(); 
							if(fos!=null) fos.close(); 
						}  catch (Exception ex) {System.out.println(ex);}
					}

		        } 
			}
		});
		mainMenu.add(copyCNV);
		
		JMenuItem log = new JMenuItem("Command Log");
		// log.txt is the file runPerl appends each command to, so this window shows the command
		// history.
		log.addActionListener(new ActionListener() { //opens the command log in an internal frame on the desktop pane
			public void actionPerformed(ActionEvent e) {
				StatusScreen temp = new StatusScreen("Log", true, true, true,true);
				temp.build("log.txt");
				temp.setVisible(true);
				// The frame is added to the desktop before it is positioned and brought to the
				// front.
				self.getContentPane().add(temp);
				temp.setLocation(next[0],next[1]);
				next = new int[] { next[0]+30,next[1]+30 }; //updates the "next" array so that the next pop up will be created elsewhere
				temp.moveToFront();
				// Only the StatusScreen viewers are passed to updater; the graph, notepad and
				// command windows are not.
				updater.add(temp); //adds used objects to the "updater"
			}
		});
		viewMenu.add(log);
		
		JMenuItem clog = new JMenuItem("CNV Log");
		// Same steps as the command log, but it reads cnvlog.txt, which nothing in this class
		// writes.
		clog.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				StatusScreen temp = new StatusScreen("Combined_CNV", true, true, true,true);
				temp.build("cnvlog.txt");
				temp.setVisible(true);
				self.getContentPane().add(temp);
				temp.setLocation(next[0],next[1]);
				next = new int[] { next[0]+30,next[1]+30 };
				temp.moveToFront();
				updater.add(temp);
			}
		});
		viewMenu.add(clog);
		
		JMenuItem graph = new JMenuItem("Graphing");
		// build() is called after the frame is sized, shown and added to the desktop, and the
		// frame is not given to updater.
		graph.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Grapher temp = new Grapher("Graph", true, true, true,true);
				temp.setSize(500, 500);
				temp.setVisible(true);
				self.getContentPane().add(temp);
				temp.setLocation(next[0],next[1]);
				next = new int[] { next[0]+30,next[1]+30 };
				temp.moveToFront();
				temp.build();
			}
		});
		toolsMenu.add(graph);
		
		JMenuItem alt = new JMenuItem("Alternate Log");
		// Lets the user view any .txt file in a StatusScreen. The chosen path becomes both the
		// window title and the file read.
		alt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String s = "";
				JFileChooser fc = new JFileChooser();
				fc.setCurrentDirectory(new File(cnvScript));
		        FileNameExtensionFilter filter = new FileNameExtensionFilter("Text files", "txt");
		        fc.setFileFilter(filter);
		        int returnVal = fc.showOpenDialog(self);
		        if (returnVal == JFileChooser.APPROVE_OPTION) {
		            File file = fc.getSelectedFile();
		            s = file.toString();
		        } else {
		        	System.out.println("failed");
		        	return;
		        }
				StatusScreen temp = new StatusScreen(s, true, true, true,true);
				temp.build(s);
				temp.setVisible(true);
				self.getContentPane().add(temp);
				temp.setLocation(next[0],next[1]);
				next = new int[] { next[0]+30,next[1]+30 };
				temp.moveToFront();
				updater.add(temp);
			}
		});
		viewMenu.add(alt);
		
		JMenuItem notes = new JMenuItem("Notepad");
		// Opens notes.txt in a FileEditor frame, which follows the same placement steps but is not
		// registered with updater.
		notes.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				FileEditor temp = new FileEditor("Notepad", true, true, true,true);
				temp.build("notes.txt");
				temp.setVisible(true);
				self.getContentPane().add(temp);
				temp.setLocation(next[0],next[1]);
				next = new int[] { next[0]+30,next[1]+30 };
				temp.moveToFront();
			}
		});
		toolsMenu.add(notes);
		
		JMenuItem about = new JMenuItem("About CNVision");
		// Shows a credits dialog with the title.gif icon; it runs no command.
		about.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(self, "\n\nThis is CNVision - a tool for CNV prediction, analysis and interpretation\n\nWritten by Alex Example and Jordan Sample in the laboratory of Casey Placeholder at Example University\nThe Java shell was written by Morgan Demo\n\nPlease contact support@genomics-lab.example if you experience problems\n\n\n", "About", JOptionPane.INFORMATION_MESSAGE, new ImageIcon("title.gif"));
			}
		});
		mainMenu.add(about);
		
		JMenuItem pipelineall = new JMenuItem("Run CNV Pipeline");
		// Each PopWindow gets this frame, an array of file prompts (empty when the command needs
		// none), the command word for the script and a description string. The new object is not
		// kept anywhere. This item uses "start", while "Start new analysis" below uses "start2".
		pipelineall.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {}, "start", "Runs the CNV Pipeline on all FinalReports present in the directory");
			}
		});
		functions.add(pipelineall);
		
		JMenu pipeline = new JMenu("CNV Pipeline Step by Step");
		JMenu qualcont = new JMenu("Quality Control");
		JMenu analysis = new JMenu("CNV Analysis");
		JMenu annotate = new JMenu("Annotation");
		JMenu visual = new JMenu("Visualization");
		JMenu franalysis = new JMenu("FinalReport Analysis");
		JMenu filemanip = new JMenu("File Manipulation");
		JMenu other = new JMenu("Other Tools");
		
		// The submenus appear under "Combined CNV" in the order added here, after "Run CNV
		// Pipeline"; "Setup" is added afterwards and so appears below them.
		functions.add(pipeline);
		functions.add(qualcont);
		functions.add(analysis);
		functions.add(annotate);
		functions.add(visual);
		functions.add(franalysis);
		functions.add(filemanip);
		functions.add(other);
		
		JMenuItem setup = new JMenuItem("Setup");
		setup.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The "setup" command takes no file prompts.
				new PopWindow(self, new String[] {}, "setup", "Loads the correct algorithm directories into Combined_CNV");
			}
		});
		functions.add(setup);
		
		JMenuItem start = new JMenuItem("Start new analysis");
		start.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {}, "start2", "This function creates a new logfile and samplelist file to enable all the following functions to work. It will look for FinalReports and assign them to processors if requested.");
			}
		});
		pipeline.add(start);
		
		JMenuItem sexsiftb = new JMenuItem("Determine Gender");
		sexsiftb.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {}, "sexsiftbatch", "Determines SampleID, microarray type and gender in all FinalReports present");
			}
		});
		pipeline.add(sexsiftb);
		
		JMenuItem chiperrorb = new JMenuItem("Assess LogR Distribution");
		chiperrorb.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {}, "chiperrorbatch", "Looks for probes with extreme and or wide LogR values in all FinalReports to determine if any microarrays are too noisy");
			}
		});
		pipeline.add(chiperrorb);
		
		JMenuItem converter = new JMenuItem("PennCNV/QuantiSNP convert");
		converter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {}, "convertbatch", "Converts FinalReports into the file format used by PennCNV and/or QuantiSNP");
			}
		});
		pipeline.add(converter);
		
		JMenuItem inputer = new JMenuItem("PennCNV/QuantiSNP input");
		inputer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {}, "input", "Creates a batch file that will be used to run PennCNV and/or QuantiSNP in the folders where these programs are located");
			}
		});
		pipeline.add(inputer);
		
		JMenuItem cnv = new JMenuItem("Find CNVs using GNOSIS");
		cnv.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {}, "cnvbatch", "Runs the GNOSIS prediction algorithm on all FinalReports present in this directory");
			}
		});
		pipeline.add(cnv);
		
		JMenuItem gnformat = new JMenuItem("Reformat GNOSIS results");
		gnformat.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The reformat items each pass one prompt, asking for the results file produced by
				// the matching prediction run.
				new PopWindow(self, new String[] {"Locate the GNOSIS results file"}, "gnformat", "Reformats GNOSIS results to standard merge format");
			}
		});
		pipeline.add(gnformat);
		
		JMenuItem penncnv = new JMenuItem("Find CNVs using PennCNV");
		penncnv.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {}, "pnbatch", "Runs the PennCNV prediction algorithm on all FinalReports present in this directory");
			}
		});
		pipeline.add(penncnv);
		
		JMenuItem pnformat = new JMenuItem("Reformat PennCNV Results");
		pnformat.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {"Locate the PennCNV results file"}, "pnformat", "Reformats PennCNV results to standard merge format");
			}
		});
		pipeline.add(pnformat);
		
		JMenuItem qtcnv = new JMenuItem("Find CNVs using QuantiSNP");
		qtcnv.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {}, "qtbatch", "Runs the QuantiSNP prediction algorithm on all FinalReports present in this directory");
			}
		});
		pipeline.add(qtcnv);
		
		JMenuItem qtformat = new JMenuItem("Reformat QuantiSNP Results");
		qtformat.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {"Locate the QuantiSNP results file"}, "qtformat", "Reformats QuantiSNP results to standard merge format");
			}
		});
		pipeline.add(qtformat);
		
		JMenuItem merge = new JMenuItem("Merge CNVs from prediction algorithms");
		merge.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// One prompt for the merge input; its description asks for a list of files.
				new PopWindow(self, new String[] {"Locate the files for merging"}, "merge", "Merges files in the merge input format; list files for merging");
			}
		});
		pipeline.add(merge);
		
		JMenuItem rare = new JMenuItem("Identify Rare and Common CNVs");
		rare.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Two prompts in order: the merged results file, then the list of common CNVs.
				new PopWindow(self, new String[] {"Locate the merged results file", "Locate the list of common CNVs"}, "rare", "Compares merged output to a list of common loci");
			}
		});
		pipeline.add(rare);
		
		JMenuItem badchip = new JMenuItem("Find microarrays that failed QC");
		badchip.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {}, "badchip", "Looks for text files with 'badchip' in their filename in folder 02_Processed and combines them into one file");
			}
		});
		pipeline.add(badchip);
		
		JMenuItem pedmod = new JMenuItem("Modifies pedfile using QC info");
		pedmod.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {}, "pedmod", "Uses the file with all the bad microarrays to remove parent data in the pedfile if the parents failed QC; the original pedfile is unchanged");
			}
		});
		pipeline.add(pedmod);
		
		JMenuItem denovo = new JMenuItem("Find De Novo CNVs using parental CNVs");
		denovo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {"Locate the merged or rare ouput file"}, "denovo", "Compares CNVs in childern to CNVs in their parents using a pedfile in the same directory");
			}
		});
		pipeline.add(denovo);
		
		JMenuItem inquire = new JMenuItem("Summarise De Novo output");
		inquire.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {"Locate the De Novo output file"}, "inquire", "Analyzes the denovo output to make a summary file and genome browser BEDfile input");
			}
		});
		pipeline.add(inquire);
		
		JMenuItem annotate1 = new JMenuItem("Annotate CNV summary");
		annotate1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The same "annotate" command word is reused by three items, here, for homozygous
				// deletions and in the Annotation submenu; only the prompt text differs.
				new PopWindow(self, new String[] {"Locate the file of CNVs"}, "annotate", "Annotates which for genes, common variants, and regions of interest");
			}
		});
		pipeline.add(annotate1);
		
		JMenuItem homodelb = new JMenuItem("Find Homozygous Deletions");
		homodelb.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The description gives the LogR cut-off as -3; the value itself is not set
				// anywhere in this class.
				new PopWindow(self, new String[] {}, "homodelbatch", "Looks for all probes with a LogR less than -3 in FinalReports");
			}
		});
		pipeline.add(homodelb);
		
		JMenuItem hdformat = new JMenuItem("Reformat Homozygous deletion Results");
		hdformat.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {"List Homodel results file"}, "hdformat", "Reformats Homodel results to standard merge format");
			}
		});
		pipeline.add(hdformat);
		
		JMenuItem annotate2 = new JMenuItem("Annotate Homozygous Deletions");
		annotate2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {"Locate the file of homozygous deletions"}, "annotate", "Annotates which for genes, common variants, and regions of interest");
			}
		});
		pipeline.add(annotate2);
		
		JMenuItem cleanup = new JMenuItem("Remove unnecessary files");
		cleanup.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {}, "cleanup", "Removes files converted to PennCNV and QuantiSNP input format along with batch files and processor lists");
			}
		});
		pipeline.add(cleanup);
		
		JMenuItem chiperror = new JMenuItem("Assess microarray quality");
		chiperror.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {}, "chiperror", "Looks for probes with extreme and or wide LogR values in all FinalReports to determine if any microarrays are too noisy");
			}
		});
		qualcont.add(chiperror);
		
		JMenuItem family = new JMenuItem("Check the pedfile is correct");
		family.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {"Locate the pedfile"}, "family", "Uses plink to check gender, Mendelian areas and identity by descent (IBD)");
			}
		});
		qualcont.add(family);
		
		JMenuItem order = new JMenuItem("Check FinalReport probe order");
		order.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {}, "fr_order", "Checks that all FinalReports in the folder are have their probes in the same order");
			}
		});
		qualcont.add(order);
		
		JMenuItem strand = new JMenuItem("Check FinalReport strand");
		strand.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {}, "plinkcheck", "Checks that all FinalReports in the folder have the same strand (eg top, forward, bottom)");
			}
		});
		qualcont.add(strand);
		
		JMenuItem duplicate = new JMenuItem("Check for region overlap");
		duplicate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {"Locate the file of CNVs"}, "overlap", "Looks for overlap between regions");
			}
		});
		qualcont.add(duplicate);
		
		JMenuItem denovo2 = new JMenuItem("Find De Novo CNVs using raw data");
		denovo2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {"Locate the file of CNVs"}, "denovo2", "Uses the FinalReports and a pedfile to work out whether a list of CNVs are de novo or inherited");
			}
		});
		analysis.add(denovo2);
		
		JMenuItem bigcnv = new JMenuItem("Find Large CNVs");
		bigcnv.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {"Locate the file of CNVs"}, "bigcnv", "Looks for CNVs near each other that might form part of a large CNV");
			}
		});
		analysis.add(bigcnv);
		
		JMenuItem relfreq = new JMenuItem("Find Recurrent CNVs");
		relfreq.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {"Locate the file of CNVs"}, "relfreq", "Works out the relative frequency of CNVs from two files");
			}
		});
		analysis.add(relfreq);
		
		JMenuItem relfreqt = new JMenuItem("Find Recurrent CNVs (thresholds)");
		relfreqt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The command string can carry flags after the word, as here with "--thresh"; it
				// is passed to PopWindow as one string.
				new PopWindow(self, new String[] {"Locate the file of CNVs"}, "relfreq --thresh", "Works out the relative frequency of CNVs from two files; offers the option of setting algortihm, SNP and type thresholds");
			}
		});
		analysis.add(relfreqt);
		
		JMenuItem freq = new JMenuItem("Find CNV Frequency");
		freq.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {"Locate the file of CNVs"}, "freq", "Determines the relative frequency of different CNV loci");
			}
		});
		analysis.add(freq);
		
		JMenuItem etaq = new JMenuItem("Taqman in silico");
		etaq.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Sends the command with an extra "--plot" flag and one prompt for the CNV list to
				// search for.
				new PopWindow(self, new String[] {"Locate the file of CNVs to find"}, "etaqman --plot", "Uses the FinalReports to see if a list of CNVs are present in any other samples");
			}
		});
		analysis.add(etaq);
		
		JMenuItem loci = new JMenuItem("Convert overlapping regions into loci");
		loci.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {"Locate the file of CNVs"}, "loci", "Takes a list of Chr/Start/End and reduces it to non-overlapping loci");
			}
		});
		analysis.add(loci);
		
		JMenuItem compare = new JMenuItem("Compare CNV predictions");
		compare.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Two prompts, in order: the first and the second CNV file to compare.
				new PopWindow(self, new String[] {"Locate the first file of CNVs", "Locate the second file of CNVs"}, "compare", "Compares CNV predictions from the same sample and gives an assessment of overlap");
			}
		});
		analysis.add(compare);
		
		JMenuItem prop = new JMenuItem("Find the proportion of CNVs");
		prop.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {"Locate the file of CNVs"}, "prop", "Places a number of filters upon a list of CNVs to work out what proportion meet filtered criteria");
			}
		});
		analysis.add(prop);
		
		JMenuItem prop_template = new JMenuItem("Template for proportion of CNVs (multi)");
		prop_template.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Makes the template with "--make_temp"; the description of the multi-proportion
				// item below says that item relies on this template.
				new PopWindow(self, new String[] {}, "prop --make_temp", "Make the template for the proportion of CNVs (multi) function");
			}
		});
		analysis.add(prop_template);
		
		JMenuItem propb = new JMenuItem("Find the proportion of CNVs (multi)");
		propb.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {}, "propbatch", "Works out the proportion of CNVs using filters and does multiple analyses using the template");
			}
		});
		analysis.add(propb);
		
		JMenuItem annotate3 = new JMenuItem("Annotate a list of regions");
		annotate3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {"Locate the file of CNVs"}, "annotate", "Annotates which for genes, common variants and regions of interest");
			}
		});
		annotate.add(annotate3);
					
		JMenuItem annotate_template = new JMenuItem("Customise Annotation");
		annotate_template.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Same template pattern as the proportion item, here for the annotate command.
				new PopWindow(self, new String[] {}, "annotate --make_temp", "Creates the template for the annotate function allowing you to decide exactly what files to use in annotation");
			}
		});
		annotate.add(annotate_template);
		
		JMenuItem famfind = new JMenuItem("Annotate samples against pedfile");
		famfind.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Two prompts: the samples file first, then the pedfile.
				new PopWindow(self, new String[] {"Locate the file of samples", "Locate the pedfile"}, "peddetail", "Adds data from the pedfile to each line of the results");
			}
		});
		annotate.add(famfind);
		
		JMenuItem marksamp = new JMenuItem("Annotate samples against sample list");
		marksamp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Two prompts: the samples file first, then the sample list.
				new PopWindow(self, new String[] {"Locate the file of samples", "Locate the sample list"}, "marksamp", "Marks which samples are present in the sample list");
			}
		});
		annotate.add(marksamp);
		
		JMenuItem gene_position2 = new JMenuItem("Annotate UCSC gene names (file)");
		gene_position2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The "(file)" and "(internet)" variants differ in their command words,
				// gene_position2 and gene_position1.
				new PopWindow(self, new String[] {"Locate the file of gene names"}, "gene_position2", "Looks up the chromosome and position of each UCSC Gene");
			}
		});
		annotate.add(gene_position2);
		
		JMenuItem gene_position1 = new JMenuItem("Annotate UCSC gene names (internet)");
		gene_position1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {"Locate the file of gene names"}, "gene_position1", "Looks up the chromosome and position of each UCSC Gene using UCSC genome browser");
			}
		});
		annotate.add(gene_position1);
		
		JMenuItem snpcount = new JMenuItem("Annotate CNVs against number of probes");
		snpcount.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {"Locate the file of CNVs"}, "snpcount", "Works out the number of probes in CNVs; this needs a FinalReport file in the same folder to load the probe positions");
			}
		});
		annotate.add(snpcount);
		
		JMenuItem dbsnpcount = new JMenuItem("Annotate CNVs against number of known SNPs");
		dbsnpcount.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {"Locate the file of CNVs"}, "dbsnpcount", "Works out the number of SNPs in regions using the file 'dbSNP_build130.txt' downloaded from genome browser");
			}
		});
		annotate.add(dbsnpcount);
		
		JMenuItem snp_position = new JMenuItem("Annotate 'rs' SNP IDs");
		snp_position.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {"Locate the file of SNP names"}, "snp_position", "Looks up the chr and position of each SNP ID using UCSC genome browser");
			}
		});
		annotate.add(snp_position);
						
		JMenuItem plot = new JMenuItem("Visualise FinalReport data for CNVs");
		plot.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {"List the CNV file"}, "plot", "Uses the FinalReports and a pedfile to create a data file and R script to visualize CNVs, after running, copy the text file in the 'Plot' folder into R");
			}
		});
		visual.add(plot);
		
		JMenuItem bedgraph = new JMenuItem("UCSC BedGraph maker (frequency)");
		bedgraph.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {"List file to be converted"}, "bedgraph", "Converts data into a genome browser BEDgraph track");
			}
		});
		visual.add(bedgraph);
		
		JMenuItem wiggle = new JMenuItem("UCSC Wiggle maker (small regions)");
		wiggle.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {"List file to be converted"}, "wiggle", "Converts data into a genome browser Wiggle track");
			}
		});
		visual.add(wiggle);
		
		JMenuItem bedfile = new JMenuItem("UCSC Bedfile maker (CVNs)");
		bedfile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {"List file to be converted"}, "bedfile", "Converts data into a genome browser BED track");
			}
		});
		visual.add(bedfile);
		
		JMenuItem fr_gb = new JMenuItem("Visualise FinalReport in UCSC");
		fr_gb.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {"List the FinalReport file"}, "fr_gb", "Loads a Final Report into a UCSC Genome Browser track");
			}
		});
		visual.add(fr_gb);
		
		JMenuItem fr_name = new JMenuItem("Determine SampleID");
		fr_name.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {}, "fr_name", "Quickly finds the sample ID and chip type from FinalReports");
			}
		});
		franalysis.add(fr_name);
		
		JMenuItem sexsift = new JMenuItem("Determine gender");
		sexsift.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {}, "sexsift", "Looks for 'FinalReport' and determines sample ID, chip type and sex");
			}
		});
		franalysis.add(sexsift);
		
		JMenuItem ancestry = new JMenuItem("Determine ancestry");
		ancestry.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {}, "ancestry", "Determines the continental ancestry of a sample from its FinalReport");
			}
		});
		franalysis.add(ancestry);
		
		JMenuItem meanlogr = new JMenuItem("Determine Mean LogR");
		meanlogr.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {}, "meanlogr", "Finds the mean LogR per chromosome");
			}
		});
		franalysis.add(meanlogr);
		
		JMenuItem fr_consensus = new JMenuItem("Find probes common to all FinalReports");
		fr_consensus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {}, "fr_consensus", "Makes a consensus list of SNPs common to different chip types in FinalReports");
			}
		});
		franalysis.add(fr_consensus);
		
		JMenuItem fr_prune = new JMenuItem("Prune FinalReports to consensus");
		fr_prune.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Needs one prompt for the consensus file, which the "Find probes common to all
				// FinalReports" item describes producing.
				new PopWindow(self, new String[] {"Select a consensus file"}, "fr_prune", "Removes SNPs that are not present in the consensus list");
			}
		});
		franalysis.add(fr_prune);
		
		JMenuItem plink_maker = new JMenuItem("Make a PLINK input file");
		plink_maker.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {"List pedfile to be used"}, "plink_maker", "Uses the FinalReports and a pedfile to create plink input");
			}
		});
		franalysis.add(plink_maker);
		
		JMenuItem homodel = new JMenuItem("Find Homozygous Deletions");
		homodel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {}, "homodel", "Looks for 'FinalReport' and finds homozygous deletions");
			}
		});
		franalysis.add(homodel);
		
		JMenuItem homozyg = new JMenuItem("Find Uniparental Disomy");
		homozyg.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {}, "homozyg", "Looks for 'FinalReport' and finds homozygous deletions");
			}
		});
		franalysis.add(homozyg);
		
		JMenuItem filelist = new JMenuItem("Create a list of files");
		filelist.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {}, "filelist", "Makes a list of every file in the folder");
			}
		});
		filemanip.add(filelist);
		
		JMenuItem copyfiles = new JMenuItem("Copy files in list");
		copyfiles.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {"Locate the file listing files to copy"}, "copyfiles", "Copies files in a text file to a new folder");
			}
		});
		filemanip.add(copyfiles);
		
		JMenuItem movefiles = new JMenuItem("Move files in list");
		movefiles.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {"Locate the file listing files to move"}, "movefiles", "Moves files in a text file to a new folder");
			}
		});
		filemanip.add(movefiles);
		
		JMenuItem vlookup = new JMenuItem("Lookup data between files (vLookup)");
		vlookup.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Two prompts in order: the file that gains a column, then the reference file.
				new PopWindow(self, new String[] {"Locate the file to add data to", "Locate the reference file of data"}, "vlookup", "Looks up terms in a reference file to add a new column");
			}
		});
		filemanip.add(vlookup);
		
		JMenuItem split = new JMenuItem("Split file by a column");
		split.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {"Locate the file to split"}, "split", "Looks for differences in a specified column and splits the file");
			}
		});
		filemanip.add(split);
		
		JMenuItem combine = new JMenuItem("Combine multiple files");
		combine.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {"Locate the files to be combined"}, "combine", "Combines similarly formatted files");
			}
		});
		filemanip.add(combine);
		
		JMenuItem sorter = new JMenuItem("Sort file by column");
		sorter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {"Locate the file to sort"}, "sorter", "Sorts a file by up to three columns");
			}
		});
		filemanip.add(sorter);
		
		JMenuItem reorder = new JMenuItem("Change the order of columns");
		reorder.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {"Locate the file to reorder"}, "reorder", "Sorts a file by up to three columns");
			}
		});
		filemanip.add(reorder);
		
		JMenuItem testfile2 = new JMenuItem("Remove lines at top of file");
		testfile2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The command word for removing top lines is "remhead"; the bottom-lines item
				// below uses "testfile".
				new PopWindow(self, new String[] {"Locate the file to shrink"}, "remhead", "Removes a specified number of lines at the top of a file");
			}
		});
		filemanip.add(testfile2);
		
		JMenuItem testfile = new JMenuItem("Remove lines at bottom of file");
		testfile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {"Locate the file to shrink"}, "testfile", "Removes all lines below a specified number in a file (useful for making testfiles)");
			}
		});
		filemanip.add(testfile);
		
		JMenuItem dup = new JMenuItem("Remove duplicate lines");
		dup.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {"Locate the file to shrink"}, "remdup", "Removes any lines that are duplicated");
			}
		});
		filemanip.add(dup);
		
		JMenuItem diff = new JMenuItem("Find differences between files");
		diff.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Two prompts, one for each file compared.
				new PopWindow(self, new String[] {"Locate the first file to compare", "Locate the second file to compare"}, "difference", "Identifies any cells in a text file that are different between the files");
			}
		});
		filemanip.add(diff);
								
		JMenuItem design_primers = new JMenuItem("Design Primers");
		design_primers.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PopWindow(self, new String[] {"List file with regions for primer design"}, "design_primers", "Looks up DNA sequence and designs qPCR or PCR primers for a list of regions");
			}
		});
		other.add(design_primers);
		
		JMenuItem linkage = new JMenuItem("Linkage File Creator");
		linkage.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Added to the Tools menu rather than the "Combined CNV" menu, but it still goes
				// through PopWindow like the script commands.
				new PopWindow(self, new String[] {}, "linkage", "Makes the files for linkage analysis");
			}
		});
		toolsMenu.add(linkage);
		
		JMenuItem linkagePlotter = new JMenuItem("Linkage Plotter");
		linkagePlotter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Its single prompt asks for a directory rather than a file.
				new PopWindow(self, new String[] {"Please enter the directory of your family files"}, "linkage_plot", "Plots analyzed linkage data from param files");
			}
		});
		toolsMenu.add(linkagePlotter);
		
		JMenuItem manualCNV = new JMenuItem("Manual Command");
		// Opens an empty CommandLineInterface; blankBuild gets this frame.
		manualCNV.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				CommandLineInterface temp = new CommandLineInterface("Manual Command", true, true, true,true);
				temp.setSize(815, 300);
				temp.setVisible(true);
				self.getContentPane().add(temp);
				// The cascade resets before placing once x is past 250. Starting from {0,0}, these
				// windows land at offsets 0, 30, ..., 240 (nine places), and the tenth goes back
				// to 0. Frames opened from other menu items can push next past 250 without
				// resetting it, and the next window opened here brings it back to 0.
				if(next[0]>250) next = new int[] { 0,0 };
				temp.setLocation(next[0],next[1]);
				next = new int[] { next[0]+30,next[1]+30 };
				temp.moveToFront();
				temp.blankBuild(self);
			}
		});
		toolsMenu.add(manualCNV);
		
		JMenuItem quit = new JMenuItem("Quit");
		quit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Ends the JVM at once; nothing is saved first.
				System.exit(0); //exits the application, closing all internal windows with it
			}
		});
		mainMenu.addSeparator();
		mainMenu.add(quit);
		
		// The bar is installed and the frame shown before the chooser below, so the modal dialog
		// has a visible parent.
		setJMenuBar(bar); //puts together all menus and sub menus to create the menu bar 
		setVisible(true);
		
		JFileChooser fc = new JFileChooser(); //asks for the working directory at startup
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// The startup chooser always opens at C:/, even when currDir was restored from
		// recentdirlocations.txt.
		fc.setCurrentDirectory(new File("C:/"));
        int returnVal = fc.showDialog(self, "Set Working Directory");
        // Approving replaces any restored directory and updates both captions.
        if (returnVal == JFileChooser.APPROVE_OPTION) { //when the user approves the selected directory
            File file = fc.getSelectedFile();
            currDir = file.toString();
            currentWorkingDirectoryLabel.setText("Working Directory is: "+currDir);
            workingDirectoryMenu.setText("Working Directory is: "+currDir);
        }
        else {
        	// Cancelling shows this warning and leaves currDir as read from
        	// recentdirlocations.txt, which may be null.
        	JOptionPane.showMessageDialog(self, "You must set the working directory in order for CNVision to function properly, go to the File menu now and set the directory", "Warning", JOptionPane.ERROR_MESSAGE, null);
        }
        
		// Started last, after the window and the startup chooser. The View menu actions add
		// viewers to it later.
		updater.start(); //starts the "updater"
	}
	public void runPerl(String command) { //appends the command to "log.txt", writes it to "JavaShellExec.txt" and runs it with perl in a new internal window
		// Saved before commas are replaced, so "Repeat Last Command" re-sends the original string.
		lastCmd = command;
		try {			
	        // Commas become spaces. For example, "merge,a.txt,b.txt" becomes "merge a.txt b.txt",
	        // and that form is logged and run.
	        command = command.replace(',', ' ');
			
			// Append mode keeps the history. Writing "\n" before each command puts every command
			// on its own line, and a new file starts with an empty line.
			FileWriter fstream = new FileWriter("log.txt",true);
	        BufferedWriter out = new BufferedWriter(fstream);
	        out.write("\n"+command);
	        out.close(); 
			
	        // No append flag, so each call replaces the file. It holds the script name, " --" and
	        // the full command, with no "perl" prefix.
	        fstream = new FileWriter("JavaShellExec.txt");
	        out = new BufferedWriter(fstream);
	        out.write(cnvScript+" --" + command);
	        out.close();
				fstream.close();
		} catch (Exception e) {
			System.err.println("Error: " + e.getMessage());
		}
		//runs the process
		try {			
			System.out.println(command.split("\n")[0]);
			try {
				// Opening and closing JavaShellExec.txt checks that it can be read. If that
				// throws, the catch below skips creating the process window.
				new FileInputStream("JavaShellExec.txt").close();
				// Each run gets its own internal frame titled "Process", sized and cascaded the
				// same way as the Manual Command window.
				CommandLineInterface temp = new CommandLineInterface("Process", true, true, true,true);
				temp.setSize(815, 300);
				temp.setVisible(true);
				getContentPane().add(temp);
				if(next[0]>250) next = new int[] { 0,0 };
				temp.setLocation(next[0],next[1]);
				next = new int[] { next[0]+30,next[1]+30 };
				temp.moveToFront();
				// Only the text before the first newline reaches perl, while JavaShellExec.txt
				// receives the whole command. For example, with cnvScript "Combined_CNVv2.5.pl"
				// and command "freq in.txt", the window runs "perl Combined_CNVv2.5.pl --freq
				// in.txt".
				temp.build("perl "+cnvScript+" --"+command.split("\n")[0], this);
				System.out.println("perl "+cnvScript+" --"+command.split("\n")[0]);
				System.out.println("Done writing");
			} catch (Exception e) {
				System.err.println("Error: " + e.getMessage());
			}
		} catch (Exception e) {
			System.out.println(e);
		}
	}
}
