package e4;

/** Stand-in for the ad SDK, which is not served here and not rebuilt: the flag values. */
public final class uo {
    public static final uo d = new uo();
    public final Flags c = new Flags();

    public static final class Flags {
        public boolean a(qs flag) {
            return true;
        }
    }
}
