/*
 * Shows a chart of score columns from a tab-separated file inside an internal frame. build puts a
 * File menu on the frame. Its single item opens a file chooser and passes the chosen file to
 * createGraph. The returned PNG is then added as a label image to the content pane. createGraph
 * groups the rows by their first three columns, turns each score column into a line series plotted
 * against row position, and writes the chart as a PNG next to the input file.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtils;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class Grapher extends JInternalFrame{
	
	/**
	 * Axis captions used when createGraph draws the chart.
	 */
	private String xLabel = "Index";
	private String yLabel = "LOD Score";
	
	public Grapher(String title, boolean resizable, boolean closable,boolean maximizable, boolean iconifiable)
	{
		super(title,resizable,closable,maximizable,iconifiable);
	}
	
	
	public void build()
	{
		Grapher self = this;
		JMenuBar bar = new JMenuBar();
		JMenu mainMenu = new JMenu("File");
		mainMenu.setMnemonic(KeyEvent.VK_F);
		bar.add(mainMenu);
		
		JMenuItem reload = new JMenuItem("Load Image File");
		reload.setMnemonic('l');
		reload.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				File f = null;
				JFileChooser fc = new JFileChooser();
				// The chooser opens in the working directory.
				fc.setCurrentDirectory(new File("./"));
				int returnVal = fc.showOpenDialog(self);
			    if (returnVal == JFileChooser.APPROVE_OPTION) {
			        f = fc.getSelectedFile();
			    } else {
			        System.out.println("failed");
			        return;
			    }
			    // Each load adds another label to the content pane without removing earlier ones;
			    // pack then resizes the frame to fit them.
			    File img = self.createGraph(f);
			    JLabel graph = new JLabel(new ImageIcon(img.toString()));
			    getContentPane().add(graph);
			    pack();
			    setVisible(true);
			}
			});
		mainMenu.add(reload);
		
		this.setJMenuBar(bar);
	}
	
	/**
	 * Reads a tab-separated LOD score file into a map keyed by its first three columns, then fills
	 * one series per score column, draws them and returns the picture's file.
	 */
	public File createGraph(File file)
	{
		//load LOD score file
		String fileName = file.toString();
		BufferedReader in = null;
		//READ IN FILE -> each line
		try{
			in = new BufferedReader(new FileReader(fileName));
		}
		catch(Exception e){System.out.println(e);}
		
		// Maps the first three columns, joined by tabs, to every column after the first; a later
		// line with the same three columns replaces the earlier one.
		HashMap<String,ArrayList<String>> data = new HashMap<String,ArrayList<String>>();
		while(true)		
		{
			
			// Reading stops once the reader reports no more ready input, or when ready itself
			// throws.
			try{if(!in.ready())break;}
			catch(Exception e){System.out.println(e); break;}
			
			try
			{
				String line = in.readLine();
				ArrayList<String> parts = new ArrayList<String>();
				for(String part: line.split("\t"))
				parts.add(part);
				ArrayList<String> values = new ArrayList<String>();
				for(int i = 1; i < parts.size(); i++)
					values.add(parts.get(i));
				data.put(parts.get(0)+"\t"+parts.get(1)+"\t"+parts.get(2), values);
			}
			catch(Exception e)
			{
				System.out.println("error formatting data --> GOING NEXT");
			}
		}
		try{in.close();}
		catch(Exception e){System.out.println(e);}
		Set keySet = data.keySet();
		Object[] key = keySet.toArray();
		// Keys sort as strings, so a key starting with 10 comes before one starting with 2; this
		// order sets each point's x value.
		Arrays.sort(key);
		// The header row supplies the series titles; its values start at column two, so
		// titles.get(i+2) is column i+3, and a header with columns A and B after snpID yields two
		// series.
		ArrayList<String> titles = data.get("chr\tloc\tsnpID");
		//add a data series for each title column
		ArrayList<HashMap> series = new ArrayList<HashMap>();
		System.out.println(titles);
		for(int i = 0; i < titles.size()-2; i++)
		{
			System.out.println(titles);
			String columnTitle = titles.get(i+2);
			HashMap<String,Double> tempHash = new HashMap<String,Double>();
			tempHash.put(columnTitle,0.0);
			series.add(tempHash);
		}
		data.remove("chr");
		for(int i = 0; i < keySet.size(); i++)
			for(int s = 0; s < series.size(); s++)
			{
				ArrayList<String> row = data.get(key[i]);
				System.out.println(row);
				//add data for series s
				try
				{
					// row.get(s+2) is column s+3 of the line, matching series s's title, e.g. 2.5
					// for series A above; the header's own row throws when parsed and is only
					// reported.
					Double score = new Double(row.get(s+2));
					series.get(s).put(key[i], score);
				}
				catch(Exception e){System.out.println("failed to correctly add element to series");}
			}

		// Each series is drawn under its column title, its scores against the index of their key.
		XYSeriesCollection dataset = new XYSeriesCollection();
		for(int s = 0; s < series.size(); s++)
		{
			XYSeries line = new XYSeries(titles.get(s+2));
			for(int i = 0; i < key.length; i++)
			{
				// Keys with no score for this series are left out of its line.
				Object lod = series.get(s).get(key[i]);
				if(lod != null)
					line.add(i, (Double) lod);
			}
			dataset.addSeries(line);
		}
		// The picture is written beside the chosen file, e.g. "lod.txt" gives "lod.txt.png".
		File img = new File(fileName+".png");
		// Saved at 500 by 400 pixels with the file name as chart title; if saving throws, the
		// message is printed and the file is still returned.
		try{ChartUtils.saveChartAsPNG(img, ChartFactory.createXYLineChart(fileName, xLabel, yLabel, dataset), 500, 400);}
		catch(Exception e){System.out.println(e);}
		return img;
	}

}
