/*
 * Queues notifications and shows them one at a time: move() steps only the head of the list and
 * drops it once it reports removal, while print() draws every queued entry; addNotification skips
 * null and already-removed ones.
 */
package se.norrodor.notification;

import java.util.ArrayList;

public class NotificationHandler {

	private final ArrayList<Notification> notificationList;

	public NotificationHandler() {
		notificationList = new ArrayList<>();
	}

	public void move() {
		if (!notificationList.isEmpty()) {
			Notification notification = notificationList.get(0);
			notification.move();
			if (notification.isRemove()) {
				notificationList.remove(0);
			}
		}
	}

	public void print() {
		for (int i = 0; i < notificationList.size(); i++) {
			notificationList.get(i).print();
		}
	}

	public boolean isActive() {
		return !notificationList.isEmpty();
	}
	
	public void addNotification(Notification notification) {
		if (notification != null && !notification.isRemove()) {
			notificationList.add(notification);
		}
	}
}
