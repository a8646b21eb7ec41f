import java.util.ArrayList;

import javax.swing.SwingUtilities;

/**
 * Re-reads every added screen about once per second, without end.
 */
public class Updater extends Thread{
	
	private ArrayList<StatusScreen> screens = new ArrayList<StatusScreen>();
	
	public void run()
	{
		while(true)
		{
			// The screens are re-read on the event thread, where they are shown and added.
			try{SwingUtilities.invokeAndWait(new Runnable(){
				public void run(){
					for(StatusScreen screen: screens)
						screen.reload();
				}
			});}
			catch(Exception e){System.out.println(e);}
			
			try{sleep(1000);}
			catch(Exception e){System.out.println(e);}
		}
	}
	
	public void add(StatusScreen screen)
	{
		screens.add(screen);
	}

}
