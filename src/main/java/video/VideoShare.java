package video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a video to another app through the system share sheet, with read access to its content URI.
 */
final class VideoShare {

    private VideoShare() {
    }

    static void send(Activity activity, Uri videoUri) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("video/*");
        send.putExtra(Intent.EXTRA_STREAM, videoUri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(send, "分享视频"));
    }
}
