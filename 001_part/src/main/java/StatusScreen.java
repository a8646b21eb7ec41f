/*
 * Displays a text file in a read-only, word-wrapped scrolling area inside an internal frame. A
 * File menu holds a Refresh item (Alt+R) that calls reload to re-read the file. build stores the
 * path, fills the area, and sets the size and menu. reload relies on the area and path set there,
 * so build must come first. Both methods leave the caret at the end so the view shows the file's
 * tail.
 */
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class StatusScreen extends JInternalFrame{
	
	private String src;
	private JTextArea text;
	private JScrollPane view;

	public StatusScreen(String title, boolean resizable, boolean closable,boolean maximizable, boolean iconifiable)
	{
		super(title,resizable,closable,maximizable,iconifiable);
	}
	
	
	
	public void build(String src)
	{
		this.src = src;
		text = new JTextArea("");
		text.setEditable(false);
		// Each channel lands between 200 and 249, giving a pale tint that differs between screens.
		int rand1 = (int)(50*Math.random());
		int rand2 = (int)(50*Math.random());
		int rand3 = (int)(50*Math.random());
		text.setBackground(new Color(200+rand1,200+rand2,200+rand3));
		try{
			FileReader fin = new FileReader(src);
			char[] chrs = new char[80];
			int count;
			// Reads up to 80 characters at a time; the final read returns -1, which appends
			// nothing and ends the loop.
			do
			{
				count = fin.read(chrs);
				for(int i = 0; i < count; i++)
				text.append(chrs[i]+"");
			}
			while(count != -1);
			fin.close();
		}
		catch(IOException e){text.append("error reading file");}
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		view = new JScrollPane(text);
		view.setWheelScrollingEnabled(true);
		this.getContentPane().add(view);
		text.setCaretPosition(text.getText().length());
		this.setSize(300, 300);
		StatusScreen self = this;
		JMenuBar bar = new JMenuBar();
		JMenu mainMenu = new JMenu("File");
		mainMenu.setMnemonic(KeyEvent.VK_F);
		bar.add(mainMenu);
		
		JMenuItem reload = new JMenuItem("Refresh (alt r)");
		reload.setMnemonic('r');
		reload.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				self.reload();
				}
			});
		mainMenu.add(reload);
		
		this.setJMenuBar(bar);
	}
	
	public void reload()
	{
		// Cleared first so the new read replaces the text rather than adding to it.
		text.setText("");
		try{
			FileReader fin = new FileReader(src);
			char[] chrs = new char[80];
			int count;
			do
			{
				count = fin.read(chrs);
				for(int i = 0; i < count; i++)
				text.append(chrs[i]+"");
			}
			while(count != -1);
			fin.close();
		}
		catch(IOException e){System.out.println("error reading file");}
		text.setCaretPosition(text.getText().length());
	}

}
