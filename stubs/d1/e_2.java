package d1;

import a3.j_2;

/** Stand-in for the ad SDK, which is not served here and not rebuilt: what an interstitial load reports. */
public abstract class e_2 {
    /** failed */
    public abstract void b(j_2 error);

    /** loaded: the j3.a_2 ad */
    public abstract void c(Object ad);
}
