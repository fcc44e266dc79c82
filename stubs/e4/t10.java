package e4;

/** Stand-in for the ad SDK, which is not served here and not rebuilt: the mediation adapters (none). */
public final class t10 {
}
