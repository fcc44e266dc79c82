package e4;

import android.content.Context;
import android.os.RemoteException;

import c4.b_2;

import java.util.ArrayList;

/** Stand-in for the ad SDK, which is not served here and not rebuilt: its settings, one for the process. Initialising
 * completes at once and tells every listener waiting for it. */
public final class kr {
    private static kr instance;

    public static synchronized kr b() {
        if (instance == null) {
            instance = new kr();
        }
        return instance;
    }

    public final Object b = new Object();
    public final ArrayList<f3.b_2> a = new ArrayList<>();
    public boolean d, e;
    public Client c;
    public a3.m f;
    public hr g;

    public void d(Context context) {
        if (c == null) {
            c = new Client();
        }
    }

    /** the SDK's version */
    public String c() {
        return "1.0.1";
    }

    public hr a() {
        return g;
    }

    /** its binder to the ad service */
    public static final class Client {
        private jr onInitialized;

        public void F0(jr onInitialized) throws RemoteException {
            this.onInitialized = onInitialized;
        }

        public void i1(t10 adapters) throws RemoteException {
        }

        public void i() throws RemoteException {
            onInitialized.run();
        }

        public void a1(String appId, b_2<?> context) throws RemoteException {
        }
    }
}
