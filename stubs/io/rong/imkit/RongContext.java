// Stands in for the RongCloud IM SDK.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

/** The application context the kit was started with; null before RongIM.init. */
public class RongContext extends ContextWrapper {

    private static RongContext instance;

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        instance = new RongContext(context.getApplicationContext());
    }

    public static RongContext getInstance() {
        return instance;
    }
}
