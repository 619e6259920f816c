package app.mapsearch;

/**
 * Tri-state flag with an integer code for storage or transport.
 */
public enum ContainState {
    Unknow(-1),
    NotContain(0),
    DidContain(1);
    
    public final int code;

    public final int getCode() {
        return this.code;
    }

    /**
     * Any code other than 0 or 1, including -1, maps to Unknow.
     */
    public static ContainState fromCode(int i) {
        return i == NotContain.getCode() ? NotContain : i == DidContain.getCode() ? DidContain : Unknow;
    }

    ContainState(int i) {
        this.code = i;
    }
}
