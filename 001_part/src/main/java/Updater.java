import java.util.ArrayList;

/**
 * Re-reads every added screen about once per second, without end.
 */
public class Updater extends Thread{
	
	private ArrayList<StatusScreen> screens = new ArrayList<StatusScreen>();
	
	public void run()
	{
		while(true)
		{
			for(StatusScreen screen: screens)
				screen.reload();
			
			try{sleep(1000);}
			catch(Exception e){System.out.println(e);}
		}
	}
	
	public void add(StatusScreen screen)
	{
		screens.add(screen);
	}

}
