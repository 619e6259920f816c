package app.mapsearch;

/**
 * Tri-state flag with an integer code for storage or transport.
 */
public enum AgreeState {
    Unknow(-1),
    NotAgree(0),
    DidAgree(1);
    
    public final int code;

    public final int getCode() {
        return this.code;
    }

    /**
     * Any code other than 0 or 1, including -1, maps to Unknow.
     */
    public static AgreeState fromCode(int i) {
        return i == NotAgree.getCode() ? NotAgree : i == DidAgree.getCode() ? DidAgree : Unknow;
    }

    AgreeState(int i) {
        this.code = i;
    }
}
