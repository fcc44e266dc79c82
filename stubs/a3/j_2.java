package a3;

/** Stand-in for the ad SDK, which is not served here and not rebuilt: why an ad did not load. */
public final class j_2 {
    public final String message;

    public j_2(String message) {
        this.message = message;
    }
}
