/*
 * Runs an external command inside a Swing internal frame and acts as its console. build starts the
 * given command at once, while blankBuild waits and runs the first submitted text through perl. In
 * both, each typed line is echoed and written to the process's standard input. Background threads
 * copy its standard output and error into the text area through show and clear, which queue the
 * changes on the event thread. A further thread waits for the exit status, then offers to open the
 * paths listed in Latest_Output.txt in the wrapper's currDir, with the process, its streams and
 * the initiated flag held in fields shared by the listeners and threads.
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * Holds one external process per frame. The constructor builds nothing, so build or blankBuild
 * must be called afterwards, and each call adds its own set of listeners and components.
 */
public class CommandLineInterface extends JInternalFrame{

	/**
	 * Scanners on the process's standard error and output, and a writer to its standard input.
	 * build assigns them right after exec, blankBuild only on the first submission, so until then
	 * they are null.
	 */
	private Scanner errIn;
	private Scanner in;
	private BufferedWriter out;
	private JTextArea text=new JTextArea();
	private JScrollPane view=new JScrollPane(text);
	private JTextField input= new JTextField();
	/**
	 * The running process, shared by the kill button, the frame-closing listener and the waiting
	 * thread. It stays null while blankBuild has not started anything, and also when build's exec
	 * fails.
	 */
	private Process p;
	private JButton submit= new JButton("Submit");
	/**
	 * Set only by blankBuild once perl has started; after that, submissions go to the process
	 * instead of starting another one.
	 */
	private boolean initiated=false;
	
	
	public CommandLineInterface(String title, boolean resizable, boolean closable, boolean maximizable, boolean iconifiable){
		super(title, resizable, closable, maximizable, iconifiable);
	}
   /**
    * processGen is passed to Runtime.exec(String), which splits it on whitespace without shell
    * quoting, so "perl a b.pl" becomes three arguments. currDir from the wrapper serves as the
    * chooser's start folder, the answer to directory prompts and the folder Latest_Output.txt is
    * read from.
    */
   public void build(String processGen, final CnvWrapper wrapper){
	   processGen=processGen.trim();
	final  CommandLineInterface self= this;
	   Runtime run = Runtime.getRuntime();
	   text.setLineWrap(true);
	   text.setWrapStyleWord(true);
	   text.setEditable(false);
	   input.setFont(new Font("Arial", Font.PLAIN,18));
	   text.setFont(new Font("Arial", Font.PLAIN,14));
	   final String currDir=wrapper.currDir;
	   System.out.println(currDir);
	   this.addInternalFrameListener(new InternalFrameListener(){

		@Override
		public void internalFrameActivated(InternalFrameEvent arg0) {
			
		}

		@Override
		public void internalFrameClosed(InternalFrameEvent arg0) {
			
		}

		@Override
		public void internalFrameClosing(InternalFrameEvent ife) {
			if(p!=null){
				p.destroy();
			}
		}

		@Override
		public void internalFrameDeactivated(InternalFrameEvent arg0) {
			
		}

		@Override
		public void internalFrameDeiconified(InternalFrameEvent arg0) {
			
		}

		@Override
		public void internalFrameIconified(InternalFrameEvent arg0) {
			
		}

		@Override
		public void internalFrameOpened(InternalFrameEvent arg0) {
			
		}
	   
   });
	   view.setWheelScrollingEnabled(true);   
	   try {
		// If exec throws (for example an unknown program, or an empty command after the trim), the
		// catch returns before the streams, threads and input handlers are set up, so the frame
		// shows only the message.
		p=run.exec(processGen);
	} catch (Exception e) {
		System.out.println(e);
		// The window still opens, saying why the command could not start.
		text.append(e+"\nI'm sorry, there were errors during runtime");
		this.getContentPane().add(view);
		return;
	}
	   
	   this.setLayout(new BorderLayout());
	   // random light tint so separate consoles are easy to tell apart
	   final int redOffset = (int)(50*Math.random());
	   final int greenOffset = (int)(50*Math.random());
	   final int blueOffset = (int)(50*Math.random());
	   text.setBackground(new Color(200+redOffset,200+greenOffset,200+blueOffset));
 
	   // Standard output and error get separate scanners, each drained by its own thread below, so
	   // neither pipe fills up and stalls the process.
	   in= new Scanner(p.getInputStream());
	   errIn= new Scanner(p.getErrorStream());
	   out= new BufferedWriter(new OutputStreamWriter(p.getOutputStream()));
		submit.setEnabled(true);
		// Echoes the line, then writes it with a newline so a line-reading process receives it,
		// and flushes so it leaves the buffer at once. Errors, such as writing after the process
		// has exited, are only printed, and the field is cleared either way.
		submit.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent ae) {
				try{
				String query=input.getText();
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
		// Repeats the Submit button's steps, so pressing Enter in the field has the same effect.
		input.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent ae) {
				
				try{
					String query=input.getText();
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
		JPanel largePanel=new JPanel();
		// The label is HTML, so it shows as two centered lines.
		RedButton butt= new RedButton("<html><p align=\"center\"> Kill </p><p align=\"center\"> Process </p>");
		butt.addActionListener ( new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				int n = JOptionPane.showOptionDialog(self,
						 "Are you sure you want to kill this process?",
						 "Warning",
						 JOptionPane.YES_NO_OPTION,
						 JOptionPane.WARNING_MESSAGE,
						 null,null,null);

					// Only a Yes answer destroys p; closing the dialog returns CLOSED_OPTION and
					// leaves the process running.
					if(n==JOptionPane.YES_OPTION){
						try{
						p.destroy();
						text.append("\n****************************************************************************************************************************\n");
						text.append("**************************************************THREAD:TERMINATED**********************************************\n");
						text.append("****************************************************************************************************************************\n");
						text.setCaretPosition(text.getText().length());
						}
						catch(Exception err){
							System.out.println(err+" : failure");
						}
					}
				
			}
			
		});
		JButton browseButt= new JButton("Browse");		
		browseButt.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				JFileChooser fc= new JFileChooser();
				// Directories can be picked as well as files. The chosen path replaces the field's
				// text, ready to be submitted as a line.
				fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
				fc.setCurrentDirectory(new File(currDir));
				int returnVal = fc.showOpenDialog(self);
			    if (returnVal == JFileChooser.APPROVE_OPTION) {
			        File file = fc.getSelectedFile();
			        input.setText(file.toString());
			        
			    } else {
			        System.out.println("failed");
			    }
			}
			
		});
		
		// Input along the bottom, Submit on the right, output in the center, and the kill and
		// browse buttons on the left.
		this.getContentPane().add(input,BorderLayout.SOUTH);	
		this.getContentPane().add(submit,BorderLayout.EAST);
		this.getContentPane().add(view,BorderLayout.CENTER);
		largePanel.add(butt);
		largePanel.add(browseButt);
		this.getContentPane().add(largePanel,BorderLayout.WEST);
		Thread txtUpdate= new Thread(){
			public void run(){
				// hasNextLine blocks until the process writes something or closes its output; if
				// it closes with no output, the loop is skipped. hasNext skips delimiters, so
				// blank lines after the last text are not shown.
				if(in.hasNextLine()){
					while(in.hasNext()){
						if(in.hasNextLine()){
							// Queued ahead of the line's show, so if the area already holds more
							// than 5000 characters it is emptied first; at 5010 characters, for
							// example, the next line lands in an empty area.
							clear(5000);
							String nextBuff=in.nextLine();
							show(nextBuff+"\n");
							//when the process asks for the working directory, answer with currDir
							if (nextBuff.toLowerCase().contains("current working directory")){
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
						} else{
							show(in.next());

						}
					}
				}
				
			}
			
		}; txtUpdate.start();
		
		Thread errUpdate= new Thread(){
			public void run(){
				// Error lines go to the same area as standard output, interleaved in whatever
				// order the two threads queue them.
				if(errIn.hasNextLine()){
					while(errIn.hasNext()){
						System.out.println("iter");
						if(errIn.hasNextLine()){
							final String nextBuff=errIn.nextLine();
							System.out.println(nextBuff);
							show(nextBuff+"\n");
					
						} else{
							show(errIn.next());
						}
					}
				}
				
			}
			
		}; errUpdate.start(); 
		
		//This thread waits for the process to end, reports its exit status
		//and offers to open the files listed in Latest_Output.txt
		Thread consolidator= new Thread(){
			public void run(){
				try{
		   			// Blocks this background thread, not the event thread, until the process ends,
		   			// including after Kill or closing the frame.
		   			int i=p.waitFor(); //waits for the process to end
		   			ArrayList<String> files= new ArrayList<String>(); 
		   			// Latest_Output.txt in currDir lists one path per line, and each line is
		   			// trimmed. If the file cannot be opened, no files are offered.
		   			try{
		   			BufferedReader reader = new BufferedReader(new FileReader(currDir+"/Latest_Output.txt")); //this records the list of files to be opened after the fact
		   			// Lines are added while ready() reports more to read, and the loop stops as
		   			// soon as it does not.
		   			while(true){
		   			if(reader.ready()){
		   			String line=reader.readLine();
		   			line=line.trim();

		   			files.add(line);
		   			} else{
		   				break;
		   			}
		   			
		   			}
		   			reader.close();
		   			} catch(IOException missing){
		   				System.out.println(missing);
		   			}
		   			
		   			// The question is asked only for a nonempty list and exit value 0, and one
		   			// answer covers every listed file.
		   			if(files.size()!=0 && i==0){ //i stands for return status, 0 is successful completion of a job
		   			int n = JOptionPane.showOptionDialog(self,
		   				  "Would you like to open the files created during this process?",
		   				  "Process Finished",
		   				  JOptionPane.YES_NO_OPTION,
		   				  JOptionPane.QUESTION_MESSAGE,
		   				  null,null,null);
		   			if(n==JOptionPane.YES_OPTION){
		   				for(String file : files){
		   					// rundll32 with url.dll's FileProtocolHandler has Windows open each
		   					// path with its default program. Because exec splits on whitespace, a
		   					// path containing spaces arrives as several arguments.
		   					Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler "+file);
		   				}
		   			} 
		   			}
		   			// The status text is shown whatever the file list held; any nonzero exit value
		   			// gets the error message.
		   			if(i==0){
		   				show("Congratulations, your process was completed successfully");
		   			}else{
		   				show("I'm sorry, there were errors during runtime");
		   				
		   			}
		   		} catch(Exception e){
					System.out.println(e);
				}
			}
			
		}; consolidator.start();
		
		input.requestFocusInWindow();

   }

   	/**
   	 * Starts no process. The field is prefilled with cnvScript, and the first submitted text is
   	 * run as a perl script with the same reader and exit-status threads as build.
   	 */
   	public void blankBuild(final CnvWrapper wrapper){
	   Runtime run = Runtime.getRuntime();
	   text.setLineWrap(true);
	   text.setWrapStyleWord(true);
	   text.setEditable(false);
	   input.setFont(new Font("Arial", Font.PLAIN,18));
	   text.setFont(new Font("Arial", Font.PLAIN,14));
	   final String currDir=wrapper.currDir;
	   // Prefilled so that a single Enter or Submit runs cnvScript; the user may edit it or
	   // replace it, for example through Browse.
	   input.setText(wrapper.cnvScript);
	   this.addInternalFrameListener(new InternalFrameListener(){

		@Override
		public void internalFrameActivated(InternalFrameEvent arg0) {
			
		}

		@Override
		public void internalFrameClosed(InternalFrameEvent arg0) {
			
		}

		@Override
		public void internalFrameClosing(InternalFrameEvent ife) {
			//no process exists until the user has submitted a script
			if(p!=null){
				p.destroy();
			}
		}

		@Override
		public void internalFrameDeactivated(InternalFrameEvent arg0) {
			
		}

		@Override
		public void internalFrameDeiconified(InternalFrameEvent arg0) {
			
		}

		@Override
		public void internalFrameIconified(InternalFrameEvent arg0) {
			
		}

		@Override
		public void internalFrameOpened(InternalFrameEvent arg0) {
			
		}
	   
   });
	   final CommandLineInterface self= this;

		// These readers are created here but only started on the first submission, once in, errIn
		// and out have been assigned. run() reads the fields when it executes, so it sees the
		// scanners assigned just before start().
		Thread txtUpdate= new Thread(){
			public void run(){
				if(in.hasNextLine()){
					while(in.hasNext()){
						if(in.hasNextLine()){
							// Same as build's output reader, except the area is emptied only past
							// 20000 characters.
							clear(20000);
							String nextBuff=in.nextLine();
							show(nextBuff+"\n");
							//when the process asks for the working directory, answer with currDir
							if (nextBuff.toLowerCase().contains("current working directory")){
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
						} else{
							show(in.next());

						}
					}
				}
				
			}
			
		};
		
		Thread errUpdate= new Thread(){
			public void run(){
				if(errIn.hasNextLine()){
					while(errIn.hasNext()){
						if(errIn.hasNextLine()){
							String nextBuff=errIn.nextLine();
							System.out.println(nextBuff);
							// Unlike the output check, the whole error line must equal the phrase
							// ignoring case, so "Current Working Directory is" matches while
							// "current working directory is:" does not. The reply is queued before
							// the line itself is shown.
							if(nextBuff.equalsIgnoreCase("current working directory is")){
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
					
						} else{
							show(errIn.next());
						}
					}
				}
				
			}
			
		}; 
		
		//This thread waits for the process to end, reports its exit status
		//and offers to open the files listed in Latest_Output.txt
		Thread consolidator= new Thread(){
			public void run(){
				try{
		   			// p is already set here, because this thread is started only right after a
		   			// successful exec.
		   			int i=p.waitFor(); //waits for the process to end
		   			ArrayList<String> files= new ArrayList<String>(); 
		   			try{
		   			BufferedReader reader = new BufferedReader(new FileReader(currDir+"/Latest_Output.txt")); //this records the list of files to be opened after the fact
		   			while(true){
		   			if(reader.ready()){
		   			String line=reader.readLine();
		   			line=line.trim();

		   			files.add(line);
		   			} else{
		   				break;
		   			}
		   			
		   			}
		   			reader.close();
		   			} catch(IOException missing){
		   				System.out.println(missing);
		   			}
		   			
		   			if(files.size()!=0 && i==0){ //i stands for return status, 0 is successful completion of a job
		   			int n = JOptionPane.showOptionDialog(self,
		   				  "Would you like to open the files created during this process?",
		   				  "Process Finished",
		   				  JOptionPane.YES_NO_OPTION,
		   				  JOptionPane.QUESTION_MESSAGE,
		   				  null,null,null);
		   			if(n==JOptionPane.YES_OPTION){
		   				for(String file : files){
		   					Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler "+file);
		   				}
		   			} 
		   			}
		   			if(i==0){
		   				show("Congratulations, your process was completed successfully");
		   			}else{
		   				show("I'm sorry, there were errors during runtime");
		   				
		   			}
		   		} catch(Exception e){
					System.out.println(e);
				}
			}
			
		};
		view.setWheelScrollingEnabled(true);   
	   
	   this.setLayout(new BorderLayout());
	   // random light tint so separate consoles are easy to tell apart
	   final int redOffset = (int)(50*Math.random());
	   final int greenOffset = (int)(50*Math.random());
	   final int blueOffset = (int)(50*Math.random());
	   text.setBackground(new Color(200+redOffset,200+greenOffset,200+blueOffset));
 
		submit.setEnabled(true);
		//the first submission starts the perl script, later ones are sent to its input
		submit.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent ae) {
				try{
					if(initiated){
						String query=input.getText();
						text.append(query+"\n");
						text.setCaretPosition(text.getText().length());
						out.write(query+"\n");
						out.flush();
					}else{
						// The field holds the script path plus any arguments; "run.pl -v" gives
						// perl, run.pl and -v as separate arguments.
						String processGen=input.getText();
						processGen=processGen.trim();						
						try {
							p=Runtime.getRuntime().exec("perl "+processGen);
							in= new Scanner(p.getInputStream());
							errIn= new Scanner(p.getErrorStream());
							out= new BufferedWriter(new OutputStreamWriter(p.getOutputStream()));
							// The threads start only after all three stream fields are assigned,
							// since their run methods read them. initiated is set last, so if exec
							// throws it stays false and the next submission tries perl again.
							txtUpdate.start();
							errUpdate.start();
							consolidator.start();
							initiated=true;
						} catch (Exception e) {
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
		// Mirrors Submit, including starting perl on first use, and clears the field in every
		// case.
		input.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent ae) {
				
				try{
					try{
					if(initiated){
						String query=input.getText();
						text.append(query+"\n");
						text.setCaretPosition(text.getText().length());
						out.write(query+"\n");
						out.flush();
					}else{
						String processGen=input.getText();
						processGen=processGen.trim();						
						try {
							p=Runtime.getRuntime().exec("perl "+processGen);
							in= new Scanner(p.getInputStream());
							errIn= new Scanner(p.getErrorStream());
							out= new BufferedWriter(new OutputStreamWriter(p.getOutputStream()));
							txtUpdate.start();
							errUpdate.start();
							consolidator.start();
							initiated=true;
						} catch (Exception e) {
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
		JPanel largePanel=new JPanel();
		RedButton butt= new RedButton("<html><p align=\"center\"> Kill </p><p align=\"center\"> Process </p>");
		butt.addActionListener ( new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				int n = JOptionPane.showOptionDialog(self,
						 "Are you sure you want to kill this process?",
						 "Warning",
						 JOptionPane.YES_NO_OPTION,
						 JOptionPane.WARNING_MESSAGE,
						 null,null,null);

					if(n==JOptionPane.YES_OPTION){
						try{
						// Before the first submission p is null, so destroy throws, the catch only
						// prints, and no banner is added.
						p.destroy();
						text.append("\n****************************************************************************************************************************\n");
						text.append("**************************************************THREAD:TERMINATED**********************************************\n");
						text.append("****************************************************************************************************************************\n");
						text.setCaretPosition(text.getText().length());
						}
						catch(Exception err){
							System.out.println(err+" : failure");
						}
					}
				
			}
			
		});
		JButton browseButt= new JButton("Browse");		
		browseButt.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				JFileChooser fc= new JFileChooser();
				fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
				fc.setCurrentDirectory(new File(currDir));
				int returnVal = fc.showOpenDialog(self);
			    if (returnVal == JFileChooser.APPROVE_OPTION) {
			        File file = fc.getSelectedFile();
			        input.setText(file.toString());
			        
			    } else {
			        System.out.println("failed");
			    }
			}
			
		});
		
		this.getContentPane().add(input,BorderLayout.SOUTH);	
		this.getContentPane().add(submit,BorderLayout.EAST);
		this.getContentPane().add(view,BorderLayout.CENTER);
		largePanel.add(butt);
		largePanel.add(browseButt);
		this.getContentPane().add(largePanel,BorderLayout.WEST);
		
		input.requestFocusInWindow();

   }

	/**
	 * Adds s to the text area and moves the caret to its end on the event thread. The reader
	 * threads write through this and clear, so the text's length is never read while another
	 * thread changes it.
	 */
	private void show(final String s){
		SwingUtilities.invokeLater(new Runnable(){
			@Override
			public void run(){
				text.append(s);
				// Moving the caret to the end makes the scroll pane follow the newest text.
				text.setCaretPosition(text.getText().length());
			}
		});
	}

	/**
	 * Empties the text area on the event thread, in turn with what show adds, once it holds more
	 * than limit characters.
	 */
	private void clear(final int limit){
		SwingUtilities.invokeLater(new Runnable(){
			@Override
			public void run(){
				// The length is measured when the task runs on the event thread, so appends queued
				// earlier count toward the limit.
				if(text.getText().length()>limit){
					text.setText("");
				}
			}
		});
	}
}
