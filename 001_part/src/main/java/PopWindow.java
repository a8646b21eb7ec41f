/*
 * Builds a dialog that collects file names for a command. Each entry of log becomes a row with its
 * text shown read-only, a text field and a Browse button that fills the field with the chosen
 * file's name. Entries containing "files" grow a further field and button after every pick,
 * through addNewText. Both building loops run until an index goes past the end of log, and the
 * resulting exception leads into the code that adds the description and Submit button. Submit
 * joins the dialog name and the non-blank fields with tabs, passes the line to parent.runPerl and
 * closes the dialog.
 */
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

public class PopWindow extends JDialog{

	private String[] log;
	private CnvWrapper parent;
	private String desc;
	/**
	 * One text field per argument, kept in display order; Submit reads them in this order.
	 */
	private ArrayList<JTextField> fields;
	private String currDir;
	
	public PopWindow(CnvWrapper parent, String[] log, String name, String desc)
	{
		super(parent,name);
		setSize(400,350);
		setLocationRelativeTo(parent);
		currDir = parent.currDir;
		Container contentPane = getContentPane();
		// A single column with as many rows as panels are added.
		contentPane.setLayout(new GridLayout(0,1));
		fields = new ArrayList<JTextField>();
		
		//create internal source holders, incase the stuff is added on the fly
		//fill with placeholders, it'll be adjusted later
		//the loop ends when the index runs past the end of log
		try{
			// One field per entry of log; reading log[i] past the end throws and silently ends the
			// loop.
			for(int i = 0; true; i++)
			{
				String entry = log[i];
				fields.add(new JTextField(15));
			}
		}
		catch(Exception e){}
		
		//add a text field with a browse button for each argument;
		//file list arguments get a new field after each pick
		try{
		final PopWindow self = this;
		for(int i = 0; true; i++)
		{
			SpringLayout layout = new SpringLayout();
			JPanel p = new JPanel(layout);
			
			final JPanel txtPanel = new JPanel(new GridLayout(0,2));
			JButton butt = new JButton("Browse");
			// The field created for entry i, so each row's button writes into its own field.
			final JTextField conn = fields.get(i);
			if(log[i].contains("files"))
			{
				butt.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e) {
						JFileChooser fc = new JFileChooser();
						fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
						fc.setCurrentDirectory(new File(currDir));
						int returnVal = fc.showOpenDialog(self);
					    if (returnVal == JFileChooser.APPROVE_OPTION) {
					        File file = fc.getSelectedFile();
					        // Only the name is kept, not the directory.
					        conn.setText(file.getName());
					        addNewText(txtPanel);
					    } else {
					        System.out.println("failed");
					    }
						}
					});
				
			}
			else
			{
				butt.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e) {
						JFileChooser fc = new JFileChooser();
						fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
						fc.setCurrentDirectory(new File(currDir));
						int returnVal = fc.showOpenDialog(self);
					    if (returnVal == JFileChooser.APPROVE_OPTION) {
					        File file = fc.getSelectedFile();
					        conn.setText(file.getName());
					    } else {
					        System.out.println("failed");
					    }
						}
					});
				
			}
			JTextArea temp = new JTextArea(log[i]);
			temp.setEditable(false);
			temp.setLineWrap(true);
			temp.setWrapStyleWord(true);
			txtPanel.add(fields.get(i));
			txtPanel.add(butt);
			p.add(temp);
			p.add(txtPanel);
			SpringUtilities.makeCompactGrid(p,
                    1, 2,        //rows, cols
                    6, 6,        //initX, initY
                    6, 6);       //xPad, yPad
			contentPane.add(p);
		}
		}
		catch(Exception e)
		{
		// Reached when the row loop ends, normally by indexing past log, so the description and
		// Submit row are built here.
		final JButton submit = new JButton("Submit");
		final JDialog self = this;
		
		submit.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// E.g. name run with fields a.txt, blank and "x,y," gives run, a.txt, x, y each
				// followed by a tab; commas become tabs before trimming, so a trailing comma
				// leaves no extra column.
				String command = name+"\t";
				for(JTextField entry: fields)
				{
					if(!entry.getText().trim().equals(""))
					{
						String temp = entry.getText();
						temp = temp.replace(',', '\t');
						temp = temp.trim();
						command = command+temp+"\t";
					}
				}
				parent.runPerl(command);
				self.dispose();
				}
			});
		
		JPanel p = new JPanel(new SpringLayout());
		JTextArea description = new JTextArea(desc);
		description.setLineWrap(true);
		description.setWrapStyleWord(true);
		p.add(description);
		p.add(submit);
		SpringUtilities.makeCompactGrid(p,
                1, 2,        //rows, cols
                6, 6,        //initX, initY
                6, 6);       //xPad, yPad
		contentPane.add(p);
		pack();
		// Adds 25 by 45 pixels to the packed size.
		setSize(getWidth()+25,getHeight()+45);
		}
		setVisible(true);
		
	}
	
	/**
	 * Adds an empty field and Browse button to row panel p; choosing a file with that button calls
	 * this again, so the row keeps growing by one field per pick.
	 */
	private void addNewText(JPanel p)
	{
		final PopWindow self = this;
		// The new field goes after the last field of this row, p, so Submit lists the picks in the
		// order shown.
		final JTextField field = new JTextField(15);
		// Row components alternate field and button, so the one second from the end is the row's
		// last field; e.g. if it sits at index 3 of fields, the new one goes in at 4 and later
		// rows' fields move up by one.
		fields.add(fields.indexOf(p.getComponent(p.getComponentCount()-2))+1, field);
		JButton butt = new JButton("Browse");
		butt.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				JFileChooser fc = new JFileChooser();
				// Unlike the row buttons, this chooser keeps the default mode, which picks files
				// only.
				fc.setCurrentDirectory(new File(currDir));
				int returnVal = fc.showOpenDialog(self);
			    if (returnVal == JFileChooser.APPROVE_OPTION) {
			        File file = fc.getSelectedFile();
			        field.setText(file.getName());
			        addNewText(p);
			    } else {
			        System.out.println("failed");
			    }
				}
			});
		
		p.add(field);
		p.add(butt);
		pack();
		setSize(getWidth()+25,getHeight()+45);
	}
}
