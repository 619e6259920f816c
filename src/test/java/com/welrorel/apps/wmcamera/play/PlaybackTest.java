package com.welrorel.apps.wmcamera.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.welrorel.apps.wmcamera.MainActivity;
import com.welrorel.apps.wmcamera.PlayActivity;
import com.welrorel.apps.wmcamera.R;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import video.VideoSegment;

/**
 * The players. Robolectric's VideoView shadow decodes nothing: it records the source and the
 * play state, and the tests call the listeners it holds where a device's player would call them.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    /**
     * FileProvider keeps each authority's roots in a static map for the life of the process, and
     * each Robolectric test has its own storage folders: the map is emptied before and after.
     */
    @Before
    @After
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static File writeVideo() throws IOException {
        // Where MediaStore keeps a recorded video, under the external storage root.
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        File video = new File(dir, "VID_20240101_120000.mp4");
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        return video;
    }

    /**
     * The user's way to the last video: record mode from the mode menu, then the media button.
     */
    private static VideoPlayerActivity openLastVideo(File video) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView modes = main.findViewById(R.id.recyclerViewNavMenu);
        modes.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("record", main.captureMode);
        main.videoPath = video.getAbsolutePath();

        main.findViewById(R.id.ivViewMedia).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("video/mp4", intent.getType());
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
    }

    private static Intent sharedIntent(android.app.Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        return send;
    }

    @Test
    public void theLastVideoPlaysAndItsControlsShowShareAndGoBack() throws IOException {
        VideoPlayerActivity player = openLastVideo(writeVideo());
        ShadowVideoView video = shadowOf(player.videoView);
        assertEquals("content://com.welrorel.apps.wmcamera.fileprovider/external/Movies/VID_20240101_120000.mp4",
                video.getVideoURIString());

        video.getOnPreparedListener().onPrepared(null);
        assertTrue(player.videoView.isPlaying());
        assertEquals(View.GONE, player.playButtonContainer.getVisibility());
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, player.playButtonContainer.getVisibility());
        player.videoView.pause();
        player.centerPlayButton.performClick();
        assertTrue(player.videoView.isPlaying());
        assertEquals(View.GONE, player.playButtonContainer.getVisibility());

        player.videoView.performClick();
        assertEquals(View.VISIBLE, player.controlsLayout.getVisibility());
        player.videoView.performClick();
        assertEquals(View.GONE, player.controlsLayout.getVisibility());

        player.findViewById(R.id.btn_wx).performClick();
        assertEquals(player.videoUri, sharedIntent(player).getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));

        player.findViewById(R.id.btn_back).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void deletingTheVideoAsksFirstThenRemovesTheFileAndClosesThePlayer() throws IOException {
        File file = writeVideo();
        VideoPlayerActivity player = openLastVideo(file);

        player.deleteButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(file.exists());
        assertFalse(player.isFinishing());

        player.deleteButton.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要删除这个视频吗？", shadowOf(confirm).getMessage());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(file.exists());
        assertTrue(player.isFinishing());
    }

    @Test
    public void aVideoThatFailsStaysOnScreenAndBackOnTheControllerLeaves() throws IOException {
        File file = writeVideo();
        VideoPlayerActivity player = openLastVideo(file);

        assertTrue(shadowOf(player.videoView).getOnErrorListener().onError(null, 1, -1004));
        assertEquals("无法播放该视频", ShadowToast.getTextOfLatestToast());
        assertFalse(player.isFinishing());

        file.delete();
        player.deleteButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("删除失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(player.deleteButton.isEnabled());
        assertFalse(player.isFinishing());

        player.mediaController.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(player.isFinishing());
        player.mediaController.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(player.isFinishing());
    }

    /**
     * Nothing in the app starts these two players; they are opened as their extra asks.
     */
    private static <T extends android.app.Activity> T openWithPath(Class<T> player, File video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), player)
                .putExtra("video_path", video.getAbsolutePath());
        return Robolectric.buildActivity(player, intent).setup().get();
    }

    @Test
    public void theSimplePlayerPlaysItsPathAndSharesItAndGoesBack() throws IOException {
        SimplePlayerActivity player = openWithPath(SimplePlayerActivity.class, writeVideo());
        ShadowVideoView video = shadowOf(player.videoView);
        String uri = "content://com.welrorel.apps.wmcamera.videofileprovider/external/Movies/VID_20240101_120000.mp4";
        assertEquals(uri, video.getVideoURIString());

        video.getOnPreparedListener().onPrepared(null);
        assertTrue(player.videoView.isPlaying());
        // On a device VideoView anchors its controller when it opens the player, which the shadow skips.
        player.mediaController.setAnchorView((View) player.videoView.getParent());
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(player.mediaController.isShowing());

        player.findViewById(R.id.btnShare).performClick();
        assertEquals(Uri.parse(uri), sharedIntent(player).getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
        player.findViewById(R.id.btnBack).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void thePlayScreenPlaysItsPathAndBackReturnsToTheCamera() throws IOException {
        File file = writeVideo();
        PlayActivity player = openWithPath(PlayActivity.class, file);
        VideoView videoView = player.findViewById(R.id.video_view);
        assertEquals(file.getAbsolutePath(), shadowOf(videoView).getVideoPath());
        assertTrue(videoView.isPlaying());

        player.findViewById(R.id.btnBack).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertTrue(player.isFinishing());
    }

    /**
     * Keeps what the timeline draws.
     */
    private static final class RecordingCanvas extends Canvas {
        final List<List<Float>> lines = new ArrayList<>();
        float knobX = -1;

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            lines.add(Arrays.asList(startX, stopX));
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            knobX = cx;
        }
    }

    @Test
    public void theTimelineDrawsItsSegmentsAndTheKnobFollowsTheFinger() {
        TimelineView timeline = new TimelineView(RuntimeEnvironment.getApplication());
        timeline.layout(0, 0, 1000, 40);
        timeline.setVideoSegments(Arrays.asList(new VideoSegment(0, 4000), new VideoSegment(4000, 10000)));
        RecordingCanvas canvas = new RecordingCanvas();
        timeline.onDraw(canvas);
        assertEquals(Arrays.asList(Arrays.asList(0f, 400f), Arrays.asList(400f, 1000f)), canvas.lines);
        assertEquals(0f, canvas.knobX, 0f);

        long now = SystemClock.uptimeMillis();
        timeline.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 250, 20, 0));
        canvas = new RecordingCanvas();
        timeline.onDraw(canvas);
        assertEquals(250f, canvas.knobX, 0f);
    }
}
