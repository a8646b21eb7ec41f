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

public class PopWindow extends JDialog {

	private String[] log;
	private CnvWrapper parent;
	private String desc;
	private ArrayList<JTextField> fields;
	private String currDir;
	public PopWindow(CnvWrapper parent, String[] log, String name, String desc){
		super(parent, name); //sets parent so the PopWindow will disappear if the parent does
		setSize(400, 350); //size of popWindow
		setLocationRelativeTo(parent); //positions popWindow at parent location
		currDir = parent.currDir;  //allows a default to be set
		final PopWindow dialog = this; //allows nested classes to access variables for certain objects
		
		Container contentPane = getContentPane(); //gets container for main window
		contentPane.setLayout(new GridLayout(0, 1)); //sets is to have a gridlayout
		fields = new ArrayList<JTextField>(); //list of the text fields the user fills in
		int i = 0; 
		// Ends by exception: log[i] throws once i reaches log.length, leaving exactly one field
		// per log entry. A null log throws at once, so no fields and no rows are built.
		try{ //adds one text field per log entry, stops once the end of log is reached
			while(true){
				String text = log[i];
				fields.add(new JTextField(15));
				i++;
			}
		}
		catch(Exception e){
			
			i = 0;
			try{
				// Ends when fields.get(i) throws at i == fields.size(). Any other exception, such
				// as a null log entry reaching contains, also stops row building silently at that
				// row.
				while(true){//to create browse options, stops once every text field has a row
				SpringLayout layout = new SpringLayout(); //instantiates a spring layout for the panel
				JPanel p = new JPanel(layout); //instanstiates panel, which will be added to the map
				final JPanel txtPanel = new JPanel(new GridLayout(0,2)); //panel that holds textfield and browse button for each option
				
				JButton butt = new JButton("Browse"); //browse button for each option
				//whichever textfield the button links to
				final JTextField conn = fields.get(i);
				// Only entries whose text contains "files" get a chooser that adds a further field
				// after each approved pick. Other entries just fill their own field.
				if(log[i].contains("files")){ //if an input or output file
					butt.addActionListener(new ActionListener() {
						
						@Override
						public void actionPerformed(ActionEvent e) {
								final JFileChooser fc = new JFileChooser(); //file explorer window to select file
								fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES); //sets file selection mode to both files and dirs
								fc.setCurrentDirectory(new File(currDir)); //sets default dir to the current dir
								int returnVal = fc.showOpenDialog(dialog); //gets selected return value
								if(returnVal == JFileChooser.APPROVE_OPTION){ //if chose an option
									File file = fc.getSelectedFile(); //gets the selected file
									conn.setText(file.getName()); //sets the corresponding txt field to the name (NOT ABS PATH)
									addNewText(txtPanel); //adds another text field and browse button for a further file
								}
								else //if the file chooser was not approved
									System.out.println("failed");				
							}
						});						
						}
					else{
						butt.addActionListener(new ActionListener() {
							
							@Override
							public void actionPerformed(ActionEvent e) {
									final JFileChooser fc = new JFileChooser(); //file explorer window to select file
									fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES); //sets file selection mode to both files and dirs
									fc.setCurrentDirectory(new File(currDir)); //sets default dir to the current dir
									int returnVal = fc.showOpenDialog(dialog); //gets selected return value
									if(returnVal == JFileChooser.APPROVE_OPTION){ //if chose an option
										File file = fc.getSelectedFile(); //gets the selected file
										conn.setText(file.getName()); //sets the corresponding txt field to the name (NOT ABS PATH)
										}
									else //if the file chooser was not approved
										System.out.println("failed");				
								}
							});	
					}
					JTextArea temp = new JTextArea(log[i]); //sets label to corresponding configuration and parameter description
					temp.setEditable(false); 
					temp.setLineWrap(true);
					temp.setWrapStyleWord(true);
					txtPanel.add(fields.get(i));
					txtPanel.add(butt);
					p.add(temp);
					p.add(txtPanel);
					// One row and two columns, so p must hold exactly the two components added
					// above.
					SpringUtilities.makeCompactGrid(p, 1, 2, 6, 6, 6, 6);
					contentPane.add(p);
					i++;
				}
			}
			catch(Exception e1){
				//all rows have been added
			}
			
		}
		
		JButton submit = new JButton("Submit"); //adds in submit button
		submit.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e){
				// Example: name "x.pl" with fields "in.txt", blank and "1,2" gives
				// "x.pl\tin.txt\t1\t2\t". Blank fields are skipped, and a trailing tab always
				// remains.
				String command = name + "\t"; //begins to format command with the command's name
				for(JTextField entry: fields){
					if(!entry.getText().trim().equals("")){ //if not empty
						String temp = entry.getText(); //gets txtfield entry
						temp = temp.replace(',', '\t'); //accounts for multiple values
						temp = temp.trim(); //gets rid of leading and trailing white spaces
						command += temp + "\t";
					}
					
				}
				parent.runPerl(command); //runs command through CnvWrapper method runPerl
				dialog.dispose(); //closes window
				
			}
		});
		JPanel p = new JPanel(new SpringLayout());
		JTextArea description = new JTextArea(desc); //sets label to the description of the command
		description.setLineWrap(true);
		description.setWrapStyleWord(true);
		p.add(description);
		p.add(submit);
		SpringUtilities.makeCompactGrid(p, 1, 2, 6, 6, 6, 6);
		contentPane.add(p);
		// Replaces the 400x350 size set earlier. The position was already computed from that
		// earlier size.
		setSize(600, 200);
		setVisible(true); //sets popWindow to visible
	
	}
	
	/**
	 * Inserts the new field after the last field of its row, panel, so Submit lists the picks in
	 * the order shown. With fields [A,B] and a pick on row 0, the list becomes [A,N,B].
	 */
	private void addNewText(JPanel panel){
		final PopWindow dialog = this;
		final JTextField field = new JTextField(15);
		fields.add(fields.indexOf(panel.getComponent(panel.getComponentCount()-2))+1, field);
		JButton butt = new JButton("Browse");
		butt.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
					JFileChooser fc = new JFileChooser(); //file explorer window to select file
					fc.setCurrentDirectory(new File(currDir)); //sets default dir to the current dir
					int returnVal = fc.showOpenDialog(dialog); //gets selected return value
					if(returnVal == JFileChooser.APPROVE_OPTION){ //if chose an option
						File file = fc.getSelectedFile(); //gets the selected file
						field.setText(file.getName()); //sets the corresponding txt field to the name (NOT ABS PATH)
						addNewText(panel); //adds another text field and browse button for a further file
					}
					else //if the file chooser was not approved
						System.out.println("failed");				
				}
			});
		panel.add(field);
		panel.add(butt);
		// pack fits the added row, then extra room is added on top of the packed size.
		dialog.pack();
		dialog.setSize(dialog.getWidth()+25, dialog.getHeight()+45);
	}

}
