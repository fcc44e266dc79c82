package e4;

/** Stand-in for the ad SDK, which is not served here and not rebuilt: tells one listener that initialising completed. */
public final class ir implements Runnable {
    public final kr settings;
    public final f3.b_2 listener;

    public ir(kr settings, f3.b_2 listener) {
        this.settings = settings;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a();
    }
}
