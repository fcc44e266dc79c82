package a3;

/** Stand-in for the ad SDK, which is not served here and not rebuilt: what a full-screen ad reports. */
public abstract class i_2 {
    /** dismissed */
    public abstract void a();

    /** failed to show */
    public abstract void b();

    /** shown */
    public abstract void c();
}
