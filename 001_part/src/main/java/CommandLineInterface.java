/*
 * Runs an external command inside an internal window as a console: its stdout and stderr go into a
 * read-only log, and each line the user submits is echoed there and written to its stdin. build
 * starts the command at once, while blankBuild waits for the first submission and then runs perl
 * with it. In both, one thread reads stdout, one reads stderr and one waits for exit, and all
 * three change the log only through show and clear, on the event thread. A working-directory
 * prompt is answered with the wrapper's currDir, and after a clean exit the paths in
 * Latest_Output.txt can be opened.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Scanner;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

public class CommandLineInterface extends  JInternalFrame{
	/**
	 * Scanners over the process's stderr and stdout and a writer to its stdin; all three are null
	 * until a process starts, and the reader threads and submit handlers use them.
	 */
	private Scanner errIn;
	private Scanner in;
	private BufferedWriter out;
	private JTextArea text=new JTextArea();
	private JScrollPane view=new JScrollPane(text);
	private JTextField input=new JTextField();
	/**
	 * Stays null when exec fails or, in blankBuild, until the first submission, so both closing
	 * handlers check it before calling destroy.
	 */
	private Process p;
	private JButton submit = new JButton("Submit");
	/**
	 * Read only by blankBuild: false sends a submission to launching perl, true sends it to the
	 * process's stdin.
	 */
	private boolean initiated = false;

	public CommandLineInterface(String title, boolean resizable, boolean closable, boolean maximizable, boolean iconifiable) {
		super(title, resizable, closable, maximizable, iconifiable);
	}



	/**
	 * Runtime.exec splits the trimmed string on whitespace with no shell quoting, so "perl a.pl x"
	 * runs perl with two arguments. currDir seeds the file chooser, answers the working-directory
	 * prompt and locates Latest_Output.txt.
	 */
	public void build(String processGen, CnvWrapper wrapper){
		processGen = processGen.trim();
		Runtime run = Runtime.getRuntime();
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		text.setEditable(false);
		input.setFont(new Font("Arial", Font.PLAIN, 18));
		text.setFont(new Font("Arial", Font.PLAIN, 14));
		String currDir = wrapper.currDir;

		this.addInternalFrameListener(new InternalFrameListener() { 
				public void internalFrameActivated(InternalFrameEvent arg0) {
				}

				public void internalFrameClosed(InternalFrameEvent arg0) {
				}

				// Closing the window ends the command along with its console.
				public void internalFrameClosing(InternalFrameEvent ife) {
					if (p != null){
						p.destroy();
					}
				}

				public void internalFrameDeactivated(InternalFrameEvent arg0) {
				}

				public void internalFrameDeiconified(InternalFrameEvent arg0) {
				}

				public void internalFrameIconified(InternalFrameEvent arg0) {
				}

				public void internalFrameOpened(InternalFrameEvent arg0) {
				}
			}
		);



		view.setWheelScrollingEnabled(true);
		try{
			p=run.exec(processGen);
		}
		catch (Exception e ){
			System.out.println(e);
			// The window still opens, saying why the command could not start.
			text.append(e+"\nI'm sorry, there were errors during runtime");
			// Only the log is added and no listeners or threads are set up, so the window shows
			// the error and takes no input.
			getContentPane().add(view);
			return;
		} 
		final CommandLineInterface self = this;
		setLayout(new BorderLayout());
		
		//set a minor amount of randomness to the background color of the text box to make it easier for users to distringuish between windows
		int rand1= (int) (50*Math.random());
		int rand2 = (int) (50*Math.random());
		int rand3 = (int) (50*Math.random());
		// Each channel is 200 plus 0 to 49: draws of 10, 30 and 45 give Color(210, 230, 245), so
		// the log always stays light.
		text.setBackground(new Color(200+rand1, 200+rand2, 200+rand3));




		// The streams are wrapped before the reader threads start below, since those threads read
		// in, errIn and out.
		in= new Scanner (p.getInputStream());
		errIn = new Scanner(p.getErrorStream());
		out = new BufferedWriter(new OutputStreamWriter(p.getOutputStream()));
		
		
		//text takes input from any enter
		submit.setEnabled(true);
		// Submit and Enter in the field do the same work: echo the text, write it plus a newline
		// to stdin and flush so the process gets it at once. The field is cleared even when the
		// write fails.
		submit.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					try{
						String query =input.getText();
						text.append(query+"\n");
						// Listeners run on the event thread, so they change the log directly
						// rather than through show.
						text.setCaretPosition(text.getText().length()); 
						out.write(query+"\n");
						out.flush();
					}
					catch(Exception e){
						System.out.println(e);
					}
					input.setText("");
				}
			});
		input.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					try{
						String query =input.getText();
						text.append(query+"\n");
						text.setCaretPosition(text.getText().length());
						out.write(query+"\n");
						out.flush();
					}
					catch(Exception e){
						System.out.println(e);
					}
					input.setText("");
				}
			});



		// Browse accepts files or folders, starts in currDir and only puts the chosen path in the
		// field; the user still has to submit it. Cancelling prints failed to the console.
		JButton butt= new JButton("Browse");
		butt.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					final JFileChooser fc = new JFileChooser();
					fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
					fc.setCurrentDirectory(new File(currDir));
					int returnVal = fc.showOpenDialog(self);
					if (returnVal == JFileChooser.APPROVE_OPTION) {
						File file = fc.getSelectedFile();
						input.setText(file.toString());
					}
					else{
						System.out.println("failed");
					}
				}
			});






		getContentPane().add(input, BorderLayout.SOUTH);
		getContentPane().add(submit, BorderLayout.EAST);
		getContentPane().add(view,BorderLayout.CENTER);
		getContentPane().add(butt, BorderLayout.WEST);


		// Copies stdout until the Scanner finds no more tokens, which happens once the process
		// closes its stdout; each read blocks while the process is silent.
		Thread txtUpdate = new Thread(){
				public void run(){
					String nextBuff="";
					if (in.hasNextLine()){
						while(in.hasNext()){
							if (in.hasNextLine()){
								// Queued before this line's show, so a log over 5000 characters is
								// emptied first: at 5200 characters the log is cleared and then
								// holds just the new line.
								clear(5000);
								nextBuff= in.nextLine();
								show(nextBuff+"\n");
								// Any stdout line containing this phrase in any case, such as
								// "Enter current working directory:", is answered by writing
								// currDir to stdin and echoing it in the log.
								if(nextBuff.toLowerCase().contains("current working directory")){
									System.out.println("we've hit it");
									try{
										show(currDir+"\n");
										out.write(currDir+"\n");
										out.flush();
									}
									catch(Exception failed){
										System.out.println(failed);
									}
								}
								
							}
							else{
								// A leftover token is shown as it is, with no newline added.
								show(in.next());
							}
						}
					}
				}
			};
		txtUpdate.start();
		// Copies stderr into the same log and also prints an iter marker and each line to the
		// console; unlike the stdout reader it never clears the log or answers prompts.
		Thread errUpdate = new Thread(){
				public void run(){
					String nextBuff="";
					if (errIn.hasNextLine()){
						while(errIn.hasNext()){
							System.out.println("iter");
							if (errIn.hasNextLine()){
								nextBuff=errIn.nextLine();
								System.out.println(nextBuff);
								show(nextBuff+"\n");
							}
							else{
								show(errIn.next());
							}
						}
					}
				}
			};
		errUpdate.start();
		
		//consolidating process- executes when the process terminates
		Thread consolidator = new Thread(){
				public void run(){
					try{
						// Blocks this thread until the command exits; an exit code of 0 counts as
						// success below.
						int i=p.waitFor();
						ArrayList<String> files = new ArrayList<String>();
						// Latest_Output.txt in currDir is read as one path per line, trimmed. An
						// empty or missing file gives no prompt.
						try{
							BufferedReader reader = new BufferedReader(new FileReader(currDir + "/Latest_Output.txt"));
							while (reader.ready()){
								files.add(reader.readLine().trim());
								if (!reader.ready()){
									break;
								}
							}
							reader.close();
						}
						catch(IOException missing){
							System.out.println(missing);
						}
						// The offer appears only when the exit code is 0 and at least one path was
						// read.
						if (files.size()!=0 && i==0){
							int n = JOptionPane.showOptionDialog(self,"Would you like to open the files created during this process?",
									"Process Finished",
									JOptionPane.YES_NO_OPTION,
									JOptionPane.QUESTION_MESSAGE,
									null, null, null);
							// No or closing the dialog opens nothing.
							if (n==JOptionPane.YES_OPTION){
								for (String file: files){
									// Each listed path is handed to rundll32 with url.dll's
									// FileProtocolHandler, which opens it in its associated
									// program.
									Runtime.getRuntime().exec ("rundll32 url.dll,FileProtocolHandler " + file);
								}
							}
						}
						if (i==0){
							show("Congratulations, your process was completed successfully");
						}
						else{
							show("I'm sorry, there were errors during runtime");
						}
					}
					catch(Exception e){
						System.out.println(e);
					}
				}
			};

		consolidator.start();

		
		// Focus goes to the field so the user can type at once.
		input.requestFocusInWindow();
		
	}
	
	
	
	
	/**
	 * Like build, but no process starts until the user submits. The first submission runs perl
	 * with the field's text as its arguments, and later ones go to its stdin. The field starts
	 * filled with wrapper.cnvScript.
	 */
	public void blankBuild(final CnvWrapper wrapper){
		Runtime run = Runtime.getRuntime();
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		text.setEditable(false);
		input.setFont(new Font("Arial", Font.PLAIN, 18));
		text.setFont(new Font("Arial", Font.PLAIN, 14));
		final String currDir = wrapper.currDir;
		input.setText(wrapper.cnvScript);
		
		this.addInternalFrameListener(new InternalFrameListener() { 
				public void internalFrameActivated(InternalFrameEvent arg0) {
				}

				public void internalFrameClosed(InternalFrameEvent arg0) {
				}

				public void internalFrameClosing(InternalFrameEvent ife) {
					// no process exists until the user submits a script
					if (p != null){
						p.destroy();
					}
				}

				public void internalFrameDeactivated(InternalFrameEvent arg0) {
				}

				public void internalFrameDeiconified(InternalFrameEvent arg0) {
				}

				public void internalFrameIconified(InternalFrameEvent arg0) {
				}

				public void internalFrameOpened(InternalFrameEvent arg0) {
				}
			}
		);
		final CommandLineInterface self = this;
		// These threads are created now but started only after the first submission assigns p, in,
		// errIn and out. A Thread can be started only once, and the initiated flag keeps a second
		// launch from reaching start.
		final Thread txtUpdate = new Thread(){
				public void run(){
					String nextBuff="";
					// Same stdout copying as in build, but over the streams set by the first
					// submission.
					if (in.hasNextLine()){
						while(in.hasNext()){
							if (in.hasNextLine()){
								clear(5000);
								nextBuff= in.nextLine();
								show(nextBuff+"\n");
								if(nextBuff.toLowerCase().contains("current working directory")){
									System.out.println("we've hit it");
									try{
										show(currDir+"\n");
										out.write(currDir+"\n");
										out.flush();
									}
									catch(Exception failed){
										System.out.println(failed);
									}
								}
								
							}
							else{
								show(in.next());
							}
						}
					}
				}
			};
		final Thread errUpdate = new Thread(){
				public void run(){
					String nextBuff="";
					if (errIn.hasNextLine()){
						while(errIn.hasNext()){
							if (errIn.hasNextLine()){
								nextBuff=errIn.nextLine();
								System.out.println(nextBuff);
								// Stderr is watched here too, but only a line equal to the phrase
								// apart from case matches: "Current working directory is" matches,
								// "Current working directory is:" does not. currDir is queued to
								// the log before the prompt line, so it shows above it.
								if (nextBuff.equalsIgnoreCase("current working directory is")){
									try{
										show(currDir+"\n");
										out.write(currDir+"\n");
										out.flush();
									}
									catch(Exception failed){
										System.out.println(failed);
									}
								}
								show(nextBuff+"\n");
							}
							else{
								show(errIn.next());
							}
						}
					}
				}
			};
		// Same exit handling as in build: wait for the exit code, read Latest_Output.txt, offer to
		// open its paths on success, then report the result.
		final Thread consolidator = new Thread(){
				public void run(){
					try{
						int i=p.waitFor();
						ArrayList<String> files = new ArrayList<String>();
						try{
							BufferedReader reader = new BufferedReader(new FileReader(currDir + "/Latest_Output.txt"));
							while (reader.ready()){
								files.add(reader.readLine().trim());
								if (!reader.ready()){
									break;
								}
							}
							reader.close();
						}
						catch(IOException missing){
							System.out.println(missing);
						}
						if (files.size()!=0 && i==0){
							int n = JOptionPane.showOptionDialog(self,"Would you like to open the files created during this process?",
									"Process Finished",
									JOptionPane.YES_NO_OPTION,
									JOptionPane.QUESTION_MESSAGE,
									null, null, null);
							if (n==JOptionPane.YES_OPTION){
								for (String file: files){
									Runtime.getRuntime().exec ("rundll32 url.dll,FileProtocolHandler " + file);
								}
							}
						}
						if (i==0){
							show("Congratulations, your process was completed successfully");
						}
						else{
							show("I'm sorry, there were errors during runtime");
						}
					}
					catch(Exception e){
						System.out.println(e);
					}
				}
			};
		view.setWheelScrollingEnabled(true);
		setLayout(new BorderLayout());
		//set a minor amount of randomness to the background color of the text box to make it easier for users to distringuish between windows
		int rand1= (int) (50*Math.random());
		int rand2 = (int) (50*Math.random());
		int rand3 = (int) (50*Math.random());
		text.setBackground(new Color(200+rand1, 200+rand2, 200+rand3));




		submit.setEnabled(true);
		// Before launch the field's text becomes perl's arguments, so "convert.pl data.cnv" runs
		// "perl convert.pl data.cnv"; after launch the text is echoed and written to stdin as in
		// build.
		submit.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					try{
						
						if (initiated){
							String query =input.getText();
							text.append(query+"\n");
							text.setCaretPosition(text.getText().length()); 
							out.write(query+"\n");
							out.flush();
						}
						else{
							String processGen = input.getText().trim();

							try{
								p=Runtime.getRuntime().exec("perl " + processGen);
								in= new Scanner (p.getInputStream());
								errIn = new Scanner(p.getErrorStream());
								out = new BufferedWriter(new OutputStreamWriter(p.getOutputStream()));
								txtUpdate.start();
								errUpdate.start();
								consolidator.start();
								// Set last, so if exec throws, nothing has started and the next
								// submission tries the launch again; the field is still cleared,
								// so the text has to be typed again.
								initiated=true;
								
							}
							catch (Exception e ){
								System.out.println(e);
								
							}
						}
					}
					catch(Exception e){
						System.out.println(e);
					}

					input.setText("");
				}
			});
		// Enter in the field takes the same two paths as Submit.
		input.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					try{
						try{
							if (initiated){
								String query =input.getText();
								text.append(query+"\n");
								text.setCaretPosition(text.getText().length());
								out.write(query+"\n");
								out.flush();
							}
							else{
								String processGen = input.getText().trim();
								try{
									p=Runtime.getRuntime().exec("perl " + processGen);
									in= new Scanner (p.getInputStream());
									errIn = new Scanner(p.getErrorStream());
									out = new BufferedWriter(new OutputStreamWriter(p.getOutputStream()));
									txtUpdate.start();
									errUpdate.start();
									consolidator.start();
									initiated=true;
									
								}
								catch (Exception e ){
									System.out.println(e);
								}
							}
						}
						catch(Exception e){
							System.out.println(e);
						}
						input.setText("");
					}
					catch(Exception e){
						System.out.println(e);
					}
					input.setText("");
				}
			});


		JButton butt= new JButton("Browse");
		// Before launch, choosing a script here and submitting runs perl on that path.
		butt.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					final JFileChooser fc = new JFileChooser();
					fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
					fc.setCurrentDirectory(new File(currDir));
					int returnVal = fc.showOpenDialog(self);
					if (returnVal == JFileChooser.APPROVE_OPTION) {
						File file = fc.getSelectedFile();
						input.setText(file.toString());
					}
					else{
						System.out.println("failed");
					}
				}
			});






		getContentPane().add(input, BorderLayout.SOUTH);
		getContentPane().add(submit, BorderLayout.EAST);
		getContentPane().add(view,BorderLayout.CENTER);
		getContentPane().add(butt, BorderLayout.WEST);
		input.requestFocusInWindow();
		
	}

	/**
	 * Adds s to the log and moves the caret to its end on the event thread. The reader threads
	 * write through this and clear, so the log's length is never read while another thread
	 * changes it.
	 */
	private void show(final String s){
		SwingUtilities.invokeLater(new Runnable(){
				public void run(){
					text.append(s);
					text.setCaretPosition(text.getText().length());
				}
			});
	}

	/**
	 * Empties the log on the event thread, in turn with what show adds, once it holds more than
	 * limit characters.
	 */
	private void clear(final int limit){
		SwingUtilities.invokeLater(new Runnable(){
				public void run(){
					// The check runs when this queued task runs, so it counts text from every show
					// queued before it.
					if (text.getText().length()>limit){
						text.setText("");
					}
				}
			});
	}
}
