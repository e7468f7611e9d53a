/*
 * Starts the game by showing a new canvas and running its endless loop.
 */
import com.nttdocomo.ui.Display;
import com.nttdocomo.ui.IApplication;

public class Game2ch extends IApplication {
	
	public void start() {
		Game2chCanvas canvas = new Game2chCanvas();
		Display.setCurrent(canvas);
		canvas.exe();
	}

}
