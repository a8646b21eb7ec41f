import java.awt.Color;

import javax.swing.JButton;

/**
 * The console's Kill Process button: a JButton with the given (HTML) text, shown red.
 */
public class RedButton extends JButton {

	public RedButton(String text) {
		super(text);
		setBackground(Color.RED);
	}
}
