package f3;

/** Stand-in for the ad SDK, which is not served here and not rebuilt: told when initialising completes. */
public interface b_2 {
    void a();
}
