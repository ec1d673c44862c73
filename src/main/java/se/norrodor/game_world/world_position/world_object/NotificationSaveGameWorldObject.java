/*
 * A timer object that, while the current game lacks the first-time-in-world notification, waits a
 * set number of ticks, then adds that notification and flags itself for removal. It is drawn only
 * under the world-creator logic, so during play it has no visible effect beyond the notification.
 */
package se.norrodor.game_world.world_position.world_object;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.main.logic.Logic;
import se.norrodor.notification.NotificationType;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.util.Logger;

public class NotificationSaveGameWorldObject extends WorldObject {
    private Animation animation;
    private int duration;

    public NotificationSaveGameWorldObject(WorldPosition worldPosition, GameWorld gameWorld) {
        super(worldPosition, WorldObjectType.NOTIFICATION_FIRST_TIME_IN_WORLD, gameWorld);

        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        animation = getGameWorld().getAnimation(16, 16, 0, 58, 1, 1f, getGameWorld().getImage(ImageParameters.WORLD_OBJECT_TILE01));
    }

    private void setProperties() {
        // The wait is counted in calls to move, not in time.
        duration = 60;
    }

    @Override
    public void move() {
        // If the game already holds the notification, the object is removed at once. Otherwise,
        // starting from 60, the first 60 calls count down to 0, and the 61st adds the notification
        // and flags removal.
        if (!getGameWorld().getCurrentGame().hasNotification(NotificationType.FIRST_TIME_IN_WORLD)) {
            if (duration <= 0) {
                getGameWorld().addNotification(NotificationType.FIRST_TIME_IN_WORLD);
                Logger.debug("notification");
                setRemove(true);
            } else {
                duration --;
            }
        } else {
            setRemove(true);
        }
    }

    @Override
    public void print() {
        if (getGameWorld().isLogic(Logic.WORLD_CREATOR)) {
            getGameWorld().getDraw().drawImage(animation, this, getGameWorld().getLevel());
        }
    }

    @Override
    public Animation getCorrectAnimation() {
        return animation;
    }

}
