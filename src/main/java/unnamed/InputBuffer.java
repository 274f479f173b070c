package unnamed;

/**
 * Holds the latest key code and pointer state for the screens; action and time arguments are
 * ignored.
 */
public class InputBuffer
	implements FrameUpdatable, GameData
{
	private GameContext core;
	private int pendingKey;
	private int[] values;


	public InputBuffer(GameContext _core)
	{
		core = _core;
	}

	public void setPendingKey(int keyCode, int action, long time)
	{
		pendingKey = keyCode;
	}

	public void setValues(int[] values, int action, long time)
	{
		this.values = values;
	}

	/**
	 * Returns the pending key once and clears it to 0, so a press is handled by only the first
	 * reader in a tick.
	 */
	public int takePendingKey()
	{
		int k = pendingKey;
		pendingKey = 0;
		return k;
	}

	public void update(int input)
	{
	}
}
