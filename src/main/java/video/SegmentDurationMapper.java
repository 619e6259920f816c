/*
 * End minus start: a segment from 1500 to 4200 gives 2700 ms.
 */
package video;

import java.util.function.ToLongFunction;

/**
 * The length of a segment in milliseconds.
 */
public final class SegmentDurationMapper implements ToLongFunction<VideoSegment> {
    @Override
    public long applyAsLong(VideoSegment segment) {
        return segment.getEndTimeMs() - segment.getStartTimeMs();
    }
}
