package e4;

/** Stand-in for the ad SDK, which is not served here and not rebuilt: an initialisation status. */
public final class hr {
    public final kr settings;
    public final int state;

    public hr(kr settings, int state) {
        this.settings = settings;
        this.state = state;
    }
}
