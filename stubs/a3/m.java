package a3;

import java.util.List;

/** Stand-in for the ad SDK, which is not served here and not rebuilt: the request settings (test devices). */
public final class m {
    public final List<String> testDeviceIds;

    public m(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }
}
