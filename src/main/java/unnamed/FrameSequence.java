package unnamed;

/**
 * A sequence of sprite frames, each shown for a fixed time, played once or looping; the time is
 * the loop's running time in milliseconds.
 */
public class FrameSequence {
	private final int[] frames;
	private final int frameTime;
	private final boolean looping;
	private int startIndex;
	private int index;
	private int startTime = -1;
	private boolean ready;

	public FrameSequence(int[] frames, int frameTime, boolean looping) {
		this.frames = frames;
		this.frameTime = frameTime;
		this.looping = looping;
	}

	/**
	 * The frame sequence handed to Sprite.setFrameSequence.
	 */
	public int[] getFrames() {
		return frames;
	}

	/**
	 * The position in the sequence.
	 */
	public int getCurrentValue() {
		return index;
	}

	public void advance(int time) {
		// The first advance after a restart fixes the time origin, so the start position is shown
		// at once.
		if (startTime < 0) {
			startTime = time;
		}
		// frameTime must be above 0. For example, startIndex 2 and 450 ms elapsed at 150 ms a
		// frame give step 5. Four frames then show index 1 when looping and index 3 when played
		// once.
		int step = startIndex + (time - startTime) / frameTime;
		int next = looping ? step % frames.length : Math.min(step, frames.length - 1);
		ready = next != index;
		index = next;
	}

	/**
	 * True when the last advance moved to another position.
	 */
	public boolean isReady() {
		return ready;
	}

	public boolean isFinished() {
		return !looping && index == frames.length - 1;
	}

	public void restart(int position) {
		startIndex = position;
		index = position;
		startTime = -1;
	}

	/**
	 * Returns a fresh copy that shares the frames array, starts at the given position and takes
	 * its timing from its own first advance.
	 */
	public FrameSequence withIndex(int position) {
		FrameSequence copy = new FrameSequence(frames, frameTime, looping);
		copy.restart(position);
		return copy;
	}
}
