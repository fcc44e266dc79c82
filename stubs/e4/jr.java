package e4;

import java.util.ArrayList;

/** Stand-in for the ad SDK, which is not served here and not rebuilt: marks initialising complete and tells the listeners. */
public final class jr implements Runnable {
    public final kr settings;

    public jr(kr settings) {
        this.settings = settings;
    }

    @Override
    public void run() {
        ArrayList<f3.b_2> listeners;
        synchronized (settings.b) {
            settings.d = false;
            settings.e = true;
            settings.g = new hr(settings, 1);
            listeners = new ArrayList<>(settings.a);
            settings.a.clear();
        }
        for (f3.b_2 listener : listeners) {
            listener.a();
        }
    }
}
