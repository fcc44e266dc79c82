/*
 * Empty callback handed to the ads setup in `MyApplication.onCreate`.
 */
package snb.apps.frameart.helper;

import f3.b_2;

public final class AdsInitListener implements b_2 {
    @Override
    public final void a() {
    }
}
