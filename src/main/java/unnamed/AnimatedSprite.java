/*
 * Wraps a MIDP Sprite with an optional FrameSequence that picks the frame to show as elapsed time
 * is passed to update. setAnimation installs the sequence's frames as the sprite's frame sequence.
 * After that, only ready steps of the sequence change the visible frame.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class AnimatedSprite extends Sprite implements FrameUpdatable {
    private FrameSequence animation;

    public AnimatedSprite(Image image, int frameWidth, int frameHeight) {
        super(image, frameWidth, frameHeight);
    }

    public AnimatedSprite(AnimatedSprite source, int frameIndex) {
        super(source);
        if (source.animation != null) {
            // If the source has no animation, the copy keeps only what Sprite's copy constructor
            // takes over.
            setAnimation(source.animation.withIndex(frameIndex));
        }
    }

    public void setAnimation(FrameSequence animation) {
        this.animation = animation;
        setFrameSequence(this.animation.getFrames());
        setFrame(this.animation.getCurrentValue());
    }

    public void update(int deltaTime) {
        if (animation != null) {
            animation.advance(deltaTime);
            if (animation.isReady()) {
                setFrame(animation.getCurrentValue());
            }
        }
    }

    public boolean isAnimationDone() {
        return animation.isFinished();
    }

    public void setPlaybackIndex(int index) {
        animation.restart(index);
    }
}
