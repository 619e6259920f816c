package video;

/**
 * Handed to TimelineView.setOnTimelineListener by whoever follows the timeline.
 */
public interface TimelineListener {
}
