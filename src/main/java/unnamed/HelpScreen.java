package unnamed;

/**
 * Help text in state 8; BACK returns to the state it was opened from.
 */
public class HelpScreen extends AboutScreen {

	public HelpScreen(GameContext gameContext, InputBuffer inputState) {
		// 8 is the state that MainMenuScreen's HELP entry opens. The text names the keys that
		// PlayLoop.handleKey maps, so it must change along with them.
		super(gameContext, inputState, 8, "ARROWS MOVE THE FRAME. FIRE TURNS THE PIECE UNDER IT A QUARTER;"
				+ " START, GOAL, CROSS AND EMPTY CELLS STAY AS THEY ARE. FIRE ON THE START AT THE TOP SENDS"
				+ " THE FLOW DOWN THE PIPES, ONE CELL EVERY 0.6 SECONDS. THE LEVEL IS WON WHEN THE FLOW"
				+ " REACHES THE GOAL AT THE BOTTOM AND LOST WHEN IT RUNS INTO A CLOSED SIDE OR OFF THE"
				+ " BOARD. THE LEFT SOFT KEY OPENS AND CLOSES THE GAME MENU. UP AND DOWN SCROLL THIS TEXT.");
	}
}
