/*
 * Custom view that draws each video segment as a horizontal line scaled against the total of all
 * segments, plus a circle at the progress fraction of the width. Touching the view moves the
 * circle, and the setters replace the segment list or the progress and then request a redraw.
 */
package com.welrorel.apps.wmcamera.play;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import video.SegmentDurationMapper;
import video.TimelineListener;
import video.VideoSegment;

public class TimelineView extends View {
    public static final int initialProgress = 0;
    public List<VideoSegment> segments;
    public Paint paint;
    public float progress;

    /**
     * Sums the long that SegmentDurationMapper gives for each segment; an empty list yields 0.
     */
    private long getTotalDuration() {
        return segments.isEmpty() ? 0 :
                segments.stream()
                .mapToLong(new SegmentDurationMapper()).sum();
    }

    public final void init() {
        segments = new ArrayList<>();
        paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setStrokeWidth(10f);
    }

    public TimelineView(Context context) {
        super(context);
        init();
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimelineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        for (VideoSegment segment : segments) {
            long startTime = segment.getStartTimeMs();
            long endTime = segment.getEndTimeMs();
            // Positions scale by the total: with a total of 10000 ms and a width of 500 px, a
            // segment from 2000 to 5000 ms spans x 100 to 250.
            float startX = (float) startTime / getTotalDuration() * width;
            float endX = (float) endTime / getTotalDuration() * width;
            canvas.drawLine(startX, height / 2, endX, height / 2, paint);
        }

        canvas.drawCircle(progress * width, height / 2, 20, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event, moves included, sets progress to the touch x divided by the width, so
        // x 150 on a 600 px view gives 0.25. Returning true keeps the rest of the gesture coming
        // here.
        progress = event.getX() / getWidth();
        invalidate();
        return true;
    }

    public void setVideoSegments(List<VideoSegment> segments) {
        // Stores the caller's list itself, so later changes to that list show up on the next
        // redraw.
        this.segments = segments;
        invalidate();
    }

    public void setCurrentProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setOnTimelineListener(TimelineListener listener) {
    }
}
