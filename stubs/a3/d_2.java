package a3;

/** Stand-in for the ad SDK, which is not served here and not rebuilt: an ad request. */
public final class d_2 {
    public d_2(a_2 builder) {
    }

    public static final class a_2 {
    }
}
