/*
 * Stand-in for SpringUtilities, the helper from the Swing tutorial that PopWindow calls and that no
 * registry serves in the default package. Written here from its callers: only makeCompactGrid.
 */
import java.awt.Container;

import javax.swing.Spring;
import javax.swing.SpringLayout;

public class SpringUtilities {

	/**
	 * Lays out the first rows*cols components of parent, which uses SpringLayout, as a grid filled
	 * row by row: each column as wide as its widest component, each row as tall as its tallest,
	 * starting at (initialX, initialY) with xPad and yPad between cells. parent is sized to fit.
	 */
	public static void makeCompactGrid(Container parent, int rows, int cols, int initialX, int initialY, int xPad, int yPad) {
		SpringLayout layout = (SpringLayout) parent.getLayout();
		Spring x = Spring.constant(initialX);
		for (int c = 0; c < cols; c++) {
			Spring width = Spring.constant(0);
			for (int r = 0; r < rows; r++)
				width = Spring.max(width, layout.getConstraints(parent.getComponent(r * cols + c)).getWidth());
			for (int r = 0; r < rows; r++) {
				SpringLayout.Constraints cell = layout.getConstraints(parent.getComponent(r * cols + c));
				cell.setX(x);
				cell.setWidth(width);
			}
			x = Spring.sum(x, Spring.sum(width, Spring.constant(xPad)));
		}
		Spring y = Spring.constant(initialY);
		for (int r = 0; r < rows; r++) {
			Spring height = Spring.constant(0);
			for (int c = 0; c < cols; c++)
				height = Spring.max(height, layout.getConstraints(parent.getComponent(r * cols + c)).getHeight());
			for (int c = 0; c < cols; c++) {
				SpringLayout.Constraints cell = layout.getConstraints(parent.getComponent(r * cols + c));
				cell.setY(y);
				cell.setHeight(height);
			}
			y = Spring.sum(y, Spring.sum(height, Spring.constant(yPad)));
		}
		SpringLayout.Constraints whole = layout.getConstraints(parent);
		whole.setConstraint(SpringLayout.EAST, x);
		whole.setConstraint(SpringLayout.SOUTH, y);
	}
}
