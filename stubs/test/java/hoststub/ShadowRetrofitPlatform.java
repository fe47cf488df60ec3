// Host side of Retrofit's platform choice: Retrofit takes the platform for Android only when the VM calls
// itself Dalvik, which the JVM under Robolectric does not, so its callbacks would run on OkHttp's threads.
// This shadow hands Retrofit its own Android platform, whose callbacks run on the main looper as on a phone.
// Registered for every test in robolectric.properties (shadows, with retrofit2 in instrumentedPackages).
package hoststub;

import java.lang.reflect.Constructor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {
    @Implementation
    protected static Object findPlatform() throws ReflectiveOperationException {
        Constructor<?> android = Class.forName("retrofit2.Platform$Android").getDeclaredConstructor();
        android.setAccessible(true);
        return android.newInstance();
    }
}
