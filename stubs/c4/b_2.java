package c4;

/** Stand-in for the ad SDK, which is not served here and not rebuilt: a wrapped object. */
public final class b_2<T> {
    public final T a;

    public b_2(T a) {
        this.a = a;
    }
}
