package unnamed;

/**
 * One entry of an OptionMenu; position and size are relative to the menu's frame.
 */
public class MenuItem {
	/**
	 * id is what the owning screen switches on; it is not the item's position.
	 */
	public int id;
	public String text;
	public int x;
	public int y;
	public int width;
	public int height;
}
