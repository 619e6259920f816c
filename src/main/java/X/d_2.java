package X;

import java.util.ArrayList;

public final class d_2 {

    /**
     * -1 marks a missing Netscape loop entry, while 0 means the animation loops forever.
     */
    public static final int NETSCAPE_LOOP_COUNT_DOES_NOT_EXIST = -1;
    public static final int NETSCAPE_LOOP_COUNT_FOREVER = 0;

    public int width;
    public int height;
    public int l = -1;
    public int[] a = null;
    public boolean h;
    public int i;
    public int j;
    /**
     * status and numFrames start at 0 until they are filled in.
     */
    public int status = 0;
    public int numFrames = 0;
    public c_2 d;
    /**
     * A raw ArrayList, so its element type is not checked.
     */
    public final ArrayList e = new ArrayList();
    public int k;

    public int getHeight() {
        return this.height;
    }

    public int getNumFrames() {
        return this.numFrames;
    }

    public int getStatus() {
        return this.status;
    }

    public int getWidth() {
        return this.width;
    }
}
