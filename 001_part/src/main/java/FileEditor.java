/*
 * Shows a text file in an internal window with a lightly tinted, wrapped, editable text area, and
 * a File menu lets the user overwrite the file from the area or reload it from disk. build loads
 * the file and builds the window and menu; save and reload both use the path kept in src, and each
 * asks for confirmation first.
 */
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class FileEditor extends JInternalFrame{
	/**
	 * Path given to build; save and reload both read and write this same file.
	 */
	private String src;
	private JTextArea text;
	private JScrollPane view;
	public FileEditor(String title, boolean resizable, boolean closable, boolean maximizable, boolean iconifiable) {
		super(title, resizable,closable, maximizable, iconifiable);
	}
	
	public void build(String src){
		this.src=src;
		final FileEditor self= this;
		text= new JTextArea("");
		int rand1= (int) (50*Math.random());
		int rand2 = (int) (50*Math.random());
		int rand3 = (int) (50*Math.random());
		text.setBackground(new Color(200+rand1, 200+rand2, 200+rand3));
		try{
			// Reads 80 characters at a time and appends each one; read returns -1 at the end, so
			// the last pass appends nothing and ends the loop.
			FileReader fin = new FileReader (src);
			char dest[]= new char [80];
			int i, count;
			do{
				count = fin.read(dest);

				for (i=0; i<count; i++){
					text.append(dest[i]+"");
				}
			}while (count!=-1);
			fin.close();
		}
		catch (IOException e){
			// Appended after whatever text was read, so the message shows up inside the editable
			// area.
			text.append("error reading file");
		}
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		view = new JScrollPane(text);
		view.setWheelScrollingEnabled(true);
		getContentPane().add(view);
		text.setCaretPosition(text.getText().length());
		setSize(300,300);
		JMenuBar bar= new JMenuBar();
		JMenu mainMenu= new JMenu("File");
		mainMenu.setMnemonic(KeyEvent.VK_F);
		bar.add(mainMenu);
		JMenuItem save = new JMenuItem("Save "+ "Alt"+ " S");
		save.setMnemonic('s');
		save.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					int n = JOptionPane.showOptionDialog(self,"Are you sure you want to save over your previous file?",
							"Warning",
							JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE,
							null, null, null);
					// No or closing the dialog leaves the file untouched.
					if(n!=JOptionPane.YES_OPTION){
						return;
					}
					FileWriter fw;
					try{
						// FileWriter empties the file when it opens, so the area's full text
						// replaces the old content.
						fw= new FileWriter(src);
					}
					catch(IOException ex){
						System.out.println("Error Opening File");
						JOptionPane.showMessageDialog(self, "Failed to open file", "File Error", JOptionPane.WARNING_MESSAGE);
						return;
					}
					try{
						fw.write(text.getText());
						fw.close();
					}
					catch(Exception ex){
						System.out.println("Failed");
						// On a write failure the writer is still closed, with a second error
						// ignored, before the user is told.
						try{fw.close();}
						catch(IOException closing){}
						JOptionPane.showMessageDialog(self, "Failed to save file", "File Error", JOptionPane.WARNING_MESSAGE);
					}
					
				}
			});
		mainMenu.add(save);
		JMenuItem reload = new JMenuItem("Refresh "+ "Alt"+ " R");
		reload.setMnemonic('r');
		reload.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					int n = JOptionPane.showOptionDialog(self,"Reload saved file and lose changes?",
							"Warning",
							JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE,
							null, null, null);
					if(n!=JOptionPane.YES_OPTION){
						return;
					}
					self.reload();
					
				}
			});
		mainMenu.add(reload);
		setJMenuBar(bar);
	}
	/**
	 * Empties the area and reads src again the same way as build, so unsaved edits are lost; on a
	 * read error it only prints to the console and keeps what was read so far.
	 */
	public void reload(){
		text.setText("");
		try{
			FileReader fin = new FileReader (src);
			char dest[]= new char [80];
			int i, count;
			do{
				count = fin.read(dest);

				for (i=0; i<count; i++){
					text.append(dest[i]+"");
				}
			}while (count!=-1);
			fin.close();
		}
		catch (IOException e){
			System.out.println("error reading file");
		}
		text.setCaretPosition(text.getText().length());
	}

}
