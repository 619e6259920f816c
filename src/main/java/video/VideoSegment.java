/*
 * Immutable: both times are final and set once in the constructor. SegmentDurationMapper reads
 * them through the getters to work out a segment's length.
 */
package video;

/**
 * One recorded stretch of a video on the timeline, from its start to its end in milliseconds.
 */
public final class VideoSegment {
    public final long startTimeMs;
    public final long endTimeMs;

    public VideoSegment(long startTimeMs, long endTimeMs) {
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
    }

    public long getStartTimeMs() {
        return startTimeMs;
    }

    public long getEndTimeMs() {
        return endTimeMs;
    }
}
