package lib;

import android.content.Context;
import android.content.pm.PackageManager;

/** The in-app review client; it has a connector only where the Play Store is installed. */
public class ReviewClient {
    public static final PlayLogger logger = new PlayLogger("ReviewService");
    public final String packageName;
    public final ServiceConnector connector;

    public ReviewClient(Context context) {
        packageName = context.getPackageName();
        ServiceConnector found;
        try {
            // Used only to check that the package exists; NameNotFoundException means the Play
            // Store is absent.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            // Building the connector starts its own thread.
            found = new ServiceConnector(logger);
        } catch (PackageManager.NameNotFoundException e) {
            found = null;
        }
        connector = found;
    }
}
